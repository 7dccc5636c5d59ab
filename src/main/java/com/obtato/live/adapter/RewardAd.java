/*
 * Binds reward entries to name rows of the item_recruit_type layout, underlining only the row
 * whose position matches the index last passed to refresh.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.RewardBean;

import java.util.List;

@Deprecated
public class RewardAd extends BaseListAdapter<RewardBean.InfoBean> {
    /**
     * Defaults to 0, so the first row is underlined before any call to refresh.
     */
    private int index;

    public RewardAd(Context context, List<RewardBean.InfoBean> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
        // Rebinding the rows moves the underline to the row at the new index.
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
