package com.obtato.live.bean;

import java.util.List;

/**
 * The city list of the city picker: an AreaBean place plus the pinyin it is sorted and indexed by.
 */
public class SelectCityBean extends HttpResult<List<SelectCityBean.InfoBean>> {

    public static class InfoBean extends AreaBean.InfoBean {
        private String Pinyin;

        public String getPinyin() {
            return Pinyin;
        }
    }
}
