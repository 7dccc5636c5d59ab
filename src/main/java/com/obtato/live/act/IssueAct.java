/*
 * Builds and submits a job-posting form. It fills option grids, a date dialog, a region dialog and
 * two popups, loads project types and construction positions from the server, validates the
 * fields, and sends a signed JSON request. Network replies are routed in getResult by request tag
 * to the json… parsers. Submitting and single-photo uploads first fetch a secret, and index
 * records whether jsonScrect then runs toSave (1) or upload(String) (2). Multi-photo picks upload
 * one file per request, and each successful reply sends the next path from the same list. The
 * three photo lists, inTypePicture and the grid adapters' selection indexes are shared state that
 * toSave reads at submit time.
 */
package com.obtato.live.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.adapter.HouseIssueTypeAd;
import com.obtato.live.adapter.IssuePhotoAd;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.IssueBean;
import com.obtato.live.bean.PictureTypeBean;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发活
 */
public class IssueAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected, DiaAreaChangeV2.AreaChangeInterface {

    /**
     * Request tags passed to sendRequest so that getResult can tell replies apart: the save
     * request, a single photo upload, and the chained uploads for the aerial, current-state and
     * in-progress photo groups.
     */
    private String TAG_ISSUEACT = "TAG_ISSUEACT";
    private String TAG_ISSUE_UPLOAD_ACT = "TAG_ISSUE_UPLOAD_ACT";
    private String TAG_ISSUE_UPLOAD_ACT_AER0 = "TAG_ISSUE_UPLOAD_ACT_AER0";
    private String TAG_ISSUE_UPLOAD_ACT_NOW = "TAG_ISSUE_UPLOAD_ACT_NOW";
    private String TAG_ISSUE_UPLOAD_ACT_WORK = "TAG_ISSUE_UPLOAD_ACT_WORK";

    private GridView gdType;//需求分类
    private LinearLayout llLeakSource;//漏点数量
    private MyEditText edLeakSource;//漏点数量
    private MyEditText edName;//项目名称
    private TextView txtPosition;//施工部位
    private TextView txtStartDate;//开工日期
    private TextView txtEndDate;//截止时间
    private TextView edPublishAddress;//发布地
    private MyEditText edPublishAddressDetail;//详细地址
    private TextView tvArea;//施工面积
    private MyEditText edMoney;//总金额
    private GridView gdMode;//结算方式：清包、双包
    private MyEditText edPeople;//招工人数
    private GridView gdClose;//包括线上结算，线下结算
    private MyGridView gdClassify;//按天结算，按面积结算，其它
    private MyEditText edSinglePrice;//订单单价
    private MyEditText edUserName;//联系人名字
    private MyEditText edUserPhone;//手机号码
    private MyEditText edHaveName;//备用联系人名字
    private MyEditText edHavePhone;//备用联系人手机号
    private GridView gdAero;//航拍
    private GridView gdNow;//现状
    private GridView gdWork;//施工中
    private Button btnSave;//提交审核按钮
    private ImageView iv_tips, iv_have_tips;//提示：输入电话格式


    private HouseIssueTypeAd typeAd;
    private HouseIssueTypeAd modeAd;
    private HouseIssueTypeAd closeAd;
    private HouseIssueTypeAd classifyAd;

    private IssuePhotoAd issueAeroAd;
    private IssuePhotoAd issueNowAd;
    private IssuePhotoAd issueWorkAd;

    /**
     * Rebuilt by toSave from the three photo lists in aerial, current-state, in-progress order,
     * then serialized with GsonUtil as the picture parameter.
     */
    private List<PictureTypeBean> liPicture = new ArrayList<PictureTypeBean>();
    private int isAward = 1;
    private String awardId = "1";
    private String inMode = "1";
    private int inTlementMode = 1;
    private int inTlementType = 1;
    private String inMouldId = "1";
    /**
     * Set by a photo grid click before the action sheet opens. onClick(int), onActivityResult and
     * jsonUpload(String) read it later to choose which photo list and upload tag a result belongs
     * to.
     */
    private int inTypePicture = 1;//1.现状 2,航拍 3施工中

    private String sTitle;
    private String sAddress;
    private String sAddressDetail;
    private String sMoney;
    private String sPeople;
    private String sUserName;
    private String sUserPhone;
    private String sHaveName;
    private String sHavePhone;
    private String sLeakSource;
    private String singlePrice;
    private String sStartDate;//开工日期
    private String sEndDate;//完工日期

    private String type;
    private String userId;
    /**
     * Base64 text of the last photo taken or chosen. It is held here until the secret reply
     * arrives and upload(String) sends it.
     */
    private String sFile;//上传图片

    /**
     * Paths still waiting to upload for each group, taken from the picker result. upload(List,
     * String) removes the head on each call, so the list shrinks as the chain proceeds.
     */
    private List<String> listAero;
    private List<String> listNow;
    private List<String> listWork;

    /**
     * Uploaded pictures per group, each kept to three by the grid click handlers and by choiceMax
     * in onClick(int). They are joined into liPicture at submit.
     */
    private List<PictureTypeBean> liPhotoAero = new ArrayList<PictureTypeBean>();
    private List<PictureTypeBean> liPhotoNow = new ArrayList<PictureTypeBean>();
    private List<PictureTypeBean> liPhotoWork = new ArrayList<PictureTypeBean>();

    private ProvincesCityDistrictBean selectCityBean;
    private DiaAreaChangeV2 diaAreaChange;
    private DatePickerDialog dialogDate;
    /**
     * Region ids sent as useProvinceId, useCityId and useDistrictId. They stay "0" until
     * onItemSure stores the ids of the picked region.
     */
    private String strCity = "0";
    private String strProvince = "0";
    private String strArea = "0";

