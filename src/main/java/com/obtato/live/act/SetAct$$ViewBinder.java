/*
 * Binds the txt_bank_card view to SetAct.txtBankCard, failing if the view is missing, and clears
 * the field again on unbind so the activity no longer holds that view.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;

// Generated code from Butter Knife. Do not modify!
public class SetAct$$ViewBinder<T extends SetAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_bank_card, "field 'txtBankCard'");
    target.txtBankCard = finder.castView(view, R.id.txt_bank_card, "field 'txtBankCard'");
  }

  @Override public void unbind(T target) {
    target.txtBankCard = null;
  }
}
