/*
 * Binds seven required views of an InspectHolder from the given source by resource id, casting
 * each into its field. unbind sets all seven fields back to null. Unlike the list screen's binder,
 * it has no base binder and attaches no click listeners; the holder wires its own item taps.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class InspectHolder$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.InspectHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup fails at bind time with its field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'");
    target.gdNow = finder.castView(view, R.id.gd_now, "field 'gdNow'");
    view = finder.findRequiredView(source, R.id.gd_result, "field 'gdResult'");
    target.gdResult = finder.castView(view, R.id.gd_result, "field 'gdResult'");
    view = finder.findRequiredView(source, R.id.ed_proposal, "field 'edProposal'");
    target.edProposal = finder.castView(view, R.id.ed_proposal, "field 'edProposal'");
  }

  /**
   * Only the field references are cleared; adapters and listeners the holder set stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDelete = null;
    target.tvPosition = null;
    target.edContent = null;
    target.gdNow = null;
    target.gdResult = null;
    target.edProposal = null;
  }
}
