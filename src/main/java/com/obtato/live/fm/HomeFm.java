/*
 * Home screen fragment that shows a promotion banner, a news ticker and a paged list of
 * recommended items filtered by the user's region. initData starts three flows: news and promotion
 * GET requests, and a location-permission request that either starts the Baidu location client or
 * loads straight away. Every recommendation load begins with loadSecret; the reply tagged
 * TAG_SECRET reaches getResult, jsonScrect stores SECRET, and only then does loadRecomend post the
 * signed request whose reply fills the list. The region names and ids are public static fields
 * read by setLocation and by the request builders, and is_location decides whether loadData does
 * anything.
 */
package com.obtato.live.fm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mob.analysdk.AnalySDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.HomeJobAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.NewsAct;
import com.obtato.live.act.NoviceGuideAct;
import com.obtato.live.act.SelectCityAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.adapter.HomeRecomV4Ad;
import com.obtato.live.base.BaseApplication;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.HomeNewsBean;
import com.obtato.live.bean.HomePromotionBean;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.act.WebShopActV2;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.BaiduUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyListView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener,BaiduUtil.BaiduInterface {

    /**
     * Tags passed to sendRequest and matched in getResult to route each reply; TAG_HOME_JOB_TYPE
     * is used for the promotion banner request.
     */
    private String TAG_HOME_RECOMMEND = "TAG_HOME_RECOMMEND";
    private String TAG_HOME_NEWS = "TAG_HOME_NEWS";
    private String TAG_HOME_JOB_TYPE = "TAG_HOME_JOB_TYPE";

    /**
     * Request code for the city picker; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private int REQUEST_CODE_ACTIVITY = 1002;

    private SmartRefreshLayout refreshLayout;
    private MZBannerView banner;
    private TextView txtHot;
    private MyListView lvRecommend;
    private HomeRecomV4Ad homeRecomAd;
    /**
     * Backing list handed to homeRecomAd; it is cleared only when page 1 arrives, so later pages
     * append to it.
     */
    private List<RecruitMakeBean.InfoBean> liRecommend = new ArrayList<>();
    /**
     * Headlines cycled by mHandler; replaced in full by each news reply.
     */
    private List<HomeNewsBean.InfoBean> liHot = new ArrayList<>();
    private TextView txtMore;
    private TextView txtCity;
    private TextView txtDistrict;
    private TextView txtJob;
    private TextView txtProvide;
    /**
     * Region state is static, so it outlives this fragment instance; names are shown in the
     * header, and ids stay "0" until a location lookup finds a match, then go into request JSON.
     */
    public static String provice = "";
    public static String city = "";
    public static String districtName = "";
    public static String provinceId = "0";
    public static String cityId = "0";
    public static String districtId = "0";
    /**
     * inPage is the next page to request and 1 restarts the list; isHasMore turns false once a
     * page returns fewer than 10 items.
     */
    private int  inPage = 1;
    private boolean isHasMore = true;
    private ImageView ivInfoWhite;
    private LinearLayout llLocation;
    /**
     * Keeps counting up; the handler takes it modulo the list size, so it stays in range when the
     * headline list shrinks.
     */
    private int mHotIndex = 0;
    private TextView txtRecruitment;
    private TextView btnNoviceGuide;
    private LinearLayout llDefault;
    private ImageView ivDefault;
    private TextView tvDefault;
    private TextView btDefault;
    private TextView txtMaterial;
    /**
     * Sent as nodeId with every recommendation request and reset to 0 whenever paging restarts.
     */
    private int nodeId = 0;
    public static String latitude = "";
    public static String longitude = "";


    @Override
    protected int getLayoutId() {
        return R.layout.fm_home;
    }

    /**
     * Copies the static city and district names into the header: an empty city keeps its view
     * visible but blank, while an empty district hides its view, e.g. city "" and district ""
     * shows only an empty city label.
     */
    public void setLocation() {



        txtCity.setText(city);
        txtDistrict.setText(districtName);
        if (TextUtils.isEmpty(city)){
            txtCity.setVisibility(View.VISIBLE);
            txtCity.setText("");
        }else{
            txtCity.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(districtName)){
            txtDistrict.setVisibility(View.GONE);
        }else{
            txtDistrict.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the static region every time the fragment returns, since it may have changed while
     * away, and retries the banner if an earlier promotion load left liBanner empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLocation();
        if (liBanner.size()==0){
            loadPromotione();
        }
    }

    @Override
    public void initView(View parentView) {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        banner = parentView.findViewById(R.id.banner);
        txtHot = parentView.findViewById(R.id.txt_hot);
        lvRecommend = parentView.findViewById(R.id.lv_recommend);
        refreshLayout = parentView.findViewById(R.id.xrefreshview);
        txtCity = parentView.findViewById(R.id.txt_city);
        txtDistrict = parentView.findViewById(R.id.txt_district);
        txtJob = parentView.findViewById(R.id.txt_job);
        txtProvide = parentView.findViewById(R.id.txt_provide);
        txtMore = parentView.findViewById(R.id.txt_more);
        ivInfoWhite = parentView.findViewById(R.id.iv_info_white);
        llLocation = parentView.findViewById(R.id.ll_location);
        txtRecruitment = parentView.findViewById(R.id.txt_recruitment);
        btnNoviceGuide = parentView.findViewById(R.id.btn_novice_guide);
        llDefault = parentView.findViewById(R.id.ll_default);
        ivDefault = parentView.findViewById(R.id.iv_default);
        tvDefault = parentView.findViewById(R.id.tv_default);
        btDefault = parentView.findViewById(R.id.bt_default);
        txtMaterial = parentView.findViewById(R.id.txt_material);

        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        AnalySDK.trackEvent("首页点击");

        // Keeps the recommendation list from taking focus inside the refresh layout.
        lvRecommend.setFocusable(false);

    }

    /**
     * Restarts paging only once a location is settled (is_location true, set by the location
     * listener or the city picker); before that, the location callback starts the first load
     * itself.
     */
    private void loadData(){
        if (is_location){
            inPage = 1;
            nodeId = 0;
            loadSecret();
        }
    }

    /**
     * Roles 1 to 3 show txtProvide and hide txtJob, roles 4 to 6 do the reverse; any other value
     * leaves both views unchanged.
     */
    protected  void switchRoles(int role) {

        switch (role){
            case 1:
            case 2:
            case 3:
                txtJob.setVisibility(View.GONE);
                txtProvide.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
            case 6:
                txtJob.setVisibility(View.VISIBLE);
                txtProvide.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * The adapter must exist before any request is sent, because jsonRecommend calls
     * homeRecomAd.refreshView. This method can run again from onGetStickyEvent, which builds a new
     * adapter and re-sends every request.
     */
    @Override
    protected void initData() {
        super.initData();
        initRefresh();
        homeRecomAd = new HomeRecomV4Ad(mContext, liRecommend);
        lvRecommend.setAdapter(homeRecomAd);
        loadNews();
        loadPromotione();
        GetProvincesCity();

        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtMore.setOnClickListener(this);
        txtJob.setOnClickListener(this);
        txtProvide.setOnClickListener(this);
        txtRecruitment.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        btnNoviceGuide.setOnClickListener(this);
        btDefault.setOnClickListener(this);
        txtMaterial.setOnClickListener(this);

        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped item's id and type to the detail screen as strings, along with
                // its name as the title.
                Intent intent = new Intent(mContext, ClauseAct.class);
                //条款ID
                String trim = "" + liRecommend.get(position).getId();
                //任务、供应
                String s = "" + liRecommend.get(position).getType();
                intent.putExtra("workId", trim);
                intent.putExtra("type", s);
                intent.putExtra("sTitle", liRecommend.get(position).getName());
                startActivity(intent);
            }
        });
    }

    ProvincesCityDistrictBean selectCityBean;
    /**
     * Loads the stored province, city and district tree that MyLocationListener uses to turn names
     * into ids, then asks for location permission. Granted starts Location; denied loads the first
     * page at once with the current ids, and is_location stays false, so a later loadData does
     * nothing until the city picker returns.
     */
    public void GetProvincesCity(){
        selectCityBean = UserUtil.getSelectCityBean(getActivity());

        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Location();
                        } else {
                            // permission denied
                            inPage = 1;
                            nodeId = 0;
                            loadSecret();
                        }
                    }
                });

    }
    /**
     * Builds a new LocationClient on each call with address details turned on, so the callback
     * carries province, city and district names; the listener stops the client after its first
     * fix.
     */
    private  void Location(){
        // -----------location config ------------

        mLocationClient = new LocationClient(BaseApplication.getContext());
        //声明LocationClient类
        //初始化LocationClientOption类
        LocationClientOption option =new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        //注册监听函数

        mLocationClient.registerLocationListener(new MyLocationListener());

        mLocationClient.setLocOption(option);



        //启动定位
        mLocationClient.start();


    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        // Three location entry points open the city picker for a result; the recruitment, message
        // and material entries first require a login, treating an empty or "0" userId as logged
        // out.
        switch (view.getId()) {
            case R.id.ll_location:
            case R.id.txt_location:
            case R.id.bt_default:
                intent = new Intent(mContext, SelectCityAct.class);
                startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
                break;
            case R.id.txt_job:
                intent = new Intent(mContext, HomeJobAct.class);
                startActivity(intent);
                break;
            case R.id.txt_more:
                intent = new Intent(mContext, HomeJobAct.class);
                startActivity(intent);
                break;
            case R.id.btn_novice_guide:
                startActivity(new Intent(getActivity(), NoviceGuideAct.class));
                break;
            case R.id.txt_recruitment:

            String uid = SpUtils.getStringConfig("userId", "");
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                ToastUtil.showShort("请先登录");
                intent = new Intent(mContext, LoginAct.class);
                Config.BACKLOGIN = false;
                startActivity(intent);
            } else {
                // Builds a one-element array of region ids for the URL, e.g.
                // [{"provinceId":"0","cityId":"0","districtId":"0"}] before any location match.
                JSONArray jsarr = null;

                try {
                    jsarr = new JSONArray();
                    JSONObject addressobj = new JSONObject();
                    addressobj.put("provinceId",provinceId);
                    addressobj.put("cityId",cityId);
                    addressobj.put("districtId",districtId);
                    jsarr.put(addressobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 String u = ApiUtil.getSmallProgramUrl()+ApiUtil.URL_FIND_PERSON_LIST+uid+"&addresslist="+jsarr.toString() +"&addCityName="+city+"&addAreaName="+districtName;
                Intent wintent = new Intent(mContext, WebViewActV3.class);
                wintent.putExtra("url", u);
                wintent.putExtra("title", "找人");
                startActivity(wintent);
                }
                break;
            case R.id.iv_info_white:
                // Logged-out users are sent to login and the method returns instead of breaking
                // out of the switch.
                String userId = SpUtils.getStringConfig("userId", "");
                if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
                    ToastUtil.showShort("请先登录");
                    intent = new Intent(getContext(),LoginAct.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, NewsAct.class);
                startActivity(intent);
                break;
            case R.id.txt_material:
                String uid0 = SpUtils.getStringConfig("userId", "");
                if (TextUtils.isEmpty(uid0) || "0".equals(uid0)) {
                    ToastUtil.showShort("请先登录");
                    intent = new Intent(mContext, LoginAct.class);
                    Config.BACKLOGIN = false;
                    startActivity(intent);
                } else {
                     // The material page URL is the base from ApiUtil.getShow with the user id
                     // appended.
                     String u = ApiUtil.getShow()+uid0;
                    Intent wintent = new Intent(mContext, WebShopAct.class);
                    wintent.putExtra("url", u);
                    wintent.putExtra("title", "找材料");
                    startActivity(wintent);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the location as settled before calling loadData, because loadData does nothing
        // while is_location is false. The header is refreshed from the static fields, not from the
        // result Intent, and only when that Intent carries extras.
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == getActivity().RESULT_OK) {
             is_location = true;
            loadData();
            if (data.getExtras() != null){
                setLocation();
                LogUtil.e("--->",provice + ":" + city + ":" + districtName);
                LogUtil.e("--->",provinceId + ":" + cityId + ":" + districtId);
            }
        }
    }
    /**
     * Banner pages; onResume reloads the promotions whenever this list is empty.
     */
    List<HomePromotionBean.Content> liBanner = new ArrayList<>();
    /**
     * Replaces the banner pages with the current liBanner contents and restarts autoplay, so it
     * runs again after every promotion reply.
     */
    public void initBannerData() {
        banner.setPages(liBanner, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        banner.start();
    }

    /**
     * The reply is tagged TAG_HOME_JOB_TYPE, which getResult routes to jsonHome.
     */
    public void loadPromotione(){
        sendRequest(TAG_HOME_JOB_TYPE, ApiUtil.URL_COMMON_PROMOTTION, null, NetLinkerMethod.GET);
    }

    /**
     * A TreeMap iterates its keys in sorted order, so the map is serialized in a fixed key order
     * for signing. The sign is the MD5 of that JSON, secret included, and it is put in last so it
     * is not part of its own input. For a pull-to-refresh the map carries pageIndex "1", pageSize
     * "10" and nodeId "0".
     */
    public void loadRecomend() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("orderparameter", "");
        map.put("typeparameter","");
        map.put("screeningparameter", "");
        String u = "";

    // If building the JSON fails, u stays "" and userareasparameter is sent empty.
    try {
        JSONArray jsarr = new JSONArray();

            JSONObject addressobj = new JSONObject();
            addressobj.put("provinceId",provinceId);
            addressobj.put("cityId",cityId);
            addressobj.put("districtId",districtId);
            jsarr.put(addressobj);
        u = jsarr.toString();
    } catch (JSONException e) {
        e.fillInStackTrace();
    }

        map.put("positionparameter", "");
        map.put("userareasparameter", u);
        map.put("nodeId", "" + nodeId);
        map.put("pageIndex", "" + inPage);
        map.put("pageSize", "10");
        map.put("userid", SpUtils.getStringConfig("userId", ""));
        map.put("secret",SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_HOME_RECOMMEND, ApiUtil.URL_PROJECT, map, NetLinkerMethod.POST);
    }

    /**
     * The reply is tagged TAG_HOME_NEWS and parsed by jsonNews.
     */
    public void loadNews() {
        sendRequest(TAG_HOME_NEWS, ApiUtil.URL_HOME_PROJECT_NEWS, null, NetLinkerMethod.GET);
    }

    /**
     * The fragment itself handles both pull-to-refresh and load-more; the message icon's click
     * listener is also wired here rather than in initListener.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        ivInfoWhite.setOnClickListener(this);
    }

    @Override
    public void getResult(boolean isNetlink, String tag, String responseString) {
        // Failed or null replies skip parsing, but the empty-state check below still runs after
        // every reply, banner and news included, so the default view shows whenever the list is
        // empty.
        if (isNetlink && responseString != null) {
            if (TAG_HOME_RECOMMEND.equals(tag)) {//首页推荐
                jsonRecommend(responseString);
            } else if (TAG_HOME_NEWS.equals(tag)) {//首页热闻
                jsonNews(responseString);
            }else if (TAG_HOME_JOB_TYPE.equals(tag)) {//首页轮播
                jsonHome(responseString);
            }
            else  if (TAG_SECRET.equals(tag)){
                jsonScrect(responseString);
            }
        }
        LogUtil.e("--->","liRecommend.size():"+liRecommend.size());
        if (liRecommend.size()>0){
            llDefault.setVisibility(View.GONE);
        }else{
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If parsing throws before clear, the previous banner stays; if it throws while reading the
     * content, liBanner has already been emptied.
     */
    public void jsonHome(String responseString){

        try {
            HomePromotionBean hpBean = GsonUtil.toObj(responseString, HomePromotionBean.class);
            liBanner.clear();
            liBanner.addAll(hpBean.getInfo().getContent());
            initBannerData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 clears the list first. A page of 10 or more advances inPage, while a shorter page
     * stops further loads; the items are appended either way. E.g. 10 items on page 1 leave inPage
     * 2, and 7 items on page 2 set isHasMore false and leave inPage at 2.
     */
    public void jsonRecommend(String responseString) {
        try {
            RecruitMakeBean rmBean = GsonUtil.toObj(responseString, RecruitMakeBean.class);
            List<RecruitMakeBean.InfoBean> li =  rmBean.getInfo();
            if (inPage==1)
            liRecommend.clear();
            if (li.size() >= 10) {
                inPage = inPage + 1;
                isHasMore = true;
            } else if (li.size() <10) {
                isHasMore = false;
            }

            liRecommend.addAll(li);
            homeRecomAd.refreshView(liRecommend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The recommendation request is sent only from here, so each one uses the secret from the
     * reply just received; a parse failure means no request goes out.
     */
    public void jsonScrect(String responseString) {
        try {
            SecrctBean rmBean = GsonUtil.toObj(responseString, SecrctBean.class);
            SECRET = rmBean.getInfo();
            loadRecomend();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void jsonNews(String responseString) {
        try {
            HomeNewsBean hnBean = GsonUtil.toObj(responseString, HomeNewsBean.class);
            // Headlines replace whatever is already in liHot.
            liHot.clear();
            liHot.addAll(hnBean.getInfo());
            // Removing both pending message kinds before sending 100 keeps a single ticker loop
            // running; without it, every news reload would add another loop and speed up the
            // rotation.
            mHandler.removeMessages(100);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh animation ends at once rather than when data arrives; paging restarts from page
     * 1 with nodeId 0.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    /**
     * Unlike refresh, this keeps inPage as jsonRecommend last advanced it, so the next page is
     * requested.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    /**
     * Required by BaiduUtil.BaiduInterface; here it only logs.
     */
    @Override
    public void getMapCity(Map<String, String> map) {
        LogUtil.e("--->", "getMapCity");
    }

    // 每3秒轮换一条热闻
    private Handler mHandler = new Handler() {
        // Messages 100 and 1 are handled alike: show the headline at mHotIndex modulo the list
        // size, then schedule the next one after 3000 ms. With 3 headlines and mHotIndex 4 it
        // shows item 1. An empty list schedules nothing, which ends the loop.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (liHot.size() > 0) {
                txtHot.setText(liHot.get(mHotIndex % liHot.size()).getName());
                mHotIndex++;
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Both message kinds are removed so the handler posts nothing after the fragment is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(100);
        mHandler.removeMessages(1);
    }

    /**
     * An inner class so that onBind can use the fragment's getActivity, mContext and
     * startActivity; the banner calls createView for each page view and then onBind with that
     * page's data.
     */
    public class BannerViewHolder implements MZViewHolder<HomePromotionBean.Content> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.iv);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final HomePromotionBean.Content data) {
            // 数据绑定
            ImageLoader.loadImage(getActivity(), mImageView, data.getPictureURL());

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only pages whose type key is "Webpage" open a web screen; a tap on any other
                    // type does nothing.
                    if (data.getPageTypeKey().equals("Webpage")){

                        Intent intent = new Intent(mContext, WebShopActV2.class);
                        intent.putExtra("url", data.getValue());
                        intent.putExtra("title", data.getTitle());
                        startActivity(intent);

                    }

                }
            });
        }
    }

    /**
     * Delivered on the main thread; an event with index 2000 re-runs initData in full, re-sending
     * the news, banner and permission requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onGetStickyEvent(MessageWrap msg) {
        String log = "Sticky event: " + msg.getMessage();
        LogUtil.e("--->1",":"+log);
        if (msg.index == 2000) {
            initData();
        }
    }

    /**回调监听类,监听地理位置信息,只显示定位位置的信息*/
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * The first fix sets is_location; any later callback only stops the client. Names are
         * matched exactly against selectCityBean: province first, then city within that province,
         * then district within that city, and a level with no match keeps its previous id. E.g. a
         * matching province with an unknown city updates provinceId only, leaving cityId and
         * districtId at "0". A fix without province or city keeps the old names but still loads.
         */
        @Override
        public void onReceiveLocation(BDLocation location){
            // 已有位置时不再处理

            if (is_location){
                mLocationClient.stop();
                return;
            }

            is_location = true;
            if (location != null && !TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
            provice = location.getProvince();
            city = location.getCity();
            districtName = location.getDistrict();
            for (int i = 0; i < selectCityBean.getInfo().size(); i++) {
                if (selectCityBean.getInfo().get(i).getName().equals(provice)) {
                    provinceId = "" + selectCityBean.getInfo().get(i).getId();
                    for (int provinceIndex = 0; provinceIndex < selectCityBean.getInfo().get(i).getList().size(); provinceIndex++) {
                        if (selectCityBean.getInfo().get(i).getList().get(provinceIndex).getName().equals(city)) {
                            cityId = "" + selectCityBean.getInfo().get(i).getList().get(provinceIndex).getId();
                            for (int pCityIndex = 0; pCityIndex < selectCityBean.getInfo().get(i).getList().get(provinceIndex).getList().size(); pCityIndex++) {
                                if (selectCityBean.getInfo().get(i).getList().get(provinceIndex).getList().get(pCityIndex).getName().equals(districtName)) {
                                    districtId = "" + selectCityBean.getInfo().get(i).getList().get(provinceIndex).getList().get(pCityIndex).getId();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            }
            // Whether or not a match was found, the header is updated, the first page is loaded
            // and the client is stopped.
            setLocation();
            inPage = 1;
            nodeId = 0;
            loadSecret();
            mLocationClient.stop();
        }
    }
    /**
     * False until the first location fix or a city-picker result; loadData and the location
     * listener both check it.
     */
    boolean is_location = false;
    /**
     * Created anew in each Location call and stopped by the listener.
     */
    LocationClient mLocationClient ;

}
