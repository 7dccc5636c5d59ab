/*
 * Holds a DiyDataModel list with progress, color, padding, tipText and height values.
 */
package com.obtato.live.mvp.model.diy;

import java.util.List;

public class AdTypeV3 {
    public List<DiyDataModel> data;
    public boolean progress;
    public String color;
    public int padding;
    public String tipText;
    public int height;
}
