/*
 * Builds a vertical XRecyclerView module for a DiyModel and appends it to the shared container.
 * The list is set up through RecyclerUtils.setPullNone with a linear layout manager and spaced
 * with an item decoration of 20. The module's view is then tinted with the model's background
 * colour.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.model.diy.AdTypeV3;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.RecyclerUtils;

import java.util.ArrayList;

public class DiyViewV5 {
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    private Context mContext;
    private AdTypeV3 data;

    public DiyViewV5(LinearLayout allContainer, Context context, DiyModel model) {
        this.mContext = context;
        data = model.ad3obj;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v5, null);
        ButterKnife.bind(this, view);
        RecyclerUtils.setPullNone(rvView, new LinearLayoutManager(context));
        rvView.addItemDecoration(new SpacesItemDecoration(20));
        BaseAdapter<DiyDataModel> adapter = new BaseAdapter<DiyDataModel>(context, new ArrayList<DiyDataModel>(), R.layout.diy_item_v5) {
            @Override
            public void setViewInfo(ViewHolder holder, DiyDataModel dataModel, int position) {

            }
        };
        rvView.setAdapter(adapter);
        // Color.parseColor expects a form such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse, so bgColor must hold a valid
        // colour here.
        view.setBackgroundColor(Color.parseColor(model.bgColor));
        allContainer.addView(view);
    }
}
