package com.obtato.live.bean;

/**
 * The platform's receiving account for offline payment (key names spelled as the server sends
 * them).
 */
public class PlatformAccountInformationBean extends HttpResult<PlatformAccountInformationBean.InfoBean> {

    public static class InfoBean {
        private String Payee;
        private String Bank;
        private String CardNmber;
        private String MaxTotaAmount;

        public String getPayee() {
            return Payee;
        }

        public String getBank() {
            return Bank;
        }

        public String getCardNmber() {
            return CardNmber;
        }

        public String getMaxTotaAmount() {
            return MaxTotaAmount;
        }
    }
}
