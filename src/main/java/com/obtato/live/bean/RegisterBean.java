package com.obtato.live.bean;

/**
 * Reply to register / change phone; its payload is the same user record a login returns.
 */
public class RegisterBean extends HttpResult<UserBean.InfoBean> {
}
