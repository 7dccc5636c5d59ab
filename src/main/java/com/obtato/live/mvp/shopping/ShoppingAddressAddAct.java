/*
 * Lets the user add a shipping address or edit an existing one. initView reads an id and an
 * optional serialized Address from the intent. When an Address is present, it prefills the form
 * and keeps its region ids. initData loads a province, city and district tree into an area-picker
 * dialog, and its onItemSure callback turns the chosen indices into ids and a display name.
 * Tapping the exit text validates the form, builds a parameter map and sends it to the presenter
 * as either an add or an update.
 */
package com.obtato.live.mvp.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.presenter.shopping.ShoppingAddressAddPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ShoppingAddressAddAct extends BaseAct<ShoppingAddressAddPresenter>  implements IViewModel , DiaAreaChangeV2.AreaChangeInterface {
	@Bind(R.id.txt_exit)
	TextView txtExit;
    @Bind(R.id.ev_consignee)
    MyEditText evConsignee;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ev_detail)
    MyEditText evDetail;
    @Bind(R.id.tv_phone)
    MyEditText tvPhone;
    @Bind(R.id.switch1)
    Switch switch1;


    /**
     * The user id from the intent, sent as systemuserid.
     */
    private String id;
    /**
     * The address being edited, or null when adding; it picks the title and decides between add
     * and update.
     */
    private Address address;

    private DiaAreaChangeV2 diaAreaChange;
    private ProvincesCityDistrictBean selectCityBean;

    /**
     * Region ids sent with the request, kept as strings: "0" until prefilled from an existing
     * address or set by the picker.
     */
    private String strProvince="0";
    private String strCity="0";
    private String strArea="0";

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_address_add;
    }

    @Override
    protected void initView() {
        id=getIntent().getStringExtra("id");
        address=(Address)getIntent().getSerializableExtra("obg");

        if (address!=null){
            strProvince=address.getProvinceId();
            strCity=address.getCityId();
            strArea=address.getDistrictId();
            tvPhone.setText(address.getPhone());
            evConsignee.setText(address.getConsignee());
            evDetail.setText(address.getDetail());
            switch1.setChecked(address.isDefault());
            // Display text is the three names joined with no separator, the same format onItemSure
            // writes.
            tvAddress.setText(address.getProvinceName()+address.getCityName()+address.getDistrictName());
            setTextTitle("编辑地址");
        }else {
            setTextTitle("新增地址");
        }
    }

    @Override
    protected void initData() {
        diaAreaChange=new DiaAreaChangeV2(this,this);
        selectCityBean= UserUtil.getselectCityDs(this);
        // The picker starts on the first province's cities and that city's districts, so the tree
        // needs at least one province with one city, or get(0) throws.
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    @Override
    protected void getPresenter() {
        mPresenter=new ShoppingAddressAddPresenter(this,this);
    }

    @Override
    public void success(String info) {
        // Hides the progress dialog shown before the request, then closes the screen.
        dismissDialog();
        ToastUtil.showShort("保存成功");
        finish();
    }

    @Override
    public void complete(String info) {
        // Hides the dialog only, leaving the form open.
        dismissDialog();
    }

    @OnClick(R.id.txt_exit)
    public void onViewClicked() {
    }

    @Override
    @OnClick({R.id.tv_address, R.id.txt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_address:
                diaAreaChange.show();
                break;
            case R.id.txt_exit:
                // Checks run in order, and the first failure shows a toast and returns before
                // showDialog, so no request is sent.
                if (TextUtils.isEmpty(evConsignee.getText().toString().trim())){
                    ToastUtil.showShort("请输入收件人姓名");
                    return;
                }

                if (TextUtils.isEmpty(tvAddress.getText().toString().trim())){
                    ToastUtil.showShort("请选择地址");
                    return;
                }

                if (TextUtils.isEmpty(tvPhone.getText().toString().trim())){
                    ToastUtil.showShort("请输入联系人电话");
                    return;
                }

                // A number is accepted if either isTelephone or isPhone accepts it; the error
                // shows only when both reject it.
                if (!TextUtils.isEmpty(tvPhone.getText().toString().trim()) && !CheckUtil.isTelephone(tvPhone.getText().toString().trim())) {
                    if (!CheckUtil.isPhone(tvPhone.getText().toString().trim())) {
                        ToastUtil.showShort("联系人电话填写有误，如：18112345678 或 021-12345678");
                        return;
                    }
                }

                if (TextUtils.isEmpty(evDetail.getText().toString().trim())){
                    ToastUtil.showShort("请输入详细地址");
                    return;
                }

                // The dialog stays up until success or complete dismisses it.
                showDialog();
                // TreeMap iterates keys in sorted order whatever the insertion order.
                Map map=new TreeMap();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp",""+System.currentTimeMillis());
                map.put("systemuserid",id);
                map.put("provinceId",""+strProvince);
                map.put("cityId",""+strCity);
                map.put("districtId",""+strArea);
                map.put("consignee",""+evConsignee.getText().toString().trim());
                map.put("phone",tvPhone.getText().toString().trim());
                map.put("detail",evDetail.getText().toString().trim());
                // Sent as the string "true" or "false".
                map.put("isDefault",""+switch1.isChecked());
                if (address==null){
                    mPresenter.AddAddress(map);
                }else {
                    // An update also carries the existing address's id.
                    map.put("id",address.getId());
                    mPresenter.UpdateAddress(map);
                }
                break;
        }
    }

    @Override
    public void onItemSure(int nProvince, int nCity, int nDistrict) {
        // The indices walk the tree loaded in initData: for example, nProvince=1, nCity=0,
        // nDistrict=2 selects the second province, its first city and that city's third district.
        strProvince=""+selectCityBean.getInfo().get(nProvince).getId();
        strCity=""+selectCityBean.getInfo().get(nProvince).getList().get(nCity).getId();
        strArea=""+selectCityBean.getInfo().get(nProvince).getList().get(nCity).getList().get(nDistrict).getId();
        // The display text concatenates the selected province, city and district names.
        tvAddress.setText(""+selectCityBean.getInfo().get(nProvince).getName()+
                selectCityBean.getInfo().get(nProvince).getList().get(nCity).getName()+
                selectCityBean.getInfo().get(nProvince).getList().get(nCity).getList().get(nDistrict).getName());
    }
}
