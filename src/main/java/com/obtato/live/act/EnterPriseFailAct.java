/*
 * Shows why one of five certification applications was rejected and lets the user resubmit it. The
 * "index" extra picks the kind. For 1 to 3 the screen fetches a secret, then requests the matching
 * record and shows its Remark; for 4 and 5 the text arrives in the "remark" extra. Replies come
 * back through getResult, which routes each one by tag to its parser. SECRET must be set by
 * jsonScrect before any record request is signed. The next button opens the matching application
 * screen, and for 1 to 3 this screen closes once that screen reports success.
 */
package com.obtato.live.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.ProductBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

public class EnterPriseFailAct extends YiBaseAct {

    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Read from saved config in initView and sent as systemuserid; it is an empty string when
     * nothing is stored.
     */
    private String userId;
    private String TAG_GET_COMPANY = "TAG_GET_COMPANY";
    private String TAG_GET_CONSTRUCTION = "TAG_GET_CONSTRUCTION";
    private String TAG_GET_PRODUCT = "TAG_GET_PRODUCT";
    /**
     * Certification kind chosen by the caller; it drives the title, the data source and the button
     * target, and a value outside 1 to 5 leaves the title unset and the button doing nothing.
     */
    private int index = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_enter_prise_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        userId = SpUtils.getStringConfig("userId", "");
        // Falls back to 1 when the caller passes no "index" extra, so a bare launch behaves as the
        // company case.
        index = getIntent().getIntExtra("index", 1);
        if (index == 1) {
            setTextTitle("企业认证");
            // For 1 to 3 the remark loads in two hops: the secret reply comes first, then
            // jsonScrect sends the record request for this index.
            loadSecret();
        } else if (index == 2) {
            setTextTitle("建筑业企业资质认证");
            loadSecret();
        } else if (index == 3) {
            setTextTitle("安全生产认证");
            loadSecret();
        } else if (index == 4) {
            setTextTitle("防水工证书认证");
            // Kinds 4 and 5 fetch nothing, so the caller must pass the rejection text as "remark".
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
                    // Resubmission opens with type 0 and request code 101; onActivityResult closes
                    // this screen only when that screen returns RESULT_OK for 101.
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
                    // Kinds 4 and 5 use a plain start, so this screen stays on the back stack
                    // after resubmitting.
                    startActivity(intent);
                } else if (index == 5) {
                    Intent intent = new Intent(EnterPriseFailAct.this, SafeAct.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public void GetCompany() {

        // TreeMap keeps its keys sorted, so the map handed to toSignJson iterates in the same key
        // order on every call, whatever order the entries were added in.
        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("key", ApiUtil.KEY);
        stringMap.put("timestamp", "" + System.currentTimeMillis());
        stringMap.put("systemuserid", userId);
        stringMap.put("nodeId", "0");
        stringMap.put("pageIndex", "1");
        // pageIndex 1 with pageSize 1 asks for a single record, and jsonCompany reads only element
        // 0.
        stringMap.put("pageSize", "1");
        stringMap.put("secret", SECRET);
        // The sign covers every entry put so far, including secret, and is added last so it does
        // not cover itself; SECRET must already hold the value from jsonScrect.
        stringMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(stringMap)));

        sendRequest(TAG_GET_COMPANY, ApiUtil.URL_GET_COMPANY, stringMap, NetLinkerMethod.POST);
    }

    /**
     * Builds the same signed request as GetCompany; only the tag and URL differ, and GetProduct
     * follows the same pattern.
     */
    public void GetConstruction() {

        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("key", ApiUtil.KEY);
        stringMap.put("timestamp", "" + System.currentTimeMillis());
        stringMap.put("systemuserid", userId);
        stringMap.put("nodeId", "0");
        stringMap.put("pageIndex", "1");
        stringMap.put("pageSize", "1");
        stringMap.put("secret", SECRET);
        stringMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(stringMap)));

        sendRequest(TAG_GET_CONSTRUCTION, ApiUtil.URL_GET_CONSTRUCTION, stringMap, NetLinkerMethod.POST);
    }

    public void GetProduct() {

        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("key", ApiUtil.KEY);
        stringMap.put("timestamp", "" + System.currentTimeMillis());
        stringMap.put("systemuserid", userId);
        stringMap.put("nodeId", "0");
        stringMap.put("pageIndex", "1");
        stringMap.put("pageSize", "1");
        stringMap.put("secret", SECRET);
        stringMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(stringMap)));

        sendRequest(TAG_GET_PRODUCT, ApiUtil.URL_GET_PRODUCT, stringMap, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String tag, String result) {
        super.getResult(isOk, tag, result);
        // Failed or empty replies are dropped here, so a failed secret request leaves the remark
        // as laid out and shows no message from this class.
        if (isOk && result != null) {
            if (TAG_SECRET.equals(tag)) {// 获取秘钥
                jsonScrect(result);
            } else if (TAG_GET_COMPANY.equals(tag)) {
                jsonCompany(result);
            } else if (TAG_GET_CONSTRUCTION.equals(tag)) {
                jsonConstruction(result);
            } else if (TAG_GET_PRODUCT.equals(tag)) {
                jsonProduct(result);
            }
        }
    }

    public void jsonCompany(String result) {
        try {
            CompanyBean bean = GsonUtil.toObj(result, CompanyBean.class);
            // Code 1 means success, and an empty or null info list leaves the label unchanged; any
            // other code shows the server's msg as a toast.
            if (bean.getCode() == 1) {
                if (bean.getInfo() != null && bean.getInfo().size() > 0) {
                    tvRemark.setText(bean.getInfo().get(0).Remark);
                }
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jsonConstruction(String result) {
        try {
            ConstructionBean bean = GsonUtil.toObj(result, ConstructionBean.class);
            if (bean.getCode() == 1) {
                if (bean.getInfo() != null && bean.getInfo().size() > 0) {
                    tvRemark.setText(bean.getInfo().get(0).Remark);
                }
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jsonProduct(String result) {
        try {
            ProductBean bean = GsonUtil.toObj(result, ProductBean.class);
            if (bean.getCode() == 1) {
                if (bean.getInfo() != null && bean.getInfo().size() > 0) {
                    tvRemark.setText(bean.getInfo().get(0).Remark);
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
            // Stored before the follow-up request because GetCompany, GetConstruction and
            // GetProduct all sign with SECRET.
            SECRET = bean.getInfo();
            // Only kinds 1 to 3 call loadSecret. For example, index 2 leads to GetConstruction,
            // its TAG_GET_CONSTRUCTION reply goes to jsonConstruction, and that sets the remark.
            if (index == 1) {
                GetCompany();
            } else if (index == 2) {
                GetConstruction();
            } else if (index == 3) {
                GetProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
