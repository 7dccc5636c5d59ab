/*
 * Declares the Retrofit calls for shared app data (project categories, OSS upload settings, live
 * stream URLs, version log, home content, weather) and for the shopping flow under the OrdersH5,
 * ShoppingH5, UserH5, AliPay and WxPay paths. Calls come in three shapes: GETs without parameters,
 * one GET whose map becomes URL query parameters, and form-encoded POSTs whose map becomes the
 * body fields. Each returns an RxJava Observable that sends the request only when subscribed, and
 * calls typed as a raw HttpResult leave the data untyped.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.mvp.model.Version;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.HomePromotion;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.ProductType;
import com.obtato.live.mvp.model.ShoppingCartModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.model.shopping.OrderInfo;
import com.obtato.live.mvp.model.shopping.OrderList;
import com.obtato.live.mvp.model.shopping.OrdersDetails;
import com.obtato.live.mvp.model.shopping.OrdersPay;
import com.obtato.live.mvp.model.shopping.WxPay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Orders are built along two parallel routes: a cart checkout, previewed by GetOrderInfoByShopCar
 * and created by AddOrderByCar, and a buy-now checkout, previewed by GetOrderInfoByNow and created
 * by AddOrderByNow. Both creation calls return OrdersPay and both previews return OrderInfo.
 * Payment data then comes per channel: the Alipay call yields a plain String, the WeChat call a
 * WxPay object. Cart edits, selection changes and quantity changes carry no cart in their reply;
 * the current cart is read through ShoppingCartList.
 */
public interface CommonApi {
    /**
     * 获取施工服务类别列表
     */
    @GET("Common/GetFirstProjectTypeList")
    Observable<HttpResult<List<ScreenBean.InfoBean>>> GetFirstProjectTypeList();

    /**
     * 获取oss配置
     */
    @FormUrlEncoded
    @POST("Common/GetOssConfig")
    Observable<HttpResult<OssConfig>> GetOssConfig(@FieldMap Map<String, Object> body);

    /**
     * 获取直播地址
     */
    @FormUrlEncoded
    @POST("Common/GetAliUrl")
    Observable<HttpResult<AliUrl>> GetAliUrl(@FieldMap Map<String, Object> body);

    /**
     * 获取直播间直播地址
     */
    @FormUrlEncoded
    @POST("Common/GetRoomAliUrl")
    Observable<HttpResult<AliUrl>> GetRoomAliUrl(@FieldMap Map<String, Object> body);


    /**
     * 获取APP版本
     */
    @GET("common/GetVersionLog")
    Observable<HttpResult<Version>> GetVersionLog(@QueryMap Map<String, Object> body);

    /**
     * 首页推荐
     */
    @GET("Common/GetHomePromotionNew")
    Observable<HttpResult<HomePromotion>> GetHomePromotionNew();

    /**
     * 装修首页图列表
     */
    @GET("Common/GetOperateDiyContent")
    Observable<HttpResult<List<DiyModel>>> GetOperateDiyContent();

    /**
     * 查询天气
     */
    @FormUrlEncoded
    @POST("Common/QueryWeather")
    Observable<HttpResult<WeatherInfoBean.InfoBean>>QueryWeather(@FieldMap Map<String, Object> body);

/****************************购物相关****************************************/
    /**
     * 获取所有商品类型
     */
    @GET("Common/GetProductType")
    Observable<HttpResult<List<ProductType> >> GetProductType();

    /**
     * 购物商城-获取订单列表
     */
    @FormUrlEncoded
    @POST("OrdersH5/GetOrderList")
    Observable<HttpResult<List<OrderList>>> GetOrderList(@FieldMap Map<String, Object> body);

