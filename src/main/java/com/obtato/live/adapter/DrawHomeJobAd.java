/*
 * Shows a two-level filter list in which each ScreenBean.InfoBean becomes a group header showing
 * its name, with one child row below it. That child row holds a GridView of the bean's options,
 * filled by DialogItemHomeJobAd. Each group's selected option is kept in the bean's position
 * field, so the choice survives view recycling and is read back whenever the child row is rebuilt.
 * Tapping a grid cell toggles that stored selection and redraws the grid.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.ScreenBean;

import java.util.List;

public class DrawHomeJobAd extends BaseExpandableListAdapter {
    private List<ScreenBean.InfoBean> list;
    private Context context;
    private HomeScreenClick homeScreenClick;

    public interface HomeScreenClick {
        void onItemChildScreen(int groupPosition, int chidrePosition);
    }

    public DrawHomeJobAd(Context context, List<ScreenBean.InfoBean> list, HomeScreenClick homeScreenClick) {

        this.context = context;

        this.list = list;
        this.homeScreenClick = homeScreenClick;
    }

    @Override
    public int getGroupCount() {
        // One group per bean, so the list must be non-null when the adapter is attached.
        return list.size();
    }

    // each group has a single child holding the whole grid
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child's data is read straight from list in getChildView, so nothing is returned
        // here.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain indexes, and because every group has exactly one child, each child id is
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isEpand, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // A recycled view already carries its holder in the tag, which skips re-inflating and
        // findViewById.
        if (view != null) {
            groupHolder = (GroupHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.draw_home_job_title, null);
            groupHolder = new GroupHolder();
            groupHolder.mSpaceText = (TextView) view.findViewById(R.id.txt);
            view.setTag(groupHolder);
        }
        groupHolder.mSpaceText.setText(list.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        ChildHolder childHolder;
        if (view != null) {
            childHolder = (ChildHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.draw_home_job_gd, null);
            childHolder = new ChildHolder();
            childHolder.gridView = (GridView) view.findViewById(R.id.gd);
            view.setTag(childHolder);
        }
        // A fresh grid adapter is built on every bind from this group's option list and given the
        // stored selection, so a recycled row shows the right group's choice.
        final DialogItemHomeJobAd dialogItemHomeJobAd = new DialogItemHomeJobAd(context, list.get(groupPosition).getList());
        childHolder.gridView.setAdapter(dialogItemHomeJobAd);
        dialogItemHomeJobAd.refresh(list.get(groupPosition).getPosition(), true);

        childHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid index is 0-based but the stored position is 1-based, which leaves 0 to
                // mean nothing is selected.
                int chidrePosition = i + 1;
                // Toggle: tapping cell index 2 stores 3, and tapping that cell again finds 3
                // already stored and resets it to 0.
                if (chidrePosition == list.get(groupPosition).getPosition()) {
                    list.get(groupPosition).setPosition(0);
                } else {
                    list.get(groupPosition).setPosition(chidrePosition);
                }
                // Pushes the new selection into this grid's adapter and redraws it, without
                // rebuilding the whole expandable list.
                dialogItemHomeJobAd.refresh(list.get(groupPosition).getPosition(), true);
                dialogItemHomeJobAd.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class GroupHolder {
        TextView mSpaceText;
    }

    static class ChildHolder {
        GridView gridView;
    }
}
