/*
 * Shows ScreenBean.InfoBean.ListBean names as bordered text cells and highlights the one at the
 * stored index with a red background and white text.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.util.UIUtil;

import java.util.List;

@Deprecated
public class DialogItemHomeJobAd extends BaseListAdapter<ScreenBean.InfoBean.ListBean> {

    /**
     * Starts at 1, so the first cell is highlighted until refresh changes it; 0 highlights none,
     * as no position is -1.
     */
    private int index = 1;
    /**
     * Stored by refresh; nothing in this class reads it.
     */
    private boolean click;

    public DialogItemHomeJobAd(Context context, List<ScreenBean.InfoBean.ListBean> data) {
        super(context, data);
    }


    /**
     * Only stores the values and does not call notifyDataSetChanged, so the highlight moves only
     * when the list next redraws its rows.
     */
    public void refresh(int index,boolean isClick){
        this.index = index;
        this.click = isClick;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView view = holder.getView(R.id.txt_item_survival_gd);
        view.setText(mData.get(position).getName());

        // index is 1-based
        if (index-1 == position){
            // e.g. index 3 matches position 2, so the third cell gets the red background.
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_red_5));
            view.setTextColor(UIUtil.getColor(R.color.white));
        }else {
            // The else resets both background and text colour so a reused cell does not keep the
            // highlight.
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_gray_5));
            view.setTextColor(UIUtil.getColor(R.color.black_3));
        }
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_survival_gd_v2;
    }
}
