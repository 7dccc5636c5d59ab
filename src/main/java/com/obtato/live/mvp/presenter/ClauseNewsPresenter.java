/*
 * Loads a list of messages for a fragment. The secret is fetched through the user API and stored
 * with an MD5 signature in the caller's map. The signed map is then sent to the list endpoint of
 * the separate message API. On success the list goes to the view model, and on completion the
 * message text does.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.MessageApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.model.Message;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IMessageViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ClauseNewsPresenter extends BasePresenter<IMessageViewModel,BaseFragment> {
    public ClauseNewsPresenter(IMessageViewModel mViewModel, BaseFragment mRootView) {
        super(mViewModel, mRootView);
    }

    /**
     * 咨询消息列表
     *
     * @param map
     */
    public void GetMessageList(final Map map) {
        // The chain has no lifecycle binding. The observeOn placed before flatMap makes the apply
        // body run on the main thread.
        RetrofitUtils.create(UserApi.class).GetSecret().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<Message>>>>() {
            @Override
            public ObservableSource<HttpResult<List<Message>>> apply(ResponseBody responseBody) throws Exception {
                String json=responseBody.string();
                // jsonSecretFn reads the secret here, the same helper the fragment-based status
                // presenter uses.
                String jsone=jsonSecretFn(json);
                map.put("secret",""+jsone);
                String json2= GsonUtil.toSignJson(map);
                String sign= MD5Util.MD5(json2);
                map.put("sign",sign);
                return RetrofitUtils.create(MessageApi.class).GetMessageList(map).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult<List<Message>>>(true) {
             @Override
             public void success(HttpResult<List<Message>> httpResult) {
                 mViewModel.success(httpResult.getInfo());
             }

             @Override
             public void complete(boolean success, String msg) {
                 // The success flag is dropped, and the view model gets only msg.
                 mViewModel.complete(msg);
             }
         });
    }
}
