/*
 * Team list rows showing the creator's avatar and name, team name, captain phone, member count,
 * full address, level names and a status label; tapping the phone asks the hosting activity to
 * place a call.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.WorkTeamBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class WorkTeamAd extends BaseListAdapter<WorkTeamBean.InfoBean> {

    public WorkTeamAd(Context context, List<WorkTeamBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView tv_name = holder.getView(R.id.txt_name);
        TextView tv_level_name = holder.getView(R.id.tv_level_name);
        TextView tv_team_level_name = holder.getView(R.id.tv_team_level_name);
        ImageView ivHead = holder.getView(R.id.iv_head);

        TextView txt_title = holder.getView(R.id.txt_title);
        TextView tv_phone = holder.getView(R.id.txt_phone);
        TextView txt_num = holder.getView(R.id.txt_num);
        TextView txt_location = holder.getView(R.id.txt_location);
        TextView txt_brief = holder.getView(R.id.txt_brief);

        TextView txt_state = holder.getView(R.id.txt_state);

        final WorkTeamBean.InfoBean infoBean = mData.get(position);

        //加载图片
        ImageLoader.loadCircleImage(mContext, ivHead, infoBean.getHeadImage());
        tv_name.setText(infoBean.getCreateIdName());
        txt_title.setText(infoBean.getName());
        tv_phone.setText(infoBean.getCaptainPhone() + "");
        txt_brief.setText("简介:" + infoBean.getIntro() + "");
        txt_num.setText("队员" + infoBean.getNumber() + "人");
        // Province, city, district and detailed address are joined with no separators.
        txt_location.setText(infoBean.getProvinceName() + infoBean.getCityName() + infoBean.getDistrictName() + infoBean.getDetailedAddress());
        tv_level_name.setText(infoBean.getLevelName());
        tv_team_level_name.setText(infoBean.getTeamLevelName());
        // Flag 1 hides the status label and any other flag shows it. Only 4 (pending
        // establishment) and 5 (dissolution requested) set its text, so other flags show whatever
        // text the view already holds.
        if (infoBean.getFlag() == 1) {
            txt_state.setVisibility(View.GONE);
        } else {
            txt_state.setVisibility(View.VISIBLE);
        }

        if (infoBean.getFlag() == 5) {
            txt_state.setText("申请解散");
        }

        if (infoBean.getFlag() == 4) {
            txt_state.setText("待成立");
        }

        // The context must be a YiBaseAct, because it is cast to reach call(); any other context
        // type throws ClassCastException on tap.
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YiBaseAct) mContext).call(infoBean.getCaptainPhone());
            }
        });

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_work_team;
    }

}
