/*
 * Connects the views of an EvaluateDetailAct's layout to its fields through ButterKnife. bind
 * looks up each required view by resource id in the given source and casts it into the matching
 * field. unbind sets those same fields back to null, which drops the activity's references to the
 * views. The two methods must stay in step: a field added to one belongs in the other.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.view.MyEditText;

public class EvaluateDetailAct$$ViewBinder<T extends EvaluateDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is absent from the source;
   * the quoted text names the field in that failure's message. castView then converts the found
   * View to the field's declared type, so a field whose type does not match the layout's widget
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view to the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txt_credent, "field 'txtCredent'");
    target.txtCredent = finder.castView(view, R.id.txt_credent, "field 'txtCredent'");
    view = finder.findRequiredView(source, R.id.txt_insure, "field 'txtInsure'");
    target.txtInsure = finder.castView(view, R.id.txt_insure, "field 'txtInsure'");
    view = finder.findRequiredView(source, R.id.txt_credit, "field 'txtCredit'");
    target.txtCredit = finder.castView(view, R.id.txt_credit, "field 'txtCredit'");
    view = finder.findRequiredView(source, R.id.radio_rat1, "field 'radioRat1'");
    target.radioRat1 = finder.castView(view, R.id.radio_rat1, "field 'radioRat1'");
    view = finder.findRequiredView(source, R.id.radio_rat2, "field 'radioRat2'");
    target.radioRat2 = finder.castView(view, R.id.radio_rat2, "field 'radioRat2'");
    view = finder.findRequiredView(source, R.id.radio_rat3, "field 'radioRat3'");
    target.radioRat3 = finder.castView(view, R.id.radio_rat3, "field 'radioRat3'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ed_publish, "field 'edPublish'");
    target.edPublish = finder.castView(view, R.id.ed_publish, "field 'edPublish'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
  }

  /**
   * Nulls the same fifteen fields that bind assigned, in the same order, so the activity must not
   * dereference them again until bind runs.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.txtName = null;
    target.tvType = null;
    target.txtPhone = null;
    target.txtCredent = null;
    target.txtInsure = null;
    target.txtCredit = null;
    target.radioRat1 = null;
    target.radioRat2 = null;
    target.radioRat3 = null;
    target.radioGroup = null;
    target.edPublish = null;
    target.lv = null;
    target.btnPublish = null;
    target.llUser = null;
  }
}
