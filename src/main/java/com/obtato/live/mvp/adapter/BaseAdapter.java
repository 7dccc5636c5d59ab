/*
 * Generic RecyclerView adapter that inflates every row from the one layout id given at
 * construction and leaves filling the row to subclasses through setViewInfo. After each bind it
 * attaches a row click listener. That listener forwards the row view, its item and the position
 * captured at bind time to an optional OnItemClickListener.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDataList;
    protected OnItemClickListener onItemClickListener;
    private int mLayoutId;

    public BaseAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    /**
     * Swaps in the list reference without copying it, then redraws every row. Passing null makes
     * getItemCount report 0.
     */
    public void updateData(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, mLayoutId, parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final T data = mDataList.get(position);

        setViewInfo(holder, data, position);

        final View itemView = holder.itemView;
        if (itemView == null) return;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so one set after binding still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemView, data, position);
                }
            }
        });

    }

    public abstract void setViewInfo(ViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, Object data, int position);
    }

}
