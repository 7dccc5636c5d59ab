/*
 * Attaches the empty-state layout and the list view of WaterProofListAct after the base binding,
 * failing at bind time if either id is missing, and nulls both fields on unbind.
 */
package com.obtato.live.mvp.act;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

/**
 * WaterProofListAct
 */

public class WaterProofListAct$$ViewBinder<T extends WaterProofListAct> extends BaseAct$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.llDefault = finder.castView(finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
        target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.llDefault = null;
        target.lvList = null;
    }
}
