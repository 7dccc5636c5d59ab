/*
 * Binds AuthenticationAct's remark text and next button to their layout views and clears both
 * references on unbind. No click handler is attached here, because the activity sets its own.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class AuthenticationAct$$ViewBinder<T extends AuthenticationAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each lookup is required, so a missing id or a view of the wrong type throws during bind.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvRemark = null;
    target.btnNext = null;
  }
}
