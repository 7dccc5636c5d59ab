/*
 * Connects the finished-recruitment list screen's fields to its layout views through ButterKnife's
 * Finder. bind finds each of the seven views by id with findRequiredView, casts it to the field's
 * type and stores it on the target, failing with the quoted description if an id is missing or the
 * type does not match.
 */
package com.obtato.live.mvp.fragment;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class RecruitEndFm$$ViewBinder<T extends RecruitEndFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv_recruit_make, "field 'lv'"), R.id.lv_recruit_make, "field 'lv'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.btDefault = finder.castView(finder.findRequiredView(source, R.id.bt_default, "field 'btDefault'"), R.id.bt_default, "field 'btDefault'");
    target.llDefault = finder.castView(finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'"), R.id.ll_default, "field 'llDefault'");
    target.ivDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'"), R.id.iv_default, "field 'ivDefault'");
    target.ivDefaultV2 = finder.castView(finder.findRequiredView(source, R.id.iv_default_v2, "field 'ivDefaultV2'"), R.id.iv_default_v2, "field 'ivDefaultV2'");
    target.tvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'"), R.id.tv_default, "field 'tvDefault'");
  }

  /**
   * Clears the same seven fields so the fragment no longer holds its views; no listeners are set
   * or removed here.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.refreshLayout = null;
    target.btDefault = null;
    target.llDefault = null;
    target.ivDefault = null;
    target.ivDefaultV2 = null;
    target.tvDefault = null;
  }
}
