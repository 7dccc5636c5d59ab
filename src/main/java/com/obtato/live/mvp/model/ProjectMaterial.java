/*
 * Holds one material record tied to a project as plain strings, plus four separate lists of
 * picture entries, with no logic beyond getters and setters. Gson, used through the annotation on
 * the nested entry class, fills the fields by matching JSON keys to field names exactly, so the
 * capitalised names are also the expected keys. This class and its nested entry class are both
 * Serializable, so a populated instance, lists included, can pass through Java serialization.
 */
package com.obtato.live.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectMaterial implements Serializable {

    private String ProjectId;
    private String MaterialId;
    private String Producers;
    private String Unit;
    private String Id;
    private String Name;
    private String Model;
    private String CreateTime;
    private String UpdateTime;
    /**
     * The four picture lists are independent of one another, and each stays null when its key is
     * missing, so a caller that iterates one must check it for null first.
     */
    private List<Reslist> picture1;
    private List<Reslist> picture2;
    private List<Reslist> picture3;
    private List<Reslist> picture4;

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getMaterialId() {
        return MaterialId;
    }

    public void setMaterialId(String MaterialId) {
        this.MaterialId = MaterialId;
    }

    public String getProducers() {
        return Producers;
    }

    public void setProducers(String Producers) {
        this.Producers = Producers;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public List<Reslist> getPicture1() {
        return picture1;
    }

    public void setPicture1(List<Reslist> picture1) {
        this.picture1 = picture1;
    }

    public List<Reslist> getPicture2() {
        return picture2;
    }

    public void setPicture2(List<Reslist> picture2) {
        this.picture2 = picture2;
    }

    public List<Reslist> getPicture3() {
        return picture3;
    }

    public void setPicture3(List<Reslist> picture3) {
        this.picture3 = picture3;
    }

    public List<Reslist> getPicture4() {
        return picture4;
    }

    public void setPicture4(List<Reslist> picture4) {
        this.picture4 = picture4;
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

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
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
     * Picture entry for this class only; it is a different type from ProjectTool.Reslist, which
     * has no type field, so a list of one cannot be assigned to the other.
     */
    public static class Reslist implements Serializable {

        private String type;

        /**
         * Gson reads the URL from either ImgURL or imgURL, and if both keys appear, the one read
         * last wins; serialising writes ImgURL.
         */
        @SerializedName(value = "ImgURL", alternate = {"imgURL"})
        private String imgURL;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }
    }
}
