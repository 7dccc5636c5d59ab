/*
 * Binds EnterPriseFailAct's remark label and next button to views from the layout by id, failing
 * if either view is missing, and clears both references on unbind.
 */
package com.obtato.live.act;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class EnterPriseFailAct$$ViewBinder<T extends EnterPriseFailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.btnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Once this runs, tvRemark and btnNext are null, so later code must not use them.
   */
  @Override public void unbind(T target) {
    target.tvRemark = null;
    target.btnNext = null;
  }
}
