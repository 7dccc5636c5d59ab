/*
 * Runs the checkout screen for a shopping cart: initData asks the presenter for order info, and
 * success(OrderInfo) fills in the address, pay types, totals and one list row per vendor. Remarks
 * typed in each vendor row are stored in mapPeople by vendor id and sent as a JSON string when the
 * confirm button submits the order. If that submit returns one order number, it goes into qrderNum
 * and the pay dialog opens again, now asking Alipay or WeChat for payment info. From then on, a
 * later onResume sends the user to the order details and closes this screen. EventBus is
 * registered in initView and unregistered in onDestroy.
 */
package com.obtato.live.mvp.shopping;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtato.live.R;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.Product;
import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.model.shopping.OrderInfo;
import com.obtato.live.mvp.model.shopping.OrdersPay;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.presenter.shopping.ShoppingSubmitOrdersPresenter;
import com.obtato.live.mvp.shopping.dialog.ShoppingPayDialog;
import com.obtato.live.mvp.util.PayUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingSubmitOrdersViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//提交订单
public class ShoppingSubmitOrdersAct extends BaseAct<ShoppingSubmitOrdersPresenter> implements IShoppingSubmitOrdersViewModel {
    /**
     * Outer list with one row per vendor; each row holds its own nested product list.
     */
    @Bind(R.id.rv_view)
    RecyclerView rvView;

    /**
     * Index into the order's pay-type list, and also the case chosen in the pay dialog callback (0
     * Alipay, 1 WeChat). It starts at 0, the first pay type, and only non-negative values are ever
     * stored.
     */
    private int payType = 0;
    /**
     * Null means no address, which blocks submitting. Set from the server's delivery address or
     * from the address picker; its id goes out as addressid.
     */
    private Address address;

    private String id;
    private Product product;

