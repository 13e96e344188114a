package com.sellara.optical.viking.connections.vcp.common;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * One virtual connection point (VCP) of a shelf, as RTRV-VCP gives it and ED-VCP edits it: its
 * AID (VCP-shelf-id), GEP flag and name, label, bit rate and rate.
 */
public class VCPApplicationData {

    /** The AID of a VCP: VCP-shelf-id. */
    public static class VCPAid {
        private final int shelfNumber;
        private final int vcpID;

        public VCPAid(int aShelf, int aVcpId) {
            shelfNumber = aShelf;
            vcpID = aVcpId;
        }

        /** @return the AID parsed from "VCP-shelf-id", e.g. VCP-2-5 */
        public static VCPAid parse(String anAid) {
            String[] parts = anAid.split("-");
            return new VCPAid(Integer.parseInt(parts[parts.length - 2]), Integer.parseInt(parts[parts.length - 1]));
        }

        public int getShelfNumber() {
            return shelfNumber;
        }

        public int getVcpID() {
            return vcpID;
        }

        public String toString() {
            return "VCP-" + shelfNumber + "-" + vcpID;
        }
    }

    private VCPAid aid;
    private String gep;
    private String gepName;
    private String label;
    private String bitRate;
    private String rate;

    public VCPApplicationData(VCPAid anAid) {
        aid = anAid;
    }

    /** @return the VCP of one line of an RTRV-VCP reply */
    public static VCPApplicationData fromLine(TL1Line aLine) {
        VCPApplicationData data = new VCPApplicationData(VCPAid.parse(aLine.getAID()));
        data.gep = aLine.getNamedItemValue("GEP");
        data.gepName = aLine.getNamedItemValue("GEPNAME");
        data.label = aLine.getNamedItemValue("LABEL");
        data.bitRate = aLine.getNamedItemValue("BITRATE");
        data.rate = aLine.getNamedItemValue("RATE");
        return data;
    }

    public VCPAid getAID() {
        return aid;
    }

    /** @return YES or NO, or null when not known */
    public String getGep() {
        return gep;
    }

    public void setGep(String aGep) {
        gep = aGep;
    }

    public String getGepName() {
        return gepName;
    }

    public void setGepName(String aName) {
        gepName = aName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String aLabel) {
        label = aLabel;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String aBitRate) {
        bitRate = aBitRate;
    }

    /** @return the connection rate the VCP carries (e.g. ODU2), or null when any */
    public String getRate() {
        return rate;
    }
}
