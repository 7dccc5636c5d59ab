/*
 * Runs the home screen: a city and district header, a promotion banner carousel, a hot-news line
 * that rotates every three seconds, and a paged recommendation list with pull-to-refresh and
 * load-more. initData sets up the adapter, asks the presenter for news and promotions, and then
 * asks for location permission. If permission is granted, a Baidu location fix is matched by name
 * against a province, city and district tree to set the static Config ids before the first list
 * load. If permission is refused, the list loads at once. The presenter reports back through
 * successProjecList, successProjectNews, successPromotion and complete. The paging state inPage,
 * nodeId and isHasMore is shared by loadRecomend, those callbacks, the refresh listeners and
 * onResume, and every fresh load resets it to page 1 with node 0.
 */
package com.obtato.live.mvp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.obtato.live.act.NoviceGuideAct;
import com.obtato.live.act.SelectCityAct;
import com.obtato.live.act.WebViewAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.base.BaseApplication;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.mvp.act.NewsAct;
import com.obtato.live.mvp.adapter.HomeRecomAd;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.HomeNews;
import com.obtato.live.mvp.model.HomePromotion;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.mvp.presenter.HomePresenter;
import com.obtato.live.mvp.viewmodel.IHomeViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.ImageLoader;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFm extends BaseFragment<HomePresenter> implements IHomeViewModel {
    @Bind(R.id.txt_city)
    TextView txtCity;
    @Bind(R.id.txt_district)
    TextView txtDistrict;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.view_simple_title_txt_title_bottom)
    TextView viewSimpleTitleTxtTitleBottom;
    @Bind(R.id.iv_info_white)
    ImageView ivInfoWhite;
    @Bind(R.id.banner)
    MZBannerView banner;
    @Bind(R.id.txt_hot)
    TextView txtHot;
    @Bind(R.id.txt_recruitment)
    TextView txtRecruitment;
    @Bind(R.id.txt_provide)
    TextView txtProvide;
    @Bind(R.id.txt_job)
    TextView txtJob;
    @Bind(R.id.txt_material)
    TextView txtMaterial;
    @Bind(R.id.btn_novice_guide)
    TextView btnNoviceGuide;
    @Bind(R.id.txt_more)
    TextView txtMore;
    @Bind(R.id.lv_recommend)
    MyListView lvRecommend;
    @Bind(R.id.iv_default)
    ImageView ivDefault;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.bt_default)
    TextView btDefault;
    @Bind(R.id.ll_default) LinearLayout llDefault;
    private HomeRecomAd homeRecomAd;
    /**
     * The request code for the city picker; onActivityResult acts only on results that carry it.
     */
    private int REQUEST_CODE_ACTIVITY = 1002;
    /**
     * The value sent as pageIndex. Fresh loads set it to 1, and successProjecList moves it forward
     * only after a full page of ten.
     */
    private int inPage = 1;
    /**
     * Set to false after a page of fewer than ten items; load-more then shows a toast and sends no
     * request.
     */
    private boolean isHasMore = true;
    @Bind(R.id.xrefreshview)
    SmartRefreshLayout refreshLayout;
    /**
     * The province, city and district tree that the location listener searches by name; it is
     * filled in GetProvincesCity before any location fix can arrive.
     */
    ProvincesCityDistrictBean selectCityBean;
    /**
     * Grows without bound; the ticker takes it modulo the list size to choose which item to show.
     */
    private int mHotIndex = 0;
    /**
     * The id of the last recommendation currently shown, sent with the next page request; 0 on a
     * fresh load.
     */
    private int nodeId = 0;
    LocationClient mLocationClient;
    /**
     * Becomes true after the first location callback or a city picked in SelectCityAct. From then
     * on, every onResume reloads page 1, and any later location callbacks only stop the client.
     */
    boolean is_location = false;
    private List<RecruitMake> liRecommend = new ArrayList<>();
    private List<HomeNews> liHot = new ArrayList<>();

    /**
     * A single chain of delayed messages drives the hot-news ticker; handleMessage ignores
     * msg.what, so messages 100 and 1 behave the same.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list, or views unbound by onDestroyView, end the ticker: nothing is rescheduled.
            if (liHot.size() > 0 && txtHot != null) {
                // With three news items and mHotIndex 4, item 4 % 3 = 1 is shown and the index
                // becomes 5.
                txtHot.setText(liHot.get(mHotIndex % liHot.size()).getName());
                mHotIndex++;
                // Rescheduled with what == 1. The first message is 100, sent from
                // successProjectNews, also after the views are gone. onDestroy removes both.
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };


    @Override
    protected void getPresenter() {
        mPresenter = new HomePresenter(this, this);
    }

    @Override
    protected void initData() {
        // The adapter gets the same list object that successProjecList clears and refills before
        // calling refreshView.
        homeRecomAd = new HomeRecomAd(mContext, liRecommend);
        lvRecommend.setAdapter(homeRecomAd);
        mPresenter.GetProjectNews();
        mPresenter.GetHomePromotionNew();
        // Called last because its permission callback triggers the first recommendation load.
        GetProvincesCity();
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_home;
    }

    @Override
    protected void initListener() {
        initRefresh();
        // position indexes into liRecommend; the id and type are sent as strings.
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ClauseAct.class);
                intent.putExtra("workId", "" + liRecommend.get(position).getId());
                intent.putExtra("type", "" + liRecommend.get(position).getType());
                intent.putExtra("sTitle", liRecommend.get(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page with the current inPage and nodeId. Callers that want a fresh load reset
     * those two values first, while load-more uses whatever the previous response left.
     */
    public void loadRecomend() {
        // TreeMap keeps the parameters sorted by key name, whatever order they are put in.
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("orderparameter", "");
        params.put("typeparameter", "");
        params.put("screeningparameter", "");
        String userareasparameter = "";
        try {
            // Builds a one-element array such as [{"provinceId":…,"cityId":…,"districtId":…}] from
            // the Config strings; if building it throws, the parameter stays an empty string.
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("provinceId",Config.provinceId);
            object.put("cityId",Config.cityId);
            object.put("districtId",Config.districtId);
            jsonArray.put(object);
            userareasparameter = jsonArray.toString();
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
        params.put("positionparameter", "");
        params.put("userareasparameter", userareasparameter);
        params.put("nodeId", "" + nodeId);
        params.put("pageIndex", "" + inPage);
        // Ten must match the full-page threshold that successProjecList checks.
        params.put("pageSize","10");
        params.put("userid",SpUtils.getStringConfig("userId",""));
        mPresenter.GetProjecList(params);
    }

    /**
     * The city label always stays visible and is blanked when Config.city is empty; the district
     * label is hidden when it has no name.
     */
    public void setLocation() {
        txtCity.setText(Config.city);
        txtDistrict.setText(Config.districtName);
        if (TextUtils.isEmpty(Config.city)) {
            txtCity.setVisibility(View.VISIBLE);
            txtCity.setText("");
        } else {
            txtCity.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(Config.districtName)) {
            txtDistrict.setVisibility(View.GONE);
        } else {
            txtDistrict.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads page 1 only once a location or picked city exists. The banner and news are fetched
     * again if an earlier response left their lists empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLocation();
        if (is_location) {
            inPage = 1;
            nodeId = 0;
            loadRecomend();
        }
        if (liBanner.size() == 0) {
            mPresenter.GetHomePromotionNew();
        }
        if (liHot.size() == 0) {
            mPresenter.GetProjectNews();
        }
    }

    /**
     * RxPermissions emits one Boolean, which is true only when both location permissions are
     * granted; either outcome leads to a page-1 load.
     */
    public void GetProvincesCity() {
        selectCityBean = UserUtil.getSelectCityBean(getActivity());
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Location();
                        } else {
                            inPage = 1;
                            nodeId = 0;
                            loadRecomend();
                        }
                    }
                });
    }

    /**
     * Address output is switched on so the fix carries province, city and district names. The
     * application context keeps the client from holding onto the activity.
     */
    private void Location() {
        mLocationClient = new LocationClient(BaseApplication.getContext());
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); //获取详细地址信息
        option.setAddrType("all");
        mLocationClient.registerLocationListener(new MyLocationListener());
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Shows the empty-state layout whenever no recommendations are held after a request ends.
     */
    @Override
    public void complete(String msg) {
        if (liRecommend.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String msg) {

    }

    /**
     * On page 1 the list is replaced; on later pages it is appended. For example, ten items move
     * inPage from 1 to 2 and leave isHasMore true, while seven items leave inPage unchanged and
     * set isHasMore to false. nodeId then becomes the last item's id.
     */
    @Override
    public void successProjecList(List<RecruitMake> list) {
        if (inPage == 1) {
            liRecommend.clear();
        }
        if (list.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else if (list.size() < 10) {
            isHasMore = false;
        }
        liRecommend.addAll(list);
        if (liRecommend.size() > 0) {
            nodeId = liRecommend.get(liRecommend.size() - 1).getId();
        } else {
            nodeId = 0;
        }
        homeRecomAd.refreshView(liRecommend);
        if (liRecommend.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaced, not appended, and shown again from the first. The what = 100 message starts the
     * ticker.
     */
    @Override
    public void successProjectNews(List<HomeNews> list) {
        liHot.clear();
        liHot.addAll(list);
        mHotIndex = 0;
        // Both message types are cleared first, so a second news response restarts the one
        // existing chain instead of adding a second one that would double the rotation speed.
        mHandler.removeMessages(100);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(100);
    }

    /**
     * Only the first fix is acted on; it updates Config, refreshes the header, loads page 1 and
     * stops the client.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (is_location) {
                mLocationClient.stop();
                return;
            }
            is_location = true;
            if (location != null) {
                // Config is updated only when both province and city names are present; otherwise
                // the previous Config values stay, but the reload below still runs.
                if (!TextUtils.isEmpty(location.getProvince())&&!TextUtils.isEmpty(location.getCity())) {
                    Config.provice = location.getProvince();
                    Config.city = location.getCity();
                    Config.districtName = location.getDistrict();

                    // Exact name matches are checked level by level: the province first, then a
                    // city within that province, then a district within that city. Each level
                    // stops at its first match, and a level with no match leaves its Config id,
                    // and the ones below it, as they were.
                    for (int provinceIndex = 0;provinceIndex<selectCityBean.getInfo().size();provinceIndex++){
                        if (selectCityBean.getInfo().get(provinceIndex).getName().equals(Config.provice)){
                            Config.provinceId = "" + selectCityBean.getInfo().get(provinceIndex).getId();
                            for (int cityIndex = 0; cityIndex < selectCityBean.getInfo().get(provinceIndex).getList().size(); cityIndex++) {
                                if (selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getName().equals(Config.city)) {
                                    Config.cityId = "" + selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getId();
                                    for (int areaIndex = 0; areaIndex < selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().size(); areaIndex++) {
                                        if (selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().get(areaIndex).getName().equals(Config.districtName)) {
                                            Config.districtId = "" + selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().get(areaIndex).getId();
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
            }
            // This runs even when location is null, so the list always loads once after the first
            // callback.
            setLocation();
            inPage = 1;
            nodeId = 0;
            loadRecomend();
            mLocationClient.stop();
        }
    }

    List<HomePromotion.Content> liBanner = new ArrayList<>();

    /**
     * Runs on every promotion response with the refreshed liBanner, replacing the pages and
     * starting automatic scrolling.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the ticker's txtHot check stops the chain after this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public void successPromotion(HomePromotion result) {
        liBanner.clear();
        liBanner.addAll(result.getContent());
        initBannerData();
    }

    @OnClick({R.id.bt_default,R.id.iv_info_white, R.id.txt_recruitment, R.id.txt_provide, R.id.txt_job, R.id.txt_material, R.id.btn_novice_guide, R.id.txt_more,R.id.ll_location})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_info_white:
                // isLogin comes from BaseFragment; the screens behind these checks open only when
                // it returns true.
                if (isLogin()) {
                    startActivity(new Intent(mContext, NewsAct.class));
                }
                break;
            case R.id.txt_recruitment:

                if (isLogin()) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("provinceId",Config.provinceId);
                        object.put("cityId",Config.cityId);
                        object.put("districtId",Config.districtId);
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The URL is joined from the base URL, the path, the stored userId, the same
                    // one-element area array as in loadRecomend, and the city and district names.
                    String url = ApiUtil.getSmallProgramUrl() + ApiUtil.URL_FIND_PERSON_LIST + SpUtils.getStringConfig("userId", "") + "&addresslist=" +jsonArray.toString() + "&addCityName=" + Config.city + "&addAreaName=" + Config.districtName;
                    intent = new Intent(mContext, WebViewActV3.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "找人");
                    startActivity(intent);
                }

                break;
            case R.id.txt_job:
                startActivity(new Intent(mContext, HomeJobAct.class));
                break;
            case R.id.txt_material:
                if (isLogin()) {
                    intent = new Intent(mContext, WebViewActV3.class);
                    intent.putExtra("url", ApiUtil.getSmallProgramUrl() + ApiUtil.URL_FIND_ADDRESS + SpUtils.getStringConfig("userId", ""));
                    intent.putExtra("title", "找材料");
                    startActivity(intent);
                }
                break;
            case R.id.btn_novice_guide:
                startActivity(new Intent(getActivity(), NoviceGuideAct.class));
                break;
            case R.id.txt_more:
                startActivity(new Intent(mContext, HomeJobAct.class));
                break;
            case R.id.ll_location:
            // Both the header and the empty-state button open the city picker and expect a result.
            case R.id.bt_default:
                startActivityForResult(new Intent(mContext, SelectCityAct.class), REQUEST_CODE_ACTIVITY);
                break;
        }
    }

    /**
     * Android delivers the result before onResume. Setting is_location here makes that onResume
     * load page 1 using the current Config values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            is_location = true;
            if (data.getExtras() != null) {
                setLocation();
            }
        }
    }

    /**
     * Both listeners end the spinner straight away, so it does not wait for the request they
     * start.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore();
                // Continues from the inPage and nodeId that the last successful page left behind.
                if (isHasMore) {
                    loadRecomend();
                } else {
                    ToastUtil.showShort("没有更多数据");
                }

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshLayout.finishRefresh();
                // A pull refresh always starts over from page 1 and node 0.
                inPage = 1;
                nodeId = 0;
                loadRecomend();
            }
        });
    }

    /**
     * Pending ticker messages are removed only here; between onDestroyView and this point, the
     * txtHot null check is what ends the chain.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(100);
        // the hot-news ticker reschedules itself with what == 1
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * The carousel creates one holder per page: createView inflates item_banner and keeps its
     * image view, and onBind loads the picture and sets what a tap does.
     */
    public class BannerViewHolder implements MZViewHolder<HomePromotion.Content> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.iv);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final HomePromotion.Content content) {
            // 数据绑定
            ImageLoader.loadImage(getActivity(), mImageView, content.getPictureURL());
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the "Webpage" page type reacts to a tap, opening its value as a URL
                    // with its title; taps on any other type do nothing.
                    if (content.getPageTypeKey().equals("Webpage")) {
                        Intent intent = new Intent(mContext, WebViewAct.class);
                        intent.putExtra("url", content.getValue());
                        intent.putExtra("title", content.getTitle());
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
