/*
 * Binds the sub-entries of a job type to name-only rows of the item_recruit_type layout.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.HomeJobTypeBean;

import java.util.List;

@Deprecated
public class RecruitTypeItemAd extends BaseListAdapter<HomeJobTypeBean.InfoBean.ListBeanX> {
    private int index;

    public RecruitTypeItemAd(Context context, List<HomeJobTypeBean.InfoBean.ListBeanX> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        View view_line = holder.getView(R.id.view_line);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        txt_name.setText(mData.get(position).getName());

        // The underline is hidden on every bind, so no row here ever looks selected, even when its
        // view is reused from a row that did.
        view_line.setVisibility(View.GONE);
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_type;
    }
}
