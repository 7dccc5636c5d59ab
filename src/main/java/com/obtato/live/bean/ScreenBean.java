package com.obtato.live.bean;

import java.util.List;

/**
 * Filter groups (project types and the like), each with its choices in List. Position is the
 * choice picked on screen (0 = none, else index + 1), not server data.
 */
public class ScreenBean extends HttpResult<List<ScreenBean.InfoBean>> {

    public static class InfoBean {
        private String Id;
        private String Name;
        private String HomeProjectAddTime;
        private int Position;
        private List<ListBean> List;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getHomeProjectAddTime() {
            return HomeProjectAddTime;
        }

        public int getPosition() {
            return Position;
        }

        public void setPosition(int position) {
            Position = position;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {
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
}
