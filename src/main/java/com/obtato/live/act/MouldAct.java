/*
 * Lists dispatch-order templates fetched from the server and returns the chosen one to the caller.
 * initData attaches the ModeAd to the list, and load() sends a GET for the templates. getResult
 * hands the JSON to json(), which appends the parsed entries to liMode and refreshes the adapter.
 * A row tap returns that entry's name and id as "content" and "id" extras with RESULT_OK, the same
 * result shape ModeAct uses.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.ModeAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.DiapatchBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MouldAct extends YiBaseAct {
    private ListView lv;
    private ModeAd modeAd;
    private String TAG_MOULD_DISPATCH = "TAG_MOULD_DISPATCH";
    private List<DiapatchBean.InfoBean> liMode = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("派工单模板");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        super.initData();
        modeAd = new ModeAd(this, liMode);
        // The adapter is attached before load() so the reply only has to refresh it.
        lv.setAdapter(modeAd);
        load();
    }
    public void load(){
        sendRequest(TAG_MOULD_DISPATCH, ApiUtil.URL_PROJECT_DISPATCH, null, NetLinkerMethod.GET);
    }
    @Override
    public void getResult(boolean isResult, String tag, String json) {
        super.getResult(isResult, tag, json);
        // Every successful reply is parsed as a template list, whatever its tag; a failed call
        // leaves the list empty.
        if (isResult && json != null) {
            json(json);
        }
    }

    //项目加载
    public void json(String json) {
        try {
            DiapatchBean mBean = GsonUtil.toObj(json, DiapatchBean.class);
            // Entries are appended to whatever liMode already holds; a reply that fails to parse
            // is only logged and leaves the list unchanged.
            liMode.addAll(mBean.getInfo());
            modeAd.refreshView(liMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initResult(String content, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("id", id);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tapped position indexes liMode directly; the adapter was given the same list
                // in initData and json().
                initResult(liMode.get(pos).getName(), liMode.get(pos).getId() + "");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mode;
    }
}
