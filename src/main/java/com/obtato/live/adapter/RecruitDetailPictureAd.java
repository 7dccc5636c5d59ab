/*
 * Binds picture entries to photo tiles that load each entry's URL as a rounded image, with the
 * tile's close icon hidden.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.bean.PictureDetailBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

/**
 * 列表项
 */

public class RecruitDetailPictureAd extends BaseListAdapter<PictureDetailBean> {
    public RecruitDetailPictureAd(Context context, List<PictureDetailBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
        // The close icon is hidden on every bind, so no tile in this list ever shows it, even when
        // a row is reused.
        iv_close.setVisibility(View.GONE);
        ImageLoader.loadRoundImage(mContext, iv, mData.get(position).getUrl(), null, 5);
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_issue_photo;
    }
}
