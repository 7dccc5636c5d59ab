/*
 * Connects HomeFm's view fields to the views in its layout and sends clicks from nine of those
 * views to the fragment's single onViewClicked handler. bind looks up each view by id in source
 * through the Finder and casts it to the field's type. For clickable views it also attaches a
 * listener that forwards the tapped view. bind has to run before the fragment reads any bound
 * field, and unbind sets the fields back to null.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

/**
 * The type parameter ties this binder to HomeFm or a subclass, so it can write the fragment's
 * package-visible fields directly.
 */
public class HomeFm$$ViewBinder<T extends com.obtato.live.mvp.fragment.HomeFm> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, the lookup and cast run in field order, and each click listener goes on the
   * same view object that was just stored.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, and each listener below captures the view fetched
    // immediately before it.
    View view;
    // findRequiredView does not return null for an id missing from source; it fails with an error
    // that quotes the description string, which names the field and, where present, the click
    // method.
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.txt_district, "field 'txtDistrict'");
    target.txtDistrict = finder.castView(view, R.id.txt_district, "field 'txtDistrict'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    // ButterKnife's debouncing listener drops a click that comes while an earlier click is still
    // being handled, so two fast taps on these views do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The tapped view is passed on so that onViewClicked can branch on its id; every clickable
        // view shares this one method.
        target.onViewClicked(v);
      }
    });
    // This view and banner are only assigned to fields; no listener is attached to them here.
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    target.viewSimpleTitleTxtTitleBottom = finder.castView(view, R.id.view_simple_title_txt_title_bottom, "field 'viewSimpleTitleTxtTitleBottom'");
    view = finder.findRequiredView(source, R.id.iv_info_white, "field 'ivInfoWhite' and method 'onViewClicked'");
    target.ivInfoWhite = finder.castView(view, R.id.iv_info_white, "field 'ivInfoWhite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The banner field holds the carousel that HomeFm fills in initBannerData.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.txt_hot, "field 'txtHot'");
    target.txtHot = finder.castView(view, R.id.txt_hot, "field 'txtHot'");
    view = finder.findRequiredView(source, R.id.txt_recruitment, "field 'txtRecruitment' and method 'onViewClicked'");
    target.txtRecruitment = finder.castView(view, R.id.txt_recruitment, "field 'txtRecruitment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_provide, "field 'txtProvide' and method 'onViewClicked'");
    target.txtProvide = finder.castView(view, R.id.txt_provide, "field 'txtProvide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_job, "field 'txtJob' and method 'onViewClicked'");
    target.txtJob = finder.castView(view, R.id.txt_job, "field 'txtJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_material, "field 'txtMaterial' and method 'onViewClicked'");
    target.txtMaterial = finder.castView(view, R.id.txt_material, "field 'txtMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_novice_guide, "field 'btnNoviceGuide' and method 'onViewClicked'");
    target.btnNoviceGuide = finder.castView(view, R.id.btn_novice_guide, "field 'btnNoviceGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore' and method 'onViewClicked'");
    target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // lvRecommend is the list that HomeFm gives its adapter and item-click listener.
    view = finder.findRequiredView(source, R.id.lv_recommend, "field 'lvRecommend'");
    target.lvRecommend = finder.castView(view, R.id.lv_recommend, "field 'lvRecommend'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    // bt_default sits inside the empty-state layout ll_default; its clicks go to the same handler
    // as ll_location.
    view = finder.findRequiredView(source, R.id.bt_default, "field 'btDefault' and method 'onViewClicked'");
    target.btDefault = finder.castView(view, R.id.bt_default, "field 'btDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    // The layout id and the field name differ here, so the description names the field
    // refreshLayout.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.xrefreshview, "field 'refreshLayout'");
  }

  /**
   * Sets all nineteen bound fields to null so the fragment stops holding its views; the click
   * listeners stay on the views themselves. HomeFm's ticker checks txtHot for null because of
   * this.
   */
  @Override
  public void unbind(T target) {
    target.txtCity = null;
    target.txtDistrict = null;
    target.llLocation = null;
    target.viewSimpleTitleTxtTitleBottom = null;
    target.ivInfoWhite = null;
    target.banner = null;
    target.txtHot = null;
    target.txtRecruitment = null;
    target.txtProvide = null;
    target.txtJob = null;
    target.txtMaterial = null;
    target.btnNoviceGuide = null;
    target.txtMore = null;
    target.lvRecommend = null;
    target.ivDefault = null;
    target.tvDefault = null;
    target.btDefault = null;
    target.llDefault = null;
    target.refreshLayout = null;
  }
}
