/*
 * Adds to IViewModel a success overload for a single CheckInfo, and a position list method with
 * the same signature as the one in IIssueViewModel.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.bean.PositionBean;
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IAddInspectViewModel extends IViewModel {

    void success(CheckInfo data);
    void successPositionList(List<PositionBean.InfoBean> list);

}
