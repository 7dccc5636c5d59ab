package com.obtato.live.bean;

import java.util.List;

/**
 * The user's work areas as the city picker reads them (same reply as JobAreaBean).
 */
public class SurvivalBean extends HttpResult<List<SurvivalBean.InfoBean>> {

    public static class InfoBean extends JobAreaBean.InfoBean {
    }
}
