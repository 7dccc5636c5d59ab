package com.obtato.live.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.IssueAct;
import com.obtato.live.mvp.act.HouseIssueAct;
import com.obtato.live.mvp.base.BaseFragment;

/**
 * Publish tab: pick the project category. btn_v1 opens IssueAct with type "2", btn_v2 opens
 * HouseIssueAct with type "1".
 */
public class ChoiceItemFm extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.act_choice_item;
    }

    @Override
    protected void getPresenter() {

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
                Intent intent = new Intent(mContext, IssueAct.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 101);
            }
        });
        view.findViewById(R.id.btn_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseIssueAct.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 101);
            }
        });
    }
}
