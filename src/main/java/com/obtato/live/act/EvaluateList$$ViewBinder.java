/*
 * Binds EvaluateList's empty-state layout, list and refresh container by resource id through
 * ButterKnife. bind fails if any of the three views is missing or has the wrong type, and unbind
 * sets the same three fields back to null.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.live.R;

public class EvaluateList$$ViewBinder<T extends EvaluateList> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.llDefault = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
        target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override public void unbind(T target) {
        target.llDefault = null;
        target.lv = null;
        target.refreshLayout = null;
    }
}
