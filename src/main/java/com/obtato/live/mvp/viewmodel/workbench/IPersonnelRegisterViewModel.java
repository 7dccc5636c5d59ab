/*
 * Overloads IViewModel's success(String) with a success method taking a list of EnrollMember
 * entries.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.mvp.model.EnrollMember;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IPersonnelRegisterViewModel extends IViewModel {
    void success(List<EnrollMember> data);
}
