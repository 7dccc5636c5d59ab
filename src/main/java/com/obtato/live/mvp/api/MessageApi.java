/*
 * Declares the single Retrofit call for the message list: a form-encoded POST to
 * Message/GetMessageList whose map entries become form fields, returning a list of Message.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.model.Message;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {
    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("Message/GetMessageList")
    Observable<HttpResult<List<Message>>> GetMessageList(@FieldMap Map<String, Object> body);

}
