/*
 * Shows team member rows from InviteBean entries, each with a round head image, a name and a
 * phone. inTag is fixed in the constructor and picks the mode. Mode 3 hides the close button and
 * shows the state text. Mode 1 makes the close button open RemoveTeamAct, and mode 2 makes it
 * remove that row from mData. After each close tap, ll_default is shown when the list is empty and
 * hidden otherwise.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.RemoveTeamAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class InviteAd extends BaseListAdapter<InviteBean.InfoBean> {
    private int inTag;//进入此界面的方式
    /**
     * Set only by the four-argument constructor, and read by the close handler after every tap.
     */
    private LinearLayout ll_default;

    public InviteAd(Context context, List<InviteBean.InfoBean> data, int inTag) {
        super(context, data);
        this.inTag = inTag;
    }

    public InviteAd(Context context, List<InviteBean.InfoBean> data, int inTag, LinearLayout ll_default) {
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
        InviteBean.InfoBean infoBean = mData.get(position);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        TextView txt_phone = (TextView) holder.getView(R.id.txt_phone);
        TextView txt_state = (TextView) holder.getView(R.id.txt_state);
        final ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
        ImageLoader.loadCircleImage(mContext, iv_head, infoBean.getHeadImage());

        if (!TextUtils.isEmpty(infoBean.getWorkerIdName())) {
            // Names longer than 5 characters show only their first 4, so a 6-character name shows
            // 4. Names of 5 or fewer show whole. An empty name clears the text.
            txt_name.setText(infoBean.getWorkerIdName().toString().length() > 5 ? infoBean.getWorkerIdName().toString().substring(0, 4) : infoBean.getWorkerIdName().toString());
        } else {
            txt_name.setText("");
        }
        // Appending "" turns the phone value into text, and a null value becomes the text "null".
        txt_phone.setText(infoBean.getUserPhone() + "");
        // The state text is hidden first and shown again only in mode 3, so a recycled row does
        // not keep it from an earlier bind.
        txt_state.setVisibility(View.GONE);

        if (inTag == 3) {
            //不需要编辑，显示状态
            iv_close.setVisibility(View.GONE);
            txt_state.setVisibility(View.VISIBLE);
        }
        // position is captured at bind time. In mode 2 the entry is removed, and
        // notifyDataSetChanged rebinds the rows so the remaining ones get new positions and
        // listeners. Mode 1 leaves the list unchanged.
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
                // Runs on every tap whatever the mode, so the empty-list view follows the list
                // size even when nothing was removed.
                if (mData.size() == 0) {
                    ll_default.setVisibility(View.VISIBLE);
                } else {
                    ll_default.setVisibility(View.GONE);
                }
            }
        });
    }
}
