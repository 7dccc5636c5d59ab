/*
 * Finds the seven views of one inspection item inside the inflated item view and stores them on an
 * InspectHolder; unbind sets the same seven fields back to null. The holder constructor calls
 * ButterKnife.bind(this, view), which leads here, so every field is set before the constructor
 * fills in titles, adapters and listeners. Any id missing from the item layout makes
 * findRequiredView throw during that constructor.
 */
package com.obtato.live.mvp.act.workbench;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class AddInspectAct$InspectHolder$$ViewBinder<T extends AddInspectAct.InspectHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvDelete = finder.castView(finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
        target.tvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
        target.edContent = finder.castView(finder.findRequiredView(source, R.id.ed_content, "field 'edContent'"), R.id.ed_content, "field 'edContent'");
        target.gdNow = finder.castView(finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'"), R.id.gd_now, "field 'gdNow'");
        target.gdResult = finder.castView(finder.findRequiredView(source, R.id.gd_result, "field 'gdResult'"), R.id.gd_result, "field 'gdResult'");
        target.edProposal = finder.castView(finder.findRequiredView(source, R.id.ed_proposal, "field 'edProposal'"), R.id.ed_proposal, "field 'edProposal'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvDelete = null;
        target.tvPosition = null;
        target.edContent = null;
        target.gdNow = null;
        target.gdResult = null;
        target.edProposal = null;
    }
}
