/*
 * Binds one row per applicant enlisted in a project, showing either a person or a team with phone,
 * certificate and insurance presence, credit score and avatar. The applicant's flag decides
 * whether the row shows a selection checkbox, a status label or neither. Checking the box writes
 * the choice into the bean and reports the row position through EnlistItemInterface, so the host
 * can act on the checked beans. Tapping the row opens the person detail screen for individuals and
 * the team enlist detail screen otherwise.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistWorkDetailAct;
import com.obtato.live.act.PersonDetailAct;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class EnlistAllAdapter extends BaseListAdapter<EnlistAllBean.InfoBean> {
    public EnlistAllAdapter(Context context, List<EnlistAllBean.InfoBean> data, EnlistItemInterface enlistAllInterface) {
        super(context, data);
        this.enlistAllInterface = enlistAllInterface;
    }

    public interface EnlistItemInterface {
        void enlistItemInterface(int position);
    }

    /**
     * Called with the row position each time a row's checkbox changes state, including changes
     * made by setChecked while binding.
     */
    private EnlistItemInterface enlistAllInterface;

    @Override
    public int initLayoutId(int type) {
        return R.layout.item_fm_enlist_all;
    }

    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        TextView txtPhone = (TextView) holder.getView(R.id.txt_phone);
        TextView txtCredit = (TextView) holder.getView(R.id.txt_credit);
        TextView txtCredent = (TextView) holder.getView(R.id.txt_credent);
        TextView txtInsure = (TextView) holder.getView(R.id.txt_insure);
        CheckBox cbState = (CheckBox) holder.getView(R.id.cb_state);
        TextView txtState = (TextView) holder.getView(R.id.txt_state);
        LinearLayout lin = (LinearLayout) holder.getView(R.id.lin);
        TextView tvtype = (TextView) holder.getView(R.id.tv_type);
        final EnlistAllBean.InfoBean bean = mData.get(position);

        // Type 1 is an individual, labelled by personal name and "个人"; every other type is treated
        // as a team, labelled by team name and "军团".
        if (bean.getType() == 1) {
            txtName.setText("姓名：" + bean.getName());
            tvtype.setText("个人");
        } else {
            txtName.setText("军团名：" + bean.getTeamName());
            tvtype.setText("军团");
        }
        txtPhone.setText("手机：" + bean.getPhone());
        // A count above zero shows "有" (has) and zero or below shows "无" (none); insurance follows
        // the same rule.
        if (bean.getCertificateNumber() > 0) {
            txtCredent.setText("有");
        } else {
            txtCredent.setText("无");
        }
        if (bean.getInsuranceNumber() > 0) {
            txtInsure.setText("有");
        } else {
            txtInsure.setText("无");
        }
        ImageLoader.loadCircleImage(mContext, iv, bean.getImage());
        txtCredit.setText("信用分:" + bean.getUserCredit());
        // Flags 1, 6 and 8 show the checkbox, 11 shows the status label, and 2 or any other value
        // hides both. Every case sets both views because a recycled row keeps its last visibility.
        switch (bean.getFlag()) {
            case 1:
                txtState.setVisibility(View.GONE);
                cbState.setVisibility(View.VISIBLE);
                break;
            case 8:
                txtState.setVisibility(View.GONE);
                cbState.setVisibility(View.VISIBLE);
                break;
            case 2:
                cbState.setVisibility(View.GONE);
                txtState.setVisibility(View.GONE);
                break;
            case 6:
                txtState.setVisibility(View.GONE);
                cbState.setVisibility(View.VISIBLE);
                break;
            case 11:
                txtState.setVisibility(View.VISIBLE);
                cbState.setVisibility(View.GONE);
                break;
            default:
                cbState.setVisibility(View.GONE);
                txtState.setVisibility(View.GONE);
                break;
        }
        //Checkbox选框初始化
        cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the state in the bean so it is restored when the row is rebound.
                bean.setCheck(isChecked);
                enlistAllInterface.enlistItemInterface(position);
            }
        });
        // The new listener is attached before the state is restored, so the old listener of a
        // recycled row, tied to another bean, never sees this change. setChecked still fires the
        // new listener when the state differs, which writes the same value back and notifies the
        // callback for this position.
        cbState.setChecked(bean.isCheck());
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Individuals open PersonDetailAct with only the user id as "workId"; teams open
                // EnlistWorkDetailAct with the user id as "workId" plus the enlist record id as
                // "id", both passed as strings.
                if (bean.getType() == 1) {
                    Intent intent = new Intent(mContext, PersonDetailAct.class);
                    intent.putExtra("workId", "" + bean.getUserId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, EnlistWorkDetailAct.class);
                    intent.putExtra("workId", "" + bean.getUserId());
                    intent.putExtra("id", "" + bean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
