/*
 * Connects ShoppingConsultHistoryAct's rvView field to the R.id.rv_view view once the base binder
 * has bound the inherited fields, and clears the field again in unbind.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingConsultHistoryAct$$ViewBinder<T extends ShoppingConsultHistoryAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the field means the activity no longer holds the view after it is unbound.
    target.rvView = null;
  }
}
