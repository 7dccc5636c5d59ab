/*
 * Lists the sign-ups for one project and lets the user select rows and act on them: move them to a
 * pre-employment state, check payment vouchers, open a payment dialog or view employment counts.
 * Every server action first sets index, and sometimes inPreemploy, then calls loadSecret. The
 * response tagged TAG_SECRET reaches jsonScrect, which stores SECRET and sends the request that
 * index names. Each request is a TreeMap of parameters signed with an MD5 over its other entries,
 * and getResult routes each reply by tag to a json* parser, some of which chain further requests
 * by setting index again. flag, type and mode come from construction or from PayOffAct's result,
 * and decide which bottom controls show and which request the right button starts.
 */
package com.obtato.live.fm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.act.PayOffAct;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.adapter.EnlistAllAdapter;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.bean.PaymentBean;
import com.obtato.live.bean.PaymentVoucherBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.StateBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.CaptchaDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ValidFragment")
public class EnlistFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Request tags that getResult compares against incoming tags to choose a parser, so each
     * request kind needs a distinct value.
     */
    private String TAG_ENLIST = "TAG_ENLIST";
    private String TAG_ENLIST_ACT = "TAG_ENLIST_ACT";
    private String TAG_ENLIST_PAYMENT_ACT = "TAG_ENLIST_PAYMENT_ACT";
    private String TAG_ENLIST_PAYMENT_ACT_V2 = "TAG_ENLIST_PAYMENT_ACT_V2";
    private String TAG_EMPLOYMENT_INFORMATION = "TAG_EMPLOYMENT_INFORMATION";
    private String TAG_CK_EMPLOYMENT = "TAG_CK_EMPLOYMENT";
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by jsonEnlist when the last page held at least 10 rows; onLoadMore fetches only while
     * this is true.
     */
    private boolean isHasMore;
    /**
     * Id of the last row in list, sent as nodeId with list requests, and reset to "0" whenever
     * paging restarts.
     */
    private String nodeId = "0";
    private ListView lv;
    private EnlistAllAdapter enlistAllAdapter;
    /**
     * Page mode 1 to 4 given by the creator; switchPage, onClick and roundAll branch on it, and
     * flags 3 and 4 disable row selection.
     */
    private int flag = 1;
    private int type = 1;
    /**
     * Next page number sent as pageIndex, starting at 1; jsonEnlist clears list before adding rows
     * when it is 1.
     */
    private int inPage = 1;
    /**
     * Picks the request jsonScrect sends once the secret arrives: 1 list, 2 pre-employ, 3 payment
     * voucher list, 4 and 5 employment information with or without the record dialog, 6 employment
     * check.
     */
    private int index = 1;
    /**
     * Sent as the type parameter of the pre-employ request; the value 3 together with type 1
     * switches to the family URL and drops the parameter.
     */
    private int inPreemploy;
    private List<EnlistAllBean.InfoBean> list = new ArrayList<>();
    //已点击的Id
    private List liAddNum = new ArrayList();
    private ImageView cbStateAll;
    private TextView txtNum;
    private TextView txtRight;
    private String userId;
    private TextView txtStateAll;
    private LinearLayout llDefault;
    /**
     * Bottom payment dialog built in initDia and shown when the employment check returns code 1.
     */
    private CaptchaDialog captchaDialog;
    /**
     * Centered dialog holding the planned, employed and invalid counts filled by
     * jsonEmploymentInformation.
     */
    private CaptchaDialog recordDia;
    private TextView tv_number;
    private TextView tv_employment;
    private TextView tv_invalid;
    private TextView tv_ok;
    /**
     * Whether the select-all icon shows as checked; roundAll and setChecked keep it in step with
     * the rows.
     */
    private boolean isChecked = false;
    private String workId;
    /**
     * Decides what the right button does on flag 2 pages; replaced by the mode extra returned from
     * PayOffAct.
     */
    private int mode;
    private TextView txtLeft;
    private LinearLayout linBottom;
    private TextView txtUp;

    private ImageView ivClose;

    @SuppressLint("ValidFragment")
    public EnlistFm(int flag, String workId, int type,int mode) {
        this.flag = flag;
        this.workId = workId;
        this.type = type;
        this.mode = mode;
        // The values also go into the arguments Bundle because the platform recreates fragments
        // through the no-arg constructor and restores their arguments; initView reads them back
        // from there.
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("workId", workId);
        args.putInt("type", type);
        args.putInt("mode", mode);
        setArguments(args);
    }

    public EnlistFm() {
    }

    @Override
    public void initView(View v) {
        // Relies on arguments having been set; an instance made with the no-arg constructor and no
        // arguments would fail here.
        flag = getArguments().getInt("flag");
        workId = getArguments().getString("workId");
        type = getArguments().getInt("type");
        mode = getArguments().getInt("mode");
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        lv = (ListView) v.findViewById(R.id.lv_enlist);
        cbStateAll = (ImageView) v.findViewById(R.id.cb_state_all);
        txtNum = (TextView) v.findViewById(R.id.txt_num);
        txtRight = (TextView) v.findViewById(R.id.txt_right);
        txtLeft = (TextView) v.findViewById(R.id.txt_left);
        linBottom = (LinearLayout) v.findViewById(R.id.lin_bottom);
        txtStateAll = (TextView) v.findViewById(R.id.txt_state_all);
        llDefault = (LinearLayout) v.findViewById(R.id.ll_default);

    }


    @Override
    public void loadSecret(boolean typeX) {
        // The boolean is ignored; this restarts at the first page with a list request by resetting
        // nodeId, inPage and index.
        nodeId = "0";
        inPage = 1;
        index = 1;
        loadSecret();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(this);
        txtRight.setOnClickListener(this);
        txtLeft.setOnClickListener(this);

        cbStateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection toggles only when rows exist; with an empty list the icon is just
                // redrawn from the unchanged isChecked.
                if (list.size() > 0) {
                    isChecked = !isChecked;
                    roundAllCb(list, isChecked, enlistAllAdapter);
                }
                if (isChecked) {
                    cbStateAll.setImageResource(R.mipmap.ic_cb_red);
                } else {
                    cbStateAll.setImageResource(R.mipmap.icon_cb_unchecked);
                }
            }
        });

        //初始化页面
        switchPage(flag);
        //初始化弹框
        initDia();
    }

    /**
     * Builds both dialogs once; later handlers only show or dismiss them, so this has to run
     * before any reply that calls show.
     */
    public void initDia() {
        View inflate = getLayoutInflater().inflate(R.layout.dia_pay, null);
        ivClose = inflate.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaDialog.dismiss();

            }
        });
        // The Alipay and WeChat buttons only show a toast and start no request.
        inflate.findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShort("功能开发中");
            }
        });
        inflate.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShort("功能开发中");

            }
        });
        txtUp = inflate.findViewById(R.id.txt_up);
        txtUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaDialog.dismiss();
                Intent intent = new Intent(mContext, PayOffAct.class);
                intent.putExtra("workId", workId + "");
                // Takes the text between the brackets of liAddNum's list form, so ids [12, 15]
                // become "12, 15" sent as signUp; request code 101 is matched in onActivityResult.
                String s = liAddNum.toString();
                intent.putExtra("signUp", s.substring(s.indexOf("[") + 1, s.indexOf("]")));
                startActivityForResult(intent, 101);
            }
        });
        captchaDialog = new CaptchaDialog(getActivity(), 0, 0, inflate, R.style.style_dialog_area_change, Gravity.BOTTOM);


        View inflate1 = getLayoutInflater().inflate(R.layout.dia_record, null);
        tv_number = inflate1.findViewById(R.id.tv_number);
        tv_employment = inflate1.findViewById(R.id.tv_employment);
        tv_invalid = inflate1.findViewById(R.id.tv_invalid);
        tv_ok = inflate1.findViewById(R.id.tv_ok);
        recordDia = new CaptchaDialog(getActivity(), 50, 50, inflate1, R.style.style_dialog_area_change, Gravity.CENTER);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordDia.dismiss();
            }
        });
    }

    public void switchPage(int flag) {
        // All bottom controls are made visible first, so each case below only hides what its mode
        // does not use.
        txtLeft.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        cbStateAll.setVisibility(View.VISIBLE);
        txtStateAll.setVisibility(View.VISIBLE);
        linBottom.setVisibility(View.VISIBLE);
        switch (flag) {
            case 1:
                txtLeft.setVisibility(View.VISIBLE);
                txtNum.setText("已选择0/" + list.size());
                txtRight.setVisibility(View.VISIBLE);
                // Only type 1 relabels the right button here; other types keep the layout's text.
                if (type== 1) {
                    txtRight.setText("录用");
                }
                break;
            case 2:
                txtLeft.setVisibility(View.GONE);
                txtRight.setText("录用");
                txtNum.setText("已选择0/" + list.size());
                txtRight.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtLeft.setVisibility(View.GONE);
                cbStateAll.setVisibility(View.GONE);
                txtStateAll.setVisibility(View.GONE);
                // Flag 3 pages show the employed count in place of the selection counter and hide
                // the select-all controls.
                txtNum.setText("已录用" + list.size() + "人");
                txtRight.setText("查看录用信息");
                txtRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                txtLeft.setVisibility(View.GONE);
                txtRight.setVisibility(View.GONE);
                // Flag 4 hides the whole bottom bar, so no action can be started from it.
                linBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_left:
                // The left button always pre-employs the selected rows with type 1.
                inPreemploy = 1;
                index = 2;
                loadSecret();
                break;
            case R.id.txt_right:
                switch (flag) {
                    case 1:
                        // Type 1 uses inPreemploy 3, which loadPreemploy sends to the family URL
                        // without a type parameter; other types send type 2.
                        if (type == 1) {
                            inPreemploy = 3;
                        } else {
                            inPreemploy = 2;
                        }
                        index = 2;
                        loadSecret();
                        break;
                    case 2:
                        // Mode 1 first fetches the payment voucher list (index 3), and jsonPayment
                        // decides the next step from its reply; other modes pre-employ directly
                        // with type 3.
                        if (mode == 1) {
                            inPreemploy = 3;
                            index = 3;
                            loadSecret();
                        } else {
                            inPreemploy = 3;
                            index = 2;
                            loadSecret();
                        }
                        break;
                    case 3:
                        // Flag 3 fetches employment information and opens the record dialog with
                        // the counts.
                        index = 4;
                        loadSecret();
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after a row's check changes; roundAll then rebuilds the selected ids and the
        // counter from every row.
        enlistAllAdapter = new EnlistAllAdapter(mContext, list, new EnlistAllAdapter.EnlistItemInterface() {
            @Override
            public void enlistItemInterface(int i) {
                //不停的遍历集合, 判断
                roundAll(list);
            }
        });
        lv.setAdapter(enlistAllAdapter);
        // First load; index is still 1, so the secret reply leads to a list request.
        loadSecret();
    }


    public void roundAll(List<EnlistAllBean.InfoBean> list) {
        // Only flags 1 and 2 allow selection; other flags return without touching liAddNum or the
        // icon.
        if (flag == 1 || flag == 2) {
            // liAddNum is rebuilt from scratch on each call, so it holds exactly the checked rows'
            // ids in list order.
            liAddNum.clear();
            for (EnlistAllBean.InfoBean infoBean : list) {
                if (infoBean.isCheck()) {
                    liAddNum.add(infoBean.getId());
                }
            }
            LogUtil.i("点击单个反选", liAddNum.toString() + "   ");
            txtNum.setText("已选择" + liAddNum.size() + "/" + this.list.size());
        } else {
            return;
        }
        // Any unchecked row clears the select-all icon; for rows checked, checked, unchecked the
        // loop stops at the third and sets false.
        for (int i = 0; i < list.size(); i++) {
            //取得每条的数据
            EnlistAllBean.InfoBean infoBean = list.get(i);
            LogUtil.i("当前位置的check", infoBean.isCheck() + "");
            if (!infoBean.isCheck()) {
                setChecked(false);
                return;
            }
        }
        // When no row is unchecked, the icon turns on only for a non-empty list, since an empty
        // list would pass the loop as well.
        if (this.list.size() == 0) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }

    /**
     * Changes only the select-all state and icon; the rows' own check flags are left as they are.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (isChecked) {
            cbStateAll.setImageResource(R.mipmap.ic_cb_red);
        } else {
            cbStateAll.setImageResource(R.mipmap.icon_cb_unchecked);
        }
    }

    //全选按钮
    public void roundAllCb(List<EnlistAllBean.InfoBean> list, boolean isChecked, BaseListAdapter enlistAllAdapter) {
        // Gives every row the same check state; selecting adds every id, so three rows read 3/3,
        // while clearing leaves liAddNum empty and the counter reads 0/3.
        if (flag == 1 || flag == 2) {
            liAddNum.clear();
            for (EnlistAllBean.InfoBean infoBean : list) {
                if (isChecked) {
                    infoBean.setCheck(isChecked);
                    liAddNum.add(infoBean.getId());
                } else {
                    infoBean.setCheck(isChecked);
                }
            }
        } else {
            return;
        }
        txtNum.setText("已选择" + liAddNum.size() + "/" + this.list.size());
        LogUtil.i("点击全选按钮", liAddNum.size() + "   ");
        if (!isChecked) {
            liAddNum.clear();
        }
        // Redraws the rows so their checkboxes match the flags just set.
        enlistAllAdapter.notifyDataSetChanged();
    }

    public void loadRecomend() {
        // Parameters go into a TreeMap, which keeps keys in sorted order; the sign is the MD5 of
        // toSignJson over every entry, secret included, and is added only after it is computed.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("nodeId", nodeId);
        map.put("flag", flag + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", "1000");
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_ENLIST, ApiUtil.URL_PROJECT_ENROLL, null, NetLinkerMethod.JSON, json);
    }

    public void loadPreemploy() {
        // With nothing selected a toast is shown and no request is sent.
        if (liAddNum.size() == 0) {
            ToastUtil.showShort("请先选择");
            return;
        }
        // Joins the ids with commas and no trailing comma, so ids 12 and 15 give "12,15".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; liAddNum.size() > i; i++) {
            if (i == 0) {
                sb.append(liAddNum.get(i));
            } else {
                sb.append("," + liAddNum.get(i));
            }
        }
        LogUtil.i("点击---单个", liAddNum.toString().trim() + "    ");
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("signUp", sb.toString());
        // The type parameter is left out in exactly the case that goes to the family URL below.
        if (type != 1 || inPreemploy != 3) {
            map.put("type", inPreemploy + "");
        }
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        if (type == 1 && inPreemploy == 3) {
            sendRequestByJson(TAG_ENLIST_ACT, ApiUtil.URL_PROJECT_PREEMPLOY_FAMILY, null, NetLinkerMethod.JSON, json);

        } else {
            sendRequestByJson(TAG_ENLIST_ACT, ApiUtil.URL_PROJECT_PREEMPLOY, null, NetLinkerMethod.JSON, json);
        }
    }

    public void loadPaymentVoucherList() {
        // Stops with a toast when nothing is selected; the request itself carries only the project
        // and signing fields.
        if (liAddNum.size() == 0) {
            ToastUtil.showShort("请先选择");
            return;
        }
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_EMPLOYMENT_INFORMATION, ApiUtil.URL_PAYMENT_VOUCHER, null, NetLinkerMethod.JSON, json);
    }

    public void loadPayment(boolean showDialog) {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        // The same endpoint is called in both cases; the tag decides whether the reply opens the
        // record dialog or only updates the counter.
        sendRequestByJson(showDialog ? TAG_ENLIST_PAYMENT_ACT : TAG_ENLIST_PAYMENT_ACT_V2, ApiUtil.URL_EMPLOYMENT_INFORMATION, null, NetLinkerMethod.JSON, json);
    }

    /**
     * Sends the selected ids joined by commas; on code 1 jsonEmployment opens the payment dialog.
     */
    public void ChkEmployment() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; liAddNum.size() > i; i++) {
            if (i == 0) {
                sb.append(liAddNum.get(i));
            } else {
                sb.append("," + liAddNum.get(i));
            }
        }
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("signUp", sb.toString());
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_CK_EMPLOYMENT, ApiUtil.URL_CK_EMPLOYMENT, null, NetLinkerMethod.JSON, json);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more indicator is finished at once; index 1 makes the secret reply request page
        // inPage, which jsonEnlist already advanced.
        refreshLayout.finishLoadMore();
        index = 1;
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging at the first page and the first node.
        refreshLayout.finishRefresh();
        inPage = 1;
        index = 1;
        nodeId = "0";
        loadSecret();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        LogUtil.e("--->", "response:" + result);
        // Failed or null replies skip parsing but still update the empty placeholder below.
        if (isSuccess && result != null) {
            if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_ENLIST.equals(tag)) {
                jsonEnlist(result);
            } else if (TAG_ENLIST_ACT.equals(tag)) {
                jsonPro(result);
            } else if (TAG_ENLIST_PAYMENT_ACT.equals(tag)) {
                jsonEmploymentInformation(result, true);
            } else if (TAG_ENLIST_PAYMENT_ACT_V2.equals(tag)) {
                jsonEmploymentInformation(result, false);
            } else if (TAG_EMPLOYMENT_INFORMATION.equals(tag)) {
                jsonPayment(result);
            } else if (TAG_CK_EMPLOYMENT.equals(tag)) {
                jsonEmployment(result);
            }
        }
        // After every reply the placeholder appears whenever list is empty.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonEmployment(String result) {
        try {
            StateBean entity = GsonUtil.toObj(result, StateBean.class);
            // Code 1 opens the payment dialog; any other code shows the server's message.
            if (entity.getCode() == 1) {
                captchaDialog.show();
            } else {
                ToastUtil.showShort(entity.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPayment(String result) {
        try {
            PaymentBean entity = GsonUtil.toObj(result, PaymentBean.class);
            if (entity.getCode() == 1) {
                // The first voucher's flag picks the step: 2 pre-employs with type 3, 3 runs the
                // employment check, 1 shows a pending-review toast. Code 0 also runs the
                // employment check, and an empty info list throws and is only logged.
                if (entity.getInfo().get(0).getFlag() == 2) {
                    inPreemploy = 3;
                    index = 2;
                    loadSecret();
                } else if (entity.getInfo().get(0).getFlag() == 3) {
                    index = 6;
                    loadSecret();
                } else if (entity.getInfo().get(0).getFlag() == 1) {
                    ToastUtil.showShort("支付凭证待审核");
                }
            } else if (entity.getCode() == 0) {
                index = 6;
                loadSecret();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPro(String result) {
        try {
            StateBean entity = GsonUtil.toObj(result, StateBean.class);
            ToastUtil.showShort(entity.getMsg());
            // On success the checked rows are removed locally without reloading; for five rows
            // with two checked, three remain, roundAll finds none checked and the counter reads
            // 0/3.
            if (entity.getCode() == 1) {
                nodeId = "0";
                inPage = 1;
                index = 1;
                //先创建一个空的集合
                List<EnlistAllBean.InfoBean> tags = new ArrayList<>();
                for (EnlistAllBean.InfoBean info : list) {
                    if (!info.isCheck()) {
                        //把“不是被选定”的数据---      使用add 添加到新的集合中
                        tags.add(info);
                    }
                }
                //把本地集合，清空
                list.clear();
                //把过滤后，留下来的集合  --------------那些   :没有选择”的数据“  全部   使用add的方式重新添加到 本地集合
                list.addAll(tags);
                //再吧自己新的集合 重新添加到适配器的集合中
                enlistAllAdapter.refreshView(list);
                //list:当前已有数据总个数
                roundAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonEmploymentInformation(String result, boolean isTag) {
        try {
            PaymentVoucherBean entity = GsonUtil.toObj(result, PaymentVoucherBean.class);
            if (entity.getCode() == 1) {
                // Fills the record dialog and also puts the employed count into the bottom
                // counter.
                tv_number.setText("计划招" + entity.getInfo().getNumber() + "人");
                tv_employment.setText("已录用" + entity.getInfo().getEmployment() + "人");
                tv_invalid.setText("失效" + entity.getInfo().getInvalid() + "人");
                txtNum.setText("已录用" + entity.getInfo().getEmployment() + "人");
                if (isTag) {
                    recordDia.show();
                }
            } else {
                ToastUtil.showShort(entity.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean entity = GsonUtil.toObj(result, SecrctBean.class);
            // SECRET is replaced on every secret reply before the follow-up request; index values
            // outside 1 to 6 send nothing.
            SECRET = entity.getInfo();
            if (index == 2) {
                loadPreemploy();
            } else if (index == 1) {
                loadRecomend();
            } else if (index == 3) {
                loadPaymentVoucherList();
            } else if (index == 4) {
                loadPayment(true);
            } else if (index == 5) {
                loadPayment(false);
            } else if (index == 6) {
                ChkEmployment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsonEnlist(String result) {
        try {
            EnlistAllBean entity = GsonUtil.toObj(result, EnlistAllBean.class);
            List<EnlistAllBean.InfoBean> daList = entity.getInfo();
            //当页码是首页, 清除条目
            if (inPage == 1) {
                list.clear();
            }
            if (daList == null) {
                daList = new ArrayList<>();
            }
            // A page of 10 or more rows marks more data and advances the page, so 10 rows on page
            // 1 set inPage to 2; fewer rows leave inPage unchanged.
            if (daList.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (daList.size() < 10) {
                isHasMore = false;
            }

            list.addAll(daList);
            if (list.size() > 0) {
                // The last row's id becomes nodeId for the next list request.
                nodeId = list.get(list.size() - 1).getId() + "";
            } else {
                nodeId = "0";
            }
            enlistAllAdapter.refreshView(list);
            // 把最新的条目，反复的遍历
            roundAll(list);
            // On flag 3 pages each list load chains index 5 to refresh the employed count without
            // opening the dialog.
            if (flag == 3) {
                index = 5;
                loadSecret();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("--->", "onActivityResult" + requestCode + ":" + resultCode);
        // RESULT_OK from PayOffAct reloads from the first page.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            loadSecret(false);
        }
        // Result code 101 also takes the mode extra, default 1, which changes what the right
        // button does on flag 2 pages.
        if (requestCode == 101 && resultCode == 101) {
            try {
                mode = data.getIntExtra("mode", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadSecret(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_enlist;
    }
}
