/*
 * Binds the order-details screen's views into the activity's fields and sends taps on five of them
 * to one shared handler. bind first lets the base binder bind its own views. It then looks up each
 * id in the inflated source, casts the view to the field's type and stores it on the target; the
 * clickable views also get a debouncing listener. unbind clears every field bind set, after the
 * base class clears its own, so bind must follow layout inflation and precede any field access.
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

/**
 * T is bounded by the activity so this binder can assign its package-visible view fields directly.
 */
public class ShoppingOrdersDetailsAct$$ViewBinder<T extends ShoppingOrdersDetailsAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views declared on the base activity are set in the same pass;
    // leaving this out would leave them null.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with this description when the id is missing from the inflated
    // layout, so a layout lacking any of these ids fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_qrder_num, "field 'tvQrderNum'");
    // castView casts to the field's declared type, so the view at this id must be that type or
    // binding fails.
    target.tvQrderNum = finder.castView(view, R.id.tv_qrder_num, "field 'tvQrderNum'");
    view = finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'");
    target.tvConsignee = finder.castView(view, R.id.tv_consignee, "field 'tvConsignee'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    target.tvConsigneeAddress = finder.castView(view, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rv_item, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.ed_people, "field 'edPeople'");
    target.edPeople = finder.castView(view, R.id.ed_people, "field 'edPeople'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The description names both field and method because this view also gets a listener, attached
    // below to the same view object.
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    // The debouncing listener drops a repeat tap that arrives before the previous one is released,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners call the same method with the tapped view, and the activity tells
        // them apart by its id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirmreceipt, "field 'tvConfirmreceipt' and method 'onViewClicked'");
    target.tvConfirmreceipt = finder.castView(view, R.id.tv_confirmreceipt, "field 'tvConfirmreceipt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_addre, "field 'llAddre'");
    target.llAddre = finder.castView(view, R.id.ll_addre, "field 'llAddre'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // The whole shop row is the click target, not a single text view inside it.
    view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness' and method 'onViewClicked'");
    target.llBusiness = finder.castView(view, R.id.ll_business, "field 'llBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_people, "field 'llPeople'");
    target.llPeople = finder.castView(view, R.id.ll_people, "field 'llPeople'");
  }

  @Override
  public void unbind(T target) {
    // After the base binder clears its fields, each field bind set is nulled so the activity holds
    // no view references once unbound.
    super.unbind(target);

    target.tvQrderNum = null;
    target.tvConsignee = null;
    target.tvPhone = null;
    target.tvConsigneeAddress = null;
    target.tvPayType = null;
    target.tvName = null;
    target.rvItem = null;
    target.edPeople = null;
    target.tvFreight = null;
    target.tvAmount = null;
    target.tvPrice = null;
    target.tvNo = null;
    target.tvPay = null;
    target.tvConfirmreceipt = null;
    target.tvComment = null;
    target.llAddre = null;
    target.tvCreateTime = null;
    target.tvStatus = null;
    target.llBusiness = null;
    target.llPeople = null;
  }
}
