/*
 * Drives a job-posting form that collects type, work positions, dates, region, prices, head count,
 * contact and up to three photos, then validates them and submits one signed JSON request.
 * Requests go out through sendRequest, and every reply comes back to getResult, which routes by
 * tag to the json* parsers. Submission and single-photo upload both fetch a secret first; the
 * index field tells jsonScrect whether to run toSave or upload(String) once it arrives.
 * Multi-photo uploads are chained, each success sending the next path from listNow until the list
 * is empty.
 */
package com.obtato.live.act;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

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
public class HouseIssueAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected, DiaAreaChangeV2.AreaChangeInterface {

    /**
     * Read from stored config at start and sent as systemuserid in every signed request.
     */
    private String userId;

    @Bind(R.id.gd_type)
    MyGridView gdType;
    @Bind(R.id.ed_name)
    MyEditText edName;
    @Bind(R.id.ed_publish_address)
    TextView edPublishAddress;
    @Bind(R.id.tv_position)
    TextView tvPosition;

    @Bind(R.id.ed_leak_source)
    MyEditText edLeakSource;
    @Bind(R.id.ll_leak_source)
    LinearLayout llLeakSource;

    @Bind(R.id.ed_other_areas)
    MyEditText edOtherAreas;
    @Bind(R.id.txt_start_date)
    TextView txtStartDate;
    @Bind(R.id.txt_end_date)
    TextView txtEndDate;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_detailed_address)
    MyEditText etAetailedAddress;
    @Bind(R.id.gd_classify)
    MyGridView gdClassify;
    @Bind(R.id.ed_single_price)
    MyEditText edSinglePrice;
    @Bind(R.id.ed_number)
    MyEditText edNumber;
    @Bind(R.id.ed_money)
    MyEditText edMoney;
    @Bind(R.id.ed_user_name)
    MyEditText edUserName;
    @Bind(R.id.ed_user_phone)
    MyEditText edUserPhone;
    @Bind(R.id.iv_tips)
    ImageView iv_tips;
    @Bind(R.id.gd_now)
    MyGridView gdNow;
    @Bind(R.id.ed_people)
    MyEditText edPeople;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.btn_save)
    Button btnSave;


    /**
     * Request tags; getResult compares each reply's tag with these to choose its handler.
     */
    private String TAG_ISSUE_UPLOAD_ACT = "TAG_ISSUE_UPLOAD_ACT", TAG_ISSUE_UPLOAD_ACT_NOW = "TAG_ISSUE_UPLOAD_ACT_NOW", TAG_ISSUEACT = "TAG_ISSUEACT", TAG_TYPE = "TAG_TYPE";
    private IssuePhotoAd issueNowAd;
    /**
     * liPhotoNow holds the uploaded photos shown in the grid. liPicture is a copy of it taken at
     * submit time and serialised as the picture field.
     */
    private List<PictureTypeBean> liPicture = new ArrayList<>(), liPhotoNow = new ArrayList<>();

    /**
     * Region ids sent with the form; each stays "0" until the user confirms a choice in the area
     * dialog.
     */
    private String strCity = "0", strProvince = "0", strArea = "0";
    /**
     * Pending action for the secret reply: 1 submits the form, 2 uploads the photo in sFile, and 0
     * does neither.
     */
    private int index = 0;
    private ProvincesCityDistrictBean selectCityBean;

    private DiaAreaChangeV2 diaAreaChange;
    private String sTitle, sAddress, sMoney, sUserPhone, sUserName, sNumber, sAetailedAddress, otherAreas, singlePrice, sLeakSource;
    private DatePickerDialog dialogDate;
    /**
     * Which date the shared picker writes: 1 for the start date, 2 for the end date.
     */
    private int isStart;
    private String sStartDate, sEndDate;
    private HouseIssueTypeAd houseIssueTypeAd;
    private List<ScreenBean.InfoBean> list = new ArrayList<ScreenBean.InfoBean>();
    /**
     * Days ahead of today for the earliest allowed date, held as a string. It is replaced by the
     * first type's value when the type list loads.
     */
    private String HomeProjectAddTime = "1";
    private HouseIssueTypeAd classifyAd;
    private List<ScreenBean.InfoBean> listClassify = new ArrayList<ScreenBean.InfoBean>();
    private PopupWindow positionPop;

    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    private PositionItemAdV2 positionItemAd;
    private PositionAdV2 positionAd;
    private List<PositionBean.InfoBean> liMode = new ArrayList<PositionBean.InfoBean>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<PositionBean.InfoBean>();
    private String type;
    /**
     * Position in liMode of the expanded first-level group, or -1 when none is expanded.
     */
    private int fatherId = -1;
    /**
     * JSON array built when the position popup is confirmed. An empty string means no position is
     * chosen, and isSave then blocks submission.
     */
    private String positionparameter = "";
    private String TAG_POSITION_LIST = "TAG_POSITION_LIST";
    private TextView txtPositionCancel;
    private TextView txtPositionSure;
    /**
     * Paths still to upload in a chained multi-photo upload; each upload(List, String) call
     * removes the first entry.
     */
    private List<String> listNow;
    /**
     * True while a submission is in flight; toSave refuses a second submit until the reply clears
     * it.
     */
    private boolean is_save = false;
    private LoadingDialog loadingDialog;


    @Override
    protected void initView() {
        super.initView();
        // The contact name and phone are prefilled from stored config, so the user normally only
        // checks them.
        userId = SpUtils.getStringConfig("userId", "");
        type = getIntent().getStringExtra("type");
        initHead(this);
        setTextTitle("发活");
        // Builds the popup and its adapters, which jsonPositionList later refreshes when the
        // position list arrives.
        initPositionDialog();
        edUserName.setText(SpUtils.getStringConfig("name", ""));
        edUserPhone.setText(SpUtils.getStringConfig("phone", ""));
    }

    @Override
    protected void initData() {
        super.initData();
        issueNowAd = new IssuePhotoAd(this, liPhotoNow);
        gdNow.setAdapter(issueNowAd);
        // Builds the three fixed settlement kinds with ids "1" to "3". toSave sends the selected
        // grid position plus one, so this order must match those ids.
        for (int i = 0; i < 3; i++) {
            ScreenBean.InfoBean inf = new ScreenBean.InfoBean();
            if (i == 0) {
                inf.setId("1");
                inf.setName("天工");
                listClassify.add(inf);
            } else if (i == 1) {
                inf.setId("2");
                inf.setName("面积");
                listClassify.add(inf);
            } else {
                inf.setId("3");
                inf.setName("其它");
                listClassify.add(inf);
            }

        }
        classifyAd = new HouseIssueTypeAd(this, listClassify);
        gdClassify.setAdapter(classifyAd);
        gdClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is kept inside the adapter via refresh; toSave reads it back later
                // with getIndex.
                classifyAd.refresh(position);
                classifyAd.notifyDataSetChanged();
            }
        });
        houseIssueTypeAd = new HouseIssueTypeAd(this, list);
        gdType.setAdapter(houseIssueTypeAd);
        gdType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseIssueTypeAd.refresh(position);
                houseIssueTypeAd.notifyDataSetChanged();
                // The leak-count row is shown only while the chosen type is named "堵漏". getContent
                // still reads its text whether the row is shown or hidden.
                if (list.get(position).getName().equals("堵漏")) {
                    llLeakSource.setVisibility(View.VISIBLE);
                } else {
                    llLeakSource.setVisibility(View.GONE);
                }
            }
        });
        // Sets up the date picker with the default one-day lead; jsonType runs it again once the
        // real lead time is known.
        setData();
        //初始化地址选择
        diaAreaChange = new DiaAreaChangeV2(this, this);
        // The area dialog starts on the first province, that province's first city and that city's
        // districts, so the stored city data must hold at least one of each.
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());

        // Replies to these two requests arrive in getResult under TAG_TYPE and TAG_POSITION_LIST.
        loadType();
        loadList();
    }

    private void setData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so adding the lead days as seconds rolls the date forward. With the
        // default "1", 86400 seconds are added and year, month and day become tomorrow's.
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + Integer.parseInt(HomeProjectAddTime) * 24 * 60 * 60);
        int year = (calendar.get(Calendar.YEAR));
        int month = (calendar.get(Calendar.MONTH));
        int day = (calendar.get(Calendar.DAY_OF_MONTH));
        dialogDate = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year, int monthOfYear,
                                          int dayOfMonth) {
                        StringBuffer date = null;
                        // DatePicker months are zero-based. The padding below makes every date
                        // yyyy-MM-dd; for example, monthOfYear 2 and day 5 give "-03-05", which
                        // keeps the string comparison in isSave chronological.
                        monthOfYear = monthOfYear + 1;
                        if (monthOfYear < 10) {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(Year).append("-").append("0").append(monthOfYear).append("-").append("0").append(dayOfMonth);
                            } else {
                                date = new StringBuffer().append(Year).append("-").append("0").append(monthOfYear).append("-").append(dayOfMonth);
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                date = new StringBuffer().append(Year).append("-").append(monthOfYear).append("-").append("0").append(dayOfMonth);
                            } else {
                                date = new StringBuffer().append(Year).append("-").append(monthOfYear).append("-").append(dayOfMonth);
                            }
                        }
                        // onClick sets isStart just before showing the dialog, so the picked date
                        // goes to whichever field was tapped.
                        if (isStart == 1) {
                            sStartDate = date + "";
                            txtStartDate.setText(sStartDate);
                        } else if (isStart == 2) {
                            sEndDate = date + "";
                            txtEndDate.setText(sEndDate);
                        }
                    }
                }, year, month, day);
        // Dates earlier than now plus the lead time cannot be picked; with a lead of 1 the limit
        // is now plus 86,400,000 ms.
        dialogDate.getDatePicker().setMinDate(new Date().getTime() + Integer.parseInt(HomeProjectAddTime) * 24 * 60 * 60 * 1000);
        StringBuffer date = null;
        int m = month + 1;
        if (m < 10) {
            if (day < 10) {
                date = new StringBuffer().append(year).append("-").append("0").append(m).append("-").append("0").append(day);
            } else {
                date = new StringBuffer().append(year).append("-").append("0").append(m).append("-").append(day);
            }
        } else {
            if (day < 10) {
                date = new StringBuffer().append(year).append("-").append(m).append("-").append("0").append(day);
            } else {
                date = new StringBuffer().append(year).append("-").append(m).append("-").append(day);
            }
        }
        // Both start and end default to the earliest allowed day, so a fresh form already passes
        // the date checks in isSave. Calling this again resets any dates the user picked.
        sStartDate = date + "";
        txtStartDate.setText(sStartDate);
        sEndDate = date + "";
        txtEndDate.setText(sEndDate);
    }

    public void loadList() {
        sendRequest(TAG_POSITION_LIST, ApiUtil.URL_PROJECT_POSITION_LIST, null, NetLinkerMethod.GET);
    }

    /**
     * Builds a two-column popup: the left list shows first-level groups from liMode, and the right
     * list shows the children of the expanded group, copied into liModeItem. The cancel and
     * confirm buttons are routed to onClick.
     */
    public void initPositionDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) rootView.findViewById(R.id.lv1);
        lvPositionTwo = (ListView) rootView.findViewById(R.id.lv2);
        txtPositionCancel = (TextView) rootView.findViewById(R.id.txt_position_cancel);
        txtPositionSure = (TextView) rootView.findViewById(R.id.txt_position_sure);
        txtPositionCancel.setOnClickListener(this);
        txtPositionSure.setOnClickListener(this);

        positionAd = new PositionAdV2(this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(this, liModeItem);
        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);
        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before switching, the tapped group's child checks are cleared whenever some
                // group is expanded, so selections do not carry over between groups.
                if (fatherId >= 0 && liMode.get(position).getList().size() > 0) {
                    for (int i = 0; i < liMode.get(position).getList().size(); i++) {
                        liMode.get(position).getList().get(i).setIs(false);
                    }
                }
                // Tapping the expanded group collapses it (fatherId -1); tapping any other group
                // expands that one instead.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }
                liModeItem.clear();
                if (fatherId >= 0 && liMode.get(position).getList().size() > 0) {
                    liModeItem.addAll(liMode.get(position).getList());
                }
                positionAd.refresh(fatherId);
                positionItemAd.notifyDataSetChanged();
            }
        });
        lvPositionTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Right-list taps toggle the child's check mark; nothing is committed until the
                // confirm button is pressed.
                liModeItem.get(position).setIs(!liModeItem.get(position).isIs());
                positionItemAd.notifyDataSetChanged();
            }
        });
        positionPop = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        positionPop.setFocusable(true);
        positionPop.setTouchable(true);
        positionPop.setOutsideTouchable(false);
        // 设置弹出窗体的背景
        positionPop.setBackgroundDrawable(new BitmapDrawable());
        positionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }

        });
    }

    public void loadType() {
        sendRequest(TAG_TYPE, ApiUtil.URL_GET_FIRST_PROJECT_TYPE_LIST, null, NetLinkerMethod.GET);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_issue;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvPosition.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        iv_tips.setOnClickListener(this);
        // With fewer than three photos, tapping the cell just past the last photo opens the photo
        // source sheet, and tapping any other cell removes that photo. With three photos, a tap
        // removes the tapped photo and sets mode 0, since jsonUpload sets mode 1 only at three.
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {
                        ActionSheet.showSheet(HouseIssueAct.this, HouseIssueAct.this, null);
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
        edPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remark length against 200; for example, 37 characters display as
                // "37/200".
                tvPeople.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ed_publish_address:
                diaAreaChange.show();
            case R.id.txt_start_date:
                isStart = 1;
                dialogDate.show();
                break;
            case R.id.tv_address:
                diaAreaChange.show();
                break;
            case R.id.txt_end_date:
                isStart = 2;
                dialogDate.show();
                break;
            // getContent must run first because isSave and toSave read the snapshot fields, not
            // the views. Setting index to 1 makes the secret reply trigger toSave.
            case R.id.btn_save:
                getContent();
                if (isSave()) {
                    index = 1;
                    loadSecret();
                }
                break;
            case R.id.tv_position:
                // The popup drops down beneath the title background view provided by the base
                // class.
                positionPop.showAsDropDown(simple_title_bg);
                break;
            case R.id.txt_position_cancel:
                // Cancel unchecks the expanded group's children and collapses it, but leaves
                // positionparameter and the label as they were last confirmed.
                if (fatherId >= 0 && liMode.get(fatherId).getList().size() > 0) {
                    for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                        liMode.get(fatherId).getList().get(i).setIs(false);
                    }
                }
                fatherId = -1;
                liModeItem.clear();
                positionAd.refresh(fatherId);
                positionItemAd.notifyDataSetChanged();
                break;
            case R.id.txt_position_sure:
                // Confirm turns each checked child of the expanded group into a JSON object with
                // empty times and zero ids, and joins the children's names with commas for the
                // label. With children A and C checked, the label reads "A,C" and the array holds
                // two objects; with none checked, the array holds only the group's id and the
                // label is empty.
                if (fatherId > -1) {
                    try {
                        StringBuffer sbName = new StringBuffer();
                        JSONArray arraybj = new JSONArray();
                        boolean is = false;
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            if (liMode.get(fatherId).getList().get(i).isIs()) {
                                JSONObject ont = new JSONObject();
                                ont.put("positionId", liMode.get(fatherId).getList().get(i).getId());
                                ont.put("positionName", liMode.get(fatherId).getList().get(i).getName());
                                ont.put("startTime", "");
                                ont.put("endTime", "");
                                ont.put("leak", "");
                                ont.put("agreementId", "0");
                                ont.put("standardId", "0");
                                arraybj.put(ont);
                                if (is) {
                                    sbName.append(",");
                                }
                                sbName.append(liMode.get(fatherId).getList().get(i).getName());
                                is = true;
                            }
                        }
                        if (!is) {
                            arraybj.put(liMode.get(fatherId).getId());
                        }
                        positionparameter = arraybj.toString();
                        tvPosition.setText(sbName.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        positionparameter = "";
                        tvPosition.setText("");
                    }
                } else {
                    positionparameter = "";
                    tvPosition.setText("");
                }
                positionPop.dismiss();
                break;
            case R.id.iv_tips:
                ToastUtil.showShort("联系人电话填入格式如：18112345678 或 021-12345678");
                break;
            case R.id.txt_type:
                // Opens a type picker with request code 103, passing along the type received in
                // the starting intent.
                Intent it = new Intent(this, ArticaleTypeAct.class);
                it.putExtra("type", "" + type);
                startActivityForResult(it, 103);
                break;
        }
    }

    public void toSave() {
        // Guards against a second submission while one is in flight. The flag and the greyed
        // button are reset when the TAG_ISSUEACT reply arrives, whether it succeeds or fails.
        if (is_save) {
            ToastUtil.showShort("提交中，请耐心等待结果");
            return;
        }
        btnSave.setBackgroundResource(R.drawable.shape_corner_ash_5);
        is_save = true;
        liPicture.clear();
        liPicture.addAll(liPhotoNow);
        // A TreeMap keeps its keys sorted, so the sign is computed over the fields in key order.
        // The sign itself is added after hashing and is not part of the signed content.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // The type id comes from the type grid's selected position; isSave has already ensured the
        // list is non-empty.
        map.put("projectTypeId", "" + list.get(houseIssueTypeAd.getIndex()).getId());
        map.put("name", sTitle);
        map.put("position", positionparameter);
        map.put("startDate", sStartDate);
        map.put("endDate", sEndDate);
        map.put("useProvinceId", strProvince);
        map.put("useCityId", strCity);
        map.put("useDistrictId", strArea);
        map.put("useDetailedAddress", sAetailedAddress);
        if (TextUtils.isEmpty(sMoney)) {
            map.put("totaAmount", "0");
        } else {
            map.put("totaAmount", sMoney);
        }
        map.put("number", sNumber);
        map.put("contact", sUserName);
        map.put("contactPhone", sUserPhone);
        map.put("picture", GsonUtil.toJson(liPicture));
        map.put("remark", edPeople.getText().toString().trim());
        map.put("leakSum", sLeakSource);
        map.put("otherAreas", otherAreas);
        // Grid position plus one: the second entry, at index 1, sends "2", matching the ids set in
        // initData.
        map.put("settlementType", "" + (classifyAd.getIndex() + 1));
        map.put("singlePrice", singlePrice);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String strJson = GsonUtil.toJson(map);
        sendRequestByJson(TAG_ISSUEACT, ApiUtil.URL_PROJECT_FAMILY, null, NetLinkerMethod.JSON, strJson);
    }

    /**
     * 上传图片
     */
    public void upload(String strBase64) {
        // Single-photo upload for the secret flow. The sign covers the sorted params including the
        // fresh secret; fileStream and sign are added only after hashing, so the image data is not
        // signed. The reply comes back under TAG_ISSUE_UPLOAD_ACT.
        Map<String, String> mSortparams = new TreeMap<String, String>();
        mSortparams.put("key", ApiUtil.KEY);
        mSortparams.put("timestamp", System.currentTimeMillis() + "");
        mSortparams.put("systemuserid", userId);
        mSortparams.put("type", "png");
        mSortparams.put("function", "");
        mSortparams.put("secret", SECRET);
        String strSign = MD5Util.MD5(GsonUtil.toSignJson(mSortparams));
        mSortparams.put("fileStream", strBase64);
        mSortparams.put("sign", strSign);
        sendRequest(TAG_ISSUE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, mSortparams, NetLinkerMethod.POST);
    }

    /**
     * Uploads the photo at the front of imagePath and removes it from the list. getResult calls
     * this again with the same list after each success, so a null or empty list ends the chain and
     * closes the loading dialog.
     */
    public void upload(List<String> imagePath, String tag) {
        if (null == imagePath || imagePath.size() == 0) {
            if (null != loadingDialog)
                loadingDialog.dismiss();
            return;
        }
        try {
            byte[] imgData = readStream(initCompressorIOFile(imagePath.get(0)));
            imagePath.remove(0);
            Map<String, String> mSortparams = new TreeMap<String, String>();
            mSortparams.put("key", ApiUtil.KEY);
            mSortparams.put("timestamp", System.currentTimeMillis() + "");
            mSortparams.put("systemuserid", userId);
            mSortparams.put("type", "png");
            mSortparams.put("function", "");
            mSortparams.put("secret", "");
            // As in the single upload, the hash is taken before the image and the sign are added
            // to the map.
            String strSign = MD5Util.MD5(GsonUtil.toSignJson(mSortparams));
            // 将图片流以字符串形式存储下来
            String SImageName = android.util.Base64.encodeToString(imgData, android.util.Base64.NO_WRAP);
            mSortparams.put("fileStream", SImageName);
            mSortparams.put("sign", strSign);
            sendRequest(tag, ApiUtil.URL_PROJECT_FTPFILE, mSortparams, NetLinkerMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != loadingDialog)
                loadingDialog.dismiss();
            ToastUtil.showShort("图片上传失败");
        }
    }

    @Override
    public void loadSecret(boolean isUploadPhoto) {
        // The loading dialog is created once and reused. The secret reply is handled under
        // TAG_SECRET, and jsonScrect continues from there.
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }


    @Override
    public void getResult(boolean is, String tag, String result) {
        super.getResult(is, tag, result);
        // A secret reply continues the pending action. On failure the dialog is closed here,
        // because no further step will close it.
        if (TAG_SECRET.equals(tag)) {
            if (is && null != result) {
                jsonScrect(result);
            } else {
                if (null != loadingDialog)
                    loadingDialog.dismiss();
                ToastUtil.showShort("请求失败");
            }
        } else if (TAG_ISSUE_UPLOAD_ACT.equals(tag)) {
            if (null != loadingDialog)
                loadingDialog.dismiss();
            if (is && null != result) {
                jsonUpload(result);
            } else {
                ToastUtil.showShort("图片上传失败");
            }
        } else if (TAG_ISSUE_UPLOAD_ACT_NOW.equals(tag)) {
            if (is && null != result) {
                jsonUpload(result);
                upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
            } else {
                if (null != loadingDialog)
                    loadingDialog.dismiss();
                ToastUtil.showShort("图片上传失败");
            }
        } else if (TAG_ISSUEACT.equals(tag)) {
            // Submission replies always clear the in-flight flag and restore the button colour, so
            // the user can retry after a failure.
            is_save = false;
            btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
            if (is && null != result) {
                jsonResult(result);
            } else {
                ToastUtil.showShort("保存失败");
            }
        } else {
            // Every other tag ends up here, in practice the type list and the position list. Each
            // is parsed only on success, and failures are not reported.
            if (is && null != result) {
                if (TAG_ISSUE_UPLOAD_ACT.equals(tag)) {
                    jsonUpload(result);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(result);
                } else if (TAG_ISSUEACT.equals(tag)) {
                    jsonResult(result);
                    is_save = false;
                    btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
                } else if (TAG_TYPE.equals(tag)) {
                    jsonType(result);
                }
                if (TAG_POSITION_LIST.equals(tag)) {
                    jsonPositionList(result);
                }
            }
        }

    }

    public void jsonPositionList(String result) {
        try {
            PositionBean positionBean = GsonUtil.toObj(result, PositionBean.class);
            // Appends the parsed groups to liMode rather than replacing them, then refreshes both
            // popup columns.
            liMode.addAll(positionBean.getInfo());
            positionAd.refreshView(liMode);
            positionItemAd.refreshView(liModeItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonType(String result) {
        try {
            ScreenBean bean = GsonUtil.toObj(result, ScreenBean.class);
            // Only code 1 replaces the type list. The first type's lead time then rebuilds the
            // date picker, and the leak row's visibility follows the first type.
            if (bean.getCode() == 1) {
                list.clear();
                list.addAll(bean.getInfo());
                if (list.size() > 0) {
                    HomeProjectAddTime = list.get(0).getHomeProjectAddTime();
                    setData();
                }
                houseIssueTypeAd.refreshView(list);
                if (list.size() > 0 && list.get(0).getName().equals("堵漏")) {
                    llLeakSource.setVisibility(View.VISIBLE);
                } else {
                    llLeakSource.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            // Stores the secret in the shared SECRET field read by toSave and upload(String);
            // index then picks which of the two runs.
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

    public void jsonResult(String result) {
        try {
            IssueBean bean = GsonUtil.toObj(result, IssueBean.class);
            ToastUtil.showShort(bean.getMsg());
            // Only code 1 closes the form and returns RESULT_OK to the caller. Otherwise the
            // server message is shown and the user stays on the form.
            if (bean.getCode() == 1) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUpload(String result) {
        try {
            LogUtil.i("照片的返回结果", result);
            UploadBean bean = GsonUtil.toObj(result, UploadBean.class);
            ToastUtil.showShort(bean.getMsg());
            PictureTypeBean p = new PictureTypeBean();
            // The server's path is stored as a type "1" picture. Reaching three photos switches
            // the grid adapter to mode 1; fewer keeps mode 0.
            p.setUrl(bean.getInfo().getFtpPath());
            p.setType("1");
            liPhotoNow.add(p);
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getContent() {
        // Snapshots the form text into fields. isSave and toSave read only these fields, so this
        // must run before them.
        sTitle = edName.getText().toString();
        sAddress = tvAddress.getText().toString();
        sMoney = edMoney.getText().toString();
        sUserName = edUserName.getText().toString();
        sUserPhone = edUserPhone.getText().toString();
        sNumber = edNumber.getText().toString();
        sAetailedAddress = etAetailedAddress.getText().toString();
        sLeakSource = edLeakSource.getText().toString();
        otherAreas = edOtherAreas.getText().toString();
        singlePrice = edSinglePrice.getText().toString();
    }

    public boolean isSave() {
        // An empty type list means the types have not loaded, and validation fails without a
        // message.
        if (list.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(sTitle)) {
            ToastUtil.showShort("请输入项目名称");
            return false;
        }
        if (TextUtils.isEmpty(positionparameter)) {
            ToastUtil.showShort("请选择施工部位");
            return false;
        }
        // Optional numeric fields: an empty value becomes "0", and any other value must fall
        // within the range, so a leak count of 1000 is refused.
        if (TextUtils.isEmpty(sLeakSource)) {
            sLeakSource = "0";
        } else {
            int leak = CheckUtil.intOrZero(sLeakSource);
            if (leak < 1 || leak > 999) {
                ToastUtil.showShort("漏点数请输入1～999内的数");
                return false;
            }
        }
        if (TextUtils.isEmpty(otherAreas)) {
            otherAreas = "0";
        } else {
            int otherArea = CheckUtil.intOrZero(otherAreas);
            if (otherArea < 1 || otherArea > 99999999) {
                ToastUtil.showShort("施工面积请输入1～99999999内的数");
                return false;
            }
        }

        if (TextUtils.isEmpty(sAddress)) {
            ToastUtil.showShort("请选择省市区/县");
            return false;
        }
        if (TextUtils.isEmpty(sStartDate)) {
            ToastUtil.showShort("请选择开工日期");
            return false;
        }
        if (TextUtils.isEmpty(sEndDate)) {
            ToastUtil.showShort("请选择完工日期");
            return false;
        }
        if (TextUtils.isEmpty(sAetailedAddress)) {
            ToastUtil.showShort("请输入详细地址与门牌号");
            return false;
        }

        // Compares the padded yyyy-MM-dd strings, so lexical order equals date order; an end date
        // equal to the start date passes.
        int s = Integer.valueOf(sEndDate.compareTo(sStartDate));
        if (s < 0) {
            ToastUtil.showShort("开工日期不能小于截止日期,请重新选择");
            return false;
        }
        if (TextUtils.isEmpty(singlePrice)) {
            ToastUtil.showShort("请输入订单单价");
            return false;
        }
        int price = CheckUtil.intOrZero(singlePrice);
        if (price < 1 || price > 9999) {
            ToastUtil.showShort("订单单价请输入1～9999内的数");
            return false;
        }
        if (TextUtils.isEmpty(sNumber)) {
            ToastUtil.showShort("请输入招工人数");
            return false;
        }
        // Bad input here shows the range message instead of throwing.
        try {
            int number = Integer.parseInt(sNumber);
            if (number < 1 || number > 1000) {
                ToastUtil.showShort("输入人数不能少于1人且大于1000人");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("输入人数不能少于1人且大于1000人");
            return false;
        }
        // The total is optional and becomes "0" when empty. When given, it must not be below the
        // single price: a price of 100 rejects a total of 80 but accepts 100.
        if (TextUtils.isEmpty(sMoney)) {
            sMoney = "0";
        } else {
            int money = CheckUtil.intOrZero(sMoney);
            if (money < 1 || money > 99999999) {
                ToastUtil.showShort("总金额请输入1～99999999内的数");
                return false;
            }
            if (money < Integer.parseInt(singlePrice)) {
                ToastUtil.showShort("总金额必须大于订单单价");
                return false;
            }
        }

        if (TextUtils.isEmpty(sUserName)) {
            ToastUtil.showShort("请输入联系人姓名");
            return false;
        }
        if (TextUtils.isEmpty(sUserPhone)) {
            ToastUtil.showShort("请输入联系电话");
            return false;
        }
        // The number is accepted if either the mobile check or the landline check passes.
        if (!CheckUtil.isPhone(sUserPhone) && !CheckUtil.isTelephone(sUserPhone)) {
            ToastUtil.showShort("联系人电话填写有误，如：18112345678 或 021-12345678");
            return false;
        }
        return true;
    }

    /**
     * Base64 of the last taken or chosen photo, waiting for the secret before upload(String) sends
     * it.
     */
    private String sFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 returns the chosen image paths under "selectItems". The loading dialog stays
        // up through the whole upload chain.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            if (null == loadingDialog)
                loadingDialog = new LoadingDialog(this);
            loadingDialog.show(false);
            listNow = data.getStringArrayListExtra("selectItems");
            upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
        }
    }

    @Override
    public void onClick(int index) {
        // Option 100 picks from the gallery, limited to the slots left, so one held photo allows
        // up to 2 more. Option 200 takes a photo into a folder under external storage. The
        // parameter hides the index field, so the pending action is unchanged.
        if (index == 100) {
            int num = 3;
            if (null != liPhotoNow) {
                num = 3 - liPhotoNow.size();
            }
            choosePic(num);
        } else if (index == 200) {
            takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "obtatoImg");
        }
    }


    @Override
    protected void takePhotoResult(String imagePath, String folder) {
        super.takePhotoResult(imagePath, folder);
        try {
            // The whole file is read into memory and Base64-encoded without line breaks. Setting
            // index to 2 then routes the secret reply to upload(String).
            sFile = android.util.Base64.encodeToString(readStream(imagePath), android.util.Base64.NO_WRAP);
            index = 2;
            loadSecret(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void choosePhotoResult(String imagePath) {
        super.choosePhotoResult(imagePath);
        try {
            // Follows the same path as a taken photo: encode, mark index 2, then fetch the secret.
            sFile = android.util.Base64.encodeToString(readStream(imagePath), android.util.Base64.NO_WRAP);
            index = 2;
            loadSecret(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] readStream(String path) throws Exception {
        // Reads the file in 1024-byte chunks into memory and returns all of its bytes.
        FileInputStream inStream = new FileInputStream(path);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    public void onItemSure(int province, int city, int area) {
        // The three positions index the nested lists of the same city data given to the dialog.
        // Ids are stored as strings, and the label joins the three names with no separator.
        strProvince = "" + selectCityBean.getInfo().get(province).getId();
        strCity = "" + selectCityBean.getInfo().get(province).getList().get(city).getId();
        strArea = "" + selectCityBean.getInfo().get(province).getList().get(city).getList().get(area).getId();
        tvAddress.setText(selectCityBean.getInfo().get(province).getName()
                + selectCityBean.getInfo().get(province).getList().get(city).getName()
                + selectCityBean.getInfo().get(province).getList().get(city).getList().get(area).getName());
    }

}
