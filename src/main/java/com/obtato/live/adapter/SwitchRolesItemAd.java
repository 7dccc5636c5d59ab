/*
 * Shows each role's name, a short text and a head image. The getUrl value goes to
 * setImageResource, so it is used as a drawable resource id and is not loaded from a network.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.RoleBean;

import java.util.List;

public class SwitchRolesItemAd extends BaseListAdapter<RoleBean> {

    private List<RoleBean> list;

    public SwitchRolesItemAd(Context context, List<RoleBean> data) {
        super(context, data);
        list = data;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_name = holder.getView(R.id.txt_name);
        TextView txt_str = holder.getView(R.id.txt_str);
        ImageView iv_head = holder.getView(R.id.iv_head);

        RoleBean bean = list.get(position);

        txt_name.setText(bean.getName());
        txt_str.setText(bean.getStr());
        iv_head.setImageResource(bean.getUrl());
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_switch_roles_item;
    }
}
