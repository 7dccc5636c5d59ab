/*
 * Shows at most one row, holding the first element's city name followed directly by its name with
 * no separator.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.SurvivalBean;

import java.util.List;

public class SurvivalGdAd extends BaseListAdapter<SurvivalBean.InfoBean> {

    public SurvivalGdAd(Context context, List<SurvivalBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        // Any non-empty list counts as one row, so 3 items give 1 and only position 0 is ever
        // bound; an empty list gives 0.
        if (mData.size()>0){
            return 1;
        }
        return 0;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {

        TextView txt_item_survival_gd=holder.getView(R.id.txt_item_survival_gd);
        txt_item_survival_gd.setText(mData.get(position).getCityIdName() + mData.get(position).getName());

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_work_survival_gd;
    }

}
