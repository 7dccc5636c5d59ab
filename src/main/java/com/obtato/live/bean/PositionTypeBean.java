package com.obtato.live.bean;

import java.io.Serializable;

/**
 * A position picked for a project, with the period it is needed. Returned to the caller as a
 * Serializable list in the result Intent.
 */
public class PositionTypeBean implements Serializable {
    private String PositionId;
    private String PositionName;
    private String StartTime;
    private String EndTime;

    public void setPositionId(String positionId) {
        PositionId = positionId;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
