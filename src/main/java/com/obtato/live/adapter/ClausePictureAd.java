/*
 * Shows one section per clause entry: its name as a title and its pictures in a nested grid backed
 * by ClausePictureItemAd. Tapping a picture opens ImageAct with that section's whole picture list
 * and the index tapped.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.ImageAct;
import com.obtato.live.bean.ClauseBasicBean;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：施工条款图片
 */


public class ClausePictureAd extends BaseListAdapter<ClauseBasicBean.InfoBean.ReslistBean.ListBean> {

    public ClausePictureAd(Context context, List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> data) {
        super(context, data);
    }


    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = holder.getView(R.id.txt_title);
        MyGridView gd = holder.getView(R.id.gd);

        ClauseBasicBean.InfoBean.ReslistBean.ListBean listBean = mData.get(position);
        txt_title.setText(listBean.getName());

        // A section with no pictures hides its title, leaving only an empty grid.
        if(listBean.getList().size()==0){
            txt_title.setVisibility(View.GONE);
        }else {
            txt_title.setVisibility(View.VISIBLE);
        }

        // The pictures are copied into an ArrayList so the same list can feed the grid and go
        // through the Intent as a Serializable extra.
        ArrayList li = new ArrayList();
        li.addAll(listBean.getList());
        // A new grid adapter is built on each bind, so a reused row shows only this entry's
        // pictures.
        gd.setAdapter(new ClausePictureItemAd(mContext, li));

        gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,ImageAct.class);
                intent.putExtra("list",li);
                // i is the grid position tapped, e.g. 1 for the second picture, so ImageAct can
                // start on it.
                intent.putExtra("current",i);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_clause_picture;
    }
}
