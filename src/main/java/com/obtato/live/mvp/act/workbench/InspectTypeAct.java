/*
 * Lets the user pick one inspection type from five fixed labels and returns it to the caller. The
 * caller's current choice arrives in the "type" extra, and the matching row shows a check icon.
 * Tapping a row puts that row's label into the "type" extra of an OK result and finishes the
 * screen. No presenter is used and nothing is loaded from the network.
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

public class InspectTypeAct extends BaseAct {

    @Bind(R.id.rv_type)
    XRecyclerView rvType;

    private List<String> list = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Set from the intent extra, so it is null when the caller sends none. In that case no row is
     * marked.
     */
    private String type = "";

    @Override
    protected void initView() {
        list.add("自我检查");
        list.add("监理检查");
        list.add("闭水试验");
        list.add("约定验收");
        list.add("其他");
        type = getIntent().getStringExtra("type");

        setTextTitle("检查类型");

        RecyclerUtils.setPullFromStart(rvType, new LinearLayoutManager(this));
        rvType.addItemDecoration(new SpacesItemDecoration(1));
        baseAdapter = new BaseAdapter<String>(mContext, list, R.layout.item_type) {
            @Override
            public void setViewInfo(ViewHolder holder, String data, int position) {
                holder.setText(R.id.txt_title, data);
                // The label is the receiver of equals, so a null type marks no row instead of
                // throwing. INVISIBLE keeps the icon's space, so every row keeps the same layout.
                if (data.equals(type)) {
                    holder.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                }
            }
        };
        rvType.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                Intent intent = new Intent();
                // The position indexes the same list the adapter shows, so the returned text is
                // exactly the tapped label.
                intent.putExtra("type", list.get(position));
                setResult(RESULT_OK,intent);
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

    @Override
    protected void getPresenter() {

    }
}
