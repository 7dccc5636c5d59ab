/*
 * Single-choice list of DiapatchBean names in which only the row at the chosen index shows its
 * image.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.DiapatchBean;

import java.util.List;

public class ModeAd extends BaseListAdapter<DiapatchBean.InfoBean> {

    public ModeAd(Context context, List<DiapatchBean.InfoBean> inlist) {
        super(context, inlist);

    }

    /**
     * Defaults to 0, so the first row shows as chosen until refresh is called; an index outside
     * the list marks no row.
     */
    private int inposition;

    /**
     * Stores the choice and redraws every row so the previous mark is cleared.
     */
    public void refresh(int in) {
        inposition = in;
        notifyDataSetChanged();
    }


    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        ImageView iv = (ImageView) holder.getView(R.id.iv);

        txt_title.setText(mData.get(position).getName());

        if (inposition == position) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }


    }


    @Override
    public int initLayoutId(int pos) {
        return R.layout.item_mode;
    }


}
