/*
 * Carries one recruitment listing with its enrollment state, mixing int codes and display strings,
 * and a list of worker entries typed from RecruitMakeBean. There is no logic: each accessor reads
 * or writes one field directly. Code strings such as FlagStr are stored beside their int
 * counterparts rather than derived from them. Because the class is Serializable, a populated
 * instance can go through Java serialization, provided any elements in Workers are Serializable
 * themselves.
 */
package com.obtato.live.mvp.model;

import com.obtato.live.bean.RecruitMakeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 登记招聘信息
 */
public class RecruitMake implements Serializable {

    /**
     * Every int field starts at 0, and an unset value cannot be told apart from a real 0, so a
     * zero Id or EnrollId may mean the value was never supplied.
     */
    private int Id;
    private int Flag;
    private int Type;
    private String Name;
    private String MainPicture;
    private String CategoryName;
    private String PositionName;
    private int Area;
    /**
     * StartDate is kept as text, with no parsing or format check here.
     */
    private String StartDate;
    /**
     * Number and EnrollNumber are separate counts, and nothing here keeps EnrollNumber at or below
     * Number, so a caller computing remaining places (for example 10 minus 7 giving 3) should
     * guard against a negative result.
     */
    private int Number;
    private int EnrollNumber;
    private String Address;
    private String TypeName;
    private String FlagStr;
    private int UserEvaluate;
    private int ProjectEnrollFlag;
    private String ProjectEnrollFlagStr;
    private int EnrollId;//报名id
    private int SettlementMode;
    private int SmailType;
    private int   EnrollType;
    private int ProjectTypeId;
    private int EnrollUserId;
    private int LogType;

    public int getLogType() {
        return LogType;
    }

    public void setLogType(int logType) {
        LogType = logType;
    }

    public int getProjectTypeId() {
        return ProjectTypeId;
    }

    public void setProjectTypeId(int projectTypeId) {
        ProjectTypeId = projectTypeId;
    }

    public int getEnrollUserId() {
        return EnrollUserId;
    }

    public void setEnrollUserId(int enrollUserId) {
        EnrollUserId = enrollUserId;
    }

    public int getEnrollType() {
        return EnrollType;
    }

    public void setEnrollType(int enrollType) {
        EnrollType = enrollType;
    }

    public int getSmailType() {
        return SmailType;
    }

    public void setSmailType(int smailType) {
        SmailType = smailType;
    }

    public int getSettlementMode() {
        return SettlementMode;
    }

    public void setSettlementMode(int settlementMode) {
        SettlementMode = settlementMode;
    }

    /**
     * FlagStr is an independent string that setFlag does not touch, so both must be set together
     * when the status changes.
     */
    public String getFlagStr() {
        return FlagStr;
    }

    public void setFlagStr(String flagStr) {
        FlagStr = flagStr;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * The accessor names use a lowercase id, getEnrollid and setEnrollid, unlike the field
     * EnrollId, so Java bean introspection reports the property as enrollid.
     */
    public int getEnrollid() {
        return EnrollId;
    }

    public void setEnrollid(int enrollId) {
        this.EnrollId = enrollId;
    }

    public String getProjectEnrollFlagStr() {
        return ProjectEnrollFlagStr;
    }

    public void setProjectEnrollFlagStr(String projectEnrollFlagStr) {
        ProjectEnrollFlagStr = projectEnrollFlagStr;
    }

    public int getUserEvaluate() {
        return UserEvaluate;
    }

    public void setUserEvaluate(int userEvaluate) {
        UserEvaluate = userEvaluate;
    }

    public int getProjectEnrollFlag() {
        return ProjectEnrollFlag;
    }

    public void setProjectEnrollFlag(int projectEnrollFlag) {
        ProjectEnrollFlag = projectEnrollFlag;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMainPicture() {
        return MainPicture;
    }

    public void setMainPicture(String MainPicture) {
        this.MainPicture = MainPicture;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public int getArea() {
        return Area;
    }

    public void setArea(int Area) {
        this.Area = Area;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getEnrollNumber() {
        return EnrollNumber;
    }

    public void setEnrollNumber(int EnrollNumber) {
        this.EnrollNumber = EnrollNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference are seen by
     * this object; it is null until assigned.
     */
    public List<RecruitMakeBean.InfoBean.WorkersBean> getWorkers() {
        return Workers;
    }

    public void setWorkers(List<RecruitMakeBean.InfoBean.WorkersBean> Workers) {
        this.Workers = Workers;
    }

    /**
     * The elements are RecruitMakeBean.InfoBean.WorkersBean, a separate class from the nested
     * WorkersBean below, so instances of the nested class cannot be added to this list.
     */
    private List<RecruitMakeBean.InfoBean.WorkersBean> Workers;

    /**
     * Worker entry pairing an int id with an image string; it does not implement Serializable.
     */
    public static class WorkersBean {

        private int Id;
        private String Image;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }
    }
}
