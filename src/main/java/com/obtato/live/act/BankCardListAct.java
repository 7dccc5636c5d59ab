/*
 * Shows the user's bank cards in a list, with an add button in the header and a delete action on
 * each row. Both requests here are preceded by a secret fetch: onResume or a row click sets index
 * and calls loadSecret, and when getResult sees the TAG_SECRET response, jsonScrect stores SECRET
 * and runs loadData for index 1 or loadDelete for index 2. The list object is shared with
 * BankCardAd, and positions remembers which row a delete refers to until its response arrives.
 * After every response, llDefault is shown or hidden by the list size.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.BankCardAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.BankCardBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BankCardListAct extends YiBaseAct {

    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    ListView lvList;

    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";

    private String TAG_DELETE_ACT = "TAG_DELETE_ACT";

    /**
     * Selects what jsonScrect sends once the secret arrives: 1 loads the card list, 2 deletes the
     * card at positions.
     */
    private int index = 1;

    private BankCardAd bankCardAd;

    /**
     * Row index in list of the card chosen for deletion; both loadDelete and jsonDelete read it,
     * so it must still point at the same card when the delete response comes back.
     */
    private int positions;

    private List<BankCardBean.InfoBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("银行卡管理");
        lvList = this.<ListView>findViewById(R.id.lv_list);
        llDefault = this.<LinearLayout>findViewById(R.id.ll_default);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_add);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, AddBankCardAct.class));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        bankCardAd = new BankCardAd(BankCardListAct.this, list);
        // The row callback passes the row's index; storing it and setting index to 2 before
        // loadSecret(false) makes the secret response lead to loadDelete for that row.
        bankCardAd.setOnClick(new BankCardAd.OnClick() {
            @Override
            public void OnClick(int is) {
                positions = is;
                index = 2;
                loadSecret(false);
            }
        });
        lvList.setAdapter(bankCardAd);

        // Initial empty-state choice; list is filled only by jsonData, and getResult repeats this
        // check after each response.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting index to 1 whenever the screen comes back to the foreground makes the secret
        // response reload the list, for example after returning from AddBankCardAct.
        index = 1;
        loadSecret();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bank_card_list;
    }

    private void loadData() {

        // A TreeMap iterates its keys in sorted order (key, nodeId, pageIndex, pageSize, secret,
        // systemuserid, timestamp), so the map handed to toSignJson has a fixed order; sign is
        // computed before it is put, so it does not cover itself.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("nodeId", "0");
        map.put("pageIndex", "1");
        // Only the first page of up to 100 cards is requested; cards beyond 100 are not fetched.
        map.put("pageSize", "100");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        sendRequest(TAG_SAFE_ACT, ApiUtil.URL_GET_USER_BANK_CARD_LIST, map,
                NetLinkerMethod.POST);
    }

    private void loadDelete() {

        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // The id comes from the card at positions, so list must not have changed between the row
        // click and this call.
        map.put("id", list.get(positions).getId() + "");

        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        sendRequest(TAG_DELETE_ACT, ApiUtil.URL_DEL_USER_BANK_CARD, map,
                NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean flag, String tag, String info) {
        super.getResult(flag, tag, info);
        // A failed secret fetch ends the chain: the dialog is dismissed, a failure toast is shown,
        // and neither loadData nor loadDelete runs.
        if (TAG_SECRET.equals(tag)) {

            if (flag && info != null) {
                jsonScrect(info);
            } else {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                ToastUtil.showShort("请求失败");
            }
        } else if (TAG_SAFE_ACT.equals(tag)) {
            // A failed list request leaves list unchanged and shows no message.
            if (flag && info != null) {
                jsonData(info);
            }
        } else if (TAG_DELETE_ACT.equals(tag)) {
            // The dialog is dismissed before parsing so it closes whether the delete succeeded or
            // not.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            if (flag && info != null) {

                jsonDelete(info);

            } else {
                ToastUtil.showShort("删除失败");
            }
        }

        // Runs after every response, including the secret one, so llDefault follows the list size
        // after both loads and deletes.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonScrect(String jsonObjStr) {
        try {
            SecrctBean bean = GsonUtil.toObj(jsonObjStr, SecrctBean.class);
            SECRET = bean.getInfo();

            // Any index other than 1 or 2 stores SECRET and sends nothing.
            if (index == 1) {

                loadData();
            } else if (index == 2) {

                loadDelete();
            }

        } catch (Exception e) {
            // A parse failure only prints the stack trace; no follow-up request is sent and the
            // dialog is left as it is.
            e.printStackTrace();
        }
    }

    public void jsonData(String jsonObjStr) {
        try {
            BankCardBean bean = GsonUtil.toObj(jsonObjStr, BankCardBean.class);

            // Code 1 marks success; any other code shows the server's msg and keeps the old rows.
            if (bean.getCode() == 1) {

                // Clearing and refilling keeps the same List instance that initData handed to
                // BankCardAd, instead of replacing it.
                list.clear();
                list.addAll(bean.getInfo());

                bankCardAd.notifyDataSetChanged();
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public void jsonDelete(String jsonObjStr) {
        try {
            UserCardBean bean = GsonUtil.toObj(jsonObjStr, UserCardBean.class);

            if (bean.getCode() == 1) {

                // The row is removed locally by positions instead of reloading; for example,
                // deleting row 2 of 5 leaves 4 rows, and the later rows move up by one.
                list.remove(positions);

                bankCardAd.notifyDataSetChanged();
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }
}
