/*
 * Holds the provisioning attributes of one group SNC, identified by its aid, which also serves as
 * the key from getKey and as the only basis of equals and hashCode. Most fields are plain values
 * written and read through matching setters and getters, with no checks between them. A few
 * setters parse raw text instead. The associated-SNC list is split from an '&'-joined string.
 * Endpoint type and status are both derived from one underscore-separated state string.
 * Route-exclusive and primary state are converted to enums through their fromString methods.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes a Group SNC
 *
 */
public class GroupSNC implements DataI {
    private String    groupSNCAid;

    /**
     * Starts as an empty list, so getAssociatedSNCAIDs returns null only if
     * setAssociatedSNCs(List) was given null.
     */
    private List<String> associatedSNCs;

    private String      route;
    private RouteExclusive routeExclusive;
    private String     label;
    /**
     * Integer form of the maximum admin weight, 0 until set; it is separate from the string field
     * maxAdminWeight, and neither setter updates the other.
     */
    private int maxAdminWt = 0;
    private double        minFreq;
    private double        maxFreq;
    /**
     * These start at -1, while minFreq and maxFreq start at 0.0; the two pairs are separate fields
     * with separate setters.
     */
    private double dbMinFreq = -1;
    private double dBMaxFreq = -1;
    private VikingId    lep;
    private VikingId    rmlep;
    private String   rmtNode;
    private Priority    priority;
    private ProtectionType prtt;
    private PrimaryState  primaryState;
    private String secondaryState;
    private String sncgEPType;
    private String sncgEPStatus;
    private String changeType;

    private String     nvRoutingList;
    private GroupSNCType sncgType;
    private String       sncgpLineType;
    private String       sncgpPeer;
    private String       sncgpOrigin;
    private GroupSNCReversion sncgReversion;
    private String            sncgTimeToRevert;
    private String            sncgProtectionClass;
    private String       ccmode;
    private String       mrccmode;
    private String       retuneConstraints;

    private String            sncgBackOffPeriod;
    private GroupSNCARD  sncgARD;

    private String  maxAdminWeight;
    private String  contig;
    private String  homeDTLAct;
    private String  homeDTLAvail;
    private String  maxSNCSpacing;
    private String  meshRestore;
    private String  rhpCapability;

    /**
     * Only the aid is set here, and no setter exists for it. Every other field keeps its default
     * (null, 0, 0.0 or -1) until its setter runs.
     */
    public GroupSNC(String groupSNCAid) {
        this.groupSNCAid = groupSNCAid;
        this.associatedSNCs = new ArrayList<String>();
    }

    public final String getAid() {
        return groupSNCAid;
    }

