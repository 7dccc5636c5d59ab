/*
 * Adds to IViewModel one method taking a list of RecruitMake.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.model.RecruitMake;

import java.util.List;

public interface IRecruitViewModel extends IViewModel {
    void successRecruitMake(List<RecruitMake> list);
}
