/*
 * Attaches the views of WaterProofAct's layout to its fields and routes clicks on the two photo
 * images and the submit text to onViewClicked. bind runs the base binding first, then looks up
 * each id as a required view and casts it to the field's type. unbind clears the same fields after
 * the base unbinding.
 */
package com.obtato.live.mvp.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

/**
 * WaterProofAct
 */

public class WaterProofAct$$ViewBinder<T extends WaterProofAct> extends BaseAct$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base-class bindings come first so fields declared in BaseAct are in place before this
        // subclass's views are looked up.
        super.bind(finder, target, source);

        // findRequiredView raises an error naming the quoted field when the id is missing from the
        // layout, so a renamed or removed view id fails at bind time instead of leaving a null
        // field.
        target.txtMechanism = finder.castView(finder.findRequiredView(source, R.id.txt_mechanism, "field 'txtMechanism'"), R.id.txt_mechanism, "field 'txtMechanism'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        View view;
        // The one local view is reused for each clickable element: it is found once, cast into the
        // field, and then given its click listener.
        view = finder.findRequiredView(source, R.id.iv_due, "field 'ivDue' and method 'onViewClicked'");
        target.ivDue = finder.castView(view, R.id.iv_due, "field 'ivDue'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first
        // one's posted reset runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtDue = finder.castView(finder.findRequiredView(source, R.id.txt_due, "field 'txtDue'"), R.id.txt_due, "field 'txtDue'");
        view = finder.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
        target.ivReverse = finder.castView(view, R.id.iv_reverse, "field 'ivReverse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtReverse = finder.castView(finder.findRequiredView(source, R.id.txt_reverse, "field 'txtReverse'"), R.id.txt_reverse, "field 'txtReverse'");
        view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onViewClicked'");
        target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields are nulled here; the click listeners stay attached to the views.
        target.txtMechanism = null;
        target.txtName = null;
        target.ivDue = null;
        target.txtDue = null;
        target.ivReverse = null;
        target.txtReverse = null;
        target.txtSubmit = null;
    }
}
