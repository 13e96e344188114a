package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

/**
 * This class represents the Remote node details.
 */
public class RemoteNodesData {

    /**
     * The Fields represents the remote node details.
     */
    private String ipAddr = "";
    /**
     * As in LocalNodesData, the constructor overwrites these defaults with whatever it is given,
     * null included.
     */
    private String local = "";
    private String osrpBlockedNodeOperst = "";
    private String osrpNodeId = "";
    private String osrpNodeName = "";
    private String osrpNodeType = "";
    private String nbrps = "";
    private String mbbCapability = "";
    private String rhpCapability = "";

    /**
     * Constructor initializing the remote nodes details.
     * 
     * @param aIpAddr The aIpAddr is IpAddr of type String.
     * @param aLocal The aLocal is Local of type String.
     * @param aNbrps The aNbrps is Nbrps of type String.
     * @param aOsrpBlockedNodeOperst The aOsrpBlockedNodeOperst is
     *        OsrpBlockedNodeOperst of type String.
     * @param aOsrpNodeId The aOsrpNodeId is OsrpNodeId of type String.
     * @param aOsrpNodeName The aOsrpNodeName is OsrpNodeName of type String.
     * @param aOsrpNodeType The aOsrpNodeType is OsrpNodeType of type String.
     * @param ambbCapability The ambbCapability is MbbCapability of type String.
     * @param arhpCapability The arhpCapability is RhpCapability of type String.
     */
    public RemoteNodesData(final String aIpAddr, final String aLocal,
            final String aNbrps, final String aOsrpBlockedNodeOperst,
            final String aOsrpNodeId, final String aOsrpNodeName,
            final String aOsrpNodeType, final String ambbCapability,
            final String arhpCapability) {
        // Parameter order differs from field order: aNbrps comes third, right after aLocal and
        // before aOsrpBlockedNodeOperst. Callers must pass arguments in parameter order.
        ipAddr = aIpAddr;
        local = aLocal;
        osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
        nbrps = aNbrps;
        osrpNodeId = aOsrpNodeId;
        osrpNodeName = aOsrpNodeName;
        osrpNodeType = aOsrpNodeType;
        mbbCapability = ambbCapability;
        rhpCapability = arhpCapability;
    }

    /**
     * Copy Constructor.
     * 
     * @param nodes The node is instance of RemoteNodesData.
     */
    public RemoteNodesData(final RemoteNodesData nodes) {
        // Rebuilds through the getters in constructor parameter order, nbrps third. Every field is
        // a String, so the copy shares no mutable state with the source. A null source throws
        // NullPointerException.
        this(nodes.getipAddr(), nodes.getLocal(), nodes.getnbrps(), nodes
                .getosrpBlockedNodeOperst(), nodes.getosrpNodeId(), nodes
                .getosrpNodeName(), nodes.getosrpNodeType(), nodes
                .getMbbCapability(), nodes.getRhpCapability());
    }

    /**
     * Gets the IpAddress.
     * 
     * @return the IpAddr is of type String.
     */
    public String getipAddr() {
        // No getter in this class replaces null, unlike the TCM getters in LocalNodesData.
        return ipAddr;
    }

    /**
     * Gets the Local.
     * 
     * @return the Local is of type String.
     */
    public String getLocal() {
        return local;
    }

    /**
     * Gets the Nbrps.
     * 
     * @return the Nbrps is of type String.
     */
    public String getnbrps() {
        return nbrps;
    }

    /**
     * Gets the OsrpBlockedNodeOperst.
     * 
     * @return the OsrpBlockedNodeOperst is of type String.
     */
    public String getosrpBlockedNodeOperst() {
        return osrpBlockedNodeOperst;
    }

    /**
     * Gets the OsrpNodeId.
     * 
     * @return the OsrpNodeId is of type String.
     */
    public String getosrpNodeId() {
        return osrpNodeId;
    }

    /**
     * Gets the OsrpNodeName.
     * 
     * @return the OsrpNodeName is of type String.
     */
    public String getosrpNodeName() {
        return osrpNodeName;
    }

    /**
     * Gets the OsrpNodeType.
     * 
     * @return the OsrpNodeType is of type String.
     */
    public String getosrpNodeType() {
        return osrpNodeType;
    }

    /**
     * Gets the MbbCapability.
     * 
     * @return the MbbCapability is of type String.
     */
    public String getMbbCapability() {
        return mbbCapability;
    }

    /**
     * Gets the RhpCapability.
     * 
     * @return the RhpCapability is of type String.
     */
    public String getRhpCapability() {
        return rhpCapability;
    }

}
