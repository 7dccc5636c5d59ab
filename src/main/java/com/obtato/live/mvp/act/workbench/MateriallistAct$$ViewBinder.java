/*
 * Connects MateriallistAct to its layout. bind() finds the empty-state layout, the recycler list
 * and the search field by id, casts each one and stores it on the activity. It then sends taps on
 * the title's right-hand text and on the search button to the activity's onViewClicked(View).
 * unbind() clears the same three fields after the base binder has run.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;

public class MateriallistAct$$ViewBinder<T extends MateriallistAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so BaseAct's own views are set before this class adds its
        // fields.
        super.bind(finder, target, source);
        // findRequiredView fails at bind time if the id is missing from the layout, so a layout
        // without these views cannot open.
        target.llDefault = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
        target.lvList = (XRecyclerView) finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
        target.edSearch = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
        View view;
        view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the three fields set in bind() are nulled here. The click listeners stay on the
        // views.
        target.llDefault = null;
        target.lvList = null;
        target.edSearch = null;
    }
}
