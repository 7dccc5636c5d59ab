/*
 * Fetches a list of types with a GET request and shows it in a ListView. Tapping a row marks it in
 * the adapter and returns its name and id to the calling activity with RESULT_OK, then closes. The
 * list li is shared by the activity and the adapter: jsonType appends to it, and the click handler
 * reads from it by position.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.ArticleTypeAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.HomeJobTypeBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目分类
 */
@Deprecated
public class ArticaleTypeAct extends YiBaseAct {

    private String TAG_ARTICALE_ACT = "TAG_ARTICALE_ACT";
    private ListView lv;
    private ArticleTypeAd articleTypeAd;
    private String type ="2";
    private List<HomeJobTypeBean.InfoBean> li = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        // This overwrites the "2" default. If the caller sets no "type" extra, getStringExtra
        // returns null and the URL carries the text "null".
        type = getIntent().getStringExtra("type");
        setTextTitle("项目分类");
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        super.initData();
        articleTypeAd = new ArticleTypeAd(this,li);
        lv.setAdapter(articleTypeAd);
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                articleTypeAd.refresh(position);
                // position indexes li directly, which stays valid because the adapter was built on
                // and refreshed with this same list.
                initResult(li.get(position).getName(),li.get(position).getId());
            }
        });
    }

    /**
     * 请求数据
     */
    public void loadData() {
        // The query fixes id and smailtype at 0; only type varies, and it comes from the launching
        // intent.
        sendRequest(TAG_ARTICALE_ACT,ApiUtil.URL_JOB_TYPE + "?id=0&type=" +  type + "&smailtype=0",
                null, NetLinkerMethod.GET);
    }
    @Override
    public void getResult(boolean isOk, String what, String data) {
        super.getResult(isOk, what, data);
        if (isOk && data != null) {
            if (TAG_ARTICALE_ACT.equals(what)) {
                jsonType(data);
            }
        }
    }

    public void jsonType(String data) {
        try {
            HomeJobTypeBean b = GsonUtil.toObj(data, HomeJobTypeBean.class);
            // Appends rather than replaces. This yields a single copy of each item only because
            // loadData runs once, from initData.
            li.addAll(b.getInfo());
            articleTypeAd.refreshView(li);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传数据
     */
    private void initResult(String content,String id) {
        // The caller reads the pick back from the "content" and "id" extras in its
        // onActivityResult.
        Bundle b = new Bundle();//put data to bundle
        b.putString("content", content);
        b.putString("id",id);
        Intent i = new Intent();
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_article;
    }
}
