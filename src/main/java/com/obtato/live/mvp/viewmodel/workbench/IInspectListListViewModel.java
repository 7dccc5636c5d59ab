/*
 * Overloads IViewModel's success(String) with a success method taking a list of CheckInfo, the
 * type that IAddInspectViewModel takes singly.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IInspectListListViewModel extends IViewModel {

    void success(List<CheckInfo> dataList);
}
