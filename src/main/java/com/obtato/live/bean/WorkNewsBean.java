/*
 * Reply whose payload is a list of messages, each a plain Message.
 */
package com.obtato.live.bean;

import com.obtato.live.mvp.model.Message;

import java.util.List;

public class WorkNewsBean extends HttpResult<List<WorkNewsBean.InfoBean>> {

    public static class InfoBean extends Message {
    }
}
