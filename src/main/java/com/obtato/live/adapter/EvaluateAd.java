/*
 * Binds applicants of a finished project for evaluation, showing the same person-or-team details
 * as the enlist list plus an evaluate button. Tapping the user area opens the person or team
 * detail screen. The button's label and target depend on whether the applicant has already been
 * evaluated. The type and projecttypeid given at construction are forwarded to the evaluation
 * screens.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistWorkDetailAct;
import com.obtato.live.act.EvaluateDetailAct;
import com.obtato.live.act.EvaluateDetailSeeAct;
import com.obtato.live.act.PersonDetailAct;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class EvaluateAd extends BaseListAdapter<EnlistAllBean.InfoBean> {
    /**
     * Passed unchanged to both the write and the view evaluation screens.
     */
    private String type;
    /**
     * Forwarded only to the screen that writes a new evaluation.
     */
    private String projecttypeid;

    public EvaluateAd(Context context, List<EnlistAllBean.InfoBean> data, String type, String projecttypeid) {
        super(context, data);
        this.type = type;
        this.projecttypeid = projecttypeid;
    }

    @Override
    public int initLayoutId(int type) {
        // Here type is the view-type parameter, which hides the field of the same name; every row
        // uses one layout.
        return R.layout.item_evaluate;
    }

    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        TextView txtPhone = (TextView) holder.getView(R.id.txt_phone);
        TextView txtCredit = (TextView) holder.getView(R.id.txt_credit);
        TextView txtCredent = (TextView) holder.getView(R.id.txt_credent);
        TextView txtInsure = (TextView) holder.getView(R.id.txt_insure);
        TextView tvtype = (TextView) holder.getView(R.id.tv_type);
        final TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        final EnlistAllBean.InfoBean bean = mData.get(position);
        // Type 1 is labelled by personal name as an individual, and any other type by team name as
        // a team.
        if (bean.getType() == 1) {
            txtName.setText("姓名：" + bean.getName());
            tvtype.setText("个人");
        } else {
            txtName.setText("军团名：" + bean.getTeamName());
            tvtype.setText("军团");
        }
        // The listener is replaced on each bind so a recycled row always opens the bean it
        // currently shows.
        holder.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getType() == 1) {
                    Intent intent = new Intent(mContext, PersonDetailAct.class);
                    intent.putExtra("workId", "" + bean.getUserId());
                    mContext.startActivity(intent);
                } else {
                    //军团报名
                    Intent intent = new Intent(mContext, EnlistWorkDetailAct.class);
                    intent.putExtra("workId", "" + bean.getUserId());
                    intent.putExtra("id", "" + bean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        txtPhone.setText("手机：" + bean.getPhone());
        // Certificate and insurance counts above zero show "有" (has), and zero or below shows "无"
        // (none).
        if (bean.getCertificateNumber() > 0) {
            txtCredent.setText("有");
        } else {
            txtCredent.setText("无");
        }
        if (bean.getInsuranceNumber() > 0) {
            txtInsure.setText("有");
        } else {
            txtInsure.setText("无");
        }
        ImageLoader.loadCircleImage(mContext, iv, bean.getImage());
        txtCredit.setText("信用分:" + bean.getUserCredit());
        // projectEvaluate 0 means not yet evaluated: the button reads "评价" and opens
        // EvaluateDetailAct. Any other value reads "查看评价" and opens EvaluateDetailSeeAct, which
        // receives no projecttypeid.
        if (bean.getProjectEvaluate() == 0) {
            //未评价
            txt_evaluate.setText("评价");
            txt_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EvaluateDetailAct.class);
                    // The bean travels through putExtra, so its class must be Serializable or
                    // Parcelable.
                    intent.putExtra("obj", bean);
                    intent.putExtra("type", type);
                    intent.putExtra("projecttypeid", projecttypeid);
                    mContext.startActivity(intent);
                }
            });
        } else {
            txt_evaluate.setText("查看评价");
            txt_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EvaluateDetailSeeAct.class);
                    intent.putExtra("obj", bean);
                    intent.putExtra("type", type);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
