/*
 * Shows one user's orders for a given status as a paged, pull-to-refresh list and lets rows whose
 * flags allow it cancel or pay for their order. Requests go to ShoppingOrderListPresenter as
 * TreeMap parameter maps built from id, status and the paging fields. Results come back through
 * the IShoppingOrderListViewModel callbacks: success(List) merges a page into list and redraws,
 * success(String) reloads from page 1, successType fills the pay dialog, and the two pay callbacks
 * pass the returned data to PayUtils. The loading listener and success(List) share inPage and
 * isHasMore, so paging moves forward only once a full page arrives.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrderList;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.presenter.shopping.ShoppingOrderListPresenter;
import com.obtato.live.mvp.shopping.ShoppingOrdersDetailsAct;
import com.obtato.live.mvp.shopping.dialog.ShoppingPayDialog;
import com.obtato.live.mvp.util.PayUtils;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingOrderListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 订单列表
 */
@SuppressLint("ValidFragment")
public class ShoppingOrderListFm extends BaseFragment<ShoppingOrderListPresenter> implements IShoppingOrderListViewModel {

    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    /**
     * Backing list for the adapter. success(List) clears it on page 1 and appends to it otherwise,
     * and item clicks index into it by position.
     */
    private List<OrderList> list = new ArrayList<>();
    private BaseAdapter adapter;
    private String id;
    /**
     * success(List) sets it to the order id of the last loaded row, or to 0 when the list is
     * empty. Each reload from page 1 resets it to 0.
     */
    int nodeId = 0;//节点ID(最后一条数据的ID)
    int inFlag = 1;
    /**
     * Sent as the page size and also used as the test for more data: a response with fewer than 10
     * rows turns off load-more.
     */
    int pageSize = 10;//显示条数
    /**
     * Page index starting at 1. It rises only after a full page arrives, so the next load-more
     * asks for the following page.
     */
    private int inPage = 1;//第几页
    private boolean isHasMore = true;//加载更多
    private int status;
    /**
     * Index into list, set when a pay button is tapped. The order number is kept as well and is
     * what gets read when a pay type is picked.
     */
    private int pay_order = 0;//待支付订单的位置
    private String pay_order_num;//待支付订单编号
    /**
     * Created once in initData. Its pay types arrive later through successType, and its callback
     * reads pay_order_num.
     */
    private ShoppingPayDialog payDialog;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Stores id and status both in fields and in the arguments Bundle. initData reads them back
     * from the arguments, which the framework keeps when it recreates the fragment through the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public ShoppingOrderListFm(String id, int status) {
        this.id = id;
        this.status = status;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("status", status);
        setArguments(args);
    }

    /**
     * This form sets no arguments, and initData reads getArguments(), so arguments must be
     * supplied before initData runs.
     */
    public ShoppingOrderListFm() {
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingOrderListPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_shopping_order_list;
    }

