/*
 * Binds the views of ShoppingAddressAddAct to its fields and wires click listeners on the exit
 * text and the address text to the activity's onViewClicked handlers. The base binder runs first
 * in both bind and unbind. unbind then clears the same six fields that bind set.
 */
package com.obtato.live.mvp.shopping;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class ShoppingAddressAddAct$$ViewBinder<T extends ShoppingAddressAddAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first, so fields handled there are set before this class binds its own
    // views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and handlers in that error.
    view = finder.findRequiredView(source, R.id.txt_exit, "field 'txtExit', method 'onViewClicked', and method 'onViewClicked'");
    target.txtExit = finder.castView(view, R.id.txt_exit, "field 'txtExit'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap runs the
    // handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on each click, the no-argument one first, and then the View overload,
        // which does the saving.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.evConsignee = finder.castView(finder.findRequiredView(source, R.id.ev_consignee, "field 'evConsignee'"), R.id.ev_consignee, "field 'evConsignee'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evDetail = finder.castView(finder.findRequiredView(source, R.id.ev_detail, "field 'evDetail'"), R.id.ev_detail, "field 'evDetail'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.switch1 = finder.castView(finder.findRequiredView(source, R.id.switch1, "field 'switch1'"), R.id.switch1, "field 'switch1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    super.unbind(target);
    target.txtExit = null;
    target.evConsignee = null;
    target.tvAddress = null;
    target.evDetail = null;
    target.tvPhone = null;
    target.switch1 = null;
  }
}
