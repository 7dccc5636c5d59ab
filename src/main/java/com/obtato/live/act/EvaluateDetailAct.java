/*
 * Screen for publishing an evaluation of one enrolled person, team or other party, which the
 * launching intent passes under "obj". Every server call starts with loadSecret, whose reply
 * reaches getResult under TAG_SECRET. jsonScrect stores SECRET and then, depending on index, calls
 * template to fetch rating items or publish to send the evaluation. Template items land in
 * liTemplate, which the PublishRatAd list adapter shares, and the publish button is made visible
 * only after they load. The overall score comes from the radio group through sScore, and a
 * successful publish reply closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.PublishRatAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.TemplateBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评价
 */
public class EvaluateDetailAct extends YiBaseAct implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tags passed to sendRequest so that getResult can tell the publish reply from the template
     * reply.
     */
    private String TAG_PUBLISH_RAT_ACT = "TAG_PUBLISH_RAT_ACT";
    private String TAG_PUBLISH_RAT_TEMPLATE_ACT = "TAG_PUBLISH_RAT_TEMPLATE_ACT";

    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.txt_credent)
    TextView txtCredent;
    @Bind(R.id.txt_insure)
    TextView txtInsure;
    @Bind(R.id.txt_credit)
    TextView txtCredit;
    @Bind(R.id.radio_rat1)
    RadioButton radioRat1;
    @Bind(R.id.radio_rat2)
    RadioButton radioRat2;
    @Bind(R.id.radio_rat3)
    RadioButton radioRat3;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.ed_publish)
    MyEditText edPublish;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.ll_user)
    LinearLayout llUser;

    /**
     * Read from the intent in initView and dereferenced there without a check, so the launching
     * intent must carry "obj". Its getType picks the labels, the detail screen, the ptype and the
     * endpoint.
     */
    private EnlistAllBean.InfoBean infoBean;
    /**
     * Same list instance the adapter was given; jsonTemplate appends to it and publish walks it to
     * build scoringlist.
     */
    private List<TemplateBean.InfoBean> liTemplate = new ArrayList<>();
    private PublishRatAd publishRatAd;
    private String userId;
    private String sScore = "1";
    private String projecttypeid;
    private String type;
    /**
     * Read by jsonScrect after each secret reply: 1 sends template, and any other value sends
     * publish. It is set just before every loadSecret call.
     */
    private int index = 1;  //1 load template, 2 publish
    @Override
    protected int getLayoutId() {
        return R.layout.act_evaluate_detail;
    }
    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        type = getIntent().getStringExtra("type");
        projecttypeid = getIntent().getStringExtra("projecttypeid");
        infoBean = (EnlistAllBean.InfoBean) getIntent().getSerializableExtra("obj");
        initHead(this);
        setTextTitle("发布评价");
        // Type 1 is labelled as an individual and shows the person's name. Every other type is
        // shown as a team with the team name, including those that publish sends to the company
        // endpoint.
        if (infoBean.getType() == 1) {
            txtName.setText("姓名：" + infoBean.getName());
            tvType.setText("个人");
        } else {
            txtName.setText("军团名：" + infoBean.getTeamName());
            tvType.setText("军团");
        }
        txtPhone.setText("手机：" + infoBean.getPhone());
        // Only a positive certificate or insurance count shows 有; zero or a negative count shows
        // 无.
        if (infoBean.getCertificateNumber() > 0) {
            txtCredent.setText("有");
        } else {
            txtCredent.setText("无");
        }
        if (infoBean.getInsuranceNumber() > 0) {
            txtInsure.setText("有");
        } else {
            txtInsure.setText("无");
        }
        txtCredit.setText("信用分:" + infoBean.getUserCredit());
        ImageLoader.loadCircleImage(this, iv, infoBean.getImage());
        // Score and checked radio are reset together so the default matches the first option,
        // which onCheckedChanged also maps to "1".
        sScore = "1";
        radioRat1.setChecked(true);
    }
    @Override
    protected void initListener() {
        super.initListener();
        btnPublish.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the person detail screen, and any other type opens the enlist work
                // detail, which also receives the enrollment id. Both pass the user id as
                // "workId", turned into a string by concatenation.
                if (infoBean.getType() == 1) {
                    Intent intent = new Intent(mContext, PersonDetailAct.class);
                    intent.putExtra("workId", "" + infoBean.getUserId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, EnlistWorkDetailAct.class);
                    intent.putExtra("workId", "" + infoBean.getUserId());
                    intent.putExtra("id", "" + infoBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        // The adapter holds liTemplate itself, so items added later show up in the list after
        // refreshView.
        publishRatAd = new PublishRatAd(this, liTemplate);
        lv.setAdapter(publishRatAd);
        index = 1;
        loadSecret();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While no template items have loaded, any click that reaches here retries the template
        // load instead of publishing. Because the publish button becomes visible only after a
        // successful load, this path runs when the first load failed or returned no items.
        if (liTemplate.size() == 0) {
            index = 1;
            loadSecret();
            return;
        }
        if (v.getId() == R.id.btn_publish) {
            // The blank check uses the trimmed text, but publish sends the untrimmed remark.
            if (TextUtils.isEmpty(edPublish.getText().toString().trim())) {
                ToastUtil.showShort("请输入评价内容");
                return;
            }
            if (TextUtils.isEmpty(sScore)) {
                ToastUtil.showShort("请选择整体评价");
                return;
            }
            // Publishing waits for a fresh secret: index 2 makes jsonScrect call publish once the
            // secret arrives.
            index = 2;
            loadSecret();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the three radios to the score strings 1, 0 and -1; any other id leaves sScore
        // unchanged.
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

    public void publish() {
        // TreeMap keeps the keys in sorted order, so the parameters reach toSignJson in a fixed
        // order. The sign is computed over all other entries, secret included, and is added last
        // so it is not part of its own input.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("enrollid", "" + infoBean.getId());
        map.put("score", sScore);
        map.put("remark", edPublish.getText().toString());
        String scoringList = "";
        try {
            // Builds one object per template item holding its id and its touch count as a string.
            // For example, two items touched 3 and 0 times give an array whose value fields are
            // "3" and "0". If building fails, scoringlist is sent as an empty string.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < liTemplate.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", liTemplate.get(i).getId());
                jsonObject.put("value", "" + liTemplate.get(i).getTouchCount());
                jsonArray.put(jsonObject);
            }
            scoringList=jsonArray.toString();
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
        map.put("scoringlist", scoringList);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        // Type 1 posts to the user endpoint, 2 to the team endpoint, and any other value to the
        // company endpoint, all under the same tag.
        if (infoBean.getType() == 1) {
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_TO_USET, map, NetLinkerMethod.POST);
        } else if(infoBean.getType() == 2){
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_TO_TEAM, map, NetLinkerMethod.POST);
        }else {
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_TO_COMPANY, map, NetLinkerMethod.POST);
        }
    }
    public void template() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        // Concatenation turns a missing "type" or "projecttypeid" extra into the string "null"
        // rather than failing.
        map.put("type", "" + type);
        map.put("projecttypeid", "" + projecttypeid);
        // ptype follows the same three-way split on infoBean type as publish: 1 gives 2, 2 gives
        // 3, and anything else gives 4.
        if (infoBean.getType() == 1) {
            map.put("ptype", "2");
        } else if(infoBean.getType() == 2){
            map.put("ptype", "3");
        }else {
            map.put("ptype", "4");
        }
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_PUBLISH_RAT_TEMPLATE_ACT, ApiUtil.URL_EVALUATE_TEMPLATE, map, NetLinkerMethod.POST);
    }
    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        super.getResult(isSuccess, tag, result);
        // Failed requests and null bodies go only to the base class and are otherwise ignored
        // here.
        if (isSuccess && result != null) {
            if (TAG_PUBLISH_RAT_ACT.equals(tag)) {
                jsonPublish(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_PUBLISH_RAT_TEMPLATE_ACT.equals(tag)) {
                jsonTemplate(result);
            }
        }
    }

    public void jsonPublish(String reuslt) {
        try {
            UserStateBeanS userStateBean = GsonUtil.toObj(reuslt, UserStateBeanS.class);
            ToastUtil.showShort(userStateBean.getMsg());
            // The server message is toasted whatever the code; only code 1 closes the screen.
            if (userStateBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTemplate(String reuslt) {
        try {
            TemplateBean templateBean = GsonUtil.toObj(reuslt, TemplateBean.class);
            if (templateBean.getCode() == 1) {
                // Appends rather than replaces; the reload in onClick runs only while the list is
                // empty, so it does not duplicate items.
                liTemplate.addAll(templateBean.getInfo());
                publishRatAd.refreshView(liTemplate);
                btnPublish.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showShort(templateBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void jsonScrect(String reuslt) {
        try {
            // SECRET is a shared field used to sign the next request. A parse failure here ends
            // the chain, so neither template nor publish is sent.
            SECRET = GsonUtil.toObj(reuslt, SecrctBean.class).getInfo();
            if (index == 1) {
                template();
            } else {
                publish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
