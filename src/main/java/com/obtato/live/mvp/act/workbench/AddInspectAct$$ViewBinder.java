/*
 * Binds the add-inspection screen's layout onto AddInspectAct: views found by id in source are
 * cast and stored in the activity's fields after the base binder has run. The date text, type
 * text, add button, save button and the title's right text send clicks to the activity's single
 * onViewClicked handler, where the view id picks the action. btnDelete, edDept, edChecker and
 * llItem are only stored and get no listener here. unbind calls the base unbind, then nulls each
 * field this binder set.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class AddInspectAct$$ViewBinder<T extends AddInspectAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the views BaseAct binds for itself are set before this
        // screen's fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method for that error message.
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate' and method 'onViewClicked'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
        // The debouncing listener collapses rapid repeated taps into one doClick, so a double tap
        // does not open two dialogs or start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType' and method 'onViewClicked'");
        target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edDept = finder.castView(finder.findRequiredView(source, R.id.ed_dept, "field 'edDept'"), R.id.ed_dept, "field 'edDept'");
        target.edChecker = finder.castView(finder.findRequiredView(source, R.id.ed_checker, "field 'edChecker'"), R.id.ed_checker, "field 'edChecker'");
        target.llItem = finder.castView(finder.findRequiredView(source, R.id.ll_item, "field 'llItem'"), R.id.ll_item, "field 'llItem'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnDelete = finder.castView(finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
        // The title's right text is kept in no field; it only gets the click route, which opens
        // the clear-all confirmation.
        view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind: the base references are released first, then every field assigned above.
        super.unbind(target);
        target.txtDate = null;
        target.txtType = null;
        target.edDept = null;
        target.edChecker = null;
        target.llItem = null;
        target.btnAdd = null;
        target.btnSave = null;
        target.btnDelete = null;
    }
}
