/*
 * Connects PersonnelRegisterAct to its layout. bind() stores the recycler view and the save button
 * on the activity. The looked-up button also gets a debounced listener that calls the no-argument
 * onViewClicked(). unbind() clears both fields after the base binder's unbind.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class PersonnelRegisterAct$$ViewBinder<T extends PersonnelRegisterAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.rvView = (XRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
        View view;
        // One lookup serves both purposes, because btn_save is bound as a field and also as a
        // click target.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The no-argument onViewClicked() is called, so the handler does not receive the
                // clicked view.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.rvView = null;
        target.btnSave = null;
    }
}
