/*
 * Shows a read-only evaluation of one enrolled person or team. initView fills the header from the
 * EnlistAllBean.InfoBean passed under "obj". initData attaches the adapter and calls loadSecret.
 * getResult routes the secret response to jsonScrect, which stores SECRET and then sends the
 * signed request from getProjectEvaluateInfo. The reply goes to jsonTemplate, which shows the
 * text, checks the grade button and appends the scored items. The secret must arrive before the
 * request is built, because SECRET is part of the signed map.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.SeeRatAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnlistAllBean;
import com.obtato.live.bean.ProjectEvaluateInfoBean;
import com.obtato.live.bean.ScoringInfoByProjectScoreBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EvaluateDetailSeeAct extends YiBaseAct {

	@Bind(R.id.txt_name)
	TextView txtName;
	@Bind(R.id.tv_type)
	TextView tvType;
	@Bind(R.id.txt_phone)
	TextView txtPhone;
	@Bind(R.id.txt_credent)
	TextView txtCredent;
	@Bind(R.id.txt_insure)
	TextView txtInsure;
	@Bind(R.id.txt_credit)
	TextView txtCredit;
	@Bind(R.id.iv_down)
	ImageView ivDown;
	@Bind(R.id.ll_down)
	LinearLayout llDown;
	@Bind(R.id.radio_rat1)
	RadioButton radioRat1;
	@Bind(R.id.radio_rat2)
	RadioButton radioRat2;
	@Bind(R.id.radio_rat3)
	RadioButton radioRat3;
	@Bind(R.id.radioGroup)
	RadioGroup radioGroup;
	@Bind(R.id.tv_publish)
	TextView tvPublish;
	@Bind(R.id.lv)
	ListView lv;
	@Bind(R.id.ll_status)
	LinearLayout llStatus;
	@Bind(R.id.iv)
	ImageView iv;
	@Bind(R.id.ll_user)
	LinearLayout llUser;

	/**
	 * Tag shared by all three evaluation endpoints, so one parser handles the reply whatever the
	 * entity type.
	 */
	private String TAG_PUBLISH_RAT_ACT = "TAG_PUBLISH_RAT_ACT";
	/**
	 * getResult sends responses carrying this tag to jsonPublish.
	 */
	private String TAG_PUBLISH_RAT_TEMPLATE_ACT = "TAG_PUBLISH_RAT_TEMPLATE_ACT";
	private SeeRatAd seeRatAd;
	/**
	 * The adapter works on this same list; jsonTemplate and jsonPublish only append to it, and
	 * nothing in this class clears it.
	 */
	private List<ScoringInfoByProjectScoreBean.InfoBean> liTemplate=new ArrayList<ScoringInfoByProjectScoreBean.InfoBean>();

	private EnlistAllBean.InfoBean infoBean;
	/**
	 * initData sets this to 1, and jsonScrect sends the evaluation request only while it is 1.
	 */
	private  int index=1;
	private String userId;
	/**
	 * True while the status panel is expanded; the header click flips it.
	 */
	private boolean is=true;
	@Override
	protected void initView() {
		super.initView();

		// Falls back to an empty id when none has been stored.
		userId= SpUtils.getStringConfig("userId","");
		// Callers must pass the bean under "obj"; the code below dereferences it without a null
		// check.
		infoBean = (EnlistAllBean.InfoBean) getIntent().getSerializableExtra("obj");

		initHead(this);
		setTextTitle("查看评价");

		// Type 1 shows the personal name, and any other type shows the team name.
		if (infoBean.getType()==1){
			txtName.setText("姓名："+infoBean.getName());
			tvType.setText("个人");
		}else {
			txtName.setText("军团名："+infoBean.getTeamName());
			tvType.setText("军团");
		}
		txtPhone.setText("手机："+infoBean.getPhone());
		// Any positive count shows the "has" text, while zero or a negative count shows the "none"
		// text; insurance below follows the same rule.
		if (infoBean.getCertificateNumber()>0){
			txtCredent.setText("有");
		}else{
			txtCredent.setText("无");
		}

		if (infoBean.getInsuranceNumber()>0){
			txtInsure.setText("有");
		}else{
			txtInsure.setText("无");
		}
		txtCredit.setText("信用分:"+infoBean.getUserCredit());

		ImageLoader.loadCircleImage(this,iv,infoBean.getImage());
	}

	@Override
	protected void initListener() {
		super.initListener();
		llDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first click turns the flag false, so the arrow turns 180 degrees and the
				// panel hides; a second click restores both.
				is=!is;
				if (is){
					ivDown.setImageResource(R.mipmap.ic_down_black);
					ivDown.setRotation(0f);
					llStatus.setVisibility(View.VISIBLE);
				}else{
					ivDown.setImageResource(R.mipmap.ic_down_black);
					ivDown.setRotation(180f);
					llStatus.setVisibility(View.GONE);
				}

			}
		});

		llUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Type 1 opens the person page with the user id as "workId"; any other type opens
				// the work detail page with both the user id and this record's id.
				if (infoBean.getType()==1){
					Intent intent = new Intent(mContext,PersonDetailAct.class);
					intent.putExtra("workId", ""+infoBean.getUserId());
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext,EnlistWorkDetailAct.class);
					intent.putExtra("workId", ""+infoBean.getUserId());
					intent.putExtra("id",""+infoBean.getId());
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_evaluate_detail_see;
	}


	@Override
	protected void initData() {
		super.initData();

		seeRatAd = new SeeRatAd(this, liTemplate);
		lv.setAdapter(seeRatAd);
		// Resets the gate so the coming secret response triggers the evaluation request.
		index=1;
		loadSecret();
	}


	public void getProjectEvaluateInfo(){
		// TreeMap keeps the keys sorted, so the JSON hashed for "sign" has a fixed key order, and
		// "sign" is added only after the hash is computed.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("key", ApiUtil.KEY);
		map.put("timestamp", "" + System.currentTimeMillis());
		map.put("systemuserid", userId);
		map.put("id", infoBean.getId()+"");
		map.put("secret", SECRET);
		map.put("sign",  MD5Util.MD5(GsonUtil.toSignJson(map)));
		GsonUtil.toJson(map);
		// Type 1 uses the user endpoint, type 2 the team endpoint, and any other value the company
		// endpoint.
		if (infoBean.getType()==1) {
			sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_GET_EVALUATE_TO_USET,
					map, NetLinkerMethod.POST);
		}else if (infoBean.getType()==2){
			sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_GET_EVALUATE_TO_TEAM,
					map, NetLinkerMethod.POST);
		}else{
			sendRequest(TAG_PUBLISH_RAT_ACT, ApiUtil.URL_GET_EVALUATE_TO_COMPANY,
					map, NetLinkerMethod.POST);
		}
	}


	@Override
	public void getResult(boolean isSuccess, String tag, String result) {
		super.getResult(isSuccess, tag, result);
		// Failed or null responses are dropped without any message.
		if (isSuccess && (result != null)) {
			if (TAG_PUBLISH_RAT_ACT.equals(tag)) {
				jsonTemplate(result);
			}
			else if (TAG_SECRET.equals(tag))
				jsonScrect(result);
			else if (TAG_PUBLISH_RAT_TEMPLATE_ACT.equals(tag)) {
				jsonPublish(result);

			}
		}
	}


	public void jsonPublish(String result) {
		try {
			ScoringInfoByProjectScoreBean bean= GsonUtil.toObj(result,ScoringInfoByProjectScoreBean.class);
			// A reply without info throws here; the catch only logs it, and the list stays as it
			// was.
			liTemplate.addAll(bean.getInfo());
			seeRatAd.refreshView(liTemplate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			/**
			 * 模板
			 */
			public void jsonTemplate(String result) {
				try {
					ProjectEvaluateInfoBean bean= GsonUtil.toObj(result, ProjectEvaluateInfoBean.class);
					// A code of 1 means success; any other code shows the server message as a
					// toast.
					if (bean.getCode()==1){
						tvPublish.setText(bean.getInfo().getEvaluate());
						// Only the sign of the grade counts: -2 checks radio_rat3, 0 checks
						// radio_rat2, and 5 checks radio_rat1.
						if(bean.getInfo().getGrade()<0){
							radioGroup.check(R.id.radio_rat3);
						}else if (bean.getInfo().getGrade()==0){
							radioGroup.check(R.id.radio_rat2);
						}else{
							radioGroup.check(R.id.radio_rat1);
						}
						liTemplate.addAll(bean.getInfo().getInfo());
						seeRatAd.refreshView(liTemplate);
					}else{
						ToastUtil.showShort(bean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 解析密钥
			 */
			public void jsonScrect(String result) {
				try {
					SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
					SECRET = bean.getInfo();
					// This gate keeps a secret response from sending the request unless index is
					// still 1.
					if (index==1){
						getProjectEvaluateInfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
