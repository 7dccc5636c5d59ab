/*
 * Runs the form for creating a team ("军团"): name, province/city/district chosen from
 * DiaAreaChangeV2, detailed address and a brief of up to 200 characters. Next validates the form,
 * fetches a secret, and on the secret reply sends a signed name check. If the check succeeds,
 * InviteAct opens with all form values. When InviteAct returns RESULT_OK, this screen passes
 * RESULT_OK back and closes. The flag `is` blocks a second name check while one is in progress.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class FormWorkAct extends YiBaseAct implements DiaAreaChangeV2.AreaChangeInterface {
    private String TAG_FORM_WORK = "TAG_FORM_WORK";
    private Button btnNext;
    private TextView txtSelect;
    private MyEditText edName;
    private MyEditText edDecAddress;
    private MyEditText edBrief;
    private TextView tvPeople;
    private String sName;
    private String sDecAddress;
    private String sBrief;
    private DiaAreaChangeV2 diaAreaChange;
    private ProvincesCityDistrictBean selectCityBean;

    /**
     * These hold region IDs from the city data, not list indices; onItemSure sets them. An areaId
     * of 0 means nothing has been picked yet.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private String userId;
    /**
     * inType is read from the launching intent and only forwarded to InviteAct.
     */
    private String inType;



    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        inType = getIntent().getStringExtra("inType");
        initHead(this);
        setTextTitle("创建军团");
        edName = (MyEditText) findViewById(R.id.ed_name);
        txtSelect = (TextView) findViewById(R.id.txt_select);
        edDecAddress = (MyEditText) findViewById(R.id.ed_dec_address);
        edBrief = (MyEditText) findViewById(R.id.ed_brief);
        tvPeople = (TextView) findViewById(R.id.tv_people);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initData() {
        super.initData();

        // The dialog is created before GetProvincesCity, which fills its lists.
        diaAreaChange = new DiaAreaChangeV2(this, this);

        GetProvincesCity();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtSelect.setOnClickListener(this);
        edBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the live length, e.g. 37 characters gives "37/200". The counter does not
                // limit input itself.
                tvPeople.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The fields are copied into sName, sDecAddress and sBrief on every click, so isNext and
        // later requests see the current text.
        getData();
        switch (v.getId()) {
            case R.id.btn_next:
                if (isNext()) {
                    // While a name check is in progress, further Next taps do nothing, so they
                    // start no extra secret fetch.
                    if (is){
                        return;
                    }
                    loadSecret();
                }
                break;
            case R.id.txt_select:
                diaAreaChange.show();
                break;
        }
    }

    /**
     * Fills the dialog from the stored city tree, starting on the first province's cities and that
     * first city's districts. It assumes the tree has at least one province with a city, or get(0)
     * throws.
     */
    public void GetProvincesCity() {
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    /**
     * Set in loadData and cleared when the TAG_FORM_WORK reply arrives, whether or not that
     * request succeeded.
     */
    boolean is =false;
    public void loadData() {
        if (is){
            return;
        }
        is=true;
        //Key ，TimeStamp，SystemUserId，Name，Secret
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("name", sName);
        map.put("secret", SECRET);
        // Signed the same way as other requests: sorted keys (key, name, secret, systemuserid,
        // timestamp) are hashed before "sign" is added.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_FORM_WORK, ApiUtil.URL_CK_USER_TEAM_NAME, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isok, String tag, String result) {
        super.getResult(isok, tag, result);
        // The flag is cleared before isok is checked, so a failed request also lets the user
        // retry.
        if (TAG_FORM_WORK.equals(tag)) {
            is=false;
            if (isok && result != null) {
                json(result);
            }
        } else if (TAG_SECRET.equals(tag)) {
            if (isok && result != null) {
                jsonScrect(result);
            }
        }
    }

    public void json(String result) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(result, UserStateBeanS.class);
            if (bean.getCode() == 1) {
                // Code 1 means the name was accepted. The IDs and texts are passed as strings, and
                // request code 101 is matched in onActivityResult.
                startActivityForResult(new Intent(this, InviteAct.class)
                                .putExtra("workTitle", sName)
                                .putExtra("provinceid", "" + provinceId)
                                .putExtra("cityid", "" + cityId)
                                .putExtra("districtid", "" + areaId)
                                .putExtra("detailedaddress", "" + sDecAddress)
                                .putExtra("intro", "" + sBrief)
                                .putExtra("inType", "" + inType)
                        , 101);
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        sName = edName.getText().toString();
        sDecAddress = edDecAddress.getText().toString();
        sDecAddress = edDecAddress.getText().toString();
        sBrief = edBrief.getText().toString();
    }

    public boolean isNext() {
        // Only name, district and brief are checked here; the address may be empty.
        if (TextUtils.isEmpty(sName)) {
            ToastUtil.showShort("请输入军团名称");
            return false;
        }

        if (areaId == 0) {
            ToastUtil.showShort("请选择省市区");
            return false;
        }

        if (TextUtils.isEmpty(sBrief)) {
            ToastUtil.showShort("请输入军团简介");
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from InviteAct closes this form and passes success back to its caller.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_form_work;
    }

    @Override
    public void onItemSure(int provinceId, int cityId, int areaId) {
        // The dialog gives list indices, which are changed into IDs here. For example, (0, 2, 1)
        // takes info[0].id, then info[0].list[2].id, then info[0].list[2].list[1].id. The label
        // joins the three names with no separator.
        this.provinceId = selectCityBean.getInfo().get(provinceId).getId();
        this.cityId = selectCityBean.getInfo().get(provinceId).getList().get(cityId).getId();
        this.areaId = selectCityBean.getInfo().get(provinceId).getList().get(cityId).getList().get(areaId).getId();
        txtSelect.setText("" + selectCityBean.getInfo().get(provinceId).getName() +
                selectCityBean.getInfo().get(provinceId).getList().get(cityId).getName() +
                selectCityBean.getInfo().get(provinceId).getList().get(cityId).getList().get(areaId).getName()
        );
    }
}
