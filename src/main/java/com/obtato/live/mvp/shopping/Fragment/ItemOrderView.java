/*
 * Binds one order-line row view and fills it once, at construction, from an
 * OrderList.OrderdetailList entry: product name, fact price with a ¥ sign, amount with an X
 * prefix, a rounded image from the path, and an empty spec text.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.model.shopping.OrderList;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

public class ItemOrderView {
    @Bind(R.id.iv_src)
    ImageView ivSrc;
    @Bind(R.id.tv_business_name)
    TextView tvBusinessName;
    @Bind(R.id.tv_spe)
    TextView tvSpe;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_number_add)
    TextView tvNumberAdd;

    public ItemOrderView(View view, OrderList.OrderdetailList e) {
        // Binding must come first, because every setText and image call below uses the fields it
        // fills.
        ButterKnife.bind(this, view);
        tvBusinessName.setText(e.getProductName());
        tvAmount.setText("￥" + e.getFactPrice());
        tvNumberAdd.setText("X" + e.getAmount());
        ImageLoader.loadRoundImage(UIUtil.getContext(), ivSrc, e.getPath(), 0);
        tvSpe.setText("");
    }
}
