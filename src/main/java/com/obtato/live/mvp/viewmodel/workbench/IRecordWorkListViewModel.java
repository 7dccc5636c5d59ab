/*
 * Overloads IViewModel's success(String) with a success method taking a list of ProjectHour
 * entries.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.ProjectHour;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IRecordWorkListViewModel extends IViewModel {
    void success(List<ProjectHour> data);
}
