/*
 * Binds LivePartFragment's list, empty-state view, help panel and its close control. Only the list
 * is cast to its field type; the other three are stored as plain views. unbind clears all four
 * fields.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class LivePartFragment$$ViewBinder<T extends LivePartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rcv_live_part, "field 'rcvLivePart'");
    target.rcvLivePart = finder.castView(view, R.id.rcv_live_part, "field 'rcvLivePart'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = view;
    view = finder.findRequiredView(source, R.id.container_help, "field 'containerHelp'");
    target.containerHelp = view;
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = view;
  }

  @Override public void unbind(T target) {
    target.rcvLivePart = null;
    target.llDefault = null;
    target.containerHelp = null;
    target.tvClose = null;
  }
}
