/*
 * Binds InspectTypeAct's type list into its rvType field after the base binder runs, and clears
 * that field on unbind after the base unbind.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class InspectTypeAct$$ViewBinder<T extends InspectTypeAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_type, "field 'rvType'");
    target.rvType = finder.castView(view, R.id.rv_type, "field 'rvType'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvType = null;
  }
}
