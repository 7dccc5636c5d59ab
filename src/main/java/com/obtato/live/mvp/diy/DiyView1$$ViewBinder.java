/*
 * ButterKnife binder that assigns the banner view from source to DiyView1.banner and clears it
 * again on unbind.
 */
package com.obtato.live.mvp.diy;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class DiyView1$$ViewBinder<T extends DiyView1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
