/*
 * Connects JobItemFm's annotated list, refresh and empty-state view fields to the views of its
 * inflated layout, and releases them again. bind and unbind cover the same seven fields and must
 * change together.
 */
package com.obtato.live.mvp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.live.R;

public class JobItemFm$$ViewBinder<T extends JobItemFm> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. A missing id or a view of the wrong type makes findRequiredView or
   * castView fail with an error naming the field from the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_job, "field 'lvJob'");
    target.lvJob = finder.castView(view, R.id.lv_job, "field 'lvJob'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.iv_default_v2, "field 'ivDefaultV2'");
    target.ivDefaultV2 = finder.castView(view, R.id.iv_default_v2, "field 'ivDefaultV2'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.bt_default, "field 'btDefault'");
    target.btDefault = finder.castView(view, R.id.bt_default, "field 'btDefault'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
    target.llDefault = finder.castView(view, R.id.ll_default, "field 'llDefault'");
  }

  /**
   * Clearing the fields drops references to the old layout; they must not be used until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.lvJob = null;
    target.refreshLayout = null;
    target.ivDefault = null;
    target.ivDefaultV2 = null;
    target.tvDefault = null;
    target.btDefault = null;
    target.llDefault = null;
  }
}
