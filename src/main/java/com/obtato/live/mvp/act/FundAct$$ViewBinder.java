/*
 * Binds the seven views of the profile screen to the FundAct fields of the same names: the head
 * image and its row, three MyEditText inputs, the region text and the exit text. Each view is
 * looked up as required and cast to the field's type. unbind sets all seven fields to null after
 * the base class has released its own views.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class FundAct$$ViewBinder<T extends FundAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first, so its fields are set before the views of this screen.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = (LinearLayout) finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = (View) finder.findRequiredView(source, R.id.ev_name, "field 'ev_name'");
    // ev_name, ev_id_card and et_address are cast to MyEditText, so the views under these ids must
    // be that type, or castView fails.
    target.ev_name = (MyEditText) finder.castView(view, R.id.ev_name, "field 'ev_name'");
    view = (View) finder.findRequiredView(source, R.id.ev_id_card, "field 'ev_id_card'");
    target.ev_id_card = (MyEditText) finder.castView(view, R.id.ev_id_card, "field 'ev_id_card'");
    view = (View) finder.findRequiredView(source, R.id.tv_current, "field 'tv_current'");
    target.tv_current = (TextView) finder.castView(view, R.id.tv_current, "field 'tv_current'");
    view = (View) finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = (MyEditText) finder.castView(view, R.id.et_address, "field 'et_address'");
    view = (View) finder.findRequiredView(source, R.id.txt_exit, "field 'txt_exit'");
    target.txt_exit = (TextView) finder.castView(view, R.id.txt_exit, "field 'txt_exit'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference means the activity holds none of these views once it is unbound.
    super.unbind(target);

    target.iv_head = null;
    target.ll_head = null;
    target.ev_name = null;
    target.ev_id_card = null;
    target.tv_current = null;
    target.et_address = null;
    target.txt_exit = null;
  }
}
