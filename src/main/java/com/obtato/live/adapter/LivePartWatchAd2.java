/*
 * Builds the same row as LivePartWatchAd on BaseQuickAdapter: avatar, name and the cover of the
 * entity's first file. Here the whole row is clickable, and the address shown and sent comes from
 * the entity itself rather than from the file. The context comes from the base adapter, so the
 * constructor takes only the project name passed on to ActView.
 */
package com.obtato.live.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.live.R;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.model.LivePartWatchEntity;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

public class LivePartWatchAd2 extends BaseQuickAdapter<LivePartWatchEntity, BaseViewHolder> {
    private String projectName;
    private String partName;

    public LivePartWatchAd2(String projectName) {
        super(R.layout.item_live_part_watch);
        this.projectName = projectName;
    }

    @Deprecated
    public void setPartName(String partName) {
        this.partName = partName;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePartWatchEntity item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_frame = helper.getView(R.id.iv_frame);
        ImageLoader.loadCircleImage(mContext, iv_head, item.UserHeadImage);
        // get(0) assumes a non-empty file list; an empty list throws when the row is bound.
        LivePartWatchEntity.FileListBean fileListBean = item.getFileList().get(0);
        ImageLoader.loadRoundImage(mContext, iv_frame, fileListBean.getImgURL(), UIUtil.dp2px(5), 0);
        helper.setText(R.id.tv_name, item.getUserName());
        // 位置
        helper.setText(R.id.tv_location, item.getConstructionAddress());
        // The lambda keeps this row's fileListBean and item, so each tap opens the stream of the
        // row that was tapped.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ActView.class);
            intent.putExtra("url", fileListBean.getFileURL());
            intent.putExtra("ProjectName", projectName);
            intent.putExtra("partName", fileListBean.PositionName);
            intent.putExtra("location", item.getConstructionAddress());
            intent.putExtra("headUrl", item.UserHeadImage);
            intent.putExtra("username", item.getUserName());
            intent.putExtra("StreamId", fileListBean.getStreamName());
            mContext.startActivity(intent);
        });
    }
}
