/*
 * Connects the order-submit screen's view fields to their layout views by id and sends taps on the
 * address row, the confirm button and the pay-type label to the screen's single onViewClicked
 * handler. The unbind method clears the same eleven fields after the base class has cleared its
 * own.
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

public class ShoppingSubmitOrdersAct$$ViewBinder<T extends ShoppingSubmitOrdersAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the shared views of the base screen are bound before this
    // screen's own ones.
    super.bind(finder, target, source);

    // findRequiredView fails with the given description if the id is missing from the inflated
    // layout, so a renamed id breaks binding at once rather than leaving a null field.
    target.rvView = finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
    View view;
    // One lookup serves both the field and the click listener, which is why the view is kept in a
    // local variable.
    view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // ButterKnife's debouncing listener turns rapid repeat taps into one call, so a double tap on
    // a row doesn't start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'"), R.id.tv_total, "field 'tvTotal'");
    target.tvFreight = finder.castView((View) finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'"), R.id.tv_freight, "field 'tvFreight'");
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddre = finder.castView((View) finder.findRequiredView(source, R.id.ll_addre, "field 'llAddre'"), R.id.ll_addre, "field 'llAddre'");
    target.tvAddAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'"), R.id.tv_add_address, "field 'tvAddAddress'");
    target.tvConsignee = finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'"), R.id.tv_consignee, "field 'tvConsignee'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvConsigneeAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'"), R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The base fields are released first, then the ones bound here.
    super.unbind(target);

    // Only the field references are cleared; the click listeners stay on the views themselves.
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
