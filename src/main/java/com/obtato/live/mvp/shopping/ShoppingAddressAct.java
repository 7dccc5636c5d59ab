/*
 * Shows the shipping addresses of the user named by the id extra and lets the user edit, delete or
 * add one. In pick mode it returns the tapped address to the caller. Loading goes through the
 * presenter's AddressList, whose reply arrives in success(List). Deleting goes through
 * DeleteAddress, whose reply arrives in success(String) and depends on delete_position being saved
 * before the call. Each outcome, including complete on failure, shows or hides the empty-state
 * layout by list size.
 */
package com.obtato.live.mvp.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.presenter.shopping.ShoppingAddressPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingAddressViewModel;
import com.obtato.live.util.ApiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收货地址
 */
public class ShoppingAddressAct extends BaseAct<ShoppingAddressPresenter> implements IShoppingAddressViewModel {
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.txt_add)
    TextView txtAdd;
    /**
     * User id from the launching intent, sent as systemuserid with every request and passed on to
     * the add/edit screen.
     */
    private String id;
    /**
     * Pick mode: when true, tapping a row returns that address to the caller.
     */
    private boolean is;
    /**
     * Backing rows, replaced by the presenter's list in success(List) and indexed by row position.
     */
    private List<Address> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Id of the address the caller currently has selected; set only in pick mode.
     */
    private String id_address = "";
    /**
     * Row index of the address being deleted, saved just before DeleteAddress and read in
     * success(String) to drop that row.
     */
    private int delete_position;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_address;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        is = getIntent().getBooleanExtra("is", false);
        if (is) {
            id_address = getIntent().getStringExtra("id_address");
        }
        setTextTitle("收货地址");
        viewSimpleTitleImgRight.setVisibility(View.VISIBLE);
        viewSimpleTitleImgRight.setImageResource(R.mipmap.ic_add);
        RecyclerUtils.setPullNone(rvView, new LinearLayoutManager(this));
        rvView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new BaseAdapter<Address>(mContext, list, R.layout.item_shopping_address) {
            @Override
            public void setViewInfo(ViewHolder holder, final Address business, final int position) {
                holder.setText(R.id.tv_consignee, business.getConsignee());
                holder.setText(R.id.tv_phone, business.getPhone());
                holder.setText(R.id.tv_consignee_address, business.getConsigneeAddress());
                // The default tag shows only on the address marked as default.
                holder.findViewById(R.id.tv_default).setVisibility(business.isDefault() ? View.VISIBLE : View.GONE);
                holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShoppingAddressAddAct.class);
                        intent.putExtra("id", id);
                        // The edit screen gets the whole Address under obg; the list reloads in
                        // onRestart when the user returns.
                        intent.putExtra("obg", business);
                        startActivity(intent);
                    }
                });
                holder.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("是否删除该地址").setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // Confirming saves the row position, shows the progress dialog and
                            // sends the delete request.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showDialog();
                                delete_position = position;
                                // TreeMap keeps the request parameters in key order.
                                Map<String, String> map = new TreeMap<>();
                                map.put("key", ApiUtil.KEY);
                                map.put("timestamp", System.currentTimeMillis() + "");
                                map.put("systemuserid", id);
                                map.put("id", business.getId());
                                mPresenter.DeleteAddress(map);
                            }
                        }).create().show();

                    }
                });
            }
        };
        rvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Outside pick mode, row taps do nothing. In pick mode the tapped Address goes
                // back under obg with RESULT_OK, and the screen closes.
                if (is) {
                    Intent intent = new Intent();
                    intent.putExtra("obg", (Serializable) list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Reloads the list without a progress dialog when the activity returns after being stopped,
     * for example after adding or editing an address.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        mPresenter.AddressList(map);
    }

    @Override
    protected void initData() {
        // The first load shows the progress dialog, which success or complete then dismisses.
        showDialog();
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", id);
        mPresenter.AddressList(map);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ShoppingAddressPresenter(this, this);
    }


    /**
     * Opens the add screen with only the user id and no Address, so it starts blank.
     */
    @OnClick(R.id.view_simple_title_img_right)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, ShoppingAddressAddAct.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void success(List<Address> d) {
        dismissDialog();
        // Keeps the presenter's list as the backing list, so later deletes index the rows the
        // adapter shows.
        list = d;
        adapter.updateData(d);
        if (d.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String s) {
        dismissDialog();
        // If the deleted address is the one the caller had selected, RESULT_OK is set with no data
        // while the screen stays open.
        if (list.get(delete_position).getId().equals(id_address)) {
            setResult(RESULT_OK);
        }
        // Removes the row locally instead of reloading. Deleting row 2 of 5, for example, leaves 4
        // rows and hides the empty state, while deleting the only row shows it.
        list.remove(delete_position);
        adapter.updateData(list);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String resultMsg) {
        dismissDialog();
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }
}
