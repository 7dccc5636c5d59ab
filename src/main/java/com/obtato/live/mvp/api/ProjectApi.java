/*
 * Declares the Retrofit calls for construction projects: the home and personal project lists, both
 * returning the RecruitMake items that RecruitAd displays; project news; the live-stream part,
 * live and playback lists; and closing a live stream. All but GetProjectNews are form-encoded
 * POSTs, and each call returns an RxJava Observable that runs on subscription.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.base.HomeNews;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.model.LivePartVideoEntity;
import com.obtato.live.mvp.model.LivePartWatchEntity;
import com.obtato.live.mvp.model.RecruitMake;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Java method names differ from some paths, e.g. GetProjectPartData posts to
 * Project/GetProjectPosition. The two ProjectConsole list calls take a Map of String values, so
 * numbers must be converted before they are put in.
 */
public interface ProjectApi {
    /**
     * 获取首页施工计划列表
     */
    @FormUrlEncoded
    @POST("Project/GetProjecList")
    Observable<HttpResult<List<RecruitMake>>> GetProjecList(@FieldMap Map<String, Object> body);

    /**
     * 获取我的施工计划列表
     */
    @FormUrlEncoded
    @POST("Project/GetMineProjecList")
    Observable<HttpResult<List<RecruitMake>>> GetMineProjecList(@FieldMap Map<String, Object> body);

    /**
     * 获取动态消息
     */
    @GET("Project/GetProjectNews")
    Observable<HttpResult<List<HomeNews>>> GetProjectNews();

    /**
     * 获取直播端项目部位并获取相应的在线人数
     */
    @FormUrlEncoded
    @POST("Project/GetProjectPosition")
    Observable<HttpResult<List<LivePartEntity>>> GetProjectPartData(@FieldMap Map<String, Object> body);

    /**
     * 通过部位获取在线视频
     */
    @FormUrlEncoded
    @POST("ProjectConsole/GetGeneralConstructionLive")
    Observable<HttpResult<List<LivePartWatchEntity>>> getLivePartData(@FieldMap Map<String, String> body);
    /**
     * 通过部位获取相应回放视频列表
     */
    @FormUrlEncoded
    @POST("ProjectConsole/GetGeneralConstructionPalyback")
    Observable<HttpResult<List<LivePartVideoEntity>>> getLivePartVideoData(@FieldMap Map<String, String> body);

    /**
     * 关闭直播
     */
    @FormUrlEncoded
    @POST("ProjectConsole/Aliyun_LiveDisconnection")
    Observable<HttpResult<String>> finishLive(@FieldMap Map<String, Object> params);

}
