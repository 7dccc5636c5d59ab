package com.obtato.live.mvp.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 推送Service
 */
public class PushService extends JCommonService {

}
