/*
 * Binds BuildAct's seven view fields. bind looks up each view by its id in source with
 * findRequiredView, which throws and names the field if the view is absent. castView then casts it
 * to the field's declared type, such as MyEditText for txtOrgName and txtName. unbind sets the
 * same seven fields back to null so the activity no longer holds the views.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class BuildAct$$ViewBinder<T extends BuildAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_txt, "field 'tvTxt'");
    target.tvTxt = finder.castView(view, R.id.tv_txt, "field 'tvTxt'");
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'llPicture'");
    target.llPicture = finder.castView(view, R.id.ll_picture, "field 'llPicture'");
    view = finder.findRequiredView(source, R.id.iv_due, "field 'ivDue'");
    target.ivDue = finder.castView(view, R.id.iv_due, "field 'ivDue'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.txt_org_name, "field 'txtOrgName'");
    target.txtOrgName = finder.castView(view, R.id.txt_org_name, "field 'txtOrgName'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTxt = null;
    target.llPicture = null;
    target.ivDue = null;
    target.txtSubmit = null;
    target.txtOrgName = null;
    target.txtName = null;
  }
}
