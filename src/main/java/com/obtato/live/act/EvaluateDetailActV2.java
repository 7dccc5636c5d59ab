/*
 * Older evaluation screen, marked deprecated, that looks up its views by hand instead of through
 * ButterKnife. On start and on each publish click it fetches the secret. The secret reply always
 * leads to a template request with a fixed id and type, and the remark in that reply is shown in
 * txtPublish.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EvaluateDetailBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.TemplateBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class EvaluateDetailActV2 extends YiBaseAct implements RadioGroup.OnCheckedChangeListener {
    private String TAG_EVALUATE_DETAIL_ACT = "TAG_EVALUATE_DETAIL_ACT";

    private Button btnPublish;
    private TextView txtPublish;
    private MyEditText edPublish;
    private RadioGroup radioGroup;
    private List<TemplateBean.InfoBean> liTemplate = new ArrayList<>();
    private String userId, workId;
    private String sScore;
    private int index = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_evaluate_detail;
    }
    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        initHead(this);
        setTextTitle("发布评价");
        // Views come from the same evaluation layout as EvaluateDetailAct, and each cast fails if
        // the widget at that id has a different type.
        btnPublish = (Button) findViewById(R.id.btn_publish);
        edPublish = (MyEditText) findViewById(R.id.ed_publish);
        txtPublish = (TextView) findViewById(R.id.txt_publish);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
    }
    @Override
    protected void initListener() {
        super.initListener();
        btnPublish.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }
    @Override
    protected void initData() {
        super.initData();
        index = 1;
        loadSecret();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the publish button starts a new secret fetch; other clicks are left to the base
        // class.
        if (v.getId() == R.id.btn_publish) {
            index = 2;
            loadSecret();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Same mapping as in EvaluateDetailAct: 1, 0 and -1 for the three radios. sScore has no
        // default here, so it stays null until a radio is chosen.
        switch (i) {
            case R.id.radio_rat1:
                sScore = "1";
                break;
            case R.id.radio_rat2:
                sScore = "0";
                break;
            case R.id.radio_rat3:
                sScore = "-1";
                break;
            default:
                break;
        }
    }

    public void template() {
        // Unlike the newer screen, id and type are fixed at "2" and "1", and no ptype or
        // projecttypeid is sent. Signing follows the same sorted-map scheme, with the sign added
        // last.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", "2");
        map.put("type", "1");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_EVALUATE_DETAIL_ACT, ApiUtil.URL_EVALUATE_TEMPLATE, map, NetLinkerMethod.POST);
    }
    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        super.getResult(isSuccess, tag, result);
        // Only successful replies with a body are handled, and the template reply arrives under
        // this class's own tag.
        if (isSuccess && result != null) {
             if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_EVALUATE_DETAIL_ACT.equals(tag)) {
                 jsonTemplate(result);
            }
        }
    }

    public void jsonTemplate(String reuslt) {
        try {
            EvaluateDetailBean evaluateDetailBean = GsonUtil.toObj(reuslt, EvaluateDetailBean.class);
             // A reply without info throws here and is caught, leaving the text unchanged.
             txtPublish.setText(evaluateDetailBean.getInfo().getRemark());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void jsonScrect(String reuslt) {
        try {
            // Stores the secret for signing and requests the template straight away.
            SECRET = GsonUtil.toObj(reuslt, SecrctBean.class).getInfo();
            template();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
