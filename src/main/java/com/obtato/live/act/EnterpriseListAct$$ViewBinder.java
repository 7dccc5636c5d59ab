/*
 * Connects EnterpriseListAct's three status labels and three clickable rows to views from the
 * layout, failing with the named field if any is missing. Each row gets a listener that forwards
 * the click to onViewClicked, which tells the rows apart by view id. unbind nulls every bound
 * field.
 */
package com.obtato.live.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;

public class EnterpriseListAct$$ViewBinder<T extends EnterpriseListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.txtRealState = finder.castView(finder.findRequiredView(source, R.id.txt_real_state, "field 'txtRealState'"), R.id.txt_real_state, "field 'txtRealState'");
    target.txtWaterCer = finder.castView(finder.findRequiredView(source, R.id.txt_water_cer, "field 'txtWaterCer'"), R.id.txt_water_cer, "field 'txtWaterCer'");
    target.txtAlipayState = finder.castView(finder.findRequiredView(source, R.id.txt_alipay_state, "field 'txtAlipayState'"), R.id.txt_alipay_state, "field 'txtAlipayState'");
    view = finder.findRequiredView(source, R.id.lin_enterprise, "field 'linEnterprise' and method 'onViewClicked'");
    target.linEnterprise = finder.castView(view, R.id.lin_enterprise, "field 'linEnterprise'");
    // DebouncingOnClickListener drops a click that follows too soon after another, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The same view variable is reused for each row, and each listener passes its own clicked view
    // on, so onViewClicked's switch on getId picks the row.
    view = finder.findRequiredView(source, R.id.lin_build, "field 'linBuild' and method 'onViewClicked'");
    target.linBuild = finder.castView(view, R.id.lin_build, "field 'linBuild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_material, "field 'linMaterial' and method 'onViewClicked'");
    target.linMaterial = finder.castView(view, R.id.lin_material, "field 'linMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * After unbind every bound field is null, so code running later must not touch them.
   */
  @Override public void unbind(T target) {
    target.txtRealState = null;
    target.txtWaterCer = null;
    target.txtAlipayState = null;
    target.linEnterprise = null;
    target.linBuild = null;
    target.linMaterial = null;
  }
}
