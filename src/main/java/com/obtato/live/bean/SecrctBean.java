package com.obtato.live.bean;

/**
 * Reply whose payload is a plain string (the secret, a flag, a pay order string).
 */
public class SecrctBean extends HttpResult<String> {
}
