/*
 * Binds the voltage picker's list. bind fetches the required rv_type view, casts it to
 * XRecyclerView and stores it in rvType after the parent binder runs, and unbind clears that
 * field.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class VoltageTypeAct$$ViewBinder<T extends VoltageTypeAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.rvType = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_type, "field 'rvType'"), R.id.rv_type, "field 'rvType'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.rvType = null;
    }
}
