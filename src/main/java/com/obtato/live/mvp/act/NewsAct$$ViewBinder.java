/*
 * Binds the TabLayout and ViewPager of a NewsAct by id after the base binder's views, and unbind
 * sets both fields back to null. findRequiredView fails with the quoted field name if the layout
 * lacks either id.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class NewsAct$$ViewBinder<T extends NewsAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
