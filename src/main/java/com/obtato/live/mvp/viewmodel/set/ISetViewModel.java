/*
 * Adds two methods to IViewModel, one taking a single UserIDCardInfo.InfoBean and one taking a
 * list of JobAreaBean.InfoBean.
 */
package com.obtato.live.mvp.viewmodel.set;

import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface ISetViewModel extends IViewModel {

    void successobUser(UserIDCardInfo.InfoBean data);

    void successobArea(List<JobAreaBean.InfoBean> list);
}
