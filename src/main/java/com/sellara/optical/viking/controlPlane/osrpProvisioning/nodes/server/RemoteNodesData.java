/*
 * Holds one remote node's attributes as strings. They are set once through the 12-argument
 * constructor or copied from another instance through its getters, and afterwards only osrpAid can
 * change, through its setter. equals treats two instances as the same node when their runtime
 * classes match exactly and both osrpAid and osrpNodeName are equal, with case counted and null
 * equal only to null.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

/**
 * Object containing OSRP Remote Node attributes
 */

public class RemoteNodesData {

    private String ipAddr = "";

    private String local = "";

    private String osrpBlockedNodeOperst = "";

    private String osrpNodeId = "";

    private String osrpNodeName = "";

    private String osrpNodeType = "";

    private String nbrps = "";

    private String mbbCapability = "";

    private String rhpCapability = "";

    private String osrpAid = "";

    private String ovpnEnhancementCapability = "";

    private String preemption = "";

    private String pinchPoint = "";

    /**
     * Stores each argument as given, nulls included. aNbrps is third in the parameter list
     * although its field is declared later. osrpAid is not a parameter and stays "" until
     * setOsrpAid is called.
     */
    public RemoteNodesData(final String aIpAddr, final String aLocal, final String aNbrps, final String aOsrpBlockedNodeOperst,
            final String aOsrpNodeId, final String aOsrpNodeName, final String aOsrpNodeType, final String ambbCapability,
            final String arhpCapability, final String ovpnEnhancementCapability, final String preemption, final String pinchPoint) {
        this.ipAddr = aIpAddr;
        this.local = aLocal;
        this.osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
        this.nbrps = aNbrps;
        this.osrpNodeId = aOsrpNodeId;
        this.osrpNodeName = aOsrpNodeName;
        this.osrpNodeType = aOsrpNodeType;
        this.mbbCapability = ambbCapability;
        this.rhpCapability = arhpCapability;
        this.ovpnEnhancementCapability = ovpnEnhancementCapability;
        this.preemption = preemption;
        this.pinchPoint = pinchPoint;
    }

    /**
     * osrpAid is carried over, so equals compares the copy's aid against the same aid the
     * source has. A null source throws NullPointerException.
     */
    public RemoteNodesData(final RemoteNodesData nodes){
        this(nodes.getipAddr(), nodes.getLocal(), nodes.getnbrps(), nodes.getosrpBlockedNodeOperst(),
                nodes.getosrpNodeId(), nodes.getosrpNodeName(), nodes.getosrpNodeType(), nodes.getMbbCapability(),
                nodes.getRhpCapability(), nodes.getOvpnEnhancementCapability(), nodes.getPreemption(),
                nodes.getPinchPoint());
        this.osrpAid = nodes.getOsrpAid();

    }

    public String getipAddr() {
        return this.ipAddr;
    }

    public String getLocal() {
        return this.local;
    }

    public String getnbrps() {
        return this.nbrps;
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

    public String getMbbCapability() {
        return this.mbbCapability;
    }

    public String getRhpCapability() {
        return this.rhpCapability;
    }

	public String getOsrpAid() {
		return this.osrpAid;
	}

	public void setOsrpAid(final String osrpAid) {
		this.osrpAid = osrpAid;
	}

	public String getPreemption() {
	    return this.preemption;
	}

	public String getPinchPoint() {
	    return this.pinchPoint;
	}

	public String getOvpnEnhancementCapability() {
		return this.ovpnEnhancementCapability;
	}

    @Override
	public boolean equals(final Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses the exact runtime class rather than instanceof, so a subclass instance never equals
		// a plain RemoteNodesData, even with the same aid and name.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RemoteNodesData other = (RemoteNodesData) obj;
		// The aid compares with case counted, so "abc" and "ABC" give false here, unlike in the
		// local node class. Two null aids count as equal, and the node name gets the same null
		// handling below.
		if (this.osrpAid == null) {
			if (other.osrpAid != null) {
				return false;
			}
		} else if (!this.osrpAid.equals(other.osrpAid)) {
			return false;
		}
		if (this.osrpNodeName == null) {
			if (other.osrpNodeName != null) {
				return false;
			}
		} else if (!this.osrpNodeName.equals(other.osrpNodeName)) {
			return false;
		}
		return true;
	}
}
