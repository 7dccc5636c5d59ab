/*
 * Shows team member rows from the list kept in the data field, each with a round head image, the
 * full name and the phone. In mode 3, chosen by inTag, the close button is hidden, the state text
 * shows and a captain label appears for captains. The status value picks the state text, and an
 * unknown value hides it. A close tap opens RemoveTeamAct in mode 1, or removes the entry from
 * data and redraws the list in mode 2.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.RemoveTeamAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

import java.util.List;

public class InviteAdV2 extends BaseListAdapter<InviteBean.InfoBean> {
    private int inTag;//进入此界面的方式
    /**
     * Rows are read from this field rather than mData, and mode 2 removes entries from it, so it
     * is the list the rows reflect.
     */
    private List<InviteBean.InfoBean> data;

    public InviteAdV2(Context context, List<InviteBean.InfoBean> data, int inTag) {
        super(context, data);
        this.inTag = inTag;
        this.data = data;
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_team;
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {
        InviteBean.InfoBean infoBean = data.get(position);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        TextView txt_phone = (TextView) holder.getView(R.id.txt_phone);
        TextView txt_state = (TextView) holder.getView(R.id.txt_state);
        final ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
        TextView tv_captain = (TextView) holder.getView(R.id.tv_captain);
        ImageLoader.loadCircleImage(mContext, iv_head, infoBean.getHeadImage());
        txt_name.setText(infoBean.getWorkerIdName());
        txt_phone.setText(infoBean.getUserPhone() + "");
        txt_state.setVisibility(View.GONE);

        // In mode 3 the captain label is first made INVISIBLE and then VISIBLE only for captains,
        // so a recycled row does not keep the label from an earlier entry.
        if (inTag == 3) {
            //不需要编辑，显示状态
            tv_captain.setVisibility(View.INVISIBLE);
            iv_close.setVisibility(View.GONE);
            txt_state.setVisibility(View.VISIBLE);
            if (infoBean.isCaptain()) {
                tv_captain.setVisibility(View.VISIBLE);
            }
        }
        //状态：1-空闲 2-施工 3-休息
        switch (infoBean.getStatus()) {
            case 1:
                txt_state.setText("空闲中");
                txt_state.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            case 2:
                txt_state.setText("施工中");
                txt_state.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            case 3:
                txt_state.setText("休息中");
                txt_state.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            default:
                txt_state.setVisibility(View.GONE);
                break;
        }
        // position is captured at bind time. In mode 2 the entry is removed from data, and
        // notifyDataSetChanged rebinds so the remaining rows get their new positions; in mode 1
        // the list is left unchanged.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.size() != 0) {
                    if (inTag == 1) {
                        Intent intent = new Intent(mContext, RemoveTeamAct.class);
                        mContext.startActivity(intent);
                    } else if (inTag == 2) {
                        data.remove(position);
                        notifyDataSetChanged();//刷新数据
                    }
                }
            }
        });
    }
}
