/*
 * Overloads IViewModel's success(String) with a success method taking one ProjectTool.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.viewmodel.IViewModel;

public interface IAddMachineryViewModel extends IViewModel {

    void success(ProjectTool data);

}
