/*
 * Overloads IViewModel's success(String) with a success method taking one LivePullInfo.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.bean.LivePullInfo;
import com.obtato.live.mvp.viewmodel.IViewModel;

public interface PullLiveUrlModel extends IViewModel{
    void success(LivePullInfo data);
}
