/*
 * Adds four methods to IViewModel: one takes a certification status object, two take plain String
 * URLs, one for alipay and one for wechat, and one takes ID card user info.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.bean.UserIDCardInfo;

public interface IPersonalCerViewModel extends IViewModel {

    void successStatus(UserAuthenticationCouBean.Info data);

    void successAlipay(String alipayUrl);

    void successWechat(String wechatUrl);

    void successUser(UserIDCardInfo.InfoBean data);
}
