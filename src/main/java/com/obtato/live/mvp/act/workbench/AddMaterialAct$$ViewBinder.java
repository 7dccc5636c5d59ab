/*
 * Connects AddMaterialAct's view fields to its layout by id and sends clicks from four views to
 * its one onViewClicked method, where the view id picks the action; unbind clears those fields
 * afterwards. Every lookup goes through findRequiredView, which throws when the id is absent from
 * the current view tree, so bind needs the layout already in place.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

/**
 * Typed on the activity, so any subclass of AddMaterialAct binds its inherited fields with this
 * same code.
 */
public class AddMaterialAct$$ViewBinder<T extends AddMaterialAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so base-class fields and click handlers are bound before the
        // ones below.
        super.bind(finder, target, source);
        target.txtDate = finder.castView(finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'"), R.id.txt_date, "field 'txtDate'");
        target.etMaterial = finder.castView(finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'"), R.id.et_material, "field 'etMaterial'");
        target.etMoide = finder.castView(finder.findRequiredView(source, R.id.et_moide, "field 'etMoide'"), R.id.et_moide, "field 'etMoide'");
        target.etProducers = finder.castView(finder.findRequiredView(source, R.id.et_producers, "field 'etProducers'"), R.id.et_producers, "field 'etProducers'");
        target.gvPicture1 = finder.castView(finder.findRequiredView(source, R.id.gv_picture1, "field 'gvPicture1'"), R.id.gv_picture1, "field 'gvPicture1'");
        target.gvPicture2 = finder.castView(finder.findRequiredView(source, R.id.gv_picture2, "field 'gvPicture2'"), R.id.gv_picture2, "field 'gvPicture2'");
        target.gvPicture3 = finder.castView(finder.findRequiredView(source, R.id.gv_picture3, "field 'gvPicture3'"), R.id.gv_picture3, "field 'gvPicture3'");
        target.gvPicture4 = finder.castView(finder.findRequiredView(source, R.id.gv_picture4, "field 'gvPicture4'"), R.id.gv_picture4, "field 'gvPicture4'");
        View view;
        // btn_delete is looked up once and serves both the field and the click listener; the
        // quoted text names both uses in the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        // The debouncing listener drops a further click that arrives before the previous click's
        // handling has been reset, so a fast double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The title-bar right text, the date row and the save button are wired for clicks only; no
        // field keeps a reference to them.
        view = finder.findRequiredView(source, R.id.view_simple_title_txt_right, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listeners set in bind stay attached to their
        // views.
        super.unbind(target);
        target.txtDate = null;
        target.etMaterial = null;
        target.etMoide = null;
        target.etProducers = null;
        target.gvPicture1 = null;
        target.gvPicture2 = null;
        target.gvPicture3 = null;
        target.gvPicture4 = null;
        target.btnDelete = null;
    }
}
