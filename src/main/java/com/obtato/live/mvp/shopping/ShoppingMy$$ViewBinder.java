/*
 * Wires the ShoppingMy profile screen to its layout. After the base binder runs, bind looks up
 * sixteen views by id and stores each one in the matching ShoppingMy field. Thirteen of those
 * views get a click listener that passes the tapped view to target.onViewClicked, where the
 * activity picks an action by view id. unbind reverses this by clearing all sixteen fields. The
 * ids given listeners here must stay in step with the case labels in ShoppingMy.onViewClicked;
 * otherwise a tap reaches the switch and falls through to its default branch.
 */
package com.obtato.live.mvp.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingMy$$ViewBinder<T extends ShoppingMy> extends BaseAct$$ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it. findRequiredView fails with
   * an error quoting the description string when an id is not found in source, and castView fails
   * the same way when the view is not of the field's type, so a layout change shows up at bind
   * time rather than as a later null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The avatar, name and phone views are only stored and get no listener; ShoppingMy fills
    // ivHead and txtPhone in initData.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    // For clickable views the description names both the field and onViewClicked, so the error for
    // a missing view also points at the click handler.
    view = finder.findRequiredView(source, R.id.ll_src, "field 'llSrc' and method 'onViewClicked'");
    target.llSrc = finder.castView(view, R.id.ll_src, "field 'llSrc'");
    // DebouncingOnClickListener ignores any click, on any debounced view, that arrives before the
    // main thread has run the re-enable step it posts after the previous click. A quick double tap
    // therefore opens one activity, not two. v is the tapped view, which is how the shared handler
    // tells the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the five order rows gets its own listener; ShoppingMy maps them to order-list pages
    // 1 to 4 and 0 by view id, not by the order in which they are bound here.
    view = finder.findRequiredView(source, R.id.ll_order_v1, "field 'llOrderV1' and method 'onViewClicked'");
    target.llOrderV1 = finder.castView(view, R.id.ll_order_v1, "field 'llOrderV1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_v2, "field 'llOrderV2' and method 'onViewClicked'");
    target.llOrderV2 = finder.castView(view, R.id.ll_order_v2, "field 'llOrderV2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_v3, "field 'llOrderV3' and method 'onViewClicked'");
    target.llOrderV3 = finder.castView(view, R.id.ll_order_v3, "field 'llOrderV3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_v4, "field 'llOrderV4' and method 'onViewClicked'");
    target.llOrderV4 = finder.castView(view, R.id.ll_order_v4, "field 'llOrderV4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_v5, "field 'llOrderV5' and method 'onViewClicked'");
    target.llOrderV5 = finder.castView(view, R.id.ll_order_v5, "field 'llOrderV5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_msg, "field 'llPersonMsg' and method 'onViewClicked'");
    target.llPersonMsg = finder.castView(view, R.id.ll_person_msg, "field 'llPersonMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_phone, "field 'llChangePhone' and method 'onViewClicked'");
    target.llChangePhone = finder.castView(view, R.id.ll_change_phone, "field 'llChangePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onViewClicked'");
    target.llSuggest = finder.castView(view, R.id.ll_suggest, "field 'llSuggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onViewClicked'");
    target.llIntegral = finder.castView(view, R.id.ll_integral, "field 'llIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * super.unbind clears the base class's fields first. The nulls below drop this screen's sixteen
   * view references, so the activity holds no views after unbinding and any of these fields read
   * afterwards is null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivHead = null;
    target.txtName = null;
    target.txtPhone = null;
    target.llSrc = null;
    target.llOrderV1 = null;
    target.llOrderV2 = null;
    target.llOrderV3 = null;
    target.llOrderV4 = null;
    target.llOrderV5 = null;
    target.llPersonMsg = null;
    target.llCollect = null;
    target.llAddress = null;
    target.llChangePhone = null;
    target.llSuggest = null;
    target.llCoupon = null;
    target.llIntegral = null;
  }
}
