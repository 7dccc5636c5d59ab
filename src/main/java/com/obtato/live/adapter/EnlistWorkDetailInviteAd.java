/*
 * Binds invited team members into the shared item_team row, showing avatar, name, phone and a
 * coloured availability label. The captain badge and close icon from that layout are hidden on
 * every row of this list.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.EnlistInviteBean;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;

import java.util.List;

public class EnlistWorkDetailInviteAd extends BaseListAdapter<EnlistInviteBean.InfoBean> {
    private int inTag;
    private List<EnlistInviteBean.InfoBean> data;

    public EnlistWorkDetailInviteAd(Context context, List<EnlistInviteBean.InfoBean> data, int inTag) {
        super(context, data);
        this.inTag = inTag;
        // initChildViews reads rows from this field, not from the base class's mData.
        this.data = data;
    }

    @Override
    public int initLayoutId(int type) {
        return R.layout.item_team;
    }

    @Override

    public void initChildViews(final ViewHolder holder, final int position) {
        final EnlistInviteBean.InfoBean bean = data.get(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        TextView txtPhone = (TextView) holder.getView(R.id.txt_phone);
        TextView txtState = (TextView) holder.getView(R.id.txt_state);
        ImageView ivClose = (ImageView) holder.getView(R.id.iv_close);
        TextView tvCaptain = (TextView) holder.getView(R.id.tv_captain);

        ImageLoader.loadCircleImage(mContext, ivHead, bean.getHeadImage());
        txtName.setText(bean.getName());
        // Concatenating with an empty string passes a String, so a numeric phone never reaches the
        // setText overload that looks up a string resource id.
        txtPhone.setText("" + bean.getPhone());

        // Visibility is reset on every bind because a recycled row may still have the label hidden
        // by the default case.
        txtState.setVisibility(View.VISIBLE);
        tvCaptain.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        // Status 1, 2 and 3 set both text and colour. Any other status hides the status text.
        switch (bean.getStatus()) {
            // 1 reads idle, 2 working and 3 resting.
            case 1:
                txtState.setText("空闲中");
                txtState.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            case 2:
                txtState.setText("施工中");
                txtState.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            case 3:
                txtState.setText("休息中");
                txtState.setTextColor(UIUtil.getColor(R.color.color_red));
                break;
            default:
                txtState.setVisibility(View.GONE);
                break;
        }

    }
}
