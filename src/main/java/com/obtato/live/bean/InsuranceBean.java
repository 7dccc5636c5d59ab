/*
 * Reply envelope whose payload is a list of records. Each record has a name, an image string,
 * start and end dates as text, an int state and a remark, all with getters only.
 */
package com.obtato.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's insurance records. ApprovalState is the review state, Remark the reviewer's note.
 */
public class InsuranceBean extends HttpResult<List<InsuranceBean.InfoBean>> {

    /**
     * Serializable, so a whole record can travel as an Intent or Bundle extra.
     */
    public static class InfoBean implements Serializable {
        private String Name;
        private String ImgURL;
        /**
         * Both dates arrive as text and are returned unparsed; nothing here compares or formats
         * them.
         */
        private String StartDateStr;
        private String EndDateStr;
        private int ApprovalState;
        private String Remark;

        public String getName() {
            return Name;
        }

        public String getImgURL() {
            return ImgURL;
        }

        public String getStartDateStr() {
            return StartDateStr;
        }

        public String getEndDateStr() {
            return EndDateStr;
        }

        public int getApprovalState() {
            return ApprovalState;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
