/*
 * Shows the details of one material record. initView reads the project and material ids from the
 * intent and gives each of the four grids its own photo adapter over its own list. initData asks
 * the presenter for the details, and success(ProjectMaterial) fills the text fields and refreshes
 * every grid from the matching picture list. The presenter can also answer through
 * success(String), which closes the screen, or complete(String), which only hides the dialog.
 */
package com.obtato.live.mvp.act.workbench;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.ProjectMaterialPhotoAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.presenter.workbench.AddMaterialPresenter;
import com.obtato.live.mvp.viewmodel.workbench.IAddMaterialViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 材料详情
 */

public class MaterialAct extends BaseAct<AddMaterialPresenter> implements IAddMaterialViewModel {
    @Bind(R.id.et_moide)
    MyEditText etMoide;
    @Bind(R.id.gv_picture1)
    MyGridView gvPicture1;
    @Bind(R.id.gv_picture2)
    MyGridView gvPicture2;
    @Bind(R.id.gv_picture3)
    MyGridView gvPicture3;
    @Bind(R.id.gv_picture4)
    MyGridView gvPicture4;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.et_material)
    MyEditText etMaterial;
    @Bind(R.id.et_producers)
    MyEditText etProducers;
    @Bind(R.id.ll_date)
    LinearLayout llDate;

    /**
     * Each adapter wraps the list with the same number, and success(ProjectMaterial) refills that
     * same list instance before refreshing the adapter.
     */
    private ProjectMaterialPhotoAd photo1Ad;
    private ProjectMaterialPhotoAd photo2Ad;
    private ProjectMaterialPhotoAd photo3Ad;
    private ProjectMaterialPhotoAd photo4Ad;
    private List<ProjectMaterial.Reslist> liPhoto1 = new ArrayList<>();
    private List<ProjectMaterial.Reslist> liPhoto2 = new ArrayList<>();
    private List<ProjectMaterial.Reslist> liPhoto3 = new ArrayList<>();
    private List<ProjectMaterial.Reslist> liPhoto4 = new ArrayList<>();

    /**
     * id is the project id and id_material the record to show. Both come from intent extras and
     * are null when an extra is missing.
     */
    private String id, id_material;

    @Override
    protected void getPresenter() {
        mPresenter = new AddMaterialPresenter(this, this);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        id_material = getIntent().getStringExtra("id_material");
        setTextTitle("材料详情");

        photo1Ad = new ProjectMaterialPhotoAd(this, liPhoto1);
        photo1Ad.setIs(true);
        gvPicture1.setAdapter(photo1Ad);

        photo2Ad = new ProjectMaterialPhotoAd(this, liPhoto2);
        photo2Ad.setIs(true);
        gvPicture2.setAdapter(photo2Ad);

        photo3Ad = new ProjectMaterialPhotoAd(this, liPhoto3);
        photo3Ad.setIs(true);
        gvPicture3.setAdapter(photo3Ad);

        photo4Ad = new ProjectMaterialPhotoAd(this, liPhoto4);
        photo4Ad.setIs(true);
        gvPicture4.setAdapter(photo4Ad);
    }

    @Override
    protected void initData() {
        Map params = new TreeMap();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", getSystemUserId());
        // A null id is sent as the text "null" because of the string concatenation.
        params.put("id", id_material + "");
        params.put("projectId", id + "");
        // The answer arrives in success(ProjectMaterial), which fills the screen.
        mPresenter.GetProjectMaterialDetails(params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        gvPicture1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        gvPicture2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        gvPicture3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        gvPicture4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_material_details;
    }


    @Override
    public void success(String data) {
        // The dialog is dismissed before finish closes the screen and returns to the previous one.
        dismissDialog();
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }

    /**
     * Every grid goes through the same steps: clear its list, copy in the matching picture list,
     * pick a mode from the size, then refresh. Each picture list must be non-null, because
     * ArrayList.addAll throws NullPointerException on null.
     */
    @Override
    public void success(ProjectMaterial data) {
        etMaterial.setText(data.getName());
        etMoide.setText(data.getModel());
        etProducers.setText(data.getProducers());

        liPhoto1.clear();
        liPhoto1.addAll(data.getPicture1());
        // Exactly three pictures select mode 1; any other count, such as 0, 2 or 4, selects mode
        // 0.
        if (liPhoto1.size() == 3) {
            photo1Ad.setmType(1);
        } else {
            photo1Ad.setmType(0);
        }
        photo1Ad.refreshView(liPhoto1);

        liPhoto2.clear();
        liPhoto2.addAll(data.getPicture2());
        if (liPhoto2.size() == 3) {
            photo2Ad.setmType(1);
        } else {
            photo2Ad.setmType(0);
        }
        photo2Ad.refreshView(liPhoto2);

        liPhoto3.clear();
        liPhoto3.addAll(data.getPicture3());
        if (liPhoto3.size() == 3) {
            photo3Ad.setmType(1);
        } else {
            photo3Ad.setmType(0);
        }
        photo3Ad.refreshView(liPhoto3);

        liPhoto4.clear();
        liPhoto4.addAll(data.getPicture4());
        if (liPhoto4.size() == 3) {
            photo4Ad.setmType(1);
        } else {
            photo4Ad.setmType(0);
        }
        photo4Ad.refreshView(liPhoto4);
    }

}
