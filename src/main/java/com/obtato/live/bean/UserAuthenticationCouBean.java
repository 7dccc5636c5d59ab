/*
 * One status record, nested as Info rather than InfoBean like most replies here. All seven
 * statuses are ints returned as they are; nothing in this class interprets their values, so any
 * mapping to text is up to the caller.
 */
package com.obtato.live.bean;

/**
 * Review states of the user's personal certifications (same reply as EnterpriseBean, other keys).
 */
public class UserAuthenticationCouBean extends HttpResult<UserAuthenticationCouBean.Info> {

    public static class Info {
        private int UserIDCardStatus;
        private int UserCardStatus;
        private int UserInsuranceStatus;
        private int AlipayAuthenticationStatus;
        private int WeChatLoginStatus;
        /**
         * EmailAuthentication lacks the Status suffix the other fields have, and its getter
         * follows the field name.
         */
        private int EmailAuthentication;
        private int CompanyAuthenticationStatus;

        public int getUserIDCardStatus() {
            return UserIDCardStatus;
        }

        public int getUserCardStatus() {
            return UserCardStatus;
        }

        public int getUserInsuranceStatus() {
            return UserInsuranceStatus;
        }

        public int getAlipayAuthenticationStatus() {
            return AlipayAuthenticationStatus;
        }

        public int getWeChatLoginStatus() {
            return WeChatLoginStatus;
        }

        public int getEmailAuthentication() {
            return EmailAuthentication;
        }

        public int getCompanyAuthenticationStatus() {
            return CompanyAuthenticationStatus;
        }
    }
}
