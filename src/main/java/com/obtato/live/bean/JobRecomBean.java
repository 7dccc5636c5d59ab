package com.obtato.live.bean;

import java.util.List;

/**
 * Recommended projects: the project card plus its id, type and whether the user enrolled.
 */
public class JobRecomBean extends HttpResult<List<JobRecomBean.InfoBean>> {

    public static class InfoBean extends JobItemBean.InfoBean {
        private int Id;
        private int Type;
        private int HasEnroll;

        public int getId() {
            return Id;
        }

        public int getType() {
            return Type;
        }

        public int getHasEnroll() {
            return HasEnroll;
        }
    }
}
