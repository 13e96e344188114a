package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.AddOOBDDListParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.DeleteOOBDDListParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.EditOOBDDAdmitStateParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.RetrieveOOBDDAdminState;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations.RetrieveOOBDDListParameters;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

/**
 * OOBDDPanelController - Controller for the panel where the user can perform
 * OOBDD functions.
 */
public final class OOBDDPanelController extends CommonCommsPanelController {

    /**
     * Built once in init and recreated lazily by getPanel after cleanup has set it to null.
     */
    private OOBDDPanel oobddPanel = null;

    private OOBDDListInfoModel oobddListInfoModel = null;

    private OOBDDInfoModel oobddAdminStateModel = null;

    private OOBDDEditDialog oobddAdminStatePanel = null;

    private OOBDDListParameterSettingPanel oobddListPanel = null;

    private Security security = null;

    /**
     * Static, so one flag is shared by every instance of this controller. getRetrieveStatusText
     * reads it and clears it.
     */
    private static Boolean isRtrvOOBDDList = false;

    /**
     * Constructor for the OOBDDPanelController object.
     * 
     * @param product
     *            The product this controller works on.
     * @param commsApplication
     *            The owning comms setting application.
     * @param security
     *            Security object, include security context information.
     * @param refreshPanel
     *            The panel showing the last retrieval date.
     */
    public OOBDDPanelController(final Viking product,
            final CommsSettingApplication commsApplication, Security security,
            UpdatePanel refreshPanel) {
        super(product, commsApplication, refreshPanel);
        this.security = security;
        init();
    }

    /**
     * Called from the constructor, so the panel and both models exist before any refresh or view
     * update runs.
     */
    private void init() {
        this.oobddPanel = new OOBDDPanel(security);
        this.oobddAdminStateModel = new OOBDDInfoModel(this.product);
        this.oobddListInfoModel = new OOBDDListInfoModel(this.product);
        // Admin-state changes only refresh the admin field. List changes go through updateView,
        // which refreshes the list, the date and the admin field.
        oobddAdminStateModel.addDataChangeListener(() -> updateAdminStateView());
        oobddListInfoModel.addDataChangeListener(() -> updateView());
    }

    /**
     * If an operation was submitted asynchronously (i.e. No modal status
     * dialog was brought up), we have to un-busy the edit and add panels.
     * 
     * @param eventCommandCode
     *            The operation's TL1 command code.
     */
    public void update(final String eventCommandCode) {
        // Only react to the TL1 operations that this view supports.
        if (eventCommandCode.equalsIgnoreCase("ED-OOBDD")
                && (oobddAdminStatePanel != null)
                && oobddAdminStatePanel.isVisible()) {
            // The edit panel is showing. Since this panel handles applying
            // changes asynchronously, we have to set it's isBusy flag to false
            oobddAdminStatePanel.setBusy(false);
        }

        // check if ENT-OOBDD-LIST or DLT-OOBDD-LIST operation cmd code is
        // received
        if (((eventCommandCode.equalsIgnoreCase("ENT-OOBDD-LIST")) || (eventCommandCode
                .equalsIgnoreCase("DLT-OOBDD-LIST")))
                && (APPLY_USED)
                && (oobddListPanel != null)
                && (oobddListPanel.isVisible())) {
            // un-busy the list panel
            oobddListPanel.setBusy(false);
        }
    }

    /**
     * Uses the current shelfNo for both the list rows and the retrieval date shown in
     * refreshPanel.
     */
    public void updateView() {
        oobddListInfoModel.updateView(shelfNo);
        refreshPanel.setDate(oobddListInfoModel.getDate(shelfNo));

        updateAdminStateView();
    }

    /**
     * The model is keyed by the shelf AID, for example shelfNo 3 gives "SHELF-3".
     */
    public void updateAdminStateView() {
        // Get Admin status from model and push to panel
        this.oobddPanel.getAdminStateField().setText(
                this.oobddAdminStateModel.getAdminStateStatus(
                        "SHELF-" + this.shelfNo).toString());
    }

    /**
     * Do what needs to be done to prevent access to peer and system data when
     * the panel is inactive.
     */
    public void deActivatePanel() {
        if (this.oobddPanel != null) {
            oobddPanel.setBotDeleteButtonEnable(false);
            this.oobddPanel.setBotAddButtonEnable(false);
            this.oobddPanel.setEditButtonEnabled(false);
            this.oobddPanel.setEnabled(false);
            this.oobddPanel.getScrollPaneTable().setEnabled(false);

            // Clear the tables
            this.oobddListInfoModel.setData(new ArrayList<String>() {
            });
        }
    }

