/*
 * Fetches the DIY content list and passes it to the view model. It sends no parameters, secret or
 * signature. It builds the API against the address from ApiUtil.getDiyShowApi() instead of the
 * default one.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IDiyViewModel;
import com.obtato.live.util.ApiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiyPresenter extends BasePresenter<IDiyViewModel, RxAppCompatAct> {

    public DiyPresenter(IDiyViewModel mViewModel, RxAppCompatAct mRootView) {
        super(mViewModel, mRootView);
    }

    public void GetOperateDiyContent(){
        // Binding until DESTROY disposes the request when the activity is destroyed, so no
        // callback reaches a destroyed view. The call runs on io, and results arrive on the main
        // thread.
        RetrofitUtils.create(CommonApi.class,ApiUtil.getDiyShowApi()).GetOperateDiyContent().compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult<List<DiyModel>>>(true) {
             @Override
             public void success(HttpResult<List<DiyModel>> httpResult) {
                 mViewModel.success(httpResult.getInfo());
             }

             @Override
             public void complete(boolean success, String msg) {
                 mViewModel.complete(msg);
             }
         });
    }
}
