/*
 * Loads the list of EnrollMember entries for the personnel register screen. A secret is fetched
 * from UserApi first; the flatMap step then writes it into the caller's map, adds an MD5 sign over
 * the map, and sends the map to ProjectConsoleApi. The resulting list goes to
 * IPersonnelRegisterViewModel through success, and errors go through complete. The subscription
 * ends when the activity reaches DESTROY.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.EnrollMember;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IPersonnelRegisterViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class PersonnelRegisterPresenter extends BasePresenter<IPersonnelRegisterViewModel, RxAppCompatAct> {

    public PersonnelRegisterPresenter(IPersonnelRegisterViewModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * Mutates map: after the call it holds "secret" and "sign" besides the caller's own keys.
     */
    public void GetProjectEnrollMemberList(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<EnrollMember>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<EnrollMember>>> apply(ResponseBody commonData) throws Exception {
                        // Reads the whole secret body once; the earlier observeOn puts this step
                        // on the main thread, and the inner request is moved back to io.
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret) );
                        // The digest is taken before "sign" is added, so it covers the caller's
                        // keys plus "secret" only.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetProjectEnrollMemberList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<EnrollMember>>>(true) {
                    @Override
                    public void success(HttpResult<List<EnrollMember>> data) {

                        // Only the info list is passed to the view model.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        // handleOk is not used; the view model gets only errMsg.
                        mViewModel.complete(errMsg);
                    }
                });
    }
}
