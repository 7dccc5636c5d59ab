/*
 * Shows one shop order, lets the user pay for it through Alipay or WeChat Pay or cancel it, and
 * reloads the order after those steps. initView reads the user id and order number from the
 * launching intent and builds the pay dialog and product list. onResume asks the presenter for the
 * pay types and the order, and the presenter answers through the success callbacks, which fill the
 * views and show or hide action buttons from the server's flags. Every request map carries the
 * key, a fresh timestamp and the intent's id as systemuserid.
 */
package com.obtato.live.mvp.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtato.live.R;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrdersDetails;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.presenter.shopping.ShoppingOrdersDetailsPresenter;
import com.obtato.live.mvp.shopping.dialog.ShoppingPayDialog;
import com.obtato.live.mvp.util.PayUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingOrdersDetailsViewModel;
import com.obtato.live.util.ApiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShoppingOrdersDetailsAct extends BaseAct<ShoppingOrdersDetailsPresenter> implements IShoppingOrdersDetailsViewModel {
    @Bind(R.id.tv_qrder_num)
    TextView tvQrderNum;
    @Bind(R.id.tv_consignee)
    TextView tvConsignee;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rv_item)
    RecyclerView rvItem;
    @Bind(R.id.ed_people)
    TextView edPeople;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_confirmreceipt)
    TextView tvConfirmreceipt;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.ll_addre)
    LinearLayout llAddre;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_business)
    LinearLayout llBusiness;
    @Bind(R.id.ll_people)
    LinearLayout llPeople;

    /**
     * Built over the initial empty list; success(OrdersDetails) pushes each loaded list into it
     * with updateData.
     */
    private BaseAdapter adapter;

    /**
     * Sent as systemuserid on every request and in both web page urls; getStringExtra gives null
     * if the launcher left the extra out.
     */
    private String id;
    /**
     * The order number, sent as ordernum on every order-specific request.
     */
    private String qrderNum;
    /**
     * Set only by success(OrdersDetails); the shop-row click reads the vendor id and shop name
     * from it.
     */
    private OrdersDetails orderInfo;

    /**
     * success(OrdersDetails) replaces this reference with the server's list, and the item click
     * reads products from the current reference by position.
     */
    private List<OrdersDetails.OrderDetailVOList> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_orders_details;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingOrdersDetailsPresenter(this, this);
    }

    @Override
    protected void initView() {
        setTextTitle("订单详情");
        id = getIntent().getStringExtra("id");
        qrderNum = getIntent().getStringExtra("qrderNum");
        // The number passed in shows at once, before the order has loaded.
        tvQrderNum.setText(qrderNum);
        payDialog = new ShoppingPayDialog(mContext, R.style.style_dialog_area_change, Gravity.BOTTOM);
        payDialog.setOnPay(new ShoppingPayDialog.OnPay() {
            @Override
            public void onPay(int num) {
                // The dialog reports the chosen pay type as an index: 0 starts Alipay and 1 starts
                // WeChat Pay. A negative value leaves the dialog open and sends nothing, and any
                // other non-negative index closes it without a request.
                if (num >= 0) {
                    payDialog.dismiss();
                    switch (num) {
                        case 0:
                            // TreeMap keeps the parameters sorted by name, so they iterate as key,
                            // ordernum, systemuserid, timestamp whatever the insertion order.
                            Map<String, String> aliMap = new TreeMap<>();
                            aliMap.put("key", ApiUtil.KEY);
                            aliMap.put("timestamp", System.currentTimeMillis() + "");
                            aliMap.put("systemuserid", id);
                            aliMap.put("ordernum", qrderNum);
                            mPresenter.GetAliPayPayInfo(aliMap);
                            break;
                        case 1:
                            // Only the WeChat branch shows progress; successWxPay or complete
                            // dismisses it.
                            showDialog();
                            Map<String, String> weChatMap = new TreeMap<>();
                            weChatMap.put("key", ApiUtil.KEY);
                            weChatMap.put("timestamp", System.currentTimeMillis() + "");
                            weChatMap.put("systemuserid", id);
                            weChatMap.put("ordernum", qrderNum);
                            mPresenter.GetWxPayPayInfo(weChatMap);
                            break;
                    }
                }
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(this));
        rvItem.addItemDecoration(new SpacesItemDecoration(10));
        adapter = new BaseAdapter<OrdersDetails.OrderDetailVOList>(mContext, list, R.layout.item_shopping_submit_orders_v2) {
            @Override
            public void setViewInfo(ViewHolder holder, OrdersDetails.OrderDetailVOList model, int pos) {
                holder.setText(R.id.tv_business_name, model.getProductName());
                // Price takes a ￥ prefix and quantity an X prefix, e.g. a fact price of 12.5 and
                // amount 2 render "￥12.5" and "X2".
                holder.setText(R.id.tv_amount, "￥" + model.getFactPrice());
                holder.setText(R.id.tv_number_add, "X" + model.getAmount());
                holder.setImage(R.id.iv_src, model.getPath(), 0);
                holder.setText(R.id.tv_spe, model.getSpecStr());
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int pas) {
                Intent intent = new Intent(mContext, WebShopAct.class);
                // The row position indexes the field list, which after a load is the same list the
                // adapter was given, so the product id matches the tapped row.
                intent.putExtra("url", ApiUtil.getShowUrl() + "/prodecuDetail?proId=" + list.get(pas).getProductId() + "&systemuserid=" + id + "&&platform=android");
                intent.putExtra("title", "商品详情");
                startActivity(intent);
            }
        });
        rvItem.setAdapter(adapter);
        rvItem.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, not only the first, so coming back from the web shop
        // or a payment app reloads the pay types and the order.
        super.onResume();
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        mPresenter.GetPayType(map);
        Map<String, String> infoMap = new TreeMap<>();
        infoMap.put("key", ApiUtil.KEY);
        infoMap.put("timestamp", System.currentTimeMillis() + "");
        infoMap.put("systemuserid", id);
        infoMap.put("ordernum", qrderNum);
        mPresenter.GetOrderInfo(infoMap);
    }

    @Override
    @OnClick({R.id.ll_business, R.id.tv_no, R.id.tv_pay, R.id.tv_confirmreceipt, R.id.tv_comment})
    public void onViewClicked(View v) {
        // The shop row opens the vendor's web page, cancel asks for confirmation, and pay opens
        // the pay dialog.
        switch (v.getId()) {
            case R.id.ll_business:
                // order info may not be loaded yet
                if (orderInfo != null && orderInfo.getVendor() != null) {
                    Intent intent = new Intent(mContext, WebShopAct.class);
                    intent.putExtra("url", ApiUtil.getShowUrl() + "/Vendor.html?Id=" + orderInfo.getVendor().getId() + "&systemuserid=" + id + "&&platform=android");
                    intent.putExtra("title", orderInfo.getVendor().getShopName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_no:
                // Cancelling needs confirmation: the negative button only closes the alert, while
                // the positive one shows progress and sends CloseOrder with the order number.
                new AlertDialog.Builder(mContext)
                        .setTitle("是否取消该订单")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog();
                        Map<String, String> map = new TreeMap<>();
                        map.put("key", ApiUtil.KEY);
                        map.put("timestamp", System.currentTimeMillis() + "");
                        map.put("systemuserid", id);
                        map.put("ordernum", qrderNum);
                        mPresenter.CloseOrder(map);
                    }
                }).create().show();
                break;
            case R.id.tv_pay:
                // Its options are the ones set by the latest GetPayType result in success(List).
                payDialog.show();
                break;
        }
    }

    /**
     * Created once in initView and reused for every pay tap.
     */
    private ShoppingPayDialog payDialog;
    private List<PayType> typeList;

    @Override
    public void success(List<PayType> beans) {
        // Each GetPayType result replaces the dialog's options, so they match the latest resume.
        payDialog.setList(beans);
    }

    @Override
    public void success(OrdersDetails beans) {
        // Stored first so the shop-row click can read the vendor.
        orderInfo = beans;
        // Closes any progress left from a cancel, pay or reload request that ends in this result.
        dismissDialog();
        tvStatus.setText(beans.getOrderStatus());
        tvConsignee.setText(beans.getConsignee());
        tvPhone.setText(beans.getTel());
        tvConsigneeAddress.setText(beans.getAddress());
        tvPayType.setText(beans.getPayTypeStr());
        tvName.setText(beans.getVendor().getShopName());
        // The remark row shows only for a non-empty remark; otherwise its text is cleared as well
        // as hidden, so a reload without a remark leaves no old text behind.
        if (!TextUtils.isEmpty(beans.getRemark())) {
            edPeople.setText("" + beans.getRemark());
            llPeople.setVisibility(View.VISIBLE);
        } else {
            edPeople.setText("");
            llPeople.setVisibility(View.GONE);
        }
        // Freight is compared as a string: "0", "0.0" and "0.00" show as free shipping, while e.g.
        // "12" shows "¥12".
        if ("0".equals(beans.getFreight()) || "0.0".equals(beans.getFreight()) || "0.00".equals(beans.getFreight())) {
            tvFreight.setText("包邮");
        } else {
            tvFreight.setText("¥" + beans.getFreight());
        }
        tvPrice.setText("¥" + beans.getProTotalMoney());
        // The field is replaced, not appended to, so item clicks index the list the adapter was
        // just given.
        list = beans.getOrderDetailVOList();
        adapter.updateData(list);
        tvCreateTime.setText("下单时间：" + beans.getCreateTime());
        // Each of the four action buttons follows one server flag (confirm receipt, cancel,
        // evaluate, pay): shown when the flag is true, gone otherwise.
        if (beans.getShowOrderButton().isCinfirmReceipt()) {
            tvConfirmreceipt.setVisibility(View.VISIBLE);
        } else {
            tvConfirmreceipt.setVisibility(View.GONE);
        }
        if (beans.getShowOrderButton().isCancel()) {
            tvNo.setVisibility(View.VISIBLE);
        } else {
            tvNo.setVisibility(View.GONE);
        }
        if (beans.getShowOrderButton().isOrderEvaluate()) {
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
        }
        if (beans.getShowOrderButton().isPay()) {
            tvPay.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void successWxPay(WxPay beans) {
        dismissDialog();
        // The WeChat API is created with the app id taken from the server response, then passed
        // with that response to PayUtils to start payment.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, beans.getAppid(), false);
        PayUtils.PavWXAlipay(api, beans);
    }

    @Override
    public void successAliPay(String beans) {
        dismissDialog();
        // PayUtils reports the Alipay outcome through this Handler. Only messages with what 1 are
        // handled, and their obj is read as a map of result fields.
        PayUtils.PavAlipay(ShoppingOrdersDetailsAct.this, beans, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        @SuppressWarnings("unchecked")
                        Map<String, String> map = (Map<String, String>) msg.obj;
                        /**
                         * 需要解析该字符串来获取订单状态
                         */
                        String resultInfo = map.get("resultStatus");
                        String resultStatus = resultInfo;
                        // Only a resultStatus of "9000" reloads the order; any other status,
                        // including "6001", leaves the screen unchanged.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Map<String, String> map2 = new TreeMap<>();
                            map2.put("key", ApiUtil.KEY);
                            map2.put("timestamp", System.currentTimeMillis() + "");
                            map2.put("systemuserid", id);
                            map2.put("ordernum", qrderNum);
                            mPresenter.GetOrderInfo(map2);

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void success(String beans) {
        // Reloads the order with the same parameters as the resume request, so status and buttons
        // reflect the change; success(OrdersDetails) dismisses the progress when the reload
        // arrives.
        Map<String, String> map2 = new TreeMap<>();
        map2.put("key", ApiUtil.KEY);
        map2.put("timestamp", System.currentTimeMillis() + "");
        map2.put("systemuserid", id);
        map2.put("ordernum", qrderNum);
        mPresenter.GetOrderInfo(map2);
    }

    @Override
    public void complete(String msg) {
        // The message is ignored; only the progress dialog is closed, so a request that ends
        // without a success callback does not leave it showing.
        dismissDialog();
    }


}
