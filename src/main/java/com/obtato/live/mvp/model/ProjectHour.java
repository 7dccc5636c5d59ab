/*
 * One work-hours record. Hour and CreateTime arrive as strings, so any arithmetic or date handling
 * needs parsing first.
 */
package com.obtato.live.mvp.model;

/**
 * Hours a worker worked on a project.
 */
public class ProjectHour {
    private String Id;
    private String Name;
    private String Hour;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getHour() {
        return Hour;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
