package com.obtato.live.bean;

import java.util.List;

/**
 * Scores given per scoring item (ScoringVlaue is spelled as the server sends it).
 */
public class ScoringInfoByProjectScoreBean extends HttpResult<List<ScoringInfoByProjectScoreBean.InfoBean>> {

    public static class InfoBean {
        private String ScoringName;
        private int ScoringVlaue;

        public String getScoringName() {
            return ScoringName;
        }

        public int getScoringVlaue() {
            return ScoringVlaue;
        }
    }
}
