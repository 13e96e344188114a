package com.jalnovel.optical.viking.client.app.comms_setting.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTabI;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableRowSorter;

/**
 * The controller of one tab of the comms setting application. It runs the tab's operations and
 * ties them to its view: Refresh retrieves the data of the shown shelf (getRefreshOperation(s)),
 * Add and Edit open the tab's dialog and send its operation on OK or Apply, Delete asks for
 * confirmation and sends getDeleteOperation(s). The status line, the busy state, error messages
 * and the date of the last retrieval follow the operations. A subclass supplies the view, the
 * model, the dialogs, the operations and the texts.
 */
public abstract class CommonCommsPanelController implements CommsTabI, DCNClientResource {

    /** The kinds of operation, set by OperationI.setUserOperationType. */
    private static final String RETRIEVE = "RETRIEVE";

    /** The network element. */
    protected Viking product;

    /** The application whose tab this controller runs. */
    protected CommsSettingApplication commsApplication;

    /** Shows when the tab's data was retrieved last, and its Refresh button. */
    protected UpdatePanel refreshPanel;

    /** The number of the shelf whose data is shown. */
    protected int shelfNo;

    /** True when the open add or edit dialog was applied (it stays open), false for OK. */
    protected boolean APPLY_USED = false;

    /** True when the edit dialog was opened last, false for the add dialog. */
    protected boolean EDIT_DIALOG_LAUNCHED = false;

    /** Told of the progress of every operation this controller runs. */
    protected final CommandListenerI commandListener = new CommandListener();

    /** The retrievals of the current refresh that have not answered yet. */
    private final Set<Operation> pendingRetrievals = new HashSet<Operation>();

    /** The dialog opened last (add or edit), or null. */
    private GenericEditDialog openDialog;

    /** True once the view's buttons are tied to this controller. */
    private boolean bound = false;

    /** The comms features of the network element's shelf. */
    protected CommsBaseDescriptionModel commsDescription;

    /**
     * The data communication channels (RTRV-LLSDCC) of the shown shelf, for a tab whose entries
     * use circuits (setCircuitsUsed); null until retrieved.
     */
    protected LLSDCCData[] llsdccCache;

    /** True when the tab's entries use the shelf's circuits (see setCircuitsUsed). */
    private boolean circuitsUsed = false;

    /**
     * @param aProduct the network element
     * @param anApplication the application whose tab this controller runs
     * @param aRefreshPanel shows the date of the last retrieval, and Refresh
     */
    protected CommonCommsPanelController(Viking aProduct, CommsSettingApplication anApplication,
            UpdatePanel aRefreshPanel) {
        product = aProduct;
        commsApplication = anApplication;
        refreshPanel = aRefreshPanel;
        shelfNo = aProduct.getShelfID();
        commsDescription = new CommsBaseDescriptionModel(aProduct.getShelfModel() == null ? null
                : aProduct.getShelfModel().getMemberShelfModel().getMemberShelf(shelfNo));
    }

    /* ---- supplied by each tab ---- */

    public abstract CommsDataPanel getPanel();

    public abstract CommonCommsTableModel getModel();

    /** Called after an operation of the given TL1 command completed. */
    public abstract void update(String anEventCommandCode);

    /** Shows the model's data of the current shelf. */
    public abstract void updateView();

    /** Disables the view while the shelf cannot be managed. */
    public abstract void deActivatePanel();

    /** Enables the view again. */
    public abstract void reActivatePanel();

    /** Reacts to a change of the table selection. */
    public abstract void handleListSelectionEvent(ListSelectionEvent anEvent);

    /** Takes the result of a completed operation into the model. */
    protected abstract void handleRetrieveCompletion(Operation anOperation);

    protected abstract OperationI getRefreshOperation();

    protected abstract OperationI getAddOperation();

    protected abstract OperationI getEditOperation();

    public abstract GenericEditDialog getPopulatedAddDialog();

    public abstract GenericEditDialog getPopulatedEditDialog();

    /** Releases the add and edit dialogs. */
    public abstract void cleanupDialogPanel();

    public abstract String getRetrieveStatusText();

    public abstract String getRetrieveErrorWindowTitle();

    public abstract String getAddDialogTitle();

    public abstract String getEditDialogTitle();

    public abstract String getAddStatusText();

    public abstract String getEditStatusText();

    public abstract String getDeleteStatusText();

    public abstract String getAddDialogHelpID();

    public abstract String getEditDialogHelpID();

    public abstract String getAddErrorWindowTitle();

    public abstract String getEditErrorWindowTitle();

