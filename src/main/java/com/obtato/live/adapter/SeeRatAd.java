/*
 * Shows one read-only star rating per scoring item: the item's name, stars set from its integer
 * score, and a word label for that score.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cb.ratingbar.CBRatingBar;
import com.obtato.live.R;
import com.obtato.live.bean.ScoringInfoByProjectScoreBean;

import java.util.List;

//查看评级
public class SeeRatAd extends BaseListAdapter<ScoringInfoByProjectScoreBean.InfoBean> {

    public SeeRatAd(Context context, List<ScoringInfoByProjectScoreBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvStatus = holder.getView(R.id.tv_status);
        CBRatingBar cbRb = holder.getView(R.id.cb_rb);
        ScoringInfoByProjectScoreBean.InfoBean bean = mData.get(position);
        tvName.setText(bean.getScoringName());
        // Touch is turned off so the bar only displays the stored score and the user cannot change
        // it.
        cbRb.setCanTouch(false);
        cbRb.setStarProgress(bean.getScoringVlaue());
        // Scores 1 to 4 read very poor, poor, average and good. Every other value, including 5, 0
        // or a negative score, falls to the last branch and reads very good.
        if (bean.getScoringVlaue() == 1) {
            tvStatus.setText("非常差");
        } else if (bean.getScoringVlaue() == 2) {
            tvStatus.setText("差");
        } else if (bean.getScoringVlaue() == 3) {
            tvStatus.setText("一般");
        } else if (bean.getScoringVlaue() == 4) {
            tvStatus.setText("好");
        } else {
            tvStatus.setText("非常好");
        }
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_publish_rat;
    }
}
