package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import java.util.HashMap;

/**
 * This class represents the local node details.
 */
public class LocalNodesData {

    /**
     * The Fields represents the local node details.
     */
    private String hoTimer = "";
    /**
     * Every field is overwritten by the full constructor, so these empty defaults only survive the
     * no-argument constructor. RetrieveLocalNODESOperation passes null for any item missing from
     * the response, except the capability, revertive and TODR values, which it starts as empty
     * strings.
     */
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
    /**
     * This HashMap Object is used for storing the resource Name and the
     * Resource Value for the Local Nodes.
     */
    private HashMap<String, String> localNodeMap = new HashMap<String, String>();

    /**
     * Constructor initializing local nodes details.
     * 
     * @param aHoTimer The aHoTimer is HoTimer of type String.
     * @param aIpAddr The aIpAddr is IpAddr of type String.
     * @param aLowPrioHoFeature The aLowPrioHoFeature is LowPrioHoFeature of
     *        type String.
     * @param aLpHoCtrLineState The aLpHoCtrLineState is LpHoCtrLineState of
     *        type String.
     * @param aOobIPAddress The aOobIPAddress is OobIpAddress of type String.
     * @param aOobLocalPort The aOobLocalPort is OobLocalPort of type String.
     * @param aOsrpBlockedNodeAdminst The aOsrpBlockedNodeAdminst is
     *        OsrpBlockedNodeAdminst of type String.
     * @param aOsrpBlockedNodeFeature The aOsrpBlockedNodeFeature is
     *        OsrpBlockedNodeFeature of type String.
     * @param aOsrpBlockedNodeOperst The aOsrpBlockedNodeOperst is
     *        OsrpBlockedNodeOperst of type String.
     * @param aOsrpNodeId The aOsrpNodeId is OsrpNodeId of type String.
     * @param aOsrpNodeName The aOsrpNodeName is OsrpNodeName of type String.
     * @param aOsrpNodeType The aOsrpNodeType is OsrpNodeType of type String.
     * @param aSncDefaulTCM The aSncDefaulTCM is SncDefaulTCM of type String.
     * @param aLineDefaulTCM The aLineDefaulTCM is LineDefaulTCM of type String.
     * @param ambbCapability The ambbCapability is MbbCapability of type String.
     * @param agepCapability The agepCapability is GepCapability of type String.
     * @param arhpCapability The arhpCapability is RhpCapability of type String.
     * @param arvrtType The arvrtType is RvrtType of type String.
     * @param atimeToRevert The atimeToRevert is TimeToRevert of type String.
     * @param atodrTime The atodrTime is TODRTime of type String.
     * @param atodrInterval The atodrInterval is TODRInterval of type String.
     */
    public LocalNodesData(final String aHoTimer, final String aIpAddr,
            final String aLowPrioHoFeature, final String aLpHoCtrLineState,
            final String aOobIPAddress, final String aOobLocalPort,
            final String aOsrpBlockedNodeAdminst,
            final String aOsrpBlockedNodeFeature,
            final String aOsrpBlockedNodeOperst, final String aOsrpNodeId,
            final String aOsrpNodeName, final String aOsrpNodeType,
            final String aSncDefaulTCM, final String aLineDefaulTCM,
            final String ambbCapability, final String agepCapability,
            final String arhpCapability, final String arvrtType,
            final String atimeToRevert, final String atodrTime,
            final String atodrInterval) {
        // Arguments are stored as given, with no null or format check, so a null argument replaces
        // the empty default.
        hoTimer = aHoTimer;
        ipAddr = aIpAddr;
        lowPrioHoFeature = aLowPrioHoFeature;
        lpHoCtrLineState = aLpHoCtrLineState;
        oobIPAddress = aOobIPAddress;
        oobLocalPort = aOobLocalPort;
        osrpBlockedNodeAdminst = aOsrpBlockedNodeAdminst;
        osrpBlockedNodeFeature = aOsrpBlockedNodeFeature;
        osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
        osrpNodeId = aOsrpNodeId;
        osrpNodeType = aOsrpNodeType;
        osrpNodeName = aOsrpNodeName;
        sncDefaulTCM = aSncDefaulTCM;
        lineDefaultTCM = aLineDefaulTCM;
        mbbCapability = ambbCapability;
        gepCapability = agepCapability;
        rhpCapability = arhpCapability;
        rvrtType = arvrtType;
        timeToRevert = atimeToRevert;
        todrTime = atodrTime;
        todrInterval = atodrInterval;
    }

    /**
     * Constructor. All fields keep their default empty values.
     */
    public LocalNodesData() {
        // Do Nothing
    }

