/*
 * Two levels: each heading has a Name and lists its award kinds in List, and each kind has an int
 * Id and a Name. ListBean is a static nested class, so it needs no heading instance.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Award kinds a project can offer, grouped under named headings.
 */
public class RewardBean extends HttpResult<List<RewardBean.InfoBean>> {

    public static class InfoBean {
        private String Name;
        private List<ListBean> List;

        public String getName() {
            return Name;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {
            private int Id;
            private String Name;

            public int getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
