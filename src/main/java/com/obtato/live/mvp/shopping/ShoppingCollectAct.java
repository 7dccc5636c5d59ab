/*
 * Shows a titled vertical list of products, each row giving its name, sale price and image. The
 * rows are taken from the list field through a BaseAdapter that is set up in initView. No data is
 * requested and no presenter is created here.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCollectAct extends BaseAct {
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    private List<Product> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_collect;
    }

    @Override
    protected void initView() {
        setTextTitle("商品收藏");
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one product per row: name, sale price prefixed with the yuan sign, and the image
        // from getImg().
        adapter = new BaseAdapter<Product>(mContext, list, R.layout.item_shopping_collect) {
            @Override
            public void setViewInfo(ViewHolder holder, Product product, int i) {
                holder.setText(R.id.tv_name,product.getName());
                holder.setText(R.id.tv_amount,"￥"+product.getSalePrice());
                holder.setImage(R.id.iv_src,product.getImg(), 0);
            }
        };
        rvView.setAdapter(adapter);
    }

    /**
     * Left empty, so nothing fills the product list when the screen opens.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void getPresenter() {

    }
}
