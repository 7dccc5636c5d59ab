/*
 * onViewCreated sets up the title bar and two buttons. btn_v1 sends a request map (key, timestamp,
 * stored user id) to ChoiceItemPresenter.GetUserAuthenticationStatus, and success(Info) then
 * decides by the company status whether to open IssueAct. btn_v2 opens HouseIssueAct with no
 * check. Both screens start with request code 101.
 */
package com.obtato.live.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.IssueAct;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.mvp.act.HouseIssueAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.presenter.ChoiceItemPresenter;
import com.obtato.live.mvp.viewmodel.IChoiceItemViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Publish tab: pick the project category. btn_v1 asks for the user's company certification and
 * opens IssueAct with type "2" once it is approved; btn_v2 opens HouseIssueAct with type "1".
 */
public class ChoiceItemFm extends BaseFragment<ChoiceItemPresenter> implements IChoiceItemViewModel {

    @Override
    protected int getLayout() {
        return R.layout.act_choice_item;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ChoiceItemPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tab has nothing to go back to.
        view.findViewById(R.id.view_simple_title_lin_left).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.view_simple_title_txt_title)).setText("请选择项目分类");
        view.findViewById(R.id.btn_v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TreeMap iterates its keys in sorted order: key, systemuserid, timestamp.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                // The time in milliseconds as a string, taken fresh on every tap.
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                mPresenter.GetUserAuthenticationStatus(map);
            }
        });
        view.findViewById(R.id.btn_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseIssueAct.class);
                intent.putExtra("type", "1");
                // Same request code 101 as the IssueAct path, so a result cannot be told apart by
                // its code.
                startActivityForResult(intent, 101);
            }
        });
    }

    /** Only an approved company (2) goes on to IssueAct; the other states say why not. */
    @Override
    public void success(UserAuthenticationCouBean.Info info) {
        // A status outside 0 to 4 matches no case, so the tap then gives no feedback.
        switch (info.getCompanyAuthenticationStatus()) {
            case 0:
            case 4:
                ToastUtil.showShort("请先企业认证");
                break;
            case 1:
                ToastUtil.showShort("企业认证审核中，请耐心等待");
                break;
            case 2:
                Intent intent = new Intent(mContext, IssueAct.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 101);
                break;
            case 3:
                ToastUtil.showShort("企业认证失败，请重新认证");
                break;
        }
    }
}
