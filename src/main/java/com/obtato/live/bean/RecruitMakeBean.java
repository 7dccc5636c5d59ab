package com.obtato.live.bean;

import com.obtato.live.mvp.model.RecruitMake;

import java.io.Serializable;
import java.util.List;

/**
 * A page of projects; each entry is a RecruitMake.
 */
public class RecruitMakeBean extends HttpResult<List<RecruitMakeBean.InfoBean>> {

    public static class InfoBean extends RecruitMake {

        /**
         * A worker's head image shown on the project card.
         */
        public static class WorkersBean implements Serializable {
            private String Image;

            public String getImage() {
                return Image;
            }
        }
    }
}
