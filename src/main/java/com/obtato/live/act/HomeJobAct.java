/*
 * Shows a paged list of job postings and lets the user narrow it with a sort popup, a three-column
 * type popup, a two-column position popup and a right-side drawer of screening groups plus money
 * and date ranges. The filter widgets only write shared fields (strSort, strType,
 * positionparameter, liScreenParam). Confirming one of them resets inPage and nodeId and calls
 * loadSecret. Replies arrive in getResult and are routed by request tag. The TAG_SECRET reply is
 * parsed by jsonScrect, which stores SECRET and only then calls loadData, so every list query is
 * signed with the latest secret. City and district come from static fields on HomeFm.
 */
package com.obtato.live.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.DiaSortAd;
import com.obtato.live.adapter.DiaTypeOneAd;
import com.obtato.live.adapter.DiaTypeThreeAd;
import com.obtato.live.adapter.DiaTypeTwoAd;
import com.obtato.live.adapter.DrawHomeJobAd;
import com.obtato.live.adapter.HomeRecomV3Ad;
import com.obtato.live.adapter.HouseIssueTypeAd;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.HomeJobTypeBean;
import com.obtato.live.bean.JobSortBean;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.bean.ScreenParamBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.fm.HomeFm;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.util.dialog.DialogDate;
import com.obtato.live.util.dialog.DialogSort;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找活首页
 */
public class HomeJobAct extends YiBaseAct implements DialogSort.DiaSortInterface, DialogDate.DiaDateInterface, DrawHomeJobAd.HomeScreenClick, OnRefreshListener, OnLoadMoreListener {
    /**
     * JSON form of liScreenParam, rebuilt at the start of every loadData call and sent as
     * screeningparameter.
     */
    private String strScreen;
    /**
     * Request tags passed to sendRequest; getResult matches the reply's requestCode against them
     * with equals to choose a parser.
     */
    private String TAG_HOME_JOB_SORT = "TAG_HOME_JOB_SORT";
    private String TAG_HOME_JOB_TYPE = "TAG_HOME_JOB_TYPE";
    private String TAG_HOME_JOB_SCREEN = "TAG_HOME_JOB_SCREEN";
    private String TAG_HOME_JOB_DATA = "TAG_HOME_JOB_DATA";
    private String TAG_POSITION_LIST = "TAG_POSITION_LIST";

    /**
     * Request code for SelectCityAct; onActivityResult only refreshes the location labels when
     * this code comes back with RESULT_OK.
     */
    private int REQUEST_CODE_ACTIVITY = 1002;

    private ExpandableListView rightDraw;
    /**
     * Screening groups shown in the right drawer; each group's position field holds the chosen
     * child as a 1-based index, with 0 meaning nothing chosen.
     */
    private List<ScreenBean.InfoBean> liDrawRight = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private DrawHomeJobAd drawHomeJobAd;

    private ListView lvJob;
    private HomeRecomV3Ad homeRecomAd;
    /**
     * Rows of the job list; lvJob item clicks index into this list directly.
     */
    private List<RecruitMakeBean.InfoBean> liRecommend = new ArrayList<>();

    private LinearLayout linPosition, linLocation, linSort, linType, linScreen, linHead;
    private TextView txtCity, txtDistrict, btDefault;
    private LinearLayout llDefault;

    /**
     * Dimming overlay shown when a popup opens and hidden again by each popup's dismiss listener.
     */
    private View viewGray;

    private PopupWindow sortPop;
    private DiaSortAd dialogSortAd;
    private List<JobSortBean.InfoBean> liSort = new ArrayList<>();
    private View sortView;

    //类型
    private View typeView;
    private PopupWindow typePop;
    private ListView lvTypeOne, lvTypeTwo, lvTypeThree;
    private DiaTypeOneAd diaOneAd;
    private DiaTypeTwoAd diaTwoAd;
    private DiaTypeThreeAd diaThreeAd;

    /**
     * Rows of the first type column, refilled from one of the two tab lists whenever the
     * engineering or family tab is tapped.
     */
    private List<HomeJobTypeBean.InfoBean> liTypeOne = new ArrayList<>();
    private List<HomeJobTypeBean.InfoBean.ListBeanX> liTypeTwo = new ArrayList<>();
    /**
     * Top-level types split by jsonType: entries whose type is 2 go to the engineering list, all
     * others to the family list.
     */
    private List<HomeJobTypeBean.InfoBean> liTypeOneEngineering = new ArrayList<>();
    private List<HomeJobTypeBean.InfoBean> liTypeOneFamily = new ArrayList<>();
    private List<HomeJobTypeBean.InfoBean.ListBeanX.ListBean> liTypeThree = new ArrayList<>();
    /**
     * True while the engineering tab is active and false for the family tab.
     */
    private boolean is_type = true;


    /**
     * Sent as nodeId in every list query and reset to 0 by each reload.
     */
    private int nodeId = 0;
    /**
     * 1-based page number sent as pageIndex; reloads reset it to 1, and jsonRecommend advances it
     * after a full page.
     */
    private int inPage = 1;
    private boolean isHasMore = false;

    private String strSort = "";

    /**
     * Raw list of type ids collected from the second and third type columns and sent as
     * typeparameter JSON; cleared when the type popup opens or is cancelled.
     */
    private List strType = new ArrayList();

