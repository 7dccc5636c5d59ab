/*
 * Wires ActLiveList2's date text, date row, horizontal part list and fragment container onto its
 * fields, after the BaseAct binder runs. Two views route clicks to the same onViewClicked(View):
 * the date row and the title bar's right-hand text. The title text is bound only for its click and
 * has no field, which is why unbind clears just four fields. The handler tells the two apart by
 * the clicked view's id.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

public class ActLiveList2$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.ActLiveList2> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    // Passes the clicked view through, so the shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_part, "field 'rcvPart'");
    target.rcvPart = finder.castView(view, R.id.rcv_part, "field 'rcvPart'");
    view = finder.findRequiredView(source, R.id.container_live, "field 'containerLive'");
    target.containerLive = finder.castView(view, R.id.container_live, "field 'containerLive'");
    view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.txtDate = null;
    target.llDate = null;
    target.rcvPart = null;
    target.containerLive = null;
  }
}
