/*
 * Reply envelope whose payload is a three-level tree. Each InfoBean holds a list of ListBeanX, and
 * each ListBeanX holds a list of ListBean. Every level has an Id and a Name, and only the top
 * level also carries Type and SmailType.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * The job type tree: top types, their sub types and, below those, the leaf names.
 */
public class HomeJobTypeBean extends HttpResult<List<HomeJobTypeBean.InfoBean>> {

    public static class InfoBean {
        /**
         * Ids are strings at every level of this tree, unlike the int ids of the other beans.
         */
        private String Id;
        private String Name;
        private int Type;
        private int SmailType;
        /**
         * A field named List does not clash with the type List, because Java tells types and
         * variables apart by where the name is used.
         */
        private List<ListBeanX> List;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getType() {
            return Type;
        }

        public int getSmailType() {
            return SmailType;
        }

        public List<ListBeanX> getList() {
            return List;
        }

        /**
         * Middle level: its own Id and Name plus the leaves below it.
         */
        public static class ListBeanX {
            private String Id;
            private String Name;
            private List<ListBean> List;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public List<ListBean> getList() {
                return List;
            }

            /**
             * Leaf level, with only Id and Name and no further list.
             */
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
}
