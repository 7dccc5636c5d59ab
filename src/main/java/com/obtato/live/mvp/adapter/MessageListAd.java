/*
 * Shows each Message as an item_work_news row with its title, the send-time string from
 * getSendTimeStr and its content. No click handling is bound here, and the base adapter decides
 * the row count.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.mvp.model.Message;

import java.util.List;

public class MessageListAd extends BaseListAdapter<Message> {

    public MessageListAd(Context context, List<Message> data) {
        super(context, data);
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_work_news;
    }

    @Override
    public void initChildViews(com.obtato.live.adapter.ViewHolder holder, final int position) {

        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView txt_time = (TextView) holder.getView(R.id.txt_time);
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        Message infoBean = mData.get(position);

        txt_title.setText(infoBean.getMsgTitle());
        txt_time.setText(infoBean.getSendTimeStr());
        txt_content.setText(infoBean.getMsgContent());

    }

}
