/*
 * Lists JobSortBean.InfoBean names and shows the iv image on the selected row only, with the
 * selection set through refresh.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.JobSortBean;

import java.util.List;

public class DiaSortAd extends BaseListAdapter<JobSortBean.InfoBean> {

    /**
     * Selected row; it is 0 at start, so the first row shows the image until refresh picks
     * another.
     */
    private int inposition;

    public DiaSortAd(Context context, List<JobSortBean.InfoBean> data) {
        super(context, data);
    }


    /**
     * Stores the selection and redraws all rows so only the new one shows its image.
     */
    public void refresh(int position){
        this.inposition = position;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {

        TextView txt_title = holder.getView(R.id.txt_title);
        ImageView iv = holder.getView(R.id.iv);

        JobSortBean.InfoBean bean = mData.get(position);
        txt_title.setText(bean.getName());

        // Both branches are needed because reused rows may carry visibility from an earlier bind.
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
