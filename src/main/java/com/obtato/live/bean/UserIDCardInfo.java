/*
 * Unlike UserCardBean, the reply is one record rather than a list. It has the same picture,
 * ApprovalState and Remark fields, plus Name and Number.
 */
package com.obtato.live.bean;

import java.io.Serializable;

/**
 * The user's ID card: name, number, front and back pictures, review state and note.
 */
public class UserIDCardInfo extends HttpResult<UserIDCardInfo.InfoBean> {

    public static class InfoBean implements Serializable {
        private String Name;
        /**
         * Number is kept as a string, which preserves leading zeros and any non-digit characters
         * exactly as sent.
         */
        private String Number;
        private String CertificatePicture;
        private String CertificatePictureBk;
        private int ApprovalState;
        private String Remark;

        public String getName() {
            return Name;
        }

        public String getNumber() {
            return Number;
        }

        public String getCertificatePicture() {
            return CertificatePicture;
        }

        public String getCertificatePictureBk() {
            return CertificatePictureBk;
        }

        public int getApprovalState() {
            return ApprovalState;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