    @Override
    protected void initData() {
        id = getArguments().getString("id");
        status = getArguments().getInt("status");
        payDialog = new ShoppingPayDialog(mContext, R.style.style_dialog_area_change, Gravity.BOTTOM);
        //选择支付方式
        payDialog.setOnPay(new ShoppingPayDialog.OnPay() {
            @Override
            public void onPay(int pay_type_ID) {
                payDialog.dismiss();
                // Pay type 0 asks the presenter for Alipay info and type 1 for WeChat Pay info,
                // both for the order number kept by the last pay tap. Any other id only closes the
                // dialog.
                switch (pay_type_ID) {
                    case 0:
                        // The dialog opened by showDialog is closed by dismissDialog in
                        // successAliPay, successWxPay or complete.
                        showDialog();
                        Map<String, String> maps = new TreeMap<>();
                        maps.put("key", ApiUtil.KEY);
                        maps.put("timestamp", System.currentTimeMillis() + "");
                        maps.put("systemuserid", id);
                        maps.put("ordernum", pay_order_num);//订单编号
                        mPresenter.GetAliPayPayInfo(maps);
                        break;
                    case 1:
                        showDialog();
                        Map<String, String> map = new TreeMap<>();
                        map.put("key", ApiUtil.KEY);
                        map.put("timestamp", System.currentTimeMillis() + "");
                        map.put("systemuserid", id);
                        map.put("ordernum", pay_order_num);//订单编号
                        mPresenter.GetWxPayPayInfo(map);
                        break;
                }
            }
        });
        RecyclerUtils.setPullFromBoth(rvView, new LinearLayoutManager(mContext));
        rvView.addItemDecoration(new SpacesItemDecoration(1));
        adapter = new BaseAdapter<OrderList>(mContext, list, R.layout.item_shopping_order_list) {
            @Override
            public void setViewInfo(ViewHolder holder, final OrderList e, final int position) {
                holder.setText(R.id.tv_name, e.getVendorName());
                holder.setText(R.id.tv_status, e.getStrOrderStatus());
                holder.setText(R.id.tv_price, "¥" + e.getRealTotal());
                LinearLayout ll_item = (LinearLayout) holder.findViewById(R.id.ll_item);
                // Holders are recycled, so ll_item is emptied before one ItemOrderView row per
                // order detail is inflated into it; otherwise lines from an earlier order would
                // remain. For example, an order with 3 details ends up with exactly 3 child views.
                ll_item.removeAllViews();
                for (int i=0;i<e.getOrderdetailList().size();i++){
                    View view = ShoppingOrderListFm.this.getLayoutInflater().inflate(R.layout.item_shopping_submit_orders_v2, null);
                    // The ItemOrderView object is not kept: its constructor fills the inflated
                    // view, and that is all the row needs.
                    new ItemOrderView(view, e.getOrderdetailList().get(i));
                    ll_item.addView(view);
                }
                //确认收货
                if (e.getConfirmreceipt()) {
                    holder.findViewById(R.id.tv_confirmreceipt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.findViewById(R.id.tv_confirmreceipt).setVisibility(View.VISIBLE);
                } else {
                    // The listener is cleared as well as the view hidden because holders are
                    // reused. Without this, a row reused from another order could keep that
                    // order's handler, which applies to all four buttons.
                    holder.findViewById(R.id.tv_confirmreceipt).setOnClickListener(null);
                    holder.findViewById(R.id.tv_confirmreceipt).setVisibility(View.GONE);
                }
                //取消订单
                if (e.getYesandNo()) {
                    holder.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling asks for confirmation first. Only the positive button
                            // sends CloseOrder, using this row's order number captured through the
                            // final e.
                            new AlertDialog.Builder(mContext).setTitle("是否取消该订单").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showDialog();
                                    Map<String, String> maps = new TreeMap<>();
                                    maps.put("key", ApiUtil.KEY);
                                    maps.put("timestamp", System.currentTimeMillis() + "");
                                    maps.put("systemuserid", id);
                                    maps.put("ordernum", e.getOrderNum());//订单编号
                                    mPresenter.CloseOrder(maps);
                                }
                            }).create().show();

                        }
                    });
                    holder.findViewById(R.id.tv_no).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.tv_no).setOnClickListener(null);
                    // INVISIBLE rather than GONE keeps the cancel button's space in the row
                    // layout, unlike the other three buttons.
                    holder.findViewById(R.id.tv_no).setVisibility(View.INVISIBLE);
                }
                //评价
                if (e.getIsComment()) {
                    holder.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.tv_comment).setOnClickListener(null);
                    holder.findViewById(R.id.tv_comment).setVisibility(View.GONE);
                }
                //立即支付
                if (e.getIsGoPay()) {
                    holder.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order number of e is kept, so pay targets this row even if the
                            // list reloads before a pay type is picked.
                            pay_order = position;
                            pay_order_num = e.getOrderNum();
                            payDialog.show();
                        }
                    });
                    holder.findViewById(R.id.tv_pay).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.tv_pay).setOnClickListener(null);
                    holder.findViewById(R.id.tv_pay).setVisibility(View.GONE);
                }
            }
        };
        rvView.setAdapter(adapter);
        rvView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete runs before the request is sent, so the pull indicator stops at
                // once; success(List) and complete call it again.
                rvView.refreshComplete();
                LogUtil.e("--->", "onRefresh");
                // A refresh restarts paging at page 1, so success(List) clears list before adding
                // the returned rows.
                inPage = 1;
                nodeId = 0;
                Map<String, String> map = new TreeMap<>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", id);
                map.put("status", status + "");
                map.put("nodeId", inFlag + "");
                map.put("pageIndex", inPage + "");
                map.put("pageSize", pageSize + "");
                mPresenter.GetOrderList(map);

            }

            @Override
            public void onLoadMore() {
                rvView.refreshComplete();
                LogUtil.e("--->", "onLoadMore");
                // When the last response held fewer than pageSize rows, no request is sent and the
                // user is told there is no more data.
                if (isHasMore) {
                    Map<String, String> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    map.put("systemuserid", id);
                    map.put("status", status + "");
                    map.put("nodeId", inFlag + "");
                    map.put("pageIndex", inPage + "");
                    map.put("pageSize", pageSize + "");
                    mPresenter.GetOrderList(map);
                } else {
                    rvView.refreshComplete();
                    ToastUtil.showShort("没有更多数据");
                }
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The order number is read from list at the clicked position and passed with the
                // user id under the extra key qrderNum.
                Intent intent = new Intent(mContext, ShoppingOrdersDetailsAct.class);
                intent.putExtra("id", id);
                intent.putExtra("qrderNum", list.get(position).getOrderNum());
                startActivity(intent);
            }
        });
        // Pay types are fetched once here, and successType hands them to payDialog.
        Map<String, String> map1 = new TreeMap<>();
        map1.put("key", ApiUtil.KEY);
        map1.put("timestamp", System.currentTimeMillis() + "");
        map1.put("systemuserid", id);
        mPresenter.GetPayType(map1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets paging and requests page 1. initData sends no order-list request, so
        // this is where the list first loads.
        inPage = 1;
        nodeId = 0;
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        map.put("status", status + "");
        map.put("nodeId", inFlag + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", pageSize + "");
        mPresenter.GetOrderList(map);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void success(List<OrderList> list) {
        dismissDialog();
        rvView.refreshComplete();
        // Only a response that arrives while inPage is 1 replaces list; later pages are appended.
        // Example with pageSize 10: page 1 returns 10 rows, so inPage becomes 2 and isHasMore
        // stays true. Page 2 then returns 4 rows, so isHasMore turns false, inPage stays 2 and
        // list holds 14 rows.
        if (inPage == 1) this.list.clear();
        if (list.size() >= pageSize) {
            inPage++;
            isHasMore = true;
        } else if (list.size() < pageSize) {
            isHasMore = false;
        }
        this.list.addAll(list);
        if (this.list.size() > 0) {
            nodeId = this.list.get(this.list.size() - 1).getOrderId();
        } else {
            nodeId = 0;
        }
        adapter.updateData(this.list);
        // The empty-state layout llDefault is shown only when no rows are loaded.
        if (this.list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    //支付方式回显
    @Override
    public void successType(List<PayType> list) {
        // Replaces the pay dialog's choices with the types returned for this user.
        payDialog.setList(list);
    }

    //微信调取支付
    @Override
    public void successWxPay(final WxPay wxPayPay) {
        dismissDialog();
        // Creates an IWXAPI for the app id carried in the response, with signature checking off
        // (the false argument). PayUtils then uses it to send the payment data.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), wxPayPay.getAppid(), false);
        PayUtils.PavWXAlipay(msgApi, wxPayPay);
    }

    //支付宝回调支付
    @Override
    public void successAliPay(String s) {
        dismissDialog();
        // The Handler is created without a Looper, so it runs on the thread calling successAliPay.
        // Only a message with what equal to 1 is read, and its obj must be a map holding a String
        // under resultStatus, or the casts throw.
        PayUtils.PavAlipay(getActivity(), s, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
                    String result = ((String) resultMap.get("resultStatus")).toString();
                    Log.i(TAG, result);
                    /**
                     * 判断resultStatus 为9000则代表支付成功
                     */
                    if (TextUtils.equals(result, "9000")) {
                        //支付成功

                    } else if ("6001".equals(result)) {
                        //用户中途取消支付操作
                    } else {
                        //支付失败
                    }
                }
            }
        });
    }

    /**
     * Shows the message, then resets inPage and nodeId and requests page 1 again. The reply
     * arrives in success(List), which replaces list.
     */
    @Override
    public void success(String s) {
        ToastUtil.showShort(s);
        inPage = 1;
        nodeId = 0;
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        map.put("status", status + "");
        map.put("nodeId", inFlag + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", pageSize + "");
        mPresenter.GetOrderList(map);

    }

    /**
     * Closes the dialog and stops the pull indicator without touching list. llDefault is shown
     * only if list is still empty, so rows already loaded stay on screen.
     */
    @Override
    public void complete(String msg) {
        dismissDialog();
        rvView.refreshComplete();
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

}
