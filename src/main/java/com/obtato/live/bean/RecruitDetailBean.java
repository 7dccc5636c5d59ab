/*
 * One project's full detail record. Amounts, counts and areas arrive as strings and are returned
 * untouched, so any arithmetic or formatting is up to the caller. The mode fields are ints whose
 * meaning is not defined here, and pictures come in three separate lists of PictureDetailBean.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Details of a published project (TotaAmount is spelled as the server sends it).
 */
public class RecruitDetailBean extends HttpResult<RecruitDetailBean.InfoBean> {

    public static class InfoBean {
        private String Name;
        private String Address;
        private String CategoryName;
        private String PositionName;
        private String Contact;
        private String ContactPhone;
        private String StartDate;
        private String EndDate;
        /**
         * Mode, SettlementMode and SettlementType are plain ints. One that was never set reads as
         * 0, so 0 cannot tell "not sent" from a zero that was sent.
         */
        private int Mode;
        private int SettlementMode;
        private int SettlementType;
        /**
         * SinglePrice and TotaAmount are strings, so a value such as "12.50" stays exactly as
         * sent, with no float rounding. Parse them before comparing or summing.
         */
        private String SinglePrice;
        private String TotaAmount;
        /**
         * Number is a string here, while PaymentVoucherBean holds its Number as an int.
         */
        private String Number;
        /**
         * LeakSum and the area fields are separate strings. AreaSum is not computed from the
         * others in this class, so it shows whatever total was sent.
         */
        private String LeakSum;
        private String AreaSum;
        private String CoilArea;
        private String CoatingArea;
        private String OtherAreas;
        private String ProjectAwardName;
        private String Remark;
        /**
         * Picture, Picture2 and Picture3 are independent lists returned directly. Any of them may
         * be null, so check each one before iterating.
         */
        private List<PictureDetailBean> Picture;
        private List<PictureDetailBean> Picture2;
        private List<PictureDetailBean> Picture3;

        public String getName() {
            return Name;
        }

        public String getAddress() {
            return Address;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getPositionName() {
            return PositionName;
        }

        public String getContact() {
            return Contact;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getMode() {
            return Mode;
        }

        public int getSettlementMode() {
            return SettlementMode;
        }

        public int getSettlementType() {
            return SettlementType;
        }

        public String getSinglePrice() {
            return SinglePrice;
        }

        public String getTotaAmount() {
            return TotaAmount;
        }

        public String getNumber() {
            return Number;
        }

        public String getLeakSum() {
            return LeakSum;
        }

        public String getAreaSum() {
            return AreaSum;
        }

        public String getCoilArea() {
            return CoilArea;
        }

        public String getCoatingArea() {
            return CoatingArea;
        }

        public String getOtherAreas() {
            return OtherAreas;
        }

        public String getProjectAwardName() {
            return ProjectAwardName;
        }

        public String getRemark() {
            return Remark;
        }

        public List<PictureDetailBean> getPicture() {
            return Picture;
        }

        public List<PictureDetailBean> getPicture2() {
            return Picture2;
        }

        public List<PictureDetailBean> getPicture3() {
            return Picture3;
        }
    }
}
