/*
 * The reply is a list with one entry per certificate. The front and back pictures are separate
 * strings (the back is in the Bk field), and ApprovalState is an int left uninterpreted here.
 */
package com.obtato.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's certificates: issuing body, front and back pictures, review state and note.
 */
public class UserCardBean extends HttpResult<List<UserCardBean.InfoBean>> {

    /**
     * Serializable with no serialVersionUID, so changing the fields changes the derived id and
     * breaks reading back older serialized copies.
     */
    public static class InfoBean implements Serializable {
        private String OrgName;
        private String CertificatePicture;
        private String CertificatePictureBk;
        private int ApprovalState;
        private String Remark;

        public String getOrgName() {
            return OrgName;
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
