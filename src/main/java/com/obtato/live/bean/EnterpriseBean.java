package com.obtato.live.bean;

/**
 * Review states of the user's company, construction and product qualifications. The fields are
 * public because callers read and set them directly.
 */
public class EnterpriseBean extends HttpResult<EnterpriseBean.InfoBean> {

    public static class InfoBean {
        public int CompanyAuthenticationStatus;
        public int ConstructionAuthenticationStatus;
        public int ProductAuthenticationStatus;
    }
}
