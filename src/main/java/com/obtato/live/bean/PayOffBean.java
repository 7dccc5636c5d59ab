package com.obtato.live.bean;

/**
 * Reply to a call that only reports success (code) and a message; the payload is not read.
 */
public class PayOffBean extends HttpResult<Object> {
}
