/*
 * Binds each recruitment entry to a row of the item_recruit_make_v4 layout. The row shows labelled
 * type, category, position and start-date lines, an underlined address, a rounded main picture and
 * the name. An evaluation link appears only when the enroll flag is 13 and the flag is 5, and its
 * text depends on whether getUserEvaluate is zero. The is field, set through setIs, decides
 * whether the enroll status text shows. Tapping the link opens PublishRatAct or SeeRatAct with the
 * entry attached under "obj".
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

public class HomeRecomV4Ad extends BaseListAdapter<RecruitMakeBean.InfoBean> {

    /**
     * False by default, so the status text stays hidden until setIs(true) is called; the value is
     * read on each bind, so a change reaches only rows bound after it.
     */
    private boolean is = false;

    public HomeRecomV4Ad(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_make_v4;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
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

        // position indexes straight into mData, so it must be below the list size; this adapter
        // adds no extra rows.
        final RecruitMakeBean.InfoBean infoBean = mData.get(position);

        txt_type.setText("项目分类:" + infoBean.getTypeName());


        txt_area.setText("项目类别:" + infoBean.getCategoryName());

        txt_date.setText("施工部位:" + infoBean.getPositionName());
        //开工日期
        txt_num.setText("开工日期:" + infoBean.getStartDate());
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it
        // to the flags already set.
        txt_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txt_location.setText(infoBean.getAddress());
        //项目首图
        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), 5);
        //项目名称
        txt_title.setText(infoBean.getName());

        // Both conditions must hold, and the else branch hides the link explicitly so a recycled
        // row does not keep it from an earlier entry.
        if (infoBean.getProjectEnrollFlag() == 13 && infoBean.getFlag() == 5) {
            ll_evaluate.setVisibility(View.VISIBLE);
            if (infoBean.getUserEvaluate() == 0) {
                txt_evaluate.setText("评价");
            } else {
                txt_evaluate.setText("查看评价");
            }
        }else{
            ll_evaluate.setVisibility(View.GONE);
        }
        if (is) {
            txt_status.setVisibility(View.VISIBLE);
            txt_status.setText(infoBean.getProjectEnrollFlagStr());
        } else {
            txt_status.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's entry, so a reused view
        // always acts on the entry it now shows. A zero getUserEvaluate sends the id as workId,
        // and any other value sends the enroll id as enrollId; the "" prefix turns each id into a
        // string extra.
        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean.getUserEvaluate() == 0) {  //评价
                    Intent intent = new Intent(mContext, PublishRatAct.class);
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                } else {  //查看评价
                    Intent intent = new Intent(mContext, SeeRatAct.class);
                    intent.putExtra("enrollId", "" + infoBean.getEnrollid());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
