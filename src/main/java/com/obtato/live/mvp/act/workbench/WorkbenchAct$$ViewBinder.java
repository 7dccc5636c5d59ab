/*
 * Attaches a debounced click listener to each of five required text views in the workbench layout.
 * Every listener forwards the tapped view to the target's single onViewClicked, which branches on
 * the view id. No fields are stored on the target, so unbind only delegates to the parent binder.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class WorkbenchAct$$ViewBinder<T extends WorkbenchAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // view is reused for each lookup; the listeners capture target rather than view and
        // receive the tapped view as v, so reassigning view does not affect earlier listeners.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_construction_log, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_inspect, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_record_work, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_material, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_machinery, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nothing to clear here, since bind only attaches listeners.
        super.unbind(target);
    }
}
