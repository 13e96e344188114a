/*
 * Holds one local node's settings as strings. An instance is built in one of four ways: in full
 * through the 39-argument constructor; through the 22-argument constructor, which passes empty
 * strings for the later settings; empty through the no-arg constructor; or as a copy of another
 * instance, read through that instance's getters. Only some fields have setters, and osrpAid is
 * set only through its setter. A few getters normalise on read and store the result back: a null
 * TCM value becomes "", and dashes in the TODR time and holdback period become colons. equals
 * treats two instances as the same node when osrpAid matches ignoring case and the node name
 * matches exactly, while hashCode uses the name alone; localNodeMap plays no part in either.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import java.util.HashMap;

/**
 * Object containing OSRP Local Node attributes
 */

public class LocalNodesData {

    /**
     * The empty-string initialisers here are what the no-arg constructor leaves in place. Every
     * other constructor overwrites each of these fields with its arguments, nulls included, except
     * osrpAid and localNodeMap.
     */
    private String hoTimer = "";

    private String ipAddr = "";

    private String lowPrioHoFeature = "";

    private String lpHoCtrLineState = "";


    private String oobIPAddress = "";

    private String oobLocalPort = "";

    private String osrpBlockedNodeAdminst = "";

    private String osrpBlockedNodeFeature = "";

    private String osrpBlockedNodeOperst = "";

    private String osrpNodeId = "";

    private String osrpNodeName = "";

    private String osrpNodeType = "";

    private String sncDefaulTCM = "";

    private String lineDefaultTCM = "";

    private String mbbCapability = "";

    private String gepCapability = "";

    private String rhpCapability = "";

    private String rvrtType = "";

    private String timeToRevert = "";

    private String todrTime = "";

    private String todrInterval = "";

    private String todrholdbackEnabled = "";

    private String todrHoldbackPeriod = "";

    /**
     * No constructor sets this; it changes only through setOsrpAid, and it is half of the identity
     * that equals checks.
     */
    private String osrpAid = "";

    private String oTU2BWT = "";

    private String oTU2EBWT = "";

    private String oTU3BWT = "";

    private String oTU3E2BWT = "";

    private String oTU4BWT = "";

    private String sncInhibitPathEvents = "";

    private String bwThMode = "";

    private String fltRelHOTimer = "";

    private String vSyncMismatchAction = "";

    private String forceDelTimer = "";

    private String preemption = "";

    private String pinchPoint = "";

    private String advertiseBandwidthPriority = "";

    private String latchFeature = "";

    private String restorationPriorityTimer = "";

    /**
     * Each instance gets its own map, and getLocalNodeMap hands out this same object, so changes
     * made through it show on this instance; neither the constructors, equals nor hashCode read
     * it.
     */
    private HashMap<String, String> localNodeMap = new HashMap<String, String>();

    private String dualFaultHoTimer = "";