    /**
     * Next step after the secret reply: 1 runs toSave and 2 runs upload(String). With any other
     * value jsonScrect only stores the secret.
     */
    private int index = 0;
    /**
     * Parsed with Integer.parseInt in setDate, so it must hold a whole number of days. jsonType
     * replaces it with the value carried by the first project type.
     */
    private String HomeProjectAddTime = "1";//指定项目最小日期（天数）
    //施工类型(name类型)
    private List<ScreenBean.InfoBean> listType = new ArrayList<ScreenBean.InfoBean>();
    /**
     * Fixed option lists built in initData. The matching adapter's index picks the entry whose id
     * toSave sends.
     */
    private List<ScreenBean.InfoBean> listMode = new ArrayList<ScreenBean.InfoBean>();
    private List<ScreenBean.InfoBean> listClose = new ArrayList<ScreenBean.InfoBean>();
    private List<ScreenBean.InfoBean> listClassify = new ArrayList<ScreenBean.InfoBean>();

    private LoadingDialog loadingDialog;
    //施工部位
    private TextView txtPositionCancel, txtPositionSure;//取消，确定按钮
    /**
     * Parent and child lists of the construction-position popup built in initPositionDialog.
     */
    private ListView lvPositionOne, lvPositionTwo;
    private PopupWindow positionPop;//弹出框
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    //施工面积
    private PopupWindow positionArea;//弹出框
    private Button btnSaveArea;//保存按钮
    private MyEditText edCoilAreas;//卷材面积
    private MyEditText edCoatingAreas;//涂料面积
    private MyEditText edOtherAreas;//其他面积
    /**
     * Set only when the area popup's save passes its checks, so the total-area test in isSave
     * fails until that popup has been saved.
     */
    private int coilArea;//卷材面积
    private int coatingArea;//涂料面积
    private int otherAreas;//其他面积

    /**
     * Parents come from the position reply; liModeItem holds the child objects of the selected
     * parent itself, so toggling a child in the second list changes the flags that the sure button
     * reads from liMode.
     */
    private List<PositionBean.InfoBean> liMode = new ArrayList<PositionBean.InfoBean>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<PositionBean.InfoBean>();

