/*
 * Lists invitation records, each row showing the user name followed by the phone in parentheses
 * and, below it, the creation time string.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.InvitationRecordBean;

import java.util.List;

public class InvitationRecordAd extends BaseListAdapter<InvitationRecordBean.InfoBean> {

    private List<InvitationRecordBean.InfoBean> data;

    public InvitationRecordAd(Context context, List<InvitationRecordBean.InfoBean> data) {
        super(context, data);
        this.data = data;
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_invitation_record;
    }

    /**
     * The row count is the size of mData, so each bound position is a valid index into it.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        // The name comes from data and the phone from mData at the same position, giving text of
        // the form name(phone); both lists must hold that position.
        tv_name.setText(data.get(position).getUserName() + "(" + mData.get(position).getPhone() + ")");
        tv_time.setText(data.get(position).getCreateTimeStr());

    }

}
