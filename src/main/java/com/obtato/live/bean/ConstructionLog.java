/*
 * Models one construction log as Serializable data: text fields for the record, int counts for
 * attendance and progress, a warranty flag and type, and four lists of Reslist entries for image
 * and attachment links. Reslist uses Gson's @SerializedName so each entry reads both spellings of
 * its URL and type keys. Accessors only store and return values, and toString prints every field
 * on one line.
 */
package com.obtato.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 施工日志
 */
public class ConstructionLog implements Serializable {
    /**
     * Id and ProjectId are strings here, while ConstructionLogList keeps them as ints.
     */
    private String Id;//施工日志表Id
    private String ProjectId;//项目ID
    private String ProjectName;//项目名称
    private String Weather;//天气状况
    private String Wind;//风向
    private String Summary;//施工情况总结
    private String Registrant;//登记人
    private String RecordDate;//记录时间
    private String RecordDateStr;//记录时间文本
    /**
     * Defaults to 0, so an unset attendance reads the same as a real count of zero.
     */
    private int Attendance ;//出勤人数

    /**
     * The areas are strings here and are never parsed, unlike the int areas in
     * ConstructionLogList.
     */
    private String CoilArea;//卷材施工面积
    private String CoatingArea;//涂膜施工面积
    private String OtherArea;//其它施工面积

    private String Material;//使用材料
    private String Position;//施工部位
    private String Tool;//使用工具
    private String Temperature;//气温
    /**
     * setProgress stores any int with no range check, so a value outside what a progress bar
     * expects passes through unchanged.
     */
    private int Progress;//进度条

    /**
     * Each list is null until set. Java serialization of a log writes these lists too, so it
     * succeeds only when each concrete list and every element are Serializable; Reslist is, and so
     * is an ArrayList.
     */
    private List<Reslist> reslist1;// 卷材(图片)
    private List<Reslist> reslist2;// 涂膜(图片)
    private List<Reslist> reslist3;// 细部(图片)

    private List<Reslist> filelist;// 附件

    /**
     * Read through isHaszb, where ConstructionLogList uses getHaszb; false when never set.
     */
    private boolean Haszb;// 质保书

    private int zbtype;// 质保书类型

    /**
     * Returns the stored list itself, not a copy, as do the three reslist getters.
     */
    public List<Reslist> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<Reslist> filelist) {
        this.filelist = filelist;
    }

    public int getZbtype() {
        return zbtype;
    }

    public void setZbtype(int zbtype) {
        this.zbtype = zbtype;
    }

    public boolean isHaszb() {
        return Haszb;
    }

    public void setHaszb(boolean haszb) {
        Haszb = haszb;
    }

    public List<Reslist> getReslist1() {
        return reslist1;
    }

    public void setReslist1(List<Reslist> reslist1) {
        this.reslist1 = reslist1;
    }

    public List<Reslist> getReslist2() {
        return reslist2;
    }

    public void setReslist2(List<Reslist> reslist2) {
        this.reslist2 = reslist2;
    }

    public List<Reslist> getReslist3() {
        return reslist3;
    }

    public void setReslist3(List<Reslist> reslist3) {
        this.reslist3 = reslist3;
    }

    public String getRecordDateStr() {
        return RecordDateStr;
    }

    public void setRecordDateStr(String recordDateStr) {
        RecordDateStr = recordDateStr;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    public String getWind() {
        return Wind;
    }

    public void setWind(String wind) {
        Wind = wind;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getRegistrant() {
        return Registrant;
    }

    public void setRegistrant(String registrant) {
        Registrant = registrant;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    public int getAttendance() {
        return Attendance;
    }

    public void setAttendance(int attendance) {
        Attendance = attendance;
    }

    public String getCoilArea() {
        return CoilArea;
    }

    public void setCoilArea(String coilArea) {
        CoilArea = coilArea;
    }

    public String getCoatingArea() {
        return CoatingArea;
    }

    public void setCoatingArea(String coatingArea) {
        CoatingArea = coatingArea;
    }

    public String getOtherArea() {
        return OtherArea;
    }

    public void setOtherArea(String otherArea) {
        OtherArea = otherArea;
    }

    public String getMaterial() {
        return Material;
    }

    public void setMaterial(String material) {
        Material = material;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getTool() {
        return Tool;
    }

    public void setTool(String tool) {
        Tool = tool;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    /**
     * Joins every field in declaration order on one line. Strings sit in single quotes, so a null
     * Weather prints as Weather='null'. Lists print through their own toString, where each Reslist
     * shows only its class name and hash because Reslist does not override toString.
     */
    @Override
    public String toString() {
        return "ConstructionLog{" +
                "Id='" + Id + '\'' +
                ", ProjectId='" + ProjectId + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                ", Weather='" + Weather + '\'' +
                ", Wind='" + Wind + '\'' +
                ", Summary='" + Summary + '\'' +
                ", Registrant='" + Registrant + '\'' +
                ", RecordDate='" + RecordDate + '\'' +
                ", RecordDateStr='" + RecordDateStr + '\'' +
                ", Attendance=" + Attendance +
                ", CoilArea='" + CoilArea + '\'' +
                ", CoatingArea='" + CoatingArea + '\'' +
                ", OtherArea='" + OtherArea + '\'' +
                ", Material='" + Material + '\'' +
                ", Position='" + Position + '\'' +
                ", Tool='" + Tool + '\'' +
                ", Temperature='" + Temperature + '\'' +
                ", Progress=" + Progress +
                ", reslist1=" + reslist1 +
                ", reslist2=" + reslist2 +
                ", reslist3=" + reslist3 +
                ", filelist=" + filelist +
                ", Haszb=" + Haszb +
                ", zbtype=" + zbtype +
                '}';
    }

    /**
     * Holds a positionId and positionName pair; it is a separate type from the String field
     * Position, which keeps the log's position as plain text.
     */
    public static class Position implements Serializable {
        private String positionId;
        private String positionName;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }
    }

    /**
     * The entry type of every list in ConstructionLog; it must stay Serializable because those
     * lists are written along with the log.
     */
    public static class Reslist implements Serializable {
        private String ImgURL;
        /**
         * When Gson writes JSON it uses only the primary name fileurl; getFileURL and setFileURL
         * wrap this field despite the different capitals.
         */
        @SerializedName(alternate = {"FileURL"}, value = "fileurl")// 同时接受 fileurl 和 FileURL 字段
        private String fileurl;
        /**
         * Declared String, unlike the int Type fields in the other beans, so compare it as text.
         */
        @SerializedName(alternate = {"Type"}, value = "type")// 同时接受 type 和 Type 字段
        private String type;

        public String getImgURL() {
            return ImgURL;
        }

        public void setImgURL(String imgURL) {
            ImgURL = imgURL;
        }

        public String getFileURL() {
            return fileurl;
        }

        public void setFileURL(String fileurl) {
            this.fileurl = fileurl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
