/*
 * Two-level picker for a construction location: the left list shows top-level entries, and tapping
 * one loads its children into the right list. Tapping a child returns it to the caller, either
 * directly or through a DiaLeak dialog when smallType is "1". Every request first fetches SECRET
 * through loadSecret, and jsonScrect then chooses the follow-up call from index. The chosen
 * entries come back in a Bundle as a serialized list under content, with the name under name.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.PositionAd;
import com.obtato.live.adapter.PositionItemAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.PositionTypeBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UIUtil;
import com.obtato.live.util.dialog.DiaLeak;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class PositionAct extends YiBaseAct implements DiaLeak.DiaLeakInterface{

    private String TAG_POSITION = "TAG_POSITION";
    private String TAG_POSITION_LIST = "TAG_POSITION_LIST";
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();
    private String type;
    private ListView lv1;
    private ListView lv2;
    private PositionAd positionAd;
    private PositionItemAd positionItemAd;
    /**
     * Id of the left-list entry whose children are being loaded; it is sent as the fatherId
     * parameter.
     */
    private int fatherId = 0;
    private String userId;//用户id
    private String sName;
    /**
     * One list object is handed to the DiaLeak constructor and later passed to setData, and it is
     * cleared and refilled in place.
     */
    private List<PositionTypeBean> liPosition = new ArrayList<>();//职位类型
    private DiaLeak diaLeak;
    private String smallType;
    /**
     * 1 makes the next secret reply load the top-level list; any other value makes it load the
     * children of fatherId.
     */
    int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_reward;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        type = getIntent().getStringExtra("type");
        smallType = getIntent().getStringExtra("smallType");
        initHead(PositionAct.this);
        setTextTitle("施工部位");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
    }

    @Override
    protected void initData() {
        super.initData();
        diaLeak = new DiaLeak(this, this, liPosition);
        positionAd = new PositionAd(this, liMode);
        positionItemAd = new PositionItemAd(this, liModeItem);
        lv1.setAdapter(positionAd);
        lv2.setAdapter(positionItemAd);
        // Sets index before the secret is requested, so the first reply fills the left list.
        index = 1;
        loadSecret();
    }

    /**
     * 获取父级下的职位类型
     */
    public void loadData() {
        Map<String, String> param = new TreeMap<String, String>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", "" + System.currentTimeMillis());
        param.put("systemuserid", userId + "");
        param.put("fatherId", "" + fatherId);
        param.put("secret", SECRET);
        // sign is added after the MD5 is computed, so it is not part of the signed text; the
        // TreeMap keeps the signed key order fixed.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        param.put("sign", sign);
        String s = GsonUtil.toJson(param);
        // Sends the signed JSON string as the request body; the parameter map argument is null
        // here.
        sendRequestByJson(TAG_POSITION, ApiUtil.URL_PROJECT_POSITION, null, NetLinkerMethod.JSON, s);
    }

    //获取职位类型列表
    public void loadList() {
        Map<String, String> param = new TreeMap<String, String>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", "" + System.currentTimeMillis());
        param.put("systemuserid", userId + "");
        param.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        param.put("sign", sign);
        String s = GsonUtil.toJson(param);
        sendRequestByJson(TAG_POSITION_LIST, ApiUtil.URL_PROJECT_POSITION_LIST, null, NetLinkerMethod.JSON, s);
    }

    @Override
    public void getResult(boolean success, String tag, String result) {
        super.getResult(success, tag, result);
        // Failed or empty replies are ignored, with no toast and no retry.
        if (success && result != null) {
            if (TAG_POSITION.equals(tag)) {
                jsonPosition(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_POSITION_LIST.equals(tag)) {
                jsonPositionList(result);
            }
        }
    }

    public void jsonPositionList(String result) {
        try {
            PositionBean ub = GsonUtil.toObj(result, PositionBean.class);
            // Appends to liMode without clearing it first, so this is meant to run once per
            // screen.
            liMode.addAll(ub.getInfo());
            positionAd.refreshView(liMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPosition(String result) {
        try {
            PositionBean ub = GsonUtil.toObj(result, PositionBean.class);
            // The child list is replaced, not appended, and liPosition is rebuilt to match it, so
            // the dialog always offers the children of the current parent.
            liModeItem.clear();
            liModeItem.addAll(ub.getInfo());
            positionItemAd.refreshView(liModeItem);
            liPosition.clear();
            for (int i = 0; i < liModeItem.size(); i++) {
                PositionTypeBean typeBean = new PositionTypeBean();
                typeBean.setPositionName(liModeItem.get(i).getName());
                typeBean.setPositionId(liModeItem.get(i).getId() + "");
                liPosition.add(typeBean);
            }
            diaLeak.setData(liPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonScrect(String result) {
        try {
            SecrctBean sb = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = sb.getInfo();
            if (index == 1) {
                loadList();
            } else {
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initListener() {
        super.initListener();
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row, then switches index to 2 so the secret reply loads
                // this entry's children.
                positionAd.refresh(position);
                index = 2;
                fatherId = liMode.get(position).getId();
                loadSecret();
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sName = liModeItem.get(position).getName();
                liPosition.clear();
                // With smallType "1" the dialog is narrowed to the tapped child and shown; the
                // result is returned later from leak. Otherwise the single child is returned at
                // once.
                if ("1".equals(smallType)) {
                    PositionTypeBean typeBean = new PositionTypeBean();
                    typeBean.setPositionName(liModeItem.get(position).getName());
                    typeBean.setPositionId(liModeItem.get(position).getId() + "");
                    liPosition.add(typeBean);
                    diaLeak.setData(liPosition);
                    diaLeak.show();
                } else {
                    PositionTypeBean typeBean = new PositionTypeBean();
                    typeBean.setPositionName(sName);
                    typeBean.setPositionId(liModeItem.get(position).getId() + "");
                    List<PositionTypeBean> list = new ArrayList<>();
                    list.add(typeBean);
                    initResult(sName, list);
                }
            }
        });
    }

    //给activity返回结果
    private void initResult(String s, List<PositionTypeBean> list) {
        Bundle bundle = new Bundle();
        // The list must be Serializable at run time for this cast to work; the caller reads it
        // back under content.
        bundle.putSerializable("content", (Serializable) list);
        bundle.putString("name", s);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void leak(List<PositionTypeBean> types) {
        initResult(sName, types);
    }
}
