package com.obtato.live.act;

import com.obtato.live.mvp.act.EmailSucAct;

/**
 * Shown after the email address is submitted: reads the "email" extra like EmailSucAct.
 */
public class WechatSucAct extends EmailSucAct {
}
