package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the OOBDD admin state per shelf and keeps it current from REPT DBCHG reports for ED-OOBDD.
 * Registered listeners are notified after each such line.
 */
public class OOBDDInfoModel extends CommonCommsTableModel implements
        ReportListener, DCNServerResource {

    private static final long serialVersionUID = 1L;

    private Map<String, OOBDDData> tl1DataMap = new HashMap<String, OOBDDData>();

    /**
     * Block indices within a REPT DBCHG line. DBCHG_SPECIFIC_BLOCK is used only as a length check:
     * lines with 4 or fewer blocks are skipped.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;

    private final int DBCHG_AID_BLOCK = 2;

    private final int DBCHG_SPECIFIC_BLOCK = 4;

    private List<DataChangeListenerI> listenersList = new ArrayList<DataChangeListenerI>();

    /**
     * Constructor of OOBDD Info Model
     * 
     * @param viking
     *            The Viking root node code
     */
    public OOBDDInfoModel(Viking viking) {
        super(viking);
        registerChanges(true);
    }

    /**
     * Update TL1 value
     * 
     * @param data
     *            data map
     */
    public void updateTL1Data(Map<String, OOBDDData> data) {
        // Merges the given map: shelves present in data replace existing entries, and all other
        // shelves are kept.
        tl1DataMap.putAll(data);
    }

    /**
     * Get the enable/disable status of OOBDD admin state status
     * 
     * @param shelfId
     *            the shelf id
     * @return OOBDDAdminStateData
     */
    public OOBDDAdminStateData getAdminStateStatus(String shelfId) {
        // The shelf must already have been loaded through updateTL1Data, because the map lookup
        // result is dereferenced directly.
        return tl1DataMap.get(shelfId).getOOBDDAdminStateValue();
    }

    /**
     * Mark the model to register or not to changes
     * 
     * @param registerChanges
     *            If true, registers for REPT DBCHG messages from the TL1Engine. If false, it deregisters
     */
    private void registerChanges(boolean registerChanges) {

        registerForEvents("REPT DBCHG", registerChanges);
    }

    /**
     * Register for events
     * 
     * @param eventCode
     *            The event code
     * @param reg
     *            register or deregister
     */
    private void registerForEvents(String eventCode, boolean reg) {

        // Without an event code or a Viking root, registration and deregistration are skipped.
        if ((eventCode == null) || (viking == null)) {
            return;
        }

        TL1Identifier tid = viking.getIdentifier();
        String tidString = tid.getTID();
        TL1Engine tl1Engine = (TL1Engine) viking.getPath().getLanguageEngine();
        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        } else {
            tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    /**
     * Gets received by the TL1Engine
     */
    public void received(Report report) {

        if (report != null) {
            String outputCode = report.getOutputCode();

            if ("REPT DBCHG".equals(outputCode)) {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * Processes a REPT DBCHG message from a Report.
     * 
     * @param report
     *            The Report from which to parse the information.
     */
    private void receivedReptDbchg(Report report) {

        TL1Line tl1Line = null;
        TL1Parser parser = new TL1Parser(report);

        // Get to the contents of the report!
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();

            String eventPriority = tl1Line.getNamedItemValueFromBlock(
                    "PRIORITY", 0);

            // The first line that is not GEN_TL1_CMD ends processing of the whole report, so any
            // later lines are not read.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }

            String eventCommandCode = tl1Line
                    .getBlock(DBCHG_COMMANDCODE_BLOCK);

            if ("ED-OOBDD".equalsIgnoreCase(eventCommandCode)) {
                parseAndUpdate(tl1Line);
                // Fired for every ED-OOBDD line, even when parseAndUpdate changed nothing.
                fireChanged();
            }
        }
    }

    /**
     * This method parses the DBCHG and updates the ADMINSTATE property corresponding to shelf.
     * 
     * @param tl1Line
     *            The tl1Line from the report
     */
    private void parseAndUpdate(TL1Line tl1Line) {

        if (tl1Line.getBlockCount() <= DBCHG_SPECIFIC_BLOCK) {
            return;
        }

        // Get the shelf name
        String shelfAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);

        OOBDDAdminStateData oobddAdminStateValue = OOBDDAdminStateData.getInstance(tl1Line.getNamedItemValue(OOBDDAdminStateData.getTl1ParamName()));

        // Only shelves already in the map are updated. An unknown shelf, or an ADMINSTATE that
        // matches no state, leaves the data as it is.
        if (shelfAID != null) {
            OOBDDData oobddData = tl1DataMap.get(shelfAID);

            if (oobddData != null && oobddAdminStateValue != null) {
                oobddData.setOOBDDAdminStateData(oobddAdminStateValue);
            }
        }
    }

    /**
     * Add a data change listener
     * 
     * @param dcListener
     *            the data change listener
     */
    public void addDataChangeListener(DataChangeListenerI dcListener) {

        // A listener equal to one already added is ignored.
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

    /**
     * Fires when there was a change in values
     */
    private void fireChanged() {

        // Listeners must not add or remove listeners from inside update(), because this list is
        // iterated directly.
        for (DataChangeListenerI listener : listenersList) {
            listener.update();
        }
    }

    /**
     * Parse a TL1 line
     */
    protected void parseLine(String tl1CommandCode, TL1Line tl1Line) {
    }

    public Object getValue(int row, int column) {
        // Always returns null; the state is read through getAdminStateStatus.
        return null;
    }

    public void clean() {

        registerChanges(false);
        tl1DataMap.clear();
        listenersList.clear();
    }
}
