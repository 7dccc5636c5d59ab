/*
 * Holds one tool record attached to a project: identifiers, specification and pricing details and
 * timestamps, all as strings, plus a single list of picture entries. Gson matches JSON keys to the
 * field names exactly, except the nested entry's URL, which accepts two spellings. Numeric-looking
 * values such as the count and unit price stay text, so any arithmetic needs parsing by the
 * caller, which must cope with null or non-numeric strings.
 */
package com.obtato.live.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectTool implements Serializable {

    private String ProjectId;
    private String ToolId;
    private String Brand;
    private String Power;
    private String SpecificationType;
    private String Voltage;
    /**
     * Number and UnitPrice are Strings, so a total such as "3" times "12.5" giving 37.5 has to be
     * computed after parsing; nothing here converts them.
     */
    private String Number;
    private String UnitPrice;
    private String Remark;
    private String Id;
    private String Name;
    /**
     * Source and SourceStr are stored separately and neither setter updates the other, so code
     * that changes one must also set the other to keep them consistent.
     */
    private String Source;
    private String SourceStr;
    private String CreateTime;
    private String UpdateTime;
    private List<Reslist> picture;

    public List<Reslist> getPicture() {
        return picture;
    }

    public void setPicture(List<Reslist> picture) {
        this.picture = picture;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getToolId() {
        return ToolId;
    }

    public void setToolId(String ToolId) {
        this.ToolId = ToolId;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String Power) {
        this.Power = Power;
    }

    public String getSpecificationType() {
        return SpecificationType;
    }

    public void setSpecificationType(String SpecificationType) {
        this.SpecificationType = SpecificationType;
    }

    public String getVoltage() {
        return Voltage;
    }

    public void setVoltage(String Voltage) {
        this.Voltage = Voltage;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getSourceStr() {
        return SourceStr;
    }

    public void setSourceStr(String SourceStr) {
        this.SourceStr = SourceStr;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    /**
     * Picture entry holding only a URL; unlike ProjectMaterial.Reslist, it has no type field.
     */
    public static class Reslist implements Serializable {

        /**
         * Gson accepts ImgURL or imgURL when reading, and the later key wins if both are present;
         * output uses ImgURL.
         */
        @SerializedName(value = "ImgURL", alternate = {"imgURL"})
        private String imgURL;

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }
    }
}
