/*
 * Shows the worker's status, the date, weekday and weather above three tabs of job lists, one
 * JobItemFm per status. initData builds the pager and tabs. Each onResume sends two requests
 * through JobPresenter: one for the user's status and one for weather at the current or a fallback
 * location. The presenter answers through the IJobViewModel callbacks success and successWeather,
 * which write directly into the bound text views, so those views must be bound before a reply
 * arrives.
 */
package com.obtato.live.mvp.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.obtato.live.R;
import com.obtato.live.act.NewsAct;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.adapter.FragmentAd;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.presenter.JobPresenter;
import com.obtato.live.mvp.viewmodel.IJobViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 招工
 */
public class JobFm extends BaseFragment<JobPresenter> implements IJobViewModel {

    @Bind(R.id.iv_info_white)
    ImageView ivInfoWhite;
    @Bind(R.id.txt_state)
    TextView txtState;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_week)
    TextView txtWeek;
    @Bind(R.id.txt_weather)
    TextView txtWeather;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.txt_temperature)
    TextView txtTemperature;

    private FragmentAd jobFmAd;
    /**
     * Holds the tab pages in tab order; the titles array in initData must keep the same order and
     * length.
     */
    private List<BaseFragment> liFm = new ArrayList<>();

    @Override
    protected void getPresenter() {
        mPresenter = new JobPresenter(this, this);
    }

    /**
     * Description: 初始化数据
     */
    @Override
    protected void initData() {
        // Each page's constructor argument becomes its status query parameter, and the order
        // matches the titles below, so tab 0 shows status 1.
        liFm.add(new JobItemFm(1));
        liFm.add(new JobItemFm(2));
        liFm.add(new JobItemFm(3));
        String[] ss = {"已报名", "施工中", "已结束"};
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        jobFmAd = new FragmentAd(getChildFragmentManager(), liFm, ss);
        vpContent.setAdapter(jobFmAd);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // swiping in step, so it must follow setAdapter.
        tabLayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        ivInfoWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsAct.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void successWeather(WeatherInfoBean.InfoBean info) {
        WeatherInfoBean.InfoBean.ShowapiResBodyBean showapi_res_body = info.getShowapi_res_body();
        WeatherInfoBean.InfoBean.ShowapiResBodyBean.NowBean now = showapi_res_body.getNow();
        // Takes characters 4–5 of the time string as the month and 6–7 as the day; a string
        // shorter than eight characters throws StringIndexOutOfBoundsException.
        txtDate.setText(showapi_res_body.getTime().substring(4, 6) + "月" + showapi_res_body.getTime().substring(6, 8) + "日");
        txtWeather.setText(now.getWeather() + "  " + now.getWind_direction() + " " + now.getWind_power());
        txtTemperature.setText(now.getTemperature());
        // The weekday comes from the device clock, not from the weather reply.
        txtWeek.setText(getWeek());
    }

    @Override
    public void success(HttpResult msg) {
        // The status code arrives as the result's info object and is compared as text: "1" is
        // idle, "2" is under construction, and any other value is shown as resting.
        String s = msg.getInfo().toString();
        if ("1".equals(s)) {
            txtState.setText("状态：空闲中 ");
        }else  if ("2".equals(s)) {
            txtState.setText("状态：施工中");
        }else {
            txtState.setText("状态：休息中");
        }
    }

    @Override
    public void onResume() {
        // Both requests are sent again on every resume, so status and weather refresh whenever the
        // user comes back to this screen.
        super.onResume();
        loadState();
        loadWeather();
    }

    public void loadState() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // A missing userId is sent as an empty string rather than left out.
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        mPresenter.GetUserStatus(map);
    }


    public void loadWeather() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        BDLocation location = UserUtil.getLocation();
        if (location == null) {
            //定位失败，上海
            map.put("lat", "31.237772");
            map.put("lng", "121.477841");
        } else {
            // The fallback applies only when both latitude and longitude are zero or negative. For
            // example, 0.0/0.0 falls back, while a point with negative latitude but positive
            // longitude is sent unchanged.
            boolean isLatitude = location.getLatitude() > 0.0;
            boolean isLongitude = location.getLongitude() > 0.0;
            if (!isLatitude && !isLongitude) {
                //定位失败，上海
                map.put("lat", "31.237772");
                map.put("lng", "121.477841");
            } else {
                // Coordinates are sent in Java's default double-to-string form.
                map.put("lat", location.getLatitude() + "");
                map.put("lng", location.getLongitude() + "");
            }
        }
        mPresenter.QueryWeather(map);
    }

    /**
     * Description:获取星期
     */
    public String getWeek() {
        String week = "";
        Calendar cal = Calendar.getInstance();
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday in the default time zone,
        // so every value it returns has a case and the empty initial string is only a placeholder.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }

    @Override
    protected int getLayout() {
        // The layout named here must contain every id bound by the view binder.
        return R.layout.fm_job;
    }
}
