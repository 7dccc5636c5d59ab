/*
 * Binds the personal-certification screen's views by ID onto the activity's fields, and clears
 * them again on unbind. bind first lets the base binder set up the inherited fields. It then fills
 * six status labels and six clickable rows. Each row also gets a click listener that calls the
 * activity's single onViewClicked handler, which switches on the view ID. unbind calls the base
 * binder and then nulls the same twelve fields.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class PersonalCerAct$$ViewBinder<T extends PersonalCerAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited fields are bound before this class's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time if the layout lacks the ID. The quoted text names the
    // missing field and method in that error.
    view = finder.findRequiredView(source, R.id.txt_real_state, "field 'txtRealState'");
    target.txtRealState = finder.castView(view, R.id.txt_real_state, "field 'txtRealState'");
    // The ID is looked up once. The view is then used both for the field cast and for the click
    // listener below.
    view = finder.findRequiredView(source, R.id.lin_real_name, "field 'linRealName' and method 'onViewClicked'");
    target.linRealName = finder.castView(view, R.id.lin_real_name, "field 'linRealName'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
    // itself. This keeps a double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_water_cer, "field 'txtWaterCer'");
    target.txtWaterCer = finder.castView(view, R.id.txt_water_cer, "field 'txtWaterCer'");
    view = finder.findRequiredView(source, R.id.lin_water_proof, "field 'linWaterProof' and method 'onViewClicked'");
    target.linWaterProof = finder.castView(view, R.id.lin_water_proof, "field 'linWaterProof'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_alipay_state, "field 'txtAlipayState'");
    target.txtAlipayState = finder.castView(view, R.id.txt_alipay_state, "field 'txtAlipayState'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvWeixin = finder.castView(view, R.id.tv_weixin, "field 'tvWeixin'");
    view = finder.findRequiredView(source, R.id.lin_weixin, "field 'linWeixin' and method 'onViewClicked'");
    target.linWeixin = finder.castView(view, R.id.lin_weixin, "field 'linWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.lin_email, "field 'linEmail' and method 'onViewClicked'");
    target.linEmail = finder.castView(view, R.id.lin_email, "field 'linEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_safe, "field 'tvSafe'");
    target.tvSafe = finder.castView(view, R.id.tv_safe, "field 'tvSafe'");
    view = finder.findRequiredView(source, R.id.lin_safe, "field 'linSafe' and method 'onViewClicked'");
    target.linSafe = finder.castView(view, R.id.lin_safe, "field 'linSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulling the fields lets the views be released after the activity is destroyed. Anything that
   * runs after this point would see null labels.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtRealState = null;
    target.linRealName = null;
    target.txtWaterCer = null;
    target.linWaterProof = null;
    target.txtAlipayState = null;
    target.llAlipay = null;
    target.tvWeixin = null;
    target.linWeixin = null;
    target.tvEmail = null;
    target.linEmail = null;
    target.tvSafe = null;
    target.linSafe = null;
  }
}
