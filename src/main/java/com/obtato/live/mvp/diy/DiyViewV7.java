/*
 * Inflates the grid layout, then pads it and sets its colour. It fills a RecyclerView with a
 * GridLayoutManager of the chosen column count and a BaseAdapter that sets each image's height to
 * the computed cell width and passes taps to DiyUtils.DiyType. All the work happens in the
 * constructor, which appends the finished view to allContainer.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.model.diy.AdTypeV7;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.DiyUtils;
import com.obtato.live.util.UIUtil;

/**
 * Builds an image grid from model.ad7obj: column items per row, each an image with its name, on
 * bgColor, with paddings scaled from a 750-unit design width.
 */
public class DiyViewV7 {
    private Context mContext;
    private AdTypeV7 data;

    public DiyViewV7(final LinearLayout allContainer, final Context context, DiyModel model) {
        this.mContext = context;
        data = model.ad7obj;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v7, null);
        RecyclerView rvView = (RecyclerView) view.findViewById(R.id.rv_view);
        // A column count of 0 or less falls back to 1, which also keeps the itemSize division from
        // dividing by zero.
        final int column = data.column > 0 ? data.column : 1;
        int screenWidth = UIUtil.getScreenWidth();
        // Design units become pixels as screenWidth * units / 750. On a 1080 px screen a padding
        // of 30 gives 1080 * 30 / 750 = 43 px, with integer division dropping the fraction.
        // Multiplying first keeps small values from rounding down to 0.
        int left = screenWidth * data.padding_left / 750;
        int right = screenWidth * data.padding_right / 750;
        view.setPadding(left, screenWidth * data.padding_top / 750, right, screenWidth * data.padding_bottom / 750);
        if (!TextUtils.isEmpty(data.bgColor)) {
            // A malformed colour string makes Color.parseColor throw IllegalArgumentException; it
            // is caught so the view keeps its default background.
            try {
                view.setBackgroundColor(Color.parseColor(data.bgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // With a border every item is set off by 1 dp, so the background shows as lines.
        final int space = data.border ? UIUtil.dp2px(1) : 0;
        if (space > 0) {
            rvView.addItemDecoration(new SpacesItemDecoration(space));
        }
        // The cell width, less the decoration on both sides of the cell. On a 1080 px screen with
        // 43 px side paddings, 4 columns and a 3 px space this gives (1080 - 43 - 43) / 4 - 6 =
        // 248 - 6 = 242 px.
        final int itemSize = (screenWidth - left - right) / column - 2 * space;
        rvView.setLayoutManager(new GridLayoutManager(context, column));
        // With nested scrolling off, the grid leaves scrolling to its parent instead of scrolling
        // on its own.
        rvView.setNestedScrollingEnabled(false);
        rvView.setAdapter(new BaseAdapter<DiyDataModel>(context, data.data, R.layout.diy_item_v7) {
            @Override
            public void setViewInfo(ViewHolder holder, final DiyDataModel dataModel, int position) {
                holder.setImage(R.id.iv_src, dataModel.path, 0);
                holder.setText(R.id.tv_name, dataModel.name);
                // An empty name hides the label, so the cell shows only the image.
                holder.findViewById(R.id.tv_name).setVisibility(TextUtils.isEmpty(dataModel.name) ? View.GONE : View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.findViewById(R.id.iv_src).getLayoutParams();
                // Only the height is set; the width comes from the grid. Setting the height to
                // itemSize makes the image as tall as its cell is wide.
                params.height = itemSize;
                holder.findViewById(R.id.iv_src).setLayoutParams(params);
                // The listener is set again on every bind and replaces the old one, so a recycled
                // holder opens the item it now shows.
                holder.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyUtils.DiyType(mContext, dataModel);
                    }
                });
            }
        });
        allContainer.addView(view);
    }
}
