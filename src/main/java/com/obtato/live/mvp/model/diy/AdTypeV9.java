/*
 * Holds four paddings and a tipText string. toString lists them in declaration order, with tipText
 * in quotes, so unset paddings print 0 and an unset tipText prints 'null'.
 */
package com.obtato.live.mvp.model.diy;

public class AdTypeV9 {
    public int padding_top;
    public int padding_right;
    public int padding_bottom;
    public int padding_left;
    public String tipText;

    @Override
    public String toString() {
        return "AdTypeV9{" +
                "padding_top=" + padding_top +
                ", padding_right=" + padding_right +
                ", padding_bottom=" + padding_bottom +
                ", padding_left=" + padding_left +
                ", tipText='" + tipText + '\'' +
                '}';
    }
}
