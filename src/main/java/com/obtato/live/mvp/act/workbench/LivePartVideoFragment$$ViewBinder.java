/*
 * Finds the fragment's three views in the source by resource id, casts the list to XRecyclerView
 * and the message to TextView, and stores them in its fields; unbind sets the same fields back to
 * null.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;

public class LivePartVideoFragment$$ViewBinder<T extends LivePartVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rcvLivePart = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_live_part, "field 'rcvLivePart'"), R.id.rcv_live_part, "field 'rcvLivePart'");
        // llDefault is kept as a plain View, so it needs no cast.
        target.llDefault = (View) finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.tvDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'"), R.id.tv_default, "field 'tvDefault'");
    }

    @Override
    public void unbind(T target) {
        target.rcvLivePart = null;
        target.llDefault = null;
        target.tvDefault = null;
    }
}
