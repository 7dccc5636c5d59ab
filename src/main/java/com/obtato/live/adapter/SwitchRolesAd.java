/*
 * Tab-style list of role names in which only the row at the stored index is highlighted; refresh
 * moves the highlight.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;

import java.util.List;

public class SwitchRolesAd extends BaseListAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted until refresh is called.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public SwitchRolesAd(Context context, List<String> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
        // Rebinding the rows is what moves the highlight; changing index without this call would
        // not repaint the rows already shown.
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {

        View view_line = holder.getView(R.id.view_line);
        TextView txt_name = holder.getView(R.id.txt_name);
        LinearLayout item_recruit_type = holder.getView(R.id.item_recruit_type);

        txt_name.setText(mData.get(position));

        if (index == position){
            view_line.setVisibility(View.VISIBLE);
            item_recruit_type.setBackgroundColor(Color.WHITE);
            txt_name.setTextColor(0xffd9261c);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // keep the same height.
            view_line.setVisibility(View.INVISIBLE);
            item_recruit_type.setBackgroundColor(0xfff5f5f5);
            txt_name.setTextColor(0xff333333);
        }

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_switch_roles;
    }
}
