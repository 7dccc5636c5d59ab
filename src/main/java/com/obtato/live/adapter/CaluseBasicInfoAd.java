/*
 * Shows a list of clause name-value pairs, with the name as the title and the value as the
 * content.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.ClauseBasicBean;

import java.util.List;

public class CaluseBasicInfoAd extends BaseListAdapter<ClauseBasicBean.InfoBean.ReslistBean.ListBean> {

    public CaluseBasicInfoAd(Context context, List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> data) {
        super(context, data);
    }


    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_content = holder.getView(R.id.txt_content);

        ClauseBasicBean.InfoBean.ReslistBean.ListBean listBean = mData.get(position);
        // The concatenation turns the value into text whatever its type; a null value shows as the
        // text "null".
        txt_content.setText("" + listBean.getValue());
        txt_title.setText(listBean.getName());

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_clause_basic_info;
    }
}
