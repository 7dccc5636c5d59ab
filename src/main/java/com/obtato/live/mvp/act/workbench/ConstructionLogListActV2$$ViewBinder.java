/*
 * Binds the construction log list screen's views and click handlers. After the base binder runs,
 * it looks up four required views by resource id and casts each into the matching field of the
 * target. Clicks on the title's right text and on the search button both go to the target's
 * onViewClicked. unbind nulls the same four fields after the base unbind and leaves the click
 * listeners on the views.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ConstructionLogListActV2$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.ConstructionLogListActV2> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the base binder set the fields it declares before this class sets its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a renamed id
    // shows up at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.rv_type, "field 'rvType'");
    target.rvType = finder.castView(view, R.id.rv_type, "field 'rvType'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap on the add action starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.llDefault = null;
    target.lvList = null;
    target.edSearch = null;
    target.rvType = null;
  }
}
