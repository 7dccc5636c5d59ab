/*
 * Runs a two-level product category screen. initData shows a dialog and asks ShoppingSortPresenter
 * for product types. The success callback fills lvList and copies the first type's sub-categories
 * into gvList. Tapping a type in the left list copies that type's sub-categories into the grid.
 * Tapping a grid item or submitting a search opens WebShopAct with a product-list URL. Both
 * adapters hold lvList and gvList by reference, so the lists are refilled in place and then the
 * adapters are notified.
 */
package com.obtato.live.mvp.shopping;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProductCategroyType;
import com.obtato.live.mvp.model.ProductType;
import com.obtato.live.mvp.presenter.shopping.ShoppingSortPresenter;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingSortViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */

public class ShoppingSort extends BaseAct<ShoppingSortPresenter> implements IShoppingSortViewModel {
    @Bind(R.id.lv)
    RecyclerView lv;
    @Bind(R.id.gv)
    RecyclerView gv;
    @Bind(R.id.ed_search)
    EditText edSearch;
    private BaseAdapter lvAdapter, gvAdapter;
    private List<ProductType> lvList = new ArrayList<>();
    /**
     * Holds a copy of the selected type's sub-category entries, so grid positions line up with the
     * indexes of that type's list.
     */
    private List<ProductCategroyType> gvList = new ArrayList<>();
    /**
     * Index in lvList of the selected type. It drives the highlight in the left list and the
     * lookup made on grid clicks, and starts at 0, the first type.
     */
    private int lv_position = 0;
    private String id;

    @Override
    protected void initView() {
        setTextTitle("分类");
        id = getIntent().getStringExtra("id");
        lv.setLayoutManager(new LinearLayoutManager(this));
        lvAdapter = new BaseAdapter<ProductType>(mContext, lvList, R.layout.item_shopping_sort_v1) {
            @Override
            public void setViewInfo(ViewHolder holder, final ProductType data, final int position) {
                holder.setText(R.id.tv_name, data.ProductTypeName);
                // The listener captures the bound position; notifyDataSetChanged rebinds every
                // row, so the captured positions stay current.
                holder.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lv_position = position;
                        // Clearing before copying keeps old and new sub-categories from mixing; a
                        // type whose list is null leaves the grid empty.
                        gvList.clear();
                        if (lvList.get(lv_position).list != null) {
                            gvList.addAll(lvList.get(lv_position).list);
                        }
                        // The left list is refreshed to move the red highlight, and the grid to
                        // show the new entries.
                        lvAdapter.notifyDataSetChanged();
                        gvAdapter.notifyDataSetChanged();
                    }
                });
                // Only the selected row gets a red background and white text. Every other row is
                // explicitly reset to white and black_4, because a recycled row view may still
                // carry the highlight.
                if (position == lv_position) {
                    holder.findViewById(R.id.tv_name).setBackgroundColor(getResources().getColor(R.color.color_red));
                    ((TextView) holder.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.findViewById(R.id.tv_name).setBackgroundColor(getResources().getColor(R.color.white));
                    ((TextView) holder.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.black_4));
                }
            }
        };
        lv.setAdapter(lvAdapter);
        gv.setLayoutManager(new GridLayoutManager(this, 2));
        gvAdapter = new BaseAdapter<ProductCategroyType>(mContext, gvList, R.layout.item_shopping_sort_v2) {
            @Override
            public void setViewInfo(ViewHolder holder, final ProductCategroyType data, int position) {
                holder.setText(R.id.tv_name, data.ProudctCategroyName);
                holder.setImage(R.id.iv_src, data.CategotyMobilePic, 0);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.findViewById(R.id.iv_src).getLayoutParams();
                // Half of the screen width minus 100dp, less 20dp. For example, if the screen is
                // 1080px and dp2px gives 300 for 100 and 60 for 20, the result is (1080 - 300) / 2
                // - 60 = 330px.
                mParams.width = (UIUtil.getScreenWidth() - UIUtil.dp2px(100)) / 2 - UIUtil.dp2px(20);
                // Same size as width, so the image is square and fits two per row (the grid has 2
                // spans).
                mParams.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(100)) / 2 - UIUtil.dp2px(20);
                holder.findViewById(R.id.iv_src).setLayoutParams(mParams);
            }
        };
        gv.setAdapter(gvAdapter);
        gvAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent i = new Intent(mContext, WebShopAct.class);
                // The second id is read from the selected type's list at the clicked position;
                // this matches the tapped entry because gvList was copied from that same list. The
                // user id falls back to an empty string.
                i.putExtra("url", ApiUtil.getShowUrl() + "/prodectList?mask=1&firstId=" + lvList.get(lv_position).ProductTypeId + "&secondId=" + lvList.get(lv_position).list.get(position).ProudctCategroyId + "&systemuserid=" + SpUtils.getStringConfig("userId", "") + "&platform=android");
                i.putExtra("title", "商品列表");
                startActivity(i);
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    // An empty box shows a toast instead of opening a page. Uri.encode keeps
                    // spaces and non-ASCII characters intact in the query.
                    if (!"".equals(edSearch.getText().toString())){
                        Intent i = new Intent(mContext, WebShopAct.class);
                        i.putExtra("url", ApiUtil.getShowUrl() + "/prodectList?mask=1&catchKey=" + Uri.encode(edSearch.getText().toString()) + "&systemuserid=" + SpUtils.getStringConfig("userId", "") + "&platform=android");
                        i.putExtra("title", "商品列表");
                        startActivity(i);
                    }else{
                        ToastUtil.showShort("请输入要搜索的商品");
                    }
                    // Both branches consume the search action; other editor actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is dismissed by success or complete when the presenter reports back.
        showDialog();
        mPresenter.GetProductType();
    }

    @Override
    protected void getPresenter() {
        // Both arguments are this activity, which receives the results through the
        // IShoppingSortViewModel callbacks below.
        mPresenter = new ShoppingSortPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_sort;
    }

    @Override
    public void success(String message) {
        dismissDialog();
        ToastUtil.showShort(message);
    }

    @Override
    public void complete(String message) {
        ToastUtil.showShort(message);
        dismissDialog();
    }

    /**
     * Clearing first means a repeat call replaces the lists rather than appending. Null data
     * leaves both lists empty. The grid is filled only when a first type exists and has a non-null
     * sub-list. This relies on the adapters created in initView.
     */
    @Override
    public void success(List<ProductType> data) {
        dismissDialog();
        lvList.clear();
        gvList.clear();
        if (data!=null)   lvList.addAll(data);
        if (data!=null&&data.size()>0&&lvList.get(0).list != null) gvList.addAll(lvList.get(0).list);
        lvAdapter.notifyDataSetChanged();
        gvAdapter.notifyDataSetChanged();
    }
}
