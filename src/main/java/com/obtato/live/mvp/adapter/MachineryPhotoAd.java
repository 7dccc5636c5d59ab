/*
 * Photo grid for ProjectTool.Reslist entries: each item_issue_photo cell loads the entry's image
 * URL. Unless is is set or mType is 1, a trailing cell shows the add placeholder. Cells for real
 * entries show a close icon except when is is true.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class MachineryPhotoAd extends BaseListAdapter<ProjectTool.Reslist> {

    private int mType = 0;

    private boolean is = false;

    public MachineryPhotoAd(Context context, List<ProjectTool.Reslist> data) {
        super(context, data);
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public int getCount() {
        if (is){
            return super.getCount();
        }else {
        if (mType ==1){
            return super.getCount();
        }else {
            // one extra cell for the "add" button
            return super.getCount()+1;
        }
        }
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_issue_photo;
    }

    @Override
    public void initChildViews(com.obtato.live.adapter.ViewHolder holder, final int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
        iv_close.setVisibility(View.GONE);

        // The add cell is the one at index mData.size(), which exists only when getCount added
        // one. It gets an empty URL with the ic_add_iv fallback and keeps its close icon hidden.
        if(position==mData.size())
        {
            ImageLoader.loadRoundImage(mContext,iv,"",0,R.mipmap.ic_add_iv);
        }else {
            iv_close.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(mContext,iv,mData.get(position).getImgURL(),5);
        }
        if (is){
            iv_close.setVisibility(View.GONE);
        }

    }
}
