package com.obtato.live.bean;

import java.util.List;

/**
 * The position (work part) tree: each entry holds its sub positions in List. Is is the selection
 * state on screen, not server data.
 */
public class PositionBean extends HttpResult<List<PositionBean.InfoBean>> {

    public static class InfoBean {
        private int Id;
        private String Name;
        private boolean Is;
        private List<InfoBean> List;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public boolean isIs() {
            return Is;
        }

        public void setIs(boolean is) {
            Is = is;
        }

        public List<InfoBean> getList() {
            return List;
        }
    }
}
