/*
 * Overloads IViewModel's success(String) with a success method taking a list of ProjectTool, the
 * type that IAddMachineryViewModel takes singly.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IMachineryListViewModel extends IViewModel {

    void success(List<ProjectTool> list);
}
