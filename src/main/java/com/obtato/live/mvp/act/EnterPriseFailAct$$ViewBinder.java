/*
 * Looks up the tv_remark and btn_next views in the given source and stores them in the activity's
 * tvRemark and btnNext fields, after the base binder has bound its own views; unbind clears both
 * fields after the base unbind runs.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class EnterPriseFailAct$$ViewBinder<T extends EnterPriseFailAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ButterKnife's findRequiredView fails when the id is absent and castView fails on a wrong
    // view type, so a layout without these two views stops binding here.
    view = (View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvRemark = null;
    target.btnNext = null;
  }
}
