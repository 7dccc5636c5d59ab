/*
 * Overloads IViewModel's success(String) with a success method taking one ProjectMaterial.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.viewmodel.IViewModel;

public interface IAddMaterialViewModel extends IViewModel {

    void success(ProjectMaterial data);

}
