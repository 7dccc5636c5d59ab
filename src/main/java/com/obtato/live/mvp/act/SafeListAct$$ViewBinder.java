/*
 * Binds SafeListAct's placeholder layout and list view by id through ButterKnife, after the base
 * binder runs, and unbind nulls both fields. Either id missing from the layout makes
 * findRequiredView fail. Neither view gets a listener here; SafeListAct attaches its own.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class SafeListAct$$ViewBinder<T extends SafeListAct> extends BaseAct$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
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
