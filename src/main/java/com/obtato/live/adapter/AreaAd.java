/*
 * Shows the district names of a list of AreaBean.InfoBean items, one text row each, through the
 * base class's holder binding.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.AreaBean;

import java.util.List;

@Deprecated
public class AreaAd extends BaseListAdapter<AreaBean.InfoBean> {


    public AreaAd(Context context, List<AreaBean.InfoBean> data) {
        super(context, data);
    }

    /**
     * Unlike the base version this has no null check, so mData must be a list, not null, before
     * the list view asks for its count.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView view = holder.getView(R.id.txt_item_survival_gd);
        view.setText(mData.get(position).getDistrictName());
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_survival_gd;
    }
}
