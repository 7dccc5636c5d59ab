/*
 * Connects a RecruitFm's layout views to its fields and its add button to its click handler, then
 * clears those fields on unbind. bind must run after the layout exists, because each lookup
 * requires the view to be present.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

public class RecruitFm$$ViewBinder<T extends RecruitFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
        view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        // Debounced, so rapid repeated taps on the add button collapse instead of each calling
        // onViewClicked; unbind clears only the fields, leaving this listener on the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.vpContent = null;
    }
}
