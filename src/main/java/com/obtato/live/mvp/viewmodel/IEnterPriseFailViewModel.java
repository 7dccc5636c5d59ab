/*
 * Declares three methods, each taking a list of one bean's InfoBean type: CompanyBean, ProductBean
 * or ConstructionBean. It does not extend IViewModel.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.ProductBean;

import java.util.List;

public interface IEnterPriseFailViewModel {
    void successCompany(List<CompanyBean.InfoBean> list);
    void successProduct(List<ProductBean.InfoBean> list);
    void successConsxtruction(List<ConstructionBean.InfoBean> list);
}
