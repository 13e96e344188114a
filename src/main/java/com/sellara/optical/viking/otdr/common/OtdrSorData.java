package com.sellara.optical.viking.otdr.common;

import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceTag;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;

/**
 * One SOR file of an OTDR facility: its name, facility AID, trace type and tag. Two entries are
 * equal when they name the same facility, trace type and tag (the key).
 */
public class OtdrSorData {

    private String fileName;
    private String aid;
    private TraceType traceType;
    private TraceTag traceTag;
    private String updatedLastTime;

    public OtdrSorData(String fileName, String aid, TraceType traceType, TraceTag traceTag) {
        this.fileName = fileName;
        this.aid = aid;
        this.traceType = traceType;
        this.traceTag = traceTag;
    }

    /** Copy constructor */
    public OtdrSorData(OtdrSorData other) {
        this(other.fileName, other.aid, other.traceType, other.traceTag);
        this.updatedLastTime = other.updatedLastTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAid() {
        return aid;
    }

    public TraceType getTraceType() {
        return traceType;
    }

    public TraceTag getTraceTag() {
        return traceTag;
    }

    public String getUpdatedLastTime() {
        return updatedLastTime;
    }

    public void setUpdatedLastTime(String updatedLastTime) {
        this.updatedLastTime = updatedLastTime;
    }

    /** The key: AID, trace type and trace tag as displayed, e.g. "OTDRCFG-1-3-8ShortCurrent". */
    public String getKey() {
        return aid + String.valueOf(traceType) + String.valueOf(traceTag);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OtdrSorData && getKey().equals(((OtdrSorData) obj).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return fileName;
    }
}
