/*
 * Assigns four views of the in-progress recruitment layout to RecruitMakeFm's fields and clears
 * them on unbind: the list, the refresh container, the underlined default button and the
 * empty-state panel. Every lookup is required, so a layout missing any of these ids fails at bind
 * time rather than later through a null field.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class RecruitMakeFm$$ViewBinder<T extends RecruitMakeFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_recruit_make, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv_recruit_make, "field 'lv'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.bt_default, "field 'btDefault'");
        target.btDefault = finder.castView(view, R.id.bt_default, "field 'btDefault'");
        view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    }

    @Override
    public void unbind(T target) {
        target.lv = null;
        target.refreshLayout = null;
        target.btDefault = null;
        target.llDefault = null;
    }
}
