/*
 * Binds GestureLockAct's annotated view fields to views found by id and later clears them. bind
 * looks up each id through the ButterKnife Finder, which fails when a required view is absent,
 * then casts it to the field's type; unbind sets the same twelve fields back to null so the
 * activity stops holding those views.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class GestureLockAct$$ViewBinder<T extends GestureLockAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view and then casts it into its field; the local view variable is reused
    // for every step.
    view = (View) finder.findRequiredView(source, R.id.gv_lock, "field 'gvLock'");
    target.gvLock = finder.castView(view, R.id.gv_lock, "field 'gvLock'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'");
    target.viewSimpleTitleImgLeft = finder.castView(view, R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'");
    target.viewSimpleTitleTxtLeft = finder.castView(view, R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'");
    target.viewSimpleTitleLinLeft = finder.castView(view, R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'");
    target.viewSimpleTitleTxtTitle = finder.castView(view, R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    target.viewSimpleTitleTxtTitleBottom = finder.castView(view, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'");
    target.viewSimpleTitleTxtRight = finder.castView(view, R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'");
    target.viewSimpleTitleImgRight = finder.castView(view, R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'");
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'");
    target.viewSimpleTitleLinRight = finder.castView(view, R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'");
    view = (View) finder.findRequiredView(source, R.id.simple_title_bg, "field 'simpleTitleBg'");
    target.simpleTitleBg = finder.castView(view, R.id.simple_title_bg, "field 'simpleTitleBg'");
    // The id tv_state is bound to the field hintDescTv, so id and field names differ here.
    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'hintDescTv'");
    target.hintDescTv = finder.castView(view, R.id.tv_state, "field 'hintDescTv'");
    // The view under lock_9_view must be a Lock9View, the type of lock9View, or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.lock_9_view, "field 'lock9View'");
    target.lock9View = finder.castView(view, R.id.lock_9_view, "field 'lock9View'");
  }

  @Override
  public void unbind(T target) {
    target.gvLock = null;
    target.viewSimpleTitleImgLeft = null;
    target.viewSimpleTitleTxtLeft = null;
    target.viewSimpleTitleLinLeft = null;
    target.viewSimpleTitleTxtTitle = null;
    target.viewSimpleTitleTxtTitleBottom = null;
    target.viewSimpleTitleTxtRight = null;
    target.viewSimpleTitleImgRight = null;
    target.viewSimpleTitleLinRight = null;
    target.simpleTitleBg = null;
    target.hintDescTv = null;
    target.lock9View = null;
  }
}
