/*
 * Shows a two-level award picker and returns the chosen item to the caller. One GET request fills
 * liMode with award groups for the left list. Tapping a group copies its sub-items into liModeItem
 * for the right list. Tapping an item finishes with RESULT_OK and extras holding its name and id.
 * Both lists belong to the activity and are shared with their adapters, which are refreshed after
 * each change.
 */
package com.obtato.live.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.RewardAd;
import com.obtato.live.adapter.RewardItemAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.RewardBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RewardAct extends YiBaseAct {

    private ListView lv1;
    private ListView lv2;

    private RewardAd rewardAd;
    private RewardItemAd rewardItemAd;

    private String TAG_REWARD_ACT = "TAG_REWARD_ACT";

    /**
     * Starts empty and is filled only in json.
     */
    private List<RewardBean.InfoBean> liMode = new ArrayList<>();
    private List<RewardBean.InfoBean.ListBean> liModeItem = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("选择奖项");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(View.VISIBLE,R.mipmap.ic_back_white);
        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_reward;
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapters must exist before load(), because the response handler refreshes
        // rewardAd.
        rewardAd = new RewardAd(this,liMode);
        rewardItemAd  = new RewardItemAd(this,liModeItem);
        lv1.setAdapter(rewardAd);
        lv2.setAdapter(rewardItemAd);
        load();
    }


    public void load(){
        // Sends no parameters. getResult does not check the service code, so any JSON response
        // that arrives is parsed as a RewardBean.
        sendRequest(TAG_REWARD_ACT, ApiUtil.URL_PROJECT_AWARD,null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean isJsonData, String serviceCode, String message) {
        super.getResult(isJsonData, serviceCode, message);
        if (isJsonData && message != null) {
            json(message);
        }
    }

    public void json(String json) {
        try {
            RewardBean bean = GsonUtil.toObj(json, RewardBean.class);
            // Appends the groups and then refreshes the left list from the same list.
            liMode.addAll(bean.getInfo());
            rewardAd.refreshView(liMode);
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
                // The contents are replaced in place, so rewardItemAd keeps working on the
                // same list instance.
                liModeItem.clear();
                // position indexes liMode directly, which holds while the left adapter shows
                // liMode in order.
                liModeItem.addAll(liMode.get(position).getList());
                rewardItemAd.refreshView(liModeItem);
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id becomes a string by concatenation; for example, id 7 is sent as "7".
                initResult(liModeItem.get(position).getName(),""+liModeItem.get(position).getId());
            }
        });

    }
    /**
     * Puts the choice under the "content" and "id" extras and closes the screen, so the caller
     * reads it in its result callback.
     */
    private void initResult(String content,String id) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("id", id);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}
