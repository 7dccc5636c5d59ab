/*
 * Shows one team's details for the workId passed in the Intent and lets the user ask to join it.
 * Each request needs SECRET first: initData and the join button both call loadSecret, and when a
 * reply tagged TAG_SECRET reaches getResult, jsonScrect stores SECRET and uses index to pick
 * loadData (1) or loadJoin (2). A detail reply fills the views, and a join reply with code 1
 * closes the screen.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.bean.WorkDetailBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class GccDetailAct extends YiBaseAct {

    /**
     * These tags route replies in getResult, so they must differ from each other and from
     * TAG_SECRET.
     */
    private String TAG_GCC_DETAIL_ACT = "TAG_GCC_DETAIL_ACT";
    private String TAG_GCC_DETAIL_JOIN_TEAM_ACT = "TAG_GCC_DETAIL_JOIN_TEAM_ACT";
    private TextView txtTitle, txtName, txtPhone, txtNum, txtLocation, txtBriefContent;
    private Button btnJoin;
    private ImageView ivHead;

    private String userId, workId;
    /**
     * Picks the request that follows the next secret reply: 1 for the detail load, 2 for the join.
     * It starts at 1 and, once the button sets it to 2, is never reset.
     */
    private int index =1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_gcc_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // userId falls back to an empty string when no config value is stored; workId is null if
        // the Intent has no such extra.
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        initHead(this);
        setTextTitle("军团详情");
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtBriefContent = (TextView) findViewById(R.id.txt_brief_content);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        btnJoin = (Button) findViewById(R.id.btn_join);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnJoin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadSecret();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The join goes through a fresh secret round trip instead of reusing the SECRET from the
        // detail load.
        if(v.getId() == R.id.btn_join){
            index =2;
            loadSecret();
        }
    }

    public void loadData(){
        // The TreeMap iterates its keys in sorted order for toSignJson. The sign is computed over
        // every other entry, secret included, and put last so it is not part of its own input.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        GsonUtil.toJson(map);

        sendRequest(TAG_GCC_DETAIL_ACT, ApiUtil.URL_USER_TEAM_DETAIL, map, NetLinkerMethod.POST);
    }


    public void loadJoin(){
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("remark", "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        GsonUtil.toJson(map);

        sendRequest(TAG_GCC_DETAIL_JOIN_TEAM_ACT, ApiUtil.URL_TEAM_JOIN_USER, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean result, String TAG, String string) {
        // Failed replies, null bodies and unknown tags are dropped with no message.
        if (result && string != null) {
            if (TAG_GCC_DETAIL_ACT.equals(TAG)) {
                json(string);
            }else if (TAG_SECRET.equals(TAG)) {
                jsonScrect(string);
            } else if (TAG_GCC_DETAIL_JOIN_TEAM_ACT.equals(TAG)) {
                jsonTeam(string);
            }
        }
    }

    public void jsonTeam(String json){
        try {
            UserStateBeanS userStateBean = GsonUtil.toObj(json, UserStateBeanS.class);
            ToastUtil.showShort(userStateBean.getMsg());
            // The server message is shown whatever the code; only code 1 closes the screen, and a
            // parse error is just printed.
            if (userStateBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void json(String json) {
        try {
            WorkDetailBean detailBean = GsonUtil.toObj(json, WorkDetailBean.class);
            WorkDetailBean.InfoBean infoBean = detailBean.getInfo();
            ImageLoader.loadCircleImage(this, ivHead, infoBean.getHeadImage());
            // Appending "" turns a null field into the text "null"; an exception, such as a null
            // info object, stops at the failing step and is only printed.
            txtName.setText(infoBean.getCaptainIdName()+"");
            txtPhone.setText(infoBean.getCaptainPhone()+"");
            txtTitle.setText(infoBean.getName()+"");
            txtNum.setText("队员:" + infoBean.getNumber());
            txtLocation.setText("地址:" + infoBean.getAddress() + "");
            txtBriefContent.setText("简介:" + infoBean.getIntro() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jsonScrect(String json) {
        SecrctBean secrctBean = null;
        try {
            secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET is set before the follow-up request is built, since loadData and loadJoin
            // both put it into the signed map.
            SECRET = secrctBean.getInfo();
            if(index ==1){
                loadData();
            } else if(index ==2){
                loadJoin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
