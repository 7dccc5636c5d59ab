/*
 * Shows an order preview for a single purchase, submits the order, then takes the user through
 * payment. initView reads the purchase extras and builds the pay dialog and a two-level list of
 * vendor groups and their items. initData asks the presenter for the preview, and
 * success(OrderInfo) fills in the address, pay methods, totals and vendor rows. Submitting calls
 * AddOrderByNow, and the returned order number turns the pay dialog from a picker into a payment
 * trigger that requests Alipay or WeChat pay info. Once that number is set, onResume sends the
 * user to the order details and closes this screen.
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
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingSubmitOrdersActV3 extends BaseAct<ShoppingSubmitOrdersPresenter> implements IShoppingSubmitOrdersViewModel {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    /*选中的地址 */
    private Address address;
    /**
     * User id from the "systemuserid" extra. It is sent as systemuserid in every request and
     * handed to the details screen as "id"; the purchase's own "id" extra is kept in id_order.
     */
    private String id;
    //支付选择
    private ShoppingPayDialog payDialog;
    /**
     * Position in orderInfo's pay-type list, not a server id; submission turns it into an id with
     * getId(). Starts at 0, so the first listed method is used until the user picks another.
     */
    private int payType = 0;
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
    private OrderInfo orderInfo;
    /**
     * Vendor groups shown by adapter. success(OrderInfo) replaces it with the server's list, and
     * submission walks it to build the per-vendor remarks.
     */
    private List<OrderInfo.VendorShoppingCartItemsList> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Order number, empty until an order is created. Whether it is set decides what a pay-dialog
     * pick does and whether onResume leaves the screen.
     */
    private String qrderNum;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;

    /**
     * Purchase extras sent with both the preview and the submit request. For id_order, skuId and
     * name a missing extra goes out as the text "null" through +"", while amount is passed
     * unchanged.
     */
    private String amount;
    private String skuId;
    private String name;
    private String id_order;
    //店铺留言，用户填写的，以json数据传递
    private HashMap mapPeople = new HashMap<>();

    @Override
    protected void onResume() {
        // This also runs on first show and after returning from a payment app. Only once qrderNum
        // is set does it open the details screen and finish, so back does not return to a
        // submitted order.
        super.onResume();
        if (!TextUtils.isEmpty(qrderNum)) {
            Intent intent = new Intent(mContext, ShoppingOrdersDetailsAct.class);
            intent.putExtra("id", id);
            intent.putExtra("qrderNum", qrderNum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        setTextTitle("订单提交");
        id = getIntent().getStringExtra("systemuserid");
        //单独购买
        amount = getIntent().getStringExtra("amount");
        skuId = getIntent().getStringExtra("skuId");
        name = getIntent().getStringExtra("name");
        id_order = getIntent().getStringExtra("id");
        // Created once. Its list of pay methods is filled only when a preview arrives, and its
        // pick callback reads qrderNum at the moment of the pick.
        payDialog = new ShoppingPayDialog(mContext, R.style.style_dialog_area_change, Gravity.BOTTOM);
        payDialog.setOnPay(new ShoppingPayDialog.OnPay() {
            @Override
            public void onPay(int po) {
                // Before an order exists a pick only stores payType and updates the label. Once it
                // exists, a negative position means no method was picked, so the user is sent to
                // its details. Positions other than 0 and 1 store payType but request nothing.
                if (TextUtils.isEmpty(qrderNum)) {
                    if (po >= 0) {
                        payType = po;
                        if (orderInfo != null && orderInfo.getPayTypelist() != null) {
                            tvPayType.setText(orderInfo.getPayTypelist().get(payType).getName());
                        }
                    }
                    payDialog.dismiss();
                    return;
                }
                if (po >= 0) {
                    payDialog.dismiss();
                    payType = po;
                    switch (po) {
                        case 0://支付宝支付
                            showDialog();
                            //获取支付宝签名
                            Map<String, String> params = new TreeMap<String, String>();
                            params.put("key", ApiUtil.KEY);
                            params.put("timestamp", System.currentTimeMillis() + "");
                            params.put("systemuserid", id);
                            params.put("ordernum", qrderNum);
                            mPresenter.GetAliPayPayInfo(params);
                            break;
                        case 1://微信
                            showDialog();
                            Map<String, String> wxPay = new TreeMap<String, String>();
                            wxPay.put("key", ApiUtil.KEY);
                            wxPay.put("timestamp", System.currentTimeMillis() + "");
                            wxPay.put("systemuserid", id);
                            wxPay.put("ordernum", qrderNum);
                            mPresenter.GetWxPayPayInfo(wxPay);
                            break;
                    }
                } else {
                    Intent intent = new Intent(mContext, ShoppingOrdersDetailsAct.class);
                    intent.putExtra("id", id);
                    intent.putExtra("qrderNum", qrderNum);
                    ShoppingSubmitOrdersActV3.this.startActivity(intent);
                    finish();
                }
            }
        });
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new SpacesItemDecoration(10));
        // Each outer row is one vendor group with its own nested item list and note box, and its
        // data comes from list.
        adapter = new BaseAdapter<OrderInfo.VendorShoppingCartItemsList>(mContext, list, R.layout.item_shopping_submit_orders_v1) {
            @Override
            public void setViewInfo(ViewHolder holder, OrderInfo.VendorShoppingCartItemsList business, int position) {
                holder.setText(R.id.tv_name, business.getVendor().getShopName());
                holder.setText(R.id.tv_amount, "共计" + business.getTotalAmount() + "件商品");
                // Only these three spellings of zero count as free shipping. For example "0.00"
                // shows 包邮, while "5" shows ¥5 and "0.000" shows ¥0.000.
                if ("0".equals(business.getFreight() ) || "0.0".equals(business.getFreight() ) ||
                        "0.00".equals(business.getFreight() ) ) {
                    holder.setText(R.id.tv_freight, "包邮");
                } else {
                    holder.setText(R.id.tv_freight, "¥" + business.getFreight() );
                }
                holder.setText(R.id.tv_price, "¥" + business.getShoppingCartItemsTotalPrice());
                RecyclerView rvItem = (RecyclerView) holder.findViewById(R.id.rv_item);
                rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                // A new item adapter is built on every bind of the row, over that vendor's cart
                // list.
                BaseAdapter<OrderInfo.ShoppingCartList> adapter1 = new BaseAdapter<OrderInfo.ShoppingCartList>(mContext, business.getShoppingCartList(), R.layout.item_shopping_submit_orders_v2) {
                    @Override
                    public void setViewInfo(ViewHolder holder, OrderInfo.ShoppingCartList list, int position) {
                        holder.setText(R.id.tv_business_name, list.getProductSaleName());
                        holder.setText(R.id.tv_amount, "￥" + list.getSalePrice());
                        holder.setText(R.id.tv_number_add, "X" + list.getAmount());
                        holder.setImage(R.id.iv_src, list.getProductPic(), 0);
                        holder.setText(R.id.tv_spe, list.getSpeStr());
                    }
                };
                rvItem.setAdapter(adapter1);
                //点击商品
                adapter1.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object obj, int position) {
                        Intent intent = new Intent(mContext, WebShopAct.class);
                        // position indexes the vendor's own cart list, so the product id comes
                        // from the group this row was bound to.
                        intent.putExtra("url", ApiUtil.getShowUrl() + "/prodecuDetail?proId=" + business.getShoppingCartList().get(position).getProductId() + "&systemuserid=" + id + "&&platform=android");
                        intent.putExtra("title", "商品详情");
                        startActivity(intent);
                    }
                });
                MyEditText edPeople = (MyEditText) holder.findViewById(R.id.ed_people);
                TextView tvPeople = (TextView) holder.findViewById(R.id.tv_people);
                // Rows are recycled, so the editor may still carry the watcher of the vendor it
                // showed before. Without removing it, typing here would also write into that other
                // vendor's note entry.
                Object oldWatcher = edPeople.getTag(R.id.ed_people);
                if (oldWatcher instanceof TextWatcher) {
                    edPeople.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The counter shows the length against 200, for example "12/200" after 12
                        // characters; the length itself is not capped here.
                        tvPeople.setText(s.length() + "/200");
                        // The live CharSequence is stored; it becomes a String only when
                        // submission appends "".
                        mapPeople.put(business.getVendor().getId(), s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // The watcher is attached before setText below, so restoring the text also fires
                // onTextChanged. That refreshes the counter and rewrites the same value, and a
                // vendor without a note gets "" stored.
                edPeople.addTextChangedListener(watcher);
                edPeople.setTag(R.id.ed_people, watcher);
                LogUtil.e("--->", mapPeople.get(business.getVendor().getId()) + "");
                if (mapPeople.get(business.getVendor().getId()) != null) {
                    edPeople.setText(mapPeople.get(business.getVendor().getId()) + "");
                } else {
                    edPeople.setText("");
                }
                //点击店铺
                holder.findViewById(R.id.ll_business).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebShopAct.class);
                        intent.putExtra("url", ApiUtil.getShowUrl() + "/Vendor.html?Id=" + business.getVendor().getId() + "&systemuserid=" + id + "&&platform=android");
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
        // Builds the preview request. Coupons and group buying are fixed off, and addressid is "0"
        // until an address is known. It runs again after an address is picked.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", id);
        params.put("couponitemid", "0");
        params.put("isusecoupon", "0");
        if (address != null) {
            params.put("addressid", address.getId());
        } else {
            params.put("addressid", "0");
        }
        params.put("isfightgroup", "");
        params.put("isfw", "");
        params.put("cutpricegroupid", "0");
        //购买
        params.put("id", id_order+"");
        params.put("amount", amount);
        params.put("skuId", skuId+"");
        params.put("name", name+"");
        // The reply arrives in success(OrderInfo), or in complete() which only hides the progress
        // dialog.
        mPresenter.GetOrderInfoByNow(params);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingSubmitOrdersPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_submit_orders;
    }

    @Override
    @OnClick({R.id.ll_address, R.id.tv_ok, R.id.tv_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // "is" true is sent to the address picker along with the current address id when
                // there is one. Request code 101 is matched in onActivityResult.
                Intent intent = new Intent(mContext, ShoppingAddressAct.class);
                intent.putExtra("id", id);
                intent.putExtra("is", true);
                if (address != null) {
                    intent.putExtra("id_address", address.getId());
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_ok://提交订单
                // Submit needs an address and a loaded preview. Before the preview arrives, or
                // with a pay-type list that is missing or too short for payType, the tap is
                // ignored without a message.
                if (address == null) {
                    ToastUtil.showShort("请选择地址");
                    return;
                }
                if (orderInfo == null || orderInfo.getPayTypelist() == null
                        || orderInfo.getPayTypelist().size() <= payType) {
                    return;
                }
                // The progress dialog opened here is closed by whichever callback the presenter
                // calls next: a success method or complete().
                showDialog();
                /*提交订单*/
                Map<String, String> params = new TreeMap<String, String>();
                params.put("key", ApiUtil.KEY);
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("systemuserid", id);
                //购买
                params.put("id", id_order+"");
                params.put("amount", amount);
                params.put("skuId", skuId+"");
                params.put("name", name+"");
                params.put("addressid", address.getId());
                params.put("invoicetitle", "发票抬头");
                // Turns the list position into the server's pay-type id. The guard above makes
                // sure the position exists.
                params.put("paytypeid", orderInfo.getPayTypelist().get(payType).getId() + "");
                params.put("couponitemid", "0");
                params.put("marketingeventid", "0");
                params.put("isowner", "false");
                params.put("owngroupid", "0");
                params.put("ordertype", "0");
                params.put("isfightgroup", "");
                params.put("remark", "");
                //店铺留言，用户填写的，以json数据传递
                JSONObject obj = new JSONObject();
                try {
                    for (int i = 0; i < list.size(); i++) {
                        if (mapPeople.get(list.get(i).getVendor().getId()) != null) {
                            obj.put(list.get(i).getVendor().getId(), mapPeople.get(list.get(i).getVendor().getId()) + "");
                        } else {
                            obj.put(list.get(i).getVendor().getId(), "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("--->", obj.toString());
                params.put("dicremarkstr", obj.toString());
                params.put("operateid", "0");
                params.put("ecardcash", "0");
                params.put("extracash", "0");
                params.put("distributionsource", "0");
                params.put("distributionuserid", "0");
                params.put("cutpricegroupid", "0");
                params.put("usingpoint", "0");
                params.put("pointascashmoney", "0");
                params.put("preferredstoreid", "0");
                params.put("estimatedarrivetime", "");
                params.put("arrivetimetype", "0");
                params.put("invoicetype", "0");
                params.put("dutyparagraph", "1111");
                params.put("companyname", "发票抬头");
                params.put("invoicephone", "");
                params.put("invoiceemail", "");
                params.put("registeredaddress", "");
                params.put("bank", "");
                params.put("bankaccount", "");
                // The new order number comes back through success(OrdersPay) or success(String).
                // Both store it and reopen the pay dialog so the user can pay.
                mPresenter.AddOrderByNow(params);
                break;
            case R.id.tv_pay_type:
                // Before submission the dialog only records a method. After submission the same
                // dialog starts the payment.
                payDialog.show();
                break;
        }
    }

    @Override
    public void success(List<PayType> list) {

    }

    @Override
    public void success(OrderInfo model) {
        dismissDialog();
        orderInfo = model;
        // The server's delivery address replaces the current one, including one just picked. If
        // the reply has none, address becomes null and submission asks for an address again.
        address = model.getDeliveryAddress();
        if (address != null) {
            llAddre.setVisibility(View.VISIBLE);
            tvAddAddress.setVisibility(View.INVISIBLE);
            //赋值
            tvConsignee.setText(address.getConsignee());
            tvPhone.setText(address.getPhone());
            tvConsigneeAddress.setText(address.getConsigneeAddress());
        } else {
            llAddre.setVisibility(View.INVISIBLE);
            tvAddAddress.setVisibility(View.VISIBLE);
        }
        if (model.getPayTypelist() != null) {
            payDialog.setList(model.getPayTypelist());
            // Uses the stored payType, so a method chosen before a reload stays shown after it.
            tvPayType.setText(model.getPayTypelist().get(payType).getName());
        }
        //获取价格 运费
        tvTotal.setText("￥" + model.getShoppingCartHeaderInfo().getTotalPrice());
        // Same zero test as the vendor rows. Any other value is shown after the 运费: prefix.
        if ("0".equals(model.getShoppingCartHeaderInfo().getFreightPrice()) ||
                "0.0".equals(model.getShoppingCartHeaderInfo().getFreightPrice()) ||
                "0.00".equals(model.getShoppingCartHeaderInfo().getFreightPrice())) {
            tvFreight.setText("包邮");
        } else {
            tvFreight.setText("运费:" + model.getShoppingCartHeaderInfo().getFreightPrice() + "");
        }

        //获取商品信息显示
        list = model.getVendorShoppingCartItemsList();
        adapter.updateData(list);
    }

    @Override
    public void successWxPay(WxPay model) {
        dismissDialog();
        //微信支付
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, model.getAppid(), false);
        PayUtils.PavWXAlipay(wxapi, model);
    }

    @Override
    public void success(OrdersPay model) {
        dismissDialog();
        // Only the first order number in the reply is kept and used for payment and the details
        // screen.
        qrderNum = model.getOrderList().get(0);
        //提交订单成功
        payDialog.show();
    }

    @Override
    public void successAliPay(String s) {
        dismissDialog();
        // After the Alipay app returns, the move to the details screen happens in onResume because
        // qrderNum is already set.
        PayUtils.PavAlipay(this, s, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String result = map.get("resultStatus");
                    if (!TextUtils.equals(result, "9000")) {
                        "6001".equals(result);
                    }
                }
            }
        });
    }

    @Override
    public void success(String qrderNum) {
        dismissDialog();
        // Alternative path that receives the order number as a plain string. It has the same
        // effect as success(OrdersPay).
        this.qrderNum = qrderNum;
        payDialog.show();
    }

    @Override
    public void complete(String msg) {
        // The message is ignored; the only job here is to hide the progress dialog after any
        // request ends.
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the current address and view
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                // A missing data intent or a wrong type under "obg" throws, and the catch turns it
                // into null, which shows the add-address prompt.
                address = (Address) data.getSerializableExtra("obg");
            } catch (Exception e) {
                e.printStackTrace();
                address = null;
            }
            if (address == null) {
                llAddre.setVisibility(View.INVISIBLE);
                tvAddAddress.setVisibility(View.VISIBLE);
                //赋值
                tvConsignee.setText("");
                tvPhone.setText("");
                tvConsigneeAddress.setText("");
            } else {
                llAddre.setVisibility(View.VISIBLE);
                tvAddAddress.setVisibility(View.INVISIBLE);
                tvConsignee.setText(address.getConsignee());
                tvPhone.setText(address.getPhone());
                // Province, city and district are joined before the street address here, while
                // success(OrderInfo) shows only getConsigneeAddress().
                tvConsigneeAddress.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getConsigneeAddress());
            }
            // Reloads the preview with the new address id. Its reply then overwrites address again
            // with the server's delivery address.
            initData();
        }
    }


}
