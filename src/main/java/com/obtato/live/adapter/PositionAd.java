/*
 * Deprecated list of position names in which only the row at the chosen index shows its line view,
 * with long names shortened.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.PositionBean;

import java.util.List;

@Deprecated
public class PositionAd extends BaseListAdapter<PositionBean.InfoBean> {
    public PositionAd(Context context, List<PositionBean.InfoBean> data) {
        super(context, data);
    }

    /**
     * Starts at 0, so the first row is marked until refresh picks another.
     */
    private int index;

    /**
     * Stores the new index and redraws every row so only one line view stays visible.
     */
    public void refresh(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        View vv = holder.getView(R.id.view_line);

        TextView txt_name = (TextView) holder.getView(R.id.txt_name);

        PositionBean.InfoBean infoBean = mData.get(position);

        // Names over 5 characters become their first 3 plus "...", so a 6-character name still
        // shows 6 characters; a null name would throw here.
        if (infoBean.getName().length() > 5) {
            txt_name.setText(infoBean.getName().substring(0, 3) + "...");
        } else {
            txt_name.setText(infoBean.getName());
        }

        if (index == position) {
            vv.setVisibility(View.VISIBLE);
        } else {
            vv.setVisibility(View.GONE);
        }
    }

    @Override
    public int initLayoutId(int pos) {
        return R.layout.item_recruit_type;
    }
}
