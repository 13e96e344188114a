package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

/**
 * One row of the OOBDD list table: the aid of a non-SECU shelf, its peer IP address and its peer
 * status. The class has no setters, so a row is changed by replacing it.
 */
public class OOBDDListData {

    private OOBDDPeerStatusData peerStatus;

    private String shelfAid;

    private int shelfId;

    private String peerIPAddress;

    /**
     * Constructor of the OOBDDListData class
     * 
     * @param shelfId
     *            the shelf id (also part of the OOBDD aid)
     * @param shelfAid
     *            the aid of Non SECU shelf in OOBDD
     * @param peerIPAddress
     *            the peer IP Address of the OOBDD
     * @param peerStatus
     *            the peer status of the OOBDD
     */
    public OOBDDListData(int shelfId, String shelfAid, String peerIPAddress,
            OOBDDPeerStatusData peerStatus) {
        this.shelfId = shelfId;
        this.peerStatus = peerStatus;
        this.peerIPAddress = peerIPAddress;
        this.shelfAid = shelfAid;
    }

    /**
     * Constructor of the OOBDDListData class
     * 
     * @param orig
     *            The OOBDDListData to copy from.
     */
    public OOBDDListData(OOBDDListData orig) {

        // Copies field by field. The peer status reference is shared with the original, not
        // duplicated.
        this.shelfId = orig.getShelfId();
        this.shelfAid = orig.getShelfAid();
        this.peerIPAddress = orig.getPeerIPAddress();
        this.peerStatus = orig.getPeerStatus();
    }

    /**
     * Gets the peer status
     * 
     * @return the peer status
     */
    public OOBDDPeerStatusData getPeerStatus() {

        return peerStatus;
    }

    /**
     * Gets the peer IP address
     * 
     * @return the peer IP address
     */
    public String getPeerIPAddress() {

        return peerIPAddress;
    }

    /**
     * This makes a string that includes the info that is used in the table.
     * 
     * @return The string containing the data of this row
     */
    public String toString() {

        // Lists the aid, peer IP and peer status; the numeric shelf id is not included.
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("Display aid = " + shelfAid);
        buffer.append("; peer ipAddress s= " + peerIPAddress);
        buffer.append("; peer status = " + peerStatus);

        return buffer.toString();
    }

    /**
     * Get the AID of the Non SECU shelf in OOBDD
     * 
     * @return the AID
     */
    public String getShelfAid() {

        return shelfAid;
    }

    /**
     * Get the shelf ID of the shelf in OOBDD
     * 
     * @return the shelf ID
     */
    public int getShelfId() {

        return shelfId;
    }
}
