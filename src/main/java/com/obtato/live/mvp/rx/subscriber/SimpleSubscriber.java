/*
 * RxJava observer that sends results to two abstract callbacks: success for a good item and
 * complete(true, msg) for a failure. An HttpResult whose code is not 1 counts as a failure, and so
 * does any stream error. The failure message is shown as a short toast unless toasts were turned
 * off in the constructor.
 */
package com.obtato.live.mvp.rx.subscriber;

import android.text.TextUtils;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.rx.Exception.ApiException;
import com.obtato.live.mvp.rx.Exception.CustomException;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleSubscriber<T> implements Observer<T> {

    /**
     * When false, messages are not toasted but still reach complete; the no-arg constructor turns
     * toasts on.
     */
    private boolean is;

    public SimpleSubscriber() {
        is = true;
    }

    public SimpleSubscriber(boolean is) {
        this.is = is;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("--->", "onError：" + e.toString());
        // Exceptions thrown by the callbacks are caught and printed, so they do not reach the
        // stream.
        try {
            ApiException message = CustomException.handleException(e);
            showErrorMsg(message.getDisplayMessage());
            complete(true, message.getDisplayMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }


    public void showErrorMsg(String msg) {
        if (TextUtils.isEmpty(msg) || msg == null) {
            return;
        }
        if (is) {
            ToastUtil.showShort(msg);
        }

    }


    @Override
    public void onNext(T t) {
        LogUtil.e("--->", "onNext：" + t.toString());
        try {
            // Items that are not HttpResult skip the code check and go straight to success.
            if(t instanceof HttpResult){
                HttpResult result=(HttpResult) t;
                if (result.code != 1) {
                    // A failed result with exactly this message returns early, so it gets neither
                    // a toast nor a complete call.
                    if("secret值为空".equals(result.msg)){
                        return;
                    }
                    showErrorMsg(result.msg);
                    complete(true, result.msg);
                } else {
                    success(t);
                }
            }else {
                success(t);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void success(T bean);

    /**
     * Called only with true in this class; the success path calls only success.
     */
    public abstract void complete(boolean isFailor, String resultMsg);

    @Override
    public void onComplete() {

    }

}
