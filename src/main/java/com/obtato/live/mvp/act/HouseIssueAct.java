/*
 * Collects the form for publishing a job posting and submits it through IssuePresenter. initView
 * wires the grid adapters, the shared date picker, the area dialog and the two-level position
 * popup; initData asks the presenter for the position tree and the project type list, which come
 * back through successPositionList and successScreenList. Pressing save runs getContent to copy
 * the widgets into string fields, isSave to validate and normalise them, and toSave to build a
 * key-sorted parameter map and send it. The is_save flag blocks repeat submissions until success
 * or complete clears it, and success also closes the screen.
 */
package com.obtato.live.mvp.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.adapter.HouseIssueTypeAd;
import com.obtato.live.adapter.IssuePhotoAd;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.bean.PictureTypeBean;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.IssuePresenter;
import com.obtato.live.mvp.viewmodel.IIssueViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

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
 * Serves as the IIssueViewModel that IssuePresenter is built with and that receives the lists and
 * the submission results.
 */
public class HouseIssueAct extends BaseAct<IssuePresenter> implements IIssueViewModel {

    @Bind(R.id.et_detailed_address)
    MyEditText etAetailedAddress;
    @Bind(R.id.gd_now)
    MyGridView gdNow;
    @Bind(R.id.ed_people)
    MyEditText edPeople;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.gd_classify)
    MyGridView gdClassify;
    @Bind(R.id.iv_tips)
    ImageView iv_tips;
    @Bind(R.id.ed_number)
    MyEditText edNumber;
    @Bind(R.id.ed_single_price)
    MyEditText edSinglePrice;
    @Bind(R.id.ed_money)
    MyEditText edMoney;
    @Bind(R.id.ed_user_name)
    MyEditText edUserName;
    @Bind(R.id.ed_user_phone)
    MyEditText edUserPhone;
    @Bind(R.id.ed_name)
    MyEditText edName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.gd_type)
    MyGridView gdType;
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
    @Bind(R.id.tv_position)
    TextView tvPosition;

    /**
     * Grid adapter over liPhotoNow; setmType(1) is passed once three photos are held and 0
     * otherwise.
     */
    private IssuePhotoAd issueNowAd;
    private String type;
    /**
     * Snapshot of liPhotoNow taken in toSave and serialised with GsonUtil as the picture
     * parameter.
     */
    private List<PictureTypeBean> liPicture = new ArrayList<>();
    /**
     * Photos chosen so far, held to three by the grid click handler and by the maxCount passed to
     * the picker.
     */
    private List<PictureTypeBean> liPhotoNow = new ArrayList<>();
    /**
     * The s* strings below are text copies of the form filled by getContent; isSave reads them and
     * may replace some blanks with "0".
     */
    private String sTitle;
    private String sAddress;
    private String sStartDate;
    private String sEndDate;
    private String sAetailedAddress;
    private String sMoney;
    private String sNumber;
    private String sUserName;
    private String sUserPhone;
    private String userId;
    /**
     * The three area ids stay "0" until the area dialog's sure callback assigns them.
     */
    private String strCity = "0";//市id
    private String strProvince = "0";//省id
    private String strArea = "0";//区id
    private List<String> listNow;
    /**
     * Project types filled by successScreenList; the index held by houseIssueTypeAd selects the
     * one sent as projectTypeId.
     */
    private List<ScreenBean.InfoBean> list = new ArrayList<>();
    /**
     * Three fixed settlement choices with ids 1 to 3; toSave sends classifyAd's index plus one, so
     * index 0 sends "1".
     */
    private List<ScreenBean.InfoBean> listClassify = new ArrayList<>();
    private HouseIssueTypeAd classifyAd;
    private HouseIssueTypeAd houseIssueTypeAd;
    private ProvincesCityDistrictBean selectCityBean;
    private DiaAreaChangeV2 diaAreaChange;
    private String sLeakSource;
    private String otherAreas;
    private String singlePrice;
    private DatePickerDialog dialogDate;
    /**
     * Set to 1 or 2 before the shared date dialog opens, so onDateSet knows whether to fill the
     * start or the end date.
     */
    private int isStart;

    private PopupWindow positionPop;
    private TextView txtPositionCancel, txtPositionSure;
    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    /**
     * First-level positions from successPositionList, each holding its own list of second-level
     * entries.
     */
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    /**
     * Holds the same child objects as the open liMode entry, so toggling a flag here changes what
     * the sure button reads through liMode.
     */
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();// 模式二级列表
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    /**
     * Index into liMode of the open first-level row, or -1 when no row is open.
     */
    private int fatherId = -1;

    /**
     * JSON array text built by the popup's sure button; isSave refuses to submit while it is
     * empty.
     */
    private String positionparameter = "";

    /**
     * True while a submission is in flight; toSave checks it, and success and complete reset it.
     */
    private boolean is_save = false;


    @Override
    protected int getLayoutId() {
        return R.layout.act_house_issue;
    }

    @Override
    protected void initView() {
        // Reads the stored user id and contact details, then builds the grids and dialogs.
        // initPositionDialog creates positionAd and positionItemAd here, and successPositionList
        // refreshes those same adapters.
        LogUtil.e("--->","initView");
        userId = SpUtils.getStringConfig("userId", "");
        type = getIntent().getStringExtra("type");
        setTextTitle("发活");
        initPositionDialog();
        edUserName.setText(SpUtils.getStringConfig("name", ""));
        edUserPhone.setText(SpUtils.getStringConfig("phone", ""));

        issueNowAd = new IssuePhotoAd(this, liPhotoNow);
        gdNow.setAdapter(issueNowAd);


        // The settlement choices are built locally, and their ids 1 to 3 line up with the
        // classifyAd.getIndex() + 1 value sent in toSave.
        ScreenBean.InfoBean inb1 = new ScreenBean.InfoBean();
        inb1.setId("1");
        inb1.setName("天工");
        listClassify.add(inb1);

        ScreenBean.InfoBean inb2 = new ScreenBean.InfoBean();
        inb2.setId("2");
        inb2.setName("面积");
        listClassify.add(inb2);

        ScreenBean.InfoBean inb3 = new ScreenBean.InfoBean();
        inb3.setId("3");
        inb3.setName("其它");
        listClassify.add(inb3);

        classifyAd = new HouseIssueTypeAd(this, listClassify);
        gdClassify.setAdapter(classifyAd);
        gdClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped index to the adapter and redraws the grid.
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

                // The leak-count row is shown only when the tapped type's name equals this literal
                // and is hidden for any other type.
                if (list.get(position).getName().equals("堵漏")) {
                    llLeakSource.setVisibility(View.VISIBLE);
                } else {
                    llLeakSource.setVisibility(View.GONE);
                }
            }
        });

        // Runs after the views are bound, because it writes the default dates into txtStartDate
        // and txtEndDate.
        setDatePickerDialog();
        selectCityBean = UserUtil.getSelectCityBean(this);
        // The callback receives indices into the province, city and district levels of
        // selectCityBean and turns them into the three ids and a joined display name.
        diaAreaChange = new DiaAreaChangeV2(mContext, new DiaAreaChangeV2.AreaChangeInterface() {
            @Override
            public void onItemSure(int provinceLevel, int cityLevel, int areaLevel) {
                // Ids are turned into strings with "" + so they can go straight into the parameter
                // map; for example, province index 2 stores the id of the third province.
                strProvince = "" + selectCityBean.getInfo().get(provinceLevel).getId();
                strCity = "" + selectCityBean.getInfo().get(provinceLevel).getList().get(cityLevel).getId();
                strArea = "" + selectCityBean.getInfo().get(provinceLevel).getList().get(cityLevel).getList().get(areaLevel).getId();

                tvAddress.setText((selectCityBean.getInfo().get(provinceLevel).getName()) +
                        (selectCityBean.getInfo().get(provinceLevel).getList().get(cityLevel).getName())
                        + (selectCityBean.getInfo().get(provinceLevel).getList().get(cityLevel).getList().get(areaLevel).getName()));
            }
        });
        // Seeds the dialog with all provinces, the cities of the first province and the districts
        // of that province's first city, so selectCityBean needs at least one province with at
        // least one city.
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0)
                .getList().get(0).getList());
    }

    @Override
    protected void initData() {
        // These two requests fill liMode and the type list; their data arrives in
        // successPositionList and successScreenList below.
        mPresenter.ConstructionPositionList();
        mPresenter.GetFirstProjectTypeList();
    }

    @Override
    protected void getPresenter() {
        mPresenter = new IssuePresenter(this, this);//初始化mPresenter
    }

    @Override
    protected void initListener() {
        super.initListener();
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With fewer than three photos, the cell at index size is the add cell and opens
                // the action sheet, while any other cell removes its photo. With three photos
                // there is no add cell, so every tap removes a photo. Example: with two photos,
                // position 2 opens the sheet and position 0 deletes the first photo.
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {
                        ActionSheet.showSheet(HouseIssueAct.this, new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int index) {
                                switch (index) {
                                    case 100:
                                        // Index 100 starts a multi-pick under request 202 and
                                        // allows only the free slots; with one photo held,
                                        // maxCount is 2.
                                        int maxCount = 3;
                                        if (null != liPhotoNow) {
                                            maxCount = 3 - liPhotoNow.size();
                                        }
                                        Intent intent = new Intent(mContext,
                                                PhotographAct.class);
                                        intent.putExtra("whichButton", 300);
                                        intent.putExtra("is_add", true);
                                        intent.putExtra("maxCount", maxCount);
                                        HouseIssueAct.this.startActivityForResult(intent, 202);
                                        break;
                                    case 200:
                                        // Index 200 starts a single capture under request 102 and
                                        // passes the index itself as whichButton.
                                        Intent intent1 = new Intent(mContext,
                                                PhotographAct.class);
                                        intent1.putExtra("whichButton", index);
                                        intent1.putExtra("is_add", true);
                                        startActivityForResult(intent1, 102);
                                        break;

                                }
                            }

                        }, null);
                    } else {
                        liPhotoNow.remove(position);
                        issueNowAd.refreshView(liPhotoNow);
                    }
                } else {
                    liPhotoNow.remove(position);
                    // Dropping from three photos back to two restores the mode value that
                    // onActivityResult uses for a list that is not full.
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
                // Shows the character count against 200; after twelve characters it reads
                // "12/200".
                tvPeople.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @OnClick({R.id.txt_start_date, R.id.txt_end_date,
            R.id.tv_address, R.id.iv_tips, R.id.btn_save, R.id.tv_position, R.id.ed_publish_address})
    public void onViewClicked(View view) {
        // Every case is reached through the debounced listeners attached by the view binder;
        // ed_publish_address has no case here, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.txt_start_date:           //开始日期
                isStart = 1;
                dialogDate.show();
                break;
            case R.id.txt_end_date:             //结束日期
                isStart = 2;
                dialogDate.show();
                break;
            case R.id.tv_position:
                // Drops the position popup just below simpleTitleBg.
                positionPop.showAsDropDown(simpleTitleBg);
                break;
            case R.id.tv_address:
                diaAreaChange.show();
                break;
            case R.id.iv_tips:
                ToastUtil.showShort("联系人电话填入格式如：18112345678 或 021-12345678");
                break;
            case R.id.btn_save:
                // getContent must run first so that isSave and toSave see the current widget text.
                getContent();
                if (isSave()) {
                    toSave();
                }
                break;
        }
    }

    private void setDatePickerDialog() {
        // Builds the one date dialog shared by both date fields and writes the same default date
        // into both fields.
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar 259200 seconds, three days, ahead; a lenient Calendar carries the
        // overflowing SECOND value into the minute, hour and day fields.
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 259200);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String current_time = "";
                // DatePicker months start at 0, so one is added before padding; month 2, day 5 of
                // year Y becomes Y-03-05. Zero padding keeps the fixed yyyy-MM-dd form that lets
                // isSave compare dates as strings.
                month = month + 1;
                if (month < 10) {
                    if (dayOfMonth < 10) {
                        current_time = new StringBuffer().append(year).append("-").append("0").append(month)
                                .append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        current_time = new StringBuffer().append(year).append("-").append("0").append(month)
                                .append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        current_time = new StringBuffer().append(year).append("-").append(month)
                                .append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        current_time = new StringBuffer().append(year).append("-").append(month)
                                .append("-").append(dayOfMonth).toString();
                    }
                }
                // isStart decides which field receives the date; any other value drops the pick.
                if (isStart == 1) {
                    sStartDate = current_time;
                    txtStartDate.setText(current_time);
                } else if (isStart == 2) {
                    sEndDate = current_time;
                    txtEndDate.setText(current_time);
                }
            }
        }, year, month, date);
        // The earliest selectable day is three days after now, matching the default date set
        // above.
        dialogDate.getDatePicker().setMinDate(new Date().getTime() + 1000l * 60 * 60 * 24 * 3);
        String current_time = "";
        // Uses the same padding as onDateSet, applied to the default date; the month index is
        // shifted only here.
        month = month + 1;
        if (month < 10) {
            if (date < 10) {
                current_time = new StringBuffer().append(year).append("-").append("0").append(month)
                        .append("-").append("0").append(date).toString();
            } else {
                current_time = new StringBuffer().append(year).append("-").append("0").append(month)
                        .append("-").append(date).toString();
            }
        } else {
            if (date < 10) {
                current_time = new StringBuffer().append(year).append("-").append(month)
                        .append("-").append("0").append(date).toString();
            } else {
                current_time = new StringBuffer().append(year).append("-").append(month)
                        .append("-").append(date).toString();
            }
        }
        // Both fields start on the same date, so the check that the end is not before the start
        // passes until the user changes one of them.
        sStartDate = current_time;
        txtStartDate.setText(current_time);
        sEndDate = current_time;
        txtEndDate.setText(current_time);
    }

    /**
     * 施工部位选择弹窗
     */
    public void initPositionDialog() {
        // Inflated without a parent because the view becomes the content of the PopupWindow
        // created at the end of this method.
        View view = LayoutInflater.from(this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) view.findViewById(R.id.lv1);
        lvPositionTwo = (ListView) view.findViewById(R.id.lv2);
        txtPositionCancel = (TextView) view.findViewById(R.id.txt_position_cancel);
        txtPositionSure = (TextView) view.findViewById(R.id.txt_position_sure);
        txtPositionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the selection flags of the open row's children, closes the row and
                // empties the second list. It leaves the popup open and positionparameter
                // unchanged.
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
            }
        });
        txtPositionSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds positionparameter from the open row. Each flagged child becomes an object
                // holding its id and name, with the other fields set to "" or "0", and its name is
                // added to the label with commas between names. Example: with children A and B
                // flagged, the label is "A,B" and the array has two objects.
                if (fatherId > -1) {
                    try {
                        boolean flag = false;
                        StringBuffer sb = new StringBuffer();
                        JSONArray jsonarray = new JSONArray();
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            if (liMode.get(fatherId).getList().get(i).isIs()) {
                                JSONObject jsonobject = new JSONObject();
                                jsonobject.put("positionId", liMode.get(fatherId).getList().get(i).getId());
                                jsonobject.put("positionName", liMode.get(fatherId).getList().get(i).getName());
                                jsonobject.put("startTime", "");
                                jsonobject.put("endTime", "");
                                jsonobject.put("leak", "");
                                jsonobject.put("agreementId", "0");
                                jsonobject.put("standardId", "0");
                                jsonarray.put(jsonobject);
                                if (flag) {
                                    sb.append(",");
                                }
                                sb.append(liMode.get(fatherId).getList().get(i).getName());
                                flag = true;
                            }
                        }
                        // When no child is flagged, the label ends up empty, yet positionparameter
                        // is not empty, so isSave accepts it.
                        if (!flag) {
                            // 未选二级部位时只提交一级部位id
                            jsonarray.put(liMode.get(fatherId).getId());
                        }
                        positionparameter = jsonarray.toString();
                        tvPosition.setText(sb.toString());
                    } catch (JSONException e) {
                        // On a JSON error the choice is cleared, so isSave asks for a position
                        // again.
                        positionparameter = "";
                        tvPosition.setText("");
                        e.printStackTrace();
                    }
                } else {
                    // With no row open, confirming clears any earlier choice.
                    positionparameter = "";
                    tvPosition.setText("");
                }
                // The popup closes after every branch above.
                positionPop.dismiss();
            }
        });

        positionAd = new PositionAdV2(this, liMode);
        positionAd.refresh(fatherId);

        positionItemAd = new PositionItemAdV2(this, liModeItem);

        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);
        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a row is already open, the flags of the tapped row's children are cleared
                // before the open row is switched.
                if (fatherId >= 0) {
                    if (liMode.get(position).getList().size() > 0) {
                        for (int i = 0; i < liMode.get(position).getList().size(); i++) {
                            liMode.get(position).getList().get(i).setIs(false);
                        }
                    }
                }
                // Tapping the open row closes it by setting -1; tapping any other row opens that
                // row.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }
                // The second list is refilled with the open row's children, or stays empty when no
                // row is open.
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
                // Toggles the flag on the shared child object, which the sure button later reads
                // through liMode.
                liModeItem.get(position).setIs(!liModeItem.get(position).isIs());
                positionItemAd.notifyDataSetChanged();
            }
        });

        // The popup spans the full width and is as tall as its content.
        positionPop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Reached only after isSave returns true, so the type list is non-empty and the numeric
     * strings hold checked values or "0".
     */
    public void toSave() {
        // Taps made while a submission is pending only show a toast.
        if (is_save) {
            ToastUtil.showShort("提交中，请耐心等待结果");
            return;
        }
        // Swaps the save button's background until success or complete sets it back.
        btnSave.setBackgroundResource(R.drawable.shape_corner_ash_5);
        is_save = true;
        liPicture.clear();
        liPicture.addAll(liPhotoNow);
        // A TreeMap keeps the parameters in ascending key order.
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);//用户id
        // isSave has already refused an empty type list before this lookup.
        params.put("projectTypeId", list.get(houseIssueTypeAd.getIndex()).getId() + "");//项目类型
        params.put("name", sTitle);//名称标题
        params.put("position", positionparameter);//部位
        params.put("startDate", sStartDate);//开始时间
        params.put("endDate", sEndDate);//结束时间
        params.put("useProvinceId", strProvince);//省id
        params.put("useCityId", strCity);//市id
        params.put("useDistrictId", strArea);//区id
        params.put("useDetailedAddress", sAetailedAddress);//详细地址
        if (TextUtils.isEmpty(sMoney)) {
            params.put("totaAmount", "0");//总金额
        } else {
            params.put("totaAmount", sMoney);//总金额
        }
        params.put("number", sNumber);//招工人数
        params.put("contact", sUserName);//联系人
        params.put("contactPhone", sUserPhone);//联系人电话
        params.put("picture", GsonUtil.toJson(liPicture));//发布项目照片
        // The remark is read straight from the widget and trimmed; the only limit shown for it is
        // the 200-character counter.
        params.put("remark", edPeople.getText().toString().trim());//招工要求
        params.put("leakSum", sLeakSource);  //漏点数
        params.put("otherAreas", otherAreas);    //其它面积
        // Choosing the second settlement choice, index 1, sends "2", which is that choice's id.
        params.put("settlementType", (classifyAd.getIndex() + 1) + "");  //结算方式
        params.put("singlePrice", singlePrice);  //订单单价
        // The dialog stays up until success or complete dismisses it.
        showDialog();
        mPresenter.GetReleaseFamilyProject(params);
    }


    public void getContent() {
        // Copies the raw text without trimming, so a field holding only spaces counts as filled in
        // isSave.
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

        // Checks run in this order and stop at the first failure, showing a toast; an empty type
        // list fails without a message. Blank leak count, other area and total amount are replaced
        // with "0" as a side effect.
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

        if (TextUtils.isEmpty(sLeakSource)) {
            sLeakSource = "0";
        } else {
            // The value produced by CheckUtil.intOrZero must fall in 1 to 999.
            int leakSource = CheckUtil.intOrZero(sLeakSource);
            if (!(leakSource >= 1 && leakSource <= 999)) {
                ToastUtil.showShort("漏点数请输入1～999内的数");
                return false;
            }
        }

        if (TextUtils.isEmpty(otherAreas)) {
            otherAreas = "0";
        } else {
            int iotherAreas = CheckUtil.intOrZero(otherAreas);
            if (!(iotherAreas >= 1 && iotherAreas <= 99999999)) {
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

        // Zero-padded yyyy-MM-dd strings sort in the same order as the dates, so a negative result
        // means the end date is earlier than the start.
        int compare = sEndDate.compareTo(sStartDate);
        if (Integer.valueOf(compare) < 0) {
            ToastUtil.showShort("开工日期不能小于截止日期,请重新选择");
            return false;
        }

        if (TextUtils.isEmpty(singlePrice)) {
            ToastUtil.showShort("请输入订单单价");
            return false;
        } else {
            int iprice = CheckUtil.intOrZero(singlePrice);
            if (!(iprice >= 1 && iprice <= 9999)) {
                ToastUtil.showShort("订单单价请输入1～9999内的数");
                return false;
            }
        }


        if (TextUtils.isEmpty(sNumber)) {
            ToastUtil.showShort("请输入招工人数");
            return false;

        } else {
            try {
                // Text that parseInt rejects, such as letters or a number too large for an int,
                // gets the same message as an out-of-range count; "0" and "1001" fail, while
                // "1000" passes.
                int peopleNumber = Integer.parseInt(sNumber);
                if (!(peopleNumber >= 1 && peopleNumber <= 1000)) {
                    ToastUtil.showShort("输入人数不能少于1人且大于1000人");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort("输入人数不能少于1人且大于1000人");
                return false;
            }
        }


        if (TextUtils.isEmpty(sMoney)) {
            sMoney = "0";
        } else {
            int allprice = CheckUtil.intOrZero(sMoney);
            if (!(allprice >= 1 && allprice <= 99999999)) {
                ToastUtil.showShort("总金额请输入1～99999999内的数");
                return false;
            }

            // The total must be at least the single price, and equal values pass: with a price of
            // 50, a total of 50 passes and 49 fails.
            if (allprice < Integer.parseInt(singlePrice)) {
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

        // The phone passes if either the mobile check or the landline check accepts it.
        if (!CheckUtil.isPhone(sUserPhone) && !CheckUtil.isTelephone(sUserPhone)) {
            ToastUtil.showShort("联系人电话填写有误，如：18112345678 或 021-12345678");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 carries a list of urls from the multi-pick, and request 102 carries a single
        // url from a capture. Both append entries of type "1" and then set the adapter mode by
        // whether three photos are now held. Any other result code leaves the list unchanged.
        if (requestCode == 202
                && resultCode == RESULT_OK) {
            listNow = data.getStringArrayListExtra("url");
            // A null list adds nothing, but the mode and the grid are still refreshed.
            if (null != listNow) {
                for (int i = 0; i < listNow.size(); i++) {
                    PictureTypeBean pictureTypeBean = new PictureTypeBean();
                    pictureTypeBean.setUrl(listNow.get(i));
                    pictureTypeBean.setType("1");
                    liPhotoNow.add(pictureTypeBean);
                }
            }
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);
        }
        if (requestCode == 102
                && resultCode == RESULT_OK) {
            PictureTypeBean pictureTypeBean = new PictureTypeBean();
            pictureTypeBean.setUrl(data.getStringExtra("url"));
            pictureTypeBean.setType("1");
            liPhotoNow.add(pictureTypeBean);
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);
        }
    }

    @Override
    public void successWeather(WeatherInfoBean.InfoBean infoBean) {

    }

    @Override
    public void successPositionList(List<PositionBean.InfoBean> list) {
        // Appends to liMode without clearing it first, then redraws both position lists.
        liMode.addAll(list);
        positionAd.refreshView(liMode);
        positionItemAd.refreshView(liModeItem);
    }

    @Override
    public void successScreenList(List<ScreenBean.InfoBean> list) {
        // Replaces the type list, then sets the leak row's visibility from the first entry using
        // the same name test as the gdType click handler.
        this.list.clear();
        this.list.addAll(list);
        houseIssueTypeAd.refreshView(this.list);
        if (this.list.size() > 0) {
            if (this.list.get(0).getName().equals("堵漏")) {
                llLeakSource.setVisibility(View.VISIBLE);
            } else {
                llLeakSource.setVisibility(View.GONE);
            }
        } else {
            llLeakSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(String model) {
        // Ends the submission: re-enables saving, restores the button background and closes the
        // screen.
        dismissDialog();
        is_save = false;
        btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
        finish();
    }

    @Override
    public void complete(String model) {
        // Same reset as success but without closing, so the form can be submitted again.
        dismissDialog();
        is_save = false;
        btnSave.setBackgroundResource(R.drawable.shape_corner_red_5);
    }
}
