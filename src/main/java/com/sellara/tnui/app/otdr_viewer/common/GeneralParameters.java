/*
 * Carries the values SorReader takes from a file's general parameters block, fixed at construction
 * and returned unchanged by the getters. The reader passes over the cable id, fiber id, cable code
 * and build condition, so those are not kept here.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The general parameters block (GenParams) of a SOR file: language, cable and fiber, wavelength,
 * locations, user offset, operator and comment.
 */
public class GeneralParameters {

    /**
     * Two ASCII characters from the file, with surrounding spaces trimmed.
     */
    private final String languageCode;
    /**
     * SorReader builds this as "G." followed by the number read from the file, so 652 gives
     * "G.652". Issue 1 files do not carry it, and for them it is an empty string.
     */
    private final String fiberType;
    private final int nominalWavelength;
    private final String originatingLocation;
    private final String terminatingLocation;
    private final int userOffset;
    /**
     * Zero for issue 1 files, where SorReader reads only userOffset.
     */
    private final int userOffsetDistance;
    private final String operator;
    private final String comment;

    public GeneralParameters(String languageCode, String fiberType, int nominalWavelength,
                             String originatingLocation, String terminatingLocation, int userOffset,
                             int userOffsetDistance, String operator, String comment) {
        this.languageCode = languageCode;
        this.fiberType = fiberType;
        this.nominalWavelength = nominalWavelength;
        this.originatingLocation = originatingLocation;
        this.terminatingLocation = terminatingLocation;
        this.userOffset = userOffset;
        this.userOffsetDistance = userOffsetDistance;
        this.operator = operator;
        this.comment = comment;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /** The fiber type, e.g. "G.652" */
    public String getFiberType() {
        return fiberType;
    }

    /** The nominal wavelength in nm */
    public int getNominalWavelength() {
        return nominalWavelength;
    }

    public String getOriginatingLocation() {
        return originatingLocation;
    }

    public String getTerminatingLocation() {
        return terminatingLocation;
    }

    public int getUserOffset() {
        return userOffset;
    }

    public int getUserOffsetDistance() {
        return userOffsetDistance;
    }

    public String getOperator() {
        return operator;
    }

    public String getComment() {
        return comment;
    }
}
