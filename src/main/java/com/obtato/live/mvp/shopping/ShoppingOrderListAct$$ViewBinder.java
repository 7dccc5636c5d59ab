/*
 * Binds ShoppingOrderListAct's tab strip and page container to the tabLayout and vp_content views
 * after the base binder runs. It fails at bind time if either view is missing or of the wrong
 * type, and clears both fields on unbind so the activity keeps no view references.
 */
package com.obtato.live.mvp.shopping;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingOrderListAct$$ViewBinder<T extends ShoppingOrderListAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tabLayout = null;
    target.vpContent = null;
  }
}
