package com.obtato.live.bean;

/**
 * Reply to a call that only reports success (code) and a message; the payload is not read.
 */
public class ForgetPwdBean extends HttpResult<Object> {
}
