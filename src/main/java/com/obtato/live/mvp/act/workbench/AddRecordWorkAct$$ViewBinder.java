/*
 * Wires up the views of AddRecordWorkAct once the base binder has run. It finds the date text and
 * the list view and stores them in the target's fields. Clicks on the date text, the title-bar
 * right text, the add button and the save button all go to the one onViewClicked handler, each
 * through a debouncing listener. unbind clears only the two stored fields, after the superclass
 * has unbound its own.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class AddRecordWorkAct$$ViewBinder<T extends AddRecordWorkAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The date view is both stored and clickable, so it is looked up once and reused for the
        // field and the listener; findRequiredView fails when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate' and method 'onViewClicked'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rvView = finder.castView(finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
        // The next three views only take clicks; no field holds them, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.txtDate = null;
        target.rvView = null;
    }
}
