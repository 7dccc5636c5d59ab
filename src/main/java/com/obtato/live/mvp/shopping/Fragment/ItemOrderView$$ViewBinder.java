/*
 * Binds the five view fields of an ItemOrderView from a layout and clears them again.
 * ButterKnife.bind on an ItemOrderView runs bind, and each lookup goes through the Finder against
 * the given source.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ItemOrderView$$ViewBinder<T extends ItemOrderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when its id is absent from source. A
        // layout missing any of these five ids therefore stops binding at that view instead of
        // leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_src, "field 'ivSrc'");
        target.ivSrc = finder.castView(view, R.id.iv_src, "field 'ivSrc'");
        view = finder.findRequiredView(source, R.id.tv_business_name, "field 'tvBusinessName'");
        target.tvBusinessName = finder.castView(view, R.id.tv_business_name, "field 'tvBusinessName'");
        view = finder.findRequiredView(source, R.id.tv_spe, "field 'tvSpe'");
        target.tvSpe = finder.castView(view, R.id.tv_spe, "field 'tvSpe'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        view = finder.findRequiredView(source, R.id.tv_number_add, "field 'tvNumberAdd'");
        target.tvNumberAdd = finder.castView(view, R.id.tv_number_add, "field 'tvNumberAdd'");
    }

    @Override
    public void unbind(T target) {
        target.ivSrc = null;
        target.tvBusinessName = null;
        target.tvSpe = null;
        target.tvAmount = null;
        target.tvNumberAdd = null;
    }
}
