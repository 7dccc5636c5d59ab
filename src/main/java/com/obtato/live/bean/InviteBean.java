/*
 * Reply envelope whose payload is a list of people. Each person carries an id, a name, a phone, an
 * image string, a status, a captain flag, a check flag and three int counters. Check is the only
 * field a screen can both read and write, and the other flags are read-only.
 */
package com.obtato.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a team. Captain marks the team's captain; Check is the selection state of the list
 * on screen, not server data.
 */
public class InviteBean extends HttpResult<List<InviteBean.InfoBean>> {

    /**
     * Serializable, so an entry or a list of entries can travel as an Intent or Bundle extra.
     */
    public static class InfoBean implements Serializable {
        private int UserId;
        private String WorkerIdName;
        private String UserPhone;
        private String HeadImage;
        private int Status;
        /**
         * Captain and Status have getters only, so they stay as received.
         */
        private boolean Captain;
        /**
         * A primitive boolean, so it starts false for each entry until setCheck changes it.
         */
        private boolean Check;
        /**
         * UserCardCou, UserInsuranceCou and UserCredit are read-only ints; a missing value stays
         * at the int default of 0.
         */
        private int UserCardCou;
        private int UserInsuranceCou;
        private int UserCredit;

        public int getUserId() {
            return UserId;
        }

        /**
         * UserId, WorkerIdName, UserPhone and HeadImage have setters, so an entry can be built or
         * edited in code as well as received.
         */
        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getWorkerIdName() {
            return WorkerIdName;
        }

        public void setWorkerIdName(String workerIdName) {
            WorkerIdName = workerIdName;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String userPhone) {
            UserPhone = userPhone;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(String headImage) {
            HeadImage = headImage;
        }

        public int getStatus() {
            return Status;
        }

        public boolean isCaptain() {
            return Captain;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean check) {
            Check = check;
        }

        public int getUserCardCou() {
            return UserCardCou;
        }

        public int getUserInsuranceCou() {
            return UserInsuranceCou;
        }

        public int getUserCredit() {
            return UserCredit;
        }
    }
}
