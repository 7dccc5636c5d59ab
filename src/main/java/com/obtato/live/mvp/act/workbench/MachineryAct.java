/*
 * Displays the details of one machinery item of a project. initView reads the project and
 * machinery ids from the launching intent and wires up the photo grid. initData puts the ids,
 * together with key, timestamp and user id, into a sorted map and asks AddMachineryPresenter for
 * the details. The presenter answers through success(ProjectTool), which fills the text fields,
 * reloads the shared photo list and shows the remark only when there is one. Tapping a photo opens
 * ImageAct on the full list of photo URLs, starting at the tapped position.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.act.ImageAct;
import com.obtato.live.mvp.adapter.MachineryPhotoAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.presenter.workbench.AddMachineryPresenter;
import com.obtato.live.mvp.viewmodel.workbench.IAddMachineryViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 机械
 */
public class MachineryAct extends BaseAct<AddMachineryPresenter> implements IAddMachineryViewModel {
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;

    @Bind(R.id.et_name)
    MyEditText etName; // 设备名称
    @Bind(R.id.et_brand)
    MyEditText etBrand; // 品牌
    @Bind(R.id.et_power)
    MyEditText etPower; // 功率
    @Bind(R.id.tv_voltage)
    TextView tvVoltage; // 电压
    @Bind(R.id.et_specification_type)
    MyEditText etSpecificationType; // 规格型号
    @Bind(R.id.tv_source_str)
    TextView tvSourceStr; //资源来源
    @Bind(R.id.ed_number)
    MyEditText edNumber; // 数量
    @Bind(R.id.ed_unit_price)
    TextView edUnitPrice; // 单价
    @Bind(R.id.gv_picture1)
    MyGridView gvPicture1;
    @Bind(R.id.ed_proposal)
    MyEditText edProposal;

    private String id;
    private String id_machinery;
    private MachineryPhotoAd photo1Ad;
    /**
     * This list is passed to the adapter and read by the click handler at tap time; success clears
     * and refills this same list instead of replacing it.
     */
    private List<ProjectTool.Reslist> liPhoto1 = new ArrayList<>();

    @Override
    protected void getPresenter() {
        mPresenter = new AddMachineryPresenter(this, this);
    }

    @Override
    protected void initView() {
        // initData reads this field, so it must be set before initData runs.
        id = getIntent().getStringExtra("id"); // 项目id
        id_machinery = getIntent().getStringExtra("id_machinery"); // 机械id
        setTextTitle("机具详情");

        photo1Ad = new MachineryPhotoAd(this, liPhoto1);
        photo1Ad.setIs(true);
        gvPicture1.setAdapter(photo1Ad);
        gvPicture1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                Intent intent = new Intent(mContext, ImageAct.class);
                ArrayList<String> urlList = new ArrayList<>();
                // URLs are collected in grid order, so the tapped position points to the same
                // photo in ImageAct; with three photos, tapping the second one passes current 1.
                for (int i = 0; i < liPhoto1.size(); i++) {
                    urlList.add(liPhoto1.get(i).getImgURL());
                }
                intent.putExtra("list", urlList);
                intent.putExtra("current", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        long timeMillis = System.currentTimeMillis();
        map.put("timestamp", "" + timeMillis);
        map.put("systemuserid", getSystemUserId());
        // String concatenation turns a missing extra into the text "null" rather than a null
        // value.
        map.put("projectId", "" + id); // 项目id
        map.put("id", "" + id_machinery); // 机械id
        mPresenter.GetProjectToolDetails(map);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_machinery;
    }

    @Override
    public void success(String msg) {
        // This result hides the dialog and then closes the screen; complete below only hides the
        // dialog.
        dismissDialog();
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }

    @Override
    public void success(ProjectTool projectTool) {
        dismissDialog();
        etName.setText(projectTool.getName()); // 设备名称
        etBrand.setText(projectTool.getBrand()); // 品牌
        etPower.setText(projectTool.getPower()); // 功率

        tvVoltage.setText(projectTool.getVoltage()); // 电压
        etSpecificationType.setText(projectTool.getSpecificationType()); // 规格型号
        tvSourceStr.setText(projectTool.getSourceStr()); // 资源来源

        edNumber.setText(projectTool.getNumber());// 数量
        edUnitPrice.setText(projectTool.getUnitPrice()); //单价

        liPhoto1.clear();
        liPhoto1.addAll(projectTool.getPicture());
        // Exactly three photos select type 1; any other count, such as 0, 2 or 4, selects type 0.
        if (liPhoto1.size() == 3) {
            photo1Ad.setmType(1);
        } else {
            photo1Ad.setmType(0);
        }
        photo1Ad.refreshView(liPhoto1);

        // isEmpty also treats a null remark as empty, so the field is hidden in both cases.
        if (TextUtils.isEmpty(projectTool.getRemark())) {
            edProposal.setVisibility(View.GONE);
        } else {
            edProposal.setVisibility(View.VISIBLE);
            edProposal.setText(projectTool.getRemark());
        }
    }
}
