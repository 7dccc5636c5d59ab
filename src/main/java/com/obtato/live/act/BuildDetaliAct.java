/*
 * Shows the details of one project named by the workId intent extra. After initView binds the
 * views, initData gives the three picture grids adapters over empty lists and calls loadSecret.
 * Its reply reaches getResult under TAG_SECRET, where jsonScrect stores SECRET and only then
 * loadDate posts the signed detail request. json() parses that reply into infoBean, fills the text
 * views and appends pictures to the lists the adapters share. Tapping a thumbnail hands that
 * grid's URLs to ImageAct, and the see button does nothing until infoBean has been set.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BuildDetaliAct extends YiBaseAct {

    /**
     * Read from preferences in initView, with an empty string when nothing is stored, and sent as
     * systemuserid.
     */
    private  String userId;
    /**
     * Taken from the launching intent; sent as id in the detail request and passed on to
     * EnlistAct.
     */
    private String workId;
    private TextView txtType,txtName,txtAddress,txtPosition,
            txtSpaceV1,txtSpaceV2,txtSpaceV3,txtAward,txtMode,txtPeople,txtUnit,txtUserName,txtUserPhone, txtTime,txtMoney,txtSettlementMode,txt_settlement_type,txt_single_price;
    private TextView txtNow,txtAero,txtWork;
    private MyGridView gdAero,gdNow,gdWork;
    private LinearLayout linPicture;
    private RecruitDetailPictureAd gdAeroAd,gdNowAd,gdWorkAd;
    /**
     * Request tag that getResult matches to route the detail reply to json().
     */
    private String TAG_RECRUIT_DETAILS_ACT = "TAG_RECRUIT_DETAILS_ACT";
    /**
     * Backing list for the gdAero grid, filled from getPicture2; gdAeroAd is built over this same
     * instance, so appending here and calling refreshView updates the grid.
     */
    private List<PictureDetailBean> liAero = new ArrayList();
    /**
     * Backing list for the gdNow grid, filled from getPicture.
     */
    private List<PictureDetailBean> liNow = new ArrayList();
    /**
     * Backing list for the gdWork grid, filled from getPicture3.
     */
    private List<PictureDetailBean> liWork = new ArrayList();
    private Button btnSee;
    private TextView txtLeakSum;
    private LinearLayout llLeakSum;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recruit_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be read before loadDate runs, because it goes into the signed map.
        userId= SpUtils.getStringConfig("userId","");
        workId= getIntent().getStringExtra("workId");
        initHead( this);
        setTextTitle("项目详情");

        txtType = (TextView) findViewById(R.id.txt_type);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        txtPosition = (TextView) findViewById(R.id.txt_position);
        txtSpaceV1 = (TextView) findViewById(R.id.txt_space_v1);
        txtSpaceV2 = (TextView) findViewById(R.id.txt_space_v2);
        txtSpaceV3 = (TextView) findViewById(R.id.txt_space_v3);
        txtAward = (TextView) findViewById(R.id.txt_award);
        txtMoney = (TextView) findViewById(R.id.txt_money);
        txtMode = (TextView) findViewById(R.id.txt_mode);
        txtSettlementMode = (TextView) findViewById(R.id.txt_settlement_mode);
        txtPeople = (TextView) findViewById(R.id.txt_people);
        txtUnit = (TextView) findViewById(R.id.txt_unit);
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        txtUserPhone = (TextView) findViewById(R.id.txt_user_phone);
        txtTime = (TextView) findViewById(R.id.txt_time);

        gdAero = (MyGridView)findViewById(R.id.gd_aero);
        gdNow = (MyGridView) findViewById(R.id.gd_now);
        gdWork = (MyGridView) findViewById(R.id.gd_work);
        txtAero = (TextView) findViewById(R.id.txt_aero);
        txtNow = (TextView) findViewById(R.id.txt_now);
        txtWork = (TextView)  findViewById(R.id.txt_work);

        gdAero = (MyGridView) findViewById(R.id.gd_aero);
        gdNow = (MyGridView)  findViewById(R.id.gd_now);
        gdWork = (MyGridView) findViewById(R.id.gd_work);

        linPicture = (LinearLayout)findViewById(R.id.lin_picture);

        btnSee = (Button)findViewById(R.id.btn_see);

        txtLeakSum=(TextView)findViewById(R.id.txt_leak_sum);
        llLeakSum=(LinearLayout)findViewById(R.id.ll_leak_sum);

        txt_settlement_type=(TextView)findViewById(R.id.txt_settlement_type);
        txt_single_price=(TextView)findViewById(R.id.txt_single_price);


        // Keeps the three grids from taking focus away from the rest of the layout.
        gdAero.setFocusable(false);
        gdNow.setFocusable(false);
        gdWork.setFocusable(false);
    }

    @Override
    protected void initData() {
        super.initData();


        // Adapters start over the still empty lists and only show items once json() appends
        // pictures and calls refreshView.
        gdAeroAd = new RecruitDetailPictureAd(this,liAero);
        gdWorkAd = new RecruitDetailPictureAd(this,liWork);
        gdNowAd = new RecruitDetailPictureAd(this,liNow);
        gdAero.setAdapter(gdAeroAd);
        gdWork.setAdapter(gdWorkAd);
        gdNow.setAdapter(gdNowAd);


        // The URL list is built when the tap happens, so it holds whatever json() has added; for
        // example, tapping the third aero thumbnail sends all aero URLs with current=2.
        gdAero.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImageAct.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < liAero.size(); i++) {
                    list.add(liAero.get(i).getUrl());
                }
                intent.putExtra("list", list);
                intent.putExtra("current", position);
                mContext.startActivity(intent);
            }
        });

        gdWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImageAct.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < liWork.size(); i++) {
                    list.add(liWork.get(i).getUrl());
                }
                intent.putExtra("list", list);
                intent.putExtra("current", position);
                mContext.startActivity(intent);
            }
        });

        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImageAct.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < liNow.size(); i++) {
                    list.add(liNow.get(i).getUrl());
                }
                intent.putExtra("list", list);
                intent.putExtra("current", position);
                mContext.startActivity(intent);
            }
        });

        // The secret has to arrive first, because loadDate puts SECRET into the signed map; the
        // detail request is sent from jsonScrect.
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSee.setOnClickListener(this);
    }

    /**
     * Stays null until json() parses a detail reply; onClick uses the null check to ignore the
     * button before then.
     */
    RecruitDetailBean.InfoBean infoBean;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_see:
                if (infoBean==null){
                    return;
                }
                Intent intent = new Intent(this, EnlistAct.class);
                intent.putExtra("workId",workId);
                intent.putExtra("mode",infoBean.getSettlementMode());
                // This screen always passes type 2, along with the parsed settlement mode.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    public void loadDate(){
        // TreeMap keeps the keys in sorted order (id, key, secret, systemuserid, timestamp), so
        // the map given to toSignJson is always in the same order.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis()+"");
        map.put("systemuserid",userId);
        map.put("id",workId);
        map.put("secret",SECRET);
        // The sign is computed after secret is added and before sign itself is put, so the sign is
        // not part of its own input.
        map.put("sign",MD5Util.MD5(GsonUtil.toSignJson(map)));
        String json= GsonUtil.toJson(map);
        sendRequestByJson(TAG_RECRUIT_DETAILS_ACT, ApiUtil.URL_PROJECT_RELASE_DETAILS,map,NetLinkerMethod.POST,json);
    }

    @Override
    public void getResult(boolean b, String methodName, String result) {
        super.getResult(b, methodName, result);
        // Failed or null replies are dropped without a retry, so the screen keeps its empty views.
        if (b && result != null) {
            if (TAG_RECRUIT_DETAILS_ACT.equals(methodName)) {
                json(result);
            } else if (TAG_SECRET.equals(methodName)) {
                jsonScrect(result);
            }
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET must be assigned before loadDate, which reads it into the request map.
            SECRET = bean.getInfo();
            loadDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void json(String json){
        try {
            // An exception anywhere in this block, such as a null picture list, stops the rest of
            // the filling; views set before the failure keep their new text.
            infoBean = GsonUtil.toObj(json,RecruitDetailBean.class).getInfo();
            txtType.setText(infoBean.getCategoryName());
            // The leak count row is made visible only for this category name; for any other
            // category it stays as the layout defines it.
            if ("堵漏".equals(infoBean.getCategoryName())){
                llLeakSum.setVisibility(View.VISIBLE);
                txtLeakSum.setText(infoBean.getLeakSum()+"个");
            }
            txtName.setText(infoBean.getName());
            txtAddress.setText(infoBean.getAddress());
            txtPosition.setText(infoBean.getPositionName());
            txtSpaceV1.setText(infoBean.getCoilArea());
            txtSpaceV2.setText(infoBean.getCoatingArea());
            txtSpaceV3.setText(infoBean.getOtherAreas());

            txtAward.setText(""+infoBean.getProjectAwardName());
            txtTime.setText(infoBean.getStartDate()+"  至  "+infoBean.getEndDate());
            txtMoney.setText(""+infoBean.getTotaAmount());
            // Mode 1 and mode 2 each have their own label; any other value, including 0, falls
            // through to the combined label.
            if (infoBean.getMode()==1){
                txtMode.setText("清包");
            }else if (infoBean.getMode()==2){
                txtMode.setText("半包");
            }else {
                txtMode.setText("全包/双包");
            }
            // Only settlement mode 1 gets the first label; every other value shows the second.
            if (infoBean.getSettlementMode()==1) {
                txtSettlementMode.setText("线上结算");
            }else {
                txtSettlementMode.setText("线下结算");
            }
            // Settlement type 1 and type 2 map to their own labels, and anything else shows the
            // third.
            if (infoBean.getSettlementType()==1){
                txt_settlement_type.setText("天工");
            }else if (infoBean.getSettlementType()==2){
                txt_settlement_type.setText("面积");
            }else {
                txt_settlement_type.setText("其它");
            }

            // The single price is shown twice: plain here, and with the currency suffix in txtUnit
            // below.
            txt_single_price.setText(infoBean.getSinglePrice());

            txtPeople.setText(infoBean.getNumber()+"人");
            txtUnit.setText(infoBean.getSinglePrice()+"元");
            txtUserName.setText(infoBean.getContact());
            txtUserPhone.setText(infoBean.getContactPhone());
            // All three picture lists must be non-null; a null one throws and is caught at the
            // bottom, which leaves the picture block as it was.
            if (infoBean.getPicture().size()==0
                    &&infoBean.getPicture2().size()==0
                    &&infoBean.getPicture3().size()==0){
                linPicture.setVisibility(View.GONE);
                }else{
                // Each source list drives one grid on its own. For example, with two items in
                // getPicture and the other two lists empty, the block stays visible, the now grid
                // shows two thumbnails, and the aero and work titles and grids are hidden.
                if (infoBean.getPicture().size()!=0){
                    // addAll appends into the list the adapter holds, and the same list is then
                    // passed to refreshView.
                    liNow.addAll(infoBean.getPicture());
                    gdNowAd.refreshView(liNow);
                }else{
                    txtNow.setVisibility(View.GONE);
                    gdNow.setVisibility(View.GONE);
                }

                if (infoBean.getPicture2().size()!=0){
                    liAero.addAll(infoBean.getPicture2());
                    gdAeroAd.refreshView(liAero);
                }else{
                    txtAero.setVisibility(View.GONE);
                    gdAero.setVisibility(View.GONE);
                }

                if (infoBean.getPicture3().size()!=0){
                    liWork.addAll(infoBean.getPicture3());
                    gdWorkAd.refreshView(liWork);
                }else{
                    txtWork.setVisibility(View.GONE);
                    gdWork.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
