/*
 * Inflates one item_dia_area row per DiaAreaBean. Binding looks up the row's title view but sets
 * nothing on it, so each row shows what the layout itself holds.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.DiaAreaBean;

import java.util.List;

@Deprecated
public class DiaAreaAdapter extends BaseListAdapter<DiaAreaBean> {

    public DiaAreaAdapter(Context context, List<DiaAreaBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {


        TextView txt_title = holder.getView(R.id.txt_title);

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_dia_area;
    }
}
