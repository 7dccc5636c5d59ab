/*
 * Makes one unsigned request to CommonApi for the product type list, with no secret or sign step.
 * The request subscribes on io, results are observed on the main thread, and the chain ends when
 * the bound activity is destroyed.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ProductType;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingSortViewModel;
import com.obtato.live.util.ApiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Depends on an RxAppCompatAct, whose DESTROY event stops the request.
 */
public class ShoppingSortPresenter extends BasePresenter<IShoppingSortViewModel, RxAppCompatAct> {
    public ShoppingSortPresenter(IShoppingSortViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * Needs no parameters and no signing, so the call goes out directly without the secret step
     * used in the order presenters.
     */
    public void GetProductType() {
        RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                .GetProductType()
                .compose(mRxLifecycle.<HttpResult<List<ProductType>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ProductType>>>(true) {
                    @Override
                    public void success(HttpResult<List<ProductType>> result) {
                        // Hands the info list of ProductType to success.
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        // Drops isEmpty and forwards only the message.
                        mViewModel.complete(msg);
                    }
                });
    }
}