    private TextView txtSure, txtCancel;
    TextView txtTypeCancel, txtTypeSure;
    TextView txtTypeEngineering, txtTypeFamily;
    /**
     * Default text colours of the type tabs, captured before either tab is recoloured so the
     * unselected tab can be restored.
     */
    private ColorStateList typeTabColor;
    //屏选
    private MyEditText edLowMoney, edHighMoney;
    TextView txtDateStart, txtDateEnd;
    private MyGridView gdMoney, gdDate;
    private HouseIssueTypeAd moneyAd, dateAd;
    private List<ScreenBean.InfoBean> listMoney = new ArrayList<>();
    private List<ScreenBean.InfoBean> listDate = new ArrayList<>();

    private PopupWindow positionPop;
    private View positionView;
    private ListView lvPositionOne;
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    private ListView lvPositionTwo;
    private TextView txtPositionCancel, txtPositionSure;
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();
    /**
     * Index into liMode of the selected parent position, or -1 when none is selected.
     */
    private int fatherId = -1;
    /**
     * JSON array of position ids sent as positionparameter; an empty string when no parent is
     * selected.
     */
    private String positionparameter = "";
    private SmartRefreshLayout refreshLayout;
    /**
     * Screening entries sent with the query; each holds a group id and a value list, with ids "-1"
     * and "-2" used for the money and date ranges.
     */
    private List<ScreenParamBean> liScreenParam = new ArrayList<>();
    private ImageView ivClose;

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_job;
    }

    @Override
    protected void initView() {
        // Binds views from the activity layout and inflates the popup contents once, so the same
        // views are reused each time a popup is shown.
        super.initView();
        initHead(this);
        setTextTitle("找活"); // 设置标题
        setTextTitleColor(UIUtil.getColor(R.color.white)); // 设置标题颜色
        setmImgLeftShow(0, R.mipmap.ic_back_white);

        rightDraw = findViewById(R.id.right_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);

        linPosition = findViewById(R.id.lin_position);
        txtCity = findViewById(R.id.txt_city);
        txtDistrict = findViewById(R.id.txt_district);
        linLocation = findViewById(R.id.lin_location);
        llDefault = findViewById(R.id.ll_default);
        btDefault = findViewById(R.id.bt_default);
        // Underlines the text of the default-state button that opens city selection.
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

        // Runs after txtCity and txtDistrict are bound, because setLocation writes straight into
        // them.
        setLocation();

        linType = findViewById(R.id.lin_type);
        lvJob = findViewById(R.id.lv_job);
        linSort = findViewById(R.id.lin_sort);
        linScreen = findViewById(R.id.lin_screen);
        txtSure = findViewById(R.id.txt_sure);
        txtCancel = findViewById(R.id.txt_cancel);
        linHead = findViewById(R.id.lin_head);
        viewGray = findViewById(R.id.viewGray);
        ivClose = findViewById(R.id.iv_close);
        refreshLayout = findViewById(R.id.xrefreshview);


        // The money and date inputs sit in a footer of the drawer's ExpandableListView, so they
        // scroll below the screening groups.
        View footer = LayoutInflater.from(this).inflate(R.layout.act_home_job_footer, null, false);
        txtDateEnd = footer.findViewById(R.id.txt_date_end);
        txtDateStart = footer.findViewById(R.id.txt_date_start);
        edLowMoney = footer.findViewById(R.id.ed_low_money);
        edHighMoney = footer.findViewById(R.id.ed_high_money);
        gdMoney = footer.findViewById(R.id.gd_money);
        gdDate = footer.findViewById(R.id.gd_date);
        rightDraw.addFooterView(footer);
        // Popup bodies are inflated without a parent. The PopupWindow objects that host them are
        // created later in initDialog.
        sortView = LayoutInflater.from(HomeJobAct.this).inflate(R.layout.dia_sort_list, null, false);
        typeView = LayoutInflater.from(this).inflate(R.layout.dia_type_list, null, false);
        lvTypeOne = typeView.findViewById(R.id.lv_one_dia_type);
        lvTypeTwo = typeView.findViewById(R.id.lv_two_dia_type);
        lvTypeThree = typeView.findViewById(R.id.lv_three_dia_type);
        txtTypeCancel = typeView.findViewById(R.id.txt_type_cancel);
        txtTypeSure = typeView.findViewById(R.id.txt_type_sure);
        txtTypeEngineering = typeView.findViewById(R.id.txt_type_engineering);
        txtTypeFamily = typeView.findViewById(R.id.txt_type_family);
        // Must be read before any tab click changes the colour, otherwise the restored colour
        // would be the highlighted one.
        typeTabColor = txtTypeFamily.getTextColors();

        positionView = LayoutInflater.from(this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = positionView.findViewById(R.id.lv1);
        lvPositionTwo = positionView.findViewById(R.id.lv2);
        txtPositionCancel = positionView.findViewById(R.id.txt_position_cancel);
        txtPositionSure = positionView.findViewById(R.id.txt_position_sure);

        // Locked closed so a swipe cannot open the drawer; only lin_screen opens it with
        // openDrawer, and iv_close or txt_sure close it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        initRefresh();

    }

    /**
     * Copies city and district names from HomeFm and hides each label whose text is null or empty,
     * so an empty value leaves no blank gap.
     */
    public void setLocation() {
        txtCity.setText(HomeFm.city);
        txtDistrict.setText(HomeFm.districtName);


        if (TextUtils.isEmpty(HomeFm.city)) {
            txtCity.setVisibility(View.GONE);
        } else {
            txtCity.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(HomeFm.districtName)) {
            txtDistrict.setVisibility(View.GONE);
        } else {
            txtDistrict.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The drawer adapter gets this activity as its HomeScreenClick callback, so child taps
        // arrive in onItemChildScreen.
        drawHomeJobAd = new DrawHomeJobAd(HomeJobAct.this, liDrawRight, this);
        rightDraw.setAdapter(drawHomeJobAd);

        // Fixed money presets; their order must match the switch in the grid click handler, which
        // maps each index to low and high amounts.
        ScreenBean.InfoBean infoBean = new ScreenBean.InfoBean();
        infoBean.setName("10万已内");
        listMoney.add(infoBean);
        ScreenBean.InfoBean infoBean1 = new ScreenBean.InfoBean();
        infoBean1.setName("10-50万");
        listMoney.add(infoBean1);
        ScreenBean.InfoBean infoBean2 = new ScreenBean.InfoBean();
        infoBean2.setName("50-100万");
        listMoney.add(infoBean2);
        ScreenBean.InfoBean infoBean3 = new ScreenBean.InfoBean();
        infoBean3.setName("100万以上");
        listMoney.add(infoBean3);
        moneyAd = new HouseIssueTypeAd(HomeJobAct.this, listMoney);
        // An index of -1 marks no preset as selected; getIndex later returns the selected index
        // for the toggle check.
        moneyAd.refresh(-1);
        gdMoney.setAdapter(moneyAd);

        gdMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the preset that is already selected clears the selection and both amount
                // fields. Any other preset is selected and fills the fields.
                if (position == moneyAd.getIndex()) {
                    moneyAd.refresh(-1);
                    moneyAd.notifyDataSetChanged();
                    edLowMoney.setText("");
                    edHighMoney.setText("");
                } else {
                    moneyAd.refresh(position);
                    moneyAd.notifyDataSetChanged();
                    // For example, index 1 sets low to 100000 and high to 500000. Index 0 leaves
                    // low empty and index 3 leaves high empty, which makes those ranges
                    // open-ended.
                    switch (position) {
                        case 0:
                            edLowMoney.setText("");
                            edHighMoney.setText("100000");
                            break;
                        case 1:
                            edLowMoney.setText("100000");
                            edHighMoney.setText("500000");
                            break;
                        case 2:
                            edLowMoney.setText("500000");
                            edHighMoney.setText("1000000");
                            break;
                        case 3:
                            edLowMoney.setText("1000000");
                            edHighMoney.setText("");
                            break;
                    }
                }
            }
        });


        // Fixed date presets whose order matches the switch below; each preset is turned into
        // start and end dates counted forward from today.
        ScreenBean.InfoBean infoBean4 = new ScreenBean.InfoBean();
        infoBean4.setName("1个月内");
        listDate.add(infoBean4);
        ScreenBean.InfoBean infoBean5 = new ScreenBean.InfoBean();
        infoBean5.setName("1-3个月");
        listDate.add(infoBean5);
        ScreenBean.InfoBean infoBean6 = new ScreenBean.InfoBean();
        infoBean6.setName("3-6个月");
        listDate.add(infoBean6);
        ScreenBean.InfoBean infoBean7 = new ScreenBean.InfoBean();
        infoBean7.setName("1年以上");
        listDate.add(infoBean7);
        dateAd = new HouseIssueTypeAd(HomeJobAct.this, listDate);
        dateAd.refresh(-1);
        gdDate.setAdapter(dateAd);


        gdDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == dateAd.getIndex()) {
                    dateAd.refresh(-1);
                    dateAd.notifyDataSetChanged();
                    txtDateStart.setText("");
                    txtDateEnd.setText("");

                } else {
                    dateAd.refresh(position);
                    dateAd.notifyDataSetChanged();
                    switch (position) {
                        case 0:
                            txtDateStart.setText("");
                            // 30 * 24 * 60 * 60 = 2592000 seconds, so the end date becomes today
                            // plus 30 days; 365 days is 31536000 seconds, which still fits in an
                            // int.
                            setDate(txtDateEnd, 30 * 24 * 60 * 60);
                            break;
                        case 1:
                            setDate(txtDateStart, 30 * 24 * 60 * 60);
                            setDate(txtDateEnd, 90 * 24 * 60 * 60);
                            break;
                        case 2:
                            setDate(txtDateStart, 90 * 24 * 60 * 60);
                            setDate(txtDateEnd, 180 * 24 * 60 * 60);
                            break;
                        case 3:
                            setDate(txtDateStart, 365 * 24 * 60 * 60);
                            txtDateEnd.setText("");
                            break;
                    }
                }

            }
        });


        // Adapters are created and attached before initDialog and the loads run, because the JSON
        // parsers call refreshView on them when replies arrive.
        homeRecomAd = new HomeRecomV3Ad(HomeJobAct.this, liRecommend);
        diaOneAd = new DiaTypeOneAd(this, liTypeOne);
        diaTwoAd = new DiaTypeTwoAd(this, liTypeTwo);
        diaThreeAd = new DiaTypeThreeAd(this, liTypeThree);
        lvTypeOne.setAdapter(diaOneAd);
        lvTypeTwo.setAdapter(diaTwoAd);
        lvTypeThree.setAdapter(diaThreeAd);
        lvJob.setAdapter(homeRecomAd);
        // initDialog must run before loadSort and loadList, because jsonSort and jsonPositionList
        // use dialogSortAd, positionAd and positionItemAd, which are created there.
        initDialog();
        // Sort, type, position, screening and secret requests are sent together. The job list
        // itself is only requested once the secret reply reaches jsonScrect.
        loadSort();
        loadType();
        loadList();
        loadScreen();
        loadSecret();

    }

    /**
     * Captured once when the activity object is created; the date pickers open on this year,
     * zero-based month and day.
     */
    Calendar ca = Calendar.getInstance();
    int mYear = ca.get(Calendar.YEAR);//获取年份
    int mMonth = ca.get(Calendar.MONTH);//获取月份
    int mDay = ca.get(Calendar.DAY_OF_MONTH);//获取日
    /**
     * Chooses which text view date() fills: 1 for the start date and 2 for the end date.
     */
    private int indexDate = 1;
    private String sStateDate = "";
    private String sEndDate = "";


    /**
     * Writes the date that lies the given number of seconds after now into txtStr in year-MM-dd
     * form; negative seconds move back.
     */
    public void setDate(TextView txtStr, int second) {
        //把当前时间往后推指定的秒数,负数往前移动
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a seconds value far beyond 59 rolls over into
        // minutes, days and months instead of failing.
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + second);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        String date;
        // Month from Calendar is zero-based, hence the +1. Month and day below 10 get a leading
        // zero, so the fourth day of March becomes year-03-04. The fixed width keeps string
        // comparison in judge in date order.
        if (mMonth + 1 < 10) {
            if (mDay < 10) {
                date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1)
                        .append("-").append("0").append(mDay) + "";
            } else {
                date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append
                        ("-").append(mDay) + "";
            }
        } else {
            if (mDay < 10) {
                date = new StringBuffer().append(mYear).append("-").append(mMonth + 1)
                        .append("-").append("0").append(mDay) + "";
            } else {
                date = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append
                        ("-").append(mDay) + "";
            }
        }

        txtStr.setText(date);
    }


    /**
     * Attaches the SmartRefresh header and footer and routes pull-to-refresh and load-more to this
     * activity.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Opens ClauseAct for the tapped posting, passing its type, id and name as string extras.
        lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeJobAct.this, ClauseAct.class);
                intent.putExtra("type", liRecommend.get(position).getType() + "");
                intent.putExtra("workId", liRecommend.get(position).getId() + "");
                intent.putExtra("sTitle", liRecommend.get(position).getName());
                startActivity(intent);
            }
        });

    }


    //精确筛选日期
    @Override
    public void date(String date) {

        // Stores the picked date in sStateDate and shows it in the start or end field according to
        // indexDate.
        if (indexDate == 1) {
            sStateDate = date;
            txtDateStart.setText(date);
        } else if (indexDate == 2) {
            sStateDate = date;
            txtDateEnd.setText(date);
        }
    }

    @Override
    public void sort(String str) {
    }

    /**
     * Builds the three popups; the type and position popups read views that initView has already
     * inflated.
     */
    public void initDialog() {
        initSortDialog();
        initTypeDialog();
        initPositionDialog();
    }

    public void loadSort() {
        // The reply is routed by TAG_HOME_JOB_SORT to jsonSort.
        sendRequest(TAG_HOME_JOB_SORT, ApiUtil.URL_JOB_SORT, null, NetLinkerMethod.GET);
    }

    public void loadType() {
        // Requests the top-level type tree with ids 0; jsonType splits the reply into the two
        // tabs.
        sendRequest(TAG_HOME_JOB_TYPE, ApiUtil.URL_JOB_TYPE + "?id=0&type=0&smailtype=0", null, NetLinkerMethod.GET);
    }

    public void loadScreen() {
        // Empties the drawer groups before requesting them; jsonScreen clears again and refills on
        // success.
        liDrawRight.clear();
        sendRequest(TAG_HOME_JOB_SCREEN, ApiUtil.URL_JOB_SCREEN, null, NetLinkerMethod.GET);
    }

    /**
     * Builds and posts the job-list query from the current filter fields; it depends on SECRET set
     * by jsonScrect and on inPage for paging.
     */
    public void loadData() {
        strScreen = GsonUtil.toJson(liScreenParam);

        // A TreeMap keeps the keys in sorted order, so the map handed to GsonUtil.toSignJson is
        // traversed alphabetically every time.
        Map<String, String> param = new TreeMap<>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", System.currentTimeMillis() + "");

        // strType is serialised as a JSON array; an empty list means no type filter.
        param.put("typeparameter", GsonUtil.toJson(strType));
        param.put("screeningparameter", strScreen);
        String userareas = "";
        // Wraps the HomeFm province, city and district ids in a one-element JSON array; if
        // building the JSON throws, userareas stays an empty string.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("provinceId", HomeFm.provinceId);
            object.put("cityId", HomeFm.cityId);
            object.put("districtId", HomeFm.districtId);
            jsonArray.put(object);
            userareas = jsonArray.toString();
        } catch (JSONException e) {
            e.fillInStackTrace();
        }

        param.put("userareasparameter", userareas);
        param.put("positionparameter", positionparameter);
        param.put("nodeId", nodeId + "");
        param.put("orderparameter", strSort);
        param.put("pageIndex", inPage + "");
        param.put("userid", SpUtils.getStringConfig("userId", ""));
        // Page size 10 must agree with the threshold in jsonRecommend, which treats a full page of
        // 10 as a sign that more pages exist.
        param.put("pageSize", "10");
        param.put("secret", SECRET);
        // The sign is an MD5 over all other entries, including secret and timestamp. It is added
        // only after it is computed, so it does not cover itself.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        param.put("sign", sign);
        sendRequest(TAG_HOME_JOB_DATA, ApiUtil.URL_PROJECT, param, NetLinkerMethod.POST);
    }

    /**
     * Sends a GET for the position tree under TAG_POSITION_LIST; the reply is handled by
     * jsonPositionList.
     */
    public void loadList() {
        Map<String, String> param = new TreeMap<>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", System.currentTimeMillis() + "");
        param.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        param.put("sign", sign);
        sendRequest(TAG_POSITION_LIST, ApiUtil.URL_PROJECT_POSITION_LIST, null, NetLinkerMethod.GET);
    }


    @Override
    public void getResult(boolean isSuccess, String requestCode, String result) {
        super.getResult(isSuccess, requestCode, result);
        // Parsers run only for successful non-null replies; any parse exception is caught and
        // printed inside each parser.
        if (isSuccess && result != null) {
            if (TAG_HOME_JOB_SORT.equals(requestCode)) {
                jsonSort(result);
            } else if (TAG_HOME_JOB_TYPE.equals(requestCode)) {
                jsonType(result);
            } else if (TAG_HOME_JOB_DATA.equals(requestCode)) {
                jsonRecommend(result);
            } else if (TAG_HOME_JOB_SCREEN.equals(requestCode)) {
                jsonScreen(result);
            } else if (TAG_SECRET.equals(requestCode)) {
                jsonScrect(result);
            } else if (TAG_POSITION_LIST.equals(requestCode)) {
                jsonPositionList(result);
            }

        }

        // Runs after every reply, failed ones included, so the empty-state view is shown whenever
        // the job list holds no rows.
        if (liRecommend.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the parsed parents to liMode without clearing it; the child column stays empty until
     * a parent is tapped.
     */
    public void jsonPositionList(String result) {
        try {

            PositionBean positionBean = GsonUtil.toObj(result, PositionBean.class);
            liMode.addAll(positionBean.getInfo());
            positionAd.refreshView(liMode);
            positionItemAd.refreshView(liModeItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces SECRET with the server value and immediately sends the list query. Every reload
     * goes loadSecret, then this method, then loadData.
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //推荐活
    public void jsonRecommend(String result) {
        // Merges one page of postings into liRecommend; page 1 replaces the list and later pages
        // append to it.
        try {
            RecruitMakeBean recruitMakeBean = GsonUtil.toObj(result, RecruitMakeBean.class);
            List<RecruitMakeBean.InfoBean> listTemp = recruitMakeBean.getInfo();
            // inPage is still 1 only on a fresh reload, because every full page has already
            // advanced it.
            if (inPage == 1) {
                liRecommend.clear();
            }
            // With 10 rows, inPage moves from 1 to 2 and isHasMore becomes true. With 7 rows,
            // inPage stays put and isHasMore becomes false, so onLoadMore stops requesting.
            if (listTemp.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (listTemp.size() < 10) {
                isHasMore = false;
            }
            liRecommend.addAll(listTemp);
            homeRecomAd.refreshView(liRecommend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the sort options; dialogSortAd must already exist, which initDialog guarantees.
     */
    public void jsonSort(String result) {
        try {
            JobSortBean sortBean = GsonUtil.toObj(result, JobSortBean.class);
            liSort.addAll(sortBean.getInfo());
            dialogSortAd.refreshView(liSort);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the drawer groups with the parsed list and notifies the adapter before expanding,
     * so the group indices exist in the view.
     */
    public void jsonScreen(String result) {
        try {
            liDrawRight.clear();
            ScreenBean screenBean = GsonUtil.toObj(result, ScreenBean.class);
            liDrawRight.addAll(screenBean.getInfo());
            drawHomeJobAd.notifyDataSetChanged();

            // Expands every group so all screening options are visible without tapping group
            // headers.
            for (int i = 0; i < liDrawRight.size(); i++) {

                rightDraw.expandGroup(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the top-level types into the two tabs, then shows the engineering tab with the second
     * column filled from its first type.
     */
    public void jsonType(String result) {
        try {
            HomeJobTypeBean jobTypeBean = GsonUtil.toObj(result, HomeJobTypeBean.class);
            for (int i = 0; i < jobTypeBean.getInfo().size(); i++) {
                // Only type 2 counts as engineering; any other value, including unknown ones,
                // lands in the family list.
                if (jobTypeBean.getInfo().get(i).getType() == 2) {
                    liTypeOneEngineering.add(jobTypeBean.getInfo().get(i));
                } else {
                    liTypeOneFamily.add(jobTypeBean.getInfo().get(i));
                }
            }


            liTypeOne.addAll(liTypeOneEngineering);
            diaOneAd.refreshView(liTypeOne);

            // If there are no engineering types, the second column stays empty.
            if (liTypeOne.size() > 0) {
                liTypeTwo.addAll(liTypeOne.get(0).getList());
            }
            diaTwoAd.refreshView(liTypeTwo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The sort list starts with nothing selected. Picking an option stores its id as strSort,
     * closes the popup and reloads from page 1.
     */
    public void initSortDialog() {
        dialogSortAd = new DiaSortAd(HomeJobAct.this, liSort);
        ListView lv = sortView.findViewById(R.id.list);
        dialogSortAd.refresh(-1);
        lv.setAdapter(dialogSortAd);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("--->", "");

                dialogSortAd.refresh(position);
                strSort = liSort.get(position).getId();

                sortPop.dismiss();
                LogUtil.e("--->", "" + strSort);
                // Paging resets before loadSecret, so the new ordering starts on page 1 and
                // jsonRecommend replaces the old rows.
                inPage = 1;
                nodeId = 0;
                loadSecret();
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width popup as tall as its
        // content.
        sortPop = new PopupWindow(sortView, -1, -2);
        sortPop.setFocusable(true);//失去或者获取焦点
        sortPop.setTouchable(true);
        sortPop.setOutsideTouchable(false);
        // A background drawable is set because older PopupWindow versions only handle back-key
        // dismissal when a background is present.
        sortPop.setBackgroundDrawable(new BitmapDrawable());
        // Hides the dim overlay however the popup closes: option pick, confirm or back key.
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewGray.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The left column lists parents and the right column lists the children of the selected
     * parent. fatherId tracks the selection and each child's is flag marks it as checked.
     */
    public void initPositionDialog() {

        positionAd = new PositionAdV2(HomeJobAct.this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(HomeJobAct.this, liModeItem);
        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);

        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks every child of the tapped parent before the selection changes.
                if (fatherId >= 0) {
                    if (liMode.get(position).getList().size() > 0) {
                        for (int i = 0; i < liMode.get(position).getList().size(); i++) {
                            liMode.get(position).getList().get(i).setIs(false);
                        }
                    }
                }

                // Tapping the selected parent again deselects it (fatherId -1); tapping another
                // parent selects that one.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }

                // The right column is rebuilt from the newly selected parent's children, or left
                // empty when nothing is selected.
                liModeItem.clear();
                if (fatherId >= 0) {
                    if (liMode.get(position).getList().size() > 0) {
                        liModeItem.addAll(liMode.get(position).getList());
                    }
                }


                positionAd.refresh(fatherId);
                positionItemAd.notifyDataSetChanged();
            }
        });

        // A child tap flips its checked flag; several children can be checked at once.
        lvPositionTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                liModeItem.get(position).setIs(!liModeItem.get(position).isIs());
                positionItemAd.notifyDataSetChanged();
            }
        });

        positionPop = new PopupWindow(positionView, -1, -2);
        positionPop.setFocusable(true);//失去或者获取焦点
        positionPop.setTouchable(true);
        positionPop.setOutsideTouchable(false);
        positionPop.setBackgroundDrawable(new BitmapDrawable());
        positionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewGray.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Wires the cascading type columns. A tap in one column refills the column to its right, and a
     * leaf pick appends its id to strType.
     */
    public void initTypeDialog() {
        lvTypeOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a top-level type replaces the second column with its children.
                diaOneAd.refresh(position);
                liTypeTwo.clear();
                liTypeTwo.addAll(liTypeOne.get(position).getList());
                diaTwoAd.refreshView(liTypeTwo);
            }
        });
        lvTypeTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diaTwoAd.refresh(position);
                liTypeThree.clear();

                // A second-level type with no children counts as a final choice and its id goes
                // into strType. Otherwise its children fill the third column. Each tap appends, so
                // tapping the same entry twice adds its id twice.
                if (liTypeTwo.get(position).getList().size() == 0) {
                    strType.add(liTypeTwo.get(position).getId());
                } else {
                    liTypeThree.addAll(liTypeTwo.get(position).getList());
                }
                diaThreeAd.refreshView(liTypeThree);
            }
        });
        lvTypeThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diaThreeAd.refresh(position);
                // Third-level taps also append to strType; the list is only emptied when the popup
                // is opened or cancelled.
                strType.add(liTypeThree.get(position).getId());
            }
        });
        typePop = new PopupWindow(typeView, -1, -2);
        typePop.setFocusable(true);//失去或者获取焦点
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(false);
        typePop.setBackgroundDrawable(new BitmapDrawable());
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewGray.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        linScreen.setOnClickListener(this);
        linSort.setOnClickListener(this);
        txtDateEnd.setOnClickListener(this);
        txtDateStart.setOnClickListener(this);
        linType.setOnClickListener(this);
        linPosition.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        txtSure.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtTypeCancel.setOnClickListener(this);
        txtTypeSure.setOnClickListener(this);
        txtTypeEngineering.setOnClickListener(this);
        txtTypeFamily.setOnClickListener(this);
        txtPositionCancel.setOnClickListener(this);
        txtPositionSure.setOnClickListener(this);
        linLocation.setOnClickListener(this);
        btDefault.setOnClickListener(this);
    }


    @Override
    public void onItemChildScreen(int groupPosition, int childPosition) {
        exClick(groupPosition, childPosition);
    }

    /**
     * Adds one screening entry for the tapped child, made of its group id and a one-element value
     * list. Entries added here are discarded when txt_sure clears liScreenParam and rebuilds it
     * from the group positions.
     */
    public void exClick(int groupPosition, int childPosition) {
        ScreenBean.InfoBean item = liDrawRight.get(groupPosition);
        ScreenBean.InfoBean.ListBean info = item.getList().get(childPosition);

        ScreenParamBean bean = new ScreenParamBean();
        bean.setId(item.getId());

        List<String> liTemp = new ArrayList<>();
        liTemp.add(info.getId());
        bean.setValuelist(liTemp);
        liScreenParam.add(bean);


        LogUtil.i("筛选的字符串", strScreen);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lin_screen:
                // The drawer is locked closed, so this explicit call is the way it opens.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.lin_sort:
                sortPop.showAsDropDown(linHead);
                viewGray.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_date_end:
                // The picker opens on the date captured when the activity was created; its result
                // gets the same zero-padded year-MM-dd format as setDate.
                DatePickerDialog dialogEnd = new DatePickerDialog(HomeJobAct.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date;
                        // The picker's month is zero-based, so month + 1 is shown: a picked month
                        // of 0 and day 5 becomes year-01-05.
                        if (month + 1 < 10) {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(year).append("-").append("0").append(month + 1)
                                        .append("-").append("0").append(dayOfMonth) + "";
                            } else {
                                date = new StringBuffer().append(year).append("-").append("0").append(month + 1).append
                                        ("-").append(dayOfMonth) + "";
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(year).append("-").append(month + 1)
                                        .append("-").append("0").append(dayOfMonth) + "";
                            } else {
                                date = new StringBuffer().append(year).append("-").append(month + 1).append
                                        ("-").append(dayOfMonth) + "";
                            }
                        }

                        txtDateEnd.setText(date);
                    }
                }, mYear, mMonth, mDay);
                dialogEnd.show();
                break;
            case R.id.txt_date_start:
                DatePickerDialog dialogS = new DatePickerDialog(HomeJobAct.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date;
                        if (month + 1 < 10) {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(year).append("-").append("0").append(month + 1)
                                        .append("-").append("0").append(dayOfMonth) + "";
                            } else {
                                date = new StringBuffer().append(year).append("-").append("0").append(month + 1).append
                                        ("-").append(dayOfMonth) + "";
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(year).append("-").append(month + 1)
                                        .append("-").append("0").append(dayOfMonth) + "";
                            } else {
                                date = new StringBuffer().append(year).append("-").append(month + 1).append
                                        ("-").append(dayOfMonth) + "";
                            }
                        }
                        txtDateStart.setText(date);
                    }
                }, mYear, mMonth, mDay);
                dialogS.show();
                break;
            case R.id.lin_type:
                // Clears earlier type picks each time the popup opens, so only picks made during
                // this visit are sent.
                strType.clear();

                typePop.showAsDropDown(linHead);
                viewGray.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_type_cancel:
                typePop.dismiss();
                strType.clear();
                break;
            // Keeps the collected strType and reloads the list from page 1.
            case R.id.txt_type_sure:
                typePop.dismiss();
                inPage = 1;
                nodeId = 0;
                loadSecret();
                break;
            // Shows the engineering types and resets the lower columns to the first type's
            // children, with an empty third column. The family case below mirrors this with the
            // other list.
            case R.id.txt_type_engineering:
                is_type = true;
                liTypeOne.clear();
                liTypeOne.addAll(liTypeOneEngineering);
                diaOneAd.refreshView(liTypeOne);
                liTypeTwo.clear();
                if (liTypeOne.size() > 0) {
                    liTypeTwo.addAll(liTypeOne.get(0).getList());
                }
                diaTwoAd.refreshView(liTypeTwo);
                liTypeThree.clear();
                diaThreeAd.refreshView(liTypeThree);

                txtTypeEngineering.setTextColor(getResources().getColor(R.color.color_red));
                txtTypeFamily.setTextColor(typeTabColor);
                break;
            case R.id.txt_type_family:
                is_type = false;
                txtTypeFamily.setTextColor(getResources().getColor(R.color.color_red));
                txtTypeEngineering.setTextColor(typeTabColor);
                liTypeOne.clear();
                liTypeOne.addAll(liTypeOneFamily);
                diaOneAd.refreshView(liTypeOne);
                liTypeTwo.clear();
                if (liTypeOne.size() > 0) {
                    liTypeTwo.addAll(liTypeOne.get(0).getList());
                }
                diaTwoAd.refreshView(liTypeTwo);
                liTypeThree.clear();
                diaThreeAd.refreshView(liTypeThree);
                break;
            // Resets every drawer group to nothing chosen and empties the money and date fields.
            // liScreenParam is not touched here; it is rebuilt only on txt_sure.
            case R.id.txt_cancel:
                for (int i = 0; i < liDrawRight.size(); i++) {
                    liDrawRight.get(i).setPosition(0);
                }
                drawHomeJobAd.notifyDataSetChanged();
                edLowMoney.setText("");
                edHighMoney.setText("");
                txtDateEnd.setText("");
                txtDateStart.setText("");
                break;
            // Validates the ranges first. An invalid range leaves the drawer open and sends
            // nothing.
            case R.id.txt_sure:
                if (!judge()) {
                    return;
                }

                // Rebuilds the screening list from scratch, so deselected groups drop out.
                liScreenParam.clear();
                for (int i = 0; i < liDrawRight.size(); i++) {
                    // position is 1-based: a group at position 2 sends the id of its child at
                    // index 1.
                    if (liDrawRight.get(i).getPosition() != 0) {
                        ScreenParamBean bean = new ScreenParamBean();
                        bean.setId(liDrawRight.get(i).getId());
                        List<String> liTemp = new ArrayList<>();
                        liTemp.add(liDrawRight.get(i).getList().get(liDrawRight.get(i).getPosition() - 1).getId());
                        bean.setValuelist(liTemp);
                        liScreenParam.add(bean);
                    }
                }
                // The money range is sent under id "-1" as [low, high] when either end is filled;
                // the empty end is sent as an empty string.
                if (!TextUtils.isEmpty(edLowMoney.getText().toString().trim()) || !TextUtils.isEmpty(edHighMoney.getText().toString().trim())) {
                    ScreenParamBean bean = new ScreenParamBean();
                    bean.setId("-1");
                    List<String> liTemp = new ArrayList<>();
                    liTemp.add(edLowMoney.getText().toString().trim());
                    liTemp.add(edHighMoney.getText().toString().trim());
                    bean.setValuelist(liTemp);
                    liScreenParam.add(bean);
                }
                // The date range works the same way under id "-2" as [start, end].
                if (!TextUtils.isEmpty(txtDateStart.getText().toString().trim()) || !TextUtils.isEmpty(txtDateEnd.getText().toString().trim())) {
                    ScreenParamBean bean = new ScreenParamBean();
                    bean.setId("-2");
                    List<String> liTemp = new ArrayList<>();
                    liTemp.add(txtDateStart.getText().toString().trim());
                    liTemp.add(txtDateEnd.getText().toString().trim());
                    bean.setValuelist(liTemp);
                    liScreenParam.add(bean);
                }
                // Closes the drawer and reloads from page 1 with the new screening list.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                inPage = 1;
                nodeId = 0;
                loadSecret();
                break;
            // Both the location bar and the empty-state button open city selection;
            // onActivityResult refreshes the labels afterwards.
            case R.id.bt_default:
            case R.id.lin_location:
                startActivityForResult(new Intent(this, SelectCityAct.class), REQUEST_CODE_ACTIVITY);
                break;

            case R.id.lin_position:
                positionPop.showAsDropDown(linHead);
                viewGray.setVisibility(View.VISIBLE);
                break;
            // Unchecks the selected parent's children, clears the selection and empties the child
            // column. positionparameter keeps its last confirmed value until txt_position_sure is
            // tapped.
            case R.id.txt_position_cancel:
                if (fatherId >= 0) {
                    if (liMode.get(fatherId).getList().size() > 0) {
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            liMode.get(fatherId).getList().get(i).setIs(false);
                        }
                    }
                }

                fatherId = -1;
                liModeItem.clear();

                positionAd.refresh(fatherId);
                positionItemAd.notifyDataSetChanged();
                break;
            // Builds positionparameter from the selected parent. Checked children are sent by id;
            // if none are checked, the parent id is sent alone. With no parent selected, the
            // filter becomes an empty string.
            case R.id.txt_position_sure:

                if (fatherId > -1) {
                    boolean is = false;
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                        if (liMode.get(fatherId).getList().get(i).isIs()) {
                            is = true;
                            array.put(liMode.get(fatherId).getList().get(i).getId());
                        }
                    }
                    // For example, a parent P with children A and B: checking B sends [B], and
                    // checking neither sends [P].
                    if (!is) {
                        array.put(liMode.get(fatherId).getId());
                    }
                    positionparameter = array.toString();
                } else {
                    positionparameter = "";
                }
                inPage = 1;
                nodeId = 0;
                loadSecret();

                positionPop.dismiss();
                break;

            case R.id.iv_close:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;

        }
    }


    /**
     * Returns false and shows a toast when low money exceeds high money or the end date sorts
     * before the start date. Either check is skipped when one of its two fields is empty.
     */
    public boolean judge() {

        if (!TextUtils.isEmpty(edLowMoney.getText().toString().trim()) && !TextUtils.isEmpty(edHighMoney.getText().toString().trim())) {
            // Integer.parseInt throws NumberFormatException for text that is not a whole int,
            // including amounts above 2147483647.
            int i1 = Integer.parseInt(edHighMoney.getText().toString().trim());
            int i2 = Integer.parseInt(edLowMoney.getText().toString().trim());
            if (i2 > i1) {
                ToastUtil.showShort("最小金额不能小于最大金额,请重新输入");
                return false;
            }
        }

        if (!TextUtils.isEmpty(txtDateEnd.getText().toString().trim()) && !TextUtils.isEmpty(txtDateStart.getText().toString().trim())) {

            // Dates are compared as strings. This matches date order because both are zero-padded
            // year-MM-dd: year-03-07 sorts before year-11-02.
            Integer i = txtDateEnd.getText().toString().trim().compareTo(txtDateStart.getText().toString().trim());
            LogUtil.e("--->2", "i:" + i);
            if (i < 0) {
                ToastUtil.showShort("开工日期不能小于截止日期,请重新选择");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == RESULT_OK) {
            setLocation();
        }
    }
}
