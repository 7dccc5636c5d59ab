/*
 * Binds each user card to a row built from item_water_proof_lis, showing the organisation name
 * plus an approval label and icon chosen from its approval state.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.UserCardBean;

import java.util.List;

public class WaterProofListAd extends BaseListAdapter<UserCardBean.InfoBean> {

    public WaterProofListAd(Context context, List<UserCardBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public void initChildViews(ViewHolder holder, int position) {

        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtStatus = holder.getView(R.id.txt_status);
        txtName.setText(mData.get(position).getOrgName());
        ImageView ivIcon = holder.getView(R.id.tv_icon);
        // States 0 (not certified), 1 (pending review) and 3 (rejected) show icon_rz_false, and 2
        // (approved) shows icon_rz. Any other value sets neither view, so both keep what they
        // already held.
        switch (mData.get(position).getApprovalState()) {
            case 0:
                txtStatus.setText("未认证");
                ivIcon.setImageResource(R.mipmap.icon_rz_false);
                break;
            case 1:
                txtStatus.setText("待审核");
                ivIcon.setImageResource(R.mipmap.icon_rz_false);
                break;
            case 2:
                txtStatus.setText("审核通过");
                ivIcon.setImageResource(R.mipmap.icon_rz);
                break;
            case 3:
                txtStatus.setText("审核不通过");
                ivIcon.setImageResource(R.mipmap.icon_rz_false);
                break;
        }
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_water_proof_lis;
    }
}
