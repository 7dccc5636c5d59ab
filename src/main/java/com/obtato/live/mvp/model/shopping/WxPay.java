/*
 * Holds the signed order fields the server returns for WeChat Pay. Pack is the package value. Sign
 * is computed over the other values, so changing any of them makes the signature invalid.
 */
package com.obtato.live.mvp.model.shopping;

/**
 * The order to hand to WeChat Pay. Pack goes into the request's package value.
 */
public class WxPay {
    private String Appid;
    private String Partnerid;
    private String Prepayid;
    private String Noncestr;
    private String Timestamp;
    private String Pack;
    private String Sign;

    public String getAppid() {
        return Appid;
    }

    public String getPartnerid() {
        return Partnerid;
    }

    public String getPrepayid() {
        return Prepayid;
    }

    public String getNoncestr() {
        return Noncestr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getPack() {
        return Pack;
    }

    public String getSign() {
        return Sign;
    }
}
