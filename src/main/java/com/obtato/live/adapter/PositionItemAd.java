/*
 * Binds position entries to rows of the item_mode layout, each showing the entry's name with its
 * image hidden.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.PositionBean;

import java.util.List;

/**
 * 模式
 */
@Deprecated
public class PositionItemAd extends BaseListAdapter<PositionBean.InfoBean> {
    private int index;

    public PositionItemAd(Context context, List<PositionBean.InfoBean> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
        // Asks the list to rebind its rows, and each rebind goes through initChildViews.
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        txt_title.setText(mData.get(position).getName());

        // GONE rather than INVISIBLE, so the hidden image takes no space in the row.
        iv.setVisibility(View.GONE);
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_mode;
    }
}
