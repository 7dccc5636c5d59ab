/*
 * Declares the Retrofit endpoints for recruitment: the list of trade positions, the trades a
 * project is still recruiting workers for, and a project's recruitment list, each returned as an
 * RxJava Observable of HttpResult.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.mvp.model.RecruitMake;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * ConstructionPositionList is a bare GET with no parameters, while the other two methods send
 * their map as POST form fields.
 */
public interface RecruitmentApi {

    //工种列表
    @GET("Recruitment/ConstructionPositionList")
    Observable<HttpResult<List<PositionBean.InfoBean>>> ConstructionPositionList();

    //根据项目id获取正在招募工人的工种信息
    @FormUrlEncoded
    @POST("Recruitment/GetReleaseFamilyProject")
    Observable<HttpResult> GetReleaseFamilyProject(@FieldMap Map<String, Object> map);

    //获取项目招聘列表
    @FormUrlEncoded
    @POST("Recruitment/GetReleaseProjectList")
    Observable<HttpResult<List<RecruitMake>>> GetReleaseProjectList(@FieldMap Map<String, Object> map);
}
