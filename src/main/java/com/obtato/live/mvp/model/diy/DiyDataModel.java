/*
 * Describes one item held in the data lists of the block types in this package: ids, name, sale
 * price and selling-point text, path, flexNum, selectType and app fields.
 */
package com.obtato.live.mvp.model.diy;

public class DiyDataModel {
    public String id;
    public String did;
    public String name;
    public String SalePrice;
    public String path;
    public int flexNum;
    public String SellingPoints;
    public int selectType;
    public String AppUrl;
    public String AppId;

    @Override
    public String toString() {
        // flexNum is an int but is printed inside quotes like the String fields, e.g. flexNum='0'
        // when unset.
        return "DiyDataModel{" +
                "id='" + id + '\'' +
                ", did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", SalePrice='" + SalePrice + '\'' +
                ", path='" + path + '\'' +
                ", flexNum='" + flexNum + '\'' +
                ", SellingPoints='" + SellingPoints + '\'' +
                ", selectType=" + selectType +
                ", AppUrl='" + AppUrl + '\'' +
                ", AppId='" + AppId + '\'' +
                '}';
    }
}
