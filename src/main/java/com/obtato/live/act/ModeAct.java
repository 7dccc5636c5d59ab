/*
 * Lets the user pick an order mode from a fixed list and returns it to the caller. initData fills
 * liMode with three entries built in code and hands them to the ModeAd shown in the list. Tapping
 * a row passes that entry's name and id to initResult, which puts them in the result Intent as
 * "content" and "id" and closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.ModeAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.DiapatchBean;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ModeAct extends YiBaseAct {
    private ListView lv;
    private ModeAd modeAd;
    private List<DiapatchBean.InfoBean> liMode = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("订单模式");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        super.initData();
        modeAd = new ModeAd(this, liMode);
        lv.setAdapter(modeAd);
        // Ids follow list order, 1 to 3, so a tap at position 1 returns id "2".
        DiapatchBean.InfoBean mMode = new DiapatchBean.InfoBean();
        mMode.setName("清包工");
        mMode.setId(1);
        DiapatchBean.InfoBean mMode2 = new DiapatchBean.InfoBean();
        mMode2.setName("半包");
        mMode2.setId(2);
        DiapatchBean.InfoBean mMode3 = new DiapatchBean.InfoBean();
        mMode3.setName("双包");
        mMode3.setId(3);
        liMode.add(mMode);
        liMode.add(mMode2);
        liMode.add(mMode3);
        modeAd.refreshView(liMode);
    }


    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The int id is turned into a String, so the caller reads both extras as strings.
                initResult(liMode.get(pos).getName(), liMode.get(pos).getId() + "");
            }
        });
    }

    private void initResult(String content, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("id", id);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Only a row tap sets RESULT_OK with data; leaving by back returns no extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mode;
    }
}
