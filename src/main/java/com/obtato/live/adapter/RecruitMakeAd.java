/*
 * Binds recruiting projects to rows showing a title, main picture, category with position, area,
 * start date, head count, enrolled count, address and up to three worker avatars. Tapping the
 * lin_free area opens FreeUserAct with the project's id as the workId extra.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.FreeUserAct;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

/**
 * 招工类
 */
@Deprecated
public class RecruitMakeAd extends BaseListAdapter<RecruitMakeBean.InfoBean> {
    public RecruitMakeAd(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView txt_type = (TextView) holder.getView(R.id.txt_type);
        TextView txt_location = (TextView) holder.getView(R.id.txt_location);
        TextView txt_date = (TextView) holder.getView(R.id.txt_date);
        TextView txt_state = (TextView) holder.getView(R.id.txt_state);
        TextView txt_num = (TextView) holder.getView(R.id.txt_num);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_enrol_num = (TextView) holder.getView(R.id.txt_enrol_num);
        LinearLayout lin_free = (LinearLayout) holder.getView(R.id.lin_free);
        ImageView iv1 = (ImageView) holder.getView(R.id.iv1);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv2);
        ImageView iv3 = (ImageView) holder.getView(R.id.iv3);

        final RecruitMakeBean.InfoBean infoBean = mData.get(position);
        // The title text set here is replaced at the truncation step below, which is the text that
        // shows.
        txt_title.setText("项目名称:" + infoBean.getName());
        txt_type.setText("项目分类:" + infoBean.getCategoryName() + "-" + infoBean.getPositionName());
        // Labels and units are joined by string concatenation, so a null value shows as the text
        // null.
        txt_area.setText("施工面积:" + infoBean.getArea() + "㎡");
        txt_date.setText("开工日期:" + infoBean.getStartDate());
        txt_num.setText("招工人数:" + infoBean.getNumber() + "人");
        txt_enrol_num.setText("已报名:" + infoBean.getEnrollNumber() + "人");
        txt_location.setText(infoBean.getAddress());

        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), null, 5);
        // Names longer than 15 characters are cut to their first 14. A 20-character name shows 14
        // characters, while a name of 15 characters shows in full. getName must not return null,
        // since length is called on it.
        txt_title.setText("项目名称:" + (infoBean.getName().length() > 15 ? infoBean.getName().substring(0, 14) : infoBean.getName()));
        List<RecruitMakeBean.InfoBean.WorkersBean> workersData = infoBean.getWorkers();
        // Fills one avatar slot per worker, up to three. With more than three, the first three are
        // shown. All slots are cleared first, so slots without a worker stay empty.
        iv1.setImageDrawable(null);
        iv2.setImageDrawable(null);
        iv3.setImageDrawable(null);
        // An empty worker list loads no avatar, so all three slots stay cleared. getWorkers must
        // not return null, since size is called on it.
        if (workersData.size() == 1) {
            ImageLoader.loadRoundImage(mContext, iv1, workersData.get(0).getImage(), null, 30);

        } else if (workersData.size() == 2) {
            ImageLoader.loadRoundImage(mContext, iv1, workersData.get(0).getImage(), null, 30);
            ImageLoader.loadRoundImage(mContext, iv2, workersData.get(1).getImage(), null, 30);

        } else if (workersData.size() >= 3) {
            ImageLoader.loadRoundImage(mContext, iv1, workersData.get(0).getImage(), null, 30);
            ImageLoader.loadRoundImage(mContext, iv2, workersData.get(1).getImage(), null, 30);
            ImageLoader.loadRoundImage(mContext, iv3, workersData.get(2).getImage(), null, 30);
        }

        // The listener captures this row's item and is replaced on every bind, so a reused row
        // opens the project it currently shows.
        lin_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FreeUserAct.class);
                intent.putExtra("workId", "" + infoBean.getId());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_make;
    }
}
