/*
 * Shows invitation-record entries in the team row layout with a round head image, the full user
 * name and the phone. inTag, fixed in the constructor, picks the mode. Mode 3 hides the close
 * button and shows the state text. Mode 1 makes the close button open RemoveTeamAct, and mode 2
 * makes it remove that row from mData. After each tap, ll_default is shown when the list is empty
 * and hidden otherwise.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.RemoveTeamAct;
import com.obtato.live.bean.InvitationRecordBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class InviteAdV3 extends BaseListAdapter<InvitationRecordBean.InfoBean> {
    private int inTag;//进入此界面的方式
    /**
     * Set only by the four-argument constructor, and read by the close handler after every tap.
     */
    private LinearLayout ll_default;

    public InviteAdV3(Context context, List<InvitationRecordBean.InfoBean> data, int inTag) {
        super(context, data);
        this.inTag = inTag;
    }

    public InviteAdV3(Context context, List<InvitationRecordBean.InfoBean> data, int inTag, LinearLayout ll_default) {
        super(context, data);
        this.inTag = inTag;
        this.ll_default = ll_default;
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_team;
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {
        InvitationRecordBean.InfoBean infoBean = mData.get(position);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        TextView txt_phone = (TextView) holder.getView(R.id.txt_phone);
        TextView txt_state = (TextView) holder.getView(R.id.txt_state);
        final ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
        ImageLoader.loadCircleImage(mContext, iv_head, infoBean.getHeadImage());
        txt_name.setText(infoBean.getUserName());
        // Appending "" turns the phone value into text, and a null value becomes "null".
        txt_phone.setText(infoBean.getPhone() + "");
        // Hidden first and shown again only in mode 3, so a recycled row does not keep the state
        // text from an earlier bind.
        txt_state.setVisibility(View.GONE);

        if (inTag == 3) {
            //不需要编辑，显示状态
            iv_close.setVisibility(View.GONE);
            txt_state.setVisibility(View.VISIBLE);
        }
        // In mode 2 the entry at the position captured at bind time is removed, and
        // notifyDataSetChanged rebinds so the remaining rows get fresh positions.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.size() != 0) {
                    if (inTag == 1) {
                        Intent intent = new Intent(mContext, RemoveTeamAct.class);
                        mContext.startActivity(intent);
                    } else if (inTag == 2) {
                        mData.remove(position);
                        notifyDataSetChanged();//刷新数据
                    }
                }
                // Runs on every tap whatever the mode, so the empty-list view follows the current
                // list size.
                if (mData.size() == 0) {
                    ll_default.setVisibility(View.VISIBLE);
                } else {
                    ll_default.setVisibility(View.GONE);
                }
            }
        });
    }
}
