/*
 * Binds the two @Bind fields of BankCardListAct: bind finds each view by its id in source,
 * throwing if it is absent, and casts it to the field's type; unbind sets both fields back to
 * null.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class BankCardListAct$$ViewBinder<T extends BankCardListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.llDefault = null;
    target.lvList = null;
  }
}
