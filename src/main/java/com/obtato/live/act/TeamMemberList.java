/*
 * Lists every member of one team (workId from the intent) and lets the viewer remove a member.
 * Both the list fetch and the removal need a fresh secret. loadSecretTeam requests it under this
 * screen's own tag, and jsonScrect uses index to choose loadTeam (1) or loadRemove (2). A
 * successful removal opens RemoveTeamMemberAct for the chosen member with request code 101. A
 * result code of 101 reloads the list, and 102 closes this screen with RESULT_OK. Tapping a row
 * opens PersonDetailAct for that member.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.RemoveTeamMemberAct;
import com.obtato.live.adapter.TeamMemberListAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 团员
 */

public class TeamMemberList extends YiBaseAct {
    /**
     * getResult tells the three responses apart by these tags.
     */
    private String TAG_WORK_DETAIL_TEAM_ACT = "TAG_WORK_DETAIL_TEAM_ACT";
    private String TAG_WORK_DETAIL_TEAM_SECRET = "TAG_WORK_DETAIL_TEAM_SECRET";
    private String TAG_WORK_DETAIL_TEAM_REMOVE = "TAG_WORK_DETAIL_TEAM_REMOVE";
    String userId;
    private TeamMemberListAd inviteAd;
    private ListView lvTeam;
    private List<InviteBean.InfoBean> liInfo = new ArrayList<>();
    /**
     * This is read from the intent and passed unchanged to the adapter.
     */
    String inTypeFm;
    String workId;
    /**
     * With 1, the next secret answer loads the list; with 2, it sends the removal. It stays at 2
     * after a removal until onActivityResult sets it back.
     */
    private int index = 1;
    /**
     * loadRemove and jsonRemove both read liInfo at this index, so the list must not be replaced
     * between the click and the response.
     */
    private int positionClick = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_team_member_list;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        inTypeFm = getIntent().getStringExtra("inTypeFm");

        initHead(this);
        setTextTitle("队员");
        lvTeam = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        super.initData();

        inviteAd = new TeamMemberListAd(this, liInfo, 3);
        inviteAd.setInTypeFm(inTypeFm);
        lvTeam.setAdapter(inviteAd);

        inviteAd.setOnInterface(new TeamMemberListAd.OnInterface() {
            @Override
            public void OnClickListener(int position) {
                //移除队员
                positionClick = position;
                // index is set before the secret request so that jsonScrect goes on to loadRemove.
                index = 2;
                loadSecretTeam();
            }
        });

        lvTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PersonDetailAct.class);
                // The member's userId is passed under the workId key.
                intent.putExtra("workId", liInfo.get(position).getUserId() + "");
                mContext.startActivity(intent);
            }
        });

        // index starts at 1, so this first secret request ends in loading the list.
        loadSecretTeam();
    }

    public void loadTeam() {

        // All members are fetched in one request: page 1, up to 1000 rows, nodeId 0. There is no
        // paging, so members past 1000 are never requested.
        Map<String, String> m = new TreeMap<String, String>();
        m.put("key", ApiUtil.KEY);
        m.put("timestamp", System.currentTimeMillis() + "");
        m.put("systemuserid", userId);
        m.put("nodeId", "0");
        m.put("id", workId);
        m.put("status", "0");
        m.put("pageIndex", "1");
        m.put("pageSize", "1000");
        m.put("secret", SECRET);

        // The sign is an MD5 over the parameters in TreeMap key order, secret included. It is
        // added last so it is not part of its own input.
        m.put("sign", MD5Util.MD5(GsonUtil.toSignJson(m)));

        GsonUtil.toJson(m);
        sendRequest(TAG_WORK_DETAIL_TEAM_ACT, ApiUtil.URL_USER_TEAM_LIST, m, NetLinkerMethod.POST);
    }

    /*  systemuserid：用户ID
      id：工作ID
      userid：需要删除成员的ID
      remark：理由
      key：常量
      timestamp：时间戳*/
    public void loadRemove() {
        Map<String, String> m = new TreeMap<String, String>();
        m.put("key", ApiUtil.KEY);
        m.put("timestamp", System.currentTimeMillis() + "");
        m.put("systemuserid", userId);
        m.put("id", workId);
        m.put("userid", liInfo.get(positionClick).getUserId() + "");
        // The remark is always sent empty from this screen.
        m.put("remark", "");
        m.put("secret", SECRET);

        m.put("sign", MD5Util.MD5(GsonUtil.toSignJson(m)));

        GsonUtil.toJson(m);
        sendRequest(TAG_WORK_DETAIL_TEAM_REMOVE, ApiUtil.URL_CK_REMOVE_USER_TEAM, m, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean b, String tag, String result) {


        // Failed or null responses are ignored without a message.
        if (b && result != null) {
            if (TAG_WORK_DETAIL_TEAM_ACT.equals(tag)) {
                jsonTeam(result);
            } else if (TAG_WORK_DETAIL_TEAM_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_WORK_DETAIL_TEAM_REMOVE.equals(tag)) {
                jsonRemove(result);
            }
        }
    }

    public void jsonRemove(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // Only the code and the message of the response are used here. Code 1 opens the
            // follow-up screen; any other code shows the server message.
            if (bean.getCode() == 1) {
                Intent intent = new Intent(this, RemoveTeamMemberAct.class);
                intent.putExtra("name", liInfo.get(positionClick).getWorkerIdName());
                intent.putExtra("phone", liInfo.get(positionClick).getUserPhone());
                intent.putExtra("workId", workId);
                intent.putExtra("id", liInfo.get(positionClick).getUserId() + "");
                // Appending "" turns a null head image into the text "null".
                intent.putExtra("image", liInfo.get(positionClick).getHeadImage() + "");
                startActivityForResult(intent, 101);

            } else {
                ToastUtil.showShort(bean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            // Any index other than 1 sends the removal.
            if (index == 1) {
                loadTeam();
            } else {
                loadRemove();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSecretTeam() {
        // A GET with no parameters. Its answer comes back under this screen's own secret tag,
        // which getResult routes to jsonScrect.
        sendRequest(TAG_WORK_DETAIL_TEAM_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }


    public void jsonTeam(String json) {
        try {
            InviteBean bean = GsonUtil.toObj(json, InviteBean.class);
            // The whole list is replaced, so reloading after a removal does not duplicate rows.
            liInfo.clear();
            liInfo.addAll(bean.getInfo());
            inviteAd.refreshView(liInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == 101) {
                // index is reset so the secret answer reloads the list instead of repeating the
                // removal.
                index = 1;
                loadSecretTeam();
            }
            if (resultCode == 102) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
