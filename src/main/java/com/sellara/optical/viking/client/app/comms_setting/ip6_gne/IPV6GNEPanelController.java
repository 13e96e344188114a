package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

/**
 * IPV6 GNE controller panel.
 */
public final class IPV6GNEPanelController extends CommonCommsPanelController {

    /** Data model. */
    private IPV6GNEInfoModel tableModel = null;
    /** View panel. */
    private IPV6GNEPanel viewPanel = null;
    /** Configuration list */
    private List<String> configlist = new ArrayList<String>(Arrays.asList("REDUNDANT", "CONFIG"));

    /** access List */
    private List<String> accesslist = new ArrayList<String>(Arrays.asList("NDPROXY", "OSPFV3", "STATIC"));
    /** Parameter setting dialog. */
    private IPV6GNEParameterSettingDialog ipv6GNEParamSettingDialg = null;

    /** session security information */
    private Security security = null;

    /**
     * Constructor.
     * 
     * @param product
     * @param commsApplication
     */
    public IPV6GNEPanelController(final Viking product, final CommsSettingApplication commsApplication,
            final Security security, final UpdatePanel refreshPanel) {
        super(product, commsApplication, refreshPanel);
        this.security = security;
    }

    /**
     * De-active the panel that disables the buttons and fades out the Panel.
     */
    @Override
    public void deActivatePanel() {

        // Both the panel and the model are created lazily, by getPanel and getModel. Until both
        // exist there is nothing to deactivate.
        if ((viewPanel != null) && (tableModel != null)) {
            viewPanel.setDeleteButtonEnabled(false);
            viewPanel.setAddButtonEnabled(false);
            viewPanel.setEnabled(false);
            viewPanel.getScrollPaneTable().setEnabled(false);
            // An empty list clears the table, so no stale rows show while the panel is inactive.
            tableModel.setData(new ArrayList<String>() {
            });
        }
    }

    /**
     * Re-active the panel that enables the buttons and normal color display for
     * the Panel.
     */
    @Override
    public void reActivatePanel() {

        // Delete is enabled here whatever the selection is. The next setButtonsEnabled call, from
        // updateView or a selection event, ties it back to the selected rows.
        if (viewPanel != null) {
            viewPanel.setDeleteButtonEnabled(true);
            viewPanel.setAddButtonEnabled(true);
            viewPanel.setEnabled(true);
            viewPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    /**
     * Updates the panel with associated
     * 
     * @param eventCommandCode
     */
    @Override
    public void update(final String eventCommandCode) {

        // Only adding or deleting an entry changes which shelf AIDs are taken, so only these two
        // commands reload the add dialog. The match ignores case.
        if (eventCommandCode.equalsIgnoreCase("ENT-IP6GNE") || eventCommandCode.equalsIgnoreCase("DLT-IP6GNE")) {
            UpdateAddDialogParameters();
        }

    }

    /**
     * Disposes the dialogs.
     */
    @Override
    public void cleanupDialogPanel() {

        // Nulling the field makes getPopulatedAddDialog build a fresh dialog on its next call.
        if (ipv6GNEParamSettingDialg != null) {
            ipv6GNEParamSettingDialg.dispose();
            ipv6GNEParamSettingDialg = null;
        }

    }

    /**
     * Updates the view.
     */
    @Override
    public void updateView() {

        // This needs getModel and getPanel to have run first. The model is refreshed before the
        // date and button state are read from it, so both reflect the new data.
        tableModel.updateView(shelfNo);
        refreshPanel.setDate(tableModel.getDate(shelfNo));
        viewPanel.setButtonsEnabled();
    }

    /**
     * Returns IPV6 GNE Panel
     * 
     * @return CommsDataPanel
     */
    @Override
    public CommsDataPanel getPanel() {
        // The panel is created once and the same instance is returned after that.
        if (viewPanel == null) {
            viewPanel = new IPV6GNEPanel(security);
        }
        return viewPanel;
    }

    /**
     * Method to handle ListSelectionEvent
     * 
     * @param oEvent
     */
    @Override
    public void handleListSelectionEvent(final ListSelectionEvent oEvent) {

        // Read-only sessions ignore selection changes, so the delete button is not re-evaluated
        // for them.
        if (security.isReadOnly()) {
            return;
        }
        // Only selection changes in this panel's own table matter. Events from other sources are
        // ignored.
        if (oEvent.getSource() == viewPanel.getScrollPaneTable().getSelectionModel()) {
            viewPanel.setButtonsEnabled();
        }

    }

    /**
     * Gets the IPV6 GNE add message status.
     * 
     * @return String
     */
    @Override
    public String getAddStatusText() {
        return clientBundle.getStringSafely("Title.AddIPv6GNE");
    }

    /**
     * Gets the statues of editing the IPV6 GNE node.
     * 
     * @return String
     */
    @Override
    public String getEditStatusText() {
        // Editing is not offered for this entry type. The edit getters return null, and the panel
        // hides its edit button.
        return null;
    }

    /**
     * Gets the status text for deleting the IPV6 GNE node.
     * 
     * @return String
     */
    @Override
    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteIPv6GNE");
    }

    /**
     * Gets the IPV6 GNE add error message.
     * 
     * @return String
     */
    @Override
    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.AddIPv6GNEError");
    }

