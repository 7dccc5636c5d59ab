/*
 * Binds position entries to rows of a single-choice list: each row shows the entry's name, and
 * only the row whose position equals the stored index gets a visible underline and a white
 * background. Every other row gets a grey background and an invisible line. Callers move the
 * highlight through refresh, which stores the index and redraws the list.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.PositionBean;

import java.util.List;

public class PositionAdV2 extends BaseListAdapter<PositionBean.InfoBean> {
    /**
     * Starts at 0, so the first row is highlighted until refresh is called.
     */
    private int index;

    public PositionAdV2(Context context, List<PositionBean.InfoBean> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        View view_line = holder.getView(R.id.view_line);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        LinearLayout item_recruit_type = (LinearLayout) holder.getView(R.id.item_recruit_type);
        txt_name.setText(mData.get(position).getName());
        if (index == position) {
            view_line.setVisibility(View.VISIBLE);
            item_recruit_type.setBackgroundColor(Color.WHITE);
        } else {
            // INVISIBLE keeps the line's space, so rows keep the same height whether or not they
            // are highlighted.
            view_line.setVisibility(View.INVISIBLE);
            item_recruit_type.setBackgroundColor(0xfff5f5f5);
        }
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_type_v2;
    }
}
