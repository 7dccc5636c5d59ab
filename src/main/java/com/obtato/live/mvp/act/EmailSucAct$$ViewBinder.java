/*
 * Binds EmailSucAct's state image, nickname text and state button to layout views. Each lookup is
 * required, so a layout missing any of the three ids fails at bind time. unbind clears all three
 * references, and no click handlers are attached.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class EmailSucAct$$ViewBinder<T extends EmailSucAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.txt_nick, "field 'txtNick'");
    target.txtNick = finder.castView(view, R.id.txt_nick, "field 'txtNick'");
    view = finder.findRequiredView(source, R.id.btn_state, "field 'btnState'");
    target.btnState = finder.castView(view, R.id.btn_state, "field 'btnState'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.ivState = null;
    target.txtNick = null;
    target.btnState = null;
  }
}
