package com.obtato.live.util;

import com.obtato.live.bean.SelectCityBean;

import java.util.Comparator;

/**
 * Orders cities by pinyin, ignoring case, so the letter index finds each letter's first city.
 */
public class PinyinComparator implements Comparator<SelectCityBean.InfoBean> {

    @Override
    public int compare(SelectCityBean.InfoBean a, SelectCityBean.InfoBean b) {
        String pa = a.getPinyin() == null ? "" : a.getPinyin();
        String pb = b.getPinyin() == null ? "" : b.getPinyin();
        return pa.compareToIgnoreCase(pb);
    }
}
