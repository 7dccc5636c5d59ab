/*
 * Shows a brief text passed in the intent under a fixed title, with a "修改" (edit) button that
 * opens ChangeBriefAct with the work bean and workId. When the edit screen returns RESULT_OK this
 * screen closes as well, so the caller sees the updated data. When inTypeFm is "2" the edit button
 * is hidden.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.WorkDetailBean;

@Deprecated
public class SeeBriefAct extends YiBaseAct {

    private TextView txtBrief;
    private String brief, workId, inTypeFm;
    private WorkDetailBean.InfoBean infoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_see_brief;
    }

    @Override
    protected void initView() {
        super.initView();
        brief = getIntent().getStringExtra("brief");
        workId = getIntent().getStringExtra("workId");
        inTypeFm = getIntent().getStringExtra("inTypeFm");
        infoBean = (WorkDetailBean.InfoBean) getIntent().getSerializableExtra("obj");
        initHead(this);
        setTextTitle("军团简介");
        mTxtRight.setText("修改");
        txtBrief = (TextView) findViewById(R.id.txt_brief);
        txtBrief.setText(brief);
        // An inTypeFm of "2" gives a view-only screen, so the edit action is hidden.
        if ("2".equals(inTypeFm)) {
            mTxtRight.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void rightTxtClick() {
        super.rightTxtClick();
        Intent intent = new Intent(SeeBriefAct.this, ChangeBriefAct.class);
        intent.putExtra("obj", infoBean);
        intent.putExtra("workId", workId);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in rightTxtClick, so only a confirmed edit closes this
        // screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
