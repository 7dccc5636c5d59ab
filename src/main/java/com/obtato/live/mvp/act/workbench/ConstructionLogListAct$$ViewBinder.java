/*
 * Connects the activity's layout to its fields and click handler for ButterKnife. bind lets the
 * base binder run first. It then looks up four required views by id, stores them on the target,
 * and attaches listeners to the title-bar right text and the search button; both listeners forward
 * to onViewClicked. unbind calls the base unbind and then clears the same four fields.
 */
package com.obtato.live.mvp.act.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class ConstructionLogListAct$$ViewBinder<T extends ConstructionLogListAct> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.llDefault = finder.castView((View) finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
    target.lvList = finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.edSearch = finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
    target.rvType = finder.castView((View) finder.findRequiredView(source, R.id.rv_type, "field 'rvType'"), R.id.rv_type, "field 'rvType'");
    // Both click listeners share one handler, and onViewClicked tells the two sources apart by the
    // clicked view's id.
    View view;
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.llDefault = null;
    target.lvList = null;
    target.edSearch = null;
    target.rvType = null;
  }
}
