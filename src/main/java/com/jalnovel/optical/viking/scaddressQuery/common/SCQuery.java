package com.jalnovel.optical.viking.scaddressQuery.common;

/** The answer of one supervisory-channel device command: the raw hex reply and its status. */
public class SCQuery {
    private final String aid;
    private final String repeaterAddress;
    private final String direction;
    private final String rawHex;
    private final String status;

    public SCQuery(String anAid, String aRepeaterAddress, String aDirection, String aRawHex, String aStatus) {
        aid = anAid;
        repeaterAddress = aRepeaterAddress;
        direction = aDirection;
        rawHex = aRawHex;
        status = aStatus;
    }

    public String getAid() {
        return aid;
    }

    public String getRepeaterAddress() {
        return repeaterAddress;
    }

    public String getDirection() {
        return direction;
    }

    /** The reply as hex digits (24 digits for a response-amplitude query), or null. */
    public String getRawHex() {
        return rawHex;
    }

    /** OK, Sent or Timeout. */
    public String getStatus() {
        return status;
    }
}
