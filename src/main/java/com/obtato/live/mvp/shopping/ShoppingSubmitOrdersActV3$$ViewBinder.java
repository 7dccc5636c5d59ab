/*
 * Connects the submit-order screen's fields to its layout views and clears them again. bind first
 * lets the parent binder attach its own views, then looks up each required view by id, casts it to
 * the field's type and stores it. The address row, submit button and pay-type label also get click
 * listeners, and all three forward to target.onViewClicked, which picks the action by view id.
 * unbind lets the parent clear its views first and then nulls every field set here.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingSubmitOrdersActV3$$ViewBinder<T extends ShoppingSubmitOrdersActV3> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView fails with a message built from the quoted description when the id is
    // absent from the layout, and castView does the same when the view is not a RecyclerView.
    target.rvView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
    View view;
    // For a view that is both a field and a click source, the lookup is done once and the same
    // View is reused for the cast and for the listener.
    view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // The debouncing listener drops any click that arrives before the previous debounced click is
    // released on the next main-thread pass, which filters rapid double taps on these three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'"), R.id.tv_total, "field 'tvTotal'");
    target.tvFreight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'"), R.id.tv_freight, "field 'tvFreight'");
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddre = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_addre, "field 'llAddre'"), R.id.ll_addre, "field 'llAddre'");
    target.tvAddAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'"), R.id.tv_add_address, "field 'tvAddAddress'");
    target.tvConsignee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'"), R.id.tv_consignee, "field 'tvConsignee'");
    target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvConsigneeAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'"), R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = (TextView) finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.rvView = null;
    target.llAddress = null;
    target.tvTotal = null;
    target.tvFreight = null;
    target.tvOk = null;
    target.llAddre = null;
    target.tvAddAddress = null;
    target.tvConsignee = null;
    target.tvPhone = null;
    target.tvConsigneeAddress = null;
    target.tvPayType = null;
  }
}
