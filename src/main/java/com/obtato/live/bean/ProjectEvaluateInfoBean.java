/*
 * Holds one evaluation, not a list. Its per-item scores reuse the entry type of
 * ScoringInfoByProjectScoreBean, so both replies share one item shape.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * An evaluation: its text, overall grade and the score of each item (Info).
 */
public class ProjectEvaluateInfoBean extends HttpResult<ProjectEvaluateInfoBean.InfoBean> {

    public static class InfoBean {
        private int Id;
        private String Evaluate;
        private int Grade;
        private List<ScoringInfoByProjectScoreBean.InfoBean> Info;

        public int getId() {
            return Id;
        }

        public String getEvaluate() {
            return Evaluate;
        }

        public int getGrade() {
            return Grade;
        }

        /**
         * Returned directly rather than copied, so changes to the list change this record.
         */
        public List<ScoringInfoByProjectScoreBean.InfoBean> getInfo() {
            return Info;
        }
    }
}
