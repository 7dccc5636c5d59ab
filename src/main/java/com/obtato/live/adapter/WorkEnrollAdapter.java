/*
 * Enlistment list where each worker row shows avatar, name, phone, credit score and whether the
 * worker holds certificates and insurance. A checkbox stores its state in the bean and reports
 * each change through EnlistItemInterface. Tapping the row container opens PersonDetailAct for
 * that worker.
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
import com.obtato.live.act.PersonDetailAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class WorkEnrollAdapter extends BaseListAdapter<InviteBean.InfoBean> {

    private EnlistItemInterface enlistAllInterface;

    public WorkEnrollAdapter(Context context, List<InviteBean.InfoBean> data, EnlistItemInterface enlistAllInterface) {
        super(context, data);
        this.enlistAllInterface = enlistAllInterface;
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {

        final InviteBean.InfoBean contentlistBean = mData.get(position);

        ImageView iv = holder.getView(R.id.iv);
        TextView txt_name = holder.getView(R.id.txt_name);
        TextView txt_phone = holder.getView(R.id.txt_phone);
        TextView txt_credit = holder.getView(R.id.txt_credit);
        TextView txt_credent = holder.getView(R.id.txt_credent);
        TextView txt_insure = holder.getView(R.id.txt_insure);

        CheckBox cb_state = holder.getView(R.id.cb_state);
        TextView txt_state = holder.getView(R.id.txt_state);

        LinearLayout lin = holder.getView(R.id.lin);

        txt_name.setText("姓名：" + contentlistBean.getWorkerIdName());
        txt_phone.setText("手机：" + contentlistBean.getUserPhone());
        View tvType = holder.getView(R.id.tv_type);
        // The type view is always hidden, but INVISIBLE keeps its layout space.
        tvType.setVisibility(View.INVISIBLE);

        // Any count above zero shows "has", and zero or below shows "none"; insurance below
        // follows the same rule.
        if (contentlistBean.getUserCardCou() > 0) {
            txt_credent.setText("有");
        } else {
            txt_credent.setText("无");
        }

        if (contentlistBean.getUserInsuranceCou() > 0) {
            txt_insure.setText("有");
        } else {
            txt_insure.setText("无");
        }

        //加载图片
        ImageLoader.loadCircleImage(mContext, iv, contentlistBean.getHeadImage());

        txt_credit.setText("信用分:" + contentlistBean.getUserCredit());

        // The listener is attached before setChecked, so on a recycled row the previous row's
        // listener is already replaced and cannot write this state into the old bean.
        cb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contentlistBean.setCheck(isChecked);
                enlistAllInterface.enlistItemInterface(position);
            }
        });


        // If the recycled checkbox's state differs from the bean, this fires the new listener.
        // That listener stores the same value back and calls enlistItemInterface for this position
        // during binding.
        cb_state.setChecked(contentlistBean.isCheck());

        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PersonDetailAct.class);
                // The user id is passed as a String extra under the key "workId".
                intent.putExtra("workId", contentlistBean.getUserId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_fm_enlist_all;
    }



    public interface EnlistItemInterface {
        /**
         * Receives the row position after every check change, including changes caused by binding.
         */
        public void enlistItemInterface(int position);
    }
}
