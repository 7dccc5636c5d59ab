/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each
 * required view by resource id and casts it into the matching field of the target. For seven of
 * those views it also installs a debouncing click listener that forwards to onViewClicked. unbind
 * releases the parent's bindings and then nulls every field that bind set, so the activity keeps
 * no view references after teardown. Both methods call the superclass first, so the base
 * activity's own views are handled before these.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class AddConstructionLogActV2$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.AddConstructionLogActV2> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
  /**
   * The description string passed with each id is what the library reports if that id is absent
   * from the inflated layout, so a renamed or removed view fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base activity's bound views exist before this screen's views are wired.
    super.bind(finder, target, source);

    View view;
    // For views that also need a click handler, the looked-up view is held in the shared local so
    // the same instance is both cast into the field and given the listener.
    view = finder.findRequiredView(source, R.id.txt_record_date, "field 'txtRecordDate' and method 'onViewClicked'");
    target.txtRecordDate = finder.castView(view, R.id.txt_record_date, "field 'txtRecordDate'");
    // The debouncing listener collapses rapid repeated taps into one doClick call, which matters
    // for the save button and the counter buttons.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener here routes to the same onViewClicked, which branches on the view id, so
        // adding a clickable view means adding both a listener here and a case there.
        target.onViewClicked(p0);
      }
    });
    // View-only bindings are found and cast in one expression and receive no listener.
    target.ivRecordDate = finder.castView((View) finder.findRequiredView(source, R.id.iv_record_date, "field 'ivRecordDate'"), R.id.iv_record_date, "field 'ivRecordDate'");
    target.txtWeather = finder.castView((View) finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'"), R.id.txt_weather, "field 'txtWeather'");
    target.tvNumberV2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_number_v2, "field 'tvNumberV2'"), R.id.tv_number_v2, "field 'tvNumberV2'");
    view = finder.findRequiredView(source, R.id.tv_number_reduce, "field 'tvNumberReduce' and method 'onViewClicked'");
    target.tvNumberReduce = finder.castView(view, R.id.tv_number_reduce, "field 'tvNumberReduce'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number_add, "field 'tvNumberAdd' and method 'onViewClicked'");
    target.tvNumberAdd = finder.castView(view, R.id.tv_number_add, "field 'tvNumberAdd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edCoilArea = finder.castView((View) finder.findRequiredView(source, R.id.ed_coil_area, "field 'edCoilArea'"), R.id.ed_coil_area, "field 'edCoilArea'");
    target.edCoatingArea = finder.castView((View) finder.findRequiredView(source, R.id.ed_coating_area, "field 'edCoatingArea'"), R.id.ed_coating_area, "field 'edCoatingArea'");
    target.edOtherAreas = finder.castView((View) finder.findRequiredView(source, R.id.ed_other_areas, "field 'edOtherAreas'"), R.id.ed_other_areas, "field 'edOtherAreas'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPosition = finder.castView((View) finder.findRequiredView(source, R.id.iv_position, "field 'ivPosition'"), R.id.iv_position, "field 'ivPosition'");
    // The cast target type comes from the declared field type, so changing a field's type in the
    // activity must match the view class used in the layout.
    target.sbProgress = finder.castView((View) finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'"), R.id.sb_progress, "field 'sbProgress'");
    target.etMaterial = finder.castView((View) finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'"), R.id.et_material, "field 'etMaterial'");
    target.etTool = finder.castView((View) finder.findRequiredView(source, R.id.et_tool, "field 'etTool'"), R.id.et_tool, "field 'etTool'");
    target.etSummary = finder.castView((View) finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'"), R.id.et_summary, "field 'etSummary'");
    target.tvX = finder.castView((View) finder.findRequiredView(source, R.id.tv_x, "field 'tvX'"), R.id.tv_x, "field 'tvX'");
    target.gdNow = finder.castView((View) finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'"), R.id.gd_now, "field 'gdNow'");
    target.llSrc = finder.castView((View) finder.findRequiredView(source, R.id.ll_src, "field 'llSrc'"), R.id.ll_src, "field 'llSrc'");
    view = finder.findRequiredView(source, R.id.tv_add_video, "field 'tvAddVideo' and method 'onViewClicked'");
    target.tvAddVideo = finder.castView(view, R.id.tv_add_video, "field 'tvAddVideo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddVideo = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_video, "field 'llAddVideo'"), R.id.ll_add_video, "field 'llAddVideo'");
    target.rvView = finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
    target.llVideo = finder.castView((View) finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'"), R.id.ll_video, "field 'llVideo'");
    target.btnDelete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
    // The save button is the last view given a listener; views bound after it, and btnDelete
    // before it, get no click handling from this binder.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSave = finder.castView((View) finder.findRequiredView(source, R.id.ll_save, "field 'llSave'"), R.id.ll_save, "field 'llSave'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are released first, then this screen's own fields below.
    super.unbind(target);

    // Nulling each field after teardown means any later callback that touches these views will see
    // null, so asynchronous work must not outlive the binding.
    target.txtRecordDate = null;
    target.ivRecordDate = null;
    target.txtWeather = null;
    target.tvNumberV2 = null;
    target.tvNumberReduce = null;
    target.tvNumber = null;
    target.tvNumberAdd = null;
    target.edCoilArea = null;
    target.edCoatingArea = null;
    target.edOtherAreas = null;
    target.tvPosition = null;
    target.ivPosition = null;
    target.sbProgress = null;
    target.etMaterial = null;
    target.etTool = null;
    target.etSummary = null;
    target.tvX = null;
    target.gdNow = null;
    target.llSrc = null;
    target.tvAddVideo = null;
    target.llAddVideo = null;
    target.rvView = null;
    target.llVideo = null;
    target.btnDelete = null;
    target.btnSave = null;
    target.llSave = null;
  }
}
