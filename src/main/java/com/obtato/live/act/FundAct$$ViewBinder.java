/*
 * Binds FundAct's seven widget fields to views found by id in the given source, and clears them
 * again on unbind. Each field is looked up as a required view and then cast to its declared type.
 * The quoted field name is the description ButterKnife puts in its error when a view is missing or
 * has the wrong type.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.view.MyEditText;

public class FundAct$$ViewBinder<T extends FundAct> implements ButterKnife.ViewBinder<T> {
    public FundAct$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; only the cast result is stored in the target field.
        View view;
        view = (View)finder.findRequiredView(source, R.id.iv_head, "field \'iv_head\'");
        target.iv_head = (ImageView)finder.castView(view, R.id.iv_head, "field \'iv_head\'");
        view = (View)finder.findRequiredView(source, R.id.ll_head, "field \'ll_head\'");
        target.ll_head = (LinearLayout)finder.castView(view, R.id.ll_head, "field \'ll_head\'");
        view = (View)finder.findRequiredView(source, R.id.ev_name, "field \'ev_name\'");
        target.ev_name = (MyEditText)finder.castView(view, R.id.ev_name, "field \'ev_name\'");
        view = (View)finder.findRequiredView(source, R.id.ev_id_card, "field \'ev_id_card\'");
        target.ev_id_card = (MyEditText)finder.castView(view, R.id.ev_id_card, "field \'ev_id_card\'");
        view = (View)finder.findRequiredView(source, R.id.tv_current, "field \'tv_current\'");
        target.tv_current = (TextView)finder.castView(view, R.id.tv_current, "field \'tv_current\'");
        view = (View)finder.findRequiredView(source, R.id.et_address, "field \'et_address\'");
        target.et_address = (MyEditText)finder.castView(view, R.id.et_address, "field \'et_address\'");
        view = (View)finder.findRequiredView(source, R.id.txt_exit, "field \'txt_exit\'");
        target.txt_exit = (TextView)finder.castView(view, R.id.txt_exit, "field \'txt_exit\'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity no longer holds those views after
        // unbinding.
        target.iv_head = null;
        target.ll_head = null;
        target.ev_name = null;
        target.ev_id_card = null;
        target.tv_current = null;
        target.et_address = null;
        target.txt_exit = null;
    }
}
