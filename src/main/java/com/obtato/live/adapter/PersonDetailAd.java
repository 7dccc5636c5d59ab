/*
 * Binds recruitment records into item_recruit_make_v3 rows with project labels, an underlined
 * address, a rounded cover and an optional status line. Unlike JobItemAd it has no sign-up,
 * work-bench or reconnect actions. The only action is the evaluate button, shown when the project
 * enroll flag is 13 and the flag is 5. setIs toggles the status line, and the evaluate tap opens
 * either the rating form or the rating view depending on whether the record is already evaluated.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class PersonDetailAd extends BaseListAdapter<RecruitMakeBean.InfoBean> {

    /**
     * When true, rows show getProjectEnrollFlagStr in the status view; false by default, and a
     * change only shows on the next bind.
     */
    private boolean is = false;

    public void setIs(boolean is) {
        this.is = is;
    }

    public PersonDetailAd(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        TextView title = (TextView) holder.getView(R.id.txt_title);
        TextView status = (TextView) holder.getView(R.id.txt_status);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView type = (TextView) holder.getView(R.id.txt_type);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_date = (TextView) holder.getView(R.id.txt_date);
        TextView txt_num = (TextView) holder.getView(R.id.txt_num);
        TextView txt_location = (TextView) holder.getView(R.id.txt_location);


        TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);

        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);

        final RecruitMakeBean.InfoBean infoBean = mData.get(position);
        type.setText("项目分类:" + infoBean.getTypeName());
        txt_area.setText("项目类别:" + infoBean.getCategoryName());
        txt_date.setText("施工部位:" + infoBean.getPositionName());
        txt_num.setText("开工日期:" + infoBean.getStartDate());
        txt_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_location.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext,iv, infoBean.getMainPicture(),5);
        title.setText(infoBean.getName());

        // Both values must match: for example project enroll flag 13 with flag 4 hides the
        // evaluate row. The label follows the same getUserEvaluate test the click handler uses.
        if (infoBean.getProjectEnrollFlag() == 13&& infoBean.getFlag() == 5) {
            ll_evaluate.setVisibility(View.VISIBLE);
            if (infoBean.getUserEvaluate()==0){
                txt_evaluate.setText("评价");
            }else {
                txt_evaluate.setText("查看评价");
            }
        }else {
            ll_evaluate.setVisibility(View.GONE);
        }



        if (is) {
            status.setVisibility(View.VISIBLE);
            status.setText(infoBean.getProjectEnrollFlagStr());
        } else {
            status.setVisibility(View.GONE);
        }


        // Attached even when the row is hidden; at tap time a getUserEvaluate of 0 opens the
        // rating form keyed by record id, any other value the rating view keyed by enroll id, both
        // with the record as "obj".
        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean.getUserEvaluate()==0){
                    Intent intent = new Intent(mContext, PublishRatAct.class);
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, SeeRatAct.class);
                    intent.putExtra("enrollId", "" + infoBean.getEnrollid());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int initLayoutId(int pos) {

        return R.layout.item_recruit_make_v3;
    }

}
