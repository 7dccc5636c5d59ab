/*
 * Shows a grid of picture URLs, each loaded with rounded corners of radius 5. The layout's close
 * icon is hidden on every cell, so only the pictures show.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class ClausePictureItemAd extends BaseListAdapter<String> {
    public ClausePictureItemAd(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        ImageView iv = holder.getView(R.id.iv);
        ImageView iv_close = holder.getView(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        ImageLoader.loadRoundImage(mContext,iv,mData.get(position),null, 5);
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_issue_photo;
    }
}
