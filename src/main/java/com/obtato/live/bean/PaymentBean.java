/*
 * Reply with a list of entries whose only field is the int Flag.
 */
package com.obtato.live.bean;

import java.util.List;

public class PaymentBean extends HttpResult<List<PaymentBean.InfoBean>> {

    public static class InfoBean {
        private int Flag;

        public int getFlag() {
            return Flag;
        }
    }
}
