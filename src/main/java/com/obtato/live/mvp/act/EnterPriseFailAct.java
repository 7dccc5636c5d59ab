/*
 * Shows the remark explaining a rejected authentication and lets the user open the matching form
 * again. The "index" extra, from 1 to 5, picks the title, the source of the remark and the form
 * the button opens. For 1–3 the activity asks the presenter for one record of the matching list,
 * and the presenter's success callback puts that record's Remark into tvRemark. For 4 and 5 the
 * remark comes straight from the "remark" extra. Forms 1–3 are opened for a result, and an OK
 * result closes this screen as well.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.act.BuildAct;
import com.obtato.live.act.EnterPriseAct;
import com.obtato.live.act.MaterialAct;
import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.ProductBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.EnterPriseFailPresenter;
import com.obtato.live.mvp.viewmodel.IEnterPriseFailViewModel;
import com.obtato.live.util.ApiUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EnterPriseFailAct extends BaseAct<EnterPriseFailPresenter> implements IEnterPriseFailViewModel {

    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Defaults to 1, also when the extra is missing; a value outside 1–5 leaves the title and
     * remark unset, and the button then does nothing.
     */
    private int index = 1;

    @Override
    protected void initView() {
        // The click listener reads this field later, so the title and the form it opens always
        // match.
        index = getIntent().getIntExtra("index", 1);
        if (index == 1) {
            setTextTitle("企业认证");
            GetCompany();
        } else if (index == 2) {
            setTextTitle("建筑业企业资质认证");
            GetConstruction();
        } else if (index == 3) {
            setTextTitle("安全生产认证");
            GetProduct();
        } else if (index == 4) {
            setTextTitle("防水工证书认证");
            // No request is made for 4 and 5; the caller must supply the remark text.
            tvRemark.setText(getIntent().getStringExtra("remark"));
        } else if (index == 5) {
            setTextTitle("保险认证");
            tvRemark.setText(getIntent().getStringExtra("remark"));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1) {
                    Intent intent = new Intent(EnterPriseFailAct.this, EnterPriseAct.class);
                    intent.putExtra("type", 0);
                    // Request code 101 matches the check in onActivityResult, so finishing the
                    // form with RESULT_OK also closes this screen.
                    startActivityForResult(intent, 101);
                } else if (index == 2) {
                    Intent intent = new Intent(EnterPriseFailAct.this, BuildAct.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 101);
                } else if (index == 3) {
                    Intent intent = new Intent(EnterPriseFailAct.this, MaterialAct.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 101);
                } else if (index == 4) {
                    Intent intent = new Intent(EnterPriseFailAct.this, WaterProofAct.class);
                    // Started without a result, so this screen stays open after these two forms
                    // end.
                    startActivity(intent);
                } else if (index == 5) {
                    Intent intent = new Intent(EnterPriseFailAct.this, SafeAct.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_enter_prise_fail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getPresenter() {
        mPresenter = new EnterPriseFailPresenter(this, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the screen open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void GetCompany() {
        // TreeMap keeps the parameters in key order; the timestamp is the current time in
        // milliseconds, as a decimal string.
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", System.currentTimeMillis() + "");
        treeMap.put("systemuserid", getSystemUserId());
        treeMap.put("nodeId", 0 + "");
        treeMap.put("pageIndex", 1 + "");
        // pageIndex 1 with pageSize 1 asks for a single record, the one successCompany reads at
        // position 0.
        treeMap.put("pageSize", 1 + "");
        mPresenter.GetCompanyAuthenticationList(treeMap);
    }

    /**
     * Builds the same parameters as GetCompany, but sends them to the construction list request,
     * answered by successConsxtruction.
     */
    public void GetConstruction() {
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", System.currentTimeMillis() + "");
        treeMap.put("systemuserid", getSystemUserId());
        treeMap.put("nodeId", 0 + "");
        treeMap.put("pageIndex", 1 + "");
        treeMap.put("pageSize", 1 + "");
        mPresenter.GetConstructionAuthenticationList(treeMap);
    }

    /**
     * Builds the same parameters again for the product list request, answered by successProduct.
     */
    public void GetProduct() {
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", System.currentTimeMillis() + "");
        treeMap.put("systemuserid", getSystemUserId());
        treeMap.put("nodeId", 0 + "");
        treeMap.put("pageIndex", 1 + "");
        treeMap.put("pageSize", 1 + "");
        mPresenter.GetProductAuthenticationList(treeMap);
    }

    @Override
    public void successProduct(List<ProductBean.InfoBean> list) {
        // A null or empty list leaves tvRemark unchanged; otherwise only the first record's Remark
        // is shown.
        if (list != null && list.size() > 0) {
            tvRemark.setText(list.get(0).Remark);
        }
    }

    @Override
    public void successConsxtruction(List<ConstructionBean.InfoBean> list) {
        // Same rule as successProduct: only the first record is used, and an empty list changes
        // nothing.
        if (list != null && list.size() > 0) {
            tvRemark.setText(list.get(0).Remark);
        }
    }

    @Override
    public void successCompany(List<CompanyBean.InfoBean> list) {
        // Same rule again, for the company list requested by GetCompany.
        if (list != null && list.size() > 0) {
            tvRemark.setText(list.get(0).Remark);
        }
    }
}
