/*
 * Wraps a code, a msg and a list of InfoBean entries, each with ids, name, phone, image, rating,
 * score, counts, a team name, a flag and a check state. InfoBean overrides equals and hashCode
 * over the same thirteen fields, so two separate entries built from equal data compare equal and
 * hash alike.
 */
package com.obtato.live.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class EnlistAllBean {
    private int code;
    private String msg;
    /**
     * Null until set; getInfo returns this same list, not a copy.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Serializable, although the outer EnlistAllBean is not, so Java serialization can write an
     * entry on its own but not the whole envelope.
     */
    public static class InfoBean implements Serializable {
        private int Id;
        private int UserId;
        private String Name;
        private String Phone;
        private String Image;
        private String FavorableRate;
        private int Score;
        private int CertificateNumber;
        private int InsuranceNumber;
        /**
         * Reached through getUserCredit and setUserCredit; there is no getCredit.
         */
        private int Credit;
        /**
         * FlagStr and Flag are stored independently; nothing here keeps the text in step with the
         * int.
         */
        private String FlagStr;
        private int Type;
        private int ProjectEvaluate;


        private int Flag;
        /**
         * Read by isCheck and set by setCheck. It takes part in equals and hashCode, so changing
         * it on an entry held in a HashSet or used as a HashMap key makes later lookups miss that
         * entry.
         */
        private boolean IsCheck;

        private String TeamName;

        public int getProjectEvaluate() {
            return ProjectEvaluate;
        }

        public void setProjectEvaluate(int projectEvaluate) {
            ProjectEvaluate = projectEvaluate;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getTeamName() {
            return TeamName;
        }

        public void setTeamName(String teamName) {
            TeamName = teamName;
        }

        public int getUserCredit() {
            return Credit;
        }

        public void setUserCredit(int userCredit) {
            this.Credit = userCredit;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }

        public boolean isCheck() {
            return IsCheck;
        }

        public void setCheck(boolean check) {
            IsCheck = check;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getFavorableRate() {
            return FavorableRate;
        }

        public void setFavorableRate(String favorableRate) {
            FavorableRate = favorableRate;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public int getCertificateNumber() {
            return CertificateNumber;
        }

        public void setCertificateNumber(int certificateNumber) {
            CertificateNumber = certificateNumber;
        }

        public int getInsuranceNumber() {
            return InsuranceNumber;
        }

        public void setInsuranceNumber(int insuranceNumber) {
            InsuranceNumber = insuranceNumber;
        }

        public String getFlagStr() {
            return FlagStr;
        }

        public void setFlagStr(String flagStr) {
            FlagStr = flagStr;
        }

        /**
         * Uses getClass rather than instanceof, so a subclass instance never equals an InfoBean.
         * Ints and the boolean compare with ==, and strings compare with Objects.equals, so two
         * nulls match. Type, ProjectEvaluate and TeamName are left out, so two entries that differ
         * only in TeamName are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InfoBean infoBean = (InfoBean) o;
            return Id == infoBean.Id &&
                    UserId == infoBean.UserId &&
                    Score == infoBean.Score &&
                    CertificateNumber == infoBean.CertificateNumber &&
                    InsuranceNumber == infoBean.InsuranceNumber &&
                    Flag == infoBean.Flag &&
                    IsCheck == infoBean.IsCheck &&
                    Credit == infoBean.Credit &&
                    Objects.equals(Name, infoBean.Name) &&
                    Objects.equals(Phone, infoBean.Phone) &&
                    Objects.equals(Image, infoBean.Image) &&
                    Objects.equals(FavorableRate, infoBean.FavorableRate) &&
                    Objects.equals(FlagStr, infoBean.FlagStr);
        }

        /**
         * Hashes exactly the fields equals compares, which keeps equal entries on equal hash
         * codes; the field order differs from equals, but that changes only the hash value, not
         * that rule.
         */
        @Override
        public int hashCode() {
            return Objects.hash(Id, UserId, Name, Phone, Image, FavorableRate, Score, CertificateNumber, InsuranceNumber, FlagStr,Flag,IsCheck,Credit);
        }
    }

}
