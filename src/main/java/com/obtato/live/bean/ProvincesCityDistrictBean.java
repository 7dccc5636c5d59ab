/*
 * Three nested levels: info lists the provinces, each Province lists its cities in List, and each
 * City lists its areas in List; Area is the leaf. Each level keeps an int Id and a Name.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * The province / city / district tree bundled with the app (assets). Each level shows its name in
 * the area wheels.
 */
public class ProvincesCityDistrictBean {
    private List<Province> info;

    public List<Province> getInfo() {
        return info;
    }

    public static class Province {
        private int Id;
        private String Name;
        private List<City> List;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public List<City> getList() {
            return List;
        }

        /**
         * toString returns only Name, so anything that renders items through toString shows the
         * bare name. An entry with no Name yields null.
         */
        @Override
        public String toString() {
            return Name;
        }
    }

    public static class City {
        private int Id;
        private String Name;
        private List<Area> List;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        /**
         * The list is returned as is and may be null if it was never filled, so code walking down
         * the tree has to check each level.
         */
        public List<Area> getList() {
            return List;
        }

        @Override
        public String toString() {
            return Name;
        }
    }

    public static class Area {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        @Override
        public String toString() {
            return Name;
        }
    }
}
