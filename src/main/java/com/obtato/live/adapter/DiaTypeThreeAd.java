/*
 * Lists the names of HomeJobTypeBean.InfoBean.ListBeanX.ListBean items and shows the iv image only
 * on the row chosen through refresh.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.HomeJobTypeBean;

import java.util.List;

public class DiaTypeThreeAd extends BaseListAdapter<HomeJobTypeBean.InfoBean.ListBeanX.ListBean> {

    /**
     * Selected row; it is 0 until refresh is called, so the first row starts selected.
     */
    private int inposition;

    public DiaTypeThreeAd(Context context, List<HomeJobTypeBean.InfoBean.ListBeanX.ListBean> data) {
        super(context, data);
    }


    /**
     * Saves the selection and redraws every row.
     */
    public void refresh(int position){
        this.inposition = position;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {

        TextView txt_title = holder.getView(R.id.txt_title);
        ImageView iv = holder.getView(R.id.iv);
        iv.setVisibility(View.GONE);

        HomeJobTypeBean.InfoBean.ListBeanX.ListBean infoBean = mData.get(position);
        txt_title.setText(infoBean.getName());

        // The position is compared directly, e.g. refresh(4) shows the image on the fifth row
        // only, and a negative value shows it on none.
        if (inposition == position){
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_sort_dialog;
    }
}
