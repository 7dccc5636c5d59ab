/*
 * Shows each work message as a row with its title, send-time string and content, read straight
 * from the bean with no formatting.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.WorkNewsBean;

import java.util.List;

public class WorkNewsAd extends BaseListAdapter<WorkNewsBean.InfoBean> {

    public WorkNewsAd(Context context, List<WorkNewsBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {

        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_time = holder.getView(R.id.txt_time);
        TextView txt_content = holder.getView(R.id.txt_content);

        WorkNewsBean.InfoBean bean = mData.get(position);

        txt_title.setText(bean.getMsgTitle());
        txt_time.setText(bean.getSendTimeStr());
        txt_content.setText(bean.getMsgContent());
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_work_news;
    }

}
