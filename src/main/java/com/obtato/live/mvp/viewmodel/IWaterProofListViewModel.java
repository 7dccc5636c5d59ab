/*
 * Adds to IViewModel one method taking a list of UserCardBean.InfoBean.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.UserCardBean;

import java.util.List;

public interface IWaterProofListViewModel extends IViewModel {
    void success(List<UserCardBean.InfoBean> list);
}
