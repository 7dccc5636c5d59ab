/*
 * Shows one project's evaluation and the scores it received, fetched through a chain of signed
 * requests. Each request first needs a fresh secret: initData sets index to 1 and calls
 * loadSecret, and the reply that getResult routes to jsonScrect stores SECRET. With index 1 it
 * then loads the project evaluation, whose handler fills the text and the rating radio, sets index
 * to 2 and fetches the secret again. The second pass loads the scoring rows into the list. The
 * demo field carries the evaluation id from the first request to the second, and sScore mirrors
 * the checked radio.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.SeeRatAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ProjectEvaluateInfoBean;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.ScoringInfoByProjectScoreBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 查看评价
 */
public class SeeRatAct extends YiBaseAct implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tags let getResult send each reply to its parser; the secret reply uses the inherited
     * TAG_SECRET.
     */
    private String TAG_PUBLISH_RAT_ACT = "TAG_PUBLISH_RAT_ACT";
    private String TAG_PUBLISH_RAT_TEMPLATE_ACT = "TAG_PUBLISH_RAT_TEMPLATE_ACT";
    private TextView edPublish;
    private RadioGroup radioGroup;
    private ImageView iv;
    private TextView txtTitle;
    private TextView txtArea;
    private TextView txtDate;
    private TextView txtLocation;
    private TextView num;
    private SeeRatAd seeRatAd;
    private ListView lv;
    private ImageView iv_down;
    private LinearLayout ll_down;
    private LinearLayout ll_status;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<ScoringInfoByProjectScoreBean.InfoBean> liTemplate = new ArrayList<>();
    private String sScore = "";
    private RecruitMakeBean.InfoBean infoBean;
    private String enrollId;
    private String userId;
    /**
     * Chooses what jsonScrect requests once a secret arrives: 1 loads the evaluation, anything
     * else loads the scores.
     */
    private int index = 1;

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        enrollId = getIntent().getStringExtra("enrollId");
        // The extra must be present: infoBean is dereferenced below without a null check.
        infoBean = (RecruitMakeBean.InfoBean) getIntent().getSerializableExtra("obj");
        initHead(this);
        setTextTitle("查看评价");
        edPublish = (TextView) findViewById(R.id.tv_publish);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        iv = (ImageView) findViewById(R.id.iv);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtArea = (TextView) findViewById(R.id.txt_area);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        num = (TextView) findViewById(R.id.txt_num);
        lv = (ListView) findViewById(R.id.lv);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        ll_down = (LinearLayout) findViewById(R.id.ll_down);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        ImageLoader.loadRoundImage(this, iv, infoBean.getMainPicture(), null, 5);
        txtTitle.setText(infoBean.getName());
        txtArea.setText("项目类别:" + infoBean.getCategoryName());
        txtDate.setText("施工部位:" + infoBean.getPositionName());
        num.setText("开工日期:" + infoBean.getStartDate());
        txtLocation.setText(infoBean.getAddress());
    }

    @Override
    protected void initListener() {
        super.initListener();
        radioGroup.setOnCheckedChangeListener(this);
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is = !is;
                if (is) {
                    iv_down.setImageResource(R.mipmap.ic_down_black);
                    iv_down.setRotation(0f);
                    ll_status.setVisibility(View.VISIBLE);
                } else {
                    iv_down.setImageResource(R.mipmap.ic_down_black);
                    iv_down.setRotation(180f);
                    ll_status.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        seeRatAd = new SeeRatAd(this, liTemplate);
        lv.setAdapter(seeRatAd);
        index = 1;
        loadSecret();
    }

    /**
     * Tracks whether the status panel is expanded.
     */
    private boolean is = true;
    /**
     * Set by jsonTemplate and needed by GetScoringInfoByProjectScore, which reads its id.
     */
    ProjectEvaluateInfoBean.InfoBean demo;
    private TextView tvPublish;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // If no scores have loaded yet, any click restarts the whole chain from the evaluation
        // request instead of handling the button.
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
                if (TextUtils.isEmpty(sScore)){
                    ToastUtil.showShort("请选择整体评价");
                    return;
                }
                // After validation this only refetches the scores with a new secret; no other
                // request is sent here.
                index = 2;
                loadSecret();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to the string scores "1", "0" and "-1"; other ids leave sScore unchanged.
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

    /**
     * 查询工程人员评分
     */
    public void GetScoringInfoByProjectScore() {
        // TreeMap iterates keys in sorted order (id, key, secret, systemuserid, timestamp, type),
        // giving the signed JSON a fixed key order. sign is put last so it is not part of its own
        // input.
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", "1");
        // Throws if demo is still null, so this runs only after jsonTemplate has stored the
        // evaluation.
        map.put("id", demo.getId() + "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_EVALUATE_DETAIL, map, NetLinkerMethod.POST);
    }

    /**
     * 项目查询评价
     */
    public void getProjectEvaluateInfo() {
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // Unlike the score query, this request sends no type field.
        map.put("id", enrollId + "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_PUBLISH_RAT_TEMPLATE_ACT, ApiUtil.URL_PROJECT_EVALUATE_DETAIL, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean success, String tag, String json) {
        super.getResult(success, tag, json);
        // Failed calls and null bodies are ignored here after the base class handles them.
        if (success) {
            if (json != null)
                if (TAG_PUBLISH_RAT_ACT.equals(tag))
                    jsonPublish(json);
                else if (TAG_SECRET.equals(tag))
                    jsonScrect(json);
                else if (TAG_PUBLISH_RAT_TEMPLATE_ACT.equals(tag))
                    jsonTemplate(json);
        }
    }

    public void jsonPublish(String json) {
        try {
            ScoringInfoByProjectScoreBean bean = GsonUtil.toObj(json, ScoringInfoByProjectScoreBean.class);
            // Rows replace the existing list contents.
            liTemplate.clear();
            // If getInfo returns null, addAll throws after the clear, and the catch leaves the
            // list empty.
            liTemplate.addAll(bean.getInfo());
            seeRatAd.refreshView(liTemplate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTemplate(String json) {
        try {
            demo = GsonUtil.toObj(json, ProjectEvaluateInfoBean.class).getInfo();
            tvPublish.setText(demo.getEvaluate());
            // Any grade maps to one of three radios, for example grade 5 checks radio_rat1. If the
            // listener is attached, the check also updates sScore.
            if (demo.getGrade() < 0) {
                radioGroup.check(R.id.radio_rat3);
            } else if (demo.getGrade() == 0) {
                radioGroup.check(R.id.radio_rat2);
            } else {
                radioGroup.check(R.id.radio_rat1);
            }
            // The score request needs its own fresh secret, so the chain goes back through
            // loadSecret with index 2.
            index = 2;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonScrect(String json) {
        try {
            // A parse failure stops the chain here, and no follow-up request is sent.
            SECRET = GsonUtil.toObj(json, SecrctBean.class).getInfo();
            if (index == 1)
                getProjectEvaluateInfo();
            else
                GetScoringInfoByProjectScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_see_rat;
    }

}
