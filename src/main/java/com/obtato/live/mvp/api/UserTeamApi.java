/*
 * Declares the single Retrofit endpoint that looks up a user's team, posting form fields and
 * returning an Observable of HttpResult that wraps one CkTeam.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.model.CkTeam;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The map entries become the form fields of the POST, and nothing is sent until the Observable is
 * subscribed.
 */
public interface UserTeamApi {

    //查询团队成员信息
    @FormUrlEncoded
    @POST("UserTeam/CkUserTeam")
    Observable<HttpResult<CkTeam>> CkUserTeam(@FieldMap Map<String, Object> map);
}
