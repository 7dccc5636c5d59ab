/*
 * Declares the Retrofit endpoints for the signed-in user's account: gesture passcode set, check,
 * reset and change; bank card binding, unbinding and listing; phone number change with its SMS;
 * profile, avatar, password, role, status and work areas; feedback; recommender log; project list;
 * and authentication status. Each method returns an RxJava Observable that sends its request only
 * when subscribed. Most calls post their map as form fields and unwrap through HttpResult, typed
 * when a payload is read and raw when only the outcome matters. GetSecret and GetSecretV2 are the
 * exceptions: parameterless GETs that return the raw ResponseBody.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.PhoneBean;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.model.BankCard;
import com.obtato.live.mvp.model.Projec;
import com.obtato.live.mvp.model.RecommenderLog;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * GetSecret and GetSecretV2 request the same Common/GetSecret path with the same fixed query
 * string. Because they return ResponseBody rather than HttpResult, no converter runs, so the
 * caller must read and close the body itself, and the stream can be read only once. The remaining
 * methods use FieldMap, whose keys become form field names verbatim; a null key or value makes
 * Retrofit throw instead of sending the request. GetProjecList posts to the Project/ controller
 * and getAlipayiInformation to Authentication/, while the other form methods sit under User/.
 */
public interface UserApi {

    //设置手势密码
    @FormUrlEncoded
    @POST("User/AddGestureCode")
    Observable<HttpResult> AddGestureCode(@FieldMap Map<String, Object> map);

    //账户绑卡
    @FormUrlEncoded
    @POST("User/AddUserBankCard")
    Observable<HttpResult> AddUserBankCard(@FieldMap Map<String, Object> map);

    //验证手势密码
    @FormUrlEncoded
    @POST("User/ChkGestureCode")
    Observable<HttpResult> ChkGestureCode(@FieldMap Map<String, Object> map);

    //银行卡解绑
    @FormUrlEncoded
    @POST("User/DelUserBankCard")
    Observable<HttpResult> DelUserBankCard(@FieldMap Map<String, Object> map);

    //查询项目
    @FormUrlEncoded
    @POST("Project/GetProjecList")
    Observable<HttpResult<List<Projec>>> GetProjecList(@FieldMap Map<String, Object> map);

    //私钥
    @GET("Common/GetSecret?code=YOUR_SECRET_CODE")
    Observable<ResponseBody> GetSecret();

    //私钥
    @GET("Common/GetSecret?code=YOUR_SECRET_CODE")
    Observable<ResponseBody> GetSecretV2();

    //更换手机号发送短信
    @FormUrlEncoded
    @POST("User/GetUpdatePhoneMsg")
    Observable<HttpResult> GetUpdatePhoneMsg(@FieldMap Map<String, Object> map);

    //我的区域
    @FormUrlEncoded
    @POST("User/GetUserAreas")
    Observable<HttpResult<List<JobAreaBean.InfoBean>>> GetUserAreas(@FieldMap Map<String, Object> map);

    //获取支付宝认证信息验证
    @FormUrlEncoded
    @POST("Authentication/GetAlipayiInformation")
    Observable<HttpResult> getAlipayiInformation(@FieldMap Map<String, Object> map);

    //银行卡验证码
    @FormUrlEncoded
    @POST("User/GetUpdateGestureCodeMsg")
    Observable<HttpResult> GetUpdateGestureCodeMsg(@FieldMap Map<String, Object> map);

    //App登录鉴权方式
    @FormUrlEncoded
    @POST("User/GetUserAuthenticationStatus")
    Observable<HttpResult<UserAuthenticationCouBean.Info>> GetUserAuthenticationStatus(@FieldMap Map<String, Object> map);

    //银行卡列表
    @FormUrlEncoded
    @POST("User/GetUserBankCardList")
    Observable<HttpResult<List<BankCard>>> GetUserBankCardList(@FieldMap Map<String, Object> map);

    //获取用户信息
    @FormUrlEncoded
    @POST("User/GetUserInfo")
    Observable<HttpResult<UserInfo.InfoBean>> GetUserInfo(@FieldMap Map<String, Object> map);

    //编辑时请求信息
    @FormUrlEncoded
    @POST("User/GetUserInfoById")
    Observable<HttpResult<UserIDCardInfo.InfoBean>> GetUserInfoById(@FieldMap Map<String, Object> map);

    //获取个人信息
    @FormUrlEncoded
    @POST("User/GetUserInfoByPhone")
    Observable<HttpResult<PhoneBean.InfoBean>> GetUserInfoByPhone(@FieldMap Map<String, Object> map);

    //获取绑定我的人的信息
    @FormUrlEncoded
    @POST("User/GetUserRecommenderLog")
    Observable<HttpResult<List<RecommenderLog>>> GetUserRecommenderLog(@FieldMap Map<String, Object> map);

    //检查用户状态
    @FormUrlEncoded
    @POST("User/GetUserStatus")
    Observable<HttpResult> GetUserStatus(@FieldMap Map<String, Object> map);

    //重置密码
    @FormUrlEncoded
    @POST("User/ResetGestureCode")
    Observable<HttpResult> ResetGestureCode(@FieldMap Map<String, Object> map);

    //意见反馈
    @FormUrlEncoded
    @POST("User/SaveFeedbackInfo")
    Observable<HttpResult> SaveFeedbackInfo(@FieldMap Map<String, Object> map);

    //修改区域
    @FormUrlEncoded
    @POST("User/SaveUserAreas")
    Observable<HttpResult> SaveUserAreas(@FieldMap Map<String, Object> map);

    //修改状态
    @FormUrlEncoded
    @POST("User/SaveUserStatus")
    Observable<HttpResult> SaveUserStatus(@FieldMap Map<String, Object> map);

    //修改手势密码
    @FormUrlEncoded
    @POST("User/UpdateGestureCode")
    Observable<HttpResult> UpdateGestureCode(@FieldMap Map<String, Object> map);

    //修改手机号码
    @FormUrlEncoded
    @POST("User/UpdatePhone")
    Observable<HttpResult> UpdatePhone(@FieldMap Map<String, Object> map);

    //修改用户头像
    @FormUrlEncoded
    @POST("User/UpdateUserHeadImage")
    Observable<HttpResult> UpdateUserHeadImage(@FieldMap Map<String, Object> map);

    //修改用户信息
    @FormUrlEncoded
    @POST("User/UpdateUserInfo")
    Observable<HttpResult> UpdateUserInfo(@FieldMap Map<String, Object> map);

    //修改密码
    @FormUrlEncoded
    @POST("User/UpdateUserPwd")
    Observable<HttpResult> UpdateUserPwd(@FieldMap Map<String, Object> map);

    //切换用户角色
    @FormUrlEncoded
    @POST("User/UpdateUserRole")
    Observable<HttpResult> UpdateUserRole(@FieldMap Map<String, Object> map);
}
