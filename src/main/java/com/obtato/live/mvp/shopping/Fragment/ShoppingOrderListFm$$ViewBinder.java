/*
 * Looks up the recycler view and the empty-state layout of a ShoppingOrderListFm by id and assigns
 * them to its fields in bind. unbind sets both back to null, so the fragment holds no views after
 * its layout is released.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ShoppingOrderListFm$$ViewBinder<T extends ShoppingOrderListFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
    }

    @Override
    public void unbind(T target) {
        target.rvView = null;
        target.llDefault = null;
    }
}
