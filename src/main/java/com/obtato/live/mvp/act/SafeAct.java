/*
 * Screen for uploading an insurance certificate, or for viewing one already submitted. When
 * started with key 1, it fills the form from the InfoBean passed as 'obg' and blocks editing, date
 * picking and submitting. Otherwise the user picks start and end dates through one shared
 * DatePickerDialog, chooses a photo via ActionSheet and PhotographAct, and submits. onViewClicked
 * validates the form and hands a TreeMap of request parameters to SafePresenter. Its success or
 * complete callback closes the progress dialog, and success also finishes the screen with
 * RESULT_OK.
 */
package com.obtato.live.mvp.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.ImageAct;
import com.obtato.live.bean.InsuranceBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.SafePresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DialogDate;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * Desc:保险认证上传
 */

public class SafeAct extends BaseAct<SafePresenter> implements IViewModel,
        ActionSheet.OnActionSheetSelected, DialogDate.DiaDateInterface {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ed_name)
    MyEditText edName;
    @Bind(R.id.txt_date_start)
    TextView txtDateStart;
    @Bind(R.id.txt_date_end)
    TextView txtDateEnd;
    @Bind(R.id.ll_picture)
    LinearLayout llPicture;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.gd_survival)
    MyGridView gdSurvival;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    /**
     * URL returned by PhotographAct in onActivityResult; submit refuses to send while it is empty.
     */
    private String strImage;
    private DatePickerDialog dialogDate;
    /**
     * Chooses which date field the shared dialog writes to; onViewClicked sets it just before
     * showing the dialog.
     */
    private int inDate = 1; //1开始时间 2结束时间
    private String strDateStart; //开始时间
    private String strDateEnd; //结束时间
    private InsuranceBean.InfoBean infoBean;
    /**
     * Read from the intent in initView; when it is 1 the form is read-only and the date, submit
     * and photo-picking clicks are ignored.
     */
    private int key = 0;//1 查看

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe;
    }

    @Override
    protected void initView() {
        setTextTitle("保险认证");
        // A missing extra gives 0, the editable upload mode. In mode 1 the 'obg' extra must be
        // present, as SafeListAct supplies it, because its fields are read straight away.
        key = getIntent().getIntExtra("key", 0);
        if (key == 1) {
            infoBean = (InsuranceBean.InfoBean) getIntent().getSerializableExtra("obg");
            txtDateStart.setText(infoBean.getStartDateStr());
            txtDateEnd.setText(infoBean.getEndDateStr());
            edName.setText(infoBean.getName());
            edName.setEnabled(false);
            txtSubmit.setEnabled(false);
            txtSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            // Approval states 0 to 3 each get a label on the disabled button; any other value
            // leaves the button's layout text.
            switch (infoBean.getApprovalState()) {
                case 0:
                    txtSubmit.setText("未认证");
                    break;
                case 1:
                    txtSubmit.setText("待审核");
                    break;
                case 2:
                    txtSubmit.setText("审核通过");
                    break;
                case 3:
                    txtSubmit.setText("审核不通过");
                    break;
            }
            ImageLoader.loadRoundImage(this, ivPicture, infoBean.getImgURL(), null, 0);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        // The dialog is created once with today's date as its starting value. The same instance
        // serves both date fields, and its listener routes the result by inDate.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        dialogDate = new DatePickerDialog(SafeAct.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String strDate;
                // The month is zero-based, so one is added, and month and day are zero-padded to
                // two digits: monthOfYear 2 and dayOfMonth 5 give year-03-05. The fixed width
                // keeps the later string comparison in date order.
                if ((monthOfYear + 1) < 10) {
                    if (dayOfMonth < 10) {
                        strDate = new StringBuffer().append(year).append("-").append("0")
                                .append(monthOfYear + 1).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        strDate = new StringBuffer().append(year).append("-").append("0")
                                .append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        strDate = new StringBuffer().append(year).append("-").append(monthOfYear + 1).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        strDate = new StringBuffer().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                    }
                }
                // The stored string feeds the request and the label feeds the order check on
                // submit, so both are set together.
                if (inDate == 1) {
                    strDateStart = strDate;
                    txtDateStart.setText(strDate);
                } else {
                    strDateEnd = strDate;
                    txtDateEnd.setText(strDate);
                }
            }
        }, year, month, day);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new SafePresenter(this, this);
    }

    @Override
    public void date(String dateStr) {
        if (inDate == 1) {
            strDateStart = dateStr;
        } else {
            strDateEnd = dateStr;
        }
    }

    @Override
    public void onClick(int whichButton) {
        // 100: camera, 200: gallery
        if (whichButton == 100 || whichButton == 200) {
            Intent intent = new Intent(mContext, com.obtato.live.act.PhotographAct.class);
            intent.putExtra("whichButton", whichButton);
            intent.putExtra("is_add", true);
            startActivityForResult(intent, 102);
        }
    }

    @Override
    @OnClick({R.id.iv_picture, R.id.txt_date_start, R.id.txt_date_end, R.id.txt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_date_start:
                if (key == 1) {
                    return;
                }
                inDate = 1;
                dialogDate.show();
                break;
            case R.id.txt_date_end:
                if (key == 1) {
                    return;
                }
                inDate = 2;
                dialogDate.show();
                break;
            // In view mode the picture opens full size in ImageAct with the stored image URL.
            // Otherwise it offers the photo source sheet, whose choice comes back through onClick.
            case R.id.iv_picture:
                if (key == 1) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBean.getImgURL());
                    startActivity(intent);
                } else {
                    ActionSheet.showSheet(SafeAct.this, SafeAct.this, null);
                }
                break;
            case R.id.txt_submit:
                if (key == 1) {
                    return;
                }
                // Checks run in order: name, start date, end date, date order, image. The first
                // failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    ToastUtil.showShort("请输入保险名称");
                    return;
                }
                if (TextUtils.isEmpty(strDateStart)) {
                    ToastUtil.showShort("请输入有效开始时间");
                    return;
                }
                if (TextUtils.isEmpty(strDateEnd)) {
                    ToastUtil.showShort("请输入有效结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(txtDateEnd.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(txtDateStart.getText().toString().trim())) {
                        // Both labels hold zero-padded year-month-day text, so compareTo orders
                        // them like dates; a negative value means the end precedes the start.
                        Integer value = txtDateEnd.getText().toString().trim().compareTo(txtDateStart.getText().toString().trim());
                        if (value < 0) {
                            ToastUtil.showShort("有效开始时间不能小于有效结束时间,请重新选择");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(strImage)) {
                    ToastUtil.showShort("请上传图片");
                    return;
                }
                // TreeMap keeps the parameters sorted by key name. id 0 and the fixed key go along
                // with the form values and the current time in milliseconds.
                Map<String, String> mapTree = new TreeMap<String, String>();
                mapTree.put("key", ApiUtil.KEY);
                mapTree.put("timestamp", System.currentTimeMillis() + "");
                mapTree.put("systemuserid", getSystemUserId());
                mapTree.put("id", "0");
                mapTree.put("orgname", edName.getText().toString());
                mapTree.put("img", strImage);
                mapTree.put("startdate", strDateStart);
                mapTree.put("enddate", strDateEnd);
                // The progress dialog opened here is closed in success or complete.
                showDialog();
                mPresenter.UpLoadInsurance(mapTree);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 102 is used; its data carries the image URL, which
        // is stored and previewed.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            strImage = data.getStringExtra("url");
            ImageLoader.loadRoundImage(this, ivPicture, strImage, null, 0);
        }
    }

    @Override
    public void success(String msg) {
        dismissDialog();
        // RESULT_OK and finish return to the list, which reloads its entries in onResume.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }
}
