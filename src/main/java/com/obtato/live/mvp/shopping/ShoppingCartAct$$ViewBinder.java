/*
 * Connects ShoppingCartAct's view fields and its click handler to the inflated layout, after the
 * base binder has done its own part. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. The select-all, delete and checkout views also get a
 * listener that routes to target.onViewClicked. unbind clears the same fields, so bind must run
 * before any of them is read, and after unbind they are null again.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingCartAct$$ViewBinder<T extends ShoppingCartAct> extends BaseAct$$ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from the
   * layout, and castView fails the same way when the view is not of the field's type. A layout
   * change must therefore keep every id and type listed here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.iv_default_v2, "field 'ivDefaultV2'");
    target.ivDefaultV2 = finder.castView(view, R.id.iv_default_v2, "field 'ivDefaultV2'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.bt_default, "field 'btDefault'");
    target.btDefault = finder.castView(view, R.id.bt_default, "field 'btDefault'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.tv_all_election, "field 'tvAllElection' and method 'onViewClicked'");
    target.tvAllElection = finder.castView(view, R.id.tv_all_election, "field 'tvAllElection'");
    // The debouncing listener drops a rapid repeat click, so one tap gives one onViewClicked call.
    // All three clickable views share that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * super.unbind runs first, then every field set in bind is nulled; a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivDefault = null;
    target.ivDefaultV2 = null;
    target.tvDefault = null;
    target.btDefault = null;
    target.llDefault = null;
    target.rvView = null;
    target.tvAllElection = null;
    target.tvDelete = null;
    target.tvTotal = null;
    target.tvFreight = null;
    target.tvOk = null;
  }
}
