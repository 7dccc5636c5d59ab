/*
 * Reply envelope whose payload holds one text field, Remark, read through getRemark.
 */
package com.obtato.live.bean;

public class EvaluateDetailBean extends HttpResult<EvaluateDetailBean.InfoBean> {

    public static class InfoBean {
        private String Remark;

        public String getRemark() {
            return Remark;
        }
    }
}
