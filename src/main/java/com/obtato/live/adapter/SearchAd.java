/*
 * Lists search results as plain rows in item_act_select_search, each showing one area's full name
 * in a single text view; no click handling or other state is involved.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.AreaBean;

import java.util.List;

//搜索
public class SearchAd extends BaseListAdapter<AreaBean.InfoBean> {

    public SearchAd(Context context, List<AreaBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt = holder.getView(R.id.txt);
        txt.setText(mData.get(position).getFullName());
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_act_select_search;
    }
}
