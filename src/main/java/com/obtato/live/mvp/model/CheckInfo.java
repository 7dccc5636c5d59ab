/*
 * Holds one site inspection: header fields for type, department, checker, date and result, plus
 * Reslist with one entry per inspected position. Both classes are Serializable so a whole
 * inspection can be passed between screens in one piece, and each finding reuses
 * ConstructionLog.Reslist for its attached files.
 */
package com.obtato.live.mvp.model;

import com.obtato.live.bean.ConstructionLog;

import java.io.Serializable;
import java.util.List;

/**
 * A site inspection: its header and, in Reslist, one finding per position with its photos.
 */
public class CheckInfo implements Serializable {
    private String Id;
    private String TypeStr;
    private String Dept;
    private String Checker;
    private String InspectionDateStr;
    private String CheckResultName;
    private List<Reslist> Reslist;

    public String getId() {
        return Id;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public String getDept() {
        return Dept;
    }

    public String getChecker() {
        return Checker;
    }

    public String getInspectionDateStr() {
        return InspectionDateStr;
    }

    public String getCheckResultName() {
        return CheckResultName;
    }

    public List<Reslist> getReslist() {
        return Reslist;
    }

    /**
     * One finding per position. Its Filelist elements are ConstructionLog.Reslist, so they must be
     * Serializable as well, or Java serialization of this object fails at runtime.
     */
    public static class Reslist implements Serializable {
        private String Position;
        private String Content;
        private String Proposal;
        private String Result;
        private List<ConstructionLog.Reslist> Filelist;

        public String getPosition() {
            return Position;
        }

        public String getContent() {
            return Content;
        }

        public String getProposal() {
            return Proposal;
        }

        public String getResult() {
            return Result;
        }

        public List<ConstructionLog.Reslist> getFilelist() {
            return Filelist;
        }
    }
}
