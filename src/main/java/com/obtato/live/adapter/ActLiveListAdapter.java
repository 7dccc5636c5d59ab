/*
 * Binds each LivePlayBack item to a list row holding the user's name and circular avatar, a watch
 * button and a strip of playback thumbnails. Tapping the avatar opens PersonDetailAct for that
 * user. The watch button shows only when getFileList_z() has entries, and it opens ActView on the
 * first of them with the project name given to the constructor. Each thumbnail stands for one
 * getFileList() entry and opens VideoPlayActivity on its own file. The thumbnail strip is cleared
 * and rebuilt on every bind.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.PersonDetailAct;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.diy.VideoPlayActivity;
import com.obtato.live.mvp.model.Live;
import com.obtato.live.mvp.model.LivePlayBack;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class ActLiveListAdapter extends BaseAdapter<LivePlayBack> {

    /**
     * Project name from the constructor, passed to ActView with every watch-button tap.
     */
    private String ProjectName;

    public ActLiveListAdapter(Context context, List<LivePlayBack> mData, int mLayoutId, String name) {
        super(context, mData, mLayoutId);
        ProjectName = name;
    }

    @Override
    public void setViewInfo(com.obtato.live.mvp.adapter.ViewHolder holder, final LivePlayBack data, final int position) {
        LinearLayout ll_LiveRecord = holder.findViewById(R.id.ll_LiveRecord);
        LinearLayout ll_PlayBack = holder.findViewById(R.id.ll_PlayBack);
        ImageView iv_Head = holder.findViewById(R.id.iv_Head);
        holder.setText(R.id.tv_Name,data.getUserName());
        ImageLoader.loadCircleImage(mContext,iv_Head,data.getImg());
        TextView tv_See_Play = holder.findViewById(R.id.tv_See_Play);
        iv_Head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonDetailAct.class);
                // The user id is turned into a String by concatenation before it is sent as the
                // "workId" extra.
                intent.putExtra("workId", data.getUserId() + "");
                mContext.startActivity(intent);
            }
        });
        // An empty getFileList_z() hides the watch button, so its click handler below, which reads
        // element 0, only runs when that list has at least one entry.
        if(data.getFileList_z().size()==0){
            tv_See_Play.setVisibility(View.GONE);
        }else {
            tv_See_Play.setVisibility(View.VISIBLE);
        }
        tv_See_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActView.class);
                intent.putExtra("url",data.getFileList_z().get(0).getFileURL());
                intent.putExtra("ProjectName", ProjectName);
                intent.putExtra("headUrl", data.getImg());
                intent.putExtra("username", data.getUserName());
                intent.putExtra("StreamId",data.getId());
                mContext.startActivity(intent);
            }
        });
        // Rows are reused, so the thumbnails added by an earlier bind are removed first; without
        // this a recycled row would keep the previous item's videos and add these after them.
        ll_PlayBack.removeAllViews();
        if (data.getFileList().size() == 0) {
            ll_LiveRecord.setVisibility(View.GONE);
        } else {
            ll_LiveRecord.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getFileList().size(); i++) {
                // Inflated with no parent, so the layout's own root layout params are dropped and
                // the params set below take their place.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.rl_video_playback,null);
                ImageView iv_Video = inflate.findViewById(R.id.iv_Video);
                ImageLoader.loadRoundImage(mContext,iv_Video,data.getFileList().get(i).getImgURL(), 5);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 30 pixels of space before each thumbnail, the first one included.
                lp.leftMargin = 30;
                inflate.setLayoutParams(lp);
                ll_PlayBack.addView(inflate);
                // A copy of the loop index that the click handler can capture; e.g. the third
                // thumbnail keeps finalI 2 and plays getFileList().get(2).
                int finalI = i;
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("url", data.getFileList().get(finalI).getFileURL());
                        intent.putExtra("name", "可视化施工回放");
                        mContext.startActivity(intent);
                    }
                });
            }
        }

    }


}
