/*
 * Test screen that wires two views to ShareSDK: txt_pdf starts a WeChat authorization, and
 * txt_word opens the share panel through ShareUtil. authListener receives the outcome of the
 * authorization. On success it logs the authorized user's name; on failure or cancellation it only
 * logs a fixed message.
 */
package com.obtato.live.test;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ShareUtil;

import java.util.HashMap;

/**
 * 三方登录接入测试
 */
@Deprecated
public class TestTreeLoginAct extends YiBaseAct{
	
	@Override
	protected void initView() {
		super.initView();
		// Created once per initView and captured by the txt_word listener below.
		ShareUtil shareUtil = new ShareUtil();
		TextView txt_pdf = (TextView)findViewById(R.id.txt_pdf);
		TextView txt_word = (TextView)findViewById(R.id.txt_word);
		
		txt_pdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Platform plat = ShareSDK.getPlatform(Wechat.NAME);
				// A stored authorization that is still valid is removed first, so authorize asks
				// the user to log in again instead of reusing it.
				if (plat.isAuthValid()){
					plat.removeAccount(true);
				}
				// The listener is set before authorize so the result callbacks reach authListener.
				plat.setPlatformActionListener(authListener);
				plat.authorize();
			}
		});
		
		txt_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareUtil.showShare(TestTreeLoginAct.this);
			}
		});
	}
	
	private PlatformActionListener  authListener  = new PlatformActionListener() {
		
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			// Reads the user name that ShareSDK stored in the platform's db after authorization
			// succeeded.
			LogUtil.i("mob测试结果",platform.getDb().getUserName());
			if (QQ.NAME.equals(platform.getName())){
				
			}else if(Wechat.NAME.equals(platform.getName())){
			
			}
		}
		
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			LogUtil.i("失败","失败");
		}
		
		@Override
		public void onCancel(Platform platform, int i) {
			LogUtil.i("取消","取消");
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_test;
	}
}
