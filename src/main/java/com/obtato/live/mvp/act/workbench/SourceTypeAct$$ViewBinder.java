/*
 * Binds SourceTypeAct's rvType to the rv_type view after the base binder runs, failing if that id
 * is missing or isn't an XRecyclerView; unbind clears it after the base unbind.
 */
package com.obtato.live.mvp.act.workbench;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;

public class SourceTypeAct$$ViewBinder<T extends SourceTypeAct> extends BaseAct$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.rvType = finder.castView(finder.findRequiredView(source, R.id.rv_type, "field 'rvType'"), R.id.rv_type, "field 'rvType'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.rvType = null;
  }
}
