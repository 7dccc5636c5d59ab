/*
 * Wires the views of ActLiveList's layout onto its fields, and the date row's click onto its
 * handler, after the BaseAct binder has bound its own views. For each id, bind looks the view up
 * in source, fails if it is absent, casts it to the field's type and stores it. unbind clears the
 * same five fields, so the activity no longer holds the views after teardown.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

public class ActLiveList$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.ActLiveList> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked, so a
    // double tap does not open the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.rvView = null;
    target.tvDefault = null;
    target.llDefault = null;
    target.txtDate = null;
    target.llDate = null;
  }
}
