/*
 * Drives the IPv6 addressing panel of the comms settings application. It creates its panel and
 * table model on first request and builds the enter, edit, retrieve and delete TL1 operations that
 * the base controller runs. Retrieve results go into the model for the current shelf, and then the
 * view is refreshed. The add dialog offers three things: IPADDR AIDs numbered 1 to 256 that are
 * not yet in the table, circuits that still have a free LLSDCC carrier, and the free carriers of
 * the selected circuit. A listener reloads the carriers each time a new circuit is selected. The
 * circuit list depends on setIpableAIDS having been called first.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.DeleteIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.EditIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.EnterIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.RetrieveIpAddressParameters;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.comms_setting.OpticalFacilityData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

/**
 * The Controller for the IP addressing Panel
 * 
 */
public class IpAddressingController extends CommonCommsPanelController {

    /**
     * Created lazily by getPanel. Cleanup drops it, and the next getPanel call rebuilds it.
     */
    private IpAddressingPanel ipAddressingPanel = null;

    /**
     * Created lazily by getModel. This class reads column 0 as the IPADDR AID, 2 as the address, 3
     * as the circuit and 4 as the prefix.
     */
    private IpAddressingModel ipAddressingModel = null;

    private Security security = null;

    /**
     * Private copy of the circuit AIDs that can carry IP. It stays null until setIpableAIDS gets a
     * non-null vector, and while it is null the circuit combo is left untouched.
     */
    private Vector<Object> ipableAIDs = null;

    /**
     * One dialog serves both add and edit. Its mode is fixed by whichever getPopulated*Dialog call
     * creates it, and it is reused until cleanupDialogPanel or cleanup disposes it.
     */
    private IpAddressParameterSettingDialog iPAddressParamSettingDialog = null;

    /**
     * The security object is kept for the read-only check on selection events and is passed to the
     * panel when the panel is built.
     */
    public IpAddressingController(final Viking viking, final CommsSettingApplication commsApplication, final Security security,
            final UpdatePanel refreshPanel) {
        super(viking, commsApplication, refreshPanel);
        this.security = security;
    }

    /**
     * Update the panel view based on the retrieved data
     * 
     */
    @Override
    public void updateView() {

        // The model refreshes for the current shelf. The refresh panel then shows the retrieval
        // date that handleRetrieveCompletion stored, and the buttons are re-evaluated against the
        // new rows.
        ipAddressingModel.updateView(shelfNo);

        refreshPanel.setDate(ipAddressingModel.getDate(shelfNo));
        ipAddressingPanel.setButtonsEnabled();
    }

    /**
     * <p>
     * Set the list of ipable AIDs
     * 
     * @param ipableAids A Vector of ipable AIDs
     */
    @Override
    public void setIpableAIDS(final Vector<Object> ipableAids) {
        // A null argument keeps whatever list was set before.
        if (ipableAids == null) {
            return;
        }
        // The elements are copied into a new vector, so later adds or removes on the caller's
        // vector do not change this list.
        ipableAIDs = new Vector<Object>(ipableAids.size());
        ipableAIDs.addAll(ipableAids);
    }

    /**
     * Load the add dialog with the available IP address AIDs, circuits and carriers
     */
    protected void loadAddDialogParameters() {
        // After the combos are filled, circuitItemListner is attached, so later circuit choices in
        // the dialog reload the carrier combo.
        loadAddIPAddressingParameters();

        iPAddressParamSettingDialog.getCircuitCombo().addItemListener(circuitItemListner);
    }

    /**
     * Load this dialog's fields with data that has been provisioned
     */
    private void loadEditDialogParameters() {
        // Requires a selected row. The AID, address and prefix are read from columns 0, 2 and 4 of
        // that row and preset into the dialog.
        int rowNo = ipAddressingPanel.getSelectedTableRow();
        String aid = ipAddressingModel.getValueAt(rowNo, 0).toString();
        String ip = ipAddressingModel.getValueAt(rowNo, 2).toString();
        String prefix = ipAddressingModel.getValueAt(rowNo, 4).toString();
        iPAddressParamSettingDialog.setEditParams(aid, ip, prefix);
    }

