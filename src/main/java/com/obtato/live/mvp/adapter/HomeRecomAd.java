/*
 * Binds RecruitMake entries to item_recruit_make_v3 rows: labelled project fields, an image, the
 * title and the address. An evaluate row appears only for items in one enrollment state. Its
 * button opens either the screen that publishes a rating or the one that shows it, depending on
 * whether the user has already rated. The is flag, set before binding, decides whether each item's
 * enrollment status text shows.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.PublishRatAct;
import com.obtato.live.act.SeeRatAct;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class HomeRecomAd extends BaseListAdapter<RecruitMake> {

    private boolean is = false;

    public HomeRecomAd(Context context, List<RecruitMake> data) {
        super(context, data);
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_recruit_make_v3;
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
        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);
        RecruitMake infoBean = mData.get(position);

        txt_type.setText("项目分类:"+infoBean.getTypeName());
        txt_area.setText("项目类别:"+infoBean.getCategoryName());
        txt_date.setText("施工部位:"+infoBean.getPositionName());
        txt_num.setText("开工日期:"+infoBean.getStartDate());
        // setFlags replaces the paint's whole flag set with 8, which in android.graphics.Paint is
        // UNDERLINE_TEXT_FLAG. The address is underlined and any other flags the text had are
        // cleared.
        txt_location.getPaint().setFlags(8);
        txt_location.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), 5);
        txt_title.setText(infoBean.getName());

        // Both conditions must hold: projectEnrollFlag 13 and flag 5. Any other pair, such as 13
        // with flag 1, hides the row.
        if (infoBean.getProjectEnrollFlag() == 13&&infoBean.getFlag()==5){
            ll_evaluate.setVisibility(View.VISIBLE);
            // userEvaluate 0 selects the first label; any other value, not only 1, selects the
            // second. The click handler tests the same value, so the label and the screen opened
            // always agree.
            if (infoBean.getUserEvaluate() == 0){
                txt_evaluate.setText("评价");
            }else {
                txt_evaluate.setText("查看评价");

            }
        }else {
            ll_evaluate.setVisibility(View.GONE);
        }

        if (is){
            txt_status.setVisibility(View.VISIBLE);
            txt_status.setText(infoBean.getProjectEnrollFlagStr());
        }else {
            txt_status.setVisibility(View.GONE);

        }

        // Bound even while the row is hidden. Both branches pass a copy of the item as "obj", as
        // the RecruitMakeBean.InfoBean the rating screens read.
        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The publish screen gets the item id as workId, the view screen gets the enrollid
                // as enrollId, and both are turned into strings by joining them with an empty
                // string.
                if (infoBean.getUserEvaluate() == 0){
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
