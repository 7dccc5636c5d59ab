/*
 * Assigns the default text, empty-state panel, list and refresh container of SystemNewsFm's layout
 * to its fields, and sets them back to null on unbind so the fragment keeps no view references
 * once unbound. A missing id makes the matching required lookup fail during bind.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class SystemNewsFm$$ViewBinder<T extends SystemNewsFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
        target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
        view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvDefault = null;
        target.llDefault = null;
        target.lv = null;
        target.refreshLayout = null;
    }
}
