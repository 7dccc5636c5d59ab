/*
 * Lists and deletes shipping addresses. Each method fetches a secret from UserApi and writes it,
 * plus an MD5 "sign" of the map, into the caller's map. It then posts that map to CommonApi. Both
 * outcomes go to the view model's same-named success method: the address list from AddressList and
 * the message text from DeleteAddress. Each chain is disposed when the activity is destroyed.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingAddressViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 购物地址管理
 */
public class ShoppingAddressPresenter extends BasePresenter<IShoppingAddressViewModel, RxAppCompatAct> {
	/**
	 * Stores the address view model and lifecycle source in BasePresenter for the two requests
	 * below.
	 */
	public ShoppingAddressPresenter(IShoppingAddressViewModel IViewModel, RxAppCompatAct mRxLifecycle) { super(IViewModel, mRxLifecycle); }
	
	/**
	 * 获取收货地址列表
	 *
	 * @param map
	 */
	public void AddressList(final Map map) {
		// observeOn(mainThread) ahead of flatMap means apply runs on the main thread. The inner
		// request's own subscribeOn(io) keeps the list call itself on an io thread.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<Address>>>>() {
					@Override
					public ObservableSource<HttpResult<List<Address>>> apply(@NonNull ResponseBody responseBody) throws Exception {
						// The secret goes into the map before signing so the sign covers it. Both
						// keys stay in the caller's map afterwards.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.AddressList(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult<List<Address>>>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult<List<Address>>>(true) {
					@Override
					public void success(HttpResult<List<Address>> result) {
						// getInfo() yields the List<Address> parsed from the reply.
						mViewModel.success(result.getInfo());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						mViewModel.complete(msg);
					}
				});
	}
	
	/**
	 * 删除收货地址
	 *
	 * @param map
	 */
	public void DeleteAddress(final Map map) {
		// Same flow as AddressList, but the reply is read as a raw HttpResult and only its message
		// is used.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
					@Override
					public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
						// Signing again happens after the secret is added, so the sign covers the
						// address fields the caller put in map.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.DeleteAddress(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult>(true) {
					@Override
					public void success(HttpResult result) {
						// The delete reports the server's message, not a refreshed list.
						mViewModel.success(result.getMsg());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						// complete forwards msg only.
						mViewModel.complete(msg);
					}
				});
	}
}
