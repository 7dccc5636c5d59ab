/*
 * Declares two methods, one taking a whole HttpResult and one taking a WeatherInfoBean.InfoBean.
 * It does not extend IViewModel.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.WeatherInfoBean;

public interface IJobViewModel {

    //返回一般数据
    void success(HttpResult data);

    void successWeather(WeatherInfoBean.InfoBean data);
}
