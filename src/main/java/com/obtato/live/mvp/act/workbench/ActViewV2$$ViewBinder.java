/*
 * Binds ActViewV2's videoView field to the layout's videoView after the BaseAct binder runs,
 * failing if that view is absent, and clears the field again on unbind.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class ActViewV2$$ViewBinder<T extends com.obtato.live.mvp.act.workbench.ActViewV2> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.videoView = null;
  }
}
