package com.obtato.live.bean;

/**
 * A picture picked for a payment voucher.
 */
public class PayPictureBean {
    private String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
