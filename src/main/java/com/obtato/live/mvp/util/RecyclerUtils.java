/*
 * Sets an XRecyclerView up for one of four pull modes. Each public method applies the same
 * progress styles through setStyle, sets the flags for pull-to-refresh and load-more, and then
 * attaches the given layout manager. The methods differ only in which flags are on: both, refresh
 * only, load-more only, or neither.
 */
package com.obtato.live.mvp.util;

import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * recyclerview util
 */

public class RecyclerUtils {

    /**
     * 设置 xrecyclerview 刷新与加载更多的进度样式
     *
     * @param xRecyclerView view
     */
    private static void setStyle(XRecyclerView xRecyclerView) {
        // Fixed style codes passed straight to XRecyclerView, so every list set up here shows the
        // same refresh and load-more indicators.
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
    }


    /**
     * 设置可以上拉，下拉都有动画的控件
     *
     * @param xRecyclerView view
     * @param lm            layoutmanager
     */
    public static void setPullFromBoth(XRecyclerView xRecyclerView, RecyclerView.LayoutManager lm) {

        setStyle(xRecyclerView);
        // Both pulls enabled, so the caller must handle refresh as well as load-more.
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);

        xRecyclerView.setLayoutManager(lm);


    }

    /**
     * 只设置下拉
     *
     * @param xRecyclerView view
     * @param lm            layoutmanager
     */
    public static void setPullFromStart(XRecyclerView xRecyclerView, RecyclerView.LayoutManager lm) {
        setStyle(xRecyclerView);
        // Refresh only; load-more is switched off explicitly rather than left at its previous
        // value.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLayoutManager(lm);
    }

    /**
     * 只设置上拉加载
     *
     * @param xRecyclerView view
     * @param lm            layoutmanager
     */
    public static void setPullFromEnd(XRecyclerView xRecyclerView, RecyclerView.LayoutManager lm) {
        setStyle(xRecyclerView);
        // Load-more only; pull-to-refresh is switched off explicitly.
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setPullRefreshEnabled(false);

        xRecyclerView.setLayoutManager(lm);
    }

    /**
     * 禁止上拉，下拉 操作
     *
     * @param xRecyclerView view
     * @param lm            layoutmanager
     */
    public static void setPullNone(XRecyclerView xRecyclerView, RecyclerView.LayoutManager lm) {
        // Styles are set even with both pulls off, so a flag the caller turns on later uses the
        // same indicators.
        setStyle(xRecyclerView);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLayoutManager(lm);
    }
}