    /**
     * Stores each argument unchanged, so a null given here comes back from the getters, except
     * that getSncDefaulTCM and getLineDefaultTCM turn it into "". Near the end the 39 slots follow
     * a different order from the fields (dualFaultHoTimer is 37th, then latchFeature, then
     * restorationPriorityTimer), and the other constructors fill them by position.
     */
    public LocalNodesData(final String aHoTimer, final String aIpAddr, final String aLowPrioHoFeature,
            final String aLpHoCtrLineState, final String aOobIPAddress, final String aOobLocalPort, final String aOsrpBlockedNodeAdminst,
            final String aOsrpBlockedNodeFeature, final String aOsrpBlockedNodeOperst, final String aOsrpNodeId, final String aOsrpNodeName,
            final String aOsrpNodeType, final String aSncDefaulTCM, final String aLineDefaulTCM, final String ambbCapability,
            final String agepCapability, final String arhpCapability, final String arvrtType, final String atimeToRevert,
            final String atodrTime, final String atodrInterval, final String atodrHoldbackEnabled, final String atodrHoldbackPeriod,
            final String oTU2BWT, final String oTU2EBWT, final String oTU3BWT, final String oTU3E2BWT, final String oTU4BWT,
            final String inhibitPathEvents, final String bwThMode, final String fltRelHOTimer, final String vSyncMismatchAction,
            final String forceDelTimer, final String preemption, final String pinchPoint, final String advertiseBandwidthPriority,
            final String dualFaultHoTimer, final String latchFeature, final String restorationPriorityTimer) {
        this.hoTimer = aHoTimer;
        this.ipAddr = aIpAddr;
        this.lowPrioHoFeature = aLowPrioHoFeature;
        this.lpHoCtrLineState = aLpHoCtrLineState;

        this.oobIPAddress = aOobIPAddress;
        this.oobLocalPort = aOobLocalPort;

        this.osrpBlockedNodeAdminst = aOsrpBlockedNodeAdminst;
        this.osrpBlockedNodeFeature = aOsrpBlockedNodeFeature;
        this.osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
        this.osrpNodeId = aOsrpNodeId;
        this.osrpNodeType = aOsrpNodeType;
        this.osrpNodeName = aOsrpNodeName;
        this.sncDefaulTCM = aSncDefaulTCM;
        this.lineDefaultTCM = aLineDefaulTCM;

        this.mbbCapability = ambbCapability;
        this.gepCapability = agepCapability;
        this.rhpCapability = arhpCapability;

        this.rvrtType = arvrtType;
        this.timeToRevert = atimeToRevert;
        this.todrTime = atodrTime;
        this.todrInterval = atodrInterval;
        this.todrholdbackEnabled = atodrHoldbackEnabled;
        this.todrHoldbackPeriod = atodrHoldbackPeriod;
        this.oTU2BWT = oTU2BWT;
        this.oTU2EBWT = oTU2EBWT;
        this.oTU3BWT = oTU3BWT;
        this.oTU3E2BWT = oTU3E2BWT;
        this.oTU4BWT = oTU4BWT;

        this.sncInhibitPathEvents = inhibitPathEvents;
        this.bwThMode = bwThMode;
        this.fltRelHOTimer = fltRelHOTimer;
        this.vSyncMismatchAction = vSyncMismatchAction;
        this.forceDelTimer = forceDelTimer;

        this.preemption = preemption;
        this.pinchPoint = pinchPoint;
        this.advertiseBandwidthPriority = advertiseBandwidthPriority;

        this.dualFaultHoTimer = dualFaultHoTimer;
        this.latchFeature = latchFeature;

        this.restorationPriorityTimer = restorationPriorityTimer;
    }

    /**
     * The node's values as the Edit Node dialog of the local nodes gives them (the fault release
     * holdoff timer too); the thresholds, holdback and other later settings stay empty (not sent).
     */
    public LocalNodesData(final String aHoTimer, final String aIpAddr, final String aLowPrioHoFeature,
            final String aLpHoCtrLineState, final String aOobIPAddress, final String aOobLocalPort,
            final String aOsrpBlockedNodeAdminst, final String aOsrpBlockedNodeFeature,
            final String aOsrpBlockedNodeOperst, final String aOsrpNodeId, final String aOsrpNodeName,
            final String aOsrpNodeType, final String aSncDefaulTCM, final String aLineDefaulTCM,
            final String ambbCapability, final String agepCapability, final String arhpCapability,
            final String arvrtType, final String atimeToRevert, final String atodrTime, final String atodrInterval,
            final String aFltRelHOTimer) {
        // The nine empty strings fill slots 22 to 30 (holdback enable through bwThMode), which
        // puts aFltRelHOTimer in slot 31; the eight after it fill slots 32 to 39. Adding a
        // parameter to the main constructor shifts these positions.
        this(aHoTimer, aIpAddr, aLowPrioHoFeature, aLpHoCtrLineState, aOobIPAddress, aOobLocalPort,
                aOsrpBlockedNodeAdminst, aOsrpBlockedNodeFeature, aOsrpBlockedNodeOperst, aOsrpNodeId, aOsrpNodeName,
                aOsrpNodeType, aSncDefaulTCM, aLineDefaulTCM, ambbCapability, agepCapability, arhpCapability,
                arvrtType, atimeToRevert, atodrTime, atodrInterval, "", "", "", "", "", "", "", "", "", aFltRelHOTimer, "",
                "", "", "", "", "", "", "");
    }

    /**
     * All strings stay "" and the map stays empty, so equals can compare such an instance (aid ""
     * and name "") without hitting a null.
     */
    public LocalNodesData() {

    }

