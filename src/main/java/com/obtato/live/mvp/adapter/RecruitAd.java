/*
 * Binds each RecruitMake in the list to a row of item_recruit_make_v2, filling the text fields, a
 * rounded image and a status label, and wiring one action button. A single flag set through setIs
 * chooses between two row modes: an evaluate mode whose button opens EvaluateList, and a sign-up
 * mode whose button opens EnlistAct. The flag lives on the adapter and is read only while a row is
 * being bound, so rows already on screen keep their old mode until they are bound again.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistAct;
import com.obtato.live.act.EvaluateList;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class RecruitAd extends BaseListAdapter<RecruitMake> {
    /**
     * False by default, so a newly built adapter shows sign-up rows until setIs(true) is called.
     */
    private boolean evaluateMode = false;

    public RecruitAd(Context context, List<RecruitMake> list) {
        super(context, list);
    }

    public void setIs(boolean evaluateMode) {
        this.evaluateMode = evaluateMode;
    }

    @Override
    public void initChildViews(com.obtato.live.adapter.ViewHolder holder, final int position) {
        TextView title = (TextView) holder.getView(R.id.txt_title);
        TextView status = (TextView) holder.getView(R.id.txt_status);
        ImageView img = (ImageView) holder.getView(R.id.iv);
        TextView type = (TextView) holder.getView(R.id.txt_type);
        TextView area = (TextView) holder.getView(R.id.txt_area);
        TextView date = (TextView) holder.getView(R.id.txt_date);
        TextView num = (TextView) holder.getView(R.id.txt_num);
        TextView location = (TextView) holder.getView(R.id.txt_location);
        TextView evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        TextView signUp = (TextView) holder.getView(R.id.txt_sign_up);
        LinearLayout evaluateLayout = (LinearLayout) holder.getView(R.id.ll_evaluate);
        // The item is held in a final local so each click listener launches with the item bound to
        // this row rather than one looked up later by position.
        final RecruitMake infoBean = mData.get(position);
        type.setText("项目分类:" + infoBean.getTypeName());
        area.setText("项目类别:" + infoBean.getCategoryName());
        date.setText("施工部位:" + infoBean.getPositionName());
        num.setText("开工日期:" + infoBean.getStartDate());
        location.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext, img, infoBean.getMainPicture(), 5);
        title.setText(infoBean.getName());
        // Shown here for every row; in evaluate mode the branch below hides it again unless the
        // item's flag is 5.
        evaluateLayout.setVisibility(View.VISIBLE);
        status.setText(infoBean.getFlagStr());
        status.setVisibility(View.VISIBLE);
        if (evaluateMode) {
            if (infoBean.getFlag() == 5) {
                evaluateLayout.setVisibility(View.VISIBLE);
            } else {
                evaluateLayout.setVisibility(View.GONE);
            }
            evaluate.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.GONE);
            // Listeners are set again on every bind, replacing the one left by the row's previous
            // item.
            evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, EvaluateList.class);
                    // All three extras are sent as strings by appending an empty string, so a
                    // numeric id such as 12 arrives as "12".
                    i.putExtra("workId", infoBean.getId() + "");
                    i.putExtra("type", infoBean.getType() + "");
                    i.putExtra("projecttypeid", infoBean.getProjectTypeId() + "");
                    mContext.startActivity(i);
                }
            });
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.VISIBLE);
            evaluate.setVisibility(View.GONE);
            signUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, EnlistAct.class);
                    i.putExtra("workId", infoBean.getId() + "");
                    // Unlike the evaluate branch, mode and type are put with their own types
                    // rather than as strings, so EnlistAct must read them with matching getters.
                    i.putExtra("mode", infoBean.getSettlementMode());
                    i.putExtra("type", infoBean.getType());
                    mContext.startActivity(i);
                }
            });
        }

    }

    @Override
    public int initLayoutId(int type) {
        // The view type is ignored; every row uses this layout.
        return R.layout.item_recruit_make_v2;
    }
}
