/*
 * Wraps one inflated item view for a RecyclerView and caches child lookups by id in a SparseArray,
 * so repeated binds reuse views found earlier. The set methods all go through findViewById, skip
 * silently when the id is missing, and return the holder so calls can be chained.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

/**
 * (RecyclerView)通用ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private View mView;
    private SparseArray<View> mItemViews;

    public ViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        mItemViews = new SparseArray<>();
    }

    /**
     * Inflates against the parent without attaching to it, so the root's layout parameters are
     * resolved from the parent as RecyclerView expects.
     */
    public static ViewHolder getViewHolder(Context context, int layoutID, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(layoutID, parent, false);
        return new ViewHolder(root);
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, so the item falls back to
     * default layout parameters.
     */
    public static ViewHolder getViewHolder(Context context, int layoutID) {
        View root = LayoutInflater.from(context).inflate(layoutID, null);
        return new ViewHolder(root);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mItemViews.get(viewId);
        // A missing id stores null, which the next call reads as a miss and searches for again.
        if (view == null) {
            view = mView.findViewById(viewId);
            mItemViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // The cast throws if the id belongs to a view that is not a TextView.
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setText(int viewId, int stringId) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            view.setText(stringId);
        }
        return this;
    }

    public ViewHolder setImage(int viewId, String url) {
        // Uses 5, the same value RecruitAd passes to loadRoundImage.
        return setImage(viewId, url, 5);
    }

    public ViewHolder setImage(int viewId, String url, int borderWidth) {
        ImageView view = (ImageView) findViewById(viewId);
        if (view != null) {
            ImageLoader.loadRoundImage(UIUtil.getContext(), view, url, borderWidth);
        }
        return this;
    }

    public ViewHolder setDrawable(int viewId, int resId) {
        ImageView view = (ImageView) findViewById(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public ViewHolder setImageByCorner(int viewId, String url) {
        ImageView view = (ImageView) findViewById(viewId);
        if (view != null) {
            ImageLoader.loadCircleImage(UIUtil.getContext(), view, url);
        }
        return this;
    }

}
