/*
 * ButterKnife binder for DiyAct. After the base binder runs, it binds the ll_diy container to
 * llDiy, and unbind clears that field after the base unbind.
 */
package com.obtato.live.mvp.diy;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class DiyAct$$ViewBinder<T extends DiyAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.llDiy = finder.castView(finder.findRequiredView(source, R.id.ll_diy, "field 'llDiy'"), R.id.ll_diy, "field 'llDiy'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.llDiy = null;
  }
}
