/*
 * Connects the views of HouseIssueAct's layout to its fields and to its click handler. bind looks
 * up each view by id in source, stores it in the matching field of the target, and for clickable
 * ids attaches a listener that forwards the click to onViewClicked. unbind clears those same
 * fields again. In both methods the superclass binder runs first, before this class touches its
 * own fields.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HouseIssueAct$$ViewBinder<T extends HouseIssueAct> extends BaseAct$$ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view
   * cannot be cast to the field's type; the string argument names the member for that error
   * message. Seven ids get a click listener, and each listener hands the clicked view to
   * target.onViewClicked, which tells them apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is paired with a cast to the declared type of the receiving field, here
    // MyGridView for gdType.
    view = finder.findRequiredView(source, R.id.gd_type, "field 'gdType'");
    target.gdType = finder.castView(view, R.id.gd_type, "field 'gdType'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread re-enables it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_leak_source, "field 'edLeakSource'");
    target.edLeakSource = finder.castView(view, R.id.ed_leak_source, "field 'edLeakSource'");
    view = finder.findRequiredView(source, R.id.ll_leak_source, "field 'llLeakSource'");
    target.llLeakSource = finder.castView(view, R.id.ll_leak_source, "field 'llLeakSource'");
    view = finder.findRequiredView(source, R.id.ed_other_areas, "field 'edOtherAreas'");
    target.edOtherAreas = finder.castView(view, R.id.ed_other_areas, "field 'edOtherAreas'");
    view = finder.findRequiredView(source, R.id.txt_start_date, "field 'txtStartDate' and method 'onViewClicked'");
    target.txtStartDate = finder.castView(view, R.id.txt_start_date, "field 'txtStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate' and method 'onViewClicked'");
    target.txtEndDate = finder.castView(view, R.id.txt_end_date, "field 'txtEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_detailed_address, "field 'etAetailedAddress'");
    target.etAetailedAddress = finder.castView(view, R.id.et_detailed_address, "field 'etAetailedAddress'");
    view = finder.findRequiredView(source, R.id.gd_classify, "field 'gdClassify'");
    target.gdClassify = finder.castView(view, R.id.gd_classify, "field 'gdClassify'");
    view = finder.findRequiredView(source, R.id.ed_single_price, "field 'edSinglePrice'");
    target.edSinglePrice = finder.castView(view, R.id.ed_single_price, "field 'edSinglePrice'");
    view = finder.findRequiredView(source, R.id.ed_number, "field 'edNumber'");
    target.edNumber = finder.castView(view, R.id.ed_number, "field 'edNumber'");
    view = finder.findRequiredView(source, R.id.ed_money, "field 'edMoney'");
    target.edMoney = finder.castView(view, R.id.ed_money, "field 'edMoney'");
    view = finder.findRequiredView(source, R.id.ed_user_name, "field 'edUserName'");
    target.edUserName = finder.castView(view, R.id.ed_user_name, "field 'edUserName'");
    view = finder.findRequiredView(source, R.id.ed_user_phone, "field 'edUserPhone'");
    target.edUserPhone = finder.castView(view, R.id.ed_user_phone, "field 'edUserPhone'");
    view = finder.findRequiredView(source, R.id.iv_tips, "field 'iv_tips' and method 'onViewClicked'");
    target.iv_tips = finder.castView(view, R.id.iv_tips, "field 'iv_tips'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'");
    target.gdNow = finder.castView(view, R.id.gd_now, "field 'gdNow'");
    view = finder.findRequiredView(source, R.id.ed_people, "field 'edPeople'");
    target.edPeople = finder.castView(view, R.id.ed_people, "field 'edPeople'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // This id is looked up only to attach the click listener; no field receives it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ed_publish_address, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Sets to null every field that bind assigned, 21 in all, so the target no longer references
   * these views after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.gdType = null;
    target.edName = null;
    target.tvPosition = null;
    target.edLeakSource = null;
    target.llLeakSource = null;
    target.edOtherAreas = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.tvAddress = null;
    target.etAetailedAddress = null;
    target.gdClassify = null;
    target.edSinglePrice = null;
    target.edNumber = null;
    target.edMoney = null;
    target.edUserName = null;
    target.edUserPhone = null;
    target.iv_tips = null;
    target.gdNow = null;
    target.edPeople = null;
    target.tvPeople = null;
    target.btnSave = null;
  }
}
