/*
 * Draws the nine dots of a gesture-lock pad and fills each dot whose label occurs in the current
 * code string.
 */
package com.obtato.live.adapter;

import android.content.Context;

import com.obtato.live.R;

import java.util.List;

/**
 * 手势密码适配器
 */
public class GestureLockAd extends BaseListAdapter<String> {
    private String code = "";

    public GestureLockAd(Context context, List<String> data) {
        super(context, data);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // Redraws at once so the filled dots follow the code as it grows.
        notifyDataSetChanged();
    }

    @Override
    public int initLayoutId(int type) {
        return R.layout.item_gesture_lock;
    }

    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        // This is a substring test, so code "315" fills the cells labelled "1", "3" and "5".
        if(code.contains(mData.get(position))){
            holder.getView(R.id.view).setBackgroundResource(R.drawable.bg_btn_round);
        }else{
            holder.getView(R.id.view).setBackgroundResource(R.drawable.bg_btn_round_v2);
        }
    }

    @Override
    public int getCount() {
        // Always nine cells whatever the data size, so the data needs at least nine labels.
        return 9;
    }
}