    /**
     * Each value comes through the source's getters, not its fields. A null TCM value therefore
     * arrives as "", and a TODR time such as "02-30" arrives as "02:30", in both the source and
     * the copy. A null source throws NullPointerException.
     */
    public LocalNodesData(final LocalNodesData nodes) {
        this(nodes.gethoTimer(), nodes.getipAddr(), nodes.getlowPrioHoFeature(), nodes.getlpHoCtrLineState(),
                nodes.getoobIPAddress(), nodes.getoobLocalPort(), nodes.getosrpBlockedNodeAdminst(), nodes.getosrpBlockedNodeFeature(),
                nodes.getosrpBlockedNodeOperst(), nodes.getosrpNodeId(), nodes.getosrpNodeName(), nodes.getosrpNodeType(),
                nodes.getSncDefaulTCM(), nodes.getLineDefaultTCM(), nodes.getMbbCapability(), nodes.getGepCapability(),
                nodes.getRhpCapability(), nodes.getRevertiveType(), nodes.getTimeToRevert(), nodes.getTODRTime(), nodes.getTODRInterval(),
                nodes.getTodrHoldbackEnable(), nodes.getTodrHoldbackPeriod(), nodes.getoTU2BWT(), nodes.getoTU2EBWT(), nodes.getoTU3BWT(),
                nodes.getoTU3E2BWT(), nodes.getoTU4BWT(), nodes.getSNCInhibitPathEvents(), nodes.getBwThMode(), nodes.getFltRelHOTimer(),
                nodes.getVSyncMismatchAction(), nodes.getForceDelTimer(), nodes.getPreemption(), nodes.getPinchPoint(),
                nodes.getAdvertiseBandwidthPriority(), nodes.getDualFaultHoTimer(), nodes.getLatchFeature(), nodes.getRestorationPriorityTimer()

        );
    }

    public String gethoTimer() {
        return this.hoTimer;
    }

    public String getipAddr() {
        return this.ipAddr;
    }

    public String getlowPrioHoFeature() {
        return this.lowPrioHoFeature;
    }

    public String getlpHoCtrLineState() {
        return this.lpHoCtrLineState;
    }

    public String getoobIPAddress() {
        return this.oobIPAddress;
    }

    public String getoobLocalPort() {
        return this.oobLocalPort;
    }

    public String getosrpBlockedNodeAdminst() {
        return this.osrpBlockedNodeAdminst;
    }

    public String getosrpBlockedNodeFeature() {
        return this.osrpBlockedNodeFeature;
    }

    public String getosrpBlockedNodeOperst() {
        return this.osrpBlockedNodeOperst;
    }

    public String getosrpNodeId() {
        return this.osrpNodeId;
    }

    public String getosrpNodeName() {
        return this.osrpNodeName;
    }

    public String getosrpNodeType() {
        return this.osrpNodeType;
    }

    public String getSncDefaulTCM() {
        // Replaces a null with "" and stores it, so later reads and copies see "" instead of null.
        if(sncDefaulTCM == null){
            sncDefaulTCM = "";
        }
        return this.sncDefaulTCM;
    }

    public String getLineDefaultTCM() {
        // No setter exists for this field, so a null can only come from a constructor argument,
        // and the first read clears it.
        if(lineDefaultTCM == null){
            lineDefaultTCM = "";
        }
        return this.lineDefaultTCM;
    }

    /**
     * Accepts null as given; the next getSncDefaulTCM call turns it back into "".
     */
    public void setSncDefaulTCM( final String sncDefaulTCM ){
    	this.sncDefaulTCM = sncDefaulTCM;
    }

    public HashMap<String, String> getLocalNodeMap() {
        return this.localNodeMap;
    }

    public String getMbbCapability() {
        return this.mbbCapability;
    }

    public String getGepCapability() {
        return this.gepCapability;
    }

    public String getRhpCapability() {
        return this.rhpCapability;
    }

    public String getRevertiveType(){
        return this.rvrtType;
    }

    public String getTimeToRevert() {
        return this.timeToRevert;
    }

    public String getTODRTime() {
    	// The contains check skips the regex when there is no dash. replaceAll treats "-" as a
    	// literal, so "02-30" is stored and returned as "02:30". Later calls find no dash and
    	// return the stored value; a null is returned as is.
    	if ( this.todrTime != null && this.todrTime.contains("-") ){
			this.todrTime = this.todrTime.replaceAll("-", ":");
    	}
        return this.todrTime;
    }

    public String getTODRInterval() {
        return this.todrInterval;
    }

    public String getTodrHoldbackEnable() {
        return this.todrholdbackEnabled;
    }

