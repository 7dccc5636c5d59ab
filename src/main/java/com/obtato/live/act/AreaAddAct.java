/*
 * Lets the user pick a province, city and district in a three-level picker dialog, set a sort flag
 * with a checkbox, and save the pick as an area record. Saving takes two round trips. The save
 * click calls loadSecret. A successful reply tagged TAG_SECRET reaches jsonScrect, which stores
 * SECRET and calls loadSave. The reply tagged TAG_ADD_AREA_ACT then reaches jsonSave. The picker's
 * confirm callback onItemSure reads ids and names from the same selectCityBean that initData
 * loaded into the dialog, so the dialog's indexes match that data.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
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

@Deprecated
public class AreaAddAct extends YiBaseAct implements DiaAreaChangeV2.AreaChangeInterface {

    private TextView txtLocation;
    private String TAG_ADD_AREA_ACT = "TAG_ADD_AREA_ACT";
    private LinearLayout linProvine;
    private TextView txtSave;
    private DiaAreaChangeV2 diaAreaChange;
    private CheckBox cb;
    /**
     * 排序 选中为1,否则为2
     */
    private int sortId = 2;
    private ProvincesCityDistrictBean selectCityBean;//地址信息本地持有量
    /**
     * The three chosen ids are kept as strings; onItemSure overwrites all three together, and
     * loadSave sends them as provinceId, cityId and districtId.
     */
    private String strCity = "0";
    private String strProvince = "0";
    private String strArea = "0";
    private String userId ;

    @Override
    protected void initView() {
        super.initView();
        // The stored user id, or "" when none is saved, is sent as systemuserid in every save.
        userId = SpUtils.getStringConfig("userId","");
        initHead(this);
        setTextTitle("添加找活区域");
        linProvine = (LinearLayout) findViewById(R.id.lin_province);
        txtSave = (TextView) findViewById(R.id.txt_Save);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        cb = (CheckBox) findViewById(R.id.cb);
    }

    @Override
    protected void initData() {
        super.initData();
        diaAreaChange = new DiaAreaChangeV2(this,this);
        //加载默认数据
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        // The dialog opens on the first province's cities and that city's districts. Each of these
        // get(0) calls throws IndexOutOfBoundsException if the province or city list is empty.
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    @Override
    protected void initListener() {
        super.initListener();
        linProvine.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        // The checkbox only changes sortId. The value is read once, when loadSave builds the
        // request.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    sortId =1;
                }else{
                    sortId =2;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_province:
                diaAreaChange.show();
                break;
            case R.id.txt_Save:
                // Saving does not post directly; it first calls loadSecret, and loadSave runs only
                // after jsonScrect has received a secret.
                loadSecret();
                break;
        }
    }

    public void loadSave() {
        if (TextUtils.isEmpty(strProvince) || TextUtils.isEmpty(strCity) || TextUtils.isEmpty(strArea)) {
            ToastUtil.showShort("请先选择省市区");
            return;
        }
        // TreeMap keeps the keys in alphabetical order, so toSignJson always sees the same key
        // order for the same values, and the MD5 sign is repeatable.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId + "");
        // id is always "0" here, while AreaChangeAct sends the id of the record it was given.
        map.put("id", "0");
        map.put("provinceId", strProvince);
        map.put("cityId", strCity);
        map.put("districtId", strArea);
        map.put("sort", sortId + "");
        // secret is put in before the sign is computed, so it is part of the signed text. sign is
        // added afterwards, so it never covers itself.
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        // 日志中不输出 secret
        Map<String, String> logMap = new TreeMap<>(map);
        logMap.remove("secret");
        LogUtil.i("保存用户区域", GsonUtil.toJson(logMap));
        sendRequest(TAG_ADD_AREA_ACT, ApiUtil.URL_USER_SAVE_AREA, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String what, String data) {
        super.getResult(isOk, what, data);
        // Failed requests and null bodies are dropped without any message; replies are routed only
        // by their tag.
        if (isOk && data != null) {
            if (TAG_ADD_AREA_ACT.equals(what)) {
                jsonSave(data);
            } else if (TAG_SECRET.equals(what)) {
                jsonScrect(data);
            }
        }
    }

    public void jsonSave(String data) {
        try {
            SecrctBean b = GsonUtil.toObj(data, SecrctBean.class);
            ToastUtil.showShort(b.getMsg());
            // Only code 1 closes the screen. Any other code shows the server message and leaves
            // the screen open so the user can retry.
            if (b.getCode()==1){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonScrect(String data) {
        try {
            SecrctBean b = GsonUtil.toObj(data, SecrctBean.class);
            // SECRET must be set before loadSave is called, because loadSave signs with it. A
            // parse failure skips both steps.
            SECRET = b.getInfo();
            loadSave();
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    protected int getLayoutId() {
        return R.layout.act_area_add;
    }

}
