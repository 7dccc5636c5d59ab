/*
 * Holds one recommendation log entry as plain strings, with only getters and setters and no
 * checks. Score is text, so ranking or summing entries requires parsing it first. CreateTime and
 * CreateTimeStr are separate values, and neither setter keeps the other in step.
 */
package com.obtato.live.mvp.model;

/**
 * Unlike the project models beside it, this class is not Serializable, so its instances cannot go
 * through Java serialization as they are.
 */
public class RecommenderLog {

    private String Id;
    private String UserId;
    private String UserName;
    private String Phone;
    private String Score;
    private String CreateTime;
    private String CreateTimeStr;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTimeStr() {
        return CreateTimeStr;
    }

    public void setCreateTimeStr(String CreateTimeStr) {
        this.CreateTimeStr = CreateTimeStr;
    }
}
