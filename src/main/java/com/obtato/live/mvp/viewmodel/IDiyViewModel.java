/*
 * Adds to IViewModel one method taking a list of DiyModel.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.model.diy.DiyModel;

import java.util.List;

public interface IDiyViewModel extends IViewModel {
    void success(List<DiyModel> data);
}
