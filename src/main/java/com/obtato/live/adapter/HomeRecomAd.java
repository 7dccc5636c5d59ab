/*
 * Binds recommended project cards with a rounded image, a title capped in length, the
 * construction-part and start-date lines, and the full address.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.HomeRecomBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class HomeRecomAd extends BaseListAdapter<HomeRecomBean.InfoBean> {
    public HomeRecomAd(Context context, List<HomeRecomBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public int initLayoutId(int type) {
        return R.layout.item_fm_home;
    }

    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        ImageView ivRecomend = (ImageView) holder.getView(R.id.iv_recomend);
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);
        TextView txtContent = (TextView) holder.getView(R.id.txt_content);
        TextView txtDate = (TextView) holder.getView(R.id.txt_date);
        TextView txtLocation = (TextView) holder.getView(R.id.txt_location);
        HomeRecomBean.InfoBean bean = mData.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            String name=bean.getName();
            // Names longer than 14 characters keep only their first 13, so a 20-character name
            // shows 13 characters and a 14-character name shows in full.
            if(name.length()>14){
                name=name.substring(0,13);
            }
            txtTitle.setText(name);
        }
        txtContent.setText("施工部位："+bean.getPositionName());
        // Concatenation always passes a String; a null URL becomes the text "null".
        ImageLoader.loadRoundImage(mContext, ivRecomend, "" + bean.getImgURL(), null, 5);
        txtDate.setText("开工日期："+bean.getStartDateStr());
        txtLocation.setText(bean.getFullAddress());
    }
}