    private void loadAddIPAddressingParameters() {

        // Only IPADDR slot numbers that no table row uses are offered.
        iPAddressParamSettingDialog.setAidsData(getUnusedAIDs());

        // Note, the order in which these two lines are executed is important!
        updateCircuitData();
        // updateIPCarrierData reads the circuit combo's current selection, so the circuits must be
        // refilled first. Otherwise the carriers would belong to a stale or empty selection.
        updateIPCarrierData();

    }

    /**
     * Takes the number after the last '-' of every AID in column 0, then lists IPADDR-shelf-n for
     * each n from 1 to 256 that is not taken. On shelf 1 with rows IPADDR-1-1 and IPADDR-1-3, the
     * result is IPADDR-1-2, IPADDR-1-4 and so on up to IPADDR-1-256. An AID whose last part is not
     * a number throws NumberFormatException.
     */
    private List<String> getUnusedAIDs() {

        List<Integer> provNumbers = new ArrayList<Integer>(256);
        List<String> unProvAIDs = new ArrayList<String>(256);

        int numRow = ipAddressingModel.getRowCount();
        for (int row = 0; row < numRow; row++) {
            String aid = ipAddressingModel.getValueAt(row, 0).toString();

            if (aid != null) {
                String[] tokenisedString = aid.split("-");
                provNumbers.add(Integer.valueOf(tokenisedString[tokenisedString.length - 1]));

            }
        }
        for (int indx = 1; indx <= 256; indx++) {
            // The int indx is autoboxed, so contains compares Integer values by equals.
            if (!provNumbers.contains(indx)) {
                unProvAIDs.add("IPADDR-" + shelfNo + "-" + indx);
            }
        }
        return unProvAIDs;
    }

    /**
     * This method filter out the circuit aid that have already a llsdcc connection with all its carrier. If all the
     * carrier available have been used then the circuit aid cannot be selected
     * 
     * @return false if there is no unprovisioned circuit AID
     */
    private boolean updateCircuitData() {

        // Returns true and leaves the combo as it is when no ipable list has been set.
        if (ipableAIDs == null) {
            return true;
        }

        Vector<Object> unprovAIDs = computeIPUnprovisionnedAIDs();
        // With nothing free, it returns false before clearing, so the combo keeps its previous
        // items.
        if (unprovAIDs.size() == 0) {
            return false;
        }

        final JComboBox circuitComboBox = iPAddressParamSettingDialog.getCircuitCombo();
        circuitComboBox.removeAllItems();

        final Iterator<Object> it = unprovAIDs.iterator();
        while (it.hasNext()) {
            Object aid = it.next();
            AidObjectWrapper aow = new AidObjectWrapper(aid);
            // When bay IDs are supported, the combo shows the AID text with the bay appended.
            // setAidWithBay records the mapping so updateIPCarrierData can turn the displayed item
            // back into the AID.
            if ((product != null) && product.isBayIDSupported() && (aow != null)) {
                Object addItemWithBay = product.appendBayId(aow.toString());
                product.setAidWithBay(addItemWithBay, aow);
                circuitComboBox.addItem(addItemWithBay);
            } else {
                circuitComboBox.addItem(aow);
            }
        }
        // The list is known to be non-empty here, so index 0 is valid. Selecting it fires an item
        // event, and with the listener attached that reloads the carriers.
        circuitComboBox.setSelectedIndex(0);
        return true;
    }

