/*
 * Binds EmailAct's email input and next button, and sends taps on that button to
 * onViewClicked(View) through a debouncing listener. unbind clears both fields.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class EmailAct$$ViewBinder<T extends EmailAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ed_number, "field 'edNumber'");
    target.edNumber = finder.castView(view, R.id.ed_number, "field 'edNumber'");
    // The button is both a field and a click source, so one required lookup feeds both the cast
    // and the listener, and the description names both uses.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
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
    target.edNumber = null;
    target.btnNext = null;
  }
}
