/*
 * Looks up the required banner view by id in the inflated layout and casts it into DiyViewV3's
 * banner field. unbind clears that field again. A missing id makes the lookup throw.
 */
package com.obtato.live.mvp.diy;

import android.view.View;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.zhouwei.mzbanner.MZBannerView;

public class DiyViewV3$$ViewBinder<T extends DiyViewV3> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    }

    @Override public void unbind(T target) {
        target.banner = null;
    }
}
