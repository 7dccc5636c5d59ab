/*
 * Lets the user pick a province, city and district, then writes the choice into static fields on
 * HomeFm and returns it to the caller as result extras before closing. Choices come from an
 * alphabetical province list filled from a bundled JSON asset, a grid of districts for the current
 * city, a keyword search against the server, or the device's own location. The location text is
 * filled from a cached fix or, after a permission prompt, from a fresh Baidu location request.
 * Network replies all arrive in getResult and are routed by request tag. A secret reply triggers a
 * signed request whose entries fill a hidden grid.
 */
package com.obtato.live.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.adapter.AreaAd;
import com.obtato.live.adapter.AreaAdV2;
import com.obtato.live.adapter.SearchAd;
import com.obtato.live.adapter.SelectCityAd;
import com.obtato.live.adapter.SurvivalGdAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.AreaBean;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.SelectCityBean;
import com.obtato.live.bean.SurvivalBean;
import com.obtato.live.fm.HomeFm;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.FileUtils;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.PinyinComparator;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UIUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.SlideBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the slide bar's letter listener, which scrolls the city list, and as the editor listener
 * for both search boxes, so their search key starts a query.
 */
public class SelectCityAct extends YiBaseAct implements SlideBar.OnTouchLetterChangeListenner, TextView.OnEditorActionListener {
    private ListView lvCity, lvSearch;
    private SelectCityAd selectCityAd;
    private SlideBar slideBar;
    private TextView txtLetter;
    private GridView gdSurvival, gdArea;
    private SurvivalGdAd survivalGdAd;
    private AreaAd areaGdAd;

    private SearchAd searchAd;
    private TextView txtLocationArea, txtArea, txtLocationHead;
    private LinearLayout linHead, linHeadSearch;
    private FrameLayout linCenter;
    private LinearLayout llGdArea;

    /**
     * Request tags: getResult compares the reply's tag against these to decide which parser gets
     * the body.
     */
    private String TAG_PROVINCE_SELECT_CITY = "TAG_PROVINCE_SELECT_CITY";
    private String TAG_PROVINCE_SELECT_AREA = "TAG_PROVINCE_SELECT_AREA";
    private String TAG_PROVINCE_SELECT_ORDER = "TAG_PROVINCE_SELECT_ORDER";
    private String TAG_PROVINCE_SELECT_SEARCH = "TAG_PROVINCE_SELECT_SEARCH";

    /**
     * Backs survivalGdAd and is filled only by jsonOrder.
     */
    private List<SurvivalBean.InfoBean> liSurvival = new ArrayList<>();
    /**
     * Shared by searchAd and jsonArea, so a search reply and an area reply overwrite each other's
     * entries.
     */
    private List<AreaBean.InfoBean> liArea = new ArrayList<>();
    /**
     * Backs the main city list; the adapter index equals the list row minus the two header views.
     */
    private List<SelectCityBean.InfoBean> liProvince = new ArrayList<>();
    /**
     * Districts of one city shown in gdArea; refilled each time the district grid is opened.
     */
    private List<ProvincesCityDistrictBean.Area> areaList = new ArrayList<>();
    private String userId;

    private MyEditText edSearch;
    private String strName;
    private ScrollView scroolView;

    private int isShow = 0;

    private int index = 0;
    private int indexJob = 0;

