/*
 * Assigns the TabLayout and ViewPager of a ShoppingOrderListPaymentFm from its layout in bind,
 * failing on any missing id through findRequiredView. unbind nulls both fields, and the fragment's
 * initData uses both, so it needs bind to have run first.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ShoppingOrderListPaymentFm$$ViewBinder<T extends ShoppingOrderListPaymentFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.vpContent = null;
    }
}
