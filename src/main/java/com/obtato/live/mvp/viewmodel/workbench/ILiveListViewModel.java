/*
 * Overloads IViewModel's success(String) with a success method taking a list of LivePlayBack
 * entries.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.LivePlayBack;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface ILiveListViewModel extends IViewModel {

    void success(List<LivePlayBack> data);
}
