/*
 * Offers three recruitment targets and returns the tapped one to the caller. Each TextView maps to
 * a label and an id string: person is "1", legion is "2" and enterprise is "4". onClick passes the
 * pair to initResult, which finishes with RESULT_OK and an Intent carrying them as the "content"
 * and "id" extras.
 */
package com.obtato.live.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.UIUtil;

@Deprecated
public class RoleAct extends YiBaseAct {

    private TextView txtPerson;
    private TextView txtWork;
    private TextView txtEnter;
    private int result;
    private StringBuffer resultInfo = new StringBuffer();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("招工对象");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(View.VISIBLE,R.mipmap.ic_back_white);
        txtPerson = (TextView) findViewById(R.id.txt_person);
        txtWork = (TextView) findViewById(R.id.txt_work);
        txtEnter = (TextView) findViewById(R.id.txt_enter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_role;
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtPerson.setOnClickListener(this);
        txtWork.setOnClickListener(this);
        txtEnter.setOnClickListener(this);

    }

    @Override
    protected void rightTxtClick() {
        super.rightTxtClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on other views match no case and leave the screen open.
        switch (v.getId()) {
            case R.id.txt_person:
                initResult("个人","1");
                break;
            case R.id.txt_work:
                initResult("军团","2");
                break;
            case R.id.txt_enter:
                initResult("企业","4");
                break;
        }
    }
    /**
     * Uses the same "content" and "id" extras as RewardAct, so both results are read the same way.
     */
    private void initResult(String content,String id) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("id", id);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