    /**
     * -1 means no parent is selected; the first list toggles it and the cancel button resets it.
     */
    private int fatherId = -1;//选中的父类位置
    /**
     * JSON array text built by the sure button. Empty means no position was chosen, which isSave
     * rejects.
     */
    private String positionparameter = "";//施工部位参数
    private String TAG_POSITION_LIST = "TAG_POSITION_LIST";
    private String TAG_TYPE = "TAG_TYPE";
    /**
     * 1 when the date dialog was opened from the start date, 2 from the end date; onDateSet writes
     * the picked date to the matching field.
     */
    private int isStart = 1;
    /**
     * Blocks a second submit while one is in flight. It is cleared when the save reply arrives,
     * whether the save succeeded or not.
     */
    private boolean is_save = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_issue;
    }

    /**
     * Looks up every form view that initData, initListener and the validation methods use later,
     * and reads the logged-in user id sent as systemuserid.
     */
    @Override
    protected void initView() {
        super.initView();
        // Only forwarded to ArticaleTypeAct in the txt_type click case.
        type = getIntent().getStringExtra("type");
        userId = SpUtils.getStringConfig("userId", "");

        initHead(this);
        setTextTitle("发活");

        gdType = (GridView) findViewById(R.id.gd_type);
        llLeakSource = (LinearLayout) findViewById(R.id.ll_leak_source);
        edLeakSource = (MyEditText) findViewById(R.id.ed_leak_source);
        edName = (MyEditText) findViewById(R.id.ed_name);
        txtPosition = (TextView) findViewById(R.id.txt_position);
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        edPublishAddress = (TextView) findViewById(R.id.ed_publish_address);
        edPublishAddressDetail = (MyEditText) findViewById(R.id.ed_publish_address_detail);
        tvArea = (TextView) findViewById(R.id.tv_area);
        edMoney = (MyEditText) findViewById(R.id.ed_money);
        gdMode = (GridView) findViewById(R.id.gd_mode);
        edPeople = (MyEditText) findViewById(R.id.ed_people);
        gdClose = (GridView) findViewById(R.id.gd_close);
        gdClassify = (MyGridView) findViewById(R.id.gd_classify);
        edSinglePrice = (MyEditText) findViewById(R.id.ed_single_price);
        edUserName = (MyEditText) findViewById(R.id.ed_user_name);
        edUserPhone = (MyEditText) findViewById(R.id.ed_user_phone);
        edHaveName = (MyEditText) findViewById(R.id.ed_have_name);
        edHavePhone = (MyEditText) findViewById(R.id.ed_have_phone);
        gdAero = (GridView) findViewById(R.id.gd_aero);
        gdNow = (GridView) findViewById(R.id.gd_now);
        gdWork = (GridView) findViewById(R.id.gd_work);
        btnSave = (Button) findViewById(R.id.btn_save);

        iv_tips = (ImageView) findViewById(R.id.iv_tips);
        iv_have_tips = (ImageView) findViewById(R.id.iv_have_tips);

        gdWork.setFocusable(false);
        gdAero.setFocusable(false);
        gdNow.setFocusable(false);

    }

    /**
     * Builds the option grids and photo adapters, the date dialog, region dialog and both popups,
     * then requests project types and positions. Those requests finish later in getResult.
     */
    @Override
    protected void initData() {
        super.initData();

        // The type grid starts empty; jsonType fills listType and refreshes this adapter when the
        // type reply arrives.
        typeAd = new HouseIssueTypeAd(IssueAct.this, listType);
        gdType.setAdapter(typeAd);
        gdType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is refreshed with the clicked position and redrawn. toSave reads the
                // selection back with getIndex.
                typeAd.refresh(position);
                typeAd.notifyDataSetChanged();
                //如果类型为堵漏显示 漏点数量，否之隐藏
                if (listType.get(position).getName().equals("堵漏")) {
                    llLeakSource.setVisibility(View.VISIBLE);
                } else {
                    llLeakSource.setVisibility(View.GONE);
                }
            }
        });

        //结算类型
        ScreenBean.InfoBean b = new ScreenBean.InfoBean();
        // The ids are "1" and "3", so toSave sends the id of the selected entry as mode, not its
        // position.
        b.setId("1");
        b.setName("清包工");
        listMode.add(b);
        ScreenBean.InfoBean bb = new ScreenBean.InfoBean();
        bb.setId("3");
        bb.setName("双包工");
        listMode.add(bb);
        modeAd = new HouseIssueTypeAd(IssueAct.this, listMode);
        gdMode.setAdapter(modeAd);
        gdMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeAd.refresh(position);
                modeAd.notifyDataSetChanged();
            }
        });

        //结算方式
        ScreenBean.InfoBean c = new ScreenBean.InfoBean();
        c.setId("1");
        c.setName("线上结算");
        listClose.add(c);
        ScreenBean.InfoBean cc = new ScreenBean.InfoBean();
        cc.setId("2");
        cc.setName("线下结算");
        listClose.add(cc);
        closeAd = new HouseIssueTypeAd(IssueAct.this, listClose);
        gdClose.setAdapter(closeAd);
        gdClose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //线上结算直接选中
                if (position == 0) {
                    closeAd.refresh(position);
                    closeAd.notifyDataSetChanged();
                } else {
                    //线下结算
                    if (closeAd.getIndex() != position) {
                        Intent intent = new Intent(mContext, OfflineSettlementActV2.class);
                        startActivityForResult(intent, 101);

                    }

                }
            }
        });

        //线上结算下面的类型
        ScreenBean.InfoBean g = new ScreenBean.InfoBean();
        // Ids 1 to 3 equal position + 1, which is the value toSave sends as settlementType.
        g.setId("1");
        g.setName("天工");
        listClassify.add(g);
        ScreenBean.InfoBean gg = new ScreenBean.InfoBean();
        gg.setId("2");
        gg.setName("面积");
        listClassify.add(gg);
        ScreenBean.InfoBean ggg = new ScreenBean.InfoBean();
        ggg.setId("3");
        ggg.setName("其它");
        listClassify.add(ggg);

        classifyAd = new HouseIssueTypeAd(IssueAct.this, listClassify);
        gdClassify.setAdapter(classifyAd);
        gdClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classifyAd.refresh(position);
                classifyAd.notifyDataSetChanged();
            }
        });

        // Each photo group has its own list and adapter. The click handlers in initListener and
        // the upload parsers keep both in step.
        issueAeroAd = new IssuePhotoAd(this, liPhotoAero);
        gdAero.setAdapter(issueAeroAd);
        issueNowAd = new IssuePhotoAd(this, liPhotoNow);
        gdNow.setAdapter(issueNowAd);
        issueWorkAd = new IssuePhotoAd(this, liPhotoWork);
        gdWork.setAdapter(issueWorkAd);

        setDate();

        diaAreaChange = new DiaAreaChangeV2(this, this);
        // The region dialog starts on the first province and that province's first city, so
        // getInfo() and both nested lists must be non-empty or get(0) throws.
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());

        // Both requests are answered asynchronously in getResult, which fills the type grid and
        // the position popup.
        loadType();
        loadList();
        initArea();
        initPositionDialog();

        // Prefill the main contact from stored config; empty strings are used when nothing is
        // stored.
        edUserName.setText(SpUtils.getStringConfig("name", ""));
        edUserPhone.setText(SpUtils.getStringConfig("phone", ""));
    }

    /*设置日期*/
    private void setDate() {

        Calendar calendar = Calendar.getInstance();
        //向后推迟 HomeProjectAddTime 天
        calendar.set(Calendar.SECOND, (calendar.get(Calendar.SECOND) + (Integer.parseInt(HomeProjectAddTime) * 24 * 60 * 60)));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        dialogDate = new DatePickerDialog(IssueAct.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based. This makes them 1 to 12, and the branches then
                // zero-pad month and day to two digits, so monthOfYear 2 and day 5 give "-03-05".
                // That fixed yyyy-MM-dd form lets isSave compare dates as strings.
                monthOfYear = monthOfYear + 1;
                String date;
                if (monthOfYear < 10) {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer().append(year).append("-").append("0").append(monthOfYear).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        date = new StringBuffer().append(year).append("-").append("0").append(monthOfYear).append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer().append(year).append("-").append(monthOfYear).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        date = new StringBuffer().append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth).toString();
                    }
                }
                if (isStart == 1) {
                    sStartDate = date;
                    txtStartDate.setText(date);
                } else if (isStart == 2) {
                    sEndDate = date;
                    txtEndDate.setText(date);
                }

            }
        }, year, month, day);
        //设置可选日期的最小值
        dialogDate.getDatePicker().setMinDate(new Date().getTime() + Integer.parseInt(HomeProjectAddTime) * 24 * 60 * 60 * 1000L);

        String date;
        //初始化开工、完工日期
        month = month + 1;
        if (month < 10) {
            if (day < 10) {
                date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append("0").append(day).toString();
            } else {
                date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append(day).toString();
            }
        } else {
            if (day < 10) {
                date = new StringBuffer().append(year).append("-").append(month).append("-").append("0").append(day).toString();
            } else {
                date = new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString();
            }
        }
        // Both dates start at the earliest selectable day, so an untouched form passes the
        // end-not-before-start check with equal dates.
        sStartDate = date;
        txtStartDate.setText(date);
        sEndDate = date;
        txtEndDate.setText(date);
    }

    /*初始化施工部位弹出框*/
    public void initPositionDialog() {
        View popView = LayoutInflater.from(this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) popView.findViewById(R.id.lv1);
        lvPositionTwo = (ListView) popView.findViewById(R.id.lv2);
        txtPositionCancel = (TextView) popView.findViewById(R.id.txt_position_cancel);
        txtPositionSure = (TextView) popView.findViewById(R.id.txt_position_sure);
        txtPositionCancel.setOnClickListener(this);
        txtPositionSure.setOnClickListener(this);

        positionAd = new PositionAdV2(IssueAct.this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(IssueAct.this, liModeItem);
        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);

        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When a parent is already selected, the clicked parent's children lose their
                // check flags before the selection changes.
                if (fatherId >= 0) {
                    if (liMode.get(position).getList().size() > 0) {
                        for (int j = 0; j < liMode.get(position).getList().size(); j++) {
                            liMode.get(position).getList().get(j).setIs(false);
                        }
                    }
                }
                // A click on the selected parent deselects it; a click on any other parent selects
                // that one.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }
                // The second list is refilled with the selected parent's own child objects, or
                // left empty after a deselect.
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

        lvPositionTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the check flag on the shared child object; the sure button later collects
                // the flagged children.
                liModeItem.get(position).setIs(!liModeItem.get(position).isIs());
                positionItemAd.notifyDataSetChanged();

            }
        });

        // Full-width popup that onClick(View) anchors under the title bar when txt_position is
        // clicked.
        positionPop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        positionPop.setFocusable(true);
        positionPop.setTouchable(true);
        positionPop.setOutsideTouchable(false);
        positionPop.setBackgroundDrawable(new BitmapDrawable());
        positionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Builds the area popup. Its save button is the only place that sets coilArea, coatingArea and
     * otherAreas.
     */
    public void initArea() {

        View view = LayoutInflater.from(this).inflate(R.layout.dia_construction_area, null, false);
        edCoilAreas = (MyEditText) view.findViewById(R.id.ed_coil_area);
        edCoatingAreas = (MyEditText) view.findViewById(R.id.ed_coating_area);
        edOtherAreas = (MyEditText) view.findViewById(R.id.ed_other_areas);
        btnSaveArea = (Button) view.findViewById(R.id.btn_save_area);
        btnSaveArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank fields count as 0. Each value must be at most 1000000 and the sum above 0
                // before the three fields are stored and the popup closes. Example: 300, 200 and a
                // blank field store 300, 200 and 0 and show "500".
                String s1 = edCoilAreas.getText().toString().trim();
                String s2 = edCoatingAreas.getText().toString().trim();
                String s3 = edOtherAreas.getText().toString().trim();
                int int1 = 0, int2 = 0, int3 = 0;
                if (!TextUtils.isEmpty(s1)) int1 = Integer.parseInt(s1);
                if (!TextUtils.isEmpty(s2)) int2 = Integer.parseInt(s2);
                if (!TextUtils.isEmpty(s3)) int3 = Integer.parseInt(s3);
                if (int1 > 1000000) {
                    ToastUtil.showShort("卷材类输入面积需小于等于1000000m²");
                    return;
                }
                if (int2 > 1000000) {
                    ToastUtil.showShort("涂料类输入面积需小于等于1000000m²");
                    return;
                }
                if (int3 > 1000000) {
                    ToastUtil.showShort("其他输入面积需小于等于1000000m²");
                    return;
                }
                int sumCount = int1 + int2 + int3;
                if (sumCount == 0) {
                    ToastUtil.showShort("卷材类，涂料类总面积必须大于0m²");
                    return;
                } else {
                    coilArea = int1;
                    coatingArea = int2;
                    otherAreas = int3;
                    positionArea.dismiss();
                    tvArea.setText(sumCount + "");
                }
            }
        });


        positionArea = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        positionArea.setFocusable(true);
        positionArea.setTouchable(true);
        positionArea.setOutsideTouchable(false);
        positionArea.setBackgroundDrawable(new BitmapDrawable());
        positionArea.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /*施工部位*/
    public void loadList() {
        // The reply is parsed by jsonPositionList, which appends the parents to liMode.
        sendRequest(TAG_POSITION_LIST, ApiUtil.URL_PROJECT_POSITION_LIST, null, NetLinkerMethod.GET);
    }
    /*项目类型*/
    public void loadType() {
        // The reply is parsed by jsonType; its first entry also sets the start-date offset.
        sendRequest(TAG_TYPE, ApiUtil.URL_GET_FIRST_PROJECT_TYPE_LIST, null, NetLinkerMethod.GET);
    }

    /**
     * Copies the text fields into the string fields that isSave checks and toSave sends. The save
     * click runs it before isSave so that validation sees current input.
     */
    public void getContent() {
        sTitle = edName.getText().toString();
        sAddress = edPublishAddress.getText().toString();
        sAddressDetail = edPublishAddressDetail.getText().toString();
        sMoney = edMoney.getText().toString();
        sPeople = edPeople.getText().toString();
        sUserName = edUserName.getText().toString();
        sUserPhone = edUserPhone.getText().toString();
        sHaveName = edHaveName.getText().toString();
        sHavePhone = edHavePhone.getText().toString();
        sLeakSource = edLeakSource.getText().toString();
        singlePrice = edSinglePrice.getText().toString();

    }

    //检测必填选项是否填写，并转换参数
    public boolean isSave() {
        // With no project types loaded the form is refused without a message; this also keeps
        // listType.get in toSave in range.
        if (listType.size() == 0) return false;

        if (TextUtils.isEmpty(sTitle)) {
            ToastUtil.showShort("请输入项目名称");
            return false;
        }

        if (TextUtils.isEmpty(positionparameter)) {
            ToastUtil.showShort("请选择施工部位");
            return false;
        }
        // A blank leak count is stored as "0" and sent as leakSum; a filled one must lie in 1 to
        // 999.
        if (TextUtils.isEmpty(sLeakSource)) {
            sLeakSource = "0";
        } else {
            int num = CheckUtil.intOrZero(sLeakSource);
            if (num < 1 || num > 999) {
                ToastUtil.showShort("漏点数请输入1～999内的数");
                return false;
            }
        }

        if (TextUtils.isEmpty(sStartDate)) {
            ToastUtil.showShort("请选择开工日期");
            return false;
        }
        if (TextUtils.isEmpty(sEndDate)) {
            ToastUtil.showShort("请选择完工日期");
            return false;
        }
        // Dates are zero-padded yyyy-MM-dd, so string order matches date order. Equal dates give 0
        // and pass; an end before the start is refused.
        Integer days = Integer.valueOf(sEndDate.compareTo(sStartDate));
        if (days < 0) {
            ToastUtil.showShort("开工日期不能小于截止日期,请重新选择");
            return false;
        }

        // Stays 0 until the area popup has been saved with a positive total.
        int sumCount = coilArea + coatingArea + otherAreas;
        if (sumCount == 0) {
            ToastUtil.showShort("请输入面积");
            return false;
        }
        if (TextUtils.isEmpty(sAddress)) {
            ToastUtil.showShort("请选择省市区/县");
            return false;
        }
        if (TextUtils.isEmpty(sAddressDetail)) {
            ToastUtil.showShort("请输入详细地址与门牌号");
            return false;
        }

        // The unit price is required and must be 1 to 9999.
        if (TextUtils.isEmpty(singlePrice)) {
            ToastUtil.showShort("请输入订单单价");
            return false;
        } else {
            int singlePriceflag = CheckUtil.intOrZero(singlePrice);
            if (singlePriceflag < 1 || singlePriceflag > 9999) {
                ToastUtil.showShort("订单单价请输入1～9999内的数");
                return false;
            }
        }

        // A blank total is sent as "0". A filled one must be 1 to 99999999 and not below the unit
        // price: with price 50, a total of 40 is refused and 50 passes.
        if (TextUtils.isEmpty(sMoney)) {
            sMoney = "0";
        } else {
            int moneyflag = CheckUtil.intOrZero(sMoney);
            if (moneyflag < 1 || moneyflag > 99999999) {
                ToastUtil.showShort("总金额请输入1～99999999内的数");
                return false;
            } else {
                int priceflag = Integer.parseInt(singlePrice);
                //总金额必须大于订单单价
                if (moneyflag < priceflag) {
                    ToastUtil.showShort("总金额必须大于订单单价");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(sPeople)) {
            ToastUtil.showShort("请输入招工人数");
            return false;
        } else {
            // Non-numeric input throws in parseInt and is reported with the same range message.
            try {
                int peopleflag = Integer.parseInt(sPeople);
                if (peopleflag < 1 || peopleflag > 1000) {
                    ToastUtil.showShort("输入人数不能少于1人且大于1000人");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort("输入人数不能少于1人且大于1000人");
                return false;
            }
        }

        if (TextUtils.isEmpty(sUserName)) {
            ToastUtil.showShort("请输入联系人姓名");
            return false;
        }
        if (TextUtils.isEmpty(sUserPhone)) {
            ToastUtil.showShort("请输入联系人电话");
            return false;
        }

        // The main phone must pass either the mobile or the landline check of CheckUtil; the toast
        // gives one example of each format.
        if (!CheckUtil.isPhone(sUserPhone) && !CheckUtil.isTelephone(sUserPhone)) {
            ToastUtil.showShort("联系人电话填写有误，如：18112345678 或 021-12345678");
            return false;
        }
        //备用联系人电话非必填，只判断格式
        if (!TextUtils.isEmpty(edHavePhone.getText().toString().trim()) &&
                !CheckUtil.isTelephone(edHavePhone.getText().toString().trim()) &&
                !CheckUtil.isPhone(edHavePhone.getText().toString().trim())) {
            ToastUtil.showShort("备用联系人电话填写有误，如：18112345678 或 021-12345678");
            return false;
        }

        return true;
    }

    /**
     * Registers the field clicks handled in onClick(View) and the three photo grid handlers.
     */
    @Override
    protected void initListener() {
        super.initListener();
        txtPosition.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        edPublishAddress.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        iv_tips.setOnClickListener(this);
        iv_have_tips.setOnClickListener(this);

        // Below three photos, a click at a position equal to the list size opens the action sheet
        // to add one, and a click on any other cell removes that photo. At three photos every
        // click removes. inTypePicture 2 marks the aerial group for the callbacks that follow.
        gdAero.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inTypePicture = 2;
                if (liPhotoAero.size() < 3) {
                    if (position == liPhotoAero.size()) {
                        ActionSheet.showSheet(IssueAct.this, IssueAct.this, null);
                    } else {
                        liPhotoAero.remove(position);
                        issueAeroAd.refreshView(liPhotoAero);
                    }
                } else {
                    // mType is set to 0 here and set to 1 by the upload parsers once a list
                    // reaches three.
                    liPhotoAero.remove(position);
                    issueAeroAd.setmType(0);
                    issueAeroAd.refreshView(liPhotoAero);
                }
            }
        });
        // Same rule for the current-state group, inTypePicture 1.
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inTypePicture = 1;
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {

                        ActionSheet.showSheet(IssueAct.this, IssueAct.this, null);
                    } else {
                        liPhotoNow.remove(position);
                        issueNowAd.refreshView(liPhotoNow);
                    }
                } else {
                    liPhotoNow.remove(position);
                    issueNowAd.setmType(0);
                    issueNowAd.refreshView(liPhotoNow);
                }

            }
        });
        // Same rule for the in-progress group, inTypePicture 3.
        gdWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inTypePicture = 3;
                if (liPhotoWork.size() < 3) {
                    if (position == liPhotoWork.size()) {

                        ActionSheet.showSheet(IssueAct.this, IssueAct.this, null);
                    } else {
                        liPhotoWork.remove(position);
                        issueWorkAd.refreshView(liPhotoWork);
                    }
                } else {
                    liPhotoWork.remove(position);
                    issueWorkAd.setmType(0);
                    issueWorkAd.refreshView(liPhotoWork);
                }

            }
        });
        btnSave.setOnClickListener(this);
    }

    /**
     * Handles the form fields, the popup buttons and the submit button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_tips: //联系人电话(规格)
                ToastUtil.showShort("联系人电话填入格式如：18112345678 或 021-12345678");
                break;
            case R.id.iv_have_tips: //备用联系人电话(规格)
                ToastUtil.showShort("联系人电话填入格式如：18112345678 或 021-12345678");
                break;
            case R.id.btn_save: //提交
                // Reads the fields, validates them, then asks for the secret. index 1 makes
                // jsonScrect call toSave once the secret reply arrives.
                getContent();
                if (isSave()) {
                    index = 1;
                    loadSecret();
                }
                break;

            case R.id.tv_area: //施工面积
                // Shows the area popup under the base class's title bar view.
                positionArea.showAsDropDown(simple_title_bg);
                break;
            case R.id.txt_mode: //清包，双包
                // Request codes 106 here and 103 below get no branch in onActivityResult.
                Intent mode = new Intent(this, ModeAct.class);
                startActivityForResult(mode, 106);
                break;
            case R.id.txt_type: //选择项目类型
                Intent it = new Intent(this, ArticaleTypeAct.class);
                it.putExtra("type", "" + type);
                startActivityForResult(it, 103);
                break;
            case R.id.txt_position: //施工部位
                positionPop.showAsDropDown(simple_title_bg);
                break;
            case R.id.txt_position_cancel://施工部位取消
                // Cancel clears the check flags of the selected parent's children and the
                // selection itself. It does not dismiss the popup.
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
            case R.id.txt_position_sure://施工部位确定
                // Each checked child adds an object with its id and name plus fixed empty or "0"
                // fields, and its name joins the label with commas, so checked children A and C
                // give "A,C". If none is checked, the array holds only the parent id and the label
                // is empty. With no parent selected the position is cleared.
                if (fatherId > -1) {
                    try {
                        StringBuffer sb = new StringBuffer();
                        JSONArray arr = new JSONArray();
                        boolean isHave = false;
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            if (liMode.get(fatherId).getList().get(i).isIs()) {
                                JSONObject obj = new JSONObject();
                                obj.put("positionId", liMode.get(fatherId).getList().get(i).getId());
                                obj.put("positionName", liMode.get(fatherId).getList().get(i).getName());
                                obj.put("startTime", "");
                                obj.put("endTime", "");
                                obj.put("leak", "");
                                obj.put("agreementId", "0");
                                obj.put("standardId", "0");
                                arr.put(obj);
                                if (isHave) {
                                    sb.append(",");
                                }
                                isHave = true;
                                sb.append(liMode.get(fatherId).getList().get(i).getName());
                            }
                        }

                        if (!isHave) {
                            arr.put(liMode.get(fatherId).getId());
                        }
                        positionparameter = arr.toString();
                        txtPosition.setText(sb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        positionparameter = "";
                        txtPosition.setText("");
                    }
                } else {
                    positionparameter = "";
                    txtPosition.setText("");
                }
                positionPop.dismiss();
                break;

            case R.id.ed_publish_address: //选择省市县
                diaAreaChange.show();
                break;

            case R.id.txt_start_date: //开工日期
                // One dialog serves both dates. isStart tells onDateSet which field to write, and
                // a click while the dialog is showing closes it.
                isStart = 1;
                if (dialogDate.isShowing()) {
                    dialogDate.dismiss();
                } else {
                    dialogDate.show();
                }
                break;
            case R.id.txt_end_date: //完工日期
                isStart = 2;
                if (dialogDate.isShowing()) {
                    dialogDate.dismiss();
                } else {
                    dialogDate.show();
                }
                break;
        }
    }

    /**
     * Assembles the signed save request from the validated fields. It runs only from jsonScrect
     * after a fresh secret.
     */
    public void toSave() {
        // Rejects repeat submits until the save reply resets is_save and the button's red
        // background.
        if (is_save) {
            ToastUtil.showShort("提交中，请耐心等待结果");
            return;
        }
        btnSave.setBackgroundResource(R.drawable.shape_corner_ash_5);
        is_save = true;
        liPicture.clear();
        liPicture.addAll(liPhotoAero);
        liPicture.addAll(liPhotoNow);
        liPicture.addAll(liPhotoWork);

        // TreeMap keeps keys sorted, so the map passed to GsonUtil.toSignJson has a fixed key
        // order for the MD5 sign. Every key, including secret, is added before signing, and sign
        // itself is added after.
        Map<String, String> para = new TreeMap<String, String>();
        // isSave has made sure listType is non-empty; the type adapter's index picks the id.
        para.put("projectTypeId", listType.get(typeAd.getIndex()).getId());//项目类型id
        para.put("name", sTitle);
        para.put("position", positionparameter);
        para.put("material", "0");//使用材料
        para.put("startDate", sStartDate);//开工时间
        para.put("endDate", sEndDate);//结束时间
        para.put("useProvinceId", strProvince);
        para.put("useCityId", strCity);
        para.put("useDistrictId", strArea);
        para.put("useDetailedAddress", sAddressDetail);//使用的具体地址
        para.put("coilArea", coilArea + "");//卷材面积
        para.put("coatingArea", coatingArea + "");
        para.put("otherAreas", otherAreas + "");

        if (TextUtils.isEmpty(sMoney)) {
            para.put("totaAmount", "0");//总金额
        } else {
            para.put("totaAmount", sMoney);//总金额
        }

        para.put("mode", "" + listMode.get(modeAd.getIndex()).getId());//结算
        para.put("number", sPeople);//人数
        para.put("settlementMode", "" + listClose.get(closeAd.getIndex()).getId());//结算方式
        para.put("reportedDate", "");
        para.put("recruitProvinceId", "0");//招工省市区
        para.put("recruitCityId", "0");
        para.put("recruitDistrictId", "0");
        para.put("recruitDetailedAddress", "");
        para.put("contact", sUserName);//联系人姓名
        para.put("contactPhone", sUserPhone);//联系人电话
        para.put("spareContact", sHaveName);//备用联系人
        para.put("spareContactPhone", sHavePhone);//备用联系人电话

        // JSON list of PictureTypeBean objects, each with its uploaded path and group type.
        para.put("picture", GsonUtil.toJson(liPicture));
        para.put("subjectType", "1");
        para.put("subjectId", "1");

        para.put("key", ApiUtil.KEY);
        para.put("timestamp", System.currentTimeMillis() + "");
        para.put("systemuserid", userId);

        para.put("leakSum", sLeakSource);
        // The classify position 0 to 2 becomes "1" to "3", matching the ids of listClassify.
        para.put("settlementType", (classifyAd.getIndex() + 1) + "");
        para.put("singlePrice", singlePrice);
        para.put("secret", SECRET);

        String sign = MD5Util.MD5(GsonUtil.toSignJson(para));
        para.put("sign", sign);
        String body = GsonUtil.toJson(para);

        // The reply arrives in getResult under TAG_ISSUEACT and is parsed by jsonResult.
        sendRequestByJson(TAG_ISSUEACT, ApiUtil.URL_PROJECT_RELASE, null, NetLinkerMethod.JSON, body);
    }

    /**
     * Sends the single Base64 photo from sFile, signed with the SECRET fetched just before.
     * fileStream and sign are added after signing, so the sign covers only the other fields. The
     * reply comes back as TAG_ISSUE_UPLOAD_ACT.
     */
    public void upload(String file) {

        Map<String, String> par = new TreeMap<String, String>();
        par.put("key", ApiUtil.KEY);
        par.put("timestamp", System.currentTimeMillis() + "");
        par.put("systemuserid", userId);
        par.put("type", "png");
        par.put("function", "");
        par.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(par));

        par.put("fileStream", file);
        par.put("sign", sign);

        sendRequest(TAG_ISSUE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, par, NetLinkerMethod.POST);

    }

    /**
     * Uploads the head of a path list and removes it. getResult calls this again with the same
     * list after each successful reply, so the paths go one request at a time until the list is
     * empty, when the loading dialog closes. Three paths mean three requests and a fourth call
     * that only closes the dialog.
     */
    public void upload(List<String> lis, String TAG) {
        if (lis == null || lis.size() == 0) {
            if (loadingDialog != null) loadingDialog.dismiss();
            return;
        }

        // A read failure ends the chain, closes the dialog and leaves the failed path at the head
        // of the list.
        try {
            String url = lis.get(0);
            String file = initCompressorIOFile(url);
            byte[] picture = readStream(file);
            lis.remove(0);
            Map<String, String> par = new TreeMap<String, String>();
            par.put("key", ApiUtil.KEY);
            par.put("timestamp", System.currentTimeMillis() + "");
            par.put("systemuserid", userId);
            par.put("type", "png");
            par.put("function", "");
            par.put("secret", "");
            String sign = MD5Util.MD5(GsonUtil.toSignJson(par));

            par.put("fileStream", Base64.encodeToString(picture, Base64.NO_WRAP));
            par.put("sign", sign);
            sendRequest(TAG, ApiUtil.URL_PROJECT_FTPFILE, par, NetLinkerMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastUtil.showShort("图片上传失败");
        }
    }

    @Override
    public void loadSecret(boolean flow) {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean flow, String TAG, String result) {
        super.getResult(flow, TAG, result);

        // Replies are matched by tag. The secret, upload and save branches each return, so the
        // block at the end handles the type and position lists, and only when the request
        // succeeded.
        if (TAG_SECRET.equals(TAG)) {
            if (flow && result != null) {
                jsonScrect(result);
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtil.showShort("请求失败");
            }
            return;
        }
        if (TAG_ISSUE_UPLOAD_ACT.equals(TAG)) {//拍照上传
            // The single-photo chain ends with this reply, so the dialog opened by loadSecret
            // closes before parsing.
            if (loadingDialog != null) loadingDialog.dismiss();
            if (flow && result != null) {
                jsonUpload(result);
            } else {
                ToastUtil.showShort("图片上传失败");
            }
            return;
        }
        // Chained uploads: on success the picture is stored under its group flag and the next path
        // is sent; on failure the chain stops and the dialog closes.
        if (TAG_ISSUE_UPLOAD_ACT_AER0.equals(TAG)) {//航拍
            if (flow && result != null) {
                jsonUpload(result, 2);
                //递归上传图片
                upload(listAero, TAG_ISSUE_UPLOAD_ACT_AER0);
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtil.showShort("图片上传失败");
            }
            return;
        }
        if (TAG_ISSUE_UPLOAD_ACT_NOW.equals(TAG)) {//现状
            if (flow && result != null) {
                jsonUpload(result, 1);
                //递归上传图片
                upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtil.showShort("图片上传失败");
            }
            return;
        }
        if (TAG_ISSUE_UPLOAD_ACT_WORK.equals(TAG)) {//施工中
            if (flow && result != null) {
                jsonUpload(result, 3);
                //递归上传图片
                upload(listWork, TAG_ISSUE_UPLOAD_ACT_WORK);
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtil.showShort("图片上传失败");
            }
            return;
        }
        if (TAG_ISSUEACT.equals(TAG)) {
            // Submit state is reset before the outcome is checked, so a failed save can be
            // retried.
            is_save = false;
            btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
            if (flow && result != null) {
                jsonResult(result);
            } else {
                ToastUtil.showShort("保存失败");
            }
            return;
        }

        if (flow && result != null) {
            if (TAG_ISSUE_UPLOAD_ACT.equals(TAG)) {
                jsonUpload(result);
            } else if (TAG_SECRET.equals(TAG)) {
                jsonScrect(result);
            } else if (TAG_ISSUEACT.equals(TAG)) {
                jsonResult(result);
                is_save = false;
                btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
            } else if (TAG_TYPE.equals(TAG)) {
                jsonType(result);
            }
            if (TAG_POSITION_LIST.equals(TAG)) {
                jsonPositionList(result);
            }
        }

    }

    /*解析图片*/
    public void jsonUpload(String result, int flag) {
        try {
            UploadBean upload = GsonUtil.toObj(result, UploadBean.class);
            LogUtil.i("返回的结果图片", result);
            if (upload.getCode() == 1) {
                PictureTypeBean bean = new PictureTypeBean();
                bean.setUrl(upload.getInfo().getFtpPath());
                switch (flag) {
                    case 1://现状
                        bean.setType("1");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                        liPhotoNow.add(bean);
                        if (liPhotoNow.size() == 3) {
                            issueNowAd.setmType(1);
                        } else {
                            issueNowAd.setmType(0);
                        }
                        issueNowAd.refreshView(liPhotoNow);
                        break;
                    case 2://航拍
                        bean.setType("2");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                        liPhotoAero.add(bean);
                        if (liPhotoAero.size() == 3) {
                            issueAeroAd.setmType(1);
                        } else {
                            issueAeroAd.setmType(0);
                        }
                        issueAeroAd.refreshView(liPhotoAero);
                        break;
                    case 3://施工
                        bean.setType("3");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                        liPhotoWork.add(bean);
                        if (liPhotoWork.size() == 3) {
                            issueWorkAd.setmType(1);
                        } else {
                            issueWorkAd.setmType(0);
                        }
                        issueWorkAd.refreshView(liPhotoWork);
                        break;
                }

            } else {
                ToastUtil.showShort(upload.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*解析施工部位*/
    public void jsonPositionList(String result) {
        try {
            PositionBean bean = GsonUtil.toObj(result, PositionBean.class);
            // Appends to liMode rather than replacing it; initData requests this list once.
            liMode.addAll(bean.getInfo());
            positionAd.refreshView(liMode);
            positionItemAd.refreshView(liModeItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*解析项目类型*/
    public void jsonType(String result) {
        try {
            ScreenBean bean = GsonUtil.toObj(result, ScreenBean.class);

            if (bean.getCode() == 1) {
                // Replaces the types and runs setDate again with the first type's day offset,
                // which rebuilds the date dialog and resets both dates to the new minimum.
                listType.clear();
                listType .addAll( bean.getInfo());
                if(listType.size() > 0){
                    HomeProjectAddTime = listType.get(0).getHomeProjectAddTime();
                    setDate();
                }
                typeAd.refreshView(listType);
                // Shows the leak-count row when the first type is 堵漏, the same rule the grid click
                // applies to a chosen entry.
                if(listType.size() > 0 && listType.get(0).getName().equals("堵漏")){
                    llLeakSource.setVisibility(View.VISIBLE);
                }else{
                    llLeakSource.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*解析密钥*/
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            // SECRET is then used by toSave or upload(String) in its signed parameters.
            SECRET = bean.getInfo();
            if (index == 1) {
                toSave();
            } else if (index == 2) {
                upload(sFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*解析发活结果*/
    public void jsonResult(String result) {
        try {
            IssueBean bean = GsonUtil.toObj(result, IssueBean.class);
            ToastUtil.showShort(bean.getMsg());
            // Only code 1 closes the screen with RESULT_OK; other codes keep the form open after
            // showing the message.
            if (bean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*解析图片*/
    public void jsonUpload(String result) {
        // Parses the single-photo upload reply. The group comes from inTypePicture, set by the
        // grid click that started the capture, and the server message is shown in every case.
        try {
            UploadBean upload = GsonUtil.toObj(result, UploadBean.class);
            PictureTypeBean bean = new PictureTypeBean();
            bean.setUrl(upload.getInfo().getFtpPath());

            ToastUtil.showShort(upload.getMsg());

            if (inTypePicture == 1) {
                bean.setType("1");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                liPhotoNow.add(bean);
                if (liPhotoNow.size() == 3) {
                    issueNowAd.setmType(1);
                } else {
                    issueNowAd.setmType(0);
                }
                issueNowAd.refreshView(liPhotoNow);
            } else if (inTypePicture == 2) {
                bean.setType("2");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                liPhotoAero.add(bean);
                if (liPhotoAero.size() == 3) {
                    issueAeroAd.setmType(1);
                } else {
                    issueAeroAd.setmType(0);
                }
                issueAeroAd.refreshView(liPhotoAero);

            } else if (inTypePicture == 3) {
                bean.setType("3");//图片类型 1 = 现状，2 = 航拍,3 = 施工
                liPhotoWork.add(bean);
                if (liPhotoWork.size() == 3) {
                    issueWorkAd.setmType(1);
                } else {
                    issueWorkAd.setmType(0);
                }
                issueWorkAd.refreshView(liPhotoWork);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Offline settlement becomes selected only after OfflineSettlementActV2 returns RESULT_OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            closeAd.refresh(1);
            closeAd.notifyDataSetChanged();
        }

        // Result 202 brings the chosen file paths under "selectItems". inTypePicture picks the
        // list and tag, and the loading dialog stays up until the chained upload finishes or
        // fails.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            switch (inTypePicture) {
                case 1:
                    if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
                    loadingDialog.show(false);
                    listNow = data.getStringArrayListExtra("selectItems");
                    upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
                    break;
                case 2:
                    if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
                    loadingDialog.show(false);
                    listAero = data.getStringArrayListExtra("selectItems");
                    upload(listAero, TAG_ISSUE_UPLOAD_ACT_AER0);
                    break;
                case 3:
                    if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
                    loadingDialog.show(false);
                    listWork = data.getStringArrayListExtra("selectItems");
                    upload(listWork, TAG_ISSUE_UPLOAD_ACT_WORK);
                    break;
            }

        }
    }

    /*照片确认选择监听事件*/
    @Override
    public void onClick(int which) {
        switch (which) {
            case 100: //选择照片
                // Limits the picker to the free slots of the current group: with one current-state
                // photo, choiceMax is 2.
                int choiceMax = 3;
                switch (inTypePicture) {
                    case 1:
                        if (liPhotoNow != null) choiceMax = 3 - liPhotoNow.size();
                        break;
                    case 2:
                        if (liPhotoAero != null) choiceMax = 3 - liPhotoAero.size();
                        break;
                    case 3:
                        if (liPhotoWork != null) choiceMax = 3 - liPhotoWork.size();
                        break;


                }
                choosePic(choiceMax);
                break;
            case 200: //拍照
                // Photos are taken into the obtatoImg folder under external storage.
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "obtatoImg");
                break;
        }
    }

    @Override
    protected void takePhotoResult(String result, String path) {
        super.takePhotoResult(result, path);
        try {
            // The captured file is Base64-encoded into sFile, and index 2 routes the secret reply
            // to upload(String).
            byte[] picture = readStream(result);
            sFile = Base64.encodeToString(picture, Base64.NO_WRAP);
            index = 2;
            loadSecret(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void choosePhotoResult(String result) {
        super.choosePhotoResult(result);
        try {
            // Same route as a camera capture: encode into sFile, set index 2 and fetch the secret.
            byte[] picture = readStream(result);
            sFile = Base64.encodeToString(picture, Base64.NO_WRAP);
            index = 2;
            loadSecret(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取流
     *
     * @param file 图片的地址
     */
    @Override
    public byte[] readStream(String file) throws Exception {

        // Copies the file into memory in 1024-byte chunks and returns the whole byte array.
        FileInputStream inputStream = new FileInputStream(file);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();

        return outputStream.toByteArray();
    }

    @Override
    public void onItemSure(int position1, int position2, int position3) {
        // The three dialog positions index province, city and district in selectCityBean. Their
        // ids are stored for toSave, and their names are joined without separators as the address
        // text that isSave requires.
        strProvince = selectCityBean.getInfo().get(position1).getId() + "";
        strCity = selectCityBean.getInfo().get(position1).getList().get(position2).getId() + "";
        strArea = selectCityBean.getInfo().get(position1).getList().get(position2).getList().get(position3).getId() + "";

        edPublishAddress.setText(selectCityBean.getInfo().get(position1).getName()
                + selectCityBean.getInfo().get(position1).getList().get(position2).getName()
                + selectCityBean.getInfo().get(position1).getList().get(position2).getList().get(position3).getName());
    }

}
