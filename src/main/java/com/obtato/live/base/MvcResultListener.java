/*
 * Callback receiving a request's success flag, task name and raw response.
 */
package com.obtato.live.base;

public interface MvcResultListener<T> {
    void getResult(boolean isSuccess, String tag, String response);
}
