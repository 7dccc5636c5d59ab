/*
 * Shows payment pictures for editing, plus an add tile after the last one unless mType is 1.
 * getCount adds that tile, and initChildViews treats position mData.size() as it, showing the
 * ic_add_iv image with no delete icon. Other positions load the picture's image URL with rounded
 * corners and show the delete icon.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.bean.PayPictureBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class IssuePhotoAd1 extends BaseListAdapter<PayPictureBean> {

    /**
     * 0 by default, which keeps the add tile; after setmType(1), three pictures give three rows
     * instead of four.
     */
    private int mType = 0;


    public void setmType(int mType) {
        this.mType = mType;
    }

    public IssuePhotoAd1(Context context, List<PayPictureBean> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        if (mType == 1) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }

    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_issue_photo;
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {
        ImageView img = (ImageView) holder.getView(R.id.iv);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_close);
        // Hidden first so that a recycled view now showing the add tile does not keep the delete
        // icon.
        iv_delete.setVisibility(View.GONE);
        // Only reachable when getCount added the tile; with mType 1 the positions stop below
        // mData.size().
        if (position == mData.size()) {//加号
            ImageLoader.loadRoundImage(mContext, img, "", 0, R.mipmap.ic_add_iv);
        } else {
            iv_delete.setVisibility(View.VISIBLE);

            ImageLoader.loadRoundImage(mContext, img, mData.get(position).getImgUrl(), 5);
        }
    }
}
