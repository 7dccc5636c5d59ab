/*
 * Lets the user rate a job: it shows the job passed in the intent, loads scoring template items
 * into a list adapter, and sends an overall score, a text remark and a count for each item to the
 * server. Each server call is preceded by a fresh secret request. The index field records whether
 * the template load or the publish should follow when the secret arrives, and getResult routes
 * each response by its tag. A successful publish closes the screen.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.PublishRatAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.RecruitMakeBean;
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

public class PublishRatAct extends YiBaseAct implements RadioGroup.OnCheckedChangeListener {
    /**
     * The two tags are compared in getResult to tell a publish response from a template response.
     */
    private String TAG_PUBLISH_RAT_ACT = "TAG_PUBLISH_RAT_ACT";
    private String TAG_PUBLISH_RAT_TEMPLATE_ACT = "TAG_PUBLISH_RAT_TEMPLATE_ACT";
    private String userId;//用户id
    private PublishRatAd publishRatAd;
    /**
     * Shared by the adapter and publish: jsonTemplate appends server items here, and publish reads
     * each item's id and getTouchCount from it.
     */
    private List<TemplateBean.InfoBean> liTemplate = new ArrayList<>();
    private Button btnPublish;
    private MyEditText edPublish;
    private RadioGroup radioGroup;
    private ImageView iv;
    private TextView txtTitle, txtArea, txtDate, txtLocation, num;
    private ListView lv;
    private String workId;
    private RecruitMakeBean.InfoBean infoBean;
    private String type;


    private String sScore = "1";//最终评分1好评0中评-1差评

    /**
     * 1 makes the next secret response load the templates and 2 makes it publish; it is set right
     * before every loadSecret call.
     */
    private int index = 1;//为了解决secrct


    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_rat;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        type = getIntent().getStringExtra("type");
        // The "obj" extra must always be supplied, because the lines below read infoBean at once
        // and would throw on null.
        infoBean = (RecruitMakeBean.InfoBean) getIntent().getSerializableExtra("obj");

        initHead(PublishRatAct.this);
        setTextTitle("发布评价");
        btnPublish = (Button) findViewById(R.id.btn_publish);
        edPublish = (MyEditText) findViewById(R.id.ed_publish);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        iv = (ImageView) findViewById(R.id.iv);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtArea = (TextView) findViewById(R.id.txt_area);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        num = (TextView) findViewById(R.id.txt_num);
        lv = (ListView) findViewById(R.id.lv);


        ImageLoader.loadRoundImage(PublishRatAct.this, iv, infoBean.getMainPicture(), null, 5);
        txtTitle.setText(infoBean.getName());
        txtArea.setText("项目类别:" + infoBean.getCategoryName());
        txtDate.setText("施工部位:" + infoBean.getPositionName());
        num.setText("开工日期:" + infoBean.getStartDate());
        txtLocation.setText(infoBean.getAddress());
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
        publishRatAd = new PublishRatAd(PublishRatAct.this, liTemplate);
        lv.setAdapter(publishRatAd);

        // Starts the chain loadSecret, then jsonScrect, then template, then jsonTemplate, which
        // fills the list and shows the publish button.
        index = 1;
        loadSecret();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While no template items are loaded, any click retries the template load and is otherwise
        // ignored, for example after the first load returned a code other than 1.
        if (liTemplate.size() == 0) {
            index = 1;
            loadSecret();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_publish:
                if (TextUtils.isEmpty(edPublish.getText().toString().trim())) {
                    ToastUtil.showShort("请输入评价内容");
                    return;
                }
                if (TextUtils.isEmpty(sScore)) {
                    ToastUtil.showShort("请对整体评价");
                    return;
                }
                // Publishing waits for a new secret; jsonScrect then calls publish because index
                // is 2.
                index = 2;
                loadSecret();
                break;

            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id outside the three radio buttons leaves the previous score unchanged.
        switch (checkedId) {
            case R.id.radio_rat1:
                sScore = "1";
                break;
            case R.id.radio_rat2:
                sScore = "0";
                break;
            case R.id.radio_rat3:
                sScore = "-1";
                break;
        }
    }

    public void publish() {
        // A TreeMap keeps the keys sorted, so toSignJson sees them in a fixed order. The sign is
        // computed over every entry put before it, secret included.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("score", sScore);
        map.put("enrollid", infoBean.getEnrollid() + "");
        map.put("remark", edPublish.getText().toString());


        String sJsonArray = "";
        try {
            JSONArray dataArray = new JSONArray();

            // Two items with ids 5 and 8 and touch counts 3 and 0 give two objects, with values
            // "3" and "0", in list order.
            for (int i = 0; i < liTemplate.size(); i++) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("id", liTemplate.get(i).getId());
                dataJson.put("value", liTemplate.get(i).getTouchCount() + "");
                dataArray.put(dataJson);
            }
            sJsonArray = dataArray.toString();
        } catch (JSONException e) {
            e.fillInStackTrace();
        }

        map.put("scoringlist", sJsonArray);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        // Enroll type 1 posts to the user endpoint and 2 to the team endpoint. Any other value
        // goes to the company endpoint.
        if (infoBean.getEnrollType() == 1) {
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_BY_USET, map, NetLinkerMethod.POST);
        } else if (infoBean.getEnrollType() == 2) {
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_BY_USET_TEAM, map, NetLinkerMethod.POST);
        } else {
            sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_BY_COMPANY, map, NetLinkerMethod.POST);
        }

    }


    public void template() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", infoBean.getType() + "");
        map.put("projecttypeid", infoBean.getProjectTypeId() + "");
        map.put("ptype", "1");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_PUBLISH_RAT_TEMPLATE_ACT, ApiUtil.URL_EVALUATE_TEMPLATE, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuc, String tag, String message) {
        super.getResult(isSuc, tag, message);
        // Failed or empty responses are not handled beyond the superclass, so no toast is shown
        // here.
        if (isSuc && message != null) {
            if (TAG_PUBLISH_RAT_ACT.equals(tag)) {
                jsonPublish(message);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(message);
            } else if (TAG_PUBLISH_RAT_TEMPLATE_ACT.equals(tag)) {
                jsonTemplate(message);
            }
        }
    }

    public void jsonPublish(String message) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(message, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // The server message is shown whatever the code is, and only code 1 closes the screen.
            if (bean.getCode() == 1) {
                PublishRatAct.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTemplate(String message) {
        try {
            TemplateBean bean = GsonUtil.toObj(message, TemplateBean.class);
            if (bean.getCode() == 1) {
                // Items are appended, not replaced, and the publish button is made visible once
                // templates arrive.
                liTemplate.addAll(bean.getInfo());
                publishRatAd.refreshView(liTemplate);
                btnPublish.setVisibility(View.VISIBLE);

            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String message) {
        try {
            SecrctBean bean = GsonUtil.toObj(message, SecrctBean.class);
            // The secret is stored in the inherited SECRET field, which the signing in template
            // and publish reads.
            SECRET = bean.getInfo();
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
