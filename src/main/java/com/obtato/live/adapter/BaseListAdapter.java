/*
 * Base for the list adapters in this package: it holds the data list and context. getView asks the
 * subclass for a layout id, obtains a ViewHolder for that layout and has the subclass fill it.
 * Subclasses only supply initLayoutId and initChildViews.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtato.live.util.LogUtil;

import java.util.List;

/**
 * Description： ListView适配器的基类
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Read by subclasses when binding; it may be null, which getCount reports as zero rows.
     */
    protected List<T> mData;
    protected Context mContext;

    public BaseListAdapter(Context context, List<T> data) {
        mData = data;
        mContext = context;
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; callers pass positions below getCount().
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Logs every position asked for and returns the position itself as the id.
        LogUtil.i("gradview的position父类",""+position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The layout is chosen per position, so one subclass can show different row layouts.
        int layoutId = initLayoutId(position);
        ViewHolder holder = ViewHolder.getHolder(mContext, convertView, parent, layoutId, position);

        initChildViews(holder, position);


        return holder.getConvertView();
    }

    public abstract void initChildViews(ViewHolder holder, int position);

    public abstract int initLayoutId(int position);


    /**
     * Replaces the list reference rather than copying into the old list, then redraws.
     */
    public void refreshView(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

}