    /**
     * Some user settings must be re-enabled when this panel is active.
     */
    public void reActivatePanel() {
        if (this.oobddPanel != null) {
            // Read-only sessions get the panel and table back but no edit, add or delete buttons.
            oobddPanel.setEditButtonEnabled(!security.isReadOnly());
            oobddPanel.setBotAddButtonEnable(!security.isReadOnly());
            oobddPanel.setBotDeleteButtonEnable(!security.isReadOnly());
            oobddPanel.setEnabled(true);
            oobddPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    public CommsDataPanel getPanel() {
        if (oobddPanel == null) {
            oobddPanel = new OOBDDPanel(security);
        }
        return oobddPanel;
    }

    public CommonCommsTableModel getModel() {
        if (this.oobddListInfoModel == null) {
            this.oobddListInfoModel = new OOBDDListInfoModel(product);
        }
        return this.oobddListInfoModel;
    }

    public GenericEditDialog getPopulatedEditDialog() {
        // True here and false in getPopulatedAddDialog, so the flag records which dialog was
        // opened last.
        EDIT_DIALOG_LAUNCHED = true; // For isVisible
        if (this.oobddAdminStatePanel == null) {
            oobddAdminStatePanel = new OOBDDEditDialog(true);
        }

        // The dialog is reused between launches, so it is reloaded with the current admin state
        // each time it is opened.
        this.loadOOBDDAdminStateEditDialog();
        return oobddAdminStatePanel;
    }

    /**
     * Initialize the page. This will load the status
     */
    private void loadOOBDDAdminStateEditDialog() {
        if (oobddAdminStatePanel != null) {
            // Set admin state panel field value
            oobddAdminStatePanel
                    .setOOBDDAdminStateValue(this.oobddAdminStateModel
                            .getAdminStateStatus("SHELF-" + this.shelfNo));
        }
    }

    public GenericEditDialog getPopulatedAddDialog() {
        // For isVisible
        EDIT_DIALOG_LAUNCHED = false;

        if (oobddListPanel == null) {
            this.oobddListPanel = new OOBDDListParameterSettingPanel(false);
        }

        // The dialog shows the AID with the bay. getAddOperation converts it back to the form
        // without the bay before sending.
        String aid = CommsUtilities.getAIDTypeWithBay(product,
                "SHELF-" + this.shelfNo).toString();

        oobddListPanel.getAidField().setText(aid);
        return oobddListPanel;
    }

    /**
     * This method identifies which model should be updated with the contents of
     * 'operation'.
     * 
     * @param operation
     *            The operation that was completed.
     */
    protected void handleRetrieveCompletion(final Operation operation) {
        // The two checks are independent, so each operation updates only its own model and view.
        if (operation instanceof RetrieveOOBDDListParameters) {
            // We have a result for the OOBDD list retrieval.
            this.oobddListInfoModel.setRetrievalDate(this.shelfNo, operation
                    .getCompletionTime());
            this.oobddListInfoModel
                    .updateTL1Data(((RetrieveOOBDDListParameters) operation)
                            .getAllOOBDDListParam(), this.shelfNo);
            // We are finished processing the data so we need to update the UI
            updateView();
        }
        if (operation instanceof RetrieveOOBDDAdminState) {
            // Set when the admin-state retrieval completes, so the next getRetrieveStatusText call
            // returns the list text.
            isRtrvOOBDDList = true;
            this.oobddAdminStateModel.setRetrievalDate(this.shelfNo,
                    operation.getCompletionTime());
            this.oobddAdminStateModel
                    .updateTL1Data(((RetrieveOOBDDAdminState) operation)
                            .getOOBDDStateParam());
            updateAdminStateView();
        }
    }

    /**
     * This method returns the edit operation for the OOBDD admin state.
     * 
     * @return the edit operation.
     */
    protected OperationI getEditOperation() {
        // Requires oobddAdminStatePanel to be set, which only getPopulatedEditDialog does.
        // cleanupDialogPanel sets it back to null.
        EditOOBDDAdmitStateParameters op = new EditOOBDDAdmitStateParameters(
                this.product, "SHELF-" + this.shelfNo, this.commandListener);
        op.setEditParametersParam(oobddAdminStatePanel.getTL1Properties());
        return op;

    }

    /**
     * This method return the refresh operations for the OOBDD admin state and
     * list. It should return an array of two operation objects.
     * 
     * @return an array showing refresh operations.
     */
    protected OperationI[] getRefreshOperations() {
        // Index 0 retrieves the admin state and index 1 retrieves the list, both for the current
        // shelf AID.
        OperationI[] oprs = new OperationI[2];
        RetrieveOOBDDAdminState oobddOp = new RetrieveOOBDDAdminState(
                this.product, "SHELF-" + this.shelfNo, this.commandListener);
        RetrieveOOBDDListParameters OOBDDListOp = new RetrieveOOBDDListParameters(
                this.product, "SHELF-" + this.shelfNo, this.commandListener);
        oprs[0] = oobddOp;
        oprs[1] = OOBDDListOp;
        return oprs;

    }

    /**
     * This method return the add operation for the OOBDD list.
     * 
     * @return the add operation.
     */
    protected OperationI getAddOperation() {
        // Requires oobddListPanel to be set by getPopulatedAddDialog, since cleanupDialogPanel
        // sets it back to null.
        String aid = oobddListPanel.getAid();

        return new AddOOBDDListParameters(product,
                CommsUtilities.getAIDTypeWithoutBay(product, aid).toString(),
                oobddListPanel.getIPaddress(), commandListener);

    }

    /**
     * This method return the delete operations for the OOBDD list. It should
     * return an array of one operation objects.
     * 
     * @return an array showing delete operations.
     */
    protected OperationI[] getDeleteOperations() {
        OperationI[] oprs = new OperationI[1];

        // Get selected row
        int rowNo = this.oobddPanel.getSelectedTableRow();
        // get currently selected aid from Model
        String aid = this.oobddListInfoModel.getValue(rowNo, 0).toString();

        String ipAddr = this.oobddListInfoModel.getValueAt(rowNo, 1).toString();

        DeleteOOBDDListParameters op = new DeleteOOBDDListParameters(product,
                CommsUtilities.getAIDTypeWithoutBay(product, aid).toString(),
                ipAddr, commandListener);
        oprs[0] = op;
        return oprs;
    }

    /**
     * Clean up.
     */
    public void cleanup() {
        // The models are cleaned before the references are dropped. Once this runs, only getPanel
        // and getModel recreate their objects.
        if (oobddListInfoModel != null) {
            oobddListInfoModel.clean();
            oobddListInfoModel = null;
        }
        if (oobddAdminStateModel != null) {
            oobddAdminStateModel.clean();
            oobddAdminStateModel = null;
        }
        if (oobddPanel != null) {
            oobddPanel = null;
        }
        if (oobddAdminStatePanel != null) {
            oobddAdminStatePanel = null;
        }

        if (oobddListPanel != null) {
            oobddListPanel = null;
        }

        // The parent cleanup runs last, after this controller's own references are released.
        super.cleanup();
    }

    /**
     * Clean dialog panel.
     */
    public void cleanupDialogPanel() {
        // Unlike cleanup, this calls each dialog's own cleanup. The next getPopulated call then
        // builds a new dialog.
        if (oobddAdminStatePanel != null) {
            oobddAdminStatePanel.cleanup();
            oobddAdminStatePanel = null;
        }
        if (oobddListPanel != null) {
            oobddListPanel.cleanup();
            oobddListPanel = null;
        }
    }

    public String getEditDialogHelpID() {
        return ("sm.ome.r12_85.editoobdd.dialog");
    }

    public String getAddDialogHelpID() {
        return ("sm.ome.r12_85.addoobdd.dialog");
    }

    /**
     * Handles the event for when a row on the table is selected by enabling and
     * disabling the necessary buttons.
     * 
     * @param e
     *            The event list selector event fired when a row on the table is
     *            selected
     */
    public void handleListSelectionEvent(final ListSelectionEvent e) {
        if (e.getSource() == this.oobddPanel.getScrollPaneTable()
                .getSelectionModel()) {
            this.oobddPanel.setBotButtonsEnable(security.isReadOnly());
        }
    }

    /**
     * Returns the title of the edit dialog.
     * 
     * @return The title of the edit dialog.
     */
    public String getEditDialogTitle() {
        return (clientBundle.getStringSafely("Title.EditOOBDDAdminState"));
    }

    public String getEditErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EditOOBDDAdminStateError");
    }

    public String getEditStatusText() {
        return clientBundle.getStringSafely("Title.EditOOBDDAdminState");
    }

    public String getRetrieveStatusText() {
        // A one-shot flag: the list text is returned once after refresh or an admin-state
        // completion, then the admin text until the flag is set again.
        if (isRtrvOOBDDList) {
            isRtrvOOBDDList = false;
            return clientBundle.getStringSafely("RtrvOOBDDList");
        } else {
            return clientBundle.getStringSafely("RtrvOOBDD");
        }
    }

    public String getRetrieveErrorWindowTitle() {

        return clientBundle.getStringSafely("Title.RTRVOOBDDError");
    }

    public String getAddDialogTitle() {
        return clientBundle.getStringSafely("Title.AddOOBDD");
    }

    public String getAddStatusText() {
        return clientBundle.getStringSafely("EnterOOBDD");
    }

    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteOOBDDList");
    }

    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.AddOOBDDListError");
    }

    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteOOBDDListError");
    }

    /**
     * {@inheritDoc}
     */
    protected OperationI getRefreshOperation() {
        // Retrievals for this panel come from getRefreshOperations instead.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void refresh(boolean refreshType) {
        // Set before the parent refresh starts, so the first retrieve status text shows the list
        // text.
        isRtrvOOBDDList = true;
        super.refresh(refreshType);
    }
}
