/*
 * Binds RecruitMake entries to item_job_item rows as the home list does, plus an enrollment-type
 * label and a sign-up button. The visibility of the evaluate button, evaluate row, sign-up button
 * and labels comes from projectEnrollFlag, flag, enrollType and the adapter-wide is flag. Every
 * branch sets each of these visibilities, so nothing carries over from an earlier bind of the same
 * view. Sign-up opens EnlistWorkDetailAct, and evaluate opens one of the two rating screens.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistWorkDetailAct;
import com.obtato.live.act.PublishRatAct;
import com.obtato.live.act.SeeRatAct;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class JobItemAd extends BaseListAdapter<RecruitMake> {

    private boolean is = false;

    public JobItemAd(Context context, List<RecruitMake> data) {
        super(context, data);
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_job_item;
    }

    @Override
    public void initChildViews(com.obtato.live.adapter.ViewHolder holder, final int position) {

        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView txt_status = (TextView) holder.getView(R.id.txt_status);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView txt_type = (TextView) holder.getView(R.id.txt_type);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_date = (TextView) holder.getView(R.id.txt_date);
        TextView txt_num = (TextView) holder.getView(R.id.txt_num);
        TextView txt_location = (TextView) holder.getView(R.id.txt_location);
        TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        TextView txt_sign_up = (TextView) holder.getView(R.id.txt_sign_up);
        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);
        TextView txt_enroll_type = (TextView) holder.getView(R.id.txt_enroll_type);

        RecruitMake infoBean = mData.get(position);

        txt_type.setText("项目分类:" + infoBean.getTypeName());
        txt_area.setText("项目类别:" + infoBean.getCategoryName());
        txt_date.setText("施工部位:" + infoBean.getPositionName());
        txt_num.setText("开工日期:" + infoBean.getStartDate());
        txt_location.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), 5);
        txt_title.setText(infoBean.getName());

        // With projectEnrollFlag 13 and flag 5, the evaluate button and its row both show.
        // Otherwise the button hides and the row follows the enrollment type: hidden for type 1,
        // shown for type 2 or any other value.
        if (infoBean.getProjectEnrollFlag() == 13&&infoBean.getFlag()==5){
            txt_evaluate.setVisibility(View.VISIBLE);
            if (infoBean.getUserEvaluate() == 0) {
                txt_evaluate.setText("评价");
            } else {
                txt_evaluate.setText("查看评价");

            }
            ll_evaluate.setVisibility(View.VISIBLE);

        }else {
            txt_evaluate.setVisibility(View.GONE);
            if (infoBean.getEnrollType()==1){
                ll_evaluate.setVisibility(View.GONE);
            }else {
                ll_evaluate.setVisibility(View.VISIBLE);
            }
        }

        if (infoBean.getFlag()==1){
        }

        // Type 1 gets its own label and hides sign-up. Type 2 and every other value get the same
        // second label with sign-up shown, so the last two branches bind alike.
        if (infoBean.getEnrollType()==1){
            txt_sign_up.setVisibility(View.GONE);
            txt_enroll_type.setText("个人报名");
        }else if (infoBean.getEnrollType()==2){
            txt_enroll_type.setText("军团报名");            txt_sign_up.setVisibility(View.VISIBLE);
        }else {
            txt_enroll_type.setText("军团报名");
            txt_sign_up.setVisibility(View.VISIBLE);
        }

        // The enrollment-type label text is set for every item above, but it shows only when is is
        // true, together with the status string.
        if (is) {
            txt_enroll_type.setVisibility(View.VISIBLE);
            txt_status.setVisibility(View.VISIBLE);
            txt_status.setText(infoBean.getProjectEnrollFlagStr());
        } else {
            txt_status.setVisibility(View.GONE);
            txt_enroll_type.setVisibility(View.GONE);
        }


        txt_sign_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // EnlistWorkDetailAct receives enrollUserId under the key workId and enrollid
                // under the key id, both as strings.
                Intent intent = new Intent(mContext, EnlistWorkDetailAct.class);
                intent.putExtra("workId", infoBean.getEnrollUserId() + "");
                intent.putExtra("id",infoBean.getEnrollid()+"");
                mContext.startActivity(intent);
            }
        });

        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branches the same way as the evaluate label: a rating of 0 opens PublishRatAct
                // with the item id, and any other value opens SeeRatAct with the enrollment id.
                // The obj extra is built by converting the item to JSON and back into
                // RecruitMakeBean.InfoBean with GsonUtil, so the rating screens receive that type
                // rather than a RecruitMake.
                if (infoBean.getUserEvaluate() == 0) {
                    Intent intent = new Intent(mContext, PublishRatAct.class);
                    intent.putExtra("workId", infoBean.getId() + "");
                    intent.putExtra("obj", GsonUtil.toObj(GsonUtil.toJson(infoBean), RecruitMakeBean.InfoBean.class));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SeeRatAct.class);
                    intent.putExtra("enrollId", infoBean.getEnrollid() + "");
                    intent.putExtra("obj", GsonUtil.toObj(GsonUtil.toJson(infoBean), RecruitMakeBean.InfoBean.class));
                    mContext.startActivity(intent);
                }

            }
        });

    }

}
