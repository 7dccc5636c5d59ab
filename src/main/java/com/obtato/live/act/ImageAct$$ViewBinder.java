/*
 * Binds ImageAct's iv and viewPager fields to the views R.id.iv and R.id.view_pager found in
 * source, and findRequiredView makes binding fail if either view is absent. unbind sets both
 * fields back to null.
 */
package com.obtato.live.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ImageAct$$ViewBinder<T extends ImageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.viewPager = null;
    }
}
