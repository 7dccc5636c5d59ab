/*
 * Binds the sub-entries of a reward entry to name rows of item_recruit_type. Only the row whose
 * position equals the index last given to refresh is underlined. Other rows hide the line with
 * GONE, so it takes no space.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.RewardBean;

import java.util.List;

@Deprecated
public class RewardItemAd extends BaseListAdapter<RewardBean.InfoBean.ListBean> {
    /**
     * Starts at 0, so the first sub-entry is underlined until refresh picks another. An index
     * outside the list, such as -1, underlines no row.
     */
    private int index;

    public RewardItemAd(Context context, List<RewardBean.InfoBean.ListBean> data) {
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
        txt_name.setText(mData.get(position).getName());
        if (index == position) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_type;
    }
}
