/*
 * Wires up the views of InspectListAct after the base binder has bound its own. It looks up the
 * empty-state layout, the list and the search field by id and stores them in the target's fields.
 * Clicks on the title bar's right text and on the search button are routed to the target's
 * onViewClicked. unbind clears the same three fields after the base unbind, but leaves the click
 * listeners on their views.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class InspectListAct$$ViewBinder<T extends InspectListAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a second tap that arrives before the previous click has been
    // handled, so one tap on "add" starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.llDefault = null;
    target.lvList = null;
    target.edSearch = null;
  }
}
