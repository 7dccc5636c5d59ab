/*
 * Lists and deletes project materials for the material list screen. Each method first fetches a
 * secret from UserApi, stores it in the caller's map, signs the map with an MD5 of its sign-JSON
 * form, and then posts the signed map to ProjectConsoleApi. The list call passes the
 * List<ProjectMaterial> info to IMaterialListViewModel and the delete call passes the msg text.
 * Errors go through complete. Both subscriptions end when the activity is destroyed, and results
 * are observed on the main thread.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IMaterialListViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MaterialListPresenter extends BasePresenter<IMaterialListViewModel, RxAppCompatAct> {

    public MaterialListPresenter(IMaterialListViewModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * The caller's map gains "secret" and "sign"; calling again with the same map overwrites both
     * keys through put.
     */
    public void GetProjectMaterialList(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ProjectMaterial>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<ProjectMaterial>>> apply(ResponseBody commonData) throws Exception {
                        // string() consumes the body, so it is read exactly once here; this runs
                        // on the main thread because of the observeOn before flatMap.
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret) );
                        // The sign is computed over the map after "secret" is added, so the server
                        // can check both the caller's keys and the secret, but "sign" itself is
                        // outside the digest.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetProjectMaterialList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ProjectMaterial>>>(true) {
                    @Override
                    public void success(HttpResult<List<ProjectMaterial>> data) {

                        // Only getInfo() is forwarded; code and msg stay in the HttpResult.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        mViewModel.complete(errMsg);
                    }
                });
    }

    /**
     * No observeOn precedes flatMap here, so apply runs on the thread that emits the secret
     * response; the later subscribeOn(io) and observeOn(mainThread) still move the subscription
     * and the callbacks.
     */
    public void DeleteProjectMaterial(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody commonData) throws Exception {
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret));
                        // Same order as the list call: "secret" first, then the sign over it, then
                        // "sign".
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).DeleteProjectMaterial(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {

                        // On success the raw HttpResult's msg is handed on as the result text.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        // The handleOk flag is ignored; only errMsg is passed along.
                        mViewModel.complete(errMsg);
                    }
                });
    }
}