    /**
     * Returns the aid, so the key and equality rest on the same value.
     */
    @Override
    public String getKey() {
        return getAid();
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it by the caller are
     * seen by this object.
     */
    public final List<String> getAssociatedSNCAIDs() {
        return this.associatedSNCs;
    }

    /**
     * Two instances are equal when their aids are equal or both null; every other field is
     * ignored, so same-aid instances with different routes or states compare equal. The instanceof
     * test also lets a subclass instance match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof GroupSNC)) {
            return false;
        }
        final GroupSNC other = (GroupSNC) obj;
        if (groupSNCAid == null) {
            if (other.groupSNCAid != null) {
                return false;
            }
        } else if (!groupSNCAid.equals(other.groupSNCAid)) {
            return false;
        }
        return true;
    }

    /**
     * Uses only the aid, in step with equals: a null aid gives 31, otherwise 31 plus the string's
     * hash code.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((groupSNCAid == null) ? 0 : groupSNCAid.hashCode());
        return result;
    }

    public final String getRoute() {
        return route;
    }

    public final RouteExclusive getRouteExclusive() {
        return routeExclusive;
    }

    public final String getLabel() {
        return label;
    }

    public final double getDbMinFreq() {
        return dbMinFreq;
    }

    public final double getdBMaxFreq() {
        return dBMaxFreq;
    }

    /**
     * Replaces the current list rather than adding to it. Only '&'-separated pieces that contain
     * "SNC" anywhere are kept, so "SNC-1&X-2&SNC-3" yields [SNC-1, SNC-3]. An empty string yields
     * an empty list, and null throws NullPointerException at split.
     */
    public final void setAssociatedSNCs(String sncsList) {

        List<String> aidList = new ArrayList<String>();

        String[] arr = sncsList.split("&");

        for(String eachSNC : arr) {
            if(eachSNC.contains("SNC")) {
                aidList.add(eachSNC);
            }
        }

        this.associatedSNCs = aidList;
    }

    /**
     * Stores the given list reference with no filtering or copy.
     */
    public final void setAssociatedSNCs(List<String> sncsList) {

        this.associatedSNCs = sncsList;
    }

    public final void setRoute(String route) {
        this.route = route;
    }

    /**
     * Unlike setRoute, this converts its text to an enum, so getRouteExclusive returns a
     * RouteExclusive rather than the string passed in.
     */
    public final void setRouteExclusive(String routeFlag) {
        this.routeExclusive = RouteExclusive.fromString(routeFlag);
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setDbMinFreq(double minFreq) {
        this.dbMinFreq = minFreq;
    }

    public final void setdBMaxFreq(double maxFreq) {
        this.dBMaxFreq = maxFreq;
    }

    public final String getRmtNode() {
        return rmtNode;
    }

    public final void setRmtNode(String node) {
        this.rmtNode = node;
    }

    public final Priority getPriority() {
        return priority;
    }

    public final ProtectionType getPrtt() {
        return prtt;
    }

    public final void setPriority(Priority priorityName) {
        this.priority = priorityName;
    }

    public final void setPrtt(ProtectionType prtt) {
        this.prtt = prtt;
    }

    public String getCCmode() {
        return this.ccmode;
    }

    public void setCCmode(String mode) {
        this.ccmode = mode;
    }

    public String getMRCCmode() {
        return this.mrccmode;
    }

    public void setMRCCmode(String mode) {
        this.mrccmode = mode;
    }

    public String getRetuneConstraints() {
        return this.retuneConstraints;
    }

    public void setRetuneConstraints(String constraints) {
        this.retuneConstraints = constraints;
    }

    public final int getMaxAdminWt() {
        return this.maxAdminWt;
    }

    public final double getMinFreq() {
        return this.minFreq;
    }

    public final double getMaxFreq() {
        return this.maxFreq;
    }

    public final void setMaxAdminWt(int maxAdminWt) {
        this.maxAdminWt = maxAdminWt;
    }

    public final void setMinFreq(double minFrequency) {
        this.minFreq = minFrequency;
    }

    public final void setMaxFreq(double maxFrequency) {
        this.maxFreq = maxFrequency;
    }

    public PrimaryState getPrimaryState() {
        return primaryState;
    }

    /**
     * Accepts text but stores the result of PrimaryState.fromString, so getPrimaryState returns an
     * enum.
     */
    public void setPrimaryState(String primaryState) {
        this.primaryState = PrimaryState.fromString(primaryState);
    }

    public String getSecondaryState() {
        return secondaryState;
    }

    public void setSecondaryState(String secondaryState) {
        this.secondaryState = secondaryState;
    }

    public String getSNCGEPType() {
        return sncgEPType;
    }

    /**
     * Takes the part before the first underscore. A part starting with ORIG becomes "Originating",
     * one starting with TERM becomes "Terminating", and any other part is kept unchanged. For
     * example, "ORIG_SETUP_PENDING" gives "Originating". Null or empty input stores an empty
     * string.
     */
    public void setSNCGEPType(String SNCGEPSTATE) {
        String val = "";
        if(SNCGEPSTATE!=null && !SNCGEPSTATE.isEmpty()){
            val = SNCGEPSTATE.split("_")[0];
            if(val.startsWith("ORIG"))
                val = "Originating";
            if(val.startsWith("TERM"))
                val = "Terminating";
        }
        this.sncgEPType = val;
    }

    public String getSNCGEPStatus() {
        return sncgEPStatus;
    }

    /**
     * Reads the same combined state string as setSNCGEPType but keeps what follows the type part;
     * null or empty input stores an empty string.
     */
    public void setSNCGEPStatus(String SNCGEPSTATE) {
        String val = "";
        if(SNCGEPSTATE!=null && !SNCGEPSTATE.isEmpty()){
            // One part is used whole, two parts give the second, and three give the second and
            // third rejoined with '_'; four or more leave val empty. So "ORIG_SETUP_PENDING"
            // becomes "Setup_pending" after the final step, and "ACTIVE" becomes "Active". Split
            // drops trailing empty parts, so "ORIG_" counts as one part.
            String[] arr = SNCGEPSTATE.split("_");
            if(arr.length==1)
                val = arr[0];
            else if(arr.length==2){
                val = arr[1];
            }
            else if(arr.length==3)
                val = arr[1] + String.valueOf('_')+arr[2];
        }
        // Keep the first letter as is and lower-case the rest
        this.sncgEPStatus = val.isEmpty() ? val : val.substring(0,1) + val.substring(1).toLowerCase();
    }

    public String getNvRoutingList() {
        return nvRoutingList;
    }

    public void setNvRoutingList(String nvRoutingList) {
        this.nvRoutingList = nvRoutingList;
    }

    public GroupSNCType getSncgType() {
        return sncgType;
    }

    public void setSncgType(GroupSNCType sncgType) {
        this.sncgType = sncgType;
    }

    public String getSncgpLineType() {
        return sncgpLineType;
    }

    public void setSncgpLineType(String sncgpLineType) {
        this.sncgpLineType = sncgpLineType;
    }

    public String getSncgpPeer() {
        return sncgpPeer;
    }

    public void setSncgpPeer(String sncgpPeer) {
        this.sncgpPeer = sncgpPeer;
    }

    public String getSncgpOrigin() {
        return sncgpOrigin;
    }

    public void setSncgpOrigin(String sncgpOrigin) {
        this.sncgpOrigin = sncgpOrigin;
    }

    public GroupSNCReversion getSncgReversion() {
        return sncgReversion;
    }

    public void setSncgReversion(GroupSNCReversion sncgReversion) {
        this.sncgReversion = sncgReversion;
    }

    public String getSncgTimeToRevert() {
        return sncgTimeToRevert;
    }

    public void setSncgTimeToRevert(String sncgTimeToRevert) {
        this.sncgTimeToRevert = sncgTimeToRevert;
    }

    public String getSncgProtectionClass() {
        return sncgProtectionClass;
    }

    public void setSncgProtectionClass(String sncgProtectionClass) {
        this.sncgProtectionClass = sncgProtectionClass;
    }

    public String getSncgBackOffPeriod() {
        return sncgBackOffPeriod;
    }

    public void setSncgBackOffPeriod(String sncgBackOffPeriod) {
        this.sncgBackOffPeriod = sncgBackOffPeriod;
    }

    public GroupSNCARD getSncgARD() {
        return sncgARD;
    }

    public void setSncgARD(GroupSNCARD sncgARD) {
        this.sncgARD = sncgARD;
    }

    public String getMaxAdminWeight() {
        return maxAdminWeight;
    }

    public void setMaxAdminWeight(String maxAdminWeight) {
        this.maxAdminWeight = maxAdminWeight;
    }

    public String getContig() {
        return contig;
    }

    public void setContig(String contig) {
        this.contig = contig;
    }

    public String getHomeDTLAct() {
        return homeDTLAct;
    }

    public void setHomeDTLAct(String homeDTLAct) {
        this.homeDTLAct = homeDTLAct;
    }

    public String getHomeDTLAvail() {
        return homeDTLAvail;
    }

    public void setHomeDTLAvail(String homeDTLAvail) {
        this.homeDTLAvail = homeDTLAvail;
    }

    public String getMaxSNCSpacing() {
        return maxSNCSpacing;
    }

    public void setMaxSNCSpacing(String maxSNCSpacing) {
        this.maxSNCSpacing = maxSNCSpacing;
    }

    public String getMeshRestore() {
        return meshRestore;
    }

    public void setMeshRestore(String meshRestore) {
        this.meshRestore = meshRestore;
    }

    public String getRhpCapability() {
        return rhpCapability;
    }

    public void setRhpCapability(String rhpCapability) {
        this.rhpCapability = rhpCapability;
    }

}
