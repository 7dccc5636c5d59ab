/*
 * Connects EnterPriseAct's annotated view fields to the views in its layout, and later releases
 * them. For each field, bind makes a pair of calls: it looks up the view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. unbind sets the
 * same twenty-one fields back to null. bind must run before the activity reads any of these
 * fields, and after unbind they are null again.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

/**
 * The type parameter lets one binder serve EnterPriseAct or any subclass of it. Every write goes
 * through the target's package-visible fields, which this class can reach because it sits in the
 * same package.
 */
public class EnterPriseAct$$ViewBinder<T extends com.obtato.live.act.EnterPriseAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local slot is reused for every lookup; each view is held only long enough to be cast and
    // assigned.
    View view;
    // findRequiredView is a required lookup, so a missing id does not come back as null. It fails
    // with an exception that names the field from the quoted description, which means every one of
    // these ids must exist in the layout the target inflates.
    view = finder.findRequiredView(source, R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'");
    // castView converts to whatever type the target field declares, such as ImageView here or
    // MyEditText for edName. A layout view whose class does not match the field makes binding fail
    // at this step rather than later.
    target.viewSimpleTitleImgLeft = finder.castView(view, R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'");
    target.viewSimpleTitleTxtLeft = finder.castView(view, R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'");
    view = finder.findRequiredView(source, R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'");
    target.viewSimpleTitleLinLeft = finder.castView(view, R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'");
    target.viewSimpleTitleTxtTitle = finder.castView(view, R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    target.viewSimpleTitleTxtTitleBottom = finder.castView(view, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'");
    target.viewSimpleTitleTxtRight = finder.castView(view, R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'");
    view = finder.findRequiredView(source, R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'");
    target.viewSimpleTitleImgRight = finder.castView(view, R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'");
    view = finder.findRequiredView(source, R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'");
    target.viewSimpleTitleLinRight = finder.castView(view, R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'");
    view = finder.findRequiredView(source, R.id.simple_title_bg, "field 'simpleTitleBg'");
    target.simpleTitleBg = finder.castView(view, R.id.simple_title_bg, "field 'simpleTitleBg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.txt_area, "field 'txtArea'");
    target.txtArea = finder.castView(view, R.id.txt_area, "field 'txtArea'");
    view = finder.findRequiredView(source, R.id.tv_area_detail, "field 'tvAreaDetail'");
    target.tvAreaDetail = finder.castView(view, R.id.tv_area_detail, "field 'tvAreaDetail'");
    view = finder.findRequiredView(source, R.id.ed_area_detail, "field 'edAreaDetail'");
    target.edAreaDetail = finder.castView(view, R.id.ed_area_detail, "field 'edAreaDetail'");
    view = finder.findRequiredView(source, R.id.ed_contact_name, "field 'edContactName'");
    target.edContactName = finder.castView(view, R.id.ed_contact_name, "field 'edContactName'");
    view = finder.findRequiredView(source, R.id.ed_contact_phone, "field 'edContactPhone'");
    target.edContactPhone = finder.castView(view, R.id.ed_contact_phone, "field 'edContactPhone'");
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'llPicture'");
    target.llPicture = finder.castView(view, R.id.ll_picture, "field 'llPicture'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.iv_area, "field 'ivArea'");
    target.ivArea = finder.castView(view, R.id.iv_area, "field 'ivArea'");
  }

  /**
   * Clearing each field drops the activity's references to its views; code that touches these
   * fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.viewSimpleTitleImgLeft = null;
    target.viewSimpleTitleTxtLeft = null;
    target.viewSimpleTitleLinLeft = null;
    target.viewSimpleTitleTxtTitle = null;
    target.viewSimpleTitleTxtTitleBottom = null;
    target.viewSimpleTitleTxtRight = null;
    target.viewSimpleTitleImgRight = null;
    target.viewSimpleTitleLinRight = null;
    target.simpleTitleBg = null;
    target.tvName = null;
    target.edName = null;
    target.tvArea = null;
    target.txtArea = null;
    target.tvAreaDetail = null;
    target.edAreaDetail = null;
    target.edContactName = null;
    target.edContactPhone = null;
    target.llPicture = null;
    target.ivPicture = null;
    target.txtSubmit = null;
    // This list mirrors bind one for one, so a field added to bind must also be cleared here.
    target.ivArea = null;
  }
}
