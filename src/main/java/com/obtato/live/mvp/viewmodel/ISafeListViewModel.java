/*
 * Adds to IViewModel one method taking a list of InsuranceBean.InfoBean.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.InsuranceBean;

import java.util.List;

public interface ISafeListViewModel extends IViewModel {
    void successInsurance(List<InsuranceBean.InfoBean> list);

}
