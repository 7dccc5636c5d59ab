/*
 * Connects the person screen's fields and clicks to its layout views through ButterKnife's Finder.
 * bind looks up each view by id, casts it into the matching field of the target, and gives twelve
 * views a debounced listener that forwards to the single target.onViewClicked(View); the head
 * image is both a bound field and a click target. unbind later clears the nine view fields, so
 * bind must run before the fragment touches them and unbind after it stops doing so.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

@SuppressWarnings({"Anonymous2MethodRef", "unchecked"})
public class PersonFm$$ViewBinder<T extends PersonFm> implements ButterKnife.ViewBinder<T> {
  // Does all lookups in one pass; source is whatever root the Finder searches (view, activity or
  // dialog), and every lookup uses findRequiredView, so a layout lacking any of these ids fails
  // here instead of leaving a null field.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error message when the id is missing or the cast
    // fails; this one names both uses of iv_head because the same view is stored and listened to.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap normally opens
    // only one screen; every listener passes the clicked view on so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings: castView casts the found view to the declared field type (TextView
    // here), throwing with the description if the layout holds a different kind of view.
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
    target.txtPhone = finder.castView(finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'"), R.id.txt_phone, "field 'txtPhone'");
    target.txtCertific = finder.castView(finder.findRequiredView(source, R.id.txt_certific, "field 'txtCertific'"), R.id.txt_certific, "field 'txtCertific'");
    target.txtInsurance = finder.castView(finder.findRequiredView(source, R.id.txt_insurance, "field 'txtInsurance'"), R.id.txt_insurance, "field 'txtInsurance'");
    target.txtColied = finder.castView(finder.findRequiredView(source, R.id.txt_colied, "field 'txtColied'"), R.id.txt_colied, "field 'txtColied'");
    target.txtPaint = finder.castView(finder.findRequiredView(source, R.id.txt_paint, "field 'txtPaint'"), R.id.txt_paint, "field 'txtPaint'");
    target.txtOther = finder.castView(finder.findRequiredView(source, R.id.txt_other, "field 'txtOther'"), R.id.txt_other, "field 'txtOther'");
    target.txtRealState = finder.castView(finder.findRequiredView(source, R.id.txt_real_state, "field 'txtRealState'"), R.id.txt_real_state, "field 'txtRealState'");
    // From here on the views are click targets only, so the shared local view is reused and
    // nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.lin_personal, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_enterpise, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_team, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_community, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_switch_roles, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sug, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invitation_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  // Clears only the nine view fields; the click listeners stay on the views, which keep a
  // reference to the target until the views themselves are dropped.
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.txtName = null;
    target.txtPhone = null;
    target.txtCertific = null;
    target.txtInsurance = null;
    target.txtColied = null;
    target.txtPaint = null;
    target.txtOther = null;
    target.txtRealState = null;
  }
}
