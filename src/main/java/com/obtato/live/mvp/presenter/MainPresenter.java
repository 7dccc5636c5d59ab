/*
 * A deprecated activity presenter that requests the version log for the installed app and passes
 * the returned Version to the view model. packageCode reads the version name from PackageManager.
 * GetVersionLog hands the presenter's mRxLifecycle to packageCode as the Context, so that object
 * must be the activity given to the constructor. The request is bound to the activity's DESTROY
 * event.
 */
package com.obtato.live.mvp.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.model.Version;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IMainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class MainPresenter extends BasePresenter<IMainViewModel, RxAppCompatActivity> {

    public MainPresenter(IMainViewModel viewModel, RxAppCompatActivity rxAppCompatAct) {
        super(viewModel, rxAppCompatAct);
    }

    public void GetProjecList(){

    }

    /**
     * Returns the versionName of this app's own package, or "" if the lookup throws
     * NameNotFoundException, which is caught and printed.
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Sends the installed version string that packageCode reads, and the map is not
     * signed.
     */
    public void GetVersionLog(){
        Map<String,Object> map = new HashMap<>();
        // mRxLifecycle is passed here as a Context, which works only because it is the activity
        // given to the constructor.
        map.put("version",packageCode(mRxLifecycle));
        map.put("target","1");

        RetrofitUtils.create(CommonApi.class)
                .GetVersionLog(map)
                .compose(mRxLifecycle.<HttpResult<Version>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Version>>(false) {
                    @Override
                    public void success(HttpResult<Version> value) {
                        // Reads the public info field directly instead of calling getInfo().
                        mViewModel.versionLog(value.info);
                    }

                    // Left empty: completion is not reported to the view model.
                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });
    }
}
