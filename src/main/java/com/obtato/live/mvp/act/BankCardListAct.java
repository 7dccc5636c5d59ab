/*
 * Lists the user's bank cards and lets the user delete any card whose flag is not 1, using
 * BankCarkListPresenter for both the fetch and the delete. Every onResume refetches up to 100
 * cards, so a card added in AddBankCardAct appears on return. A delete records the tapped row in
 * positions, and success(String) removes that row locally instead of refetching. The activity's
 * list is passed to the adapter, and the delete handler reads ids from it.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.BankCard;
import com.obtato.live.mvp.presenter.BankCarkListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.IBankCardListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BankCardListAct extends BaseAct<BankCarkListPresenter> implements IBankCardListViewModel {
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    private BaseAdapter baseAdapter;
    /**
     * Handed to the adapter when it is built. success(List) refills it in place and a completed
     * delete removes from it.
     */
    private List<BankCard> list=new ArrayList<>();
    /**
     * Row index of the delete in flight, read by success(String). A second delete tapped before
     * the first returns overwrites it.
     */
    private int positions;
    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setTextTitle("银行卡管理");
        viewSimpleTitleImgRight.setVisibility(View.VISIBLE);
        viewSimpleTitleImgRight.setImageResource(R.mipmap.ic_add);
        RecyclerUtils.setPullNone(lvList,new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(10));
        // Each row shows bank, branch, number and status. The delete menu is hidden when the flag
        // is 1 and shown with a handler otherwise. Both branches set visibility, so a recycled row
        // never keeps the previous row's state.
        baseAdapter = new BaseAdapter<BankCard>(mContext, list, R.layout.item_bank_card) {
            @Override
            public void setViewInfo(ViewHolder holder, final BankCard Bean, final int position) {
                holder.setText(R.id.txt_bank_name,"银行名称:"+Bean.getBankName());
                holder.setText(R.id.txt_sub_branch,"支行名称:"+Bean.getSubBranch());
                holder.setText(R.id.txt_card_no,"卡        号:"+Bean.getCardNo());
                holder.setText(R.id.txt_status,"状        态:"+Bean.getFlagStr());
                TextView menu=holder.findViewById(R.id.menu);
                if(Bean.getFlag()==1){
                    menu.setVisibility(View.GONE);
                }else {
                    menu.setVisibility(View.VISIBLE);
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                            positions=position;
                            Map<String, String> params = new TreeMap<>();
                            params.put("key", ApiUtil.KEY);
                            params.put("timestamp", System.currentTimeMillis() + "");
                            params.put("systemuserid", SpUtils.getStringConfig("userId",""));
                            // The id comes from the activity's list at the captured row, not from
                            // Bean, so it relies on that list matching what the adapter shows.
                            params.put("id",BankCardListAct.this.list.get(positions).getId()+"");
                            mPresenter.DelUserBankCard(params);
                        }
                    });
                }
            }
        };
        lvList.setAdapter(baseAdapter);

    }
    /**
     * Fetches page 1, size 100, with nodeId 0. This runs on first display and again on every
     * return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", SpUtils.getStringConfig("userId",""));
        params.put("nodeId", "0");
        params.put("pageIndex", "1");
        params.put("pageSize", "100");
        mPresenter.GetUserBankCardList(params);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void getPresenter() {
        mPresenter=new BankCarkListPresenter(this,this);
    }

    /**
     * Copies the result into list, hands the same result to the adapter, and shows llDefault only
     * when no card came back. For example, an empty result shows the empty-state layout.
     */
    @Override
    public void success(List<BankCard> resultBean) {
        list.clear();
        list.addAll(resultBean);
        baseAdapter.updateData(resultBean);
        if(list.size()>0){
            llDefault.setVisibility(View.GONE);
        }else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Treats the call as a completed delete, removing the row saved in positions. Deleting row 1
     * of 3 leaves 2 cards and llDefault stays hidden. Deleting the only card shows llDefault.
     */
    @Override
    public void success(String resultBean) {
        dismissDialog();
        list.remove(positions);
        baseAdapter.updateData(list);
        if(list.size()>0){
            llDefault.setVisibility(View.GONE);
        }else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void complete(String msg) {
        dismissDialog();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mvp_act_bank_card_list;
    }
    /**
     * Opens AddBankCardAct. The refetch in onResume picks up the new card when this screen
     * returns.
     */
    @OnClick(R.id.view_simple_title_img_right)
    public void onViewClicked() {
       startActivity(new Intent(mContext,AddBankCardAct.class));
    }
}
