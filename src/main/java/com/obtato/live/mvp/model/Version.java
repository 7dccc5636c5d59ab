/*
 * Holds a version record made of strings, int codes, a boolean and a Date, with getters and
 * setters that only store and return values, and a toString that renders all eleven fields on one
 * line. The @Deprecated mark makes compilers warn wherever the class is used.
 */
package com.obtato.live.mvp.model;

import java.util.Date;

@Deprecated
public class Version {

    private String Name;
    private int Type;
    private int Target;
    private String Version;
    private String Sketch;
    /**
     * The getter hands back this same Date object, so a caller that mutates it changes the value
     * stored here.
     */
    private Date CreateTime;
    private String UpdateUrl;
    /**
     * NeadCompulsive is an int and IsCompulsive is a boolean, and they are set independently;
     * neither setter updates the other.
     */
    private int NeadCompulsive;
    private boolean IsCompulsive;
    private String ForPre;
    private String UniqueCode;

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public void setTarget(int Target) {
        this.Target = Target;
    }

    public int getTarget() {
        return Target;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getVersion() {
        return Version;
    }

    public void setSketch(String Sketch) {
        this.Sketch = Sketch;
    }

    public String getSketch() {
        return Sketch;
    }

    public void setCreateTime(Date CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setUpdateUrl(String UpdateUrl) {
        this.UpdateUrl = UpdateUrl;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public void setNeadCompulsive(int NeadCompulsive) {
        this.NeadCompulsive = NeadCompulsive;
    }

    public int getNeadCompulsive() {
        return NeadCompulsive;
    }

    public void setIsCompulsive(boolean IsCompulsive) {
        this.IsCompulsive = IsCompulsive;
    }

    /**
     * Named with get rather than is, so bean introspection derives the property name isCompulsive
     * from this getter.
     */
    public boolean getIsCompulsive() {
        return IsCompulsive;
    }

    public void setForPre(String ForPre) {
        this.ForPre = ForPre;
    }

    public String getForPre() {
        return ForPre;
    }

    public void setUniqueCode(String UniqueCode) {
        this.UniqueCode = UniqueCode;
    }

    public String getUniqueCode() {
        return UniqueCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the ints, the boolean and the Date are
        // not, so a null Name prints as Name='null' and a Type of 2 prints as Type=2.
        return "Version{" +
                "Name='" + Name + '\'' +
                ", Type=" + Type +
                ", Target=" + Target +
                ", Version='" + Version + '\'' +
                ", Sketch='" + Sketch + '\'' +
                ", CreateTime=" + CreateTime +
                ", UpdateUrl='" + UpdateUrl + '\'' +
                ", NeadCompulsive=" + NeadCompulsive +
                ", IsCompulsive=" + IsCompulsive +
                ", ForPre='" + ForPre + '\'' +
                ", UniqueCode='" + UniqueCode + '\'' +
                '}';
    }
}
