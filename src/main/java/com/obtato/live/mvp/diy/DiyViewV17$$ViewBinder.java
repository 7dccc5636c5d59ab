/*
 * Wires the ten views that DiyViewV17 uses into its fields, and clears them again later. bind
 * looks up each id in the inflated source view, casts the view to the field's declared type and
 * assigns it. unbind sets every one of those fields back to null. The quoted field names are
 * passed only as descriptions to the lookup and cast calls.
 */
package com.obtato.live.mvp.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class DiyViewV17$$ViewBinder<T extends DiyViewV17> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_src, "field 'ivSrc'");
        target.ivSrc = finder.castView(view, R.id.iv_src, "field 'ivSrc'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
        target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
        view = finder.findRequiredView(source, R.id.tv_url_name, "field 'tvUrlName'");
        target.tvUrlName = finder.castView(view, R.id.tv_url_name, "field 'tvUrlName'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.tv_h, "field 'tvH'");
        target.tvH = finder.castView(view, R.id.tv_h, "field 'tvH'");
        view = finder.findRequiredView(source, R.id.tv_m, "field 'tvM'");
        target.tvM = finder.castView(view, R.id.tv_m, "field 'tvM'");
        view = finder.findRequiredView(source, R.id.tv_s, "field 'tvS'");
        target.tvS = finder.castView(view, R.id.tv_s, "field 'tvS'");
        view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    }

    /**
     * Drops the view references so the target no longer holds the inflated layout.
     */
    @Override public void unbind(T target) {
        target.ivSrc = null;
        target.tvName = null;
        target.llView = null;
        target.tvUrlName = null;
        target.ivMore = null;
        target.tvDay = null;
        target.tvH = null;
        target.tvM = null;
        target.tvS = null;
        target.llTime = null;
    }
}
