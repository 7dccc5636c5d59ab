/*
 * Declares one method taking a UserAuthenticationCouBean.Info. It does not extend IViewModel.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.UserAuthenticationCouBean;

public interface IChoiceItemViewModel {
    void success(UserAuthenticationCouBean.Info info);
}
