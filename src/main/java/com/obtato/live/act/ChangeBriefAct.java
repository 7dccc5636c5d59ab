/*
 * Edits an existing team's name, detailed address, region and intro, starting from the
 * WorkDetailBean.InfoBean passed as the obj extra. The region dialog is seeded from UserUtil's
 * city data and reports the user's choice through onItemSure. onItemSure records the chosen ids
 * and sets areaChosen. Submitting reads and checks the fields, then requests the secret. On the
 * secret reply, loadData posts the signed update, and a reply with code 1 returns RESULT_OK and
 * closes the screen.
 */
package com.obtato.live.act;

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
import com.obtato.live.bean.WorkDetailBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ChangeBriefAct extends YiBaseAct implements DiaAreaChangeV2.AreaChangeInterface {
    private MyEditText edName,edDecAddress,edBrief;
    private Button btnNext;
    private String sName,sDecAddress,sBrief;
    private String userId,workId;

    private TextView txtSelect,tvPeople;

    private String TAG_FORM_WORK = "TAG_FORM_WORK";
    private DiaAreaChangeV2 diaAreaChange;
    private ProvincesCityDistrictBean selectCityBean;

    /**
     * These ids are only sent when areaChosen is true; they stay 0 until onItemSure fills them.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    /**
     * While false, loadData sends the original province, city and district ids from infoBean.
     */
    private boolean areaChosen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_form_work;
    }

    private WorkDetailBean.InfoBean infoBean;
    @Override
    protected void initView() {
        super.initView();
        workId= getIntent().getStringExtra("workId");
        userId = SpUtils.getStringConfig("userId", "");
        // The obj extra must be present; initView dereferences infoBean and its intro without a
        // null check.
        infoBean=  (WorkDetailBean.InfoBean) getIntent().getSerializableExtra("obj");
        initHead( this);
        setTextTitle("修改详情");
        edName  = (MyEditText)findViewById(R.id.ed_name);
        txtSelect  = (TextView)findViewById(R.id.txt_select);
        edDecAddress = (MyEditText)findViewById(R.id.ed_dec_address);
        edBrief  = (MyEditText)findViewById(R.id.ed_brief);
        btnNext  = (Button)findViewById(R.id.btn_next);
        tvPeople = (TextView) findViewById(R.id.tv_people);

        btnNext.setText("提交");
        edDecAddress.setText(infoBean.getDetailedAddress());
        edName.setText(infoBean.getName());
        edBrief.setText(infoBean.getIntro().toString());
        // Prefills the counter with the current intro length, for example 37 characters shows
        // 37/200. The watcher keeps it updated, and the 200 is only displayed.
        if(!TextUtils.isEmpty(infoBean.getIntro().toString())){
            tvPeople.setText(infoBean.getIntro().toString().length()+"/200");
        }

        LogUtil.e("---->",":"+infoBean.toString());
        txtSelect.setText(infoBean.getProvinceName()+infoBean.getCityName()+infoBean.getDistrictName());
    }

    @Override
    protected void initData() {
        super.initData();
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPeople.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // getData runs before the switch on every click, so isNext always checks the text as it is
        // at that moment.
        getData();
        switch (v.getId()){
            case R.id.btn_next:
                if (isNext()){
                    loadSecret();
                }
                break;
            case R.id.txt_select:
                diaAreaChange.show();
                break;
        }
    }

    public void GetProvincesCity(){
        // The dialog starts on the first province's cities and that city's districts, so the city
        // data must hold at least one province with one city.
        selectCityBean= UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis()+"");
        map.put("systemuserid",userId);
        map.put("name",sName);
        // Ids from the dialog replace the original ones only once the user has confirmed a
        // selection.
        if (areaChosen) {
            map.put("provinceid", provinceId + "");
            map.put("cityid", cityId + "");
            map.put("districtid", areaId + "");
        } else {
            map.put("provinceid",infoBean.getProvinceId()+"");
            map.put("cityid",infoBean.getCityId()+"");
            map.put("districtid",infoBean.getDistrictId()+"");
        }
        map.put("detailedaddress",sDecAddress);
        map.put("intro",sBrief);
        map.put("id",workId);
        map.put("secret",SECRET);
        // The sign covers every key already in the sorted map, including secret, but not sign
        // itself.
        map.put("sign",MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_FORM_WORK, ApiUtil.URL_TEAM_UPDATE,map,NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean b, String methodName, String result) {
        super.getResult(b, methodName, result);
        if (b && result != null) {
            if (TAG_FORM_WORK.equals(methodName)) {
                json(result);
            } else if (TAG_SECRET.equals(methodName)) {
                jsonScrect(result);
            }
        }
    }


    public void json(String json){
        try {
            UserStateBeanS bean =GsonUtil.toObj(json,UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // Only code 1 counts as success; any other code shows the server message and leaves
            // the screen open for another try.
            if (bean.getCode()==1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET must be set before loadData, which puts it into the signed map.
            SECRET = bean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData(){
        sName = edName.getText().toString();
        sDecAddress = edDecAddress.getText().toString();
        sDecAddress = edDecAddress.getText().toString();
        sBrief = edBrief.getText().toString();
    }

    /**
     * Only the name and the intro are required, and the name is checked first; the detailed
     * address may be empty.
     */
    public boolean isNext(){
        if (TextUtils.isEmpty(sName)){
            ToastUtil.showShort("请输入军团名称");
            return false;
        }
        else if (TextUtils.isEmpty(sBrief)){
            ToastUtil.showShort("请输入军团简介");
            return false;
        }
        return true;
    }

    //选择城市回调
    @Override
    public void onItemSure(int provincePosition, int cityPosition, int areaPosition) {
        // The positions index the nested lists in selectCityBean. For example, (2,0,1) picks the
        // third province, its first city and that city's second district, and sends their ids
        // instead of the original ones.
        areaChosen = true;
        provinceId = selectCityBean.getInfo().get(provincePosition).getId();
        cityId = selectCityBean.getInfo().get(provincePosition).getList().get(cityPosition).getId();
        areaId = selectCityBean.getInfo().get(provincePosition).getList().get(cityPosition).getList().get(areaPosition).getId();
        txtSelect.setText(selectCityBean.getInfo().get(provincePosition).getName()+selectCityBean.getInfo().get(provincePosition).getList().get(cityPosition).getName()+
                selectCityBean.getInfo().get(provincePosition).getList().get(cityPosition).getList().get(areaPosition).getName());
    }
}
