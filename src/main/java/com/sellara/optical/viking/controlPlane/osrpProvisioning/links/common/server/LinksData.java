package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants.OSRPLinkComponentDetails;

/**
 * One OSRP link as the network element reports it (a line of RTRV-OSRP-LINK or of the remote
 * links retrieval): its AID (e.g. OSRPLINK-1-3) and its name=value parameters, kept in the link's
 * row map under their TL1 names. Two links are equal when their AIDs, originating nodes and link
 * IDs at that node are (the remote links of an OSRP instance share one AID, as remote nodes do). It
 * also serves as the change notice of the links model (see {@link #getChangeType()}).
 */
public class LinksData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aid;

    /** The link's parameters by TL1 name. */
    private final Map<String, String> linkRow = new LinkedHashMap<String, String>();

    /** Name of the node the link starts at; empty for the local node. */
    private String origNodeName = "";

    /** Link ID at the originating end, when the caller sets it (local links take it from the AID). */
    private String origLinkId;

    /** Base link ID of the far end, when a caller has worked it out. */
    private String termBaseLnkId;

    /** ADD, EDIT, DELETE ... when the object describes a change of the model. */
    private String changeType;

    public LinksData() {
    }

    public LinksData(String aAid, Map<String, String> aRow) {
        aid = aAid;
        if (aRow != null) {
            linkRow.putAll(aRow);
        }
        String origNode = linkRow.get("ORIGNODENAME");
        if (origNode != null) {
            origNodeName = origNode;
        }
    }

    /** The value of a parameter, "" when the NE did not report it. */
    private String value(String aName) {
        String value = linkRow.get(aName);
        return value != null ? value : "";
    }

    /** The AID field at the given index (OSRPLINK-shelf-id), "" when missing. */
    private String aidField(int aIndex) {
        if (aid == null) {
            return "";
        }
        String[] fields = aid.split("-");
        return fields.length > aIndex ? fields[aIndex] : "";
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aAid) {
        aid = aAid;
    }

    /** The key of the link in the models: its AID. */
    public String getKey() {
        return aid;
    }

    /** The link ID: the last field of the AID. */
    public String getId() {
        return aidField(2);
    }

    /** The shelf number: the second field of the AID. */
    public String getShelfValue() {
        return aidField(1);
    }

    /** All the link's parameters by TL1 name (the OTN ones among them). */
    public Map<String, String> getLinkRow() {
        return linkRow;
    }

    /** Takes over the parameters of a newer report of the same link. */
    public void modLinkData(LinksData aNewer) {
        if (aNewer == null || aNewer == this) {
            return;
        }
        linkRow.clear();
        linkRow.putAll(aNewer.linkRow);
        origNodeName = aNewer.origNodeName;
        if (aNewer.origLinkId != null) {
            origLinkId = aNewer.origLinkId;
        }
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangetype(String aChangeType) {
        changeType = aChangeType;
    }

    public String getOrigNodeName() {
        return origNodeName;
    }

    public void setOrigNodeName(String aName) {
        origNodeName = aName != null ? aName : "";
    }

    /** The link ID at this end: as set, else ORIGLINKID, else the ID of the AID. */
    public String getOrigLinkId() {
        if (origLinkId != null) {
            return origLinkId;
        }
        String reported = linkRow.get("ORIGLINKID");
        return reported != null ? reported : getId();
    }

    public void setOrigLinkId(String aId) {
        origLinkId = aId;
    }

    public String getRemoteNodeName() {
        return value("RMTNODENAME");
    }

    public String getRemoteLinkId() {
        return value("RMTLINKID");
    }

    /** Base link ID of the far end when the far end is a virtual link: as set, else as reported. */
    public String getTermBaseLnkId() {
        return termBaseLnkId != null ? termBaseLnkId : value("RMTBASELINKID");
    }

    public void setTermBaseLnkId(String aId) {
        termBaseLnkId = aId;
    }

    public String getHelloState() {
        return value("HELLOSTATE");
    }

    public String getLabel() {
        return value("LABEL");
    }

    /** The label of the link termination point (the LABEL the link is provisioned with). */
    public String getLinkTPLabel() {
        return value("LABEL");
    }

    public String getTermLinkLabel() {
        return value("RMTLABEL");
    }

    public String getAdminWeight() {
        return value("ADMW");
    }

    public String getTermAdminWeight() {
        return value("RMTADMW");
    }

    public String getBundleId() {
        return value("PBIDS");
    }

    public String getTermBundleId() {
        return value("RMTPBIDS");
    }

    public String getAdvLimit() {
        return value("ADVLIMIT");
    }

    /** The OSRP lines of the link as the NE lists them (OSRPLINES). */
    public String getOsrpLines() {
        return value("OSRPLINES");
    }

    /** The OSRP lines of the link for display, one after the other. */
    public String getOsrpLinesValues() {
        return getOsrpLines().replace("&", ", ");
    }

    public String getConstrainFloodEnabled() {
        return value(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getTl1ParameterName());
    }

    public String getIsMaster() {
        return value(OSRPLinkComponentDetails.IS_MASTER.getTl1ParameterName());
    }

    public String getLatencyDiscovery() {
        return value("LATENCYDISCOVERYENABLED");
    }

    public String getMaxDelay() {
        return value(OSRPLinkComponentDetails.MAX_DELAY.getTl1ParameterName());
    }

    public String getTermMaxDelay() {
        return value(OSRPLinkComponentDetails.REMOTE_MAX_DELAY.getTl1ParameterName());
    }

    public String getManualDelay() {
        return value(OSRPLinkComponentDetails.APPLIED_DELAY.getTl1ParameterName());
    }

    public String getTermManualDelay() {
        return value("RMTMANUALDELAY");
    }

    public String getHoldbackSDThreshold() {
        return value(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getTl1ParameterName());
    }

    public String getOOBEnable() {
        return value("OOBENABLE");
    }

    public String getOOBRemoteIP() {
        return value("OOBRMTIP");
    }

    public String getOOBRemoteNodeId() {
        return value("OOBRMTNODEID");
    }

    public String getOOBRemoteUDPPort() {
        return value("OOBRMTUDPPORT");
    }

    public String getOVPNId() {
        return value(OSRPLinkComponentDetails.OVPN_ID.getTl1ParameterName());
    }

    public String getRemoteOVPNId() {
        return value("RMTOVPNID");
    }

    public String getODU0BWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU0.getTl1ParameterName());
    }

    public String getODU1BWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU1.getTl1ParameterName());
    }

    public String getODU2BWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU2.getTl1ParameterName());
    }

    public String getODU2EBWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU2E.getTl1ParameterName());
    }

    public String getODU3BWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU3.getTl1ParameterName());
    }

    public String getODU4BWThreshold() {
        return value(OSRPLinkComponentDetails.BW_TH_ODU4.getTl1ParameterName());
    }

    @Override
    public boolean equals(Object aOther) {
        if (this == aOther) {
            return true;
        }
        if (!(aOther instanceof LinksData)) {
            return false;
        }
        LinksData other = (LinksData) aOther;
        return Objects.equals(aid, other.aid) && origNodeName.equals(other.origNodeName)
                && getOrigLinkId().equals(other.getOrigLinkId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(aid, origNodeName, getOrigLinkId());
    }

    @Override
    public String toString() {
        return aid != null ? aid : "";
    }
}
