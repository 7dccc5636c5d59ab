/*
 * Saves a single area choice, either prefilled from an existing record or picked fresh. When
 * started with a nonzero "code" extra, initView reads a JobAreaBean.InfoBean from the "obg" extra
 * and copies its ids, names and record id into the fields. The picker dialog's onItemSure can then
 * replace the ids and the label. Saving follows the same two-step order as AreaAddAct: loadSecret,
 * then jsonScrect stores SECRET and calls loadSave, then jsonSave shows the message and closes.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;

import java.util.Map;
import java.util.TreeMap;

public class AreaChangeAct extends YiBaseAct implements DiaAreaChangeV2.AreaChangeInterface {
    private LinearLayout linProvine;
    private TextView txtLocation;
    private TextView txtSave;
    private DiaAreaChangeV2 diaAreaChange;

    private ProvincesCityDistrictBean selectCityBean;//地址信息本地持有量
    private String strCity = "0";
    private String strProvince = "0";
    private String strArea = "0";
    private StringBuffer strInfo = new StringBuffer();
    private String TAG_CHANGE_AREA_ACT = "TAG_CHANGE_AREA_ACT";
    private String userId;
    /**
     * A nonzero value means the caller passed an existing record in "obg"; 0, the default when the
     * extra is absent, means nothing is prefilled.
     */
    private int code;
    private JobAreaBean.InfoBean infoBean;
    /**
     * Sent as the id field. It stays 0 unless a record was passed in, so a fresh pick goes out
     * with id 0.
     */
    private int areaId;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("找活区域");
        userId = SpUtils.getStringConfig("userId", "");
        code = getIntent().getIntExtra("code", 0);
        initHead(this);
        linProvine = (LinearLayout) findViewById(R.id.lin_province);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        if (code != 0) {
            // The "obg" extra must be a JobAreaBean.InfoBean. The prefilled label and ids let the
            // user save without opening the picker, which resends the same province, city and
            // district.
            infoBean = (JobAreaBean.InfoBean) getIntent().getSerializableExtra("obg");
            txtLocation.setText(infoBean.getProvinceIdName() + infoBean.getCityIdName() + infoBean.getDistrictIdName());
            strProvince = infoBean.getProvinceId() + "";
            strCity = infoBean.getCityId() + "";
            strArea = infoBean.getDistrictId() + "";
            areaId = infoBean.getId();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        diaAreaChange = new DiaAreaChangeV2(this, this);
        //加载默认数据
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        // The dialog opens on the first province and its first city, as in AreaAddAct. Empty lists
        // make these get(0) calls throw.
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());

    }

    @Override
    protected void initListener() {
        super.initListener();
        linProvine.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        // mTxtRight is an inherited header view. This switch has no case for its id, so its clicks
        // are handled only by super.onClick.
        mTxtRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_province:
                diaAreaChange.show();
                break;
            case R.id.txt_save:
                // The check uses the label text, not the ids. The label is filled either from the
                // passed record or by onItemSure, so an empty label means nothing has been chosen
                // yet.
                if (!TextUtils.isEmpty(txtLocation.getText().toString().trim())) {
                    loadSecret();
                } else {
                    ToastUtil.showShort("请选择地址");
                }
                break;
        }
    }

    public void loadSave() {
        if (TextUtils.isEmpty(strProvince) || TextUtils.isEmpty(strProvince) || TextUtils.isEmpty(strProvince)) {
            ToastUtil.showShort("请先选择省市区");
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId + "");
        // Carries the passed record's id, or 0, so the server receives the same record id it sent
        // in the "obg" extra.
        map.put("id", areaId + "");
        map.put("provinceId", strProvince);
        map.put("cityId", strCity);
        map.put("districtId", strArea);
        // Sort is always sent as "1" from this screen; there is no user control for it.
        map.put("sort", "1");
        map.put("secret", SECRET);
        // Keys are in TreeMap order, and sign is computed before it is added, as in AreaAddAct.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        // 日志中不输出 secret
        Map<String, String> logMap = new TreeMap<>(map);
        logMap.remove("secret");
        LogUtil.i("保存用户区域", GsonUtil.toJson(logMap));
        sendRequest(TAG_CHANGE_AREA_ACT, ApiUtil.URL_USER_SAVE_AREA, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String what, String data) {
        super.getResult(isOk, what, data);
        if (isOk && data != null) {
            if (TAG_CHANGE_AREA_ACT.equals(what)) {
                jsonSave(data);
            } else if (TAG_SECRET.equals(what)) {
                jsonScrect(data);
            }
        }
    }

    public void jsonSave(String data) {
        try {
            UserStateBean b = GsonUtil.toObj(data, UserStateBean.class);
            ToastUtil.showShort(b.getMsg());
            // Unlike AreaAddAct, this closes after any reply that parses, whatever its code; only
            // a parse failure keeps the screen open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String data) {
        try {
            SecrctBean b = GsonUtil.toObj(data, SecrctBean.class);
            // The secret is stored before loadSave, which signs with it.
            SECRET = b.getInfo();
            loadSave();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_area_change;
    }

    @Override
    public void onItemSure(int index1, int index2, int index3) {
        strProvince = selectCityBean.getInfo().get(index1).getId() + "";
        strCity = selectCityBean.getInfo().get(index1).getList().get(index2).getId() + "";
        strArea = selectCityBean.getInfo().get(index1).getList().get(index2).getList().get(index3).getId() + "";
        txtLocation.setText(selectCityBean.getInfo().get(index1).getName() +
                selectCityBean.getInfo().get(index1).getList().get(index2).getName() +
                selectCityBean.getInfo().get(index1).getList().get(index2).getList().get(index3).getName());

    }
}
