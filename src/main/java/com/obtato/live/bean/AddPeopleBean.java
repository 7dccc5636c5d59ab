/*
 * Reply envelope whose payload is a single object holding only the int Type, read through getType.
 */
package com.obtato.live.bean;

public class AddPeopleBean extends HttpResult<AddPeopleBean.InfoBean> {

    public static class InfoBean {
        private int Type;

        public int getType() {
            return Type;
        }
    }
}
