/*
 * Binds ShoppingCollectAct's single RecyclerView field to rv_view after the base binder runs,
 * failing if that id is missing or not a RecyclerView; unbind clears the field again after the
 * base unbind.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingCollectAct$$ViewBinder<T extends ShoppingCollectAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvView = null;
  }
}
