/*
 * Binds LiveMakerDialog's close icon, list and title text from the view it is given. It has no
 * base binder, so it handles only these three fields and clears all of them on unbind.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class LiveMakerDialog$$ViewBinder<T extends LiveMakerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.tv_dia_name, "field 'tvDiaName'");
    target.tvDiaName = finder.castView(view, R.id.tv_dia_name, "field 'tvDiaName'");
  }

  @Override public void unbind(T target) {
    target.ivClose = null;
    target.rvView = null;
    target.tvDiaName = null;
  }
}
