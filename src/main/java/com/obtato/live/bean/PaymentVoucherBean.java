/*
 * A single record, not a list. All three counts are ints, so a count that was never set reads as
 * 0, the same as a real zero.
 */
package com.obtato.live.bean;

/**
 * Hiring counts of a project: planned, employed and lapsed.
 */
public class PaymentVoucherBean extends HttpResult<PaymentVoucherBean.InfoBean> {

    public static class InfoBean {
        private int Number;
        private int Employment;
        private int Invalid;

        public int getNumber() {
            return Number;
        }

        public int getEmployment() {
            return Employment;
        }

        public int getInvalid() {
            return Invalid;
        }
    }
}
