/*
 * Declares the Retrofit calls for identity, certificate, social insurance and company,
 * construction and product qualification checks, all under the Authentication/ path. Each method
 * is a form-encoded POST whose map entries become the form fields, and each returns an RxJava
 * Observable that performs the request only when subscribed. The Get methods unwrap their payload
 * as a typed InfoBean or a list of them, while the UpLoad calls, SendCkEmail and GetAlipay return
 * a raw HttpResult whose data is left untyped.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.InsuranceBean;
import com.obtato.live.bean.ProductBean;
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.bean.UserIDCardInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface. Retrofit rejects a null map, or a null value inside it, with an exception before
 * sending; other values are converted to strings, so numbers and strings both work as field
 * values.
 */
public interface AuthenticationApi {
    /**
     * 获取个人身份信息
     */
    @FormUrlEncoded
    @POST("Authentication/GetUserIDCardInfo")
    Observable<HttpResult<UserIDCardInfo.InfoBean>> GetUserIDCardInfo(@FieldMap Map<String, Object> body);

    /**
     * 上传个人身份信息认证
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadUserIDCard")
    Observable<HttpResult> UpLoadUserIDCard(@FieldMap Map<String, Object> body);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("Authentication/SendCkEmail")
    Observable<HttpResult> SendCkEmail(@FieldMap Map<String, Object> body);

    /**
     * 获取个人证书列表
     */
    @FormUrlEncoded
    @POST("Authentication/GetUserCardList")
    Observable<HttpResult<List<UserCardBean.InfoBean>>> GetUserCardList(@FieldMap Map<String, Object> body);

    /**
     * 上传个人证书认证
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadUserCard")
    Observable<HttpResult> UpLoadUserCard(@FieldMap Map<String, Object> body);

    /**
     * 获取允许的施工资质列表
     */
    @FormUrlEncoded
    @POST("Authentication/GetConstructionAuthenticationList")
    Observable<HttpResult<List<ConstructionBean.InfoBean>>> GetConstructionAuthenticationList(@FieldMap Map<String, Object> body);

    /**
     * 上传施工企业资质
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadConstructionAuthentication")
    Observable<HttpResult> UpLoadConstructionAuthentication(@FieldMap Map<String, Object> body);

    /**
     * 获取允许的商户资质列表
     */
    @FormUrlEncoded
    @POST("Authentication/GetCompanyAuthenticationList")
    Observable<HttpResult<List<CompanyBean.InfoBean>>> GetCompanyAuthenticationList(@FieldMap Map<String, Object> body);

    /**
     * 获取允许的产品资质列表
     */
    @FormUrlEncoded
    @POST("Authentication/GetProductAuthenticationList")
    Observable<HttpResult<List<ProductBean.InfoBean>>> GetProductAuthenticationList(@FieldMap Map<String, Object> body);

    /**
     * 上传商户企业资质
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadCompanyAuthentication")
    Observable<HttpResult> UpLoadCompanyAuthentication(@FieldMap Map<String, Object> body);

    /**
     * 上传产品资质
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadProductAuthentication")
    Observable<HttpResult> UpLoadProductAuthentication(@FieldMap Map<String, Object> body);

    /**
     * 上传微信返回资质
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadWeChatLogin")
    Observable<HttpResult> UpLoadWeChatLogin(@FieldMap Map<String, Object> body);
    /**
     * 获取资质提交支付宝地址
     */
    @FormUrlEncoded
    @POST("Authentication/GetAlipay")
    Observable<HttpResult> GetAlipay(@FieldMap Map<String, Object> body);
    /**
     * 上传社保信息
     */
    @FormUrlEncoded
    @POST("Authentication/UpLoadInsurance")
    Observable<HttpResult> UpLoadInsurance(@FieldMap Map<String, Object> body);

    /**
     * 获取社保列表
     */
    @FormUrlEncoded
    @POST("Authentication/GetInsuranceList")
    Observable<HttpResult<List<InsuranceBean.InfoBean>>> GetInsuranceList(@FieldMap Map<String, Object> body);
}