    public String getTodrHoldbackPeriod() {
    	// Same normalisation as getTODRTime: "00-15" is stored back as "00:15", so the copy
    	// constructor and any later reads get the colon form.
    	if ( this.todrHoldbackPeriod != null && this.todrHoldbackPeriod.contains("-") ){
    		this.todrHoldbackPeriod = this.todrHoldbackPeriod.replaceAll("-", ":");
    	}
        return this.todrHoldbackPeriod;
    }

    public String getOsrpAid() {
		return this.osrpAid;
	}

	public void setOsrpAid(final String osrpAid) {
		this.osrpAid = osrpAid;
	}

	public String getoTU2BWT() {
        return this.oTU2BWT;
    }

    public String getoTU2EBWT() {
        return this.oTU2EBWT;
    }

    public void setoTU2BWT(final String oTU2BWT) {
    	this.oTU2BWT = oTU2BWT;
    }

    public String getoTU3BWT() {
        return this.oTU3BWT;
    }

    public void setoTU3BWT(final String oTU3BWT) {
    	this.oTU3BWT = oTU3BWT;
    }

    public String getoTU3E2BWT() {
        return this.oTU3E2BWT;
    }

    public void setoTU3E2BWT(final String oTU3E2BWT) {
    	this.oTU3E2BWT = oTU3E2BWT;
    }

    public String getoTU4BWT() {
        return this.oTU4BWT;
    }

    public void setoTU4BWT(final String oTU4BWT) {
    	this.oTU4BWT = oTU4BWT;
    }

	public String getSNCInhibitPathEvents() {
		return this.sncInhibitPathEvents;
	}

	public void setSNCInhibitPathEvents(final String inhibitPathEvents) {
		this.sncInhibitPathEvents = inhibitPathEvents;
	}

	public String getBwThMode() {
		return this.bwThMode;
	}

	public void setBwThMode(final String bwThMode) {
		this.bwThMode = bwThMode;
	}

	public String getFltRelHOTimer() {
		return this.fltRelHOTimer;
	}

	public String getVSyncMismatchAction() {
		return this.vSyncMismatchAction;
	}

	public String getForceDelTimer() {
		return this.forceDelTimer;
	}

	public String getPreemption() {
		return this.preemption;
	}

	public void setPreemption(final String preemption) {
		this.preemption = preemption;
	}

	public String getPinchPoint() {
		return this.pinchPoint;
	}

	public void setPinchPoint(final String pinchPoint) {
		this.pinchPoint = pinchPoint;
	}

	public String getAdvertiseBandwidthPriority() {
		return this.advertiseBandwidthPriority;
	}

	public void setAdvertiseBandwidthPriority(final String advertiseBandwidthPriority) {
		this.advertiseBandwidthPriority = advertiseBandwidthPriority;
	}

	public String getDualFaultHoTimer() {
		return this.dualFaultHoTimer;
	}

	public String getLatchFeature() {
		return this.latchFeature;
	}

	public void setDualFaultHoTimer(final String dualFaultHoTimer) {
		this.dualFaultHoTimer = dualFaultHoTimer;
	}

	public void setLatchFeature(final String latchFeature) {
		this.latchFeature = latchFeature;
	}

	public void setRestorationPriorityTimer(final String restorationPriorityTimer) {
		this.restorationPriorityTimer = restorationPriorityTimer;
	}

	public String getRestorationPriorityTimer() {
		return this.restorationPriorityTimer;
	}

	@Override
    public boolean equals(final Object obj) {
        boolean isEqual = false;
        // A null or foreign type fails instanceof and gives false. A subclass instance passes, so
        // the check is not limited to the exact class.
        if (obj instanceof LocalNodesData) {
            final LocalNodesData lnData = (LocalNodesData)obj;
            // Example: aids "abc" and "ABC" with the same name "N1" are equal, but names "N1" and
            // "n1" are not. This side's aid and name must be non-null or a NullPointerException is
            // thrown; a null aid or name on the other side just gives false.
            if (this.getOsrpAid().equalsIgnoreCase(lnData.getOsrpAid())
                    && this.getosrpNodeName().equals(lnData.getosrpNodeName())) {
                isEqual = true;
            }
        }
        return isEqual;
    }

	/**
	 * Based on the node name only, so entries that match in equals share a hash code.
	 */
	@Override
    public int hashCode() {
        // A null name hashes to 0, so this never throws, even where equals would.
        return this.osrpNodeName == null ? 0 : this.osrpNodeName.hashCode();
    }

}
