/*
 * Holds one row of a construction log list as Serializable data: int ids and areas, start and end
 * times, hours and minutes remaining as text, and warranty flags. Accessors only store and return
 * values with no checks, and toString prints most fields on one line for logging.
 */
package com.obtato.live.bean;

import java.io.Serializable;

/**
 * 施工日志列表bean
 */
public class ConstructionLogList implements Serializable {

    /**
     * An int here, while ConstructionLog keeps Id and ProjectId as strings, so moving a value
     * between the two beans needs a conversion.
     */
    private int Id;//施工日志表Id
    private int ProjectId;//项目ID
    private String ProjectName;//项目名称
    private String Weather;//天气状况
    private String Wind;//风向
    private String Summary;//施工情况总结
    private String Registrant;//登记人
    private String RecordDate;//记录时间
    /**
     * A separate string from RecordDate; neither is derived from the other here, so each must be
     * set on its own.
     */
    private String RecordDateStr;
    /**
     * Defaults to 0, so an unset count reads as zero attendance.
     */
    private int Attendance ;//出勤人数

    /**
     * The areas are ints here, so a 0 means either an area of zero or no value set;
     * ConstructionLog keeps the same areas as strings.
     */
    private int CoilArea;//卷材施工面积
    private int CoatingArea;//涂膜施工面积
    private int OtherArea;//其它施工面积

    /**
     * Start and end times are plain strings; this class stores them as given and does not parse or
     * order them.
     */
    private String EndTime;//结束时间
    private boolean Haszb;// 质保书
    private int zbtype;// 质保书类型

    /**
     * Not computed from StartTime or EndTime here; these two are also the only fields that
     * toString leaves out.
     */
    private String HoursRemaining;
    private String MinutesRemaining;


    /**
     * Material, Position, Tool and Temperature are kept as free text, as in ConstructionLog.
     */
    private String Material;//使用材料
    private String StartTime;//开始时间
    private String Position;//施工部位
    private String Tool;//使用工具
    private String Temperature;//气温
    /**
     * setProgress keeps any int, so no range is enforced on the bar value.
     */
    private int Progress;//进度条

    public String getHoursRemaining() {
        return HoursRemaining;
    }

    public void setHoursRemaining(String hoursRemaining) {
        HoursRemaining = hoursRemaining;
    }

    public String getMinutesRemaining() {
        return MinutesRemaining;
    }

    public void setMinutesRemaining(String minutesRemaining) {
        MinutesRemaining = minutesRemaining;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    public void setProjectId(int ProjectId) {
        this.ProjectId = ProjectId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setWeather(String Weather) {
        this.Weather = Weather;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWind(String Wind) {
        this.Wind = Wind;
    }

    public String getWind() {
        return Wind;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getSummary() {
        return Summary;
    }

    public void setRegistrant(String Registrant) {
        this.Registrant = Registrant;
    }

    public String getRegistrant() {
        return Registrant;
    }

    public String getRecordDateStr() {
        return RecordDateStr;
    }

    public void setRecordDateStr(String recordDateStr) {
        RecordDateStr = recordDateStr;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String RecordDate) {
        this.RecordDate = RecordDate;
    }

    public void setAttendance(int Attendance) {
        this.Attendance = Attendance;
    }

    public int getAttendance() {
        return Attendance;
    }

    public void setCoilArea(int CoilArea) {
        this.CoilArea = CoilArea;
    }

    public int getCoilArea() {
        return CoilArea;
    }

    public void setCoatingArea(int CoatingArea) {
        this.CoatingArea = CoatingArea;
    }

    public int getCoatingArea() {
        return CoatingArea;
    }

    public void setOtherArea(int OtherArea) {
        this.OtherArea = OtherArea;
    }

    public int getOtherArea() {
        return OtherArea;
    }

    /**
     * Stores the string unchanged; an empty or null end time is kept as given.
     */
    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setHaszb(boolean Haszb) {
        this.Haszb = Haszb;
    }

    /**
     * Named getHaszb rather than isHaszb, unlike ConstructionLog; false when never set.
     */
    public boolean getHaszb() {
        return Haszb;
    }

    public void setZbtype(int zbtype) {
        this.zbtype = zbtype;
    }

    public int getZbtype() {
        return zbtype;
    }

    public void setMaterial(String Material) {
        this.Material = Material;
    }

    public String getMaterial() {
        return Material;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public String getPosition() {
        return Position;
    }

    public void setTool(String Tool) {
        this.Tool = Tool;
    }

    public String getTool() {
        return Tool;
    }

    public void setTemperature(String Temperature) {
        this.Temperature = Temperature;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setProgress(int Progress) {
        this.Progress = Progress;
    }

    public int getProgress() {
        return Progress;
    }

    /**
     * Prints the fields on one line with strings in single quotes, so a null Wind shows as
     * Wind='null'; RecordDateStr comes before RecordDate, the reverse of their declaration order.
     */
    @Override
    public String toString() {
        return "ConstructionLogList{" +
                "Id=" + Id +
                ", ProjectId=" + ProjectId +
                ", ProjectName='" + ProjectName + '\'' +
                ", Weather='" + Weather + '\'' +
                ", Wind='" + Wind + '\'' +
                ", Summary='" + Summary + '\'' +
                ", Registrant='" + Registrant + '\'' +
                ", RecordDateStr='" + RecordDateStr + '\'' +
                ", RecordDate='" + RecordDate + '\'' +
                ", Attendance=" + Attendance +
                ", CoilArea=" + CoilArea +
                ", CoatingArea=" + CoatingArea +
                ", OtherArea=" + OtherArea +
                ", EndTime='" + EndTime + '\'' +
                ", Haszb=" + Haszb +
                ", zbtype=" + zbtype +
                ", Material='" + Material + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", Position='" + Position + '\'' +
                ", Tool='" + Tool + '\'' +
                ", Temperature='" + Temperature + '\'' +
                ", Progress=" + Progress +
                '}';
    }
}
