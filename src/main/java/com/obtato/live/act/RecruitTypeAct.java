/*
 * Shows a two-level picker of job categories and opens a posting screen for the chosen entry.
 * loadData requests the top-level list, getResult passes the reply to jsonType, and the left list
 * fills from liType. Clicking a left entry copies its children into liTypeContent for the right
 * list. If that entry has no children, or once a child is clicked, initNormalResult picks the next
 * activity from type and passes along the title, id and smailType.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.RecruitTypeAd;
import com.obtato.live.adapter.RecruitTypeItemAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.HomeJobTypeBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecruitTypeAct extends YiBaseAct implements AdapterView.OnItemClickListener {

    /**
     * Action key that getResult matches to tell this screen's category reply apart from other
     * replies.
     */
    private String TAG_RECRUIT_TYPE = "TAG_RECRUIT_TYPE";

    private TextView txtCarry;
    private TextView txtHome;
    private TextView txtLeak;
    private ListView lvCarry;
    private ListView lvHome;
    private LinearLayout linTitle;

    /**
     * Shared with recruitTypeAd and mutated in place by clear/addAll, so the adapter and this list
     * always hold the same entries.
     */
    private List<HomeJobTypeBean.InfoBean> liType = new ArrayList<>();
    /**
     * Children of the last clicked top-level entry, shared with recruitTypeItemAd the same way.
     */
    private List<HomeJobTypeBean.InfoBean.ListBeanX> liTypeContent = new ArrayList<>();
    private String sContent;
    private String type = "2";
    private RecruitTypeItemAd recruitTypeItemAd;
    private RecruitTypeAd recruitTypeAd;
    private String sType = "2";
    /**
     * Position of the last left-list click; right-list clicks read that entry's smailType through
     * it.
     */
    private int typeIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recruit_type;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        // getStringExtra returns null when the extra is absent, so the "2" default is replaced.
        // loadData and the item-click handlers restore "2" when type is empty.
        type = getIntent().getStringExtra("type");
        setTextTitle("招工分类");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(0, R.mipmap.ic_back_white);

        txtCarry = findViewById(R.id.txt_carry);
        txtHome = findViewById(R.id.txt_home);
        lvCarry = findViewById(R.id.lv_carry);
        lvHome = findViewById(R.id.lv_home);
        linTitle = findViewById(R.id.lin_title);
        txtLeak = findViewById(R.id.txt_leak);
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtCarry.setOnClickListener(this);
        txtHome.setOnClickListener(this);
        lvCarry.setOnItemClickListener(this);
        lvHome.setOnItemClickListener(this);
        txtLeak.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both adapters must exist before loadData runs, because jsonType calls
        // recruitTypeAd.refreshView when the reply arrives.
        recruitTypeAd = new RecruitTypeAd(this, liType);
        recruitTypeItemAd = new RecruitTypeItemAd(this, liTypeContent);
        lvCarry.setAdapter(recruitTypeAd);
        lvHome.setAdapter(recruitTypeItemAd);
        loadData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // id=0 and smailtype=0 ask for the top-level list. type comes from the launching intent,
        // or is "2" when it is absent.
        if (TextUtils.isEmpty(type)) {
            type = "2";
        }
        sendRequest(TAG_RECRUIT_TYPE, ApiUtil.URL_JOB_TYPE + "?id=0&type=" + type + "&smailtype=0", null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean isSuccess, String action, String result) {
        super.getResult(isSuccess, action, result);
        // Failed requests and null bodies are dropped without any message, leaving the lists as
        // they were.
        if (isSuccess) {
            if (result != null) {
                if (TAG_RECRUIT_TYPE.equals(action)) {
                    jsonType(result);
                }
            }
        }
    }

    public void jsonType(String result) {
        try {
            HomeJobTypeBean homePropertyBean = GsonUtil.toObj(result, HomeJobTypeBean.class);
            //类型
            liType.clear();
            liType.addAll(homePropertyBean.getInfo());
            recruitTypeAd.refreshView(liType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.lv_carry:
                // The clicked position goes to the top-level adapter before the right list's data
                // is replaced.
                recruitTypeAd.refresh(i);
                liTypeContent.clear();
                liTypeContent.addAll(liType.get(i).getList());
                recruitTypeItemAd.refreshView(liTypeContent);

                sContent = liType.get(i).getName();
                typeIndex = i;
                // A leaf entry with no children opens the posting screen at once instead of
                // waiting for a right-list click.
                if (liTypeContent.size() == 0) {
                    if (TextUtils.isEmpty(type)) {
                        type = "2";
                    }
                    initNormalResult(type, sContent + "-" + liType.get(i).getName(), liType.get(i).getId(), liType.get(i).getSmailType() + "");
                }
                break;
            // Right-list rows exist only after a left-list click has filled liTypeContent, so
            // sContent and typeIndex are already set when this branch runs.
            case R.id.lv_home:
                if (TextUtils.isEmpty(type)) {
                    type = "2";
                }
                initNormalResult(type, sContent + "-" + liTypeContent.get(i).getName(), liTypeContent.get(i).getId(), liType.get(typeIndex).getSmailType() + "");
                break;
        }
    }

    private void initNormalResult(String type, String intentTitle, String intentContentId, String intentContentType) {
        Intent intent;
        // "2" and "3" open IssueAct and "1" opens HouseIssueAct. Any other type starts no
        // activity, so the click does nothing.
        if ("2".equals(type) || "3".equals(type)) {
            intent = new Intent(this, com.obtato.live.act.IssueAct.class);
            intent.putExtra("type", type + "");
            intent.putExtra("content", intentTitle);
            intent.putExtra("id", intentContentId);
            intent.putExtra("smallType", intentContentType);
            startActivity(intent);
        } else if ("1".equals(type)) {
            intent = new Intent(this, com.obtato.live.act.HouseIssueAct.class);
            intent.putExtra("type", type + "");
            intent.putExtra("content", intentTitle);
            intent.putExtra("id", intentContentId);
            intent.putExtra("smallType", intentContentType);
            startActivity(intent);
        }
    }

}
