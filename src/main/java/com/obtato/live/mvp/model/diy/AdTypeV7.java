/*
 * Describes a block by column count, background color, four paddings, a border flag and a
 * DiyDataModel list, and renders all of them in toString.
 */
package com.obtato.live.mvp.model.diy;

import java.util.List;

public class AdTypeV7 {
    /**
     * 列数
     */
    public int column;
    /**
     * 背景颜色
     */
    public String bgColor;
    /**
     * 上padding
     */
    public int padding_top;
    /**
     * 右padding
     */
    public int padding_right;
    /**
     * 下padding
     */
    public int padding_bottom;
    /**
     * 左padding
     */
    public int padding_left;
    /**
     * 边框
     */
    public boolean border;

    /**
     * No range check exists here: column may be zero or negative and data may be null or empty,
     * and each is stored as given.
     */
    public List<DiyDataModel> data;

    @Override
    public String toString() {
        // data prints through the list's own toString, which for standard lists calls
        // DiyDataModel.toString on each entry.
        return "AdTypeV7{" +
                "column=" + column +
                ", bgColor='" + bgColor + '\'' +
                ", padding_top=" + padding_top +
                ", padding_right=" + padding_right +
                ", padding_bottom=" + padding_bottom +
                ", padding_left=" + padding_left +
                ", border=" + border +
                ", data=" + data +
                '}';
    }
}
