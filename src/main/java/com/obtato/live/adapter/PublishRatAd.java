package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cb.ratingbar.CBRatingBar;
import com.obtato.live.R;
import com.obtato.live.bean.TemplateBean;
import com.obtato.live.util.LogUtil;

import java.util.List;

/**
 * 列表项
 */

public class PublishRatAd extends BaseListAdapter<TemplateBean.InfoBean> {
    public PublishRatAd(Context context, List<TemplateBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        CBRatingBar cb_rb = (CBRatingBar) holder.getView(R.id.cb_rb);

        final TemplateBean.InfoBean infoBean = mData.get(position);
        txt_title.setText(infoBean.getScoringTitle());
        tv_status.setText("非常好");
        // Each bind resets the score to 5 to match the default label. A value chosen by touch is
        // overwritten whenever the row is bound again.
        infoBean.setTouchCount(5);

        cb_rb.setOnStarTouchListener(new CBRatingBar.OnStarTouchListener() {
            @Override
            public void onStarTouch(int position) {
                LogUtil.e("--->", ":" + position);
                // Star counts 1 to 4 map to their own labels. Any other value, including 5, shows
                // the top label.
                if (position == 1) {
                    tv_status.setText("非常差");
                } else if (position == 2) {
                    tv_status.setText("差");
                } else if (position == 3) {
                    tv_status.setText("一般");
                } else if (position == 4) {
                    tv_status.setText("好");
                } else {
                    tv_status.setText("非常好");
                }
                // The touched value is written back to the item, so whoever holds the list reads
                // the score from there.
                infoBean.setTouchCount(position);
            }
        });
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_publish_rat;
    }
}
