/*
 * Binds RecordWorkListAct's view fields to the views found in the source, and sends clicks on the
 * search text and on the title bar's right text to the activity's onViewClicked. unbind clears the
 * same fields. The base binder runs first in both directions, so fields declared by BaseAct are
 * handled by its own binder.
 */
package com.obtato.live.mvp.act.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class RecordWorkListAct$$ViewBinder<T extends RecordWorkListAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not in the inflated layout, and castView fails when
    // the view is not the field's type, so each id here must exist with a matching view class.
    target.llDefault = finder.castView(finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
    target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    target.edSearch = finder.castView(finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
    target.rvType = finder.castView(finder.findRequiredView(source, R.id.rv_type, "field 'rvType'"), R.id.rv_type, "field 'rvType'");
    // The lookup is kept in view because tv_search both fills a field and receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.tvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'"), R.id.tv_default, "field 'tvDefault'");
    // Only a listener is attached here; this binder assigns no field for the title bar's right
    // text.
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the seven fields are cleared; the click listeners stay on their views.
    target.llDefault = null;
    target.lvList = null;
    target.edSearch = null;
    target.rvType = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.tvDefault = null;
  }
}
