/*
 * Reply envelope whose payload is a list of entries, each an int Id and a Name.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Dispatch modes of a project.
 */
public class DiapatchBean extends HttpResult<List<DiapatchBean.InfoBean>> {

    public static class InfoBean {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        /**
         * Unlike most beans here, entries have setters, so a list can be built in code as well as
         * received.
         */
        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
