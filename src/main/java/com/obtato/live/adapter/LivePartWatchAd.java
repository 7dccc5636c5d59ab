/*
 * Lists live construction entries, each row showing the uploader's avatar and name plus the cover
 * and address of the entity's first file. Only the play icon is clickable. It opens ActView with
 * the URL, stream name, part name and address of that first file, the uploader's avatar and name,
 * and the project name given to the constructor.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.model.LivePartWatchEntity;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;

public class LivePartWatchAd extends BaseAdapter<LivePartWatchEntity> {
    private String projectName;
    private String partName;

    public LivePartWatchAd(Context context, String projectName) {
        super(context, new ArrayList<>(), R.layout.item_live_part_watch);
        this.projectName = projectName;
    }

    @Deprecated
    public void setPartName(String partName) {
        this.partName = partName;
    }

    @Override
    public void setViewInfo(com.obtato.live.mvp.adapter.ViewHolder holder, LivePartWatchEntity item, int position) {
        ImageView iv_head = (ImageView) holder.findViewById(R.id.iv_head);
        ImageView iv_frame = (ImageView) holder.findViewById(R.id.iv_frame);
        ImageLoader.loadCircleImage(mContext, iv_head, item.UserHeadImage);
        // Only the first file is used, so each entity needs a non-empty file list; an empty one
        // makes get(0) throw while binding.
        LivePartWatchEntity.FileListBean fileListBean = item.getFileList().get(0);
        ImageLoader.loadRoundImage(mContext, iv_frame, fileListBean.getImgURL(), UIUtil.dp2px(5), 0);
        holder.setText(R.id.tv_name, item.getUserName());
        // 位置
        holder.setText(R.id.tv_location, fileListBean.ConstructionAddress);
        holder.findViewById(R.id.iv_play).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ActView.class);
            intent.putExtra("url", fileListBean.getFileURL());
            intent.putExtra("ProjectName", projectName);
            // The part name sent comes from the file's PositionName, not from setPartName.
            intent.putExtra("partName", fileListBean.PositionName);
            intent.putExtra("location", fileListBean.ConstructionAddress);
            intent.putExtra("headUrl", item.UserHeadImage);
            intent.putExtra("username", item.getUserName());
            // StreamId is the file's stream name, sent alongside its file URL.
            intent.putExtra("StreamId", fileListBean.getStreamName());
            mContext.startActivity(intent);
        });
    }


}
