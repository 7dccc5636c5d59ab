/*
 * ButterKnife binder for DiyViewV16. It looks up iv_src, view_flipper and ll_view in source, casts
 * each to its field's type and assigns it, and unbind sets all three back to null. A missing id
 * fails at bind, naming the field.
 */
package com.obtato.live.mvp.diy;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class DiyViewV16$$ViewBinder<T extends DiyViewV16> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ivSrc = finder.castView(finder.findRequiredView(source, R.id.iv_src, "field 'ivSrc'"), R.id.iv_src, "field 'ivSrc'");
    target.viewFlipper = finder.castView(finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'"), R.id.view_flipper, "field 'viewFlipper'");
    target.llView = finder.castView(finder.findRequiredView(source, R.id.ll_view, "field 'llView'"), R.id.ll_view, "field 'llView'");
  }

  @Override public void unbind(T target) {
    target.ivSrc = null;
    target.viewFlipper = null;
    target.llView = null;
  }
}
