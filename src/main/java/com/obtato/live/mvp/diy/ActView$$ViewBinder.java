/*
 * ButterKnife binder for ActView. bind lets the base binder bind its views first. It then looks up
 * each of seven views by resource id in source, casts it to the field's type and assigns it to the
 * target. unbind clears the same seven fields after the base unbind has run. findRequiredView
 * fails, naming the quoted field, when the layout lacks one of these ids.
 */
package com.obtato.live.mvp.diy;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class ActView$$ViewBinder<T extends ActView> extends BaseAct$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.playview = finder.castView(finder.findRequiredView(source, R.id.playview, "field 'playview'"), R.id.playview, "field 'playview'");
    target.edWords = finder.castView(finder.findRequiredView(source, R.id.ed_words, "field 'edWords'"), R.id.ed_words, "field 'edWords'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'"), R.id.tv_Name, "field 'tvName'");
    target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_Head, "field 'ivHead'"), R.id.iv_Head, "field 'ivHead'");
    target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.tvLivePart = finder.castView(finder.findRequiredView(source, R.id.tv_live_part, "field 'tvLivePart'"), R.id.tv_live_part, "field 'tvLivePart'");
    target.tv_Content = finder.castView(finder.findRequiredView(source, R.id.tv_Content, "field 'tv_Content'"), R.id.tv_Content, "field 'tv_Content'");
  }

  /**
   * Nulling the fields drops the activity's references to its views after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.playview = null;
    target.edWords = null;
    target.tvName = null;
    target.ivHead = null;
    target.tvLocation = null;
    target.tvLivePart = null;
    target.tv_Content = null;
  }
}
