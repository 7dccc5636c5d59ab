/*
 * Adds three methods to IViewModel: one takes a single WeatherInfoBean.InfoBean, and two take
 * lists of PositionBean.InfoBean or ScreenBean.InfoBean items.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.bean.WeatherInfoBean;

import java.util.List;

public interface IIssueViewModel extends IViewModel {

    void successWeather(WeatherInfoBean.InfoBean data);

    void successPositionList(List<PositionBean.InfoBean> list);

    void successScreenList(List<ScreenBean.InfoBean> list);
}
