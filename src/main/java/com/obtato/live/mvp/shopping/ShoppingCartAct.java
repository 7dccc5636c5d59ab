/*
 * Shows the user's shopping cart as a list of stores, each holding a nested list of products, and
 * sends every change to ShoppingCartPresenter as a sorted parameter map. Each map carries the key,
 * a timestamp and the user id taken from the launching intent. The presenter answers through the
 * view-model callbacks. success(ShoppingCartModel) replaces the store list and redraws totals and
 * check marks, success(String) triggers a full reload, and complete hides the progress dialog.
 * Quantity changes, check toggles and deletions are not applied locally; the screen only shows
 * them once the reloaded cart arrives.
 */
package com.obtato.live.mvp.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.Business;
import com.obtato.live.mvp.model.Product;
import com.obtato.live.mvp.model.ShoppingCartModel;
import com.obtato.live.mvp.presenter.shopping.ShoppingCartPresenter;
import com.obtato.live.mvp.shopping.dialog.ShoppingNumberDialog;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingCartViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShoppingCartAct extends BaseAct<ShoppingCartPresenter> implements IShoppingCartViewModel {


    @Bind(R.id.iv_default)
    ImageView ivDefault;
    @Bind(R.id.iv_default_v2)
    ImageView ivDefaultV2;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.bt_default)
    TextView btDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    /**
     * Outer adapter with one row per store; it is created in initView and refreshed in success.
     */
    private BaseAdapter adapter;
    /**
     * Store list shown by the outer adapter; success clears and refills this same instance instead
     * of replacing it.
     */
    private List<Business> list = new ArrayList<>();
    @Bind(R.id.tv_all_election)
    ImageView tvAllElection;
    @Bind(R.id.tv_delete)
    ImageView tvDelete;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_ok)
    TextView tvOk;

    /**
     * Last cart model received; totals are read from it in success.
     */
    private ShoppingCartModel info;
    /**
     * User id from the intent extra "id", sent as systemuserid with every request and passed on to
     * the order and web screens.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_cart;
    }

    @Override
    protected void initView() {
        setTextTitle("购物车");
        // initData and every click handler send this id, so it must be read before initData runs.
        id = getIntent().getStringExtra("id");
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new SpacesItemDecoration(10));
        // Binds one store row: name, store check mark, the nested product list, and clicks for the
        // store checkbox and the store header.
        adapter = new BaseAdapter<Business>(mContext, list, R.layout.item_shopping_cart) {
            @Override
            public void setViewInfo(ViewHolder holder, final Business business, int i) {
                holder.setText(R.id.tv_name, business.getName());
                RecyclerView view = (RecyclerView) holder.findViewById(R.id.rv_item);
                view.setLayoutManager(new LinearLayoutManager(mContext));
                // Only isCheck 1 counts as checked; any other value shows the unchecked icon.
                if (business.getIsCheck() == 1) {
                    holder.setDrawable(R.id.tv_all_election, R.mipmap.checked);
                } else {
                    holder.setDrawable(R.id.tv_all_election, R.mipmap.icon_cb_unchecked);
                }

                // A fresh product adapter is built each time a store row is bound, over that
                // store's own product list.
                BaseAdapter shoppingAdapter = new BaseAdapter<Product>(mContext, business.getList(), R.layout.item_shopping_cart_item) {
                    @Override
                    public void setViewInfo(ViewHolder holder, final Product data, int i) {
                        holder.setText(R.id.tv_name, data.getName());
                        holder.setText(R.id.tv_spe, data.getSpeStr());
                        holder.setText(R.id.tv_amount, "￥" + data.getSalePrice());
                        holder.setText(R.id.tv_number, "" + data.getAmount());
                        holder.setImage(R.id.iv_src, data.getImg(), 0);
                        if (data.getIsCheck() == 1) {
                            holder.setDrawable(R.id.tv_all_election, R.mipmap.checked);
                        } else {
                            holder.setDrawable(R.id.tv_all_election, R.mipmap.icon_cb_unchecked);
                        }
                        // Picks the add button's background from isStock(), which is the same test
                        // the add click uses before it sends anything.
                        if (data.isStock()) {
                            holder.findViewById(R.id.tv_number_add).setBackgroundResource(R.drawable.bg_add_button_v2);
                        } else {
                            holder.findViewById(R.id.tv_number_add).setBackgroundResource(R.drawable.bg_add_button_v1);
                        }
                        // The reduce button looks active only while the amount is above the
                        // initial quantity, matching the reduce click's own test.
                        if (data.getAmount() > data.getInitialQuantity()) {
                            holder.findViewById(R.id.tv_number_reduce).setBackgroundResource(R.drawable.bg_reduce_button_v2);
                        } else {
                            holder.findViewById(R.id.tv_number_reduce).setBackgroundResource(R.drawable.bg_reduce_button_v1);
                        }
                        holder.findViewById(R.id.tv_number_reduce).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A decrease is sent only above the initial quantity, as the new
                                // absolute amount. With amount 3 and initial quantity 2, amount 2
                                // is sent; at amount 2, nothing is sent and no dialog opens.
                                if (data.getAmount() > data.getInitialQuantity()) {
                                    showDialog();
                                    Map<String, String> map = new TreeMap<String, String>();
                                    map.put("key", ApiUtil.KEY);
                                    map.put("timestamp", System.currentTimeMillis() + "");
                                    map.put("systemuserid", id);
                                    map.put("vid", data.getVid() + "");
                                    map.put("id", data.getId() + "");
                                    map.put("amount", data.getAmount() - 1 + "");
                                    mPresenter.SetCartNumber(map);
                                }
                            }
                        });
                        holder.findViewById(R.id.tv_number_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An increase depends only on isStock(), not on a comparison with
                                // getStock(). It sends amount + 1, so 4 becomes 5.
                                if (data.isStock()) {
                                    showDialog();
                                    Map<String, String> map = new TreeMap<String, String>();
                                    map.put("key", ApiUtil.KEY);
                                    map.put("timestamp", System.currentTimeMillis() + "");
                                    map.put("systemuserid", id);
                                    map.put("vid", data.getVid());
                                    map.put("id", data.getId() + "");
                                    map.put("amount", data.getAmount() + 1 + "");
                                    mPresenter.SetCartNumber(map);
                                }
                            }
                        });
                        holder.findViewById(R.id.tv_all_election).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog();
                                Map<String, String> map = new TreeMap<String, String>();
                                map.put("key", ApiUtil.KEY);
                                map.put("timestamp", System.currentTimeMillis() + "");
                                map.put("systemuserid", id);
                                map.put("vid", data.getVid());
                                map.put("id", data.getId() + "");
                                // Sends the opposite of the product's current state: checked (1)
                                // sends isck "0" and anything else sends "1".
                                if (data.getIsCheck() == 1) {
                                    map.put("isck", "0");
                                } else {
                                    map.put("isck", "1");
                                }
                                mPresenter.CKCartItem(map);
                            }
                        });
                        // Opens the product detail page in WebShopAct, with the product id and
                        // user id in the URL.
                        holder.findViewById(R.id.rl_product).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, WebShopAct.class);
                                intent.putExtra("url", ApiUtil.getShowUrl() + "/prodecuDetail?proId=" + data.getProductId() + "&systemuserid=" + id + "&&platform=android");
                                intent.putExtra("title", "商品详情");
                                startActivity(intent);
                            }
                        });
                        holder.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The number dialog starts at the product's current amount, and
                                // the callback below decides whether it closes.
                                final ShoppingNumberDialog dialog = new ShoppingNumberDialog(mContext, R.style.alert_dialog_style);
                                dialog.setTest(data.getAmount());
                                dialog.setOnClick(new ShoppingNumberDialog.onClick() {
                                    @Override
                                    public void onClick(int num) {
                                        // The number must lie between the initial quantity and the
                                        // stock. With initial quantity 2 and stock 10, an entry of
                                        // 12 resets the field to 10 and an entry of 1 resets it to
                                        // 2. In both cases a toast appears and the dialog stays
                                        // open.
                                        if (num >= data.getInitialQuantity()) {
                                            if (num <= data.getStock()) {
                                                dialog.dismiss();
                                                // A valid number equal to the current amount only
                                                // closes the dialog and sends no request.
                                                if (data.getAmount() == num) {
                                                    return;
                                                }
                                                showDialog();
                                                Map<String, String> map = new TreeMap<String, String>();
                                                map.put("key", ApiUtil.KEY);
                                                map.put("timestamp", System.currentTimeMillis() + "");
                                                map.put("systemuserid", id);
                                                map.put("vid", data.getVid() + "");
                                                map.put("id", data.getId() + "");
                                                map.put("amount", num + "");
                                                mPresenter.SetCartNumber(map);
                                            } else {
                                                dialog.setTest(data.getStock());
                                                ToastUtil.showShort("请输入商品数量不能大于库存");
                                            }
                                        } else {
                                            dialog.setTest(data.getInitialQuantity());
                                            ToastUtil.showShort("请输入商品数量不能小于商品起订量");
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                };
                view.setAdapter(shoppingAdapter);
                // Turning off nested scrolling on the inner list leaves scrolling to the outer
                // store list.
                view.setNestedScrollingEnabled(false);

                // The store checkbox sends the store id as vid with id "0". This differs from the
                // product checkbox, which sends the product's own vid and id. It uses the same
                // toggle rule based on the store's isCheck.
                holder.findViewById(R.id.tv_all_election).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                        Map<String, String> map = new TreeMap<String, String>();
                        map.put("key", ApiUtil.KEY);
                        map.put("timestamp", System.currentTimeMillis() + "");
                        map.put("systemuserid", id);
                        map.put("vid", business.getId() + "");
                        map.put("id", "0");
                        if (business.getIsCheck() == 1) {
                            map.put("isck", "0");
                        } else {
                            map.put("isck", "1");
                        }
                        mPresenter.CKCartItem(map);
                    }
                });
                // Opens the store page in WebShopAct, titled with the store name.
                holder.findViewById(R.id.ll_business).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WebShopAct.class);
                        intent.putExtra("url", ApiUtil.getShowUrl() + "/Vendor.html?Id=" + business.getId() + "&systemuserid=" + id + "&&platform=android");
                        intent.putExtra("title", business.getName());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        rvView.setAdapter(adapter);
        rvView.setNestedScrollingEnabled(false);
    }

    /**
     * Shows the progress dialog and requests the whole cart; the reply arrives in
     * success(ShoppingCartModel), which dismisses the dialog.
     */
    @Override
    protected void initData() {
        showDialog();
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        mPresenter.ShoppingCartList(map);
    }


    /**
     * Reloads the cart when the user returns from another screen, such as the order or web pages,
     * without showing the progress dialog.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        mPresenter.ShoppingCartList(map);
    }

    /**
     * The presenter gets this activity twice, once as a context and once as the view model its
     * results are sent back to.
     */
    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingCartPresenter(this, this);
    }

    @Override
    @OnClick({R.id.tv_all_election, R.id.tv_delete, R.id.tv_ok})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // This local id hides the user-id field, so the branches below read the user id as this.id
        // or ShoppingCartAct.this.id.
        int id = view.getId();
        if (id == R.id.tv_all_election) {
            // With no stores loaded, select-all does nothing, not even the progress dialog.
            if(list.size() ==0){
                return;
            }
            showDialog();
            Map<String, String> map = new TreeMap<String, String>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("systemuserid", this.id);
            map.put("vid", "0");
            map.put("id", "0");
            // ck stays true only if every store has isCheck 1. Then isck "0" clears everything;
            // otherwise "1" checks everything. Stores with states [1, 0] therefore send "1". vid
            // and id are both "0" for this cart-wide toggle.
            boolean ck = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsCheck() != 1) {
                    ck = false;
                    break;
                }
            }
            if (ck) {
                map.put("isck", "0");
            } else {
                map.put("isck", "1");
            }
            mPresenter.CKCartItem(map);
        } else if (id == R.id.tv_delete) {
            // With no stores loaded, delete shows no confirmation.
            if(list.size() ==0){
                return;
            }
           new AlertDialog.Builder(mContext).setTitle("是否删除选中商品")  //设置对话框标题
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {//响应事件
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("key", ApiUtil.KEY);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    map.put("systemuserid", ShoppingCartAct.this.id);
                    // Collects the ids of the checked products across all stores, joined with
                    // commas, so checked products 5 and 8 give "5,8".
                    String ids = "";
                    for (int i = 0; i < list.size(); i++) {
                        for (int i1 = 0; i1 < list.get(i).getList().size(); i1++) {
                            if (list.get(i).getList().get(i1).getIsCheck() == 1) {
                                if (!"".equals(ids)) {
                                    ids += "," + list.get(i).getList().get(i1).getId();
                                } else {
                                    ids = list.get(i).getList().get(i1).getId();
                                }
                            }
                        }
                    }
                    // When nothing is checked, a toast appears and no request or progress dialog
                    // follows.
                    if("".equals(ids)){
                        ToastUtil.showShort("请选择删除商品");
                        return;
                    }
                    map.put("sptrId", ids + "");
                    showDialog();
                    mPresenter.DeleteShoppingCart(map);
                }
            }).create().show();

        } else if (id == R.id.tv_ok) {
            // The checked ids only decide whether checkout may proceed. The order screen receives
            // just the user id in its intent.
            String ids = "";
            for (int i = 0; i < list.size(); i++) {
                for (int i1 = 0; i1 < list.get(i).getList().size(); i1++) {
                    if (list.get(i).getList().get(i1).getIsCheck() == 1) {
                        if (!"".equals(ids)) {
                            ids += "," + list.get(i).getList().get(i1).getId();
                        } else {
                            ids = list.get(i).getList().get(i1).getId();
                        }
                    }
                }
            }
            if("".equals(ids)){
                ToastUtil.showShort("请选择商品");
                return;
            }
            Intent intent = new Intent(mContext, ShoppingSubmitOrdersAct.class);
            intent.putExtra("id",this.id);
            startActivity(intent);
        }
    }

    @Override
    public void success(ShoppingCartModel info) {
        this.info = info;
        dismissDialog();
        list.clear();
        // A null model or a null store list leaves the list empty, so the empty-state layout is
        // shown.
        if (info != null) {
            if (info.getList() != null) {
                list.addAll(info.getList());
            }
        }
        adapter.notifyDataSetChanged();
        Log.e("--->", list.size() + "");
        if (info != null) {
            tvTotal.setText("￥" + info.getTotalPrice());
            tvOk.setText("结算(" + info.getTotal() + ")");
        }
        boolean ck = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsCheck() != 1) {
                ck = false;
                break;
            }
        }
        // An empty list leaves ck true, so the size check is needed to keep the select-all icon
        // unchecked.
        if (ck && list.size() > 0) {
            tvAllElection.setImageResource(R.mipmap.checked);
        } else {
            tvAllElection.setImageResource(R.mipmap.icon_cb_unchecked);
        }
        // llDefault is the empty-state block; it shows only when there are no stores.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String content) {
        initData();
    }

    @Override
    public void complete(String content) {
        dismissDialog();
    }
}
