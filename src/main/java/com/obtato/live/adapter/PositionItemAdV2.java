/*
 * Binds position entries to rows showing a name and a check image, in one of two modes fixed at
 * construction. With is set to true, only the row at the index passed to refresh shows the image.
 * Otherwise each entry's own isIs flag decides, so any number of rows can show it at once.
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

public class PositionItemAdV2 extends BaseListAdapter<PositionBean.InfoBean> {
    /**
     * -1 matches no position, so in single-choice mode no image shows until refresh is called, and
     * getIndex returns -1 until then.
     */
    private int index = -1;
    private boolean is;
    private List<PositionBean.InfoBean> list;

    public PositionItemAdV2(Context context, List<PositionBean.InfoBean> data) {
        super(context, data);
        this.list = data;
    }

    public PositionItemAdV2(Context context, List<PositionBean.InfoBean> data, boolean is) {
        super(context, data);
        this.list = data;
        this.is = is;
    }

    public int getIndex() {
        return index;
    }

    public void refresh(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        txt_title.setText(mData.get(position).getName());

        // Single-choice mode looks only at the stored index and ignores the entries' own flags.
        if (is) {
            if (position == index) {
                iv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the image's space, so titles line up whether or not a row is
                // checked.
                iv.setVisibility(View.INVISIBLE);

            }
        } else if (list.get(position).isIs()) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_mode_v2;
    }
}
