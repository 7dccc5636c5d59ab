/*
 * Binds AddBankCardAct's three input fields and its label to views in the layout, and routes taps
 * on the submit view to onViewClicked(View). bind needs the layout to exist already, because every
 * lookup is required and a missing id fails the bind. unbind clears the same four fields.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class AddBankCardAct$$ViewBinder<T extends AddBankCardAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent and puts the quoted description in its
    // message. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.et_subbranch, "field 'etSubbranch'");
    target.etSubbranch = finder.castView(view, R.id.et_subbranch, "field 'etSubbranch'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.txt_submit, "method 'onViewClicked'");
    // The debouncing listener suppresses rapid repeat taps, which helps keep a quick double tap
    // from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.etName = null;
    target.etCard = null;
    target.etSubbranch = null;
    target.tvName = null;
  }
}
