/*
 * Lets the user pick one of three fixed source options and returns it to the caller. The caller's
 * current choice arrives as the "type" extra, and a row whose text equals it shows its iv view.
 * Tapping a row puts that row's text in the result's "type" extra, sets RESULT_OK and closes the
 * screen.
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

/**
 * 描述:来源类型列表
 **/
public class SourceTypeAct extends BaseAct {
    @Bind(R.id.rv_type)
    XRecyclerView rvType;
    private BaseAdapter baseAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Current choice from the launcher; if the extra is missing it becomes null, data.equals(null)
     * is false, and no row is marked.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_inspect_type;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        // The order fixes the positions 0 to 2 that the click handler uses to look up the text.
        list.add("自备");
        list.add("租赁");
        list.add("其他");
        type = getIntent().getStringExtra("type");
        setTextTitle("来源");
        RecyclerUtils.setPullFromStart(rvType,new LinearLayoutManager(this));
        rvType.addItemDecoration(new SpacesItemDecoration(1));
        baseAdapter = new BaseAdapter<String>(mContext,list,R.layout.item_type) {
            @Override
            public void setViewInfo(ViewHolder holder, String data, int position) {
                holder.setText(R.id.txt_title,data);
                if(data.equals(type)){
                    holder.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                }else {
                    // A reused holder may have the view showing from an earlier row, so it is
                    // always reset; INVISIBLE keeps its space, so row text stays aligned.
                    holder.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                }
            }
        };
        rvType.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                Intent intent = new Intent();
                // The position indexes the same list the adapter shows, so tapping position 1
                // returns the second option.
                intent.putExtra("type",list.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
