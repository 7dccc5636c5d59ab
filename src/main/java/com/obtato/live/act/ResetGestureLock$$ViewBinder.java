/*
 * Binds the five widget fields of a ResetGestureLock screen to views found by resource id, and
 * clears them on unbind. For each field, bind asks the Finder for the required view in the given
 * source, then casts it to the field's declared type. The quoted field name goes with both calls
 * so that a failure can name the field.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.view.MyEditText;

public class ResetGestureLock$$ViewBinder<T extends ResetGestureLock> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls against the same id: the required lookup, then the typed cast.
    // The single local view is reused between fields.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = (MyEditText) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = (MyEditText) finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
    target.txtCode = (TextView) finder.castView(view, R.id.txt_code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views, so bind must run again
    // before any of these fields is used.
    target.edPhone = null;
    target.ivDelete = null;
    target.edCode = null;
    target.txtCode = null;
    target.btnNext = null;
  }
}
