/*
 * Fills one item_bank_card row per BankCard in the base adapter's list, putting a fixed label
 * before each field. The status menu shows only for cards whose flag is not 1. Tapping it passes
 * the row position to the OnClick callback set through setOnClick, so the caller looks the card up
 * in its own list.
 */
package com.obtato.live.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.BaseListAdapter;
import com.obtato.live.mvp.model.BankCard;

import java.util.List;

public class BankCardAd extends BaseListAdapter<BankCard> {

    /**
     * Callback for the menu tap. It must be set before a visible menu is tapped, because the
     * listener calls it without a null check.
     */
    private OnClick onClick;

    public OnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public BankCardAd(Context context, List<BankCard> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_bank_card;
    }

    @Override
    public void initChildViews(com.obtato.live.adapter.ViewHolder holder, final int position) {
        TextView bankNameTv = (TextView) holder.getView(R.id.txt_bank_name);
        TextView subBranchTv = (TextView) holder.getView(R.id.txt_sub_branch);
        TextView cardNoTv = (TextView) holder.getView(R.id.txt_card_no);
        TextView statusTv = (TextView) holder.getView(R.id.txt_status);
        bankNameTv.setText("银行名称:"+mData.get(position).getBankName());
        subBranchTv.setText("支行名称:"+mData.get(position).getSubBranch());
        cardNoTv.setText("卡        号:"+mData.get(position).getCardNo());
        statusTv.setText("状        态:"+mData.get(position).getFlagStr());

        TextView menuTv = (TextView) holder.getView(R.id.menu);
        // Flag 1 hides the menu and also installs a listener that does nothing. This replaces any
        // listener an earlier bind of the same view left behind, so the callback cannot fire for
        // this card.
        if (mData.get(position).getFlag() == 1) {
            menuTv.setVisibility(View.GONE);
            menuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }else {
            menuTv.setVisibility(View.VISIBLE);
            menuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.OnClick(position);
                }
            });
        }


    }

    public interface OnClick {
        void OnClick(int position);
    }

}
