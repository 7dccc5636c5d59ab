/*
 * Binds scoring template items to rows with a title, a star rating bar and a text label for the
 * score. Each item's touch count holds its score: binding reads it, and the bar's touch listener
 * writes it back. The adapter's data therefore holds the ratings the user picks. label turns a
 * star count into its wording.
 */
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
        // A score starts at 5 once; each bind draws the stars and the label from the stored score,
        // so a value chosen by touch survives the row being bound again.
        if (infoBean.getTouchCount() == 0) {
            infoBean.setTouchCount(5);
        }
        cb_rb.setStarProgress(infoBean.getTouchCount());
        tv_status.setText(label(infoBean.getTouchCount()));

        // A new listener is set on every bind, so a reused row's bar writes only to the item it
        // currently shows, captured as infoBean.
        cb_rb.setOnStarTouchListener(new CBRatingBar.OnStarTouchListener() {
            @Override
            public void onStarTouch(int position) {
                LogUtil.e("--->", ":" + position);
                tv_status.setText(label(position));
                infoBean.setTouchCount(position);
            }
        });
    }

    /**
     * Counts 1 to 4 each get their own wording, and every other value, including 5, 0 or 7, falls
     * to the last branch. For example 3 gives 一般 and 7 gives 非常好.
     */
    private static String label(int position) {
        if (position == 1) {
            return "非常差";
        } else if (position == 2) {
            return "差";
        } else if (position == 3) {
            return "一般";
        } else if (position == 4) {
            return "好";
        } else {
            return "非常好";
        }
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_publish_rat;
    }
}
