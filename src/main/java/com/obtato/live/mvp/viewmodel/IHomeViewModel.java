/*
 * Adds three methods to IViewModel, each for one kind of result: a RecruitMake list, a single
 * HomePromotion, or a HomeNews list.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.base.HomeNews;
import com.obtato.live.mvp.model.HomePromotion;
import com.obtato.live.mvp.model.RecruitMake;

import java.util.List;

public interface IHomeViewModel extends IViewModel {

    void successProjecList(List<RecruitMake> list);

    void successPromotion(HomePromotion promotion);

    void successProjectNews(List<HomeNews> list);
}
