/*
 * Binds MachineryAct's detail-form views by resource id after the base class has bound its own,
 * and clears them again on unbind. Each view is cast to the type its field declares, so the view
 * classes in the layout must match. Voltage, source and unit price are plain TextViews, the other
 * text fields are MyEditText and the photo grid is MyGridView.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

public class MachineryAct$$ViewBinder<T extends MachineryAct> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the base class's fields are set before this class's
        // fields.
        super.bind(finder, target, source);

        target.txtDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'"), R.id.txt_date, "field 'txtDate'");
        target.llDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_date, "field 'llDate'"), R.id.ll_date, "field 'llDate'");

        target.etName = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etBrand = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'"), R.id.et_brand, "field 'etBrand'");
        target.etPower = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_power, "field 'etPower'"), R.id.et_power, "field 'etPower'");
        target.tvVoltage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_voltage, "field 'tvVoltage'"), R.id.tv_voltage, "field 'tvVoltage'");
        target.etSpecificationType = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_specification_type, "field 'etSpecificationType'"), R.id.et_specification_type, "field 'etSpecificationType'");
        target.tvSourceStr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_source_str, "field 'tvSourceStr'"), R.id.tv_source_str, "field 'tvSourceStr'");
        target.edNumber = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_number, "field 'edNumber'"), R.id.ed_number, "field 'edNumber'");
        // edUnitPrice is bound as a TextView, not MyEditText; this cast has to change together
        // with the field's type in MachineryAct.
        target.edUnitPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ed_unit_price, "field 'edUnitPrice'"), R.id.ed_unit_price, "field 'edUnitPrice'");

        // This is the photo grid that MachineryAct fills with the tool's pictures.
        target.gvPicture1 = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_picture1, "field 'gvPicture1'"), R.id.gv_picture1, "field 'gvPicture1'");

        target.edProposal = (MyEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_proposal, "field 'edProposal'"), R.id.ed_proposal, "field 'edProposal'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared first, mirroring bind, then this class's own fields.
        super.unbind(target);

        // Nulling every field bound above keeps the activity from holding on to its views after
        // unbinding.
        target.txtDate = null;
        target.llDate = null;

        target.etName = null; // 设备名称
        target.etBrand = null; // 品牌
        target.etPower = null; // 功率
        target.tvVoltage = null; // 电压
        target.etSpecificationType = null; // 规格型号
        target.tvSourceStr = null; //资源来源
        target.edNumber = null; // 数量
        target.edUnitPrice = null; // 单价
        target.gvPicture1 = null;
        target.edProposal = null;
    }
}
