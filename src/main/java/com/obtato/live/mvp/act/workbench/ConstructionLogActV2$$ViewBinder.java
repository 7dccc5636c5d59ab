/*
 * Binds the views of a ConstructionLogActV2 layout into the activity's fields, wires its save and
 * reconnect buttons to one click handler, and clears the fields again on unbind. bind runs the
 * superclass binding first. It then looks up each required view in source by resource id and casts
 * it to the field's type. unbind mirrors this: it calls the superclass first and then nulls the
 * same nineteen fields. The activity may only read these fields between bind and unbind.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ConstructionLogActV2$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.ConstructionLogActV2> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Superclass binding goes first, so fields declared in the base activity are filled before
		// this class's own fields.
		super.bind(finder, target, source);
		View view;
		// findRequiredView throws, with the quoted field name in its message, if the layout has no
		// view with this id, so a bad layout fails here rather than as a later null field;
		// castView does the same when the view's type does not match the field.
		view = finder.findRequiredView(source, R.id.txt_record_date, "field 'txtRecordDate'");
		target.txtRecordDate = finder.castView(view, R.id.txt_record_date, "field 'txtRecordDate'");
		view = finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'");
		target.txtWeather = finder.castView(view, R.id.txt_weather, "field 'txtWeather'");
		view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
		target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
		view = finder.findRequiredView(source, R.id.ed_coil_area, "field 'edCoilArea'");
		target.edCoilArea = finder.castView(view, R.id.ed_coil_area, "field 'edCoilArea'");
		view = finder.findRequiredView(source, R.id.ed_coating_area, "field 'edCoatingArea'");
		target.edCoatingArea = finder.castView(view, R.id.ed_coating_area, "field 'edCoatingArea'");
		view = finder.findRequiredView(source, R.id.ed_other_areas, "field 'edOtherAreas'");
		target.edOtherAreas = finder.castView(view, R.id.ed_other_areas, "field 'edOtherAreas'");
		view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
		target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
		view = finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'");
		target.sbProgress = finder.castView(view, R.id.sb_progress, "field 'sbProgress'");
		view = finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'");
		target.etMaterial = finder.castView(view, R.id.et_material, "field 'etMaterial'");
		view = finder.findRequiredView(source, R.id.et_tool, "field 'etTool'");
		target.etTool = finder.castView(view, R.id.et_tool, "field 'etTool'");
		view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
		target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
		view = finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'");
		target.gdNow = finder.castView(view, R.id.gd_now, "field 'gdNow'");
		view = finder.findRequiredView(source, R.id.ll_src, "field 'llSrc'");
		target.llSrc = finder.castView(view, R.id.ll_src, "field 'llSrc'");
		view = finder.findRequiredView(source, R.id.ll_add_video, "field 'llAddVideo'");
		target.llAddVideo = finder.castView(view, R.id.ll_add_video, "field 'llAddVideo'");
		view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
		target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
		view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
		target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
		// The description names both the field and the method because this view also gets the
		// click listener set just below.
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
		target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
		// ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before
		// forwarding to doClick; both buttons forward to the same onViewClicked, which tells them
		// apart by view id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_save, "field 'llSave'");
		target.llSave = finder.castView(view, R.id.ll_save, "field 'llSave'");
		// Reconnect follows the same pattern as save: it binds the field, then attaches a
		// debounced listener to the shared handler.
		view = finder.findRequiredView(source, R.id.btn_reconnect, "field 'btnReconnect' and method 'onViewClicked'");
		target.btnReconnect = finder.castView(view, R.id.btn_reconnect, "field 'btnReconnect'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Superclass fields are released first, then this class's fields, matching the order used
		// in bind.
		super.unbind(target);
		// Nulling each field drops the activity's references to the views.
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
		target.btnSave = null;
		target.llSave = null;
		target.btnReconnect = null;
	}
}
