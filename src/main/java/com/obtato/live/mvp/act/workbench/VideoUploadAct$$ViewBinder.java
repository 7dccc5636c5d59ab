/*
 * Binds VideoUploadAct's six view fields to their views in the source after the base binder runs,
 * and sends clicks on txt_add and tv_choice to the activity's onViewClicked through debouncing
 * listeners. A missing id fails the bind, and a view of the wrong type fails the cast. unbind
 * nulls the six fields after the base unbind and leaves the listeners on the views.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class VideoUploadAct$$ViewBinder<T extends VideoUploadAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.tvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
    target.rvView = finder.castView(finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
    target.edPeople = finder.castView(finder.findRequiredView(source, R.id.ed_people, "field 'edPeople'"), R.id.ed_people, "field 'edPeople'");
    target.tvPeople = finder.castView(finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'"), R.id.tv_people, "field 'tvPeople'");
    // Each clickable view is looked up once into view, so the stored field and the listener target
    // the same object.
    view = finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd' and method 'onViewClicked'");
    target.txtAdd = finder.castView(view, R.id.txt_add, "field 'txtAdd'");
    // Clicks that arrive right after another one are dropped, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = finder.castView(view, R.id.tv_choice, "field 'tvChoice'");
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

    target.tvPosition = null;
    target.rvView = null;
    target.edPeople = null;
    target.tvPeople = null;
    target.txtAdd = null;
    target.tvChoice = null;
  }
}
