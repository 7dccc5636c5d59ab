/*
 * Sends a fixed POST to api/User/PostEntity when the screen's data setup runs, then parses the
 * JSON reply into a TestBean and shows its name in txt_click. The request is tagged "TestSpecial",
 * and its reply arrives through getResult.
 */
package com.obtato.live.test;

import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.TestBean;
import com.obtato.live.util.BaiduUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 特殊符号post请求
 */
@Deprecated
public class TestSpecialAct extends YiBaseAct{
	private TextView txt_click;

	@Override
	protected void initData() {
		super.initData();
		// Assigned before loadData because getResult writes the reply into this view.
		txt_click = (TextView)findViewById(R.id.txt_click);
		loadData();
	}
	
	public void initBaidu(){
		BaiduUtil baidu = new BaiduUtil();
	}
	
	public void loadData(){
		Map<String,String> map = new HashMap<>();
		// name and id are the only form fields sent.
		map.put("name","100");
		map.put("id","1");
		sendRequest("TestSpecial","api/User/PostEntity",map, NetLinkerMethod.POST);
	}
	
	@Override
	public void getResult(boolean success, String tag, String message) {
		super.getResult(success, tag, message);
		LogUtil.i("特殊符号测试结果",message);
		try{
			// A parse failure, or a null bean, throws here. The catch below only prints it, so the
			// view keeps its previous text.
			TestBean bean = GsonUtil.toObj(message,TestBean.class);
			txt_click.setText(bean.getName());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_test;
	}
}
