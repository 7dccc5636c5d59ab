/*
 * Loads the shopping cart, deletes items, sends CKCartItem requests and changes item counts. All
 * four methods share one pattern: fetch a secret from UserApi, put it into the caller's map and
 * add an MD5 "sign" over the map. Then post the map to the matching CommonApi call. The list call
 * passes a ShoppingCartModel to the view model, while the other three pass only the server's
 * message. Every chain is bound to the activity and disposed on destroy.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ShoppingCartModel;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingCartViewModel;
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
 * 购物车
 */
public class ShoppingCartPresenter extends BasePresenter<IShoppingCartViewModel, RxAppCompatAct> {
	/**
	 * Keeps the cart view model and lifecycle source in BasePresenter for all four requests.
	 */
	public ShoppingCartPresenter(IShoppingCartViewModel IViewModel, RxAppCompatAct mRxLifecycle) { super(IViewModel, mRxLifecycle); }
	
	/**
	 * 获取购物车列表
	 *
	 * @param map
	 */
	public void ShoppingCartList(final Map map) {
		// observeOn(mainThread) sits before flatMap, so apply runs on the main thread. The inner
		// subscribeOn(io) moves the cart request back onto an io thread.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult<ShoppingCartModel>>>() {
					@Override
					public ObservableSource<HttpResult<ShoppingCartModel>> apply(@NonNull ResponseBody responseBody) throws Exception {
						// The secret must be in the map before MD5 signing so the signature
						// includes it. "sign" is added last and both keys remain in the caller's
						// map.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.ShoppingCartList(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult<ShoppingCartModel>>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult<ShoppingCartModel>>(true) {
					@Override
					public void success(HttpResult<ShoppingCartModel> result) {
						// getInfo() returns the whole ShoppingCartModel, handed on unchanged.
						mViewModel.success(result.getInfo());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						mViewModel.complete(msg);
					}
				});
	}
	
	/**
	 * 删除购物车
	 *
	 * @param map
	 */
	public void DeleteShoppingCart(final Map map) {
		// Same two-step flow, but the reply is read as a raw HttpResult and only its message is
		// used.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
					@Override
					public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
						// The secret is added before the sign is computed, as in ShoppingCartList.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.DeleteShoppingCart(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult>(true) {
					@Override
					public void success(HttpResult result) {
						// Only the message text goes to the view model, through the same success
						// name the list call uses.
						mViewModel.success(result.getMsg());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						mViewModel.complete(msg);
					}
				});
	}
	
	/**
	 * Posts the signed map to CommonApi.CKCartItem after the same secret-and-sign steps. Like the
	 * delete, it reports only the server's message.
	 */
	public void CKCartItem(final Map map) {
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
					@Override
					public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
						// Whatever item fields the caller placed in map are covered by the sign,
						// since signing runs over the full map after the secret is added.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.CKCartItem(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult>(true) {
					@Override
					public void success(HttpResult result) {
						// The view model receives getMsg(), not any updated cart data.
						mViewModel.success(result.getMsg());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						mViewModel.complete(msg);
					}
				});
	}
	
	/**
	 * 修改购物车的商品数量
	 *
	 * @param map
	 */
	public void SetCartNumber(final Map map) {
		// Same flow as the other cart calls, posting the signed map to CommonApi.SetCartNumber.
		RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
				.GetSecret()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
					@Override
					public ObservableSource<HttpResult> apply(@NonNull ResponseBody responseBody) throws Exception {
						// Any count fields the caller put in map are signed together with the
						// secret, because the MD5 is taken over the map after the secret is
						// written in.
						map.put("secret", jsonSecret(responseBody.string()) + "");
						String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
						map.put("sign", sign);
						
						return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
								.SetCartNumber(map).subscribeOn(Schedulers.io());
					}
				}).compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<HttpResult>(true) {
					@Override
					public void success(HttpResult result) {
						// Only the message is returned, so the view model gets no new cart
						// contents from this call.
						mViewModel.success(result.getMsg());
					}
					
					@Override
					public void complete(boolean isSuccess, String msg) {
						// complete forwards msg alone; isSuccess is not passed on.
						mViewModel.complete(msg);
					}
				});
	}
}
