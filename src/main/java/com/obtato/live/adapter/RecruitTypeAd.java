/*
 * Binds job type entries to name rows with an underline. Only the row at the index given to
 * refresh shows the underline, and refresh stores that index and redraws the list.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.HomeJobTypeBean;

import java.util.List;

/**
 * 招工
 */
@Deprecated
public class RecruitTypeAd extends BaseListAdapter<HomeJobTypeBean.InfoBean> {
    /**
     * Defaults to 0, so the first row is underlined until refresh is called. An index outside the
     * list underlines no row.
     */
    private int index;

    public RecruitTypeAd(Context context, List<HomeJobTypeBean.InfoBean> data) {
        super(context, data);
    }

    public void refresh(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        View view_line = holder.getView(R.id.view_line);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        txt_name.setText(mData.get(position).getName());
        if (index == position) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so unselected rows give no space to the line.
            view_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_type;
    }
}
