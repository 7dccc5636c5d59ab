/*
 * Shows one row per bank card with its bank, branch, card number and status, each behind a fixed
 * label. A menu button appears on cards whose flag is not 1. Tapping it passes the row position to
 * the OnClick listener set by the caller.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.BankCardBean;

import java.util.List;

/**
 * Description：银行卡适配器
 */


public class BankCardAd extends BaseListAdapter<BankCardBean.InfoBean> {

    /**
     * Callback for a tap on a row's menu button, given the adapter position of that row.
     */
    public interface OnClick{
        public void OnClick(int position);
    }

    /**
     * Must be set through setOnClick before any menu is tapped, as the handler calls it without a
     * null check.
     */
    private OnClick onClick;

    public OnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public BankCardAd(Context context, List<BankCardBean.InfoBean> data) {
        super(context, data);
    }

    /**
     * Skips the base class's null check, so mData must not be null.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_bank_name = holder.getView(R.id.txt_bank_name);
        TextView txt_sub_branch = holder.getView(R.id.txt_sub_branch);
        TextView txt_card_no = holder.getView(R.id.txt_card_no);
        TextView txt_status = holder.getView(R.id.txt_status);

        txt_bank_name.setText("银行名称:" + mData.get(position).getBankName());
        txt_sub_branch.setText("支行名称:" + mData.get(position).getSubBranch());
        txt_card_no.setText("卡        号:" + mData.get(position).getCardNo());
        txt_status.setText("状        态:" + mData.get(position).getFlagStr());

        TextView menu = holder.getView(R.id.menu);
        // For flag 1 the menu is hidden and given an empty handler, which replaces any handler a
        // reused row still carries from a card with another flag.
        if (mData.get(position).getFlag() == 1){
            menu.setVisibility(View.GONE);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            menu.setVisibility(View.VISIBLE);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one bound here, so a reused row reports its current card;
                    // e.g. the fourth card calls OnClick(3).
                    onClick.OnClick(position);
                }
            });
        }

    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_bank_card;
    }
}