    /**
     * 购物商城-获取支付类型列表
     */
    @FormUrlEncoded
    @POST("OrdersH5/GetPayType")
    Observable<HttpResult<List<PayType>>> GetPayType(@FieldMap Map<String, Object> body);
    /**
     * 关闭订单
     */
    @FormUrlEncoded
    @POST("OrdersH5/CloseOrder")
    Observable<HttpResult> CloseOrder(@FieldMap Map<String, Object> body);

    /**
     * 购物商城-获取订单详情
     */
    @FormUrlEncoded
    @POST("OrdersH5/GetOrderInfo")
    Observable<HttpResult<OrdersDetails>> GetOrderInfo(@FieldMap Map<String, Object> body);
    /**
     * 购物车列表
     */
    @FormUrlEncoded
    @POST("ShoppingH5/ShoppingCartList")
    Observable<HttpResult<ShoppingCartModel>> ShoppingCartList(@FieldMap Map<String, Object> body);

    /**
     * 购商城_支付宝获取支付信息
     */
    @FormUrlEncoded
    @POST("AliPay/GetPayInfo")
    Observable<HttpResult<String>> GetAliPayPayInfo(@FieldMap Map<String, Object> body);

    /**
     * 购物商城-获取微信支付信息
     */
    @FormUrlEncoded
    @POST("WxPay/GetPayInfo")
    Observable<HttpResult<WxPay>> GetWxPayPayInfo(@FieldMap Map<String, Object> body);
    /**
     * 购物商城-获取地址列表
     */
    @FormUrlEncoded
    @POST("UserH5/AddressList")
    Observable<HttpResult<List<Address>>> AddressList(@FieldMap Map<String, Object> body);

    /**
     * 购物商城-添加地址
     */
    @FormUrlEncoded
    @POST("UserH5/AddAddress")
    Observable<HttpResult> AddAddress(@FieldMap Map<String, Object> body);
    /**
     * 购物商城-删除地址
     */
    @FormUrlEncoded
    @POST("UserH5/DeleteAddress")
    Observable<HttpResult> DeleteAddress(@FieldMap Map<String, Object> body);

    /**
     * 购物商城-更新地址
     */
    @FormUrlEncoded
    @POST("UserH5/UpdateAddress")
    Observable<HttpResult> UpdateAddress(@FieldMap Map<String, Object> body);
    /**
     * 选中状态变更
     */
    @FormUrlEncoded
    @POST("ShoppingH5/CKCartItem")
    Observable<HttpResult> CKCartItem(@FieldMap Map<String, Object> body);
    /**
     * 修改数量
     */
    @FormUrlEncoded
    @POST("ShoppingH5/SetCartNumber")
    Observable<HttpResult> SetCartNumber(@FieldMap Map<String, Object> body);
    /**
     * 购物商城-删除购物车商品
     */
    @FormUrlEncoded
    @POST("ShoppingH5/DeleteShoppingCart")
    Observable<HttpResult> DeleteShoppingCart(@FieldMap Map<String, Object> body);
    /**
     * 获取订单信息(购物车购物)
     */
    @FormUrlEncoded
    @POST("OrdersH5/GetOrderInfoByShopCar")
    Observable<HttpResult<OrderInfo>> GetOrderInfoByShopCar(@FieldMap Map<String, Object> body);
    /**
     * 购物商城-购物车生成订单
     */
    @FormUrlEncoded
    @POST("OrdersH5/AddOrderByCar")
    Observable<HttpResult<OrdersPay>> AddOrderByCar(@FieldMap Map<String, Object> body);

    /**
     * 订单信息（立即购买）
     */
    @FormUrlEncoded
    @POST("OrdersH5/GetOrderInfoByNow")
    Observable<HttpResult<OrderInfo>> GetOrderInfoByNow(@FieldMap Map<String, Object> body);
    /**
     * 购物商城-商城生成订单
     */
    @FormUrlEncoded
    @POST("OrdersH5/AddOrderByNow")
    Observable<HttpResult<OrdersPay>> AddOrderByNow(@FieldMap Map<String, Object> body);
}
