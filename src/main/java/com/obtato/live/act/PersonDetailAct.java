/*
 * Shows one person's details for the work id passed in the launching intent. initData first asks
 * the base class for a secret with loadSecret; its reply comes back through getResult under
 * TAG_SECRET, and jsonScrect stores it and then calls loadData. loadData sends a signed JSON
 * request, and its reply, tagged TAG_PERSONAL_DETAIL, is parsed by jsonDetail into the header
 * views and the project list. Tapping a project opens ClauseAct, and the call button dials the
 * loaded phone number.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.PersonDetailAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PersonDetailBean;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PersonDetailAct extends YiBaseAct {
	/**
	 * Request tag that getResult uses to tell the detail reply apart from the secret reply.
	 */
	private String TAG_PERSONAL_DETAIL = "TAG_PERSONAL_DETAIL";

	private ImageView ivHead;
	/**
	 * sPhone stays null until jsonDetail runs, so the call button only shows a toast before then.
	 */
	private String workId, userId, sPhone;
	private TextView txtName, txtPhone, txtCall, txtCertific, txtInsure, txtAddress, txt_credit;
	private MyListView lv;
	private PersonDetailAd personDetailAd;
	/**
	 * Shared with PersonDetailAd; item positions in the list view index straight into this list.
	 */
	private List<RecruitMakeBean.InfoBean> list = new ArrayList<>();
	@Override
	protected int getLayoutId() {
		return R.layout.act_person_detail;
	}
	@Override
	protected void initView() {
		super.initView();
		userId = SpUtils.getStringConfig("userId", "");
		workId = getIntent().getStringExtra("workId");
		initHead(this);
		setTextTitle("个人详情");
		setTextTitleColor(UIUtil.getColor(R.color.white));
		setmImgLeftShow(View.VISIBLE, R.mipmap.ic_back_white);
		ivHead = (ImageView) findViewById(R.id.iv_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtPhone = (TextView) findViewById(R.id.txt_phone);
		txtCertific = (TextView) findViewById(R.id.txt_certific);
		txtInsure = (TextView) findViewById(R.id.txt_insure);
		txtAddress = (TextView) findViewById(R.id.txt_address);
		txt_credit = (TextView) findViewById(R.id.txt_credit);
		lv = (MyListView) findViewById(R.id.lv);
		txtCall = (TextView) findViewById(R.id.txt_call);
	}
	@Override
	protected void initListener() {
		super.initListener();
		txtCall.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ClauseAct.class);
				// The id and type are turned into strings by concatenation, so ClauseAct gets them
				// as string extras.
				intent.putExtra("workId", "" + list.get(position).getId());
				intent.putExtra("type", "" + list.get(position).getType());
				intent.putExtra("sTitle", list.get(position).getName());
				startActivity(intent);
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		personDetailAd = new PersonDetailAd(this, list);
		lv.setAdapter(personDetailAd);
		// loadData is not called here because SECRET must be set first; jsonScrect calls it once
		// the secret has been parsed.
		loadSecret();
	}

	/**
	 * 获取个人详情
	 */
	public void loadData() {
		// A TreeMap keeps keys in sorted order, so the string built for signing lists the fields
		// by key name.
		Map<String ,String> map=new TreeMap<>();
		map.put("key",ApiUtil.KEY);
		map.put("timestamp",System.currentTimeMillis()+"");
		map.put("systemuserid",userId);
		map.put("id",workId);
		map.put("secret",SECRET);
		String sign=GsonUtil.toSignJson(map);
		// The signature is added after the sign string is built, so it covers every other field,
		// secret included, but not itself.
		map.put("sign", MD5Util.MD5(sign));
		String object1 = GsonUtil.toJson(map);
		sendRequestByJson(TAG_PERSONAL_DETAIL, ApiUtil.URL_GET_USER_INFO_BYiD, null, NetLinkerMethod.JSON, object1);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_call) {
			if (!TextUtils.isEmpty(sPhone)) {
				call(sPhone);
			} else {
				ToastUtil.showShort( "手机号为空");
			}
		}
	}
	@Override
	public void getResult(boolean isSuccess, String tag, String result) {
		super.getResult(isSuccess, tag, result);
		// Failed or null replies are ignored here, so the views keep their current contents.
		if (isSuccess && result != null) {
			if (TAG_PERSONAL_DETAIL.equals(tag)) {
				jsonDetail(result);
			}else if (TAG_SECRET.equals(tag)){
				jsonScrect(result);
			}
		}
	}
	//密钥
	public void jsonScrect(String result){
		try {
			SecrctBean screctBean= GsonUtil.toObj(result,SecrctBean.class);
			// loadData reads this shared SECRET field, so it must be assigned before that call.
			SECRET=screctBean.getInfo();
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void jsonDetail(String result) {
		try {
			// Any parse or null error is caught below and only printed, leaving the views partly
			// filled.
			PersonDetailBean.InfoBean infoBean = GsonUtil.toObj(result, PersonDetailBean.class).getInfo();
			txtName.setText("姓名：" + infoBean.getName());
			txt_credit.setText("信用分:"+infoBean.getUserCredit());
			txtPhone.setText(infoBean.getPhone());
			sPhone = infoBean.getPhone();
			txtCall.setVisibility(View.VISIBLE);
			txtCertific.setText(infoBean.getCertificateNumber() + "");
			txtInsure.setText(infoBean.getInsuranceNumber() + "");
			txtAddress.setText(infoBean.getProvinceIdStr() + infoBean.getCityIdStr() + infoBean.getDistrictIdStr());
			ImageLoader.loadCircleImage(this, ivHead, infoBean.getHeadImage());
			// New projects are added after any already in the list, and then the adapter is told
			// to redraw.
			list.addAll(infoBean.getProjectDetails());
			personDetailAd.refreshView(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
