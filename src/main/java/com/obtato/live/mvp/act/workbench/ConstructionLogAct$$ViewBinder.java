/*
 * Binds the construction-log screen's views into the fields of a ConstructionLogAct and sends
 * clicks on two buttons to its onViewClicked, then clears those fields on unbind. bind lets the
 * base binder fill the inherited fields first, then looks up each view by resource id in source
 * and casts it to the field's declared type. unbind undoes this in the same base-first order. The
 * source must hold every listed id, because each lookup is a required one.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

/**
 * Generic over T so the same binder also serves subclasses of ConstructionLogAct, writing straight
 * into their package-visible fields.
 */
public class ConstructionLogAct$$ViewBinder<T extends ConstructionLogAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so fields declared in BaseAct are filled before this
        // screen's own views.
        super.bind(finder, target, source);
        // findRequiredView throws when the id is absent, and castView throws when the view is of
        // another class; both messages carry the description string, so a layout that drops or
        // retypes any of these ids fails here instead of leaving a null field.
        target.txtRecordDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_record_date, "field 'txtRecordDate'"), R.id.txt_record_date, "field 'txtRecordDate'");
        target.txtWeather = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'"), R.id.txt_weather, "field 'txtWeather'");
        target.tvNumber = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        target.edCoilArea = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.ed_coil_area, "field 'edCoilArea'"), R.id.ed_coil_area, "field 'edCoilArea'");
        target.edCoatingArea = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.ed_coating_area, "field 'edCoatingArea'"), R.id.ed_coating_area, "field 'edCoatingArea'");
        target.edOtherAreas = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.ed_other_areas, "field 'edOtherAreas'"), R.id.ed_other_areas, "field 'edOtherAreas'");
        target.tvPosition = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
        target.sbProgress = (SeekBar) finder.castView(finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'"), R.id.sb_progress, "field 'sbProgress'");
        target.etMaterial = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'"), R.id.et_material, "field 'etMaterial'");
        target.etTool = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.et_tool, "field 'etTool'"), R.id.et_tool, "field 'etTool'");
        target.etSummary = (MyEditText) finder.castView(finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'"), R.id.et_summary, "field 'etSummary'");
        target.gdNow = (MyGridView) finder.castView(finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'"), R.id.gd_now, "field 'gdNow'");
        target.llSrc = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_src, "field 'llSrc'"), R.id.ll_src, "field 'llSrc'");
        target.llAddVideo = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_add_video, "field 'llAddVideo'"), R.id.ll_add_video, "field 'llAddVideo'");
        target.rvView = (XRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
        target.llVideo = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'"), R.id.ll_video, "field 'llVideo'");
        target.rvRecordedBroadcast = (XRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_recorded_broadcast, "field 'rvRecordedBroadcast'"), R.id.rv_recorded_broadcast, "field 'rvRecordedBroadcast'");
        target.llRecordedBroadcast = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_recorded_broadcast, "field 'llRecordedBroadcast'"), R.id.ll_recorded_broadcast, "field 'llRecordedBroadcast'");
        // One local is reused for both click targets, since each needs a lookup and then a
        // listener.
        View view;
        // The description names both the field and the method, so a missing view reports both uses
        // in a single error.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener drops further clicks until the main thread posts its next
        // frame, so a quick double tap gives one onViewClicked call and not two stream-URL
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // btn_reconnect is bound only for its click; the activity has no field for it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_reconnect, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding the views after teardown; the click
        // listeners stay attached to the views themselves.
        super.unbind(target);
        target.txtRecordDate = null;
        target.txtWeather = null;
        target.tvNumber = null;
        target.edCoilArea = null;
        target.edCoatingArea = null;
        target.edOtherAreas = null;
        target.tvPosition = null;
        target.sbProgress = null;
        target.etMaterial = null;
        target.etTool = null;
        target.etSummary = null;
        target.gdNow = null;
        target.llSrc = null;
        target.llAddVideo = null;
        target.rvView = null;
        target.llVideo = null;
        target.rvRecordedBroadcast = null;
        target.llRecordedBroadcast = null;
        target.btnSave = null;
    }
}
