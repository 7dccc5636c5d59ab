/*
 * Looks up the nine title-bar views of a BaseAct by resource id, stores them in its fields, and
 * clears those fields again. bind runs a required lookup and a cast to the field's type for each
 * view, and unbind sets the same nine fields back to null. BaseAct.onCreate calls
 * ButterKnife.bind(this) after setContentView, and ButterKnife resolves that call to this binder
 * class.
 */
package com.obtato.live.mvp.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;

/**
 * T is bounded by BaseAct, so the same binder fills these fields on any subclass instance.
 */
public class BaseAct$$ViewBinder<T extends BaseAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the declared field type. For example, a view with id
        // view_simple_title_img_left must be an ImageView, or the cast fails.
        target.viewSimpleTitleImgLeft = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'"), R.id.view_simple_title_img_left, "field 'viewSimpleTitleImgLeft'");
        target.viewSimpleTitleTxtLeft = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'"), R.id.view_simple_title_txt_left, "field 'viewSimpleTitleTxtLeft'");
        target.viewSimpleTitleLinLeft = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'"), R.id.view_simple_title_lin_left, "field 'viewSimpleTitleLinLeft'");
        target.viewSimpleTitleTxtTitle = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'"), R.id.view_simple_title_txt_title, "field 'viewSimpleTitleTxtTitle'");
        target.viewSimpleTitleTxtTitleBottom = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'"), R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
        target.viewSimpleTitleTxtRight = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'"), R.id.view_simple_title_txt_right, "field 'viewSimpleTitleTxtRight'");
        target.viewSimpleTitleImgRight = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'"), R.id.view_simple_title_img_right, "field 'viewSimpleTitleImgRight'");
        target.viewSimpleTitleLinRight = finder.castView((View) finder.findRequiredView(source, R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'"), R.id.view_simple_title_lin_right, "field 'viewSimpleTitleLinRight'");
        target.simpleTitleBg = finder.castView((View) finder.findRequiredView(source, R.id.simple_title_bg, "field 'simpleTitleBg'"), R.id.simple_title_bg, "field 'simpleTitleBg'");
    }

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
    }
}
