/*
 * ButterKnife binder for ShoppingAddressAct. bind looks up four required views in the source and
 * stores them in the activity's fields. It also connects the title bar's right image to
 * onViewClicked through a debouncing click listener, and unbind clears the four fields. Both
 * methods first call the base activity binder, so inherited bindings are set and cleared too.
 */
package com.obtato.live.mvp.shopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingAddressAct$$ViewBinder<T extends ShoppingAddressAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is not in the bound layout, so
    // every id here must exist there.
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd'");
    target.txtAdd = finder.castView(view, R.id.txt_add, "field 'txtAdd'");
    view = finder.findRequiredView(source, R.id.view_simple_title_img_right, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat taps on the add icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared here; the click listener stays on the view.
    target.rvView = null;
    target.tvDefault = null;
    target.llDefault = null;
    target.txtAdd = null;
  }
}
