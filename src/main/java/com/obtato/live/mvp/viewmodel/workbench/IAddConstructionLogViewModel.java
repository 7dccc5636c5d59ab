/*
 * Adds seven methods to IViewModel. They take a ConstructionLog, a String for successReColZb, a
 * LiveMaker list, an AliUrl, an OssConfig, weather info and a PositionBean list. The weather and
 * position methods have the same signatures as those in IIssueViewModel, so one class implementing
 * both interfaces needs only one body for each.
 */
package com.obtato.live.mvp.viewmodel.workbench;

import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LiveMaker;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IAddConstructionLogViewModel extends IViewModel {
    void success(ConstructionLog data);
    void successReColZb(String data);

    void successLiveMaker(List<LiveMaker> list);

    void successAliUrl(AliUrl data);

    void successOssConfig(OssConfig data);
    void successWeather(WeatherInfoBean.InfoBean data);
    void successPositionList(List<PositionBean.InfoBean> list);
}
