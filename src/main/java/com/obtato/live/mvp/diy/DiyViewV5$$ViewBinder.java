/*
 * Looks up the required XRecyclerView by id in the inflated layout and casts it into DiyViewV5's
 * rvView field. unbind clears that field again. A missing id makes the lookup throw.
 */
package com.obtato.live.mvp.diy;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;

public class DiyViewV5$$ViewBinder<T extends DiyViewV5> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    }

    @Override public void unbind(T target) {
        target.rvView = null;
    }
}
