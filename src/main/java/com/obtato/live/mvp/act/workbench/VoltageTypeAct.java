/*
 * Shows a fixed list of voltage options and returns the tapped one. initView fills four labels,
 * reads the current "type" extra and shows the icon only on the matching row. A row tap puts that
 * label back as the "type" extra with RESULT_OK and closes the screen.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.util.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

public class VoltageTypeAct extends BaseAct {

    private List<String> list = new ArrayList<>();
    @Bind(R.id.rv_type)
    XRecyclerView rvType;
    private String type = "";
    private BaseAdapter baseAdapter;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        list.add("36V");
        list.add("220V");
        list.add("380V");
        list.add("其他");
        // Overwrites the "" default with the caller's current value, which is null if the extra is
        // absent; equals then matches no row, so none is marked.
        type = getIntent().getStringExtra("type");
        setTextTitle("电压");
        RecyclerUtils.setPullFromStart(rvType, new LinearLayoutManager(this));
        rvType.addItemDecoration(new SpacesItemDecoration(1));
        baseAdapter = new BaseAdapter<String>(mContext, list, R.layout.item_type) {
            @Override
            public void setViewInfo(ViewHolder holder, String o, int i) {
                holder.setText(R.id.txt_title, o);
                if (o.equals(type)) {
                    holder.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so unmarked rows line up
                    // with the marked one.
                    holder.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                }
            }
        };
        rvType.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                Intent intent = new Intent();
                // Returns the label itself rather than its index, so the caller receives a value
                // such as "380V".
                intent.putExtra("type", list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_inspect_type;
    }
}
