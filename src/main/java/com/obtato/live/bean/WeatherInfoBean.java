/*
 * Maps the current-weather reply into nested holders: the payload InfoBean wraps a
 * showapi_res_body, which holds the report time and a now block of weather, temperature and wind
 * strings. Callers reach the readings through getShowapi_res_body().getNow(). The class has no
 * setters, and an object field the reply leaves out stays null, so any level of that chain can be
 * null.
 */
package com.obtato.live.bean;

/**
 * Current weather as the weather provider reports it; its keys are lower case.
 */
public class WeatherInfoBean extends HttpResult<WeatherInfoBean.InfoBean> {

    public static class InfoBean {
        /**
         * The field name is the reply's key as it stands, underscore included; renaming the field
         * breaks the mapping.
         */
        private ShowapiResBodyBean showapi_res_body;

        public ShowapiResBodyBean getShowapi_res_body() {
            return showapi_res_body;
        }

        public static class ShowapiResBodyBean {
            /**
             * Starts with yyyyMMdd.
             */
            private String time;
            private NowBean now;

            public String getTime() {
                return time;
            }

            public NowBean getNow() {
                return now;
            }

            public static class NowBean {
                private String weather;
                /**
                 * Kept as a string, exactly as the reply gives it; parse it before doing any
                 * arithmetic.
                 */
                private String temperature;
                private String wind_direction;
                private String wind_power;

                public String getWeather() {
                    return weather;
                }

                public String getTemperature() {
                    return temperature;
                }

                public String getWind_direction() {
                    return wind_direction;
                }

                public String getWind_power() {
                    return wind_power;
                }
            }
        }
    }
}
