/*
 * Shows the names of a list of ProvincesCityDistrictBean.Area items, one text row each, on the
 * same row layout as AreaAd.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.ProvincesCityDistrictBean;

import java.util.List;

public class AreaAdV2 extends BaseListAdapter<ProvincesCityDistrictBean.Area> {

    /**
     * i and j are only stored and returned through the accessors below; the binding code in this
     * class never reads them.
     */
    private int i;
    private int j;

    public void setI(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }

    public void setJ(int j) {
        this.j = j;
    }

    public int getJ() {
        return j;
    }

    public AreaAdV2(Context context, List<ProvincesCityDistrictBean.Area> data) {
        super(context, data);
    }

    /**
     * Needs mData to be non-null, since it skips the base class's null check.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView view = holder.getView(R.id.txt_item_survival_gd);
        view.setText(mData.get(position).getName());
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_survival_gd;
    }
}
