/*
 * Binds JobRecomBean records into the same item_fm_home layout as JobItemFmAd, adding fixed label
 * prefixes before the construction position and the start date. The cover image, title and address
 * are filled the same way, and rows have no click handling.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.JobRecomBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class JobRecomAd extends BaseListAdapter<JobRecomBean.InfoBean> {

    public JobRecomAd(Context context, List<JobRecomBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_recomend);
        TextView name = (TextView) holder.getView(R.id.txt_title);
        TextView pos = (TextView) holder.getView(R.id.txt_content);
        TextView start_date = (TextView) holder.getView(R.id.txt_date);
        TextView location = (TextView) holder.getView(R.id.txt_location);

        JobRecomBean.InfoBean infoBean = mData.get(position);
        // The title is left unchanged for an empty or null name; names longer than 19 characters
        // keep their first 18, so 20 characters become 18 and 19 stay whole.
        if (!TextUtils.isEmpty(infoBean.getName())) {
            String name_str = infoBean.getName();

            if (name_str.length() > 19) {
                name_str = name_str.substring(0, 18);
            }
            name.setText(name_str);
        }
        pos.setText("施工部位："+infoBean.getPositionName());
        // The "" prefix turns a null image URL into the string "null" before it reaches the
        // loader.
        ImageLoader.loadRoundImage(mContext,iv,""+infoBean.getImgURL(),null,5);
        start_date.setText("开工日期："+infoBean.getStartDate());
        location.setText(infoBean.getFullAddress());
    }

    @Override
    public int initLayoutId(int pos) {
        return R.layout.item_fm_home;
    }
}
