/*
 * Shows ScreenBean entries as text chips with one highlighted: the chip at position index gets a
 * red rounded background and white text, and every other chip gets a gray border and black_3 text.
 * refresh only stores the new index, so the list must be redrawn before the highlight moves.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.util.UIUtil;

import java.util.List;

public class HouseIssueTypeAd extends BaseListAdapter<ScreenBean.InfoBean> {
    /**
     * Starts at 0, so the first chip is highlighted until refresh is called; an index outside the
     * list highlights no chip.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public HouseIssueTypeAd(Context context, List<ScreenBean.InfoBean> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_house_issue_type;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_item_survival_gd = (TextView) holder.getView(R.id.txt_item_survival_gd);

        txt_item_survival_gd.setText(mData.get(position).getName());

        if (index == position) {
            txt_item_survival_gd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_red_5));
            txt_item_survival_gd.setTextColor(UIUtil.getColor(R.color.white));
        } else {
            txt_item_survival_gd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_gray_5));
            txt_item_survival_gd.setTextColor(UIUtil.getColor(R.color.black_3));
        }
    }
}