    /**
     * Copy Constructor.
     * 
     * @param nodes The node is instance of LocalNodesData.
     */
    public LocalNodesData(final LocalNodesData nodes) {
        // Copies through the getters, so a null SNC or line default TCM becomes an empty string in
        // the copy and also in the source, since those getters write back. Other null fields stay
        // null. The copy gets its own new empty localNodeMap, not the source's entries. A null
        // argument throws NullPointerException.
        this(nodes.gethoTimer(), nodes.getipAddr(),
                nodes.getlowPrioHoFeature(), nodes.getlpHoCtrLineState(),
                nodes.getoobIPAddress(), nodes.getoobLocalPort(),
                nodes.getosrpBlockedNodeAdminst(),
                nodes.getosrpBlockedNodeFeature(),
                nodes.getosrpBlockedNodeOperst(), nodes.getosrpNodeId(),
                nodes.getosrpNodeName(), nodes.getosrpNodeType(),
                nodes.getSncDefaulTCM(), nodes.getLineDefaultTCM(),
                nodes.getMbbCapability(), nodes.getGepCapability(),
                nodes.getRhpCapability(), nodes.getRevertiveType(),
                nodes.getTimeToRevert(),
                nodes.getTODRTime(), nodes.getTODRInterval());
    }

    /**
     * Gets the HoTimer.
     * 
     * @return the HoTimer is of type String.
     */
    public String gethoTimer() {
        // This and the other plain getters may return null when the response lacked the item; only
        // getSncDefaulTCM and getLineDefaultTCM turn null into an empty string.
        return hoTimer;
    }

    /**
     * Gets the IpAddress.
     * 
     * @return the ipAddr is of type String.
     */
    public String getipAddr() {
        return ipAddr;
    }

    /**
     * Gets the LowPrioHoFeature.
     * 
     * @return the LowPrioHoFeature is of type String.
     */
    public String getlowPrioHoFeature() {
        return lowPrioHoFeature;
    }

    /**
     * Gets the LpHoCtrLineState.
     * 
     * @return the LpHoCtrLineState is of type String.
     */
    public String getlpHoCtrLineState() {
        return lpHoCtrLineState;
    }

    /**
     * Gets the oobIPAddress.
     * 
     * @return the OobIpAddress is of type String.
     */
    public String getoobIPAddress() {
        return oobIPAddress;
    }

    /**
     * Gets the OobLocalPort.
     * 
     * @return the OobLocalPort is of type String.
     */
    public String getoobLocalPort() {
        return oobLocalPort;
    }

    /**
     * Gets the OsrpBlockedNodeAdminst.
     * 
     * @return the OsrpBlockedNodeAdminst is of type String.
     */
    public String getosrpBlockedNodeAdminst() {
        return osrpBlockedNodeAdminst;
    }

    /**
     * Gets the OsrpBlockedNodeFeature.
     * 
     * @return the OsrpBlockedNodeFeature is of type String.
     */
    public String getosrpBlockedNodeFeature() {
        return osrpBlockedNodeFeature;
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
     * Gets the SncDefaultTCM.
     * 
     * @return the SncDefaultTCM is of type String.
     */
    public String getSncDefaulTCM() {
        // Replaces a stored null with an empty string and keeps it, so this getter never returns
        // null but can change the object on first read.
        if (this.sncDefaulTCM == null) {
            this.sncDefaulTCM = "";
        }
        return sncDefaulTCM;
    }

    /**
     * Gets the LineDefaultTCM.
     * 
     * @return the LineDefaultTCM is of type String.
     */
    public String getLineDefaultTCM() {
        // Same null-to-empty rule as getSncDefaulTCM: never returns null, and stores the empty
        // string back.
        if (this.lineDefaultTCM == null) {
            this.lineDefaultTCM = "";
        }
        return lineDefaultTCM;
    }

    /**
     * Sets the SncDefaultTCM.
     * 
     * @param sncDefaulTCM The sncDefaulTCM is of type String.
     */
    public void setSncDefaulTCM(final String sncDefaulTCM) {
        // Accepts null; the next getSncDefaulTCM call turns it back into an empty string. There is
        // no matching setter for the line default TCM.
        this.sncDefaulTCM = sncDefaulTCM;
    }

    /**
     * Gets the LocalNodeMap.
     * 
     * @return the LocalNodeMap is of type HashMap<String,String>.
     */
    public HashMap<String, String> getLocalNodeMap() {
        // Returns the live map, not a copy, so callers' puts and removes change this object.
        // Nothing in this class adds entries.
        return localNodeMap;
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
     * Gets the GepCapability.
     * 
     * @return the GepCapability is of type String.
     */
    public String getGepCapability() {
        return gepCapability;
    }

    /**
     * Gets the RhpCapability.
     * 
     * @return the RhpCapability is of type String.
     */
    public String getRhpCapability() {
        return rhpCapability;
    }

    /**
     * Gets the RevertiveType.
     * 
     * @return the RevertiveType is of type String.
     */
    public String getRevertiveType() {
        // The getter name differs from the field rvrtType; the copy constructor reads the value
        // through this name.
        return rvrtType;
    }

    /**
     * Gets the TimeToRevert.
     * 
     * @return the TimeToRevert is of type String.
     */
    public String getTimeToRevert() {
        return timeToRevert;
    }

    /**
     * Gets the TODRTime.
     * 
     * @return the TODRTime is of type String.
     */
    public String getTODRTime() {
        return todrTime;
    }

    /**
     * Gets the TODRInterval.
     * 
     * @return the TODRInterval is of type String.
     */
    public String getTODRInterval() {
        return todrInterval;
    }

}