    private OrderInfo orderInfo;
    private ShoppingPayDialog payDialog;
    /**
     * Number of the order just created. Once it is non-empty, the pay dialog callback and onResume
     * switch to their after-order behaviour.
     */
    private String qrderNum;

    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.ll_addre)
    LinearLayout llAddre;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.tv_consignee)
    TextView tvConsignee;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;


    /**
     * Vendor groups from the last order info; success(OrderInfo) replaces the reference, and
     * submitting reads it to build the remarks.
     */
    private List<OrderInfo.VendorShoppingCartItemsList> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Remark text per vendor id, kept outside the rows so that a recycled row can restore the
     * right text on rebinding.
     */
    private HashMap mapPeople=new HashMap<>();


    /**
     * 在主线程执行
     *
     * @param msg 发送过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap msg) {

        // Every event is logged; only index 101 changes anything, and it closes the screen.
        String message = "Sticky event: " + msg.getMessage();
        LogUtil.e("--->1",":"+message);
        switch (msg.index) {
            case 101:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_submit_orders;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An order number here means an order already exists, so any later resume, such as coming
        // back from a payment screen, opens its details and closes this screen.
        if (!TextUtils.isEmpty(qrderNum)) {
            Intent intent = new Intent(mContext, ShoppingOrdersDetailsAct.class);
            intent.putExtra("id", id);
            intent.putExtra("qrderNum", qrderNum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so that events no longer reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        setTextTitle("订单提交");
        EventBus.getDefault().register(this);

        // This id goes out as systemuserid in every request and is passed on to the screens opened
        // from here.
        id = getIntent().getStringExtra("id");
        product = (Product) getIntent().getSerializableExtra("obg");

        // A single dialog serves both jobs: choosing the pay type before the order exists and
        // starting payment afterwards.
        payDialog = new ShoppingPayDialog(mContext, R.style.style_dialog_area_change, Gravity.BOTTOM);
        payDialog.setOnPay(new ShoppingPayDialog.OnPay() {
            @Override
            public void onPay(int type) {
                // Before an order exists a pick only stores payType and updates the label. Once it
                // exists, a negative type means the dialog was left without choosing, so the user
                // goes to its details. A type of 0 or more both picks the payment route below and
                // becomes the payType index.
                if (TextUtils.isEmpty(qrderNum)) {
                    if (type >= 0) {
                        payType = type;
                        if (orderInfo != null && orderInfo.getPayTypelist() != null) {
                            tvPayType.setText(orderInfo.getPayTypelist().get(payType).getName());
                        }
                    }
                    payDialog.dismiss();
                    return;
                }
                if (type >= 0) {
                    payDialog.dismiss();
                } else {
                    Intent intent = new Intent(mContext, ShoppingOrdersDetailsAct.class);
                    intent.putExtra("id", id);
                    intent.putExtra("qrderNum", qrderNum);
                    startActivity(intent);
                    finish();
                    return;
                }
                payType = type;
                switch (type) {
                    case 0://支付宝支付


                        // TreeMap keeps the request keys in alphabetical order when iterated.
                        Map map1 = new TreeMap<String, String>();
                        map1.put("key", ApiUtil.KEY);
                        map1.put("timestamp", System.currentTimeMillis() + "");
                        map1.put("systemuserid", id);
                        map1.put("ordernum", qrderNum);
                        mPresenter.GetAliPayPayInfo(map1);
                        break;
                    case 1://微信支付
                        // The progress indicator stays up until successWxPay or complete dismisses
                        // it.
                        showDialog();

                        Map map2 = new TreeMap<String, String>();
                        map2.put("key", ApiUtil.KEY);
                        map2.put("timestamp", System.currentTimeMillis() + "");
                        map2.put("systemuserid", id);
                        map2.put("ordernum", qrderNum);
                        mPresenter.GetWxPayPayInfo(map2);
                        break;
                }

            }
        });


        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new SpacesItemDecoration(10));
        // Each outer row shows one vendor's shop name, item count, freight, subtotal, nested
        // products and remark box.
        adapter = new BaseAdapter<OrderInfo.VendorShoppingCartItemsList>(mContext, list, R.layout.item_shopping_submit_orders_v1) {
            @Override
            public void setViewInfo(ViewHolder holder, OrderInfo.VendorShoppingCartItemsList business, int position) {
                holder.setText(R.id.tv_name, business.getVendor().getShopName());


                holder.setText(R.id.tv_amount, "共计" + business.getTotalAmount() + "件商品");


                // Only the exact strings "0", "0.0" and "0.00" count as free shipping; "0.000" or
                // "5" would show as a price, e.g. "¥5".
                if ("0".equals(business.getFreight()) || "0.0".equals(business.getFreight()) || "0.00".equals(business.getFreight())) {
                    holder.setText(R.id.tv_freight, "包邮");
                } else {
                    holder.setText(R.id.tv_freight, "¥" + business.getFreight());
                }

                holder.setText(R.id.tv_price, "¥" + business.getShoppingCartItemsTotalPrice());
                //商品列表
                RecyclerView view = (RecyclerView) holder.findViewById(R.id.rv_item);
                view.setLayoutManager(new LinearLayoutManager(mContext));
                BaseAdapter<OrderInfo.ShoppingCartList> adapter = new BaseAdapter<OrderInfo.ShoppingCartList>(mContext, business.getShoppingCartList(), R.layout.item_shopping_submit_orders_v2) {
                    @Override
                    public void setViewInfo(ViewHolder holder, OrderInfo.ShoppingCartList list, int position) {
                        holder.setText(R.id.tv_business_name, list.getProductSaleName());

                        holder.setText(R.id.tv_amount, "￥" + list.getSalePrice());
                        holder.setText(R.id.tv_number_add, "X" + list.getAmount());


                        holder.setImage(R.id.iv_src, list.getProductPic(),0);
                        holder.setText(R.id.tv_spe,list.getSpeStr());
                    }
                };
                view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object o, int p) {
                        Intent intent = new Intent(mContext, WebShopAct.class);
                        // The position p indexes this vendor's cart list, which is the same list
                        // the inner adapter shows.
                        intent.putExtra("url", ApiUtil.getShowUrl() + "/prodecuDetail?proId=" + business.getShoppingCartList().get(p).getProductId()+"&systemuserid="+id+"&&platform=android");
                        intent.putExtra("title", "商品详情");
                        startActivity(intent);
                    }
                });


                MyEditText text=(MyEditText)holder.findViewById(R.id.ed_people);

                TextView tv_people = (TextView)holder.findViewById(R.id.tv_people);

                // The watcher from the row's last bind is removed first. Otherwise it would still
                // write into the previous vendor's entry, and the setText below would fire it.
                Object oldWatcher = text.getTag(R.id.ed_people);
                if (oldWatcher instanceof TextWatcher) {
                    text.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shows the length against 200; for example, typing "hello" shows "5/200".
                        tv_people.setText(s.length()+"/200");
                        // Every change overwrites the entry under this vendor's id, so the map
                        // always holds the latest text.
                        mapPeople.put(business.getVendor().getId(),s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                text.addTextChangedListener(watcher);
                text.setTag(R.id.ed_people, watcher);

                LogUtil.e("--->",""+mapPeople.get(business.getVendor()
                        .getId()));

                // The new watcher is added before this setText, so restoring the saved text also
                // fires onTextChanged, which refreshes the counter and stores the same value
                // again.
                if (mapPeople.get(business.getVendor()
                        .getId())!=null){
                    text.setText(mapPeople.get(business.getVendor()
                            .getId()).toString()+"");
                }else {
                    text.setText("");
                }


                // A tap on the vendor header opens that vendor's page in the web screen, titled
                // with the shop name.
                holder.findViewById(R.id.ll_business).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WebShopAct.class);
                        intent.putExtra("url", ApiUtil.getShowUrl() + "/Vendor.html?Id=" + business.getVendor().getId()+"&systemuserid="+id+"&&platform=android");
                        intent.putExtra("title", business.getVendor().getShopName());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        rvView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        // Asks for the cart's order info with the current address, sending addressid "0" when
        // there is none. The answer comes back in success(OrderInfo).
        Map map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        map.put("couponitemid", "0");
        map.put("isusecoupon", "0");
        if (address != null) {
            map.put("addressid", address.getId());
        } else {
            map.put("addressid", "0");
        }
        map.put("isfightgroup", "");
        map.put("isfw", "");
        map.put("cutpricegroupid", "0");
        mPresenter.GetOrderInfoByShopCar(map);
    }


    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingSubmitOrdersPresenter(this, this);
    }


    @Override
    @OnClick({R.id.ll_address, R.id.tv_ok, R.id.tv_pay_type})
    public void onViewClicked(View view) {
        // Taps on the three bound views arrive here through the click binding.
        switch (view.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(mContext, ShoppingAddressAct.class);
                intent.putExtra("id", id);
                intent.putExtra("is", true);
                if (address != null) {
                    intent.putExtra("id_address", address.getId());
                }
                // Request code 101 is the one handled in onActivityResult, which reads the chosen
                // address.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_ok:

                // The address check comes first so the user gets a prompt. A missing orderInfo,
                // or a pay-type list that is missing or too short for payType, ignores the click
                // without a message.
                if (address == null) {
                    ToastUtil.showShort("请选择地址");
                    return;
                }

                // Because payType is never negative, checking the list size against it is enough
                // to keep the get call below in range.
                if (orderInfo == null || orderInfo.getPayTypelist() == null
                        || orderInfo.getPayTypelist().size() <= payType) {
                    return;
                }

                showDialog();
                Map map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", id);
                map.put("addressid", address.getId());
                map.put("invoicetitle", "发票抬头");
                // The pay type at index payType chosen in the dialog is sent by its id.
                map.put("paytypeid", orderInfo.getPayTypelist().get(payType).getId() + "");
                map.put("couponitemid", "0");
                map.put("marketingeventid", "0");
                map.put("isowner", "false");
                map.put("owngroupid", "0");
                map.put("ordertype", "0");
                map.put("isfightgroup", "");
                map.put("remark", "备注信息");
                map.put("operateid", "0");
                map.put("ecardcash", "0");
                map.put("extracash", "0");
                map.put("distributionsource", "0");
                map.put("distributionuserid", "0");
                map.put("cutpricegroupid", "0");
                map.put("usingpoint", "0");
                map.put("pointascashmoney", "0");
                map.put("preferredstoreid", "0");
                map.put("estimatedarrivetime", "");
                map.put("arrivetimetype", "0");
                map.put("invoicetype", "0");
                map.put("dutyparagraph", "1111");
                map.put("companyname", "发票抬头");
                map.put("invoicephone", "");
                map.put("invoiceemail", "");
                map.put("registeredaddress", "");
                map.put("bank", "");
                map.put("bankaccount", "");

                // 留言备注的 Json 字符串，以商家 ID 为键
                JSONObject obj = new JSONObject();

                try {
                    // Every vendor in the list gets a key, with "" when nothing was typed. For
                    // example, vendor A with "fast" and vendor B blank gives {"A":"fast","B":""}.
                    for (int i = 0; list.size() > i; i++) {

                        if (mapPeople.get(list.get(i).getVendor().getId())!=null){
                            obj.put(list.get(i).getVendor().getId(), mapPeople.get(list.get(i).getVendor().getId())+"");
                        }else {
                            obj.put(list.get(i).getVendor().getId(),"");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("dicremarkstr", obj.toString());

                // The reply arrives in success(OrdersPay).
                mPresenter.AddOrderByCar(map);
                break;
            case R.id.tv_pay_type:
                // Before an order exists, a choice here only sets payType and the label; see the
                // dialog callback in initView.
                payDialog.show();
                break;
        }
    }

    @Override
    public void success(OrderInfo info) {
        dismissDialog();

        orderInfo = info;
        // The server's delivery address replaces any address held before and may be null, which
        // hides the address block.
        address=info.getDeliveryAddress();
        if (address != null) {
            llAddre.setVisibility(View.VISIBLE);
            tvAddAddress.setVisibility(View.INVISIBLE);

            tvConsignee.setText(address.getConsignee());
            tvPhone.setText(address.getPhone());
            tvConsigneeAddress.setText(address.getConsigneeAddress());
        } else {
            llAddre.setVisibility(View.INVISIBLE);
            tvAddAddress.setVisibility(View.VISIBLE);
        }

        if (orderInfo.getPayTypelist() != null) {
            payDialog.setList(orderInfo.getPayTypelist());
            // The label shows the pay type at the current payType index, which is the first one
            // until the user picks.
            tvPayType.setText(orderInfo.getPayTypelist().get(payType).getName());
        }
        tvTotal.setText("¥"+orderInfo.getShoppingCartHeaderInfo().getTotalPrice());
        // The same exact-string free-shipping check as in the vendor rows; any other value shows
        // with the "运费:" prefix.
        if ("0".equals(orderInfo.getShoppingCartHeaderInfo().getFreightPrice()) || "0.0".equals(orderInfo.getShoppingCartHeaderInfo().getFreightPrice()) || "0.00".equals(orderInfo.getShoppingCartHeaderInfo().getFreightPrice())) {
            tvFreight.setText("包邮");
        } else {
            tvFreight.setText("运费:" + orderInfo.getShoppingCartHeaderInfo().getFreightPrice());
        }

        // The field is pointed at the new list so that submitting builds remarks for the vendors
        // now shown.
        list = orderInfo.getVendorShoppingCartItemsList();
        adapter.updateData(list);
    }

    @Override
    public void success(List<PayType> list) {

    }

    @Override
    public void successWxPay(WxPay data) {
        dismissDialog();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, data.getAppid(), false);

        PayUtils.PavWXAlipay(wxapi, data);
    }

    @Override
    public void success(OrdersPay data) {
        dismissDialog();
        List<String> orderList = data.getOrderList();
        // With a single order number, it is kept and the pay dialog opens again, so the next
        // choice starts payment. Several orders instead open the order list with status 1, and
        // this screen closes.
        if (orderList.size() <= 1) {
            qrderNum = data.getOrderList().get(0);
            payDialog.show();
        } else {
            Intent intent = new Intent(mContext, ShoppingOrderListAct.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtra("status", 1);
            startActivity(intent);
            finish();

        }

    }

    @Override
    public void successAliPay(String data) {
        dismissDialog();
        // PayUtils posts Alipay's result to this handler; what 1 carries a map whose resultStatus
        // is checked. Nothing here moves the screen on; that happens in onResume.
        PayUtils.PavAlipay(this, data, new Handler() {


            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        "6001".equals(resultStatus);
                    }
                }
            }
        });
    }

    @Override
    public void success(String getdata) {
        // Only hides the progress indicator.
        dismissDialog();
    }

    @Override
    public void complete(String data) {
        // Called when a request finishes; it only hides the progress indicator.
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    try {
                        // A missing result intent or an extra of another type ends up in the catch
                        // and is treated as no address.
                        address = (Address) data.getSerializableExtra("obg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        address = null;
                    }

                    if (address == null) {
                        llAddre.setVisibility(View.INVISIBLE);
                        tvAddAddress.setVisibility(View.VISIBLE);

                        tvConsignee.setText("");
                        tvPhone.setText("");
                        tvConsigneeAddress.setText("");
                    } else {
                        llAddre.setVisibility(View.VISIBLE);
                        tvAddAddress.setVisibility(View.INVISIBLE);

                        tvConsignee.setText(address.getConsignee());
                        tvPhone.setText(address.getPhone());
                        // Unlike success(OrderInfo), this address line joins province, city and
                        // district before the street address.
                        tvConsigneeAddress.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getConsigneeAddress());
                    }
                    // Order info is requested again with the new address id. Its reply then
                    // replaces address with the server's delivery address.
                    initData();
                }
                break;
        }
    }


}
