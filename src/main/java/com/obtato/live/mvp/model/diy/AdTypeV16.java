/*
 * Carries public fields for an image, two colors, scrollDir text, top and bottom padding and a
 * DiyDataModel list. toString quotes each String field and renders data through the list's own
 * toString.
 */
package com.obtato.live.mvp.model.diy;

import java.util.List;

public class AdTypeV16 {
    public String image;
    public String fontColor;
    public String arrowColor;
    public String scrollDir;
    public int padding_top;
    public int padding_bottom;
    public List<DiyDataModel> data;

    @Override
    public String toString() {
        return "AdTypeV16{" +
                "image='" + image + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", arrowColor='" + arrowColor + '\'' +
                ", scrollDir='" + scrollDir + '\'' +
                ", padding_top=" + padding_top +
                ", padding_bottom=" + padding_bottom +
                ", data=" + data +
                '}';
    }
}
