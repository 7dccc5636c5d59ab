package com.obtato.live.bean;

import java.util.List;

/**
 * Scoring items of an evaluation form. TouchCount holds the stars the user gives on screen.
 */
public class TemplateBean extends HttpResult<List<TemplateBean.InfoBean>> {

    public static class InfoBean {
        private int Id;
        private String ScoringTitle;
        private int TouchCount;

        public int getId() {
            return Id;
        }

        public String getScoringTitle() {
            return ScoringTitle;
        }

        public int getTouchCount() {
            return TouchCount;
        }

        public void setTouchCount(int touchCount) {
            TouchCount = touchCount;
        }
    }
}
