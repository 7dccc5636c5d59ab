/*
 * Lists the names of HomeJobTypeBean.InfoBean items and shows the txt_true marker on the one
 * selected row.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.HomeJobTypeBean;

import java.util.List;

public class ArticleTypeAd extends BaseListAdapter<HomeJobTypeBean.InfoBean> {

    /**
     * Selected row; it starts at 0, so the first row is marked until refresh is called.
     */
    private int index;

    public ArticleTypeAd(Context context, List<HomeJobTypeBean.InfoBean> data) {
        super(context, data);
    }


    /**
     * Stores the new selection and redraws every row, so the old mark is cleared and the new one
     * shown.
     */
    public void refresh(int position){
        this.index = position;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView view = holder.getView(R.id.txt);
        TextView txt_true = holder.getView(R.id.txt_true);
        view.setText(mData.get(position).getName());

        // Both branches set visibility because a reused row may still show the mark from an
        // earlier bind.
        if (index == position){
            txt_true.setVisibility(View.VISIBLE);
        }else {
            txt_true.setVisibility(View.GONE);
        }
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_article;
    }
}
