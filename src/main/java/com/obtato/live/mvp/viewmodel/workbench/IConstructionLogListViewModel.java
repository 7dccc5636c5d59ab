/*
 * Adds to IViewModel a success overload for a ConstructionLogList list, plus successAliUrl and
 * successReColZb, which have the same signatures as those in IAddConstructionLogViewModel.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IConstructionLogListViewModel extends IViewModel {

    void success(List<ConstructionLogList> data);

    void successAliUrl(AliUrl data);

    void successReColZb(String data);
}
