package com.obtato.live.mvp.base;

import com.obtato.live.util.SpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the MVP activities: the RxLifecycle activity the presenters bind their requests to, plus
 * the stored user id the requests send as systemuserid.
 */
public abstract class RxAppCompatAct extends RxAppCompatActivity {

    public String getSystemUserId() {
        return SpUtils.getStringConfig("userId", "");
    }

    public String getUserId_2() {
        return SpUtils.getStringConfig("userId", "");
    }

    public String getUserIdString() {
        return SpUtils.getStringConfig("userId", "");
    }
}
