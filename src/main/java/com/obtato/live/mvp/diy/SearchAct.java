/*
 * The keyword can be sent from the keyboard's search action or from the tv_search button. Both
 * paths go through search(), which trims the keyword and rejects an empty one with a toast. It
 * then builds the shop URL with the encoded keyword, the stored user id and platform=android. The
 * page opens in WebShopAct under a fixed list title. getPresenter and initData are empty, so the
 * screen has no presenter and loads nothing up front.
 */
package com.obtato.live.mvp.diy;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

/**
 * Product search of the DIY page: the keyword opens the shop's product list in WebShopAct.
 */
public class SearchAct extends BaseAct {
    private EditText edSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("搜索");
        edSearch = (EditText) findViewById(R.id.ed_search);
    }

    @Override
    protected void initListener() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action. Any other action returns false and
                // keeps the keyboard's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void search() {
        String key = edSearch.getText().toString().trim();
        // The keyword is trimmed first, so input made only of spaces is rejected too.
        if ("".equals(key)) {
            ToastUtil.showShort("请输入要搜索的商品");
            return;
        }
        Intent i = new Intent(mContext, WebShopAct.class);
        // Uri.encode escapes characters such as &, = and spaces. A keyword like "a&b" therefore
        // stays one catchKey value and cannot split into extra query parameters.
        i.putExtra("url", ApiUtil.getDiyShow() + "/prodectList?mask=1&catchKey=" + Uri.encode(key)
                + "&systemuserid=" + SpUtils.getStringConfig("userId", "") + "&platform=android");
        i.putExtra("title", "商品列表");
        startActivity(i);
    }
}
