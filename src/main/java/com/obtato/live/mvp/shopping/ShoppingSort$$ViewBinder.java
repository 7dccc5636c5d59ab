/*
 * Binds the category screen's two RecyclerViews and its search box into their fields, after the
 * base activity's bindings. It clears all three on unbind, so the activity keeps no view
 * references afterwards.
 */
package com.obtato.live.mvp.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ShoppingSort$$ViewBinder<T extends ShoppingSort> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each lookup fails with an error naming the field if its id is missing from the layout,
        // so these ids must match the @Bind annotations in ShoppingSort.
        target.lv = finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.gv = finder.castView((View) finder.findRequiredView(source, R.id.gv, "field 'gv'"), R.id.gv, "field 'gv'");
        target.edSearch = finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.lv = null;
        target.gv = null;
        target.edSearch = null;
    }
}
