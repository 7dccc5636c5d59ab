/*
 * Wires the after-sales list screen's RecyclerView into its field on bind and clears it on unbind,
 * after the base activity's own bindings are handled by the superclass.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingPostSaleAct$$ViewBinder<T extends ShoppingPostSaleAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with an error naming field 'rvView' if the layout lacks
        // R.id.rv_view, so the layout and the @Bind id must stay in step.
        target.rvView = finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Dropping the reference lets the view hierarchy be released after unbind.
        target.rvView = null;

    }
}
