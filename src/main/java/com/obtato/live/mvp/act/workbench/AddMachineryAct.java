/*
 * Form screen that creates or edits one machinery entry of a project and submits it through
 * AddMachineryPresenter. The intent extra "id" gives the project. A non-empty "id_machinery"
 * switches the screen to edit mode: the title changes, the delete button appears, and initData
 * requests the details, which come back through success(ProjectTool) and fill the form. The photo
 * list liPhoto1 is shared by the grid adapter, the camera and album results and the save request.
 * The adapter's type is set to 1 when the list holds exactly three photos and to 0 otherwise. Save
 * checks the fields in order, builds a sorted parameter map and calls the presenter.
 * success(String) then returns RESULT_OK and closes the screen.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.mvp.adapter.MachineryPhotoAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.presenter.workbench.AddMachineryPresenter;
import com.obtato.live.mvp.viewmodel.workbench.IAddMachineryViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Also acts as the ActionSheet listener, so the camera/album choice comes back through
 * onClick(int).
 */
public class AddMachineryAct extends BaseAct<AddMachineryPresenter> implements IAddMachineryViewModel, ActionSheet.OnActionSheetSelected {
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.et_name)
    MyEditText etName;
    @Bind(R.id.et_brand)
    MyEditText etBrand;
    @Bind(R.id.et_power)
    MyEditText etPower;
    @Bind(R.id.tv_voltage)
    TextView tvVoltage;
    @Bind(R.id.et_specification_type)
    MyEditText etSpecificationType;
    @Bind(R.id.tv_source_str)
    TextView tvSourceStr;
    @Bind(R.id.ed_number)
    MyEditText edNumber;
    @Bind(R.id.ed_unit_price)
    MyEditText edUnitPrice;
    @Bind(R.id.gv_picture1)
    MyGridView gvPicture1;
    @Bind(R.id.ed_proposal)
    MyEditText edProposal;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    private DatePickerDialog dialogDate;
    /**
     * Project id, sent as "projectId" on save.
     */
    private String id;
    /**
     * Non-empty value means edit mode. It is sent as "toolId" on save, with "0" sent when it is
     * empty.
     */
    private String id_machinery;

    /**
     * The same list instance is handed to photo1Ad and changed in place, so every change is
     * followed by refreshView.
     */
    private List<ProjectTool.Reslist> liPhoto1 = new ArrayList<>();
    private MachineryPhotoAd photo1Ad;
    /**
     * Holds the URLs from the most recent album result.
     */
    private List<String> listNow;

    /**
     * Record passed in by the caller in edit mode. Only its update time is read here.
     */
    private ProjectTool detail;

    @Override
    protected void getPresenter() {
        mPresenter = new AddMachineryPresenter(this, this);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        id_machinery = getIntent().getStringExtra("id_machinery");
        setTextTitle("添加机具");
        // Edit mode requires a ProjectTool under the "log" extra, because its update time is read
        // right away.
        if(!TextUtils.isEmpty(id_machinery)){
            detail = (ProjectTool) getIntent().getSerializableExtra("log");
            setTextTitle("修改机具");
            btnDelete.setVisibility(View.VISIBLE);
            txtDate.setText(detail.getUpdateTime());
        }
        // Must run after id_machinery is read, since the dialog setup skips writing today's date
        // in edit mode.
        setDatePickerDialog();
        // The adapter gets liPhoto1 itself, so later clear/add/remove calls on the list are what
        // it shows after a refresh.
        photo1Ad = new MachineryPhotoAd(this, liPhoto1);
        gvPicture1.setAdapter(photo1Ad);
    }

    @Override
    protected void initData() {
        // Only edit mode fetches existing data. The reply fills the form in success(ProjectTool).
        if(!TextUtils.isEmpty(id_machinery)){
            // TreeMap keeps the request keys in sorted order.
            Map<String, String> params = new TreeMap<>();
            params.put("key", ApiUtil.KEY);
            params.put("timestamp", System.currentTimeMillis() + "");
            params.put("systemuserid", getSystemUserId());
            params.put("id", id_machinery + "");
            mPresenter.GetProjectToolDetails(params);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // With fewer than three photos, the cell at position == size is treated as the add cell.
        // For example, with two photos, taps at 0 or 1 remove that photo and a tap at 2 opens the
        // picker sheet. With three photos every tap removes a photo, and type 0 is restored so the
        // add cell can return.
        gvPicture1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (liPhoto1.size() < 3) {
                    if (position == liPhoto1.size()) {
                        ActionSheet();
                    } else {
                        liPhoto1.remove(position);
                        photo1Ad.refreshView(liPhoto1);
                    }
                } else {
                    liPhoto1.remove(position);
                    photo1Ad.setmType(0);
                    photo1Ad.refreshView(liPhoto1);
                }
            }
        });
    }

    /**
     * Shows the camera/album sheet. The chosen button code is delivered to onClick(int).
     */
    public void ActionSheet() {
        ActionSheet.showSheet(mContext, (ActionSheet.OnActionSheetSelected) this, null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_machinery;
    }

    @Override
    public void success(String res) {
        dismissDialog();
        // The caller sees a successful save.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }

    /**
     * Resets only the photos and the date text. The other input fields keep their contents.
     */
    private void empty(){
        liPhoto1.clear();
        photo1Ad.setmType(0);
        photo1Ad.refreshView(liPhoto1);
        txtDate.setText("");
    }

    @Override
    @OnClick({R.id.ll_date, R.id.view_simple_title_txt_right, R.id.tv_voltage, R.id.tv_source_str, R.id.btn_save, R.id.btn_delete})
    public void onViewClicked(View view) {
        // The base class handles the click first, and then this switch handles the screen's own
        // ids.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.ll_date:
                dialogDate.show();
                break;
            case R.id.tv_voltage:
                // Passes the current voltage text so the picker can show it. The choice comes back
                // in onActivityResult under request code 301.
                Intent intent_5 = new Intent(mContext, VoltageTypeAct.class);
                intent_5.putExtra("type", tvVoltage.getText().toString());
                startActivityForResult(intent_5, 301);
                break;
            case R.id.tv_source_str:
                // Same pattern as voltage, with the result returned under request code 302.
                Intent intent_6 = new Intent(mContext, SourceTypeAct.class);
                intent_6.putExtra("type", tvSourceStr.getText().toString());
                startActivityForResult(intent_6, 302);
                break;
            // Checks run in order, and the first failing one shows a toast and returns, so no
            // request is sent.
            case R.id.btn_save:
                if(TextUtils.isEmpty(etName.getText().toString())){
                    ToastUtil.showShort("请输入机具名称");
                    return;
                }
                if(TextUtils.isEmpty(etBrand.getText().toString())){
                    ToastUtil.showShort("请输入品牌");
                    return;
                }
                if(TextUtils.isEmpty(tvSourceStr.getText().toString())){
                    ToastUtil.showShort("请选择来源");
                    return;
                }
                if(TextUtils.isEmpty(edNumber.getText().toString())){
                    ToastUtil.showShort("请输入数量");
                    return;
                }
                // Count must be a whole number from 1 to 9999. For example, 0 and 10000 are both
                // rejected.
                int num = Integer.parseInt(edNumber.getText().toString());
                if(num < 1 || num > 9999){
                    ToastUtil.showShort("数量请输入1～9999内的数");
                    return;
                }
                if(TextUtils.isEmpty(edUnitPrice.getText().toString())){
                    ToastUtil.showShort("请输入单价");
                    return;
                }
                // Unit price uses the same integer 1–9999 range as the count.
                int unit = Integer.parseInt(edUnitPrice.getText().toString());
                if(unit < 1 || unit > 9999){
                    ToastUtil.showShort("单价请输入1～9999内的数");
                    return;
                }
                // At least one photo is required before saving.
                if(liPhoto1.size() == 0){
                    ToastUtil.showShort("请上传附件");
                    return;
                }
                Map<String, String> params = new TreeMap<>();
                params.put("key", ApiUtil.KEY);
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                params.put("projectId", id);
                // "0" is sent as the tool id when adding a new entry, and the existing id is sent
                // when editing.
                params.put("toolId", TextUtils.isEmpty(id_machinery) ? "0" : id_machinery);
                params.put("name", etName.getText().toString());
                // An empty power field is sent as "0" rather than an empty string.
                if(TextUtils.isEmpty(etPower.getText().toString()))
                    params.put("power", "0");
                else
                    params.put("power", etPower.getText().toString());

                params.put("brand", etBrand.getText().toString());
                params.put("specificationType", etSpecificationType.getText().toString());
                params.put("voltage", tvVoltage.getText().toString());
                // Source codes: 1 = own, 2 = leased, 3 = other
                if ("自备".equals(tvSourceStr.getText().toString())) {
                    params.put("source", "1");
                } else if ("租赁".equals(tvSourceStr.getText().toString())) {
                    params.put("source", "2");
                } else {
                    // Reached for any source label other than the two matched above. An empty
                    // label never gets here, because the earlier check stops the save.
                    params.put("source", "3");
                }
                params.put("number", edNumber.getText().toString());
                params.put("unitPrice", edUnitPrice.getText().toString());
                params.put("remark", edProposal.getText().toString());
                // Photos are sent as JSON built from the Reslist objects.
                params.put("picture", GsonUtil.toJson(liPhoto1));
                // The progress dialog is dismissed in success(String) or complete(String).
                showDialog();
                mPresenter.GetAddProjectTool(params);
                break;
            case R.id.view_simple_title_txt_right:
                // Asks for confirmation before clearing. Only the positive button calls empty().
                new AlertDialog.Builder(mContext).setTitle("是否清空全部数据").setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                empty();
                            }
                        }).create().show();
                break;
            case R.id.btn_delete:
                new AlertDialog.Builder(mContext).setTitle("是否删除").setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {

                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result (202). Each returned URL becomes a new Reslist appended to the list, and
        // the adapter type becomes 1 exactly when three photos are present.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            listNow = data.getStringArrayListExtra("url");
            if (listNow != null) {
                for (int i = 0; i < listNow.size(); i++) {
                    ProjectTool.Reslist reslist = new ProjectTool.Reslist();
                    reslist.setImgURL(listNow.get(i));
                    liPhoto1.add(reslist);
                }
            }
            if (liPhoto1.size() == 3) {
                photo1Ad.setmType(1);
            } else {
                photo1Ad.setmType(0);
            }
            photo1Ad.refreshView(liPhoto1);
        }
        // Camera result (102) carries a single "url", which is appended the same way as the album
        // URLs.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            ProjectTool.Reslist reslist = new ProjectTool.Reslist();
            reslist.setImgURL(data.getStringExtra("url"));
            liPhoto1.add(reslist);
            if (liPhoto1.size() == 3) {
                photo1Ad.setmType(1);
            } else {
                photo1Ad.setmType(0);
            }
            photo1Ad.refreshView(liPhoto1);
        }
        // Writes back the voltage type chosen in VoltageTypeAct.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            tvVoltage.setText(type);
        }
        // Writes back the source label chosen in SourceTypeAct, which save later maps to a source
        // code.
        if (requestCode == 302 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            tvSourceStr.setText(type);
        }
    }

    /**
     * Builds the date dialog starting on today's date. Its listener writes the picked date into
     * txtDate as year-MM-dd with zero padding.
     */
    private void setDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String dateStr = "";
                String mm = "";
                String dd = "";
                // monthOfYear is zero-based, so 1 is added before deciding whether to pad. For
                // example, monthOfYear 2 and dayOfMonth 5 give "year-03-05", while monthOfYear 10
                // and dayOfMonth 12 give "year-11-12".
                if ((monthOfYear + 1) < 10) {
                    mm = "0";
                }
                if (dayOfMonth < 10) {
                    dd = "0";
                }

                // The four branches cover each combination of padded month and padded day, and
                // exactly one of them runs.
                if ("".equals(mm) && "".equals(dd)) {
                    dateStr = new StringBuffer().append(year).append("-")
                            .append(monthOfYear + 1).append("-").append(dayOfMonth).toString();

                } else if (!"".equals(mm) && !"".equals(dd)) {
                    dateStr = new StringBuffer().append(year).append("-")
                            .append(mm).append(monthOfYear + 1).append("-")
                            .append(dd).append(dayOfMonth).toString();
                } else if ("".equals(mm) && !"".equals(dd)) {
                    dateStr = new StringBuffer().append(year).append("-")
                            .append(monthOfYear + 1).append("-").append(dd)
                            .append(dayOfMonth).toString();
                } else if (!"".equals(mm) && "".equals(dd)) {
                    dateStr = new StringBuffer().append(year).append("-")
                            .append(mm).append(monthOfYear + 1).append("-")
                            .append(dayOfMonth).toString();
                }

                AddMachineryAct.this.txtDate.setText(dateStr);
            }
        };
        // The dialog starts on today even in edit mode. Only the initial text differs between the
        // modes.
        dialogDate = new DatePickerDialog(this, dateListener, mYear, mMonth, mDay);
        // In edit mode txtDate already holds the record's update time from initView, so it is left
        // alone.
        if(!TextUtils.isEmpty(id_machinery)){
            return;
        }
        // Formats today with the same padding rules as the listener.
        String mm = "";
        String dd = "";
        String dateStr = "";
        if ((mMonth + 1) < 10) {
            mm = "0";
        }
        if (mDay < 10) {
            dd = "0";
        }

        if ("".equals(mm) && "".equals(dd)) {
            dateStr = new StringBuffer().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(mDay).toString();

        } else if (!"".equals(mm) && !"".equals(dd)) {
            dateStr = new StringBuffer().append(mYear).append("-")
                    .append(mm).append(mMonth + 1).append("-")
                    .append(dd).append(mDay).toString();
        } else if ("".equals(mm) && !"".equals(dd)) {
            dateStr = new StringBuffer().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(dd)
                    .append(mDay).toString();
        } else if (!"".equals(mm) && "".equals(dd)) {
            dateStr = new StringBuffer().append(mYear).append("-")
                    .append(mm).append(mMonth + 1).append("-")
                    .append(mDay).toString();
        }
        txtDate.setText(dateStr);
    }

    /**
     * Sheet callback. Code 200 opens PhotographAct for one camera photo returned under 102. Code
     * 100 opens it in album mode (whichButton 300) with results under 202.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 200:
                Intent camera = new Intent(mContext, PhotographAct.class);
                camera.putExtra("whichButton", whichButton);
                camera.putExtra("is_add", true);
                startActivityForResult(camera, 102);
                break;
            case 100:
                // The album limit is 3 minus the photos already present. For example, one existing
                // photo gives maxCount 2.
                int size = 3;
                if (liPhoto1 != null)
                    size = 3 - liPhoto1.size();
                Intent album = new Intent(mContext, PhotographAct.class);
                album.putExtra("whichButton", 300);
                album.putExtra("is_add", true);
                album.putExtra("maxCount", size);
                startActivityForResult(album, 202);
                break;
        }
    }

    /**
     * Detail reply in edit mode. It overwrites every form field with the server values.
     */
    @Override
    public void success(ProjectTool result) {
        txtDate.setText(result.getUpdateTime());
        etName.setText(result.getName());
        etBrand.setText(result.getBrand());
        etPower.setText(result.getPower());
        tvVoltage.setText(result.getVoltage());
        etSpecificationType.setText(result.getSpecificationType());
        tvSourceStr.setText(result.getSourceStr());
        edNumber.setText(result.getNumber());
        edUnitPrice.setText(result.getUnitPrice());
        edProposal.setText(result.getRemark());

        // The photo list is replaced rather than merged, so photos picked before the reply arrived
        // are discarded.
        liPhoto1.clear();
        liPhoto1.addAll(result.getPicture());
        // As after picking, type 1 is used only when exactly three photos are present.
        if (liPhoto1.size() == 3) {
            photo1Ad.setmType(1);
        } else {
            photo1Ad.setmType(0);
        }
        photo1Ad.refreshView(liPhoto1);
    }
}