    private AreaAdV2 areaGdAdV2;
    /**
     * Set only from a location fix; onClick treats empty province or city as "no fix yet" and
     * retries location instead of returning a result.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Kept so a second location attempt and onDestroy can stop the running client.
     */
    private LocationClient locationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_city;
    }

    @Override
    protected void initView() {
        super.initView();
        // Empty string when no user is stored; it is still sent as systemuserid by loadOrder.
        userId = SpUtils.getStringConfig("userId", "");

        initHead(this);
        setmImgLeftShow(View.VISIBLE, R.mipmap.ic_close_white);
        setTextTitle("选择地址");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        lvCity = findViewById(R.id.city_rv);
        txtLetter = findViewById(R.id.float_letter);
        slideBar = findViewById(R.id.slidebar);
        linCenter = findViewById(R.id.fm_loacal);
        lvSearch = findViewById(R.id.lv_search);

        // Must run before initData, which sets adapters and text on the header views created here.
        initHeadView();
    }

    @Override
    protected void initData() {
        super.initData();
        selectCityAd = new SelectCityAd(this, liProvince);
        survivalGdAd = new SurvivalGdAd(this, liSurvival);
        searchAd = new SearchAd(this, liArea);
        areaGdAdV2 = new AreaAdV2(this, areaList);
        // Shows the selection already held in HomeFm; a null or empty city or district becomes an
        // empty string instead of the text "null".
        txtLocationHead.setText("当前：" + ((TextUtils.isEmpty(HomeFm.city) ? "" : HomeFm.city) + (TextUtils.isEmpty(HomeFm.districtName) ? "" : HomeFm.districtName)));
        gdSurvival.setAdapter(survivalGdAd);
        gdArea.setAdapter(areaGdAdV2);
        lvCity.setAdapter(selectCityAd);
        lvSearch.setAdapter(searchAd);

        TextUtils.isEmpty(userId);
        // loadSecret comes from the base class; its reply arrives tagged TAG_SECRET and leads
        // through jsonScrect to loadOrder.
        loadSecret();
        GetProvincesCity();

        init();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asking for the secret again on return to this screen refreshes the grid filled by
        // jsonOrder.
        loadSecret();
    }

    @Override
    protected void onDestroy() {
        // Stopping the client keeps location callbacks from reaching this activity's views after
        // it is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Loads the district table first so a later tap on the location text can map names to ids. A
     * cached fix with both province and city is used directly. Otherwise location permission is
     * requested and, if granted, a new client asks for a fix with address data. The reply lands in
     * MyLocationListener.
     */
    public void init() {
        selectCityBean = UserUtil.getSelectCityBean(this);//获取省市区数据
        BDLocation location = UserUtil.getLocation();// 获取定位
        if (location != null && !TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
            //定位成功
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            txtLocationArea.setText((TextUtils.isEmpty(city) ? "" : city) + (TextUtils.isEmpty(district) ? "" : district));
        } else {
            //无定位，申请权限后重新定位
            new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean
                                                   aBoolean) throws Exception {
                            if (aBoolean) {
                                // Placeholder until MyLocationListener replaces it with the place
                                // name or the failure text.
                                txtLocationArea.setText("定位中");
                                // Each retry builds a new client, so the old one is stopped first
                                // to avoid two clients delivering results.
                                if (locationClient != null) {
                                    locationClient.stop();
                                }
                                locationClient = new LocationClient(SelectCityAct.this);
                                LocationClientOption option = new LocationClientOption();
                                // Address data is required because the listener reads province,
                                // city and district names, not coordinates.
                                option.setIsNeedAddress(true);
                                option.setAddrType("all");
                                locationClient.registerLocationListener(new MyLocationListener());
                                locationClient.setLocOption(option);
                                locationClient.start();
                            } else {
                                // Permission refused: the province field stays empty, so tapping
                                // this text runs init again and asks once more.
                                txtLocationArea.setText("定位失败，请重试");
                            }
                        }
                    });
        }
    }

    /**
     * Builds the list headers in a fixed order: the search box is added first, then the location
     * and district block. That order is why lvCity click handling skips positions 0 and 1. The
     * survival block starts hidden until jsonOrder finds entries.
     */
    public void initHeadView() {
        View view = getLayoutInflater().inflate(R.layout.act_select_city_head, null);
        txtLocationArea = view.findViewById(R.id.txt_lcation_Area);
        gdSurvival = view.findViewById(R.id.gd_survival);
        txtArea = view.findViewById(R.id.txt_area);
        gdArea = view.findViewById(R.id.gd_area);
        txtLocationHead = view.findViewById(R.id.txt_location_head);
        linHead = view.findViewById(R.id.lin_head);
        llGdArea = view.findViewById(R.id.ll_gd_survival);
        llGdArea.setVisibility(View.GONE);

        View viewSearch = getLayoutInflater().inflate(R.layout.act_select_city_head_search, null);
        linHeadSearch = viewSearch.findViewById(R.id.lin_head_search);
        edSearch = viewSearch.findViewById(R.id.ed_search);

        lvCity.addHeaderView(viewSearch);
        lvCity.addHeaderView(view);
        // A second inflation of the same layout is needed because one view can sit in only one
        // list; this copy heads the search results.
        View viewSearchList = getLayoutInflater().inflate(R.layout.act_select_city_head_search, null);
        ((TextView) viewSearchList.findViewById(R.id.ed_search)).setOnEditorActionListener(this);
        lvSearch.addHeaderView(viewSearchList);
    }

    /**
     * Fills province, city and district from a fix that has at least a province and a city. Any
     * other fix shows the failure text and leaves the fields as they were.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && !TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
                province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                txtLocationArea.setText((TextUtils.isEmpty(city) ? "" : city) + (TextUtils.isEmpty(district) ? "" : district));
            } else {
                txtLocationArea.setText("定位失败，请重试");
            }
        }
    }

    /**
     * Returns whatever the HomeFm statics hold, so each caller must update them before calling.
     * The extras keys are "city", "provice" and "district".
     */
    private void initResult() {
        Bundle bundle = new Bundle();
        bundle.putString("city", HomeFm.city);
        bundle.putString("provice", HomeFm.provice);
        bundle.putString("district", HomeFm.districtName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        slideBar.setOnTouchLetterChangeListenner(this);
        txtArea.setOnClickListener(this);
        txtLocationArea.setOnClickListener(this);
        txtArea.setOnClickListener(this);
        edSearch.setOnEditorActionListener(this);
        gdSurvival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        gdArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid was built from HomeFm.provice and HomeFm.city in onClick, so those
                // names stay valid; only ids and the district name are replaced. getI and getJ are
                // the province and city indexes stored when the grid was filled.
                HomeFm.districtId = "" + areaList.get(position).getId();
                HomeFm.cityId = "" + selectCityBean.getInfo().get(areaGdAdV2.getI()).getList().get(areaGdAdV2.getJ()).getId();
                HomeFm.provinceId = "" + selectCityBean.getInfo().get(areaGdAdV2.getI()).getId();

                HomeFm.districtName = areaList.get(position).getName();
                initResult();


            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the two header views added in initHeadView; tapping them
                // selects nothing.
                if (position < 2) {
                    return;
                }
                // Example: a tap at list position 5 reads liProvince entry 3.
                SelectCityBean.InfoBean bean = liProvince.get(position - 2);
                HomeFm.districtId = "" + bean.getDistrictId();
                HomeFm.cityId = "" + bean.getCityId();
                HomeFm.provinceId = "" + bean.getProvinceId();
                HomeFm.provice = bean.getProvinceName();
                HomeFm.city = bean.getCityName();
                HomeFm.districtName = bean.getDistrictName();
                initResult();
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lvSearch has one header, the search box, so data rows start at position 1.
                if (position < 1) {
                    return;
                }
                AreaBean.InfoBean bean = liArea.get(position - 1);
                HomeFm.districtId = "" + bean.getDistrictId();
                HomeFm.cityId = "" + bean.getCityId();
                HomeFm.provinceId = "" + bean.getProvinceId();
                HomeFm.provice = bean.getProvinceName();
                HomeFm.city = bean.getCityName();
                HomeFm.districtName = bean.getDistrictName();
                initResult();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the location text either retries location or returns the located place.
            case R.id.txt_lcation_Area:
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    init();
                } else {
                    // Without the district table no ids can be looked up, so all three ids are "0"
                    // and the district name is left empty.
                    if (selectCityBean == null || selectCityBean.getInfo() == null) {
                        HomeFm.districtId = "0";
                        HomeFm.cityId = "0";
                        HomeFm.provinceId = "0";
                        HomeFm.provice = province;
                        HomeFm.city = city;
                        HomeFm.districtName = "";
                        initResult();
                    } else {
                        // Ids default to "0" and are replaced level by level as names match. If
                        // the province matches but the city does not, only provinceId is set; a
                        // district with no match keeps districtId at "0". Each level stops at its
                        // first name match.
                        HomeFm.districtId = "0";
                        HomeFm.cityId = "0";
                        HomeFm.provinceId = "0";
                        HomeFm.provice = province;
                        HomeFm.city = city;
                        HomeFm.districtName = district;
                        for (int i = 0; i < selectCityBean.getInfo().size(); i++) {
                            if (selectCityBean.getInfo().get(i).getName().equals(province)) {
                                HomeFm.provinceId = "" + selectCityBean.getInfo().get(i).getId();
                                for (int j = 0; j < selectCityBean.getInfo().get(i).getList().size(); j++) {
                                    if (selectCityBean.getInfo().get(i).getList().get(j).getName().equals(city)) {
                                        HomeFm.cityId = "" + selectCityBean.getInfo().get(i).getList().get(j).getId();
                                        for (int k = 0; k < selectCityBean.getInfo().get(i).getList().get(j).getList().size(); k++) {
                                            if (selectCityBean.getInfo().get(i).getList().get(j).getList().get(k).getName().equals(district)) {
                                                HomeFm.districtId = "" + selectCityBean.getInfo().get(i).getList().get(j).getList().get(k).getId();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        initResult();

                    }
                }
                break;
            case R.id.txt_area:
                // The button toggles the district grid: a visible grid is hidden, otherwise the
                // grid is built for the currently chosen province and city.
                if (gdArea.getVisibility() == View.VISIBLE) {
                    gdArea.setVisibility(View.GONE);
                } else {
                    if (selectCityBean == null || selectCityBean.getInfo() == null) {
                        // Loads the table only; the grid is not shown until the next tap.
                        GetProvincesCity();
                    } else {
                        Log.e("--->1", "1111111");
                        for (int i = 0; i < selectCityBean.getInfo().size(); i++) {
                            if (selectCityBean.getInfo().get(i).getName().equals(HomeFm.provice)) {
                                Log.e("--->2", HomeFm.city + "1111111" + HomeFm.provice);
                                for (int j = 0; j < selectCityBean.getInfo().get(i).getList().size(); j++) {
                                    if (selectCityBean.getInfo().get(i).getList().get(j).getName().equals(HomeFm.city)) {
                                        Log.e("--->3", "1111111");
                                        // areaList is cleared and refilled with the matched city's
                                        // districts. The indexes are stored on the adapter so the
                                        // grid's click handler can read the province and city ids
                                        // back out of selectCityBean.
                                        areaList.clear();
                                        areaList.addAll(selectCityBean.getInfo().get(i).getList().get(j).getList());
                                        areaGdAdV2.refreshView(areaList);
                                        areaGdAdV2.setI(i);
                                        areaGdAdV2.setJ(j);
                                        gdArea.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Province, then city, then district table from UserUtil; each level has an id, a name and a
     * list of children. It is null until init or GetProvincesCity loads it, which the click
     * handlers check before searching it.
     */
    ProvincesCityDistrictBean selectCityBean;

    /**
     * Province list entries come from the bundled areaV2.json asset, not from the network. liProvince
     * is cleared before the entries are added. The parsed table used for id lookup comes
     * from UserUtil.
     */
    public void GetProvincesCity() {
        selectCityBean = UserUtil.getSelectCityBean(this);
        try {
            // Any failure here, such as a missing asset or a parse that yields null, is caught and
            // printed, leaving the list as it was before.
            String secrectStr = FileUtils.readAssetsFile(this, "areaV2.json");
            SelectCityBean object = GsonUtil.toObj(secrectStr, SelectCityBean.class);
            liProvince.clear();
            liProvince.addAll(object.getInfo());
            selectCityAd.refreshView(liProvince);
            // Sorting is done in place on liProvince, the same list passed to the adapter, so the
            // letter index follows pinyin order.
            getCityData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The send action is matched but falls through to return false, so the editor keeps
            // its default handling.
            case EditorInfo.IME_ACTION_SEND:
                //发送
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                //搜索
                hideKeyboard(v);
                // The query comes from whichever search box raised the action, since both share
                // this listener.
                strName = v.getText().toString();
                // Hiding the header block and the center frame and showing lvSearch switches the
                // screen from browsing to search results.
                linHead.setVisibility(View.GONE);
                linCenter.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                loadSearch();
                // Returning true consumes the search action so the editor does not act on it
                // again.
                return true;
        }
        return false;
    }

    public void loadProvince() {
        sendRequest(TAG_PROVINCE_SELECT_CITY, ApiUtil.URL_PROVINCE_CITY, null, NetLinkerMethod.GET);
    }

    public void loadArea() {
        // Asks for one city's areas by the ids in HomeFm, with district id 0 and an empty name.
        sendRequest(TAG_PROVINCE_SELECT_AREA, ApiUtil.URL_PROVINCE_AREA + "cityId=" + HomeFm.cityId + "&provinceId=" + HomeFm.provinceId + "&districtId=0&name=", null, NetLinkerMethod.GET);
    }

    public void loadSearch() {
        // All three ids are 0, so the query is filtered by name only; the typed text is appended
        // to the URL as entered.
        sendRequest(TAG_PROVINCE_SELECT_SEARCH, ApiUtil.URL_PROVINCE_AREA + "cityId=0&provinceId=0&districtId=0&name=" + strName, null, NetLinkerMethod.GET);
    }

    public void loadOrder() {
        // A TreeMap keeps keys in sorted order, so the JSON built for signing always lists them in
        // the same sequence.
        Map<String, String> mapHead = new TreeMap<>();
        mapHead.put("key", ApiUtil.KEY);
        mapHead.put("timestamp", "" + System.currentTimeMillis());
        mapHead.put("systemuserid", userId);
        mapHead.put("secret", SECRET);

        // The sign is the MD5 of the JSON of the four entries above; it is added after hashing, so
        // it is not part of its own input.
        String json = GsonUtil.toSignJson(mapHead);
        mapHead.put("sign", MD5Util.MD5(json));

        sendRequest(TAG_PROVINCE_SELECT_ORDER, ApiUtil.URL_USER_AREA, mapHead, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String netTag, String result) {
        super.getResult(isSuccess, netTag, result);
        // Failed requests and null bodies are ignored here; only the base class sees them.
        if (isSuccess && result != null) {
            if (TAG_PROVINCE_SELECT_CITY.equals(netTag)) {
                jsonProvice(result);
            } else if (TAG_PROVINCE_SELECT_AREA.equals(netTag)) {
                jsonArea(result);
            } else if (TAG_PROVINCE_SELECT_ORDER.equals(netTag)) {
                jsonOrder(result);
            } else if (TAG_PROVINCE_SELECT_SEARCH.equals(netTag)) {
                jsonSearch(result);
            } else if (TAG_SECRET.equals(netTag)) {
                jsonScrect(result);
            }
        }
    }

    /**
     * Runs after loadSecret replies: the secret must be stored before loadOrder signs with it, so
     * the two calls happen in this order.
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean object = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = object.getInfo();
            loadOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonProvice(String result) {
        try {
            SelectCityBean object = GsonUtil.toObj(result, SelectCityBean.class);
            // The reply is appended to liProvince without clearing it, then resorted.
            liProvince.addAll(object.getInfo());
            selectCityAd.refreshView(liProvince);
            getCityData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonArea(String result) {
        try {
            // liArea is cleared before parsing, so a parse failure leaves it empty without the
            // adapter being refreshed.
            liArea.clear();
            AreaBean object = GsonUtil.toObj(result, AreaBean.class);
            liArea.addAll(object.getInfo());
            areaGdAd.refreshView(liArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonSearch(String result) {
        try {
            // Same flow as jsonArea, but refreshes the search list's adapter.
            liArea.clear();
            AreaBean object = GsonUtil.toObj(result, AreaBean.class);
            liArea.addAll(object.getInfo());
            searchAd.refreshView(liArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonOrder(String result) {
        try {
            SurvivalBean object = GsonUtil.toObj(result, SurvivalBean.class);
            liSurvival.clear();
            liSurvival.addAll(object.getInfo());
            survivalGdAd.refreshView(liSurvival);
            // The survival block was hidden in initHeadView and is shown only when the reply holds
            // at least one entry.
            if (liSurvival.size() > 0) {
                llGdArea.setVisibility(View.VISIBLE);
            } else {
                llGdArea.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排序
     */
    public void getCityData() {
        // Sorts liProvince in place by pinyin order; onTouchLetterChange depends on this order to
        // jump to the first city of a letter.
        Collections.sort(liProvince, new PinyinComparator());
    }

    @Override
    public void onTouchLetterChange(boolean isTouched, String letter) {
        // The big letter overlay appears while the finger is on the bar and vanishes 100 ms after
        // release.
        txtLetter.setText(letter);
        if (isTouched) {
            txtLetter.setVisibility(View.VISIBLE);
        } else {
            txtLetter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtLetter.setVisibility(View.GONE);
                }
            }, 100);
        }
        // The adapter is asked for the first row of the letter's section; -1 means no city starts
        // with that letter, and the list then stays where it is.
        int position = selectCityAd.getPositionForSection(letter.charAt(0));
        Log.i("滚动的定位", position + "");
        if (position != -1) {
            // Adapter positions exclude headers, so the header count is added. Example: with two
            // headers, adapter row 5 is list row 7.
            lvCity.setSelectionFromTop(position + lvCity.getHeaderViewsCount(), 0);
        }
    }

    // 隐藏键盘
    public void hideKeyboard(View v) {
        // The window token of the view that raised the action is used, so it must still be
        // attached when this is called.
        InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
