/*
 * Adds to IViewModel one method taking a list of JobAreaBean.InfoBean.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.JobAreaBean;

import java.util.List;

public interface IJobAreaViewModel extends IViewModel {


    void success(List<JobAreaBean.InfoBean> list);
}
