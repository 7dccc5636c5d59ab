/*
 * Carries button, price, list and shadow settings plus a DiyDataModel list as public fields, with
 * a toString for logging.
 */
package com.obtato.live.mvp.model.diy;

import java.util.List;

public class AdTypeV4 {
    public String btnType;
    public String listTyle;
    public boolean isPrice;
    public boolean isSellingPoints;
    public String btnColor;
    public String btnText;
    public String priceColor;
    public String btnFontColor;
    public boolean shadow;
    public List<DiyDataModel> data;

    @Override
    public String toString() {
        // shadow is printed first although it is declared last, so the printed order does not
        // follow the field list; keep that in mind when matching logs to fields.
        return "AdTypeV4{" +
                "shadow=" + shadow +
                ", btnType='" + btnType + '\'' +
                ", listTyle='" + listTyle + '\'' +
                ", isPrice=" + isPrice +
                ", isSellingPoints=" + isSellingPoints +
                ", btnColor='" + btnColor + '\'' +
                ", btnText='" + btnText + '\'' +
                ", priceColor='" + priceColor + '\'' +
                ", btnFontColor='" + btnFontColor + '\'' +
                ", data=" + data +
                '}';
    }
}
