/*
 * Binds the add-machinery screen's views into the activity's fields and routes the clicks of six
 * views to its single onViewClicked handler, after the base binder has done its own binding. bind
 * must run before the activity touches any of these fields. unbind clears the same fields
 * afterwards. Each lookup goes through the finder, so one binder serves whatever source object the
 * finder searches, and each click listener captures the target it was bound with.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

/**
 * Extends the base activity's binder so the fields declared in the base class are bound by the
 * parent and this class only handles the fields and clicks that AddMachineryAct adds.
 */
public class AddMachineryAct$$ViewBinder<T extends AddMachineryAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so base-class fields are already set when this class's lookups run.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout and uses the quoted description
    // in its error message. castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    // DebouncingOnClickListener drops rapid repeat taps. Every listener here forwards to the same
    // onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'");
    target.etBrand = finder.castView(view, R.id.et_brand, "field 'etBrand'");
    view = finder.findRequiredView(source, R.id.et_power, "field 'etPower'");
    target.etPower = finder.castView(view, R.id.et_power, "field 'etPower'");
    view = finder.findRequiredView(source, R.id.tv_voltage, "field 'tvVoltage' and method 'onViewClicked'");
    target.tvVoltage = finder.castView(view, R.id.tv_voltage, "field 'tvVoltage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_specification_type, "field 'etSpecificationType'");
    target.etSpecificationType = finder.castView(view, R.id.et_specification_type, "field 'etSpecificationType'");
    view = finder.findRequiredView(source, R.id.tv_source_str, "field 'tvSourceStr' and method 'onViewClicked'");
    target.tvSourceStr = finder.castView(view, R.id.tv_source_str, "field 'tvSourceStr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_number, "field 'edNumber'");
    target.edNumber = finder.castView(view, R.id.ed_number, "field 'edNumber'");
    view = finder.findRequiredView(source, R.id.ed_unit_price, "field 'edUnitPrice'");
    target.edUnitPrice = finder.castView(view, R.id.ed_unit_price, "field 'edUnitPrice'");
    view = finder.findRequiredView(source, R.id.gv_picture1, "field 'gvPicture1'");
    target.gvPicture1 = finder.castView(view, R.id.gv_picture1, "field 'gvPicture1'");
    view = finder.findRequiredView(source, R.id.ed_proposal, "field 'edProposal'");
    target.edProposal = finder.castView(view, R.id.ed_proposal, "field 'edProposal'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title-bar right text and the save button have no field in the activity, so only their
    // click listener is attached.
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to the views, and each still
    // holds a reference to the target.
    super.unbind(target);
    target.txtDate = null;
    target.llDate = null;
    target.etName = null;
    target.etBrand = null;
    target.etPower = null;
    target.tvVoltage = null;
    target.etSpecificationType = null;
    target.tvSourceStr = null;
    target.edNumber = null;
    target.edUnitPrice = null;
    target.gvPicture1 = null;
    target.edProposal = null;
    target.btnDelete = null;
  }
}
