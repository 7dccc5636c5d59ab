/*
 * Wraps one block: id, background color, an adType int and seven typed settings objects. Nothing
 * here ties adType to which object is non-null.
 */
package com.obtato.live.mvp.model.diy;

public class DiyModel {
    public String id;           // 数据标识
    public String bgColor;      // 背景颜色

    public AdTypeV3 ad3obj;
    public AdTypeV4 ad4obj;
    public AdTypeV6 ad6obj;
    public AdTypeV7 ad7obj;
    public AdTypeV9 ad9obj;
    public AdTypeV16 ad16obj;
    public AdTypeV17 ad17obj;

    public int adType;          // diy类型
}
