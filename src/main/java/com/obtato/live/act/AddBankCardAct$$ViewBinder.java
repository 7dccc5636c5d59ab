/*
 * Binds the five views of AddBankCardAct for ButterKnife. bind looks up each id in the source and
 * assigns the cast view to the matching package-visible field, and unbind sets those same five
 * fields back to null.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class AddBankCardAct$$ViewBinder<T extends com.obtato.live.act.AddBankCardAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.et_subbranch, "field 'etSubbranch'");
    target.etSubbranch = finder.castView(view, R.id.et_subbranch, "field 'etSubbranch'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  /**
   * Clears exactly the fields bind assigned, so any use of them after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.txtSubmit = null;
    target.etName = null;
    target.etCard = null;
    target.etSubbranch = null;
    target.tvName = null;
  }
}
