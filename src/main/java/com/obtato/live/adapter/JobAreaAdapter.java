/*
 * Lists job areas, each row with the same fixed title, the area name and a sort marker that shows
 * only when the entry's sort value is 1.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.JobAreaBean;

import java.util.List;

@Deprecated
public class JobAreaAdapter extends BaseListAdapter<JobAreaBean.InfoBean> {

    public JobAreaAdapter(Context context, List<JobAreaBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_job_area;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_sort = (TextView) holder.getView(R.id.txt_sort);

        JobAreaBean.InfoBean infoBean = mData.get(position);

        // Every row gets this same literal title, whatever its position.
        txt_title.setText("区域一");
        txt_area.setText(infoBean.getName());

        // The else branch hides the marker again, so a recycled row does not keep it from an
        // earlier entry.
        if (infoBean.getSort() == 1) {
            txt_sort.setVisibility(View.VISIBLE);
        } else {
            txt_sort.setVisibility(View.GONE);
        }
    }
}
