/*
 * Bundles flags, texts, colors, margins, a cssType, time strings and day/h/m/s counters for one
 * block, plus a single DiyDataModel rather than a list. Every field is public and unchecked, so
 * unassigned Strings read null and unassigned ints and booleans read 0 and false.
 */
package com.obtato.live.mvp.model.diy;

public class AdTypeV17 {
    public boolean isIcon;
    public String icon;
    public String title;
    public String titleColor;
    public boolean isLink;
    public String linkText;

    public String fontColor;
    public String arrowColor;
    public boolean isCountdown;
    public int cssType;
    public String startTime;
    public String endTime;
    public int margin_top;
    public int margin_bottom;
    public String timeTitle;
    public String clearIntervalTime;
    /**
     * day, h, m and s are independent ints; no code here derives them from startTime, endTime or
     * clearIntervalTime.
     */
    public int day;
    public int h;
    public int m;
    public int s;

    public DiyDataModel data;

    @Override
    public String toString() {
        // A null String field prints as 'null' inside quotes, e.g. title='null', so it cannot be
        // told apart from the literal text null.
        return "AdTypeV17{" +
                "isIcon=" + isIcon +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", isLink=" + isLink +
                ", linkText='" + linkText + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", arrowColor='" + arrowColor + '\'' +
                ", isCountdown=" + isCountdown +
                ", cssType=" + cssType +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", margin_top=" + margin_top +
                ", margin_bottom=" + margin_bottom +
                ", timeTitle='" + timeTitle + '\'' +
                ", clearIntervalTime='" + clearIntervalTime + '\'' +
                ", day=" + day +
                ", h=" + h +
                ", m=" + m +
                ", s=" + s +
                ", data=" + data +
                '}';
    }
}
