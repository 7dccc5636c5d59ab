/*
 * Wires the form activity's annotated view fields to the views of its inflated layout and later
 * releases them. bind looks up each of the twenty-two ids in the source hierarchy, checks that the
 * view matches the field's type, and stores it on the target. unbind sets the same fields back to
 * null. bind must run after the layout exists and before any code reads these fields, and unbind
 * should come only once they are no longer needed.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

public class HouseIssueAct$$ViewBinder<T extends HouseIssueAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView fails when the view is not of the field's type. A layout change therefore
        // surfaces at bind time rather than as a later null or cast error.
        target.gdType = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gd_type, "field 'gdType'"), R.id.gd_type, "field 'gdType'");
        target.edName = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'");
        target.edPublishAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ed_publish_address, "field 'edPublishAddress'"), R.id.ed_publish_address, "field 'edPublishAddress'");
        target.tvPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
        target.edLeakSource = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_leak_source, "field 'edLeakSource'"), R.id.ed_leak_source, "field 'edLeakSource'");
        target.llLeakSource = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_leak_source, "field 'llLeakSource'"), R.id.ll_leak_source, "field 'llLeakSource'");
        target.edOtherAreas = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_other_areas, "field 'edOtherAreas'"), R.id.ed_other_areas, "field 'edOtherAreas'");
        target.txtStartDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_start_date, "field 'txtStartDate'"), R.id.txt_start_date, "field 'txtStartDate'");
        target.txtEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate'"), R.id.txt_end_date, "field 'txtEndDate'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        // The field name and the id are spelled differently. Each must stay as it is: the field
        // name has to match the activity's declaration and the id has to match the layout.
        target.etAetailedAddress = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_detailed_address, "field 'etAetailedAddress'"), R.id.et_detailed_address, "field 'etAetailedAddress'");
        target.gdClassify = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gd_classify, "field 'gdClassify'"), R.id.gd_classify, "field 'gdClassify'");
        target.edSinglePrice = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_single_price, "field 'edSinglePrice'"), R.id.ed_single_price, "field 'edSinglePrice'");
        target.edNumber = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_number, "field 'edNumber'"), R.id.ed_number, "field 'edNumber'");
        target.edMoney = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_money, "field 'edMoney'"), R.id.ed_money, "field 'edMoney'");
        target.edUserName = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_user_name, "field 'edUserName'"), R.id.ed_user_name, "field 'edUserName'");
        target.edUserPhone = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_user_phone, "field 'edUserPhone'"), R.id.ed_user_phone, "field 'edUserPhone'");
        target.iv_tips = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tips, "field 'iv_tips'"), R.id.iv_tips, "field 'iv_tips'");
        target.gdNow = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gd_now, "field 'gdNow'"), R.id.gd_now, "field 'gdNow'");
        target.edPeople = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_people, "field 'edPeople'"), R.id.ed_people, "field 'edPeople'");
        target.tvPeople = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'"), R.id.tv_people, "field 'tvPeople'");
        target.btnSave = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'"), R.id.btn_save, "field 'btnSave'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the activity's references to the old view tree. Every field
        // set in bind is cleared here, so a field added to one method must also be added to the
        // other.
        target.gdType = null;
        target.edName = null;
        target.edPublishAddress = null;
        target.tvPosition = null;
        target.edLeakSource = null;
        target.llLeakSource = null;
        target.edOtherAreas = null;
        target.txtStartDate = null;
        target.txtEndDate = null;
        target.tvAddress = null;
        target.etAetailedAddress = null;
        target.gdClassify = null;
        target.edSinglePrice = null;
        target.edNumber = null;
        target.edMoney = null;
        target.edUserName = null;
        target.edUserPhone = null;
        target.iv_tips = null;
        target.gdNow = null;
        target.edPeople = null;
        target.tvPeople = null;
        target.btnSave = null;
    }
}
