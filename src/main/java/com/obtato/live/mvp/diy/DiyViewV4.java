/*
 * Renders a DiyModel's ad4obj as a product grid in a RecyclerView appended to the shared
 * container. The constructor picks a column count from listTyle and then calls setAdapter.
 * setAdapter adds even spacing and a BaseAdapter that fills each item's image, name, selling
 * points, price and buy button according to the module's flags. listTyle also chooses the item
 * layout and the image size, so the switches that read it must be kept in agreement.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.model.diy.AdTypeV4;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.DiyUtils;
import com.obtato.live.util.UIUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DiyViewV4 {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    private Context mContext;
    private BaseAdapter baseAdapter;
    private AdTypeV4 data;

    public DiyViewV4(final LinearLayout allContainer, final Context context, DiyModel model) {
        this.mContext = context;
        data = model.ad4obj;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v4, null);
        ButterKnife.bind(this, view);
        // listTyle picks the column count: "2" gives two columns, "5" gives three, and "1", "3"
        // and "4" give one. Any other value attaches neither a layout manager nor an adapter, so
        // the list stays empty.
        switch (data.listTyle) {
            case "1":
                rvView.setLayoutManager(new GridLayoutManager(context, 1));
                setAdapter();
                break;
            case "2":
                rvView.setLayoutManager(new GridLayoutManager(context, 2));
                setAdapter();
                break;
            case "3":
                rvView.setLayoutManager(new GridLayoutManager(context, 1));
                setAdapter();
                break;
            case "4":
                rvView.setLayoutManager(new GridLayoutManager(context, 1));
                setAdapter();
                break;
            case "5":
                rvView.setLayoutManager(new GridLayoutManager(context, 3));
                setAdapter();
                break;
        }
        allContainer.addView(view);
    }

    private void setAdapter() {
        // Every item is inset by the same amount on each side, so neighbouring items end up two
        // insets apart and the outer edge gets one.
        rvView.addItemDecoration(new SpacesItemDecoration(UIUtil.dp2px(5)));
        baseAdapter = new BaseAdapter<DiyDataModel>(mContext, data.data, data.listTyle.equals("4") ? R.layout.diy_item_v4_v2 : R.layout.diy_item_v4) {

            @Override
            public void setViewInfo(ViewHolder holder, final DiyDataModel dataModel, int i) {
                holder.setImage(R.id.tv_src, dataModel.path, 0);
                holder.setText(R.id.tv_name, dataModel.name);
                holder.setText(R.id.tv_selling_points, dataModel.SellingPoints);
                holder.setText(R.id.tv_sale_price, dataModel.SalePrice + "");
                // The isPrice, isSellingPoints and btnType flags belong to the module, not the
                // item, so every row gets the same result. That is why views here are only ever
                // hidden and never shown again.
                if (!data.isPrice) {
                    holder.findViewById(R.id.tv_sale_price).setVisibility(View.GONE);
                    holder.findViewById(R.id.tv_sale_price_icon).setVisibility(View.GONE);
                }
                if (!data.isSellingPoints) {
                    holder.findViewById(R.id.tv_selling_points).setVisibility(View.GONE);
                }
                if ("0".equals(data.btnType)) {
                    holder.findViewById(R.id.iv_bt).setVisibility(View.GONE);
                } else {
                    // A value other than "0" to "4" leaves the button with whatever image the item
                    // layout defines.
                    switch (data.btnType) {
                        case "1":
                            holder.setDrawable(R.id.iv_bt, R.mipmap.bt_diy_pc1);
                            break;
                        case "2":
                            holder.setDrawable(R.id.iv_bt, R.mipmap.bt_diy_pc2);
                            break;
                        case "3":
                            holder.setDrawable(R.id.iv_bt, R.mipmap.bt_diy_pc3);
                            break;
                        case "4":
                            holder.setDrawable(R.id.iv_bt, R.mipmap.bt_diy_pc4);
                            break;
                    }
                }

                LinearLayout.LayoutParams tvSrcParmes = (LinearLayout.LayoutParams) holder.findViewById(R.id.tv_src).getLayoutParams();
                // Image sizes follow listTyle. "1" is the screen width less 20 dp wide and less 40
                // dp tall. "2" splits the width less 30 dp in two: if 30 dp were 90 px, a 1080 px
                // screen would give 495 px. "3" keeps a 355:166 width to height ratio. "5" splits
                // the width less 40 dp in three. "4" keeps the layout's own size.
                switch (data.listTyle) {
                    case "1":
                        tvSrcParmes.width = UIUtil.getScreenWidth() - UIUtil.dp2px(4 * 5);
                        tvSrcParmes.height = UIUtil.getScreenWidth() - UIUtil.dp2px(4 * 10);
                        break;
                    case "2":
                        tvSrcParmes.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(3 * 10)) / 2;
                        break;
                    case "3":
                        tvSrcParmes.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(4 * 5)) * 166 / 355;
                        break;
                    case "4":
                        break;
                    case "5":
                        tvSrcParmes.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(4 * 10)) / 3;
                        break;
                }
                holder.findViewById(R.id.tv_src).setLayoutParams(tvSrcParmes);
                //判断价格和购买是否都不显示
                if (!data.isPrice) {
                    if ("0".equals(data.btnType)) {
                        holder.findViewById(R.id.ll_sale_price).setVisibility(View.GONE);
                    }
                }
                // A tap anywhere on the item goes to DiyUtils.DiyType with that item's model,
                // throttled to the first tap per second.
                RxView.clicks(holder.findViewById(R.id.ll_item)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        DiyUtils.DiyType(mContext, dataModel);
                    }
                });
            }

        };
        rvView.setAdapter(baseAdapter);
    }


    /**
     * Applies one fixed pixel inset to all four sides of every item, whatever its position.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
