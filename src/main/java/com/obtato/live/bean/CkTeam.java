/*
 * Reply envelope around one team object; InfoBean only renames the model class CkTeam.
 */
package com.obtato.live.bean;

public class CkTeam extends HttpResult<CkTeam.InfoBean> {

    public static class InfoBean extends com.obtato.live.mvp.model.CkTeam {
    }
}
