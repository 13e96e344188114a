package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model of OOBDD peer entries, kept per shelf and built from ENT-OOBDD-LIST and
 * DLT-OOBDD-LIST responses.
 */
public class OOBDDListInfoModel extends CommonCommsTableModel implements
        DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * Column indices. They must match the order of the addColumn calls in addColumns.
     */
    public static final int AID_COL = 0;

    public static final int PEER_IP_ADDRESS = 1;

    public static final int PEER_STATUS = 2;

    private List<DataChangeListenerI> listenersList = new ArrayList<DataChangeListenerI>();

    /**
     * Constructor of the OOBDDList info model
     * 
     * @param viking
     *            the Viking data instance this implementation queries for data
     */
    public OOBDDListInfoModel(Viking viking) {
        super(viking);
        addColumns();
    }

    /**
     * Sets up the columns, including adding the columns and their titles, and their specific comparators.
     */
    private void addColumns() {

        addColumn(clientBundle.getStringSafely("Column.AID"), 200);
        addColumn(clientBundle.getStringSafely("Column.PeerIpAddress"), 200);
        addColumn(clientBundle.getStringSafely("Column.PeerStatus"), 200);

        // Only the peer IP column gets its own comparator.
        setComparator(PEER_IP_ADDRESS, new IPComparator());
    }

    /**
     * Parses a line of information from the data of a Report message.
     * 
     * @param eventCommandCode
     *            The parsed command code, e.g. "ENT-OOBDD-LIST" or "DLT-OOBDD-LIST".
     * @param tl1Line
     *            A TL1Line from a Report message.
     */
    protected void parseLine(String eventCommandCode, TL1Line tl1Line) {

        // A null command code throws NullPointerException in a String switch. Unknown codes are
        // ignored.
        switch (eventCommandCode) {

        case "ENT-OOBDD-LIST":
            parseENTResponse(tl1Line);
            break;
        case "DLT-OOBDD-LIST":
            parseDLTResponse(tl1Line);
            break;
        default:
            break;
        }
    }

    /**
     * Processes a response from the entering of an OOBDD List.
     * 
     * @param tl1Line
     *            The TL1Line in which the parsed data resides.
     */
    private void parseENTResponse(TL1Line tl1Line) {

        if (tl1Line.getBlockCount() <= 4) {
            return;
        }

        // The shelf number is the part after the first "-" in the aid; for example, "X-3" gives 3.
        // An aid without "-" throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String aid = tl1Line.getBlock(2);
        int shelfNo = Integer.valueOf(aid.split("-")[1]);

        String peerIpAddress = tl1Line
                .getNamedItemValue("IPADDR");
        OOBDDPeerStatusData peerStatus = OOBDDPeerStatusData
                .getInstance(tl1Line.getNamedItemValue(OOBDDPeerStatusData.getTl1ParamName()));

        OOBDDListData oobddListData = new OOBDDListData(shelfNo, aid,
                peerIpAddress, peerStatus);

        updateDataAndTable(shelfNo, oobddListData);
    }

    /**
     * Process the response from deleting an OOBDDlist.
     * 
     * @param tl1Line
     *            The TL1Line in which the parsed data resides.
     */
    private void parseDLTResponse(TL1Line tl1Line) {

        if (tl1Line.getBlockCount() <= 4) {
            return;
        }

        String ipAddr = tl1Line.getNamedItemValue("IPADDR");
        int shelfNo = Integer.valueOf(tl1Line
                .getBlock(2).split("-")[1]);

        // Rows for this shelf must already exist; the list is modified in place.
        List<Object> dataList = shelfDataHolder.get(shelfNo);

        for (Object obj : dataList) {
            if (!(obj instanceof OOBDDListData)) {
                return; // unexpected row type, stop without updating the view
            }

            OOBDDListData data = (OOBDDListData) obj;
            // Removes only the first row whose peer IP matches, ignoring case. The break is
            // required because the enhanced for loop must not continue after the list has been
            // modified.
            if (data.getPeerIPAddress().equalsIgnoreCase(ipAddr)) {
                // if matched IP address, remove the row
                dataList.remove(obj);
                break;
            }
        }

        // Refreshes the view even when no row matched.
        updateView(shelfNo);
    }

    /**
     * Gets the value of a cell of the table
     */
    public Object getValue(int row, int column) {

        Object theCell = null;

        // A missing row, a wrong row type, an unknown column or a null value all show as "-".
        if (rows == null) {
            return "-";
        }

        if ((row < 0) || (row >= rows.size())) {
            return "-";
        }

        Object objRow = rows.get(row);

        if (!(objRow instanceof OOBDDListData)) {
            System.err.println("Programming Error: " + this.getClass().getName()
                    + ".getValue\nExpected OOBDDListData object, got "
                    + ((objRow == null) ? "null" : objRow.getClass().getName()));
            return "-";
        }

        OOBDDListData aRow = (OOBDDListData) objRow;

        String colName = getColumnName(column);

        if (colName == null) {
            return "-";
        }

        switch (column) {
        case AID_COL:
            theCell = CommsUtilities.getAIDTypeWithBay(viking,
                    aRow.getShelfAid());
            break;
        case PEER_IP_ADDRESS:
            theCell = aRow.getPeerIPAddress();
            break;
        case PEER_STATUS:
            theCell = aRow.getPeerStatus();
            break;
        default:
            theCell = "-";
            break;
        }

        if (theCell == null) {
            theCell = "-";
        }

        return theCell;
    }

    /**
     * Add a data change listener
     * 
     * @param dcListener
     *            the data change listener
     */
    public void addDataChangeListener(DataChangeListenerI dcListener) {

        if (!listenersList.contains(dcListener)) {
            listenersList.add(dcListener);
        }
    }

    /**
     * Remove a data change listener
     * 
     * @param dcListener
     *            the data change listener
     */
    public void removeDataChangeListener(DataChangeListenerI dcListener) {

        if (listenersList.contains(dcListener)) {
            listenersList.remove(dcListener);
        }
    }

}