    public abstract String getDeleteErrorWindowTitle();

    /* ---- overridable defaults ---- */

    /** The retrievals of a refresh; by default the one of getRefreshOperation. */
    protected OperationI[] getRefreshOperations() {
        OperationI op = getRefreshOperation();
        return (op == null) ? new OperationI[0] : new OperationI[] { op };
    }

    /** The deletion of the selected entry; none by default. */
    protected OperationI getDeleteOperation() {
        return null;
    }

    /** The deletions of the selected entries; by default the one of getDeleteOperation. */
    protected OperationI[] getDeleteOperations() {
        OperationI op = getDeleteOperation();
        return (op == null) ? new OperationI[0] : new OperationI[] { op };
    }

    /**
     * Takes the circuits (facilities) the tab's entries may use on the shown shelf, given before
     * the add dialog opens when circuits are used; ignored by default.
     */
    public void setIpableAIDS(Vector<Object> someAids) {
    }

    /**
     * Makes the tab use the shown shelf's circuits: a refresh also retrieves the shelf's data
     * communication channels (llsdccCache) and the equipment when not yet known, and the add
     * dialog is preceded by setIpableAIDS with the shelf's OTM, OTN and OCn facilities.
     */
    public void setCircuitsUsed(boolean isUsed) {
        circuitsUsed = isUsed;
    }

    /** The OTM, OTN and OCn facilities of the shown shelf. */
    public Vector<Object> getShelfCircuits() {
        Vector<Object> circuits = new Vector<Object>();
        for (Object fac : getFacilityModelData()) {
            if (CommsUtilities.isOTMFacility(fac) || CommsUtilities.isOTNFacility(fac) || CommsUtilities.isOCnFacility(fac)) {
                circuits.add(fac);
            }
        }
        return circuits;
    }

    /** The LAN ports of the shown shelf (facilities of type LAN), by AID. */
    private List<String> getShelfLANs() {
        List<String> lans = new ArrayList<String>();
        for (Object fac : getFacilityModelData()) {
            if ("LAN".equals(CommsUtilities.getAIDType(fac))) {
                lans.add(((FacilityI) fac).getAID());
            }
        }
        return lans;
    }

    private List<?> getFacilityModelData() {
        if (!(product.getShelfModel() instanceof VikingShelfModel)) {
            return new ArrayList<Object>();
        }
        return ((VikingShelfModel) product.getShelfModel()).getEquipmentModel().getFacilityModel().getData(shelfNo);
    }

    /** The LAN ports of the shown shelf that are not among the provisioned AIDs (the control group). */
    protected Collection<Object> addControlGroupToVector(Vector<Object> someProvisionedAids) {
        List<Object> group = new ArrayList<Object>();
        for (String lan : getShelfLANs()) {
            if (!someProvisionedAids.contains(lan)) {
                group.add(lan);
            }
        }
        return group;
    }

    /** The AIDs of the LAN ports provisioned on the shown shelf. */
    protected String[] getProvisionedLAN() {
        List<String> lans = getShelfLANs();
        return lans.toArray(new String[lans.size()]);
    }

