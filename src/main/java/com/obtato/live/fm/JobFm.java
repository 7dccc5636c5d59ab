/*
 * Shows a header with the date, the weekday, the weather and the user's work state, above a
 * three-tab pager of JobItemFm lists. Each resume starts a chain of requests: fetch a secret, then
 * request the weather. The weather reply sets index to 2 and fetches a new secret, and that reply
 * requests the user state. The shared index field decides which request follows each secret reply.
 * Every request is signed with the current SECRET, so each one has to come after a secret reply.
 * Tab selections are stored in inCurrentPage, which initViewPager uses as the starting page.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.obtato.live.R;
import com.obtato.live.act.NewsAct;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JobFm extends YiBaseFm implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private ViewPager vpContent;
    private TabLayout tabLayout;
    private TextView txtDate;
    private TextView txtWeather;
    private TextView txtWeek;
    private TextView txtState;
    private TextView txtTemper;
    private ImageView ivInfoWhite;

    private JobFmAd jobFmAd;
    private String userId;

    /**
     * Request tags passed to sendRequest and matched in getResult to route each response to its
     * parser.
     */
    private String TAG_WETHER_JOB_FM = "TAG_WETHER_JOB_FM";
    private String TAG_STATE_JOB_FM = "TAG_STATE_JOB_FM";

    /**
     * Holds the three child list fragments in tab order; JobFmAd pairs them with the titles in
     * initViewPager.
     */
    private List<YiBaseFm> liFm = new ArrayList<>();
    /**
     * Page last chosen through a tab; initViewPager opens the pager on it.
     */
    private int inCurrentPage = 0;
    /**
     * Decides which request follows the next secret reply in jsonSecret: 1 requests the weather, 2
     * requests the user state. onResume resets it to 1 and jsonWether sets it to 2.
     */
    private int index = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_job;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        vpContent = view.findViewById(R.id.vp_content);
        tabLayout = view.findViewById(R.id.tabLayout);

        txtDate = view.findViewById(R.id.txt_date);
        txtWeather = view.findViewById(R.id.txt_weather);
        txtWeek = view.findViewById(R.id.txt_week);

        txtState = view.findViewById(R.id.txt_state);
        txtTemper = view.findViewById(R.id.txt_temperature);
        ivInfoWhite = view.findViewById(R.id.iv_info_white);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initData() {
        super.initData();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login or logout since the view was built reaches the
        // state request.
        userId = SpUtils.getStringConfig("userId", "");
        // Restarts the chain at the weather step; the secret reply reaches jsonSecret, which
        // branches on index.
        index = 1;
        loadSecret();
    }

    public void initViewPager() {
        // Statuses 1, 2 and 3 line up with the three titles below, so tab 0 shows JobItemFm(1) and
        // tab 2 shows JobItemFm(3).
        liFm.add(new JobItemFm(1));
        liFm.add(new JobItemFm(2));
        liFm.add(new JobItemFm(3));
        String[] stringArr = {"已报名", "施工中", "已结束"};
        jobFmAd = new JobFmAd(getChildFragmentManager(), liFm, stringArr);
        vpContent.setAdapter(jobFmAd);
        // Builds the tabs from the adapter's page titles and keeps tabs and pages in step both
        // ways.
        tabLayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(inCurrentPage);
    }

    @Override
    protected void initListener() {
        super.initListener();
        vpContent.setOnPageChangeListener(this);
        // Only onTabSelected does anything; it records the chosen position.
        tabLayout.setOnTabSelectedListener(this);
        ivInfoWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the news screen from the info icon in the header.
                Intent in = new Intent(mContext, NewsAct.class);
                startActivity(in);
            }
        });
    }


    public void loadState() {
        // TreeMap keeps the keys sorted, so the parameters reach toSignJson in a fixed key order
        // whatever the order of insertion.
        Map<String, String> parmsMap = new TreeMap<>();
        parmsMap.put("key", ApiUtil.KEY);
        parmsMap.put("timestamp", "" + System.currentTimeMillis());
        parmsMap.put("systemuserid", userId);
        parmsMap.put("secret", SECRET);
        // The sign is the MD5 of every parameter added so far, secret included; it is put in after
        // hashing, so it never covers itself.
        parmsMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(parmsMap)));
        sendRequest(TAG_STATE_JOB_FM, ApiUtil.URL_USER_STATE, parmsMap, NetLinkerMethod.POST);
    }

    public void loadWeather(String strLat, String strLng) {
        Map<String, String> parmsMap = new TreeMap<>();
        parmsMap.put("key", ApiUtil.KEY);//key
        parmsMap.put("timestamp", "" + System.currentTimeMillis());
        // The position sent comes from the location held by UserUtil; with no location, the fixed
        // fallback pair is sent.
        BDLocation location = UserUtil.getLocation();
        if (location == null) {
            parmsMap.put("lat", "31.237772");
            parmsMap.put("lng", "121.477841");

        } else {
            // Either coordinate above zero counts as a usable fix. For example, 0.0/0.0 falls back
            // to the fixed pair, while lat -33.8 with lng 151.2 is sent as is because lng is above
            // zero.
            if (location.getLatitude() > 0.0 || location.getLongitude() > 0.0) {
                parmsMap.put("lat", "" + location.getLatitude());
                parmsMap.put("lng", "" + location.getLongitude());
            } else {
                parmsMap.put("lat", "31.237772");
                parmsMap.put("lng", "121.477841");
            }
        }


        parmsMap.put("secret", SECRET);
        parmsMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(parmsMap)));
        sendRequest(TAG_WETHER_JOB_FM, ApiUtil.URL_WEATHER, parmsMap, NetLinkerMethod.POST);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void getResult(boolean ts, String url, String response) {
        // Failed requests and null bodies are dropped without touching any view.
        if (ts && response != null) {
            // The url argument is compared with the request tags, not with the endpoint addresses.
            if (TAG_WETHER_JOB_FM.equals(url)) {
                jsonWether(response);
            } else if (TAG_SECRET.equals(url)) {
                jsonSecret(response);
            } else if (TAG_STATE_JOB_FM.equals(url)) {
                jsonState(response);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void jsonWether(String response) {
        try {
            // A malformed body or a null anywhere along info, showapi_res_body and now throws into
            // the catch. The header then stays as it was and the state request is never sent.
            WeatherInfoBean weBean = GsonUtil.toObj(response, WeatherInfoBean.class);
            WeatherInfoBean.InfoBean.ShowapiResBodyBean bean = weBean.getInfo().getShowapi_res_body();
            WeatherInfoBean.InfoBean.ShowapiResBodyBean.NowBean nowBean = bean.getNow();
            // Characters 4–5 of the time string become the month and 6–7 the day, so a string
            // whose characters 4–7 are 0315 gives 03月15日; a shorter string throws into the catch.
            txtDate.setText(bean.getTime().substring(4, 6) + "月" + bean.getTime().substring(6, 8) + "日");
            txtWeather.setText(nowBean.getWeather() + " " + " " + nowBean.getWind_direction() + " " + nowBean.getWind_power());
            txtTemper.setText(nowBean.getTemperature());
            txtWeek.setText(getWeek());
            // Reached only when every field parsed; moves the chain to the state step and fetches
            // a new secret for it.
            index = 2;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jsonSecret(String respnse) {
        SecrctBean scretBean = null;
        try {
            scretBean = GsonUtil.toObj(respnse, SecrctBean.class);
            // Each reply replaces SECRET before the next signed request is built from it.
            SECRET = scretBean.getInfo();
            // With any index other than 1 or 2, the secret is stored and nothing is requested.
            if (index == 1) {
                loadWeather(HomeFm.latitude, HomeFm.longitude);
            } else if (index == 2) {
                loadState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scretBean != null) {
            SECRET = scretBean.getInfo();
        }
    }

    public void jsonState(String respnse) {
        try {
            // Info codes map to idle (1), under construction (2) and resting (3); any other value
            // leaves the previous text in place.
            int intTag = GsonUtil.toObj(respnse, UserStateBean.class).getInfo();
            if (intTag == 1) {
                txtState.setText("状态：空闲中 ");
            } else if (intTag == 2) {
                txtState.setText("状态：施工中");
            } else if (intTag == 3) {
                txtState.setText("状态：休息中");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Swipes land here as well, because setupWithViewPager selects the matching tab when the
        // page changes.
        inCurrentPage = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    interface JobFmInterface {
        void setTagFm(int inTag);
    }

    public String getWeek() {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example, 2 maps to
        // 星期一 (Monday). The value comes from the device clock in the default time zone.
        int inWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        String strWeek = "";
        switch (inWeek) {
            case 1:
                strWeek = "星期日";
                break;
            case 2:
                strWeek = "星期一";
                break;
            case 3:
                strWeek = "星期二";
                break;
            case 4:
                strWeek = "星期三";
                break;
            case 5:
                strWeek = "星期四";
                break;
            case 6:
                strWeek = "星期五";
                break;
            case 7:
                strWeek = "星期六";
                break;
        }
        return strWeek;
    }
}
