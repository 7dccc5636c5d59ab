/*
 * Reply holding the sort choices as a list; each choice has a string Id, not an int, and a display
 * Name.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Sort orders offered for the job list.
 */
public class JobSortBean extends HttpResult<List<JobSortBean.InfoBean>> {

    public static class InfoBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
