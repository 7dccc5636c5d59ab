// Stand-in for the XRecyclerView library (not served by any registry): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that calls onRefresh when pulled down at its top and onLoadMore when scrolled to
 * its end. Either stays busy until refreshComplete(). The adapter is not wrapped, so getAdapter()
 * returns the one that was set.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Ends a refresh or a load-more, so the next pull or scroll to the end can start one. */
    public void refreshComplete() {
        refreshing = false;
        loading = false;
    }

    /** Starts a refresh as if pulled down. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing || loading || loadingListener == null) return;
        refreshing = true;
        loadingListener.onRefresh();
    }

    /** Starts loading more as if scrolled to the end. */
    public void loadMore() {
        if (!loadingMoreEnabled || refreshing || loading || loadingListener == null) return;
        loading = true;
        loadingListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter adapter = getAdapter();
        if (state == SCROLL_STATE_IDLE && adapter != null && adapter.getItemCount() > 0
                && !canScrollVertically(1)) {
            loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (e.getY() - downY > slop * 4 && !canScrollVertically(-1)) refresh();
        }
        return super.onTouchEvent(e);
    }
}
