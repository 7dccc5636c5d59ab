/*
 * Looks up each view that RealCerAct binds by its id and assigns it to the matching field, after
 * the superclass binder has bound its own views. findRequiredView throws, naming the field, when
 * an id is missing from the layout. The front image, back image and submit button also get click
 * listeners that all forward to the one onViewClicked, which tells them apart by view id.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class RealCerAct$$ViewBinder<T extends RealCerAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ev_number, "field 'evNumber'");
    target.evNumber = finder.castView(view, R.id.ev_number, "field 'evNumber'");
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.iv_due, "field 'ivDue' and method 'onViewClicked'");
    target.ivDue = finder.castView(view, R.id.iv_due, "field 'ivDue'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_due, "field 'txtDue'");
    target.txtDue = finder.castView(view, R.id.txt_due, "field 'txtDue'");
    view = finder.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
    target.ivReverse = finder.castView(view, R.id.iv_reverse, "field 'ivReverse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_due_reverse, "field 'txtDueReverse'");
    target.txtDueReverse = finder.castView(view, R.id.txt_due_reverse, "field 'txtDueReverse'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's view references after the superclass unbind; any later
   * dereference of them in RealCerAct throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.etName = null;
    target.evNumber = null;
    target.txt = null;
    target.ivDue = null;
    target.txtDue = null;
    target.ivReverse = null;
    target.txtDueReverse = null;
    target.tvOk = null;
  }
}
