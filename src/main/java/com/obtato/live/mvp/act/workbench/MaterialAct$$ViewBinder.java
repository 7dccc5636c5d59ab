/*
 * Binds MaterialAct's date row, three text inputs and four picture grids into the activity's
 * fields by resource id, on top of what the parent binder binds. unbind sets all nine fields back
 * to null. Every lookup is required: a missing id, or a view of another type, fails the bind with
 * an error naming the field. The layout used must therefore contain all nine views.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

public class MaterialAct$$ViewBinder<T extends MaterialAct> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its bindings exist before this class adds its own.
    super.bind(finder, target, source);
    target.txtDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'"), R.id.txt_date, "field 'txtDate'");
    target.llDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_date, "field 'llDate'"), R.id.ll_date, "field 'llDate'");
    target.etMaterial = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'"), R.id.et_material, "field 'etMaterial'");
    target.etMoide = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_moide, "field 'etMoide'"), R.id.et_moide, "field 'etMoide'");
    target.etProducers = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_producers, "field 'etProducers'"), R.id.et_producers, "field 'etProducers'");
    // The four grids map in order to gvPicture1 through gvPicture4, which MaterialAct pairs with
    // its four photo lists of the same number.
    target.gvPicture1 = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_picture1, "field 'gvPicture1'"), R.id.gv_picture1, "field 'gvPicture1'");
    target.gvPicture2 = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_picture2, "field 'gvPicture2'"), R.id.gv_picture2, "field 'gvPicture2'");
    target.gvPicture3 = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_picture3, "field 'gvPicture3'"), R.id.gv_picture3, "field 'gvPicture3'");
    target.gvPicture4 = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_picture4, "field 'gvPicture4'"), R.id.gv_picture4, "field 'gvPicture4'");
  }

  @Override public void unbind(T target) {
    // Clearing these fields drops the activity's references to the views; the parent clears its
    // own fields.
    super.unbind(target);
    target.txtDate = null;
    target.llDate = null;
    target.etMaterial = null;
    target.etMoide = null;
    target.etProducers = null;
    target.gvPicture1 = null;
    target.gvPicture2 = null;
    target.gvPicture3 = null;
    target.gvPicture4 = null;
  }
}
