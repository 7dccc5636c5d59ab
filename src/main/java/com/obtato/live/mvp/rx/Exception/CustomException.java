/*
 * Converts any Throwable from a network call into an ApiException that carries a status code and a
 * message the user can see. Failures that are not HTTP errors keep code 100 and the generic text
 * 网络请求失败. A Retrofit HttpException instead takes its HTTP status as the code, and its message
 * becomes 网络错误 followed by that status. SimpleSubscriber.onError calls handleException and shows
 * the resulting display message.
 */
package com.obtato.live.mvp.rx.Exception;

import com.obtato.live.util.LogUtil;

import retrofit2.HttpException;

/**
 *
 * 服务器返回数据异常处理类
 *
 */
public class CustomException {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 约定异常
     */
    private static final int BAD_REQUEST = 400;
    /**
     * These status codes are used only as switch labels in handleException.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int METHOD_NOT_ALLOWED = 405;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int CONFLICT = 409;
    private static final int PRECONDITION_FAILED = 412;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Logs the throwable first, then builds the result. For example, an HTTP 404 gives code 404
     * and display message 网络错误404, while an IOException keeps code 100 and 网络请求失败.
     */
    public static ApiException handleException(Throwable e) {
        LogUtil.e("--->", "Throwable:" + e.toString());
        // This default stands for every non-HTTP failure and is returned unchanged for them.
        ApiException ex = new ApiException(100, "网络请求失败");
        //Observable状态下 error捕获会从这里进入
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ApiException(httpException.code(), "网络请求失败");
            switch (httpException.code()) {

                case BAD_REQUEST://400
                case UNAUTHORIZED://401
                case FORBIDDEN://403
                case NOT_FOUND://404
                case METHOD_NOT_ALLOWED://405
                case REQUEST_TIMEOUT://408
                case CONFLICT://409
                case PRECONDITION_FAILED://412
                case INTERNAL_SERVER_ERROR://500
                case BAD_GATEWAY://502
                case SERVICE_UNAVAILABLE://503
                case GATEWAY_TIMEOUT://504
                    ex.setDisplayMessage("网络错误" + httpException.code());  //均视为网络错误
                    break;
                default:
                    break;
            }

            // Runs after the switch for every HttpException, so listed and unlisted statuses get
            // the same text; a 418, for example, also yields 网络错误418.
            ex.setDisplayMessage("网络错误" + httpException.code());  //均视为网络错误
        }
        return ex;
    }

}
