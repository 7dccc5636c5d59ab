/*
 * Loads one project's details and fills this screen with them, using the id passed in the "workId"
 * intent extra. initData connects the picture grid and then calls loadSecret. getResult sends the
 * TAG_SECRET response to jsonScrect, which stores SECRET and only then calls loadDate. loadDate
 * sends a signed POST tagged TAG_RECRUIT_DETAILS_ACT, and json writes the reply into the views.
 * This order matters: the request map and its sign both include SECRET, so loadDate has to run
 * after the secret has arrived. liAero is shared by the grid adapter and the grid click handler,
 * and btnSee opens EnlistAct for the same workId.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtato.live.R;
import com.obtato.live.adapter.RecruitDetailPictureAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PictureDetailBean;
import com.obtato.live.bean.RecruitDetailBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UIUtil;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HouseDetaliAct extends YiBaseAct {// 项目详情

    private TextView txtDate;


    /**
     * Tag that getResult compares against to send the details response to json, so it has to stay
     * distinct from TAG_SECRET.
     */
    private String TAG_RECRUIT_DETAILS_ACT = "TAG_RECRUIT_DETAILS_ACT";
    private String workId;
    private String userId;
    private TextView txtName;
    private TextView txtMoney;
    private TextView txtAddress;
    private TextView txtPosition;
    private TextView txtType;
    private TextView txtAward;
    private TextView txtNumber;
    private TextView txtMode;
    private TextView txt_settlement_type;
    private TextView txt_single_price;
    private TextView txt_other_areas;
    private TextView txtUserName;
    private TextView txtUserPhone;
    private MyGridView gdAero;
    /**
     * Holds the project's pictures in server order. json appends to it, gdAeroAd displays it, and
     * the grid click handler reads it to build the URL list for ImageAct.
     */
    private List<PictureDetailBean> liAero = new ArrayList<>();
    private RecruitDetailPictureAd gdAeroAd;
    private LinearLayout linNow;
    private View viewNow;
    private Button btnSee;
    private TextView txtLeakSum;
    private LinearLayout llLeakSum;

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // userId defaults to "" when nothing is stored. workId is null when the caller passed no
        // "workId" extra. Both values go straight into the details request.
        userId = SpUtils.getStringConfig("userId","");
        workId = getIntent().getStringExtra("workId");
        initHead(this);
        setTextTitle("项目详情");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        txtType = (TextView) findViewById(R.id.txt_type);
        txtLeakSum = (TextView) findViewById(R.id.txt_leak_sum);
        llLeakSum = (LinearLayout) findViewById(R.id.ll_leak_sum);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMoney = (TextView) findViewById(R.id.txt_money);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        txtPosition = (TextView) findViewById(R.id.txt_position);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtAward = (TextView) findViewById(R.id.txt_award);
        txtNumber = (TextView) findViewById(R.id.txt_number);
        txtMode = (TextView) findViewById(R.id.txt_mode);
        txt_settlement_type = (TextView) findViewById(R.id.txt_settlement_type);
        txt_single_price = (TextView) findViewById(R.id.txt_single_price);
        txt_other_areas = (TextView) findViewById(R.id.txt_other_areas);
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        txtUserPhone = (TextView) findViewById(R.id.txt_user_phone);
        gdAero = (MyGridView) findViewById(R.id.gd_aero);
        linNow = (LinearLayout) findViewById(R.id.lin_now);
        viewNow = (View) findViewById(R.id.view_now);
        btnSee = (Button) findViewById(R.id.btn_see);

        gdAero.setFocusable(false);
    }



    @Override
    protected void initData() {
        super.initData();


        // The adapter wraps the same liAero instance that json fills later, so refreshView only
        // has to be told to redraw.
        gdAeroAd = new RecruitDetailPictureAd(this, liAero);
        gdAero.setAdapter(gdAeroAd);
        gdAero.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Collects every picture URL in list order, so the viewer can page through all of
                // them and not just the one that was tapped.
                Intent intent = new Intent(HouseDetaliAct.this.mContext, ImageAct.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < liAero.size(); i++) {
                    list.add(liAero.get(i).getUrl());
                }
                intent.putExtra("list", list);
                // The tapped grid index becomes the viewer's start page. Tapping the third picture
                // passes 2, and ImageAct opens on list.get(2).
                intent.putExtra("current", position);
                HouseDetaliAct.this.mContext.startActivity(intent);
            }
        });

        loadSecret();


    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSee.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_see:
                // Passes the same workId on together with type 1.
                Intent intent = new Intent(this, EnlistAct.class);
                intent.putExtra("workId",workId);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    public void loadDate() {
        // A TreeMap keeps the keys in sorted order. The sign is computed from the entries put
        // before it (key, timestamp, systemuserid, id, secret), so it does not cover itself.
        // Because the timestamp is new on every call, each request gets a different sign.
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", workId);
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        String j = GsonUtil.toJson(maps);
        // The map and its JSON form j are both passed to the base sender, and the reply comes back
        // to getResult under TAG_RECRUIT_DETAILS_ACT.
        sendRequestByJson(TAG_RECRUIT_DETAILS_ACT, ApiUtil.URL_PROJECT_RELASE_DETAILS, maps, NetLinkerMethod.POST, j);
    }

    @Override
    public void getResult(boolean result, String tag, String response) {
        super.getResult(result, tag, response);
        // Failed results and null bodies are skipped here once the base class has handled them, so
        // no field is updated.
        if (result && response != null) {
            if (TAG_RECRUIT_DETAILS_ACT.equals(tag)) {
                json(response);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(response);
            }


        }
    }

    /**
     * 密钥
     */
    public void jsonScrect(String response) {
        // If parsing fails, loadDate is not called and a load failure message is shown instead.
        try {
            SecrctBean secrctBean = GsonUtil.toObj(response, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            loadDate();

        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void json(String response) {
        try {
            // If anything in this block throws, the remaining view updates are skipped, while
            // fields already set keep their new text. A missing picture list is one such case, and
            // it also leaves txtMoney unset.
            RecruitDetailBean userRecruitBean = GsonUtil.toObj(response, RecruitDetailBean.class);
            RecruitDetailBean.InfoBean info = userRecruitBean.getInfo();


            txtType.setText(info.getCategoryName());

            // The leak-count row is made visible only when the category name equals "堵漏" exactly.
            // For other categories the row keeps whatever visibility the layout gives it.
            if ("堵漏".equals(info.getCategoryName())) {
                llLeakSum.setVisibility(View.VISIBLE);
                txtLeakSum.setText(info.getLeakSum()+"个");
            }

            txtName.setText(info.getName());
            txtAddress.setText(info.getAddress());
            txtPosition.setText(info.getPositionName());
            txtDate.setText((info.getStartDate()) + "  至  " + (info.getEndDate()));
            txtAward.setText(info.getRemark() + "");
            txtNumber.setText(info.getNumber() + "人");
            // Mode 1 and mode 2 each get their own label, and every other value, 0 included, falls
            // through to "全包/双包".
            if (info.getMode() == 1) {
                txtMode.setText("清包");
            } else if (info.getMode() == 2) {
                txtMode.setText("半包");
            } else {
                txtMode.setText("全包/双包");
            }

            // Same three-way choice as mode: 1, 2, and all other values, which show "其它".
            if (info.getSettlementType() == 1) {
                txt_settlement_type.setText("天工");
            } else if (info.getSettlementType() == 2) {
                txt_settlement_type.setText("面积");
            } else {
                txt_settlement_type.setText("其它");
            }

            txt_single_price.setText(info.getSinglePrice());
            txt_other_areas.setText(info.getAreaSum() + "m²");
            txtUserName.setText(info.getContact());
            txtUserPhone.setText(info.getContactPhone());

            // An empty picture list hides both the picture row and its divider. A non-empty one is
            // appended to liAero and the adapter is refreshed.
            if (info.getPicture().size() != 0) {
                liAero.addAll(info.getPicture());
                gdAeroAd.refreshView(liAero);
            } else {
                linNow.setVisibility(View.GONE);
                viewNow.setVisibility(View.GONE);
            }
            // The total amount is set after the picture handling, so it is only written when every
            // earlier step succeeded.
            txtMoney.setText(info.getTotaAmount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