    /** Retrieves the shown shelf's data communication channels into llsdccCache. */
    private void retrieveLLSDCC() {
        final int shelf = shelfNo;
        final List<LLSDCCData> found = new ArrayList<LLSDCCData>();
        TL1Operation op = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line aLine) {
                found.add(new LLSDCCData(aLine, product));
            }
        };
        op.setCommand("RTRV-LLSDCC");
        op.setAID("LLSDCC-" + shelf + "-ALL");
        // answered on the Swing thread, where shelfNo and llsdccCache are used
        op.setResponseInAwt();
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aUserData) {
            }

            public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {
            }

            public void operationCompleted(Operation anOperation, Object aUserData) {
                if (shelf == shelfNo) {
                    llsdccCache = found.toArray(new LLSDCCData[found.size()]);
                }
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData) {
                if (shelf == shelfNo) {
                    llsdccCache = null;
                }
            }

            public void operationCancelled(Operation anOperation, Object aUserData) {
            }
        });
        op.execute();
    }

    /* ---- the work ---- */

    /**
     * The dialog title with the network element it acts on, e.g. "Add IPv6 GNE - NE1".
     */
    protected String getFormatedTitle(String aTitle) {
        return WidgetUtilities.getDialogTitleWithContext(aTitle, (product != null) ? product.getId() : null);
    }

    /** The number of the shelf whose data is shown. */
    public int getShelfNo() {
        return shelfNo;
    }

    /**
     * Chooses the shelf whose data the tab shows; refresh retrieves it.
     */
    public void setShelfNo(int aShelfNo) {
        shelfNo = aShelfNo;
    }

    /**
     * Ties the view to this controller (once): the model in the table, the buttons and the
     * selection, Refresh.
     */
    public void bindPanel() {
        if (bound) {
            return;
        }
        bound = true;
        final CommsDataPanel panel = getPanel();
        CommonCommsTableModel model = getModel();
        panel.setTableModel(model);
        JTable table = panel.getScrollPaneTable();
        TableRowSorter<CommonCommsTableModel> sorter = new TableRowSorter<CommonCommsTableModel>(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getComparator(i) != null) {
                sorter.setComparator(i, model.getComparator(i));
            }
            table.getColumnModel().getColumn(i).setPreferredWidth(model.getColumnWidth(i));
        }
        table.setRowSorter(sorter);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                handleListSelectionEvent(e);
            }
        });
        ActionListener add = e -> add();
        panel.getAddButton().addActionListener(add);
        panel.getBottomAddButton().addActionListener(add);
        panel.getEditButton().addActionListener(e -> edit());
        ActionListener delete = e -> delete();
        panel.getDeleteButton().addActionListener(delete);
        panel.getBottomDeleteButton().addActionListener(delete);
        if (refreshPanel != null) {
            refreshPanel.addActionListener(e -> refresh(true));
        }
    }

    /**
     * Retrieves the data of the shown shelf.
     *
     * @param isUserRequest true when the user asked for it
     */
    public void refresh(boolean isUserRequest) {
        OperationI[] ops = getRefreshOperations();
        if (ops.length == 0) {
            return;
        }
        if (circuitsUsed) {
            EquipmentModel equipment = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();
            if (!equipment.isPopulated()) {
                equipment.refresh();
            }
            retrieveLLSDCC();
        }
        showStatus(getRetrieveStatusText());
        Context.showActivity(commsApplication, true);
        for (OperationI op : ops) {
            if (op == null) {
                continue;
            }
            op.setUserOperationType();
            // answered on the Swing thread, before the operation cleans up its results
            ((Operation) op).setResponseInAwt();
            pendingRetrievals.add((Operation) op);
            op.executeOperation();
        }
    }

    /** Opens the add dialog; OK or Apply sends getAddOperation. */
    public void add() {
        if (circuitsUsed) {
            setIpableAIDS(getShelfCircuits());
        }
        GenericEditDialog dialog = getPopulatedAddDialog();
        if (dialog != null) {
            openDialog(dialog, getAddDialogTitle(), getAddDialogHelpID(), false);
        }
    }

    /** Opens the edit dialog; OK or Apply sends getEditOperation. */
    public void edit() {
        GenericEditDialog dialog = getPopulatedEditDialog();
        if (dialog != null) {
            openDialog(dialog, getEditDialogTitle(), getEditDialogHelpID(), true);
        }
    }

    /** Asks for confirmation, then sends getDeleteOperations. */
    public void delete() {
        int answer = JOptionPane.showConfirmDialog(Context.getFrame(commsApplication),
                clientBundle.getStringSafely("Confirm.Delete"), clientBundle.getStringSafely("Warning"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        OperationI[] ops = getDeleteOperations();
        if (ops.length > 0) {
            showStatus(getDeleteStatusText());
            Context.showActivity(commsApplication, true);
        }
        for (OperationI op : ops) {
            if (op != null) {
                op.setUserOperationType();
                // answered on the Swing thread, before the operation cleans up its results
                ((Operation) op).setResponseInAwt();
                op.executeOperation();
            }
        }
    }

    private void openDialog(final GenericEditDialog aDialog, String aTitle, final String aHelpId,
            final boolean isEdit) {
        openDialog = aDialog;
        EDIT_DIALOG_LAUNCHED = isEdit;
        aDialog.setTitle(aTitle);
        if (!Boolean.TRUE.equals(aDialog.getRootPane().getClientProperty(CommonCommsPanelController.class))) {
            aDialog.getRootPane().putClientProperty(CommonCommsPanelController.class, Boolean.TRUE);
            addButtonListener(aDialog, GenericEditDialog.OK_BUT, e -> apply(aDialog, false));
            addButtonListener(aDialog, GenericEditDialog.APPLY_BUT, e -> apply(aDialog, true));
            addButtonListener(aDialog, GenericEditDialog.CANCEL_BUT, e -> {
                aDialog.setVisible(false);
                cleanupDialogPanel();
            });
            addButtonListener(aDialog, GenericEditDialog.HELP_BUT,
                    e -> HelpSystem.showHelpFor(EDIT_DIALOG_LAUNCHED ? getEditDialogHelpID() : getAddDialogHelpID(), aDialog));
        }
        aDialog.pack();
        aDialog.setLocationRelativeTo(Context.getFrame(commsApplication));
        aDialog.setVisible(true);
    }

    private static void addButtonListener(GenericEditDialog aDialog, int aButton, ActionListener aListener) {
        Component button = aDialog.getObject(aButton);
        if (button instanceof AbstractButton) {
            ((AbstractButton) button).addActionListener(aListener);
        }
    }

    /** Sends the operation of the open dialog; OK closes the dialog once it completes. */
    private void apply(GenericEditDialog aDialog, boolean isApply) {
        APPLY_USED = isApply;
        OperationI op = EDIT_DIALOG_LAUNCHED ? getEditOperation() : getAddOperation();
        if (op == null) {
            return;
        }
        showStatus(EDIT_DIALOG_LAUNCHED ? getEditStatusText() : getAddStatusText());
        Context.showActivity(commsApplication, true);
        aDialog.setBusy(true);
        op.setUserOperationType();
        // answered on the Swing thread, before the operation cleans up its results
        ((Operation) op).setResponseInAwt();
        op.executeOperation();
    }

    private void showStatus(String aText) {
        if (aText != null) {
            Context.showStatus(commsApplication, aText);
        }
    }

    /** The title of the error window for the operation's kind. */
    private String getErrorWindowTitle(Operation anOperation) {
        Object kind = anOperation.getUserObject();
        if ("ADD".equals(kind)) {
            return getAddErrorWindowTitle();
        }
        if ("EDIT".equals(kind)) {
            return getEditErrorWindowTitle();
        }
        if ("DELETE".equals(kind)) {
            return getDeleteErrorWindowTitle();
        }
        return getRetrieveErrorWindowTitle();
    }

    /** Ends a completed or failed operation in the view. */
    private void operationEnded(Operation anOperation, OperationError anError) {
        boolean isRetrieval = RETRIEVE.equals(anOperation.getUserObject());
        if (isRetrieval) {
            pendingRetrievals.remove(anOperation);
        }
        if (anError == null) {
            handleRetrieveCompletion(anOperation);
            if (isRetrieval && refreshPanel != null && anOperation.getCompletionTime() != null) {
                refreshPanel.setDate(anOperation.getCompletionTime());
            }
            if (!isRetrieval && anOperation instanceof TL1Operation) {
                update(((TL1Operation) anOperation).getCommand());
            }
        } else {
            String text = (anError.userErrorText != null) ? anError.userErrorText : anError.toString();
            JOptionPane.showMessageDialog(Context.getFrame(commsApplication), text,
                    getErrorWindowTitle(anOperation), JOptionPane.ERROR_MESSAGE);
        }
        if (!isRetrieval && openDialog != null && openDialog.isVisible()) {
            openDialog.setBusy(false);
            if (anError == null && !APPLY_USED) {
                openDialog.setVisible(false);
                openDialog = null;
                cleanupDialogPanel();
            }
        }
        if (pendingRetrievals.isEmpty()) {
            Context.showActivity(commsApplication, false);
            showStatus(clientBundle.getStringSafely(anError == null ? "DONE" : "FAILED"));
        }
    }

    /** Tells the view of the operations' progress, on the Swing thread. */
    private final class CommandListener implements CommandListenerI {
        @Override
        public void operationStarted(Operation anOperation, Object aUserData) {
        }

        @Override
        public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {
        }

        @Override
        public void operationCompleted(final Operation anOperation, Object aUserData) {
            runInSwing(() -> operationEnded(anOperation, null));
        }

        @Override
        public void operationFailed(final Operation anOperation, final OperationError anError, Object aUserData) {
            runInSwing(() -> operationEnded(anOperation, anError));
        }

        @Override
        public void operationCancelled(final Operation anOperation, Object aUserData) {
            runInSwing(() -> operationEnded(anOperation, new OperationError("cancelled",
                    clientBundle.getStringSafely("FAILED"))));
        }

        private void runInSwing(Runnable aTask) {
            if (SwingUtilities.isEventDispatchThread()) {
                aTask.run();
            } else {
                SwingUtilities.invokeLater(aTask);
            }
        }
    }

    /**
     * Releases the view, the model and the dialogs; the controller is not used afterwards.
     */
    public void cleanup() {
        pendingRetrievals.clear();
        openDialog = null;
        bound = false;
    }
}
