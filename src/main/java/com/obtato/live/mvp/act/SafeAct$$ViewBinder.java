/*
 * Wires SafeAct's layout to its fields with ButterKnife. bind finds each view by id in source,
 * casts it to the field's type and stores it on target, and unbind clears those fields again. The
 * two date labels, the picture and the submit button also get click listeners. Each listener
 * forwards to target.onViewClicked, which switches on the view id. Both methods call the base
 * binder first, so base-class views are handled before these.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

public class SafeAct$$ViewBinder<T extends SafeAct> extends BaseAct$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.edName = finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'");
        View view;
        view = finder.findRequiredView(source, R.id.txt_date_start, "field 'txtDateStart' and method 'onViewClicked'");
        target.txtDateStart = finder.castView(view, R.id.txt_date_start, "field 'txtDateStart'");
        // The debouncing listener filters rapid repeated taps, so a quick double tap on these
        // views is not delivered twice to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_date_end, "field 'txtDateEnd' and method 'onViewClicked'");
        target.txtDateEnd = finder.castView(view, R.id.txt_date_end, "field 'txtDateEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPicture = finder.castView(finder.findRequiredView(source, R.id.ll_picture, "field 'llPicture'"), R.id.ll_picture, "field 'llPicture'");
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClicked'");
        target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gdSurvival = finder.castView(finder.findRequiredView(source, R.id.gd_survival, "field 'gdSurvival'"), R.id.gd_survival, "field 'gdSurvival'");
        view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onViewClicked'");
        target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvName = null;
        target.edName = null;
        target.txtDateStart = null;
        target.txtDateEnd = null;
        target.llPicture = null;
        target.ivPicture = null;
        target.gdSurvival = null;
        target.txtSubmit = null;
    }
}
