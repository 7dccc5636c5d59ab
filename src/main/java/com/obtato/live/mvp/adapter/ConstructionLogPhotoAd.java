/*
 * Grid adapter for construction-log photos. Each ConstructionLog.Reslist entry becomes an
 * item_issue_photo cell showing its file URL, and an extra trailing cell can show an add
 * placeholder. The two setters decide the cell count and the close icon, and they take effect on
 * the next getCount and bind.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class ConstructionLogPhotoAd extends BaseListAdapter<ConstructionLog.Reslist> {

    private int mType = 0;

    private boolean is = false;

    public ConstructionLogPhotoAd(Context context, List<ConstructionLog.Reslist> data) {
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
        // When is is set or mType is 1, the count equals the data size; otherwise it is one more.
        // Example: 3 photos with is false and mType 0 give 4 cells, and cell 3 is the add cell.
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

        if(position==mData.size())
        {
            ImageLoader.loadRoundImage(mContext,iv,"",0,R.mipmap.ic_add_iv);
        }else {
            iv_close.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(mContext,iv,mData.get(position).getFileURL(),5);
        }
        if (is){
            iv_close.setVisibility(View.GONE);
        }

    }
}