    /**
     * Set the carrier data table based on the selected OC, OTN or OTM AID (circuit)
     */
    private void updateIPCarrierData() {

        // The translator renders the LINE and SECTION carriers in SDH terms for SDH ports.
        final SonetSdhTranslatorI translator = ((VikingShelfModel) product.getShelfModel()).getTranslator();

        // Add the entry items to the carrier dropdown
        final JComboBox carrierComboBox = iPAddressParamSettingDialog.getCarrierCombo();

        final JComboBox aidComboBox = iPAddressParamSettingDialog.getCircuitCombo();

        Object selectedIPAid;
        // In bay mode the displayed item is mapped back to its logical-shelf AID before lookup.
        if ((product != null) && product.isBayIDSupported() && (aidComboBox.getSelectedItem() != null)) {
            selectedIPAid = product.getAidWIthLogicalShelf(aidComboBox.getSelectedItem());
        } else {
            selectedIPAid = aidComboBox.getSelectedItem();
        }

        // With no circuit selected, the carrier combo is emptied and disabled.
        if (selectedIPAid == null) {
            carrierComboBox.removeAllItems();
            carrierComboBox.setEnabled(false);
            return;
        }

        // Turns the AID text back into an AID object. Only OTM, OTN and OCn facilities get
        // carriers.
        OpticalFacilityData fac = new OpticalFacilityData(selectedIPAid.toString(), product);

        Object selectedAID = fac.getAIDObject();
        if (CommsUtilities.isOTMFacility(selectedAID) || CommsUtilities.isOTNFacility(selectedAID)
                || ((selectedAID != null) && CommsUtilities.isOCnFacility(selectedAID))) {

            Vector<String> carrierVector = getIPUnprovisionedCarrierValues(selectedAID);

            carrierComboBox.removeAllItems();
            FacilityI facility = (FacilityI) selectedAID;

            final ShelfOperationMode portMode = facility.getMode();

            // For SDH or SDHJ ports, LINE and SECTION are swapped for their translated text, which
            // moves each one to the end. [SECTION, LINE] first becomes [SECTION, LINE'] and then
            // [LINE', SECTION'].
            if (portMode.equals(ShelfOperationMode.SDH) || portMode.equals(ShelfOperationMode.SDHJ)) {

                if (carrierVector.contains(PARAM_LLSDCC_CARRIER.LINE.toString())) {
                    carrierVector.remove(PARAM_LLSDCC_CARRIER.LINE.toString());

                    carrierVector.add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.LINE, translator, portMode, clientBundle).toString());
                }

                if (carrierVector.contains(PARAM_LLSDCC_CARRIER.SECTION.toString())) {
                    carrierVector.remove(PARAM_LLSDCC_CARRIER.SECTION.toString());

                    carrierVector.add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.SECTION, translator, portMode, clientBundle)
                            .toString());
                }
            }

            final Iterator<String> iterator = carrierVector.iterator();
            while (iterator.hasNext()) {
                String carrierObject = iterator.next();
                carrierComboBox.addItem(carrierObject);
            }
            // The combo is enabled even when every carrier is taken and the list is empty.
            iPAddressParamSettingDialog.getCarrierCombo().setEnabled(true);
        } else {
            // Facility types other than OTM, OTN and OCn get an empty, disabled carrier combo.
            carrierComboBox.removeAllItems();
            iPAddressParamSettingDialog.getCarrierCombo().setEnabled(false);
        }
    }

    /**
     * Gathers the circuits used in column 3, mapped to logical-shelf AIDs in bay mode, then
     * filters ipableAIDs. A used OTM, OCn or OTN circuit stays only if it has a free carrier, and
     * a used circuit of any other type is dropped. An unused OTM circuit needs a free carrier, and
     * any other unused AID stays. Requires ipableAIDs to be non-null; updateCircuitData checks
     * this before calling.
     */
    private Vector<Object> computeIPUnprovisionnedAIDs() {
        if (ipAddressingModel == null) {
            return null;
        }

        // 21 is only the starting capacity, and the vectors grow as needed.
        final Vector<Object> provAIDs = new Vector<Object>(21);

        final Vector<Object> unProvAIDs = new Vector<Object>(21);

        int numRow = ipAddressingModel.getRowCount();
        for (int row = 0; row < numRow; row++) {

            if ((product != null) && product.isBayIDSupported() && (ipAddressingModel.getValueAt(row, 3) != null)) {
                Object aidWithLogicalShelf = product.getAidWIthLogicalShelf(ipAddressingModel.getValueAt(row, 3));
                provAIDs.addElement(aidWithLogicalShelf);
            } else {
                provAIDs.addElement(ipAddressingModel.getValueAt(row, 3));
            }
        }

        // Remove the already provisionned AID in the list provisioned AIDs populated earlier

        Iterator<Object> it = ipableAIDs.iterator();
        while (it.hasNext()) {

            Object aid = it.next();
            // The match is against the AID's string form, so the entries in provAIDs must equal
            // that text.
            if (provAIDs.contains(aid.toString())) {
                if (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOCnFacility(aid) || CommsUtilities.isOTNFacility(aid)) {

                    Vector<String> carrierVector = getIPUnprovisionedCarrierValues(aid);

                    if (!carrierVector.isEmpty()) {
                        unProvAIDs.addElement(aid);
                    }
                }
            } else {

                // By default add any aids that do not have data stored in the
                // table model.
                if (CommsUtilities.isOTMFacility(aid)) {
                    Vector<String> carrierVector = getIPUnprovisionedCarrierValues(aid);

                    if (!carrierVector.isEmpty()) {
                        unProvAIDs.addElement(aid);
                    }
                } else {
                    unProvAIDs.addElement(aid);
                }
            }

        }

        // Entries that addControlGroupToVector builds from the used circuits go after the filtered
        // ipable AIDs.
        unProvAIDs.addAll(addControlGroupToVector(provAIDs));

        // Builds the display form of LAN-16 for the current shelf, so it can be compared with the
        // LAN entries and with the list items.
        final VikingId vId = new VikingId("LAN-16");
        vId.setShelfId(shelfNo);
        final String LAN16 = vId.getDisplay();

        final String[] provisionedData = getProvisionedLAN();

        boolean notprovisioned = true;
        // Scans every provisioned LAN entry. A single match is enough to mark LAN-16 as
        // provisioned.
        for (int i = 0; i < provisionedData.length; i++) {
            if (LAN16.equals(provisionedData[i])) {
                notprovisioned = false;
            }
        }

        if (notprovisioned) {
            // LAN-16 is offered only when it appears among the provisioned LAN entries.
            unProvAIDs.removeElement(LAN16);
        }

        return unProvAIDs;
    }

    /**
     * <p>
     * Get the unprovisioned carriers for the current AID
     * 
     * @return A string vector of unprovisioned carriers for the current AID
     */
    private Vector<String> getIPUnprovisionedCarrierValues(Object aid) {

        // Starts from the LLSDCC carriers on the AID and drops the carriers that IP rows on the
        // same circuit already use. GCC2 is then dropped as well. With LLSDCC carriers SECTION,
        // LINE and GCC2 and one IP row on LINE, the result is [SECTION]. A null AID gives an empty
        // vector.
        Vector<String> carrierVector = new Vector<String>();
        if (aid != null) {

            carrierVector = getLLSDCCProvisionedCarrierValues(aid);

            // For OTM, OCn and OTN facilities, remove the carriers already used by an IP address on this circuit.
            if ((CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOCnFacility(aid) || CommsUtilities.isOTNFacility(aid))
                    && (ipAddressingModel != null)) {

                int rowCount = ipAddressingModel.getRowCount();
                for (int row = 0; row < rowCount; row++) {

                    Object aidObj = ipAddressingModel.getCircuitAt(row);
                    if (aid.equals(aidObj)) {
                        String carrier = ipAddressingModel.getCarrierAt(row);
                        // Vector.remove(Object) drops only the first matching entry, so each
                        // matching row removes one occurrence.
                        carrierVector.remove(carrier);
                    }
                }
            }

            // GCC2 is never offered as an IP carrier.
            if (carrierVector.contains(PARAM_LLSDCC_CARRIER.GCC2.toString())) {
                carrierVector.remove(PARAM_LLSDCC_CARRIER.GCC2.toString());
            }
        }
        return carrierVector;
    }

    /**
     * <p>
     * Get the carriers of the provisioned LLSDCC connections on the given AID
     * 
     * @return A string vector which contains the carriers of the current LLSDCC connections on the AID
     */
    private Vector<String> getLLSDCCProvisionedCarrierValues(Object aidId) {
        // Collects the carrier of every llsdccCache entry whose AID object equals the given AID,
        // in cache order. A null cache or null entries add nothing.
        final Vector<String> carrierVector = new Vector<String>();

        if (llsdccCache != null) {
            for (int i = 0; i < llsdccCache.length; i++) {
                LLSDCCData llsdccData = llsdccCache[i];

                if (llsdccData != null) {
                    final Object provisionedAID = llsdccData.getAIDObject();

                    if ((provisionedAID != null) && provisionedAID.equals(aidId)) {
                        final PARAM_LLSDCC_CARRIER carrier = llsdccData.getCarrier();
                        carrierVector.add(carrier.toString());
                    }
                }
            }
        }
        return carrierVector;
    }

    /**
     * <p>
     * Respond to the user selecting a new Circuit, and update the Carriers dropdown
     */
    final ItemListener circuitItemListner = new ItemListener() {

        @Override
        public void itemStateChanged(final ItemEvent e) {

            // A JComboBox also fires DESELECTED for the old item. Reacting only to SELECTED
            // reloads the carriers once per change.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                updateIPCarrierData();
            }
        }
    };

    /**
     * Tidy up function, to release references to objects
     * 
     */
    @Override
    public void cleanup() {
        // The model is cleaned and the dialog disposed before the references are dropped. The
        // superclass cleanup runs last.
        if (ipAddressingModel != null) {
            ipAddressingModel.clean();
            ipAddressingModel = null;
        }

        if (iPAddressParamSettingDialog != null) {
            iPAddressParamSettingDialog.dispose();
            iPAddressParamSettingDialog = null;
        }

        if (ipAddressingPanel != null) {
            ipAddressingPanel = null;
        }

        super.cleanup();
    }

    @Override
    public void update(final String eventCommandCode) {

        // After an applied enter, edit or delete command, an open dialog has its address and
        // prefix cleared. Its AIDs, circuits and carriers are then reloaded to match the new table
        // state, and the dialog is marked no longer busy.
        if ((eventCommandCode.equalsIgnoreCase("ENT-IPADDRESS")
                || eventCommandCode.equalsIgnoreCase("ED-IPADDRESS") || eventCommandCode
                .equalsIgnoreCase("DLT-IPADDRESS")) && APPLY_USED) {
            if ((iPAddressParamSettingDialog != null) && iPAddressParamSettingDialog.isVisible()) {
                iPAddressParamSettingDialog.getIpField().setText(null);
                iPAddressParamSettingDialog.getPrefixField().setText(null);
                loadAddIPAddressingParameters();
                iPAddressParamSettingDialog.setBusy(false);
            }
        }
    }

    @Override
    public CommsDataPanel getPanel() {
        if (ipAddressingPanel == null) {
            // Built on first request, with the read-only security check and the comms description.
            ipAddressingPanel = new IpAddressingPanel(security, commsDescription);
        }
        return ipAddressingPanel;
    }

    @Override
    public CommonCommsTableModel getModel() {
        if (ipAddressingModel == null) {
            ipAddressingModel = new IpAddressingModel(product);
        }
        return ipAddressingModel;
    }

    @Override
    protected OperationI getAddOperation() {
        // Requires the dialog to exist. The AID, address and ENT properties are taken from its
        // current fields.
        EnterIpAddressParameters op = new EnterIpAddressParameters(product, iPAddressParamSettingDialog.getAid(), commandListener);

        op.setIpAddressParam(iPAddressParamSettingDialog.getIPaddress());

        op.setEnterParametersParam(iPAddressParamSettingDialog.getENTTL1Properties());
        return op;
    }

    @Override
    protected OperationI getEditOperation() {

        // Built the same way as the add operation, but with the dialog's ED properties.
        EditIpAddressParameters op = new EditIpAddressParameters(product, iPAddressParamSettingDialog.getAid(), commandListener);

        op.setIpAddressParam(iPAddressParamSettingDialog.getIPaddress());

        op.setEditParametersParam(iPAddressParamSettingDialog.getEDTL1Properties());

        return op;
    }

    @Override
    protected OperationI getRefreshOperation() {
        // Retrieves the current shelf. The results come back through handleRetrieveCompletion.
        return new RetrieveIpAddressParameters(product, shelfNo, commandListener);
    }

    @Override
    protected OperationI getDeleteOperation() {
        // Deletes the AID in column 0 of the selected row, so a row must be selected.
        int rowNo = ipAddressingPanel.getSelectedTableRow();
        String aid = ipAddressingModel.getValueAt(rowNo, 0).toString();

        return new DeleteIpAddressParameters(product, aid, commandListener);
    }

    /**
     * Handle events from the table model selection
     */
    @Override
    public void handleListSelectionEvent(final ListSelectionEvent oEvent) {

        /*
         * If the user has only read permissions, do not allow the editing features of the panel to be accessed
         */
        if (security.isReadOnly()) {
            // For read-only users, selection changes leave the buttons as they were.
            return;
        }

        // Only selection changes on the panel's own table re-evaluate the buttons.
        if (oEvent.getSource() == ipAddressingPanel.getScrollPaneTable().getSelectionModel()) {
            ipAddressingPanel.setButtonsEnabled();
        }
    }

    /**
     * Takes the results from the RTRV operation and creates objects to store this data and then issues a request to
     * update the table model and the view.
     * 
     * @param operation The operation that has finished its fetching of data
     */
    @Override
    protected void handleRetrieveCompletion(final Operation operation) {
        // Completions of other operation types are ignored.
        if (!(operation instanceof RetrieveIpAddressParameters)) {
            return;
        }

        // The date is stored before the data, so updateView shows the date of this retrieval.
        ipAddressingModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
        ipAddressingModel.updateTL1Data(((RetrieveIpAddressParameters) operation).getIpAddressDataList(), shelfNo);
        updateView();
    }

    /**
     * Deactivates the panel and clears its data
     */
    @Override
    public void deActivatePanel() {
        // Needs both the panel and the model. It disables all three buttons, the panel and the
        // table, then empties the model with an empty list.
        if ((ipAddressingPanel != null) && (ipAddressingModel != null)) {
            ipAddressingPanel.setDeleteButtonEnabled(false);
            ipAddressingPanel.setAddButtonEnabled(false);
            ipAddressingPanel.setEditButtonEnabled(false);
            ipAddressingPanel.setEnabled(false);
            ipAddressingPanel.getScrollPaneTable().setEnabled(false);

            ipAddressingModel.setData(new ArrayList<String>() {
            });
        }
    }

    /**
     * Reactivates the panel
     */
    @Override
    public void reActivatePanel() {
        // All three buttons are enabled again. No data is reloaded here, so a refresh is needed to
        // fill the table.
        if (ipAddressingPanel != null) {
            ipAddressingPanel.setDeleteButtonEnabled(true);
            ipAddressingPanel.setAddButtonEnabled(true);
            ipAddressingPanel.setEditButtonEnabled(true);
            ipAddressingPanel.setEnabled(true);
            ipAddressingPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        // The edit flag is cleared before the dialog is filled. The dialog is created in add mode
        // only if none exists yet.
        EDIT_DIALOG_LAUNCHED = false;
        if (iPAddressParamSettingDialog == null) {
            iPAddressParamSettingDialog = new IpAddressParameterSettingDialog(false);
        }
        loadAddDialogParameters();
        return iPAddressParamSettingDialog;
    }

    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        // The edit flag is set before the fields are preset from the selected row.
        EDIT_DIALOG_LAUNCHED = true;
        if (iPAddressParamSettingDialog == null) {
            iPAddressParamSettingDialog = new IpAddressParameterSettingDialog(true);
        }
        loadEditDialogParameters();
        return iPAddressParamSettingDialog;
    }

    @Override
    public String getAddDialogTitle() {
        // Dialog titles, status texts and error window titles are all looked up by key in
        // clientBundle.
        return clientBundle.getStringSafely("TitleAddIpAddressDilaog");
    }

    @Override
    public String getEditDialogTitle() {
        return clientBundle.getStringSafely("TitleEditIpAddressDilaog");
    }

    @Override
    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RtrvIpAddressing");
    }

    @Override
    public String getAddStatusText() {
        return clientBundle.getStringSafely("EnterIpAddressing");
    }

    @Override
    public String getEditStatusText() {
        return clientBundle.getStringSafely("EditIpAddressing");
    }

    @Override
    public String getAddDialogHelpID() {
        // The help ID comes from the dialog, so the dialog must have been created first.
        return iPAddressParamSettingDialog.getAddDialogHelpId();
    }

    @Override
    public String getEditDialogHelpID() {
        return iPAddressParamSettingDialog.getEditDialogHelpId();
    }

    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.RTRVIpAddressingError");
    }

    @Override
    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EnterIpAddressingError");
    }

    @Override
    public String getEditErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EditIpAddressingError");
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteIpAddressingError");
    }

    @Override
    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteIpAddressing");
    }

    @Override
    public void cleanupDialogPanel() {
        // Once this is disposed, the next getPopulated*Dialog call builds a new dialog in its own
        // mode.
        if (iPAddressParamSettingDialog != null) {
            iPAddressParamSettingDialog.dispose();
            iPAddressParamSettingDialog = null;
        }

    }

}
