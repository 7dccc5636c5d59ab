/*
 * Carries type, border, colors, four paddings, flex layout ints, width, height, fontSize and a
 * DiyDataModel list as public fields, with no toString or other behavior.
 */
package com.obtato.live.mvp.model.diy;

import java.util.List;

public class AdTypeV6 {
    public int type;
    public boolean border;
    public String bgColor;
    public String fontColor;
    public int padding_top;
    public int padding_right;
    public int padding_bottom;
    public int padding_left;

    public int alignItems;
    public int flexWrap;
    public int flexDirection;
    public int justifyContent;
    public int width;
    public int height;
    public int fontSize;
    public List<DiyDataModel> data;
}
