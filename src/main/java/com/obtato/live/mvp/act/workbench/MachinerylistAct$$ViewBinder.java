/*
 * Binds MachinerylistAct's views on top of what the parent binder binds. It stores the empty-state
 * layout, the list and the search box in the activity's fields, looked up by resource id. Clicks
 * on the title's right-side text and on the search button both go to the activity's single
 * onViewClicked handler. unbind clears the three fields again.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class MachinerylistAct$$ViewBinder<T extends MachinerylistAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its bindings are in place before this class adds its own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails the bind with an error that names the field when the id is absent,
    // and castView fails when the view has another type.
    target.llDefault = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
    target.lvList = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.edSearch = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
    // Both click targets share one handler, which tells them apart by view id. The debouncing
    // listener drops a repeat click that arrives before it resets.
    view = (View) finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only this class's three fields are cleared here; the parent clears its own.
    super.unbind(target);
    target.llDefault = null;
    target.lvList = null;
    target.edSearch = null;
  }
}
