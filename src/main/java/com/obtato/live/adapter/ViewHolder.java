/*
 * Holds one inflated row view and caches its child views so adapters can reuse rows. getHolder
 * inflates a new holder when there is no convert view, and otherwise recovers the holder stored in
 * the view's tag. getView memoises findViewById results per id.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<>();
        this.mPosition = position;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView = view;
        // The tag is how getHolder finds this holder again on a recycled view; a convert view not
        // built here would fail the cast there.
        mConvertView.setTag(this);
    }


    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent,
                                       int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // On reuse layoutId is ignored and only the position is updated, so the cached
            // children belong to the layout the view was first inflated with.
            holder.mPosition = position;
        }
        return holder;
    }

    // Looks the view up once and caches it by id
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's declared type must match the real view, or the assignment
        // throws ClassCastException. An id missing from the layout is cached as null and searched
        // again on the next call.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
