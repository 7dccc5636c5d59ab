/*
 * Wires the video chooser screen's views. bind looks up the required grid list and add text view
 * by resource id, casts them into the target's rvView and txtAdd fields, and sends debounced taps
 * on the add view to onViewClicked. unbind runs the parent's cleanup and then clears both fields.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class VideoUploadChoiceAct$$ViewBinder<T extends VideoUploadChoiceAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.rvView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
        // One lookup serves both the field cast and the click listener, so its description names
        // both uses in case the view is absent.
        View view = (View) finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd' and method 'onViewClicked'");
        target.txtAdd = (TextView) finder.castView(view, R.id.txt_add, "field 'txtAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.rvView = null;
        target.txtAdd = null;
    }
}
