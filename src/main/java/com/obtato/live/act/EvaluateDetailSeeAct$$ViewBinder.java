/*
 * Binds the views of EvaluateDetailSeeAct to its fields through ButterKnife. bind finds each
 * required view by its resource id in the source, casts it to the field's type and stores it on
 * the target. unbind sets the same fields back to null. bind must run before the activity touches
 * any of these fields, and after unbind every one of them is null again.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;

public class EvaluateDetailSeeAct$$ViewBinder<T extends EvaluateDetailSeeAct> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the field when the id is absent from the
     * inflated layout, and castView fails when the view has a different type, so a layout change
     * surfaces here rather than as a later null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.txtPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'"), R.id.txt_phone, "field 'txtPhone'");
        target.txtCredent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_credent, "field 'txtCredent'"), R.id.txt_credent, "field 'txtCredent'");
        target.txtInsure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_insure, "field 'txtInsure'"), R.id.txt_insure, "field 'txtInsure'");
        target.txtCredit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_credit, "field 'txtCredit'"), R.id.txt_credit, "field 'txtCredit'");
        target.ivDown = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'"), R.id.iv_down, "field 'ivDown'");
        target.llDown = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_down, "field 'llDown'"), R.id.ll_down, "field 'llDown'");
        target.radioRat1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_rat1, "field 'radioRat1'"), R.id.radio_rat1, "field 'radioRat1'");
        target.radioRat2 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_rat2, "field 'radioRat2'"), R.id.radio_rat2, "field 'radioRat2'");
        target.radioRat3 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_rat3, "field 'radioRat3'"), R.id.radio_rat3, "field 'radioRat3'");
        // This id is camel-case, unlike the others, and must match the layout exactly.
        target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
        target.tvPublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
        // This is the list that the activity later fills through its SeeRatAd adapter.
        target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.llStatus = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'"), R.id.ll_status, "field 'llStatus'");
        target.iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
        target.llUser = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_user, "field 'llUser'"), R.id.ll_user, "field 'llUser'");
    }

    /**
     * Clears the same seventeen fields that bind sets, so the target no longer holds the views.
     */
    @Override public void unbind(T target) {
        target.txtName = null;
        target.tvType = null;
        target.txtPhone = null;
        target.txtCredent = null;
        target.txtInsure = null;
        target.txtCredit = null;
        target.ivDown = null;
        target.llDown = null;
        target.radioRat1 = null;
        target.radioRat2 = null;
        target.radioRat3 = null;
        target.radioGroup = null;
        target.tvPublish = null;
        target.lv = null;
        target.llStatus = null;
        target.iv = null;
        target.llUser = null;
    }
}
