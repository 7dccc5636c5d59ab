/*
 * Adds and updates shipping addresses through a two-step signed flow. A secret is fetched from
 * UserApi and put into the caller's map together with an MD5 sign over the map. The map is then
 * posted to CommonApi. Both requests pass ApiUtil.getDiyShowApi() to RetrofitUtils.create, and on
 * success the view model receives only the server's message text.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 购物地址管理
 */
public class ShoppingAddressAddPresenter extends BasePresenter<IViewModel, RxAppCompatAct> {
	
	/**
	 * The plain IViewModel is enough here, since both calls report only message strings through
	 * success and complete.
	 */
	public ShoppingAddressAddPresenter(IViewModel IViewModel, RxAppCompatAct mRxLifecycle) {
		super(IViewModel, mRxLifecycle);
	}
	
	/**
	 * 添加收货地址
	 *
	 * @param map
	 */
	public void AddAddress(final Map map) {
		// observeOn(mainThread) comes before flatMap, so apply below runs on the main thread. The
		// later subscribeOn(io) does not move GetSecret, because the earlier subscribeOn closest
		// to the source already sets its thread.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
			.GetSecret()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
				@Override
				public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
					// The secret is inserted before signing so the MD5 covers it. The map is
					// changed in place and keeps both keys after the call returns.
					map.put("secret", jsonSecret(responseBody.string()) + "");
					String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
					map.put("sign", sign);
					
					return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
						.AddAddress(map).subscribeOn(Schedulers.io());
				}
			}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SimpleSubscriber<HttpResult>(true) {
				@Override
				public void success(HttpResult result) {
					// getMsg() is passed on instead of info, so the view model learns only the
					// server's message.
					mViewModel.success(result.getMsg());
				}
				
				@Override
				public void complete(boolean isSuccess, String msg) {
					mViewModel.complete(msg);
				}
			});
	}
	
	/**
	 * 更新地址
	 *
	 * @param map
	 */
	public void UpdateAddress(final Map map) {
		// Identical to AddAddress except that the signed map is posted to CommonApi.UpdateAddress.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
			.GetSecret()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
				@Override
				public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
					// The secret and sign steps repeat here, in the same order as in AddAddress.
					map.put("secret", jsonSecret(responseBody.string()) + "");
					String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
					map.put("sign", sign);
					
					return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
						.UpdateAddress(map).subscribeOn(Schedulers.io());
				}
			}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SimpleSubscriber<HttpResult>(true) {
				@Override
				public void success(HttpResult result) {
					mViewModel.success(result.getMsg());
				}
				
				@Override
				public void complete(boolean isSuccess, String msg) {
					// Only msg is forwarded; isSuccess stays inside this subscriber.
					mViewModel.complete(msg);
				}
			});
	}
}
