package com.sellara.optical.viking.otdr.common;

/**
 * One FTT (fiber trouble threshold) entry of an OTDR facility: AID (FTT-shelf-slot-port-index),
 * start and end distance, event label, loss value, and the password an edit needs.
 */
public class OtdrFTTData {

    private String aid;
    private String startDistance;
    private String endDistance;
    private String eventLabel;
    private String eventLoss;
    private String password;

    public OtdrFTTData(String aid, String startDistance, String endDistance, String eventLabel,
                       String eventLoss) {
        this.aid = aid;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
        this.eventLabel = eventLabel;
        this.eventLoss = eventLoss;
    }

    public String getAid() {
        return aid;
    }

    /** The FTT AID is its key. */
    public String getKey() {
        return aid;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public String getEndDistance() {
        return endDistance;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getEventLoss() {
        return eventLoss;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