    /**
     * Gets the editing error of IPV6 GNE node.
     * 
     * @return String
     */
    @Override
    public String getEditErrorWindowTitle() {
        return null;
    }

    /**
     * Gets the IPV6 GNE delete error message.
     * 
     * @return String
     */
    @Override
    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteIPv6GNEError");
    }

    /**
     * Gets the adding IPV6 GNE node dialog title.
     * 
     * @return String
     */
    @Override
    public String getAddDialogTitle() {
        return getFormatedTitle(clientBundle.getStringSafely("AddIPv6GNE"));
    }

    /**
     * Gets the IPV6 GNE Edit dialog title.
     * 
     * @return String
     */
    @Override
    public String getEditDialogTitle() {
        return null;
    }

    /**
     * Gets the add dialog helpID.
     * 
     * @return String
     */
    @Override
    public String getAddDialogHelpID() {
        return "sm.ome.r11_1.addIPv6GNEparams.dialog";
    }

    /**
     * Gets the edit dialog helpID
     * 
     * @return String
     */

    @Override
    public String getEditDialogHelpID() {
        return "";
    }

    /**
     * Display the Dialog and return.
     * 
     * @return the Dialog
     */
    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        // The dialog is reused between openings. Its combo boxes are reloaded every time, so the
        // AID list matches the current table rows.
        if (ipv6GNEParamSettingDialg == null) {
            ipv6GNEParamSettingDialg = new IPV6GNEParameterSettingDialog();
        }
        UpdateAddDialogParameters();
        return ipv6GNEParamSettingDialg;
    }

    /**
     * Loads the configuration parameter in the combo box.
     */
    private void loadIPv6GNEConfigComboBox() {

        if (ipv6GNEParamSettingDialg != null) {
            final JComboBox<String> configComboBox = ipv6GNEParamSettingDialg.getConfigCombo();
            configComboBox.removeAllItems();
            // Clearing first keeps repeated loads from duplicating entries. Adding to an empty
            // combo selects the first item, so "REDUNDANT" becomes the default.
            for (final String data : configlist) {
                configComboBox.addItem(data);
            }
        }
    }

    /**
     * Loads the access parameter in the combo box.
     */
    private void loadIPv6GNEAccessComboBox() {
        if (ipv6GNEParamSettingDialg != null) {
            final JComboBox<String> accessComboBox = ipv6GNEParamSettingDialg.getAccessFieldCombo();
            accessComboBox.removeAllItems();

            // Same reload pattern as the config combo; "NDPROXY" becomes the default selection.
            for (final String data : accesslist) {
                accessComboBox.addItem(data);
            }
        }

    }

    /**
     * Loads the AID parameter in the combo box.
     */
    private void LoadIPV6GNEAid() {

        if (ipv6GNEParamSettingDialg != null) {
            ipv6GNEParamSettingDialg.setAidsData(getUnusedAIDs());
        }

    }

    /**
     * Main function that controls the dialog fields and gets values from the
     * table & sets in dialog for updating new data
     */
    private void UpdateAddDialogParameters() {
        LoadIPv6GNEParameters();
    }

    /**
     * Loads the Parameters to the Dialog.
     */
    private void LoadIPv6GNEParameters() {

        LoadIPV6GNEAid();
        loadIPv6GNEConfigComboBox();
        loadIPv6GNEAccessComboBox();
    }

    /**
     * Returns the shelf AIDs (0 to 254) not yet present in the table.
     * 
     * @return the unused shelf AIDs
     */
    private List<String> getUnusedAIDs() {

        // Example: table AIDs "SHELF-3" and "SHELF-10" give provNumbers [3, 10]. The result is
        // SHELF-0 to SHELF-254 without those two, which is 253 entries.
        final List<Integer> provNumbers = new ArrayList<>(256);

        final List<String> unProvAIDs = new ArrayList<>(256);

        final int numRow = tableModel.getRowCount();

        for (int row = 0; row < numRow; row++) {
            // The number after the last hyphen is used, so "SHELF-12" gives 12. A non-numeric
            // suffix throws NumberFormatException.
            final String aid = tableModel.getValueAt(row, IPV6GNEInfoModel.getAIDColumn()).toString();
            if (aid != null) {
                final String[] tokenisedString = aid.split("-");
                provNumbers.add(Integer.valueOf(tokenisedString[tokenisedString.length - 1]));
            }
        }
        // Candidates run from 0 to 254 inclusive, which is 255 shelves. When all are taken, the
        // returned list is empty.
        for (int indx = 0; indx <= 254; indx++) {
            if (!provNumbers.contains(indx)) {
                unProvAIDs.add("SHELF-" + indx);
            }
        }
        return unProvAIDs;
    }

    /**
     * return the tabel data model.
     * 
     * @return CommonCommsTableModel.
     */
    @Override
    public CommonCommsTableModel getModel() {
        if (tableModel == null) {
            tableModel = new IPV6GNEInfoModel(product);
        }
        return tableModel;
    }

    /**
     * Callback that invoked when IPV6 GNE node refreshed operation completes.
     * 
     * @param operation
     *            the operation that completed
     */
    @Override
    protected void handleRetrieveCompletion(final Operation operation) {
        if (!(operation instanceof IPV6GNERetrieveOpeartion))
            return;
        // The retrieval date is stored before updateView reads it back through getDate.
        // Completions of other operation types are ignored.
        tableModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
        tableModel.updateTL1Data(((IPV6GNERetrieveOpeartion) operation).getIP6GNEData(), shelfNo);
        updateView();
    }

    /**
     * Gets the IPV6 GNE Add operation.
     * 
     * @return OperationI
     */
    @Override
    protected OperationI getAddOperation() {
        // This needs the add dialog to exist, that is, getPopulatedAddDialog must have run. The
        // AID is the selected entry of the dialog's AID combo.
        final IPV6GNEAddOperation op = new IPV6GNEAddOperation(product, ipv6GNEParamSettingDialg.getAid(),
                commandListener);
        op.setEnterParametersParam(ipv6GNEParamSettingDialg.getENTTL1Properties());
        return op;

    }

    /**
     * Gets the IPV6 GNE edit operation
     * 
     * @return OperationI
     */
    @Override
    protected OperationI getEditOperation() {
        return null;
    }

    /**
     * Gets the IPV6 GNE delete operation.
     * 
     * @return OperationI
     */
    @Override
    protected OperationI getDeleteOperation() {
        final int rowNo = viewPanel.getSelectedTableRow();
        // The AID of the selected row is read from the AID column and becomes the target of the
        // delete command.
        final String aid = tableModel.getValueAt(rowNo, IPV6GNEInfoModel.getAIDColumn()).toString();
        return new IPV6GNEDeleteOperation(product, aid, commandListener);
    }

    /**
     * Refreshes IPV6 GNE table data.
     * 
     * @return OperationI
     */
    @Override
    protected OperationI getRefreshOperation() {
        // A new operation is built for each refresh, so every retrieve carries only the rows it
        // parsed itself.
        return new IPV6GNERetrieveOpeartion(product, commandListener);
    }

    /**
     * Gets the status of retriving IPV6 GNE node.
     * 
     * @return String
     */
    @Override
    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RtrvIPv6GNE");
    }

    /**
     * Gets the retrive error message for IPV6 GNE node.
     * 
     * @return String
     */
    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("RtrvIPv6GNEError");
    }

    /**
     * Returns the Edit Dialog
     * 
     * @return the Edit Dialog
     */
    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        return null;
    }
}
