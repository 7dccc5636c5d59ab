/*
 * Declares two methods, one taking a UserInfo.InfoBean and one a CkTeam. It does not extend
 * IViewModel.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.model.CkTeam;

public interface IPersonViewModel {

    void successUser(UserInfo.InfoBean data);

    void successCkTeam(CkTeam data);
}
