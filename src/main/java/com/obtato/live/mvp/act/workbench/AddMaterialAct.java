/*
 * Form screen for creating or editing one material record of a project: three text fields, a date
 * and four photo grids that each hold up to three pictures. initView reads the intent extras and
 * gives each grid an adapter over its own list. In edit mode initData sends the record id to the
 * presenter, and success(ProjectMaterial) fills the form. Tapping a grid's add cell stores that
 * grid's number in pos and opens an action sheet; the picture screen's reply reaches
 * onActivityResult, which appends the URLs to the grid named by pos. Saving checks every field and
 * grid, then sends the texts and the four lists as JSON to the presenter, whose success(String)
 * closes the screen with RESULT_OK.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.mvp.adapter.ProjectMaterialPhotoAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.presenter.workbench.AddMaterialPresenter;
import com.obtato.live.mvp.viewmodel.workbench.IAddMaterialViewModel;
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
 * 新增材料
 */

public class AddMaterialAct extends BaseAct<AddMaterialPresenter> implements IAddMaterialViewModel, ActionSheet.OnActionSheetSelected {
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.et_material)
    MyEditText etMaterial;
    @Bind(R.id.et_moide)
    MyEditText etMoide;
    @Bind(R.id.et_producers)
    MyEditText etProducers;
    @Bind(R.id.gv_picture1)
    MyGridView gvPicture1;
    @Bind(R.id.gv_picture2)
    MyGridView gvPicture2;
    @Bind(R.id.gv_picture3)
    MyGridView gvPicture3;
    @Bind(R.id.gv_picture4)
    MyGridView gvPicture4;

    private DatePickerDialog dialogDate;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    /**
     * id is sent as projectId; a non-empty id_material switches the screen to edit mode and is
     * sent as materialId.
     */
    private String id, id_material;
    /**
     * Record passed in the intent under "log" in edit mode; it is read only to prefill the date,
     * name and model.
     */
    private ProjectMaterial deta;
    private ProjectMaterialPhotoAd photo1Ad;
    /**
     * Pictures of grid 1. Each list is handed to its adapter in initView and again on every
     * refreshView, so a change shows only after refreshView is called.
     */
    private List<ProjectMaterial.Reslist> liPhoto1 = new ArrayList<>();
    private ProjectMaterialPhotoAd photo2Ad;
    private List<ProjectMaterial.Reslist> liPhoto2 = new ArrayList<>();
    private ProjectMaterialPhotoAd photo3Ad;
    private List<ProjectMaterial.Reslist> liPhoto3 = new ArrayList<>();
    private ProjectMaterialPhotoAd photo4Ad;
    private List<ProjectMaterial.Reslist> liPhoto4 = new ArrayList<>();
    /**
     * Which grid (1 to 4) the next chosen pictures go to. A grid's add-cell tap sets it before the
     * action sheet opens, and onClick(int) and onActivityResult both read it, so it must be set
     * before either of them runs.
     */
    private int pos = 1;
    /**
     * URLs returned by the multi-picture result (request 202).
     */
    private List<String> listNow;
    @Override
    protected void getPresenter() {
        mPresenter = new AddMaterialPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_material;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        id_material = getIntent().getStringExtra("id_material");
        setTextTitle("添加材料");
        // Edit mode: a non-empty id_material changes the title, shows the delete button and
        // prefills the fields from the "log" extra.
        if(!TextUtils.isEmpty(id_material)){
            setTextTitle("修改材料");
            btnDelete.setVisibility(View.VISIBLE);
            deta = (ProjectMaterial) getIntent().getSerializableExtra("log");
            txtDate.setText(deta.getUpdateTime());
            etMaterial.setText(deta.getName());
            etMoide.setText(deta.getModel());
        }
        // Must run after id_material is read, because the date dialog setup skips writing today's
        // date in edit mode.
        setDatePickerDialog();
        // Grids 1 to 4 pair with lists 1 to 4, adapters 1 to 4 and pos values 1 to 4 everywhere in
        // this class.
        photo1Ad = new ProjectMaterialPhotoAd(this, liPhoto1);
        gvPicture1.setAdapter(photo1Ad);
        photo2Ad = new ProjectMaterialPhotoAd(this, liPhoto2);
        gvPicture2.setAdapter(photo2Ad);
        photo3Ad = new ProjectMaterialPhotoAd(this, liPhoto3);
        gvPicture3.setAdapter(photo3Ad);
        photo4Ad = new ProjectMaterialPhotoAd(this, liPhoto4);
        gvPicture4.setAdapter(photo4Ad);
    }

    @Override
    protected void initData() {
        // Only in edit mode; a new record starts empty. This request carries only the key,
        // timestamp, user id and record id, unlike the save request.
        if(!TextUtils.isEmpty(id_material)){
            Map<String, String> map = new TreeMap<>();
            map.put("key", ApiUtil.KEY);
            // Timestamp is the current time in milliseconds, sent as a string.
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("systemuserid", getUserId_2());
            map.put("id", id_material + "");
            mPresenter.GetAddProjectMaterial(map);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tap rule, shared by all four grids: below three pictures the code treats position ==
        // size as the add cell. With 2 pictures, position 2 opens the sheet and position 0 or 1
        // removes that picture. With three pictures every tap removes one, and the adapter goes
        // back to mType 0, the mode used whenever fewer than three are held.
        gvPicture1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(liPhoto1.size() < 3){
                    if(position == liPhoto1.size()){
                        // pos is set before the sheet opens so the later result lands in this
                        // grid.
                        pos = 1;
                        ActionSheet();
                    }else {
                        liPhoto1.remove(position);
                        photo1Ad.refreshView(liPhoto1);
                    }
                }else {
                    liPhoto1.remove(position);
                    photo1Ad.setmType(0);
                    photo1Ad.refreshView(liPhoto1);
                }
            }
        });

        // Same tap rule as grid 1, applied to liPhoto2 with pos 2.
        gvPicture2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(liPhoto2.size() < 3){
                    if(position == liPhoto2.size()){
                        pos = 2;
                        ActionSheet();
                    }else {
                        liPhoto2.remove(position);
                        photo2Ad.refreshView(liPhoto2);
                    }
                }else {
                    liPhoto2.remove(position);
                    photo2Ad.setmType(0);
                    photo2Ad.refreshView(liPhoto2);
                }
            }
        });

        // Same tap rule as grid 1, applied to liPhoto3 with pos 3.
        gvPicture3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(liPhoto3.size() < 3){
                    if(position == liPhoto3.size()){
                        pos = 3;
                        ActionSheet();
                    }else {
                        liPhoto3.remove(position);
                        photo3Ad.refreshView(liPhoto3);
                    }
                }else {
                    liPhoto3.remove(position);
                    photo3Ad.setmType(0);
                    photo3Ad.refreshView(liPhoto3);
                }
            }
        });

        // Same tap rule as grid 1, applied to liPhoto4 with pos 4.
        gvPicture4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(liPhoto4.size() < 3){
                    if(position == liPhoto4.size()){
                        pos = 4;
                        ActionSheet();
                    }else {
                        liPhoto4.remove(position);
                        photo4Ad.refreshView(liPhoto4);
                    }
                }else {
                    liPhoto4.remove(position);
                    photo4Ad.setmType(0);
                    photo4Ad.refreshView(liPhoto4);
                }
            }
        });
    }

    /**
     * Shows the picture-source action sheet with this activity as its listener, so the chosen
     * button comes back through onClick(int).
     */
    public void ActionSheet(){
        ActionSheet.showSheet(mContext, this, null);
    }

    @Override
    public void success(String s) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }

    /**
     * Clears all four lists and the text fields and puts every adapter back into mType 0. id and
     * id_material are kept, so a later save still targets the same project and record.
     */
    private void empty(){
        liPhoto1.clear();
        photo1Ad.setmType(0);
        photo1Ad.refreshView(liPhoto1);
        liPhoto2.clear();
        photo2Ad.setmType(0);
        photo2Ad.refreshView(liPhoto2);
        liPhoto3.clear();
        photo3Ad.setmType(0);
        photo3Ad.refreshView(liPhoto3);
        liPhoto4.clear();
        photo4Ad.setmType(0);
        photo4Ad.refreshView(liPhoto4);
        txtDate.setText("");
        etMaterial.setText("");
        etMoide.setText("");
        etProducers.setText("");
    }

    @OnClick({R.id.view_simple_title_txt_right, R.id.btn_save, R.id.ll_date, R.id.btn_delete})
    @Override
    public void onViewClicked(View view) {
        // The base handler runs first for any views it handles itself.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.ll_date:
                dialogDate.show();
                break;
            // The title-bar right text clears the form via empty(), but only after the user
            // confirms the dialog.
            case R.id.view_simple_title_txt_right:
                new AlertDialog.Builder(mContext).setTitle("是否清空全部数据").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        empty();
                    }
                }).create().show();
                break;
            case R.id.btn_save://保存
                // Checks run in order and stop at the first failure with a toast: name, model,
                // producer, then each of the four grids, which must hold at least one picture. The
                // date is neither checked nor sent.
                if(TextUtils.isEmpty(etMaterial.getText().toString())){
                    ToastUtil.showShort("请输入材料名称");
                    return;
                }
                if(TextUtils.isEmpty(etMoide.getText().toString())){
                    ToastUtil.showShort("请输入材料型号");
                    return;
                }
                if(TextUtils.isEmpty(etProducers.getText().toString())){
                    ToastUtil.showShort("请输入生产单位");
                    return;
                }
                if(liPhoto1.size() == 0){
                    ToastUtil.showShort("请上传材料图片");
                    return;
                }
                if(liPhoto2.size() == 0){
                    ToastUtil.showShort("上传材料合格证");
                    return;
                }
                if(liPhoto3.size() == 0){
                    ToastUtil.showShort("上传材料出厂检验报告");
                    return;
                }
                if(liPhoto4.size() == 0){
                    ToastUtil.showShort("上传材料复检报告");
                    return;
                }
                // TreeMap keeps the parameters sorted by key. materialId "0" marks a new record,
                // and unit is always the same fixed value.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                // The user id here comes from the "userId" setting, while the edit-mode request in
                // initData uses getUserId_2().
                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                map.put("projectId", id);
                map.put("materialId", TextUtils.isEmpty(id_material) ? "0" : id_material);
                map.put("name", etMaterial.getText().toString());
                map.put("moide", etMoide.getText().toString());
                map.put("unit", "平方");
                map.put("producers", etProducers.getText().toString());
                // Each list goes out as a JSON array; every entry carries its image URL and its
                // grid type "1" to "4".
                map.put("picture1", GsonUtil.toJson(liPhoto1));
                map.put("picture2", GsonUtil.toJson(liPhoto2));
                map.put("picture3", GsonUtil.toJson(liPhoto3));
                map.put("picture4", GsonUtil.toJson(liPhoto4));
                // The progress dialog is shown before the request; success(String) and complete
                // both dismiss it.
                showDialog();
                mPresenter.GetAddProjectMaterial(map);
                break;
            case R.id.btn_delete:
                new AlertDialog.Builder(mContext).setTitle("是否删除").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 is the multi-picture reply started by onClick case 100. Each returned URL
        // becomes a Reslist typed with the grid number and is appended to the grid named by pos.
        // Setting the type after add still takes effect because the list holds the same object.
        if (requestCode == 202 && resultCode == RESULT_OK){
            listNow = data.getStringArrayListExtra("url");
            if(listNow != null){
                for(int i = 0; i < listNow.size(); i++){
                    ProjectMaterial.Reslist reslist = new ProjectMaterial.Reslist();
                    reslist.setImgURL(listNow.get(i));
                    switch (pos){
                        case 1:
                            liPhoto1.add(reslist);
                            reslist.setType("1");
                            break;
                        case 2:
                            liPhoto2.add(reslist);
                            reslist.setType("2");
                            break;
                        case 3:
                            liPhoto3.add(reslist);
                            reslist.setType("3");
                            break;
                        case 4:
                            liPhoto4.add(reslist);
                            reslist.setType("4");
                            break;
                    }
                }
            }
            // mType becomes 1 only when the list holds exactly three pictures, otherwise 0, and
            // the grid then redraws. This runs even when no URLs came back.
            switch (pos){
                case 1:
                    if(liPhoto1.size() == 3){
                        photo1Ad.setmType(1);
                    }else {
                        photo1Ad.setmType(0);
                    }
                    photo1Ad.refreshView(liPhoto1);
                    break;
                case 2:
                    if(liPhoto2.size() == 3){
                        photo2Ad.setmType(1);
                    }else {
                        photo2Ad.setmType(0);
                    }
                    photo2Ad.refreshView(liPhoto2);
                    break;
                case 3:
                    if(liPhoto3.size() == 3){
                        photo3Ad.setmType(1);
                    }else {
                        photo3Ad.setmType(0);
                    }
                    photo3Ad.refreshView(liPhoto3);
                    break;
                case 4:
                    if(liPhoto4.size() == 3){
                        photo4Ad.setmType(1);
                    }else {
                        photo4Ad.setmType(0);
                    }
                    photo4Ad.refreshView(liPhoto4);
                    break;
            }
        }

        // Request 102 is the single-picture reply started by onClick case 200. One URL under "url"
        // is appended to the grid named by pos, using the same three-picture mType rule.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            ProjectMaterial.Reslist reslist = new ProjectMaterial.Reslist();
            reslist.setImgURL(data.getStringExtra("url"));
            switch (pos){
                case 1:
                    reslist.setType("1");
                    liPhoto1.add(reslist);
                    if(liPhoto1.size() == 3){
                        photo1Ad.setmType(1);
                    }else {
                        photo1Ad.setmType(0);
                    }
                    photo1Ad.refreshView(liPhoto1);
                    break;
                case 2:
                    reslist.setType("2");
                    liPhoto2.add(reslist);
                    if(liPhoto2.size() == 3){
                        photo2Ad.setmType(1);
                    }else {
                        photo2Ad.setmType(0);
                    }
                    photo2Ad.refreshView(liPhoto2);
                    break;
                case 3:
                    reslist.setType("3");
                    liPhoto3.add(reslist);
                    if(liPhoto3.size() == 3){
                        photo3Ad.setmType(1);
                    }else {
                        photo3Ad.setmType(0);
                    }
                    photo3Ad.refreshView(liPhoto3);
                    break;
                case 4:
                    reslist.setType("4");
                    liPhoto4.add(reslist);
                    if(liPhoto4.size() == 3){
                        photo4Ad.setmType(1);
                    }else {
                        photo4Ad.setmType(0);
                    }
                    photo4Ad.refreshView(liPhoto4);
                    break;
            }
        }
    }

    /**
     * Builds the date dialog opened from the date row, preset to the current day; picking a date
     * writes it into txtDate as yyyy-MM-dd.
     */
    private void setDatePickerDialog() {
        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, calendar
                .get(Calendar.SECOND));
        int c_Year = calendar.get(Calendar.YEAR);
        int c_Month = calendar.get(Calendar.MONTH);
        int c_day = calendar.get(Calendar.DAY_OF_MONTH);
        dialogDate = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker dp, int year,
                                  int monthOfYear, int dayOfMonth) {
                String dateTime;
                // DatePicker months start at 0, so one is added, and a month or day below 10 gets
                // a leading zero: month index 2 with day 5 becomes yyyy-03-05.
                int monthOfYear2 = monthOfYear + 1;
                if (monthOfYear2 < 10) {
                    if (dayOfMonth < 10) {
                        dateTime = new StringBuffer().append(year).append("-").append("0").append(monthOfYear2)
                                .append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        dateTime = new StringBuffer().append(year).append("-").append("0").append(monthOfYear2)
                                .append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        dateTime = new StringBuffer().append(year).append("-").append(monthOfYear2)
                                .append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        dateTime = new StringBuffer().append(year).append("-").append(monthOfYear2)
                                .append("-").append(dayOfMonth).toString();
                    }
                }
                txtDate.setText(dateTime);
            }
        }, c_Year, c_Month, c_day);
        // In edit mode stop here, so the record's date written by initView stays. Otherwise
        // today's date is written in the same format.
        if (!TextUtils.isEmpty(id_material)) return;
        int monthOfYear2 = c_Month + 1;
        if (monthOfYear2 < 10) {
            if (c_day < 10) {
                dateTime = new StringBuffer().append(c_Year).append("-").append("0").append(monthOfYear2)
                        .append("-").append("0").append(c_day).toString();
            } else {
                dateTime = new StringBuffer().append(c_Year).append("-").append("0").append(monthOfYear2)
                        .append("-").append(c_day).toString();
            }
        } else {
            if (c_day < 10) {
                dateTime = new StringBuffer().append(c_Year).append("-").append(monthOfYear2)
                        .append("-").append("0").append(c_day).toString();
            } else {
                dateTime = new StringBuffer().append(c_Year).append("-").append(monthOfYear2)
                        .append("-").append(c_day).toString();
            }
        }
        txtDate.setText(dateTime);
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 100:
                // maxCount is the number of free slots in the grid named by pos: with 1 picture it
                // is 3 - 1 = 2. It stays 3 if pos matches no grid.
                int maxCount = 3;
                switch (pos){
                    case 1:
                        if(liPhoto1 != null){
                            maxCount = 3 - liPhoto1.size();
                        }
                        break;
                    case 2:
                        if(liPhoto2 != null){
                            maxCount = 3 - liPhoto2.size();
                        }
                        break;
                    case 3:
                        if(liPhoto3 != null){
                            maxCount = 3 - liPhoto3.size();
                        }
                        break;
                    case 4:
                        if(liPhoto4 != null){
                            maxCount = 3 - liPhoto4.size();
                        }
                        break;
                }
                Intent i = new Intent(mContext, PhotographAct.class);
                // whichButton 300 with request code 202 sends the reply to the multi-URL branch of
                // onActivityResult.
                i.putExtra("whichButton", 300);
                i.putExtra("is_add", true);
                i.putExtra("maxCount", maxCount);
                startActivityForResult(i, 202);
                break;
            case 200:
                Intent intent = new Intent(mContext, PhotographAct.class);
                // Passes 200 itself as whichButton; request code 102 sends the reply to the
                // single-URL branch of onActivityResult.
                intent.putExtra("whichButton", which);
                intent.putExtra("is_add", true);
                startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    public void success(ProjectMaterial data) {
        txtDate.setText(data.getUpdateTime());
        etMaterial.setText(data.getName());
        etMoide.setText(data.getModel());
        etProducers.setText(data.getProducers());

        liPhoto1.clear();
        liPhoto1.addAll(data.getPicture1());
        if(liPhoto1.size() == 3){
            photo1Ad.setmType(1);
        }else {
            photo1Ad.setmType(0);
        }
        photo1Ad.refreshView(liPhoto1);

        liPhoto2.clear();
        liPhoto2.addAll(data.getPicture2());
        if(liPhoto2.size() == 3){
            photo2Ad.setmType(1);
        }else {
            photo2Ad.setmType(0);
        }
        photo2Ad.refreshView(liPhoto2);

        liPhoto3.clear();
        liPhoto3.addAll(data.getPicture3());
        if(liPhoto3.size() == 3){
            photo3Ad.setmType(1);
        }else {
            photo3Ad.setmType(0);
        }
        photo3Ad.refreshView(liPhoto3);

        liPhoto4.clear();
        liPhoto4.addAll(data.getPicture4());
        if(liPhoto4.size() == 3){
            photo4Ad.setmType(1);
        }else {
            photo4Ad.setmType(0);
        }
        photo4Ad.refreshView(liPhoto4);
    }
}
