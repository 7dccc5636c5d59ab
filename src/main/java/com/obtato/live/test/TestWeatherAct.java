/*
 * Requests weather for a fixed latitude and longitude. loadGPS serializes the coordinates to JSON,
 * encrypts them with AES, and posts them with code "0" to ApiUtil.WEATHER_GPS. getResult routes
 * replies by tag. For the GPS tag, it parses the reply, hex-decodes and decrypts the info field,
 * and parses the plaintext as WeatherInfoBean.
 */
package com.obtato.live.test;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.WeatherGpsBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.util.AES;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气预报接口
 */
@Deprecated
public class TestWeatherAct extends YiBaseAct{
	
	/**
	 * These serve both as the tag passed to sendRequest and as the key getResult compares against,
	 * so the two uses must match.
	 */
	private String WEARCH_AREA = "WEARCH_AREA";
	private String WEARCH_GPS = "WEARCH_GPS";
	
	/**
	 * Marked for API 26 (Build.VERSION_CODES.O) because loadGPS and the AES helpers it uses carry
	 * that requirement.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	protected void initData() {
		super.initData();
		loadGPS("31.060441","121.514098");
	}
	
	public void loadArea(String area){
		Map<String, String> map = new HashMap<String, String>();
		map.put("area",area);
		sendRequest(WEARCH_AREA, ApiUtil.WEATHER_AREA,map, NetLinkerMethod.GET);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void loadGPS(String lat,String lng){
		Map<String, String> map = new HashMap<String, String>();
		map.put("lat",lat);
		map.put("lng",lng);
		String setDataJson = GsonUtil.toJson(map);
		// Returns an uppercase hex string of the Base64 ciphertext. If encryption fails it returns
		// null, and the info entry is then null.
		String toSend = AES.encrypt(setDataJson);
		Map<String, String> mapSend = new HashMap<>();
		mapSend.put("code","0");
		mapSend.put("info",toSend);
		sendRequest( WEARCH_GPS, ApiUtil.WEATHER_GPS,mapSend,NetLinkerMethod.POST);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public void getResult(boolean success, String tag, String message) {
		super.getResult(success,tag, message);
		// Failed requests stop here without any parsing.
		if (!success){
			return;
		}
		if (WEARCH_AREA.equals(tag)){
			
		}else if (WEARCH_GPS.equals(tag)){
			try{
				WeatherGpsBean bean = GsonUtil.toObj(message,WeatherGpsBean.class);
				// Reverses AES.encrypt: hex back to Base64 text, then decrypt gives the JSON
				// plaintext.
				String info = AES.hexStr2Str(bean.getInfo());
				WeatherInfoBean infoBean = GsonUtil.toObj(info,WeatherInfoBean.class);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_test_pdf;
	}
}
