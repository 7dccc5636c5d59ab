/*
 * Shows one row per uploader with avatar and name, and under it a vertical nested list of that
 * uploader's recorded videos. setViewInfo creates the inner VideoAdapter once per row's
 * RecyclerView and on later binds only swaps its data, so rebinding a row refills the existing
 * inner list instead of building a new adapter. Tapping a video starts VideoPlayActivity with that
 * file's URL.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.diy.VideoPlayActivity;
import com.obtato.live.mvp.model.LivePartVideoEntity;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;

public class LivePartVideoWatchAd extends BaseAdapter<LivePartVideoEntity> {
    private String projectName;
    private String partName;

    public LivePartVideoWatchAd(Context context, String projectName) {
        super(context, new ArrayList<>(), R.layout.item_live_part_video_watch);
        this.projectName = projectName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    @Override
    public void setViewInfo(com.obtato.live.mvp.adapter.ViewHolder holder, LivePartVideoEntity item, int position) {

        ImageView iv_head = (ImageView) holder.findViewById(R.id.iv_head);
        holder.setText(R.id.tv_name, item.getUserName());
        ImageLoader.loadCircleImage(mContext, iv_head, item.UserHeadImage);

        RecyclerView rcv_video = (RecyclerView) holder.findViewById(R.id.rcv_video);
        // A RecyclerView without an adapter has not been set up yet; this check makes the layout
        // manager and adapter setup happen once per inner list.
        if (rcv_video.getAdapter() == null) {
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer one.
            rcv_video.setNestedScrollingEnabled(false);
            rcv_video.setLayoutManager(new LinearLayoutManager(mContext));
            new VideoAdapter().bindToRecyclerView(rcv_video);
        }
        ((VideoAdapter) rcv_video.getAdapter()).setLivePartVideoEntity(item);

    }

    public class VideoAdapter extends BaseQuickAdapter<LivePartVideoEntity.FileListBean, BaseViewHolder> {
        private LivePartVideoEntity item;

        public VideoAdapter() {
            super(R.layout.item_live_part_video);
        }

        /**
         * Keeps the entity and replaces the inner list's rows with its file list through
         * setNewData.
         */
        public void setLivePartVideoEntity(LivePartVideoEntity livePartVideoEntity) {
            this.item = livePartVideoEntity;
            setNewData(livePartVideoEntity.getFileList());
        }

        @Override
        protected void convert(BaseViewHolder helper, LivePartVideoEntity.FileListBean item) {
            // 封面
            ImageView iv_frame = helper.getView(R.id.iv_frame);
            // The corner radius is 5 dp converted to pixels for the current screen.
            ImageLoader.loadRoundImage(mContext, iv_frame, item.getImgURL(), UIUtil.dp2px(5), 0);
            // 位置
            helper.setText(R.id.tv_location, item.ConstructionAddress);
            helper.setText(R.id.tv_duration, item.getDuration());
            // The player gets the file URL and a fixed title, not the project or part name.
            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("url", item.getFileURL());
                intent.putExtra("name", "可视化施工回放");
                mContext.startActivity(intent);
            });
        }
    }


}
