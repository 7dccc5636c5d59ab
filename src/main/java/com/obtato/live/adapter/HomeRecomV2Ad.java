/*
 * Binds project cards for a user's recruit records, showing category, construction part, start
 * date, address and a rounded main picture. Enroll type and enroll status appear only when
 * showStatus has been set through setIs. An evaluate area shows only for records that reached a
 * specific enroll and project state. Its button either opens a screen to write an evaluation or
 * one to view an existing one.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.PublishRatAct;
import com.obtato.live.act.SeeRatAct;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class HomeRecomV2Ad extends BaseListAdapter<RecruitMakeBean.InfoBean> {

    /**
     * Set through setIs; the adapter does not redraw itself, so rows already on screen change only
     * when they are next bound.
     */
    private boolean showStatus = false;

    public HomeRecomV2Ad(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    public void setIs(boolean ss) {
        showStatus = ss;
    }

    @Override
    public int initLayoutId(int type) {
        return R.layout.item_recruit_make_v2;
    }

    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);
        TextView txtState = (TextView) holder.getView(R.id.txt_status);
        ImageView ivRecomend = (ImageView) holder.getView(R.id.iv);
        TextView txtType = (TextView) holder.getView(R.id.txt_type);
        TextView txtArea = (TextView) holder.getView(R.id.txt_area);
        TextView txtDate = (TextView) holder.getView(R.id.txt_date);
        TextView txtNum = (TextView) holder.getView(R.id.txt_num);
        TextView txtLocation = (TextView) holder.getView(R.id.txt_location);
        TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        LinearLayout llEvaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);
        TextView txtEnrollType = (TextView) holder.getView(R.id.txt_enroll_type);
        final RecruitMakeBean.InfoBean infoBean = mData.get(position);
        txtType.setText("项目分类:" + infoBean.getTypeName());
        txtArea.setText("项目类别:" + infoBean.getCategoryName());
        txtDate.setText("施工部位:" + infoBean.getPositionName());
        txtNum.setText("开工日期:" + infoBean.getStartDate());
        txtLocation.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext, ivRecomend, infoBean.getMainPicture(), 5);
        txtTitle.setText(infoBean.getName());
        // The evaluate area appears only when the enroll flag is 13 and the project flag is 5.
        // userEvaluate 0 labels the button "评价" (evaluate), and any other value labels it "查看评价"
        // (view evaluation).
        if (infoBean.getProjectEnrollFlag() == 13 && infoBean.getFlag() == 5) {
            llEvaluate.setVisibility(View.VISIBLE);
            txt_evaluate.setVisibility(View.VISIBLE);
            if (infoBean.getUserEvaluate() == 0) {
                txt_evaluate.setText("评价");
            } else {
                txt_evaluate.setText("查看评价");
            }
        } else {
            llEvaluate.setVisibility(View.GONE);
        }
        // 1 is shown as individual enrollment, and 2 or any other value as team enrollment.
        if (infoBean.getEnrollType() == 1) {
            txtEnrollType.setText("个人报名");
        } else if (infoBean.getEnrollType() == 2) {
            txtEnrollType.setText("军团报名");
        } else {
            txtEnrollType.setText("军团报名");
        }
        // Both the enroll type and the status text follow showStatus. The status text comes from
        // the bean as given.
        if (showStatus) {
            txtEnrollType.setVisibility(View.VISIBLE);
            txtState.setVisibility(View.VISIBLE);
            txtState.setText(infoBean.getProjectEnrollFlagStr());
        } else {
            txtState.setVisibility(View.GONE);
            txtEnrollType.setVisibility(View.GONE);
        }

        // The click repeats the userEvaluate test from above, so the label and the screen opened
        // always match.
        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean.getUserEvaluate() == 0) {
                    Intent intent = new Intent(mContext, PublishRatAct.class);
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("obj", infoBean);
                    // The evaluation type sent depends on smailType: 1 sends "3" and 2 sends "4".
                    // Any other value sends the bean's own type, so smailType 0 with type 1 sends
                    // "1".
                    if (infoBean.getSmailType() == 1) {
                        intent.putExtra("type", "3");
                    } else if (infoBean.getSmailType() == 2) {
                        intent.putExtra("type", "4");
                    } else {
                        intent.putExtra("type", "" + infoBean.getType());
                    }
                    mContext.startActivity(intent);
                } else {
                    // An existing evaluation is looked up by enroll id rather than by project id.
                    Intent intent = new Intent(mContext, SeeRatAct.class);
                    intent.putExtra("enrollId", "" + infoBean.getEnrollid());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
