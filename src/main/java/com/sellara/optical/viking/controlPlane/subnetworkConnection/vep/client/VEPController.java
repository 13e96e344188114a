/*
 * Drives the tab that lists, adds, edits and deletes VEP entries for the shelf picked in a shelf
 * selector, and reacts to the shared VEP model's change, refresh and error callbacks. The
 * constructor wires up the view, fetches the model from the session's shelf model, starts a
 * retrieval when the shelf qualifies, and registers for both local and app-wide shelf selection.
 * Adding goes through a chain of dialogs: the add dialog opens a payload selection dialog for the
 * working or protection end, and that dialog opens a time slot selector; each of these writes its
 * result into a text field of the dialog that opened it. The controller keeps the open dialogs,
 * the chosen payload rate and the equipment sets computed by validEquipments in fields, so its
 * lazily built listeners act on whichever dialog was created last. The control-plane type info is
 * loaded once a shelf number is known, and after a selector change it decides whether the tab is
 * shown.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.AddVEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class will be responsible for controlling the behavior of the view UI.
 */
public class VEPController implements SubNetworkResourceAdapter, ModelListenerI, ControlPlaneShelfSelectionListenerIntf {
    /**
     * Main tab view, built in the constructor and rebuilt lazily by getVEPView if it is ever null;
     * every button, table and shelf selector lookup goes through it.
     */
    private VEPView vepView;
    /**
     * Parent controller that supplies the product, the session, the frame that owns dialogs and
     * the target for status messages.
     */
    private SubNetworkController appController;

    /**
     * Each listener field below is created on first use by its getter and then reused; dialogs are
     * rebuilt every time they open, so the same listener object is attached to each new dialog and
     * reaches the current one through the dialog fields.
     */
    private ItemListener workingDialogEquipmentComboListener;
    private KeyListener vepWorkingTimeSlotTextFieldListener;
    private KeyListener vepProtectionTimeSlotTextFieldListener;
    private KeyListener vepWorkingPayloadTextFieldListener;
    private KeyListener vepProtectionPayloadTextFieldListener;
    private ItemListener protectionDialogEquipmentComboListener;
    private ItemListener addVEPDialogRateComboListener;
    private ActionListener addButtonListener;
    private ActionListener editButtonListener;
    private ActionListener workingPayloadOkButtonListener;
    private ActionListener workingPayloadHelpButtonListener;
    private ActionListener protectionPayloadOkButtonListener;
    private ActionListener protectionPayloadHelpButtonListener;
    private ActionListener addWorkingPayloadButtonListener;
    private ActionListener addVEPCancelButtonListener;
    
    /**
     * Listeners for the edit dialog, cached in the same way as the add dialog listeners.
     */
    private ActionListener editVepDialogOkButtonListener;
    private ActionListener editVEPCancelButtonListener;
    private ActionListener editVepDialogHelpButtonListener;
    private ActionListener editVepDialogApplyButtonListener;
    private ActionListener addProtectionPayloadButtonListener;

    /**
     * Re-evaluates the add dialog's OK and Apply state whenever the ID combo changes.
     */
    private ItemListener idComboListener;
    private ActionListener timeSlotSelectionbuttonListenerForWorking;
    private ActionListener timeSlotSelectionbuttonListenerForProtection;
    private ActionListener addVepDialogOkButtonListener;
    private ActionListener blsrRadiobutton;
    private ActionListener upsrRadiobutton;
    private ActionListener addVepDialogApplyButtonListener;
    private ActionListener addVepDialogHelpButtonListener;
    private ActionListener deleteButtonListener;

    /**
     * Reassigned on every getVEPModel call from the session's shelf model, so code that reads this
     * field directly sees whatever model the last such call returned.
     */
    protected VEPModel vepModel;
    /**
     * Replaced in setTableData by the view's own table model before any entries are loaded into
     * it.
     */
    private VEPTableModel vepTableModel;
    private ActionListener retrieveButtonListener;
    private ActionListener refreshButtonListener;
    /**
     * Enables Edit and Delete from the current row selection; getVEPTableListener makes a new
     * instance on each call.
     */
    private TableRowListener vepTableListener = null;
    /**
     * Current add dialog, created anew on every Add click; modelChanged and modelRefreshed read
     * it, and the ADD branch of modelChanged expects it to exist.
     */
    private AddVirtualEndPointDialog addVEPDialog;
    
    /**
     * Current edit dialog, built from the selected row on each Edit click.
     */
    private EditVirtualEndPointDialog editVEPDialog;
    /**
     * Lazily created ShelfSelectorListener that reacts to selection and session changes of the
     * shelf selector.
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;
    /**
     * Shelf the tab last acted on; updateViewBasedOnShelf compares it by reference to decide
     * whether a new retrieval is needed, and validEquipments reads equipment by its number.
     */
    private MemberShelf currentShelf = null;
    private Viking product;

    /**
     * Dialog on screen at the moment; it is set just before showing and cleared right after the
     * call returns.
     */
    private WarningDialog confirmationDlg = null;
    /**
     * Payload selection dialogs for the working and protection ends, plus the time slot selector
     * opened from either one; each side's time slot listeners act on the matching payload dialog.
     */
    private VEPPayloadSelectionDialog workingPayloadDialog = null;
    private VEPPayloadSelectionDialog protectionPayloadDialog = null;
    private TimeslotSelectorDialog timeslotDialog = null;

    /**
     * Time slot selector button listeners, one set per payload side so that OK and Apply write
     * into the correct payload dialog's time slot field.
     */
    private ActionListener workingTimeSlotOKButtonListener;
    private ActionListener workingTimeSlotHelpButtonListener;
    private ActionListener workingTimeSlotApplyButtonListener;
    private ActionListener protectionTimeSlotOKButtonListener;
    private ActionListener protectionTimeSlotHelpButtonListener;
    private ActionListener protectionTimeSlotApplyButtonListener;
    private ActionListener workingTimeSlotCancelButtonListener;
    private ActionListener protectionTimeSlotCancelButtonListener;

    /**
     * Check box listeners that expand the first picked time slot to the full width of the selected
     * rate.
     */
    private ItemListener selectedWorkingCheckBoxListener;
    private ItemListener selectedProtectionCheckBoxListener;
    /**
     * Rate chosen in the add dialog's rate combo, rebuilt from the combo text when the dialog
     * opens and whenever the combo changes; its display mode picks the SONET or SDH time slot
     * error text.
     */
    private PayloadRateI selectedRate = null;


    /**
     * Equipment on the current shelf that has a facility carrying the selected rate, split by the
     * protection on that facility; validEquipments fills them and the payload dialogs list them in
     * their equipment combos.
     */
    HashSet<EquipmentI> upsrEquipments = null;
    HashSet<EquipmentI> blsrEquipments = null;
    /**
     * Holds the 24 strings that getId writes on each call.
     */
    private String[] apsId = new String[24];
    /**
     * Error dialog shown by getRateBasedTimeSlot when the picked slot leaves too little room for
     * the rate.
     */
    private WarningDialog confirmationDlgForTimeSlot = null;
    /**
     * Written by getRateBasedTimeSlot and read by the check box listeners right after that call to
     * decide whether to lock the grid and enable OK and Apply.
     */
    private boolean isTimeSlotSelValid = false;
    
    /**
     * get as individual object to mutex modifications to same object.
     */
    private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();
    /**
     * Set in appLevelShelfIDChanged and reset by the next selectedShelfChanged, which skips
     * publishing the shelf to other applications while it is true.
     */
    private volatile boolean isUpdateOtherApp = false; 
    
    /**
     * Name given to the thread of each retry timer.
     */
    private String REFRESH_VEP_TIMER = "Refresh VEP Timer";
    /**
     * Newest retry timer and its task; each retry makes a new pair, and every task cancels the
     * timer that ran it.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 
     * Constructor for VEP Controller Class
     * 
     */
    public VEPController(SubNetworkController vepMainController) {
        // create the controller
        this.appController = vepMainController;
        // The product is read first because the OSRP shelf list and the view both need it.
        this.product = appController.getProduct();

        // Shelves reported by the helper's OSRP model; the retrieval below starts only for a shelf
        // on this list.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
        // getSelectedShelf goes through getVEPView, which builds a view here because none exists
        // yet; the next statement assigns a new view in its place, so this shelf comes from the
        // first view's selector.
        this.currentShelf = getSelectedShelf();

        // create the view
        this.vepView = new VEPView(product);

        // Fetches the model from the session's shelf model and also stores it in vepModel.
        this.vepModel = this.getVEPModel();
        // With a shelf already selected, the control-plane type info is loaded now; otherwise a
        // timer checks every four seconds until a shelf number appears or the retries run out.
        if(this.getShelfNumber() != -1 ) {
            reinitCPTypeInfo();
        } else {
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }
        // Retrieval starts only for a model that is not yet populated and a shelf that is in the
        // OSRP list and available; in any other case the model stays as it is until Retrieve or
        // Refresh is pressed.
        if (!this.vepModel.isPopulated()) {
            // check if controller has support for shelf
            if ((shelvesWithOsrp.size() >= 1) && (this.currentShelf != null) && shelvesWithOsrp.contains(this.currentShelf.getShelfNumber()) && this.currentShelf.isAvailable()) {
                vepModel.retrieveVEP();
            }
        }

        // From here on the tab is told about the model's changes, refreshes and errors.
        this.vepModel.addModelListener(this);

        // This table model is replaced by the view's own model the first time setTableData runs.
        this.vepTableModel = new VEPTableModel();
        // Attaches the tab's button, table and shelf selector listeners; it needs vepView, which
        // is set by now.
        this.addListener();

        // Gives every component of the view the VEP tab help id from the resource bundle.
        HelpSystem.setHelpIDForAll(this.vepView, bundle.getStringSafely("VEPTab"));

        // An empty shelf selector leaves nothing to act on, so Add, Delete, Retrieve and the
        // refresh panel are disabled.
        if (this.getVEPView().getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            this.disableView();
        }
        // Selector action events reload the type info and the tab visibility on the Swing event
        // thread.
        this.addShelfSelectorActionListener();
        
        // Joins the app-wide shelf id broadcast for this product; changes then arrive in
        // appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(product.toString(), this);
    
        // A shelf already set as the app-wide context is applied to this selector at start; null
        // leaves the selector as it is.
        String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if( cShelfContext != null ) {
            setShelfContext(cShelfContext);
        }
        
      }

    /**
     * add listeners to the UI
     */
    public void addListener() {
        // Does nothing without a view. Each getter returns its stored instance, except the table
        // listener, which is rebuilt on every call; Swing does not filter duplicates, so a second
        // call would attach these listeners twice.
        if (this.vepView != null) {
            this.vepView.getAddButton().addActionListener(this.getAddButtonListener());
            this.vepView.getEditButton().addActionListener(this.getEditButtonListener());
            this.vepView.getDeleteButton().addActionListener(this.getDeleteButtonListener());
            this.vepView.getRetrieveButton().addActionListener(this.getRetrieveButtonListener());
            this.vepView.getRefreshPanelController().getRefreshPanel().addActionListener(this.getRefreshButtonListener());
            this.vepView.getTable().addTableRowListener(this.getVEPTableListener());
            this.vepView.getShelfSelectorPanel().getShelfSelector().addListener(this.getShelfSelectionListener());
        }
    }

    
    /**
     * Timer to retry until access to shelfId is available
     * @param retry
     */
    private void startRefreshTimer(int retry) {
        // A fresh named timer for each attempt; it is final so that the task can cancel the very
        // timer that ran it.
        final Timer currentTimer = new Timer(REFRESH_VEP_TIMER);
        // Keeps the newest timer in the field.
        timer = currentTimer;
        timerTask=new TimerTask() {
            // Copies the retry budget into the task so that it can count down.
            int nRetry = retry;
            public void run() {
                // Cancelling first lets this timer's thread end after the task, since any further
                // retry schedules on a new timer of its own.
                currentTimer.cancel();
               
                // With a budget of 3 the checks run at about 4, 8 and 12 seconds; the task that
                // receives 0 does nothing, which ends the chain.
                if(nRetry > 0) {
                    // An exception from the shelf lookup or the CP type lookup is logged and the
                    // check is scheduled again with one fewer retry.
                    try {
                        if( getShelfNumber() != -1 ) {
                            // Runs on the timer thread and writes the volatile cpTypeInfo field.
                            reinitCPTypeInfo();
                        }
                        else {
                            startRefreshTimer(--nRetry);
                        }
                                               
                    } catch (Exception ex) {
                        Context.logError(ex);
                        startRefreshTimer(--nRetry);
                    }
                }
            }
        };
        // One-shot run after a 4000 ms delay.
        timer.schedule(timerTask, 4000);
    }

    
    /**
     * get the shelfNumber from the shelf selection combo-box
     * @return selected shelf
     */
    public int getShelfNumber() {
        // -1 marks that no shelf is selected; the constructor and the retry timer both test for
        // it.
        int shelfNumber = -1;
        MemberShelf shelf = vepView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if(shelf != null) {
            shelfNumber = shelf.getShelfNumber();
        }
        return shelfNumber;
    }
    
    /**
     * @return the apsId
     */
    public String[] getId() {

        // Overwrites the shared array on every call with the strings "0" through "23" and returns
        // that same array object to each caller.
        for (int i = 0; i < apsId.length; i++) {
            apsId[i] = Integer.toString(i);
        }
        return apsId;
    }

    /**
     * get the view
     */
    public VEPView getVEPView() {
        // Lazily builds a view for the product if none exists, which happens during the
        // constructor's getSelectedShelf call.
        if (this.vepView == null) {
            this.vepView = new VEPView(this.appController.getProduct());
        }
        return this.vepView;
    }

    //////////////////////////////////////////
    // AddButtonListener
    //////////////////////////////////////////

    private ActionListener getAddButtonListener() {
        // Opens a newly built add dialog on each click.
        if (this.addButtonListener == null) {
            this.addButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    launchAddVEPDialog();
                }
            };
        }
        return this.addButtonListener;
    }
    
    //////////////////////////////////////////
    // EditButtonListener
    //////////////////////////////////////////
    
    private ActionListener getEditButtonListener() {
        // Opens an edit dialog for the first selected row; the table listener enables Edit only
        // when exactly one row is selected on an available shelf.
        if (this.editButtonListener == null) {
            this.editButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    launchEditVEPDialog();
                }
            };
        }
        return this.editButtonListener;
    }

    //////////////////////////////////////////
    // RetrieveButtonListener
    //////////////////////////////////////////
    private ActionListener getRetrieveButtonListener() {
        if (this.retrieveButtonListener == null) {
            this.retrieveButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // The done text is posted as soon as retrieveVEP returns; modelRefreshed posts
                    // it again when the model reports a refresh.
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.retrieve.InProgress"));
                    vepModel.retrieveVEP();
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.retrieve.done"));
                }
            };
        }
        return this.retrieveButtonListener;
    }

    //////////////////////////////////////////
    // RefreshButtonListener
    //////////////////////////////////////////
    private ActionListener getRefreshButtonListener() {
        if (this.refreshButtonListener == null) {
            this.refreshButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Refresh retrieves even when the model is already populated, then re-enables
                    // the refresh panel.
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.retrieve.InProgress"));
                    getLaunchRefreshAction();
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.retrieve.done"));
                }

            };
        }
        return this.refreshButtonListener;
    }
    
  //////////////////////////////////////////
    // DeleteButtonListener
    //////////////////////////////////////////
    private ActionListener getDeleteButtonListener() {
        if (this.deleteButtonListener == null) {
            this.deleteButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The delete itself waits for a yes in the confirmation dialog.
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.delete"));
                    vepDelete();
                }
            };
        }
        return this.deleteButtonListener;
    }
    /**
     * Deletes the selected rows only after the user confirms; No, or closing the dialog, leaves
     * them in place.
     */
    protected void vepDelete() {
        //warning dialog
        final String title = bundle.getStringSafely("Dialog.deleteVEP");
        final String message = bundle.getStringSafely("VEP.dialog.warning.msg.delete");
        boolean choice = popupConfirmation(title, message);
        if (choice) {
            deleteVEP();
        }
    }
    
    /**
     * Shows a yes/no warning with No as the default and returns true only when Yes was picked.
     */
    protected boolean popupConfirmation(String title, final String text) {
        boolean retVal = false;
        confirmationDlg = new WarningDialog(Context.getFrame(this.appController), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
        confirmationDlg.show();

        // No option is recorded when the dialog is closed without pressing a button, and that
        // counts as no.
        if (confirmationDlg.getSelectedOption() != null) {
            retVal = confirmationDlg.getSelectedOption() == Options.yes;
        }
        // Cleared so that the field refers to a dialog only while it is on screen.
        confirmationDlg = null;

        return retVal;
    }
    
    /**
     * Sends one delete command for all collected rows; the results come back through modelChanged
     * with a DELETE change.
     */
    private void validateVEPDelete(List<VEPData> vepdata) {
        Context.showStatus(this.appController, bundle.getStringSafely("VEP.status.delete"));
        getVEPModel().deleteVEPCommand(vepdata);
    }

    private void deleteVEP() {
        // Returns without sending any command when nothing is selected.
        final List<Integer> selectedRowsIndex = this.vepView.getTable().getSelectedModelRows();
        List<VEPData> vepList = new ArrayList<VEPData>();
        if ( selectedRowsIndex.size() == 0 ) {
            return;
        }

        for (int i = 0; i < selectedRowsIndex.size(); i++) {
            
            // Each selected entry is passed to setChangedData in turn and collected for the single
            // delete command sent after the loop.
            getVEPModel().setChangedData(getVEPSelection(selectedRowsIndex.get(i)));
            vepList.add(getVEPSelection(selectedRowsIndex.get(i)));
            Context.showStatus(this.appController, bundle.getStringSafely("VEP.status.delete.done"));
        }
        validateVEPDelete(vepList);
    }

    /**
     * Retrieves again and re-enables the refresh panel afterwards.
     */
    private void getLaunchRefreshAction() {
        this.handleRefreshButton();
        this.vepView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    /**
     * handle manual refresh button
     */
    private void handleRefreshButton() {

        // delegate to main refresh method
        this.refresh(true);
    }

	/**
	 * Retrieves when the model has no data yet or when the user asked for it; a non-manual call on
	 * a populated model does nothing.
	 */
	private void refresh(boolean manualRefresh) {
			if (!this.vepModel.isPopulated() || manualRefresh) {
				this.vepModel.retrieveVEP();
			        }
    }

    public Viking getProduct() {
        return this.appController.getProduct();
    }

    public Session getSession() {
        return this.appController.getSession();
    }

    private void createAddVEPDialog() {
        // Builds a new add dialog owned by the top window holding the view; the cast expects that
        // window to be a JFrame, and any earlier add dialog is simply replaced in the field.
        this.addVEPDialog = new AddVirtualEndPointDialog((JFrame) SwingUtilities.getRoot(this.vepView), true, this);
        HelpSystem.setHelpIDForAll(this.addVEPDialog, bundle.getStringSafely("addVepDialog"));
        // The rate comes from the combo's displayed text, and that text fills all three name
        // arguments of the new rate object.
        String rate = addVEPDialog.getAddVEPRateComboBox().getSelectedItem().toString();
        this.selectedRate = new VikingPayloadRate(rate, rate, rate, null);
        // The display mode follows the shelf's mode; it later picks the SONET or SDH time slot
        // error message.
        selectedRate.setDisplayMode(((VikingShelfModel) product.getShelfModel()).getShelfMode());
        // Has to run before any payload dialog opens, since those dialogs read upsrEquipments and
        // blsrEquipments.
        this.validEquipments(selectedRate);
        // Attaches the cached listeners to this new dialog's controls.
        this.addListenerForAddVEPDialog();

        // Loads the IDs the model offers; the first one is written into the combo's editor and
        // selected so the field does not start blank.
        addVEPDialog.getIdComboModel().setData(vepModel.getValidIdData());
        Object firstItem = addVEPDialog.getIdCombo().getComponent().getItemAt(0);
        addVEPDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);
        addVEPDialog.getIdCombo().getComponent().setSelectedIndex(0);

        // OK and Apply stay off until a working payload has been filled in.
        this.setButtonState(false);
    }

    /**
     * Identify the equipments which are valid for protection type chosen and rate selected.
     * 
     * @param selectedRate
     */
    void validEquipments(PayloadRateI selectedRate) {
        // Rebuilds upsrEquipments and blsrEquipments for the given rate. For each facility of each
        // equipment on the current shelf, the supported payload rates of the facility's rate are
        // compared by text with the selected rate; on a match the equipment goes to the BLSR set
        // when the facility has BLSR or 4F BLSR protection, to the UPSR set when it has none, and
        // to neither set otherwise.
        FFPModel protModel = this.vepModel.getProtectionModel();

        // Reads the equipment of currentShelf, so a shelf must be selected; a null collection
        // leaves both sets empty.
        Collection<VikingEquipmentI> equipments = ((EquipmentModel) vepModel.getEquipmentModel()).getData(this.currentShelf.getShelfNumber());
        // Cleared for each facility, so the match test sees only the current facility's supported
        // rates.
        HashSet<PayloadRateI> oduPayloadList = new HashSet<PayloadRateI>();
        // New sets on each call, so results from an earlier rate do not carry over.
        this.upsrEquipments = new HashSet<EquipmentI>();
        this.blsrEquipments = new HashSet<EquipmentI>();

        if (equipments != null) {

            for (EquipmentI equipment: equipments) {
                FacilityI[] facs = equipment.getFacilities();
                for (FacilityI fac: facs) {
                    oduPayloadList.clear();
                    // The facility's rate is mapped to a rate object whose supported payload list
                    // may be null, in which case the facility adds nothing.
                    final PayloadRateI[] rates = CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedPayloads();
                    if (rates != null) {
                        for (int k = 0; k < rates.length; k++) {
                            oduPayloadList.add(rates[k]);
                        }
                    }
                    for (PayloadRateI rate: oduPayloadList) {
                        // Compared by string form, since the selected rate is a new object built
                        // from the combo text.
                        if (rate.toString().equals(selectedRate.toString())) {
                            if (facs.length == 0) {
                                continue;
                            }
                            // One equipment can land in both sets when one of its facilities is
                            // BLSR protected and another is unprotected; each set holds the
                            // equipment once.
                            if (protModel.hasBLSRProtection(fac) || protModel.has4FBLSRProtection(fac)) {
                                this.blsrEquipments.add(equipment);
                            } else if (protModel.hasNoProtection(fac)) {
                                this.upsrEquipments.add(equipment);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Add listener of the Add VEP Dialog
     */
    void addListenerForAddVEPDialog() {
        // Every listener attached here is the cached instance from its getter, so a rebuilt dialog
        // receives the same listener objects.
        this.addVEPDialog.getAddVEPWorkingPayloadButton().addActionListener(this.getWorkingPayLoadButtonAction());
        this.addVEPDialog.getAddVEPProtectionPayloadButton().addActionListener(this.getProtectionPayLoadButtonAction());
        this.addVEPDialog.getWorkingText().addKeyListener(this.getWorkingPayLoadTextListener());
        this.addVEPDialog.getProtectionText().addKeyListener(this.getProtectionPayLoadTextListener());
        this.addVEPDialog.getAddVEPCancelButton().addActionListener(this.getAddVEPCancelButtonListener());
        this.addVEPDialog.getAddVEPRateComboBox().addItemListener(this.getAddVEPRateComboListener());
        this.addVEPDialog.getAddVEPOkButton().addActionListener(this.getAddVEPOkButtonListener());
        this.addVEPDialog.getAddVEPHelpButton().addActionListener(this.getAddVEPHelpButtonListener());
        this.addVEPDialog.getAddVEPApplyButton().addActionListener(this.getAddVEPApplyButtonListener());
        this.addVEPDialog.getAddVEPBLSRRadioButton().addActionListener(this.getBLSRRadioButtonActionListener());
        this.addVEPDialog.getAddVEPUPSRRadioButton().addActionListener(this.getUPSRRadioButtonActionListener());
        this.addVEPDialog.getIdCombo().getComponent().addItemListener(this.getIdComboItemListener());
    }

    /**
     * @return KeyListener for working payload textfield in Add VEP Dialog
     */
    private KeyListener getWorkingPayLoadTextListener() {
        if (this.vepWorkingPayloadTextFieldListener == null) {
            this.vepWorkingPayloadTextFieldListener = new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {

                }

                @Override
                public void keyPressed(KeyEvent e) {

                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // Only the working text decides here: empty text disables OK and Apply, and
                    // any other text enables them.
                    if ("".equals(addVEPDialog.getWorkingText().getText())) {
                        setButtonState(false);
                    } else {
                        setButtonState(true);
                    }
                }
            };
        }
        return this.vepWorkingPayloadTextFieldListener;
    }

    /**
     * @return the KeyListener for protection payload textfield in Add VEP Dialog
     */
    private KeyListener getProtectionPayLoadTextListener() {
        if (this.vepProtectionPayloadTextFieldListener == null) {
            this.vepProtectionPayloadTextFieldListener = new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {

                }

                @Override
                public void keyPressed(KeyEvent e) {

                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // The same rule for the protection text: empty disables OK and Apply, anything
                    // else enables them.
                    if ("".equals(addVEPDialog.getProtectionText().getText())) {
                        setButtonState(false);
                    } else {
                        setButtonState(true);
                    }
                }
            };
        }
        return this.vepProtectionPayloadTextFieldListener;
    }

    /**
     * @return the ItemListener for the ID Combobox in the Add VEP Dialog
     */
    private ItemListener getIdComboItemListener() {
        if (this.idComboListener == null) {
            this.idComboListener = new ItemListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void itemStateChanged(ItemEvent event) {
                    // With UPSR chosen, OK and Apply need an ID plus both the working and
                    // protection payloads; otherwise an ID and the working payload suffice, since
                    // the protection field is hidden for BLSR.
                    if (addVEPDialog.getAddVEPUPSRRadioButton().isSelected()) {
                        if ((addVEPDialog.getIdCombo().getComponent().getSelectedItem() != null) && (!(("").equals(addVEPDialog.getWorkingText().getText()))) && (!(("").equals(addVEPDialog.getProtectionText().getText())))) {
                            setButtonState(true);
                        } else {
                            setButtonState(false);
                        }
                    } else if ((addVEPDialog.getIdCombo().getComponent().getSelectedItem() != null) && (!(addVEPDialog.getWorkingText().getText().equals("")))) {
                        setButtonState(true);
                    } else {
                        setButtonState(false);
                    }
                }
            };
        }
        return this.idComboListener;
    }


    /**
     * Initialize the BLSR Radiobutton
     *
     * @return blsrRadiobutton
     */
    private ActionListener getBLSRRadioButtonActionListener() {
        if (this.blsrRadiobutton == null) {
            this.blsrRadiobutton = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    // Switching type clears both payloads, because they were picked from equipment
                    // filtered for the other protection type, and turns OK and Apply off until a
                    // new payload is chosen.
                    vepTypeButtonHandler(ae);
                    addVEPDialog.getWorkingText().setText("");
                    addVEPDialog.getProtectionText().setText("");
                    setButtonState(false);
                }
            };
        }
        return this.blsrRadiobutton;
    }


    /**
     * Initialize the UPSR Radiobutton
     *
     * @return upsrRadiobutton
     */
    private ActionListener getUPSRRadioButtonActionListener() {
        if (this.upsrRadiobutton == null) {
            this.upsrRadiobutton = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // The same clearing as the BLSR button, so no payload picked from the BLSR
                    // list survives the switch.
                    vepTypeButtonHandler(ae);
                    addVEPDialog.getWorkingText().setText("");
                    addVEPDialog.getProtectionText().setText("");
                    setButtonState(false);
                }
            };
        }
        return this.upsrRadiobutton;
    }

    /*
     * Shows the APS Id combos or the protection payload fields based on the type
     */
    private void vepTypeButtonHandler(final ActionEvent evt) {
        // The radio button's action command names the type: BLSR and MS-SPRing both show the A-end
        // and Z-end APS id combos in place of the protection payload controls, any other command
        // does the reverse, and a null command changes nothing.
        final String selected = evt.getActionCommand();
        if (selected != null) {
            if (("BLSR".equals(selected)) || ("MS-SPRing".equals(selected))) {
                addVEPDialog.getProtectionText().setText("");
                addVEPDialog.getProtectionText().setVisible(false);
                addVEPDialog.getProtectionPayloadLabel().setVisible(false);
                addVEPDialog.getAddVEPProtectionPayloadButton().setVisible(false);
                addVEPDialog.getAddVEPAEndAPSIdCombo().setVisible(true);
                addVEPDialog.getAEndAPSIdLabel().setVisible(true);
                addVEPDialog.getAddVEPZEndAPSIdCombo().setVisible(true);
                addVEPDialog.getZEndAPSIdLabel().setVisible(true);
            } else {
                addVEPDialog.getProtectionText().setText("");
                addVEPDialog.getProtectionText().setVisible(true);
                addVEPDialog.getProtectionPayloadLabel().setVisible(true);
                addVEPDialog.getAddVEPProtectionPayloadButton().setVisible(true);
                addVEPDialog.getAddVEPAEndAPSIdCombo().setVisible(false);
                addVEPDialog.getAEndAPSIdLabel().setVisible(false);
                addVEPDialog.getAddVEPZEndAPSIdCombo().setVisible(false);
                addVEPDialog.getZEndAPSIdLabel().setVisible(false);
            }
        }
    }
    
    //////////////////////////////////////////
    // AddVepDialogOkButtonListener
    //////////////////////////////////////////

    private ActionListener getAddVEPOkButtonListener() {
        if (this.addVepDialogOkButtonListener == null) {
            this.addVepDialogOkButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // Marks the dialog busy and sends the add command, then hides and disposes the
                    // dialog without waiting for the model's reply.
                    addVEPDialog.setBusy(true);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.add"));
                    validateAddVEPDialog(addVEPDialog.getAddVEPData());
                    addVEPDialog.setVisible(false);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.add.done"));
                    addVEPDialog.setBusy(false);
                    addVEPDialog.dispose();
                }
            };
        }
        return this.addVepDialogOkButtonListener;
    }
    
    
    //////////////////////////////////////////
    // AddVepDialogHelpButtonListener
    //////////////////////////////////////////


    private ActionListener getAddVEPHelpButtonListener() {
        if (this.addVepDialogHelpButtonListener == null) {
            this.addVepDialogHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("addVepDialog"), addVEPDialog);
                }
            };
        }
        return this.addVepDialogHelpButtonListener;
    }
    
    //////////////////////////////////////////
    // AddVepDialogApplyButtonListener
    //////////////////////////////////////////


    private ActionListener getAddVEPApplyButtonListener() {
        if (this.addVepDialogApplyButtonListener == null) {
            this.addVepDialogApplyButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Apply submits just as OK does but keeps the dialog open, and clears both
                    // payload fields so the next entry starts empty.
                    addVEPDialog.setBusy(true);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.add"));
                    validateAddVEPDialog(addVEPDialog.getAddVEPData());
                    addVEPDialog.getWorkingText().setText("");
                    addVEPDialog.getProtectionText().setText("");
                    addVEPDialog.setBusy(false);
                }
            };
        }
        return this.addVepDialogApplyButtonListener;
    }

    /**
     * Reads the data straight from addVEPDialog and submits it with the selected shelf's number,
     * so a shelf must be selected.
     */
    public void validateAddVEPDialog(AddVEPData addVEPData) {
        Context.showStatus(this.appController, bundle.getStringSafely("VEP.status.add"));
        this.getVEPModel().addVEPCommand(this.addVEPDialog.getAddVEPData(), getSelectedShelf().getShelfNumber());
    }

    /**
     * @return the ItemListener for the add VEP dialog's rate Combobox
     */
    private ItemListener getAddVEPRateComboListener() {
        if (this.addVEPDialogRateComboListener == null) {
            this.addVEPDialogRateComboListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent event) {
                    // A new rate re-filters the equipment and clears both payloads, because
                    // payloads chosen for the old rate no longer match it.
                    String rate = addVEPDialog.getAddVEPRateComboBox().getSelectedItem().toString();
                    VEPController.this.selectedRate = new VikingPayloadRate(rate, rate, rate, null);
                    VEPController.this.selectedRate.setDisplayMode(((VikingShelfModel) product.getShelfModel()).getShelfMode());
                    VEPController.this.validEquipments(VEPController.this.selectedRate);
                    VEPController.this.addVEPDialog.getWorkingText().setText("");
                    VEPController.this.addVEPDialog.getProtectionText().setText("");
                    setButtonState(false);
                }
            };
        }
        return this.addVEPDialogRateComboListener;
    }

    //////////////////////////////////////////
    // AddVepDialogCancelButtonListener
    //////////////////////////////////////////
    private ActionListener getAddVEPCancelButtonListener() {
        if (this.addVEPCancelButtonListener == null) {
            this.addVEPCancelButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // Closing the dialog sends nothing to the model.
                    vepAddDialogCancelButtonActionPerformed();
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.add.done"));
                }
            };
        }
        return this.addVEPCancelButtonListener;
    }

    //////////////////////////////////////////
    // WorkingPayloadButtonListener
    //////////////////////////////////////////


    private ActionListener getWorkingPayLoadButtonAction() {
        if (this.addWorkingPayloadButtonListener == null) {
            this.addWorkingPayloadButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    vepWorkingPayloadButtonHandler();

                }
            };
        }
        return this.addWorkingPayloadButtonListener;
    }

    //////////////////////////////////////////
    // ProtectionPayloadButtonListener
    //////////////////////////////////////////


    private ActionListener getProtectionPayLoadButtonAction() {
        if (this.addProtectionPayloadButtonListener == null) {
            this.addProtectionPayloadButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    vepProtectionPayloadButtonHandler();
                }
            };
        }
        return this.addProtectionPayloadButtonListener;
    }

    //////////////////////////////////////////
    // addVepDialogCancelButtonActionPerformed
    //////////////////////////////////////////
    private void vepAddDialogCancelButtonActionPerformed() {
        addVEPDialog.dispose();
    }

    //////////////////////////////////////////
    // Working Payload Dialog
    //////////////////////////////////////////
    private void vepWorkingPayloadButtonHandler() {
        // Opens a new payload dialog for the working end; its equipment list is the UPSR set or
        // the BLSR set depending on the add dialog's radio buttons, and its facilities come from
        // the equipment shown first in the combo.
        this.workingPayloadDialog = new VEPPayloadSelectionDialog((JFrame) SwingUtilities.getRoot(this.vepView), true);
        HelpSystem.setHelpIDForAll(this.workingPayloadDialog, bundle.getStringSafely("workingPayloadVepDialog"));
        // OK stays off until a time slot is typed or chosen.
        this.workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
        // Shows the selected shelf's number, so a shelf must be selected.
        this.workingPayloadDialog.getShelfText().setText(String.valueOf(this.getSelectedShelf().getShelfNumber()));
        if (addVEPDialog.getAddVEPUPSRRadioButton().isSelected()) {
            this.populateWorkingPayloadEquipmentCombo();
            this.populateWorkingPayloadFacilityCombo(selectedRate);
        } else {
            this.populateWorkingPayloadEquipmentComboForBLSR();
            this.populateWorkingPayloadFacilityComboForBLSR(selectedRate);

        }
        // Listeners are attached only after the combos are filled, so filling them does not fire
        // the equipment listener.
        this.addListenersForVEPWorkingPayloadSelectionDialog();
        WidgetUtilities.center(Context.getFrame(this.appController), this.workingPayloadDialog);

        // Shown after centring; from then on the equipment combo listener refills the facilities
        // whenever other equipment is picked.
        this.workingPayloadDialog.setVisible(true);

    }

    /**
     * Populate the equipment combo box for working payload selection.
     */
    private void populateWorkingPayloadEquipmentCombo() {
        this.workingPayloadDialog.getEquipmentCombo().removeAllItems();
        // Sorted with SlotComparator so that equipment appears in slot order; two items the
        // comparator treats as equal would collapse into one entry.
        final TreeSet<EquipmentI> sortedEqpt = new TreeSet<EquipmentI>(new SlotComparator());
        sortedEqpt.addAll(this.upsrEquipments); // sort the equipment.

        for (EquipmentI equip: sortedEqpt) {
            this.workingPayloadDialog.getEquipmentCombo().addItem(equip);
        }
    }

    /**
     * Populate the equipment combo for the blsr validEquipments
     */
    private void populateWorkingPayloadEquipmentComboForBLSR() {
        // The same as the UPSR version, but fed from blsrEquipments.
        this.workingPayloadDialog.getEquipmentCombo().removeAllItems();
        final TreeSet<EquipmentI> sortedEqpt = new TreeSet<EquipmentI>(new SlotComparator());
        sortedEqpt.addAll(this.blsrEquipments);
        for (EquipmentI equip: sortedEqpt) {
            this.workingPayloadDialog.getEquipmentCombo().addItem(equip);
        }
    }

    /**
     * Populate the equipment combo box for protection payload selection.
     */
    private void populateProtectionPayloadEquipmentCombo() {
        // Protection payloads come from the UPSR set, because the protection field is hidden when
        // BLSR is picked.
        this.protectionPayloadDialog.getEquipmentCombo().removeAllItems();
        final TreeSet<EquipmentI> sortedEqpt = new TreeSet<EquipmentI>(new SlotComparator());
        sortedEqpt.addAll(this.upsrEquipments); // sort the equipment.

        for (EquipmentI equip: sortedEqpt) {
            this.protectionPayloadDialog.getEquipmentCombo().addItem(equip);
        }
    }

    /**
     * It used to populate the working payload facility combo list for adding a VEP.
     *
     * @param selectedRate
     */
    private void populateWorkingPayloadFacilityCombo(PayloadRateI selectedRate) {
        // Lists, in slot order, the facilities of the selected equipment that are unprotected,
        // carry the selected rate among their supported payloads, and sit on a carrier whose type
        // supports add/drop for the facility's rate key. With no equipment selected, the dialog's
        // combos, time slot controls and OK are disabled instead.
        FFPModel protModel = VEPController.this.vepModel.getProtectionModel();
        EquipmentI equip = null;
        equip = (EquipmentI) this.workingPayloadDialog.getEquipmentCombo().getSelectedItem();
        final HashSet<FacilityI> validFacs = new HashSet<FacilityI>();

        if (equip != null) {
            FacilityI[] facs = equip.getFacilities();

            HashSet<PayloadRateI> oduPayloadList = new HashSet<PayloadRateI>();
            if (facs != null) {
                // Cleared only when the equipment has a facility array; the equipment listener
                // calls this method on every change.
                this.workingPayloadDialog.getFacilityCombo().removeAllItems();
                for (FacilityI fac: facs) {
                    // Protected facilities are skipped here; the BLSR variant below keeps the
                    // opposite set.
                    if (protModel.hasNoProtection(fac)) {
                        oduPayloadList.clear();
                        PayloadRateI[] rates = CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedPayloads();
                        if (rates != null) {
                            for (int k = 0; k < rates.length; k++) {
                                oduPayloadList.add(rates[k]);
                            }
                        }

                        for (PayloadRateI rate: oduPayloadList) {
                            // Text match against the selected rate, as in validEquipments.
                            if (rate.toString().equals(selectedRate.toString())) {
                                validFacs.add(fac);
                            }
                        }
                    }
                }

                if (validFacs != null) {

                    // Sort the facilities.
                    TreeSet<FacilityI> sortedEqpt = new TreeSet<FacilityI>(new SlotComparator());
                    sortedEqpt.addAll(validFacs); // sort the facilities.
                    for (FacilityI fac: sortedEqpt) {
                        // Looks up the carrier equipment by the facility's parent id; the carrier
                        // type's SONET control-plane add/drop list must contain the facility's
                        // rate key for the facility to be offered.
                        EquipmentI carrierEqpt = ((EquipmentModel) VEPController.this.vepModel.getEquipmentModel()).getCarrierEquipment(((VikingFacility) fac).getParentEqp().getId());
                        VikingEquipmentType parentCarrierEqType = (VikingEquipmentType)carrierEqpt.getType();
                        if(parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(((VikingFacility) fac).getRate().getKey())) {
                            this.workingPayloadDialog.getFacilityCombo().addItem(fac);
                        }
                    }
                }

            }
        } else
        {
            // Nothing to choose from, so every input and the OK button are switched off.
            workingPayloadDialog.getEquipmentCombo().setEnabled(false);
            workingPayloadDialog.getFacilityCombo().setEnabled(false);
            workingPayloadDialog.getTimeSlotSelectionButton().setEnabled(false);
            workingPayloadDialog.getTimeSlotTextField().setEnabled(false);
            workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);

        }
    }

    /**
     * Populates the working payload facility combo for BLSR validEquipments
     *
     * @param selectedRate
     */
    private void populateWorkingPayloadFacilityComboForBLSR(PayloadRateI selectedRate) {

        // The same filtering as populateWorkingPayloadFacilityCombo, except that facilities must
        // carry BLSR or 4F BLSR protection.
        FFPModel protModel = VEPController.this.vepModel.getProtectionModel();
        EquipmentI equip = null;
        equip = (EquipmentI) this.workingPayloadDialog.getEquipmentCombo().getSelectedItem();
        final HashSet<FacilityI> validFacs = new HashSet<FacilityI>();

        if (equip != null) {
            FacilityI[] facs = equip.getFacilities();
            HashSet<PayloadRateI> oduPayloadList = new HashSet<PayloadRateI>();
            if (facs != null) {
                this.workingPayloadDialog.getFacilityCombo().removeAllItems();
                for (FacilityI fac: facs) {
                    if (protModel.hasBLSRProtection(fac) || protModel.has4FBLSRProtection(fac)) {
                        oduPayloadList.clear();
                        final PayloadRateI[] rates = CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedPayloads();
                        if (rates != null) {
                            for (int k = 0; k < rates.length; k++) {
                                oduPayloadList.add(rates[k]);
                            }
                        }

                        for (PayloadRateI rate: oduPayloadList) {
                            if (rate.toString().equals(selectedRate.toString())) {
                                validFacs.add(fac);
                            }
                        }
                    }
                }
                if (validFacs != null) {
                    TreeSet<FacilityI> sortedEqpt = new TreeSet<FacilityI>(new SlotComparator());
                    sortedEqpt.addAll(validFacs);
                    for (FacilityI fac: sortedEqpt) {
                        // The same carrier add/drop check as in the UPSR variant.
                        EquipmentI carrierEqpt = ((EquipmentModel) VEPController.this.vepModel.getEquipmentModel()).getCarrierEquipment(((VikingFacility) fac).getParentEqp().getId());
                        VikingEquipmentType parentCarrierEqType = (VikingEquipmentType)carrierEqpt.getType();
                        if(parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(((VikingFacility) fac).getRate().getKey())) {
                            this.workingPayloadDialog.getFacilityCombo().addItem(fac);
                        }
                    }
                }
            }
        } else
        {
            // Disables the working dialog when the BLSR list offered no equipment.
            workingPayloadDialog.getEquipmentCombo().setEnabled(false);
            workingPayloadDialog.getFacilityCombo().setEnabled(false);
            workingPayloadDialog.getTimeSlotSelectionButton().setEnabled(false);
            workingPayloadDialog.getTimeSlotTextField().setEnabled(false);
            workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);

        }

    }

    /**
     * Populate the facility combo for adding the protection VEP.
     * 
     * @param selectedRate
     */
    private void populateProtectionPayloadFacilityCombo(PayloadRateI selectedRate) {
        // Protection end of a UPSR entry: unprotected facilities of the selected equipment that
        // carry the selected rate and pass the carrier add/drop check, listed in the protection
        // dialog.
        FFPModel protModel = VEPController.this.vepModel.getProtectionModel();
        EquipmentI equip = null;
        equip = (EquipmentI) this.protectionPayloadDialog.getEquipmentCombo().getSelectedItem();
        final HashSet<FacilityI> validFacs = new HashSet<FacilityI>();
        if (equip != null) {
            FacilityI[] facs = equip.getFacilities();

            HashSet<PayloadRateI> oduPayloadList = new HashSet<PayloadRateI>();

            if (facs != null) {
                this.protectionPayloadDialog.getFacilityCombo().removeAllItems();
                for (FacilityI fac: facs) {
                    if (protModel.hasNoProtection(fac)) {
                        oduPayloadList.clear();
                        PayloadRateI[] rates = CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedPayloads();
                        if (rates != null) {
                            for (int k = 0; k < rates.length; k++) {
                                oduPayloadList.add(rates[k]);
                            }
                        }

                        for (PayloadRateI rate: oduPayloadList) {
                            if (rate.toString().equals(selectedRate.toString())) {
                                validFacs.add(fac);
                            }
                        }
                    }

                }

                if (validFacs != null) {

                    // Sort the facilities.
                    TreeSet<FacilityI> sortedEqpt = new TreeSet<FacilityI>(new SlotComparator());
                    sortedEqpt.addAll(validFacs);
                    for (FacilityI fac: sortedEqpt) {
                        EquipmentI carrierEqpt = ((EquipmentModel) VEPController.this.vepModel.getEquipmentModel()).getCarrierEquipment(((VikingFacility) fac).getParentEqp().getId());
                        VikingEquipmentType parentCarrierEqType = (VikingEquipmentType)carrierEqpt.getType();
                        if(parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(((VikingFacility) fac).getRate().getKey())) {
                            this.protectionPayloadDialog.getFacilityCombo().addItem(fac);
                        }
                    }
                }
            }
        } else
        {
            // Disables the protection dialog's inputs when no equipment is available.
            protectionPayloadDialog.getEquipmentCombo().setEnabled(false);
            protectionPayloadDialog.getFacilityCombo().setEnabled(false);
            protectionPayloadDialog.getTimeSlotSelectionButton().setEnabled(false);
            protectionPayloadDialog.getTimeSlotTextField().setEnabled(false);
            protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);

        }

    }

    //////////////////////////////////////////
    // protectionpayload Dialog
    //////////////////////////////////////////
    private void vepProtectionPayloadButtonHandler() {
        // The protection dialog lists UPSR equipment; its opening button is hidden when BLSR is
        // picked.
        this.protectionPayloadDialog = new VEPPayloadSelectionDialog((JFrame) SwingUtilities.getRoot(this.vepView), true);
        HelpSystem.setHelpIDForAll(this.protectionPayloadDialog, bundle.getStringSafely("protectionPayloadVepDialog"));
        this.protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
        this.protectionPayloadDialog.getShelfText().setText(String.valueOf(this.getSelectedShelf().getShelfNumber()));
        this.populateProtectionPayloadEquipmentCombo();
        this.populateProtectionPayloadFacilityCombo(selectedRate);
        this.addListenersForVEPProtectionPayloadSelectionDialog();
        WidgetUtilities.center(Context.getFrame(this.appController), this.protectionPayloadDialog);

        this.protectionPayloadDialog.setVisible(true);

    }

    /**
     * Attaches the working side's cached listeners to the new payload dialog.
     */
    void addListenersForVEPWorkingPayloadSelectionDialog() {
        this.workingPayloadDialog.getTimeSlotSelectionButton().addActionListener(this.getTimeSlotSelectionButtonActionForWorking());
        this.workingPayloadDialog.getTimeSlotTextField().addKeyListener(this.getTimeSlotTextFieldListenerForWorking());

        this.workingPayloadDialog.getEquipmentCombo().addItemListener(this.getWorkingDialogEquipmentComboListener());
        this.workingPayloadDialog.getVEPPayloadSelectionOKButton().addActionListener(this.getWorkingPayloadDialogOKbuttonAction());
        this.workingPayloadDialog.getVEPPayloadSelectionHelpButton().addActionListener(this.getWorkingPayloadDialogHelpButtonAction());

    }

    //////////////////////////////////////////
    // Working Payload DialogOkButtonListener
    //////////////////////////////////////////
    private ActionListener getWorkingPayloadDialogOKbuttonAction() {
        if (this.workingPayloadOkButtonListener == null) {
            this.workingPayloadOkButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // Writes the AID into the working field when the time slot is valid, then
                    // re-evaluates the add dialog's OK and Apply with the same rules as the ID
                    // combo listener.
                    workingPayloadDialogOKbuttonAction();

                    if (addVEPDialog.getAddVEPUPSRRadioButton().isSelected()) {
                        if ((!(addVEPDialog.getWorkingText().getText().equals(""))) && (!(addVEPDialog.getProtectionText().getText().equals("")))
                                && (addVEPDialog.getIdCombo().getComponent().getSelectedItem() != null)) {
                            setButtonState(true);
                        } else {
                            setButtonState(false);
                        }
                    } else if (addVEPDialog.getIdCombo().getComponent().getSelectedItem() == null) {
                        setButtonState(false);
                    } else {
                        setButtonState(true);

                    }
                }
            };
        }
        return this.workingPayloadOkButtonListener;
    }

    //////////////////////////////////////////
    // WorkingPayloadDialogHelpButtonListener
    //////////////////////////////////////////
    private ActionListener getWorkingPayloadDialogHelpButtonAction() {
        if (this.workingPayloadHelpButtonListener == null) {
            this.workingPayloadHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("workingPayloadVepDialog"), workingPayloadDialog);
                }
            };
        }
        return this.workingPayloadHelpButtonListener;
    }

    //////////////////////////////////////////
    // Protection Payload DialogOkButtonListener
    //////////////////////////////////////////

    private ActionListener getProtectionPayloadDialogOKbuttonAction() {
        if (this.protectionPayloadOkButtonListener == null) {
            this.protectionPayloadOkButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // The payload dialog is disposed here after the AID step, whatever the time
                    // slot check decided.
                    protectionPayloadDialogOKbuttonAction();
                    protectionPayloadDialog.dispose();

                    // The protection field is hidden for BLSR, so this path needs both payloads
                    // and an ID.
                    if ((!(addVEPDialog.getWorkingText().getText().equals(""))) && (!(addVEPDialog.getProtectionText().getText().equals("")))
                            && (addVEPDialog.getIdCombo().getComponent().getSelectedItem() != null)) {
                        setButtonState(true);
                    } else {
                        setButtonState(false);
                    }

                }
            };
        }
        return this.protectionPayloadOkButtonListener;
    }

    //////////////////////////////////////////
    // protectionPayloadDialogHelpButtonListener
    //////////////////////////////////////////

    private ActionListener getProtectionPayloadDialogHelpButtonAction() {
        if (this.protectionPayloadHelpButtonListener == null) {
            this.protectionPayloadHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("protectionPayloadVepDialog"), protectionPayloadDialog);
                }

            };
        }
        return this.protectionPayloadHelpButtonListener;
    }

    /**
     * When user clicks on OK Button in working payload Dialog, the selected equipment/facility/timeslots will set to textfield of add vep dialog
     */
    void workingPayloadDialogOKbuttonAction() {
        // Builds the working-end AID from the rate name, the facility text after its first dash,
        // and the first time slot. Example: facility text X-1-2-3 with time slot 4-6 gives temp[1]
        // = 1-2-3 and slot 4, so the AID is the rate name followed by -1-2-3-4.
        String facility = this.workingPayloadDialog.getFacilityCombo().getSelectedItem().toString();

        // A limit of 2 splits only at the first dash, so temp[1] holds everything after it.
        String[] temp = facility.split("-", 2);
        String timeSlot = this.workingPayloadDialog.getTimeSlotTextField().getText();
        // For a range, or a list that starts with a range, only the number before the first dash
        // is kept; a text like 3,7 has no dash and fails the number check below.
        if (timeSlot.contains("-")) {
            final String[] timeSlotRange = (timeSlot.split("-"));
            timeSlot = timeSlotRange[0];
        }
        // Accepts whole numbers from 1 to 192; anything else shows the SONET or SDH time slot
        // error and keeps the payload dialog open.
        if (getType(timeSlot) && ((Integer.parseInt(timeSlot)) >= 1 && (Integer.parseInt(timeSlot)) <= 192)) {

            // A facility without a mode leaves the working field unchanged, but the dialog is
            // still disposed.
            final ShelfOperationMode portMode = ((FacilityI) this.workingPayloadDialog.getFacilityCombo().getSelectedItem()).getMode();
            if (portMode != null) {
                // SONET naming is used when the port is SONET, or when the port has mode NONE
                // while the shelf is SONET; every other case translates the rate to SDH naming.
                if (ShelfOperationMode.SONET.equals(portMode) || (ShelfOperationMode.NONE.equals(portMode) && (ShelfOperationMode.SONET.equals(((VikingShelfModel) product.getShelfModel()).getShelfMode())))) {
                    final String aid = SONETSDHTranslatorWrapper.translateToTL1Mode(this.getSession(), this.selectedRate.toString()) + "-" + temp[1] + "-" + timeSlot;
                    this.addVEPDialog.getWorkingText().setText(aid);
                } else {
                    final String aid = SONETSDHTranslatorWrapper.getTranslator(this.getSession()).translateSonettoSDH(this.selectedRate.toString()) + "-" + temp[1] + "-" + timeSlot;
                    this.addVEPDialog.getWorkingText().setText(aid);
                }
            }
            this.workingPayloadDialog.dispose();
        } else
        {
            // The rate's display mode, set from the shelf mode, chooses which error text is shown.
            if (ShelfOperationMode.SONET.equals(this.selectedRate.getDisplayMode()))
            {
                this.confirmationDlg = new WarningDialog(Context.getFrame(this.appController), "ERROR", bundle.getStringSafely("timeSlot.sonet.value"), Options.OK, null,
                        OptionDialog.ERROR);
            } else
            {
                this.confirmationDlg = new WarningDialog(Context.getFrame(this.appController), "ERROR", bundle.getStringSafely("timeSlot.sdh.value"), Options.OK, null, OptionDialog.ERROR);
            }
            this.confirmationDlg.setVisible(true);
            this.confirmationDlg = null;

        }

    }

    /**
     * When user click on OK Button in protection payload dialog,the selected equipment/facility/timeslot will set to protection textfield in Add VEP Dialog
     */
    void protectionPayloadDialogOKbuttonAction() {
        // The same AID building as on the working side, written into the add dialog's protection
        // field.
        String facility = this.protectionPayloadDialog.getFacilityCombo().getSelectedItem().toString();
        String timeSlot = this.protectionPayloadDialog.getTimeSlotTextField().getText();

        String temp[] = facility.split("-", 2);

        if (timeSlot.contains("-")) {
            final String[] timeSlotRange = (timeSlot.split("-"));
            timeSlot = timeSlotRange[0];
        }
        // The same 1 to 192 check as for the working time slot.
        if (getType(timeSlot) && ((Integer.parseInt(timeSlot)) >= 1 && (Integer.parseInt(timeSlot)) <= 192)) {

            final ShelfOperationMode portMode = ((FacilityI) this.protectionPayloadDialog.getFacilityCombo().getSelectedItem()).getMode();
            if (portMode != null) {
                if (ShelfOperationMode.SONET.equals(portMode) || (ShelfOperationMode.NONE.equals(portMode) && (ShelfOperationMode.SONET.equals(((VikingShelfModel) product.getShelfModel()).getShelfMode())))) {
                    final String aid = SONETSDHTranslatorWrapper.translateToTL1Mode(this.getSession(), this.selectedRate.toString()) + "-" + temp[1] + "-" + timeSlot;
                    this.addVEPDialog.getProtectionText().setText(aid);
                } else {
                    final String aid = SONETSDHTranslatorWrapper.getTranslator(this.getSession()).translateSonettoSDH(this.selectedRate.toString()) + "-" + temp[1] + "-" + timeSlot;
                    this.addVEPDialog.getProtectionText().setText(aid);
                }
            }
            this.protectionPayloadDialog.dispose();
        } else
        {
            if (ShelfOperationMode.SONET.equals(this.selectedRate.getDisplayMode()))
            {
                this.confirmationDlg = new WarningDialog(Context.getFrame(this.appController), "ERROR", bundle.getStringSafely("timeSlot.sonet.value"), Options.OK, null,
                        OptionDialog.ERROR);
            } else
            {
                this.confirmationDlg = new WarningDialog(Context.getFrame(this.appController), "ERROR", bundle.getStringSafely("timeSlot.sdh.value"), Options.OK, null, OptionDialog.ERROR);
            }
            this.confirmationDlg.setVisible(true);
            this.confirmationDlg = null;

        }

    }

    /**
     * @return the itemListener for the equipment combo in the working payload selection dialog.
     */
    private ItemListener getWorkingDialogEquipmentComboListener() {

        if (this.workingDialogEquipmentComboListener == null) {
            this.workingDialogEquipmentComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent event) {
                    // Refills the facilities for the newly chosen equipment, using the filter that
                    // matches the current protection type.
                    if (addVEPDialog.getAddVEPUPSRRadioButton().isSelected()) {
                        populateWorkingPayloadFacilityCombo(selectedRate);
                    } else {
                        populateWorkingPayloadFacilityComboForBLSR(selectedRate);
                    }
                    // An empty facility list keeps OK off; a non-empty one leaves OK as it was,
                    // still governed by the time slot field.
                    if (workingPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    }
                }
            };
        }
        return this.workingDialogEquipmentComboListener;
    }

    /**
     * @return the KeyListener for the time slot text field associated to working payload selection dialog
     */
    private KeyListener getTimeSlotTextFieldListenerForWorking() {
        if (this.vepWorkingTimeSlotTextFieldListener == null) {
            this.vepWorkingTimeSlotTextFieldListener = new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {

                }

                @Override
                public void keyPressed(KeyEvent e) {

                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // Any typed text enables OK; the value is checked only when OK or the time
                    // slot button is pressed.
                    if ("".equals(workingPayloadDialog.getTimeSlotTextField().getText())) {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return this.vepWorkingTimeSlotTextFieldListener;
    }

    /**
     * @return the KeyListener for the time slot text field associated to the protection payload selection dialog
     */
    private KeyListener getTimeSlotTextFieldListenerForProtection() {
        if (this.vepProtectionTimeSlotTextFieldListener == null) {
            this.vepProtectionTimeSlotTextFieldListener = new KeyListener() {

                @Override
                public void keyTyped(KeyEvent e) {

                }

                @Override
                public void keyPressed(KeyEvent e) {

                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // The same rule for the protection dialog's time slot field.
                    if ("".equals(protectionPayloadDialog.getTimeSlotTextField().getText())) {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return this.vepProtectionTimeSlotTextFieldListener;
    }

    /**
     * @return the itemListener for the equipment combo in the protection payload selection dialog.
     */
    private ItemListener getProtectionDialogEquipmentComboListener() {

        if (this.protectionDialogEquipmentComboListener == null) {
            this.protectionDialogEquipmentComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent event) {
                    // Protection facilities are filtered as unprotected, with no BLSR variant.
                    populateProtectionPayloadFacilityCombo(selectedRate);
                    if (protectionPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    }
                }
            };
        }
        return this.protectionDialogEquipmentComboListener;
    }

    /**
     * Adding softkey and combo box listener for protection payload selection dialog
     */
    void addListenersForVEPProtectionPayloadSelectionDialog() {
        // Protection side listeners are separate instances from the working side's, so their OK
        // and Apply write into the protection dialog.
        this.protectionPayloadDialog.getTimeSlotSelectionButton().addActionListener(this.getTimeSlotSelectionButtonAction());
        this.protectionPayloadDialog.getTimeSlotTextField().addKeyListener(this.getTimeSlotTextFieldListenerForProtection());
        this.protectionPayloadDialog.getEquipmentCombo().addItemListener(this.getProtectionDialogEquipmentComboListener());
        this.protectionPayloadDialog.getVEPPayloadSelectionOKButton().addActionListener(this.getProtectionPayloadDialogOKbuttonAction());
        this.protectionPayloadDialog.getVEPPayloadSelectionHelpButton().addActionListener(this.getProtectionPayloadDialogHelpButtonAction());

    }

    //////////////////////////////////////////
    // Handling time slot Button listener for working Payload
    //////////////////////////////////////////
    /**
     * represents the action performed on timeslot selection button in the working payload dialog. If user select some text in the timeslot textfield manually, when clicking the time slot
     * selection button then it will check ,whether the value present in the time slot textfield is valid or not. If valid it will launch the timeslot selection dialog or if the value is invalid
     * then it will display the warning message.
     */

    private ActionListener getTimeSlotSelectionButtonActionForWorking() {
        if (this.timeSlotSelectionbuttonListenerForWorking == null) {
            this.timeSlotSelectionbuttonListenerForWorking = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // An empty field opens the selector directly; otherwise the typed value must
                    // start with a slot number from 1 to 192 before the selector opens.
                    if ("".equals(workingPayloadDialog.getTimeSlotTextField().getText())) {
                        workingTimeslotSelectionButtonActionPerformed();
                    } else {
                        String value = workingPayloadDialog.getTimeSlotTextField().getText();
                        if (value.contains("-")) {
                            final String[] timeSlotRange = (value.split("-"));
                            value = timeSlotRange[0];
                        }
                        // Example: 12-14 passes as 12, while 0 and 200 fail the range test, and
                        // text that is not a number fails in getType.
                        if (getType(value) && ((Integer.parseInt(value)) >= 1 && (Integer.parseInt(value)) <= 192)) {
                            workingTimeslotSelectionButtonActionPerformed();
                        }

                        else
                        {
                            if (ShelfOperationMode.SONET.equals(selectedRate.getDisplayMode()))
                            {
                                confirmationDlg = new WarningDialog(Context.getFrame(appController), "ERROR", bundle.getStringSafely("timeSlot.sonet.value"), Options.OK, null,
                                        OptionDialog.ERROR);
                            } else
                            {
                                confirmationDlg = new WarningDialog(Context.getFrame(appController), "ERROR", bundle.getStringSafely("timeSlot.sdh.value"), Options.OK, null,
                                        OptionDialog.ERROR);
                            }
                            confirmationDlg.setVisible(true);
                            confirmationDlg = null;
                        }
                    }
                }
            };
        }
        return this.timeSlotSelectionbuttonListenerForWorking;
    }

    /**
     * Returns true when the whole string parses as an int, and false otherwise, including for
     * null, empty text and values outside the int range.
     */
    public boolean getType(String i) {
        try {
            Integer.parseInt(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Represents the action performed on timeslot selection button in the payload selection dialog of protection tab. If user select some text in the timeslot textfield manually, when clicking
     * the time slot selection button then it will check ,whether the value present in the time slot textfield is valid or not. If valid it will launch the timeslot selection dialog or if the value
     * is invalid then it will display the warning message.
     */
    private ActionListener getTimeSlotSelectionButtonAction() {
        if (this.timeSlotSelectionbuttonListenerForProtection == null) {
            this.timeSlotSelectionbuttonListenerForProtection = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // Protection side of the same check; it opens the selector through
                    // protectionTimeslotSelectionButtonActionPerformed.
                    if ("".equals(protectionPayloadDialog.getTimeSlotTextField().getText())) {
                        protectionTimeslotSelectionButtonActionPerformed();
                    } else {
                        String value = protectionPayloadDialog.getTimeSlotTextField().getText();
                        if (value.contains("-")) {
                            final String[] timeSlotRange = (value.split("-"));
                            value = timeSlotRange[0];
                        }
                        if (getType(value) && ((Integer.parseInt(value)) >= 1 && (Integer.parseInt(value)) <= 192)) {

                            protectionTimeslotSelectionButtonActionPerformed();
                        }

                        else
                        {
                            if (ShelfOperationMode.SONET.equals(selectedRate.getDisplayMode()))
                            {
                                confirmationDlg = new WarningDialog(Context.getFrame(appController), "ERROR", bundle.getStringSafely("timeSlot.sonet.value"), Options.OK, null,
                                        OptionDialog.ERROR);
                            } else
                            {
                                confirmationDlg = new WarningDialog(Context.getFrame(appController), "ERROR", bundle.getStringSafely("timeSlot.sdh.value"), Options.OK, null,
                                        OptionDialog.ERROR);
                            }
                            confirmationDlg.setVisible(true);
                            confirmationDlg = null;
                        }
                    }

                }

            };
        }
        return this.timeSlotSelectionbuttonListenerForProtection;

    }

    /**
     * Opens the time slot Selection Dialog and Add listeners for the working payLoad Timeslot selection dialog
     */
    private void workingTimeslotSelectionButtonActionPerformed() {
        // The mode comes from the selected facility's AID text: that facility's own mode unless it
        // is NONE, otherwise the shelf's mode.
        final ShelfOperationMode vepOperationMode = this.getOperatingVEPMode(this.workingPayloadDialog.getFacilityCombo().getSelectedItem().toString());
        final FacilityI enteredLocalEndpointFac = (FacilityI) this.workingPayloadDialog.getFacilityCombo().getSelectedItem();
        // Reads the rate combo's selected item, which must be a rate object for this cast, instead
        // of the text-built selectedRate.
        final PayloadRateI selectedRate = (PayloadRateI) this.addVEPDialog.getAddVEPRateComboBox().getSelectedItem();
        Object[] availTimeslots = null;
        Object[] allTimeslots = null;

        // A span of 192 slots is used when the facility gives no channel list.
        int timeslotRange = 192;
        // Channels of the rate, divided by 3 outside SONET; for example, 12 channels become 4
        // slots in SDH mode.
        int sncSize = selectedRate.getSTSChannels();

        if (!ShelfOperationMode.SONET.equals(vepOperationMode)) {
            sncSize = sncSize / 3;
        }

        if (enteredLocalEndpointFac != null) {
            final Bandwidth bw = enteredLocalEndpointFac.getBandwidth();
            // All start positions the bandwidth reports for the rate, asked with the same
            // arguments as the availability calls below.
            allTimeslots = bw.getALLChannelValues(null, selectedRate, 3);
            if (allTimeslots != null) {

                // The span ends where the block at the last start position ends: a last start of
                // 181 with 12 slots gives 181 + 12 - 1 = 192.
                int lastAvail = Integer.valueOf(allTimeslots[allTimeslots.length - 1].toString());
                timeslotRange = (lastAvail + sncSize - 1);

            }

            // A facility that holds the rate exactly once offers only slot 1, and only when it is
            // free; otherwise the bandwidth lists the free start positions.
            if (bw.getCapacity(selectedRate) == 1 && bw.isAvailable(selectedRate, 3)) {
                availTimeslots = new Object[1];
                availTimeslots[0] = "1";
            } else {
                availTimeslots = bw.getAvailableValues(null, selectedRate, 3);
            }
        }

        // The selector receives whether to use SDH numbering, the span, the block size, and the
        // free and total start lists; without a facility both lists stay null and the span stays
        // at 192.
        this.timeslotDialog = new TimeslotSelectorDialog((JFrame) SwingUtilities.getRoot(this.vepView), true, true, this,
                !ShelfOperationMode.SONET.equals(vepOperationMode), timeslotRange, sncSize, availTimeslots,allTimeslots);

        HelpSystem.setHelpIDForAll(this.timeslotDialog, bundle.getStringSafely("timeslotVepDialog"));
        WidgetUtilities.center(Context.getFrame(this.appController), this.timeslotDialog);

        // Every check box gets the working side's cached listener, which expands a click into a
        // full block.
        for (int i = 0; i < this.timeslotDialog.getCheckBox().length; i++) {
            this.timeslotDialog.getCheckBox()[i].addItemListener(this.getSelectedCheckBoxListenerForWorkingPayloadDialog());

        }
        // OK and Apply start off; the check box listener turns them on once a complete block is
        // picked.
        timeslotDialog.getOkButton().setEnabled(false);
        timeslotDialog.getApplyButton().setEnabled(false);
        this.timeslotDialog.getOkButton().addActionListener(this.getWorkingTimeSlotDialogOKButtonAction());
        this.timeslotDialog.getHelpButton().addActionListener(this.getWorkingTimeSlotDialogHelpButtonAction());
        this.timeslotDialog.getApplyButton().addActionListener(this.getWorkingTimeSlotDialogApplyButtonAction());
        this.timeslotDialog.getCancelButton().addActionListener(this.getWorkingTimeSlotDialogCancelButtonAction());
        this.timeslotDialog.setVisible(true);

    }

    /**
     * Opens the time slot Selection Dialog and Add listeners for the protection payLoad Timeslot selection dialog
     */
    private void protectionTimeslotSelectionButtonActionPerformed() {
        // The same setup as the working selector, wired to the protection dialog's listeners.
        final ShelfOperationMode vepOperationMode = this.getOperatingVEPMode(this.protectionPayloadDialog.getFacilityCombo().getSelectedItem().toString());
        final FacilityI enteredLocalEndpointFac = (FacilityI) this.protectionPayloadDialog.getFacilityCombo().getSelectedItem();
        final PayloadRateI selectedRate = (PayloadRateI) this.addVEPDialog.getAddVEPRateComboBox().getSelectedItem();
        Object[] availTimeslots = null;
        Object[] allTimeslots = null;

        int timeslotRange = 192;
        int sncSize = selectedRate.getSTSChannels();

        if (!ShelfOperationMode.SONET.equals(vepOperationMode)) {
            sncSize = sncSize / 3;
        }

        if (enteredLocalEndpointFac != null) {
            final Bandwidth bw = enteredLocalEndpointFac.getBandwidth();
            allTimeslots = bw.getALLChannelValues(null, selectedRate, 3);
            if (allTimeslots != null) {

                int lastAvail = Integer.valueOf(allTimeslots[allTimeslots.length - 1].toString());
                timeslotRange = (lastAvail + sncSize - 1);

            }

            if (bw.getCapacity(selectedRate) == 1 && bw.isAvailable(selectedRate, 3)) {
                availTimeslots = new Object[1];
                availTimeslots[0] = "1";
            } else {
                availTimeslots = bw.getAvailableValues(null, selectedRate, 3);
            }
        }

        this.timeslotDialog = new TimeslotSelectorDialog((JFrame) SwingUtilities.getRoot(this.vepView), true, true, this,
                !ShelfOperationMode.SONET.equals(vepOperationMode), timeslotRange, sncSize, availTimeslots,allTimeslots);

        HelpSystem.setHelpIDForAll(this.timeslotDialog, bundle.getStringSafely("timeslotVepDialog"));
        WidgetUtilities.center(Context.getFrame(this.appController), this.timeslotDialog);
        for (int i = 0; i < this.timeslotDialog.getCheckBox().length; i++) {
            this.timeslotDialog.getCheckBox()[i].addItemListener(this.getSelectedCheckBoxListenerForProtectionPayloadDialog());

        }
        timeslotDialog.getOkButton().setEnabled(false);
        timeslotDialog.getApplyButton().setEnabled(false);
        this.timeslotDialog.getOkButton().addActionListener(this.getProtectionTimeSlotDialogOKButtonAction());
        this.timeslotDialog.getApplyButton().addActionListener(this.getProtectionTimeSlotDialogApplyButtonAction());
        this.timeslotDialog.getHelpButton().addActionListener(this.getProtectionTimeSlotDialogHelpButtonAction());
        this.timeslotDialog.getCancelButton().addActionListener(this.getProtectionTimeSlotDialogCancelButtonAction());
        this.timeslotDialog.setVisible(true);

    }

    private ItemListener getSelectedCheckBoxListenerForWorkingPayloadDialog() {
        if (this.selectedWorkingCheckBoxListener == null) {
            this.selectedWorkingCheckBoxListener = new ItemListener()
            {

                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    // Fires on every state change of any box, including the boxes that
                    // getRateBasedTimeSlot selects itself.
                    PayloadRateI selectedRate = (PayloadRateI) addVEPDialog.getAddVEPRateComboBox().getSelectedItem();

                    // A rate with key STS1 takes one slot, so the first click locks all boxes and
                    // enables OK and Apply.
                    if (selectedRate.getKey().equals("STS1")) {

                        for (int i = 0; i < timeslotDialog.getCheckBox().length; i++) {
                            timeslotDialog.getCheckBox()[i].setEnabled(false);
                            timeslotDialog.getOkButton().setEnabled(true);
                            timeslotDialog.getApplyButton().setEnabled(true);

                        }
                    }

                    else
                    {
                        // The channel count is the text between the last S and the first C of the
                        // key: for STS12C the last S is at index 2 and the C at index 5, giving
                        // 12.
                        int firstIndex = selectedRate.getKey().lastIndexOf('S');
                        int lastIndex = selectedRate.getKey().indexOf("C");

                        String rate = selectedRate.getKey().substring(firstIndex + 1, lastIndex);
                        final Object selectedFac = workingPayloadDialog.getFacilityCombo().getSelectedItem();
                        FacilityI fac = null;
                        // Without a selected facility there is no port mode to read, so the click
                        // is left as it is.
                        if (selectedFac == null || !(selectedFac instanceof FacilityI)) {
                            return;
                        }
                        fac = (FacilityI) workingPayloadDialog.getFacilityCombo().getSelectedItem();
                        int rateCount = Integer.parseInt(rate);
                        final ShelfOperationMode portMode = fac.getMode();
                        final ShelfOperationMode neMode = ((VikingShelfModel) product.getShelfModel()).getShelfMode();

                        // SDH counts are a third of SONET ones: STS12C gives 4 slots on an SDH
                        // port, or on a port with mode NONE on an SDH shelf.
                        if ((ShelfOperationMode.NONE.equals(portMode) && ShelfOperationMode.SDH.equals(neMode)) || ShelfOperationMode.SDH.equals(portMode)) {
                            rateCount = rateCount / 3;
                        }
                        // Reset so that a true value left from an earlier click cannot lock the
                        // grid.
                        isTimeSlotSelValid = false;
                        // A port with mode NONE follows the shelf mode for the 64 or 192 slot
                        // limit.
                        if (ShelfOperationMode.NONE.equals(portMode)) {
                            getRateBasedTimeSlot(rateCount, !ShelfOperationMode.SONET.equals(neMode));
                        } else {
                            getRateBasedTimeSlot(rateCount, !ShelfOperationMode.SONET.equals(portMode));

                        }
                        // Once a complete block is selected, all boxes are disabled, which fixes
                        // the selection while the dialog stays open.
                        if (isTimeSlotSelValid) {
                            for (int i = 0; i < timeslotDialog.getCheckBox().length; i++) {
                                timeslotDialog.getCheckBox()[i].setEnabled(false);
                                timeslotDialog.getOkButton().setEnabled(true);
                                timeslotDialog.getApplyButton().setEnabled(true);

                            }
                        }

                    }

                }
            };

        }
        return this.selectedWorkingCheckBoxListener;
    }

    private ItemListener getSelectedCheckBoxListenerForProtectionPayloadDialog() {
        if (this.selectedProtectionCheckBoxListener == null) {
            this.selectedProtectionCheckBoxListener = new ItemListener()
            {

                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    // Protection side copy of the working check box logic, reading the protection
                    // dialog's facility.
                    PayloadRateI selectedRate = (PayloadRateI) addVEPDialog.getAddVEPRateComboBox().getSelectedItem();

                    if (selectedRate.getKey().equals("STS1")) {

                        for (int i = 0; i < timeslotDialog.getCheckBox().length; i++) {
                            timeslotDialog.getCheckBox()[i].setEnabled(false);
                            timeslotDialog.getOkButton().setEnabled(true);
                            timeslotDialog.getApplyButton().setEnabled(true);

                        }
                    }

                    else
                    {
                        int firstIndex = selectedRate.getKey().lastIndexOf('S');

                        int lastIndex = selectedRate.getKey().indexOf("C");

                        String rate = selectedRate.getKey().substring(firstIndex + 1, lastIndex);
                        final Object selectedFac = protectionPayloadDialog.getFacilityCombo().getSelectedItem();
                        FacilityI fac = null;
                        if (selectedFac == null || !(selectedFac instanceof FacilityI)) {
                            return;
                        }
                        fac = (FacilityI) protectionPayloadDialog.getFacilityCombo().getSelectedItem();
                        int rateCount = Integer.parseInt(rate);

                        final ShelfOperationMode portMode = fac.getMode();
                        final ShelfOperationMode neMode = ((VikingShelfModel) product.getShelfModel()).getShelfMode();

                        if ((ShelfOperationMode.NONE.equals(portMode) && ShelfOperationMode.SDH.equals(neMode)) || ShelfOperationMode.SDH.equals(portMode)) {
                            rateCount = rateCount / 3;
                        }

                        isTimeSlotSelValid = false;
                        if (ShelfOperationMode.NONE.equals(portMode)) {
                            getRateBasedTimeSlot(rateCount, !ShelfOperationMode.SONET.equals(neMode));
                        } else {
                            getRateBasedTimeSlot(rateCount, !ShelfOperationMode.SONET.equals(portMode));

                        }

                        if (isTimeSlotSelValid) {
                            for (int i = 0; i < timeslotDialog.getCheckBox().length; i++) {
                                timeslotDialog.getCheckBox()[i].setEnabled(false);
                                timeslotDialog.getOkButton().setEnabled(true);
                                timeslotDialog.getApplyButton().setEnabled(true);

                            }
                        }

                    }

                }
            };

        }
        return this.selectedProtectionCheckBoxListener;
    }

    /**
     * Adding listeners for the Timeslot select Dialog
     */

    /////////////////////////////////////////////
    // Handling OkButton Action for working Payload
    /////////////////////////////////////////////
    public ActionListener getWorkingTimeSlotDialogOKButtonAction() {
        if (workingTimeSlotOKButtonListener == null) {
            workingTimeSlotOKButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {

                    // Dispose comes first; getTimeSlot then reads the check boxes of the disposed
                    // dialog, which keep their selected state.
                    timeslotDialog.dispose();

                    // Writes the compact slot text, such as 3-5,9, into the payload dialog's
                    // field.
                    workingPayloadDialog.getTimeSlotTextField().setText(getTimeSlot());
                    // The payload dialog's OK follows whether any facility is offered.
                    if (workingPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else
                    {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return workingTimeSlotOKButtonListener;
    }

    public ActionListener getWorkingTimeSlotDialogHelpButtonAction() {
        if (workingTimeSlotHelpButtonListener == null) {
            workingTimeSlotHelpButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("timeslotVepDialog"), timeslotDialog);

                }
            };
        }
        return workingTimeSlotHelpButtonListener;
    }

    public ActionListener getWorkingTimeSlotDialogApplyButtonAction() {
        if (workingTimeSlotApplyButtonListener == null) {
            workingTimeSlotApplyButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {

                    // Apply writes the same text but keeps the selector open.
                    workingPayloadDialog.getTimeSlotTextField().setText(getTimeSlot());

                    if (workingPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else
                    {
                        workingPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return workingTimeSlotApplyButtonListener;

    }

    public ActionListener getWorkingTimeSlotDialogCancelButtonAction() {
        if (workingTimeSlotCancelButtonListener == null) {
            workingTimeSlotCancelButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    // Closes the selector without writing anything back.
                    timeslotDialog.dispose();

                };
            };

        }
        return this.workingTimeSlotCancelButtonListener;
    }

    public ActionListener getProtectionTimeSlotDialogCancelButtonAction() {
        if (protectionTimeSlotCancelButtonListener == null) {
            protectionTimeSlotCancelButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    timeslotDialog.dispose();

                };
            };

        }
        return this.protectionTimeSlotCancelButtonListener;
    }

    public ActionListener getProtectionTimeSlotDialogHelpButtonAction() {
        if (this.protectionTimeSlotHelpButtonListener == null) {
            this.protectionTimeSlotHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae)
                {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("timeslotVepDialog"), timeslotDialog);

                }
            };
        }
        return this.protectionTimeSlotHelpButtonListener;
    }

    /**
     * Represents the action perform on OK button in timeslot selection dialog of protection payload dialog. The value of selected timeslots will be set to timeslot text field of protection
     * payload dialog.
     */

    /////////////////////////////////////////////
    // Handling OkButton Action for protection Payload
    /////////////////////////////////////////////
    public ActionListener getProtectionTimeSlotDialogOKButtonAction() {
        if (protectionTimeSlotOKButtonListener == null) {
            protectionTimeSlotOKButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    // Protection side: the same write-back, into the protection payload dialog.
                    timeslotDialog.dispose();

                    protectionPayloadDialog.getTimeSlotTextField().setText(getTimeSlot());
                    if (protectionPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else
                    {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return protectionTimeSlotOKButtonListener;
    }

    public ActionListener getProtectionTimeSlotDialogApplyButtonAction() {
        if (protectionTimeSlotApplyButtonListener == null) {
            protectionTimeSlotApplyButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    // Apply for the protection side writes the slot text and leaves the selector
                    // open.
                    protectionPayloadDialog.getTimeSlotTextField().setText(getTimeSlot());
                    if (protectionPayloadDialog.getFacilityCombo().getItemCount() == 0) {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(false);
                    } else
                    {
                        protectionPayloadDialog.getVEPPayloadSelectionOKButton().setEnabled(true);
                    }

                }
            };
        }
        return protectionTimeSlotApplyButtonListener;

    }

    /**
     * Shelve the selected Timeslot in the checkbox in a list,sort it,identify the continues time slots and put to a string builder to append the value and set to a string value
     * 
     * @return return the value of time slot by appending in different formats like 3-20,48 ,23-24 etc,by identifying the continues timeslot
     */
    public String getTimeSlot() {
        // Turns the selected boxes into ranges and single slots. Example: boxes for slots 3, 4, 5
        // and 9 give the list 3,4,5,9, the joined text 3,4,5|9, the groups 3,4,5 and 9, and the
        // result 3-5,9. At least one box must be selected.
        JCheckBox[] time = this.timeslotDialog.getCheckBox();
        String selectedValues = "";
        String appendedValues = "";
        final List<Integer> timeslot = new ArrayList<Integer>();
        List<Integer> selLocalTimeSlot = new ArrayList<Integer>();
        selLocalTimeSlot.clear();
        final StringBuffer strBuf = new StringBuffer();

        // Box index i stands for slot i + 1.
        for (int i = 0; i < time.length; i++) {
            if (time[i].isSelected()) {
                timeslot.add(i + 1);
            }
        }

        selLocalTimeSlot = timeslot;

        strBuf.append(timeslot.get(0));

        // Consecutive slots are joined with a comma, and a gap starts a new group marked with |.
        for (int j = 1; j < timeslot.size(); j++) {

            if ((timeslot.get(j) - timeslot.get(j - 1)) == 1) {
                strBuf.append(",");
            } else {
                strBuf.append('|');
            }
            strBuf.append(timeslot.get(j));
        }
        selectedValues = strBuf.toString();

        // Each |-separated group becomes first-last when it holds more than one slot, or the
        // single slot otherwise, each followed by a comma.
        final List<String> numb = StringParser.split(selectedValues, '|', true);
        for (int i = 0; i < numb.size(); i++) {
            final List<String> numb1 = StringParser.split(numb.get(i), ',', true);

            final StringBuilder buf = new StringBuilder();
            if (numb1.size() > 1) {
                buf.append(numb1.get(0) + "-" + numb1.get(numb1.size() - 1) + ",");
            } else {
                buf.append(numb1.get(0) + ",");
            }
            appendedValues = appendedValues + buf.toString();
        }
        // Drops the trailing comma after the last group.
        return appendedValues.substring(0, appendedValues.length() - 1);

    }

    /**
     * After selecting the first timeslot from the checkBox, this method used to selecting the timeslots based upon the rate of payload selected.
     * 
     * @param rate
     * @param sdhMode
     */
    public void getRateBasedTimeSlot(int rate, boolean sdhMode) {

        // Selects rate boxes starting at the first checked box, within a limit of 192 slots, or 64
        // in SDH mode. Example: rate 3 with box index 5 checked selects indexes 5 to 7, that is
        // slots 6 to 8; with index 190 and a limit of 192 the sum 193 is over the limit, so an
        // error is shown and the box is cleared.
        int maxChannel = 192;
        if (sdhMode) {
            maxChannel = 64;
        }
        JCheckBox[] time = this.timeslotDialog.getCheckBox();
        for (int i = 0; i < time.length; i++) {
            if (time[i].isSelected()) {
                // The block must fit: the start index plus the rate may not exceed maxChannel.
                if (i + (rate) <= maxChannel) {
                    for (int j = i; j < i + rate; j++) {
                        // A rate equal to the limit fills every box at once.
                        if (rate != maxChannel) {
                            // Each setSelected that changes a box's state fires that box's item
                            // listeners again.
                            time[j].setSelected(true);

                            isTimeSlotSelValid = true;
                        } else
                        {
                            for (int k = 0; k < time.length; k++) {
                                time[k].setSelected(true);
                                isTimeSlotSelValid = true;
                            }
                        }

                    }
                    // Only the first checked box that fits is expanded.
                    break;
                } else
                {
                    this.isTimeSlotSelValid = false;

                    this.confirmationDlgForTimeSlot = new WarningDialog(Context.getFrame(this.appController), "ERROR", bundle.getStringSafely("error.timeslot.snc"), Options.OK, null,
                            OptionDialog.ERROR);
                    this.confirmationDlgForTimeSlot.setVisible(true);
                    this.confirmationDlgForTimeSlot = null;
                    // Clearing the box keeps the grid from holding a start that cannot fit; the
                    // loop then moves on to any later checked box.
                    time[i].setSelected(false);

                }

            }
        }
    }

    /**
     * If we creating the SNC by clicking timeslot selection button in working or protection payload dialog, if second selected item will be a timeslot element and then automatically based on the
     * facility rate, timeslots will be selected and displayed in time slot selection dialog
     * 
     * @param slot
     * @param rate
     */
    public void getTextFieldBasedTimeSlot(int slot, int rate) {
        // Selects rate boxes starting at slot number slot, counting slots from 1: slot 4 with rate
        // 3 marks indexes 3, 4 and 5, that is slots 4 to 6. A rate of 192 marks every box, and a
        // slot equal to or above the number of boxes selects nothing.
        int i = 0;
        JCheckBox[] time = this.timeslotDialog.getCheckBox();
        for (i = 0; i < time.length; i++) {
            if (i == slot) {
                time[slot - 1].setSelected(true);
                for (int j = i; j < i - 1 + rate; j++) {
                    if (rate != 192) {
                        time[j].setSelected(true);
                    } else
                    {
                        for (int k = 0; k < time.length; k++) {
                            time[k].setSelected(true);
                        }
                    }
                }
                break;
            }

        }

    }

    //////////////////////////////////////////
    // Helper method to open AddVepDialog
    //////////////////////////////////////////
    private void launchAddVEPDialog() {
        // A new dialog, rate and equipment sets are built before the dialog is centred on the
        // application frame and shown.
        this.createAddVEPDialog();
        WidgetUtilities.center(Context.getFrame(this.appController), this.addVEPDialog);
        this.addVEPDialog.setVisible(true);
    }
    
    //////////////////////////////////////////
    // Helper method to open EditVepDialog
    //////////////////////////////////////////
    private void launchEditVEPDialog() {
    	// The edit dialog is built from the first selected row, so a row must be selected.
    	this.createEditVEPDialog();
    	WidgetUtilities.center(Context.getFrame(this.appController), this.editVEPDialog);
    	this.editVEPDialog.setVisible(true);
    	
    }
    
  /**
    * Edit VEP dialog will be used as to view the details of the selected VEP entry.
   */
    private void createEditVEPDialog() {
    	// Fills the ID and label from the selected entry; each APS id combo is shown only when the
    	// entry has a non-empty A-end or Z-end value, with the matching combo item selected.
    	this.editVEPDialog = new EditVirtualEndPointDialog((JFrame) SwingUtilities.getRoot(this.vepView), true, this);
    	HelpSystem.setHelpIDForAll(this.editVEPDialog, bundle.getStringSafely("editVepDialog"));
    	final VEPData vData = getVEPSelection();
    	this.editVEPDialog.getId().setText(vData.getId());
    	this.editVEPDialog.getVEPLabelText().setText(vData.getVepLabel());
        if((vData.getAEND() != null) && (!vData.getAEND().isEmpty())) {
            this.editVEPDialog.getAEndAPSIdLabel().setVisible(true);
            this.editVEPDialog.getEditVEPAEndAPSIdCombo().setVisible(true);
            int comboSize = this.editVEPDialog.getEditVEPAEndAPSIdCombo().getItemCount();
    	// Items are compared with the entry value through equals, so the stored string must match
    	// a combo item exactly; with no match the combo keeps whatever it had selected.
    	for(int itemId=0;itemId<comboSize;itemId++ ) {
    	    if(vData.getAEND().equals(this.editVEPDialog.getEditVEPAEndAPSIdCombo().getItemAt(itemId))) {
    	        this.editVEPDialog.getEditVEPAEndAPSIdCombo().setSelectedIndex(itemId);
    	        break;
    	    }
    	}
    	} else {
    	    this.editVEPDialog.getAEndAPSIdLabel().setVisible(false);
    	    this.editVEPDialog.getEditVEPAEndAPSIdCombo().setVisible(false);
    	}
        if(vData.getZEND() != null && !vData.getZEND().isEmpty()) {
            this.editVEPDialog.getZEndAPSIdLabel().setVisible(true);
            this.editVEPDialog.getEditVEPZEndAPSIdCombo().setVisible(true);
            int comboSize = this.editVEPDialog.getEditVEPZEndAPSIdCombo().getItemCount();
           for(int itemId=0;itemId<comboSize;itemId++ ) {
                if(vData.getZEND().equals(this.editVEPDialog.getEditVEPZEndAPSIdCombo().getItemAt(itemId))) {
                    this.editVEPDialog.getEditVEPZEndAPSIdCombo().setSelectedIndex(itemId);
                    break;
                }
            }
        } else {
            this.editVEPDialog.getZEndAPSIdLabel().setVisible(false);
            this.editVEPDialog.getEditVEPZEndAPSIdCombo().setVisible(false);
        }

    	// The title carries the entry's AID.
    	this.editVEPDialog.setTitle("Edit " + vData.getAid());
    	// The cached listeners go onto the new dialog's buttons.
    	addListenerForEditVEPDialog();

    }
    
    /**
     * Adding the listener to the Edit VEP dialog
     */
    void addListenerForEditVEPDialog() {
    	this.editVEPDialog.getEditVEPCancelButton().addActionListener(this.getEditVEPCancelButtonListener());
        this.editVEPDialog.getEditVEPOkButton().addActionListener(this.getEditVEPOkButtonListener());
        this.editVEPDialog.getEditVEPHelpButton().addActionListener(this.getEditVEPHelpButtonListener());
        this.editVEPDialog.getEditVEPApplyButton().addActionListener(this.getEditVEPApplyButtonListener());  
    }
    //////////////////////////////////////////
    // EditVepDialogCancelButtonListener
    //////////////////////////////////////////
    private ActionListener getEditVEPCancelButtonListener() {
        if (this.editVEPCancelButtonListener == null) {
            this.editVEPCancelButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    // Cancel sends nothing to the model.
                    vepEditDialogCancelButtonActionPerformed();
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.edit.done"));
                }
            };
        }
        return this.editVEPCancelButtonListener;
    }
    
    //////////////////////////////////////////
    // editVepDialogCancelButtonActionPerformed
    //////////////////////////////////////////
    
    private void vepEditDialogCancelButtonActionPerformed() {
    	editVEPDialog.dispose();
	}
    
    //////////////////////////////////////////
    //EditVepDialogOkButtonListener
    //////////////////////////////////////////
    
    private ActionListener getEditVEPOkButtonListener() {
    if (this.editVepDialogOkButtonListener == null) {
        this.editVepDialogOkButtonListener = new ActionListener() {
    
                public void actionPerformed(ActionEvent ae) {
                    // Sends the edit and closes the dialog without waiting for the reply;
                    // modelChanged clears the busy state on EDIT.
                    editVEPDialog.setBusy(true);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.edit"));
                    validateEditVEPDialog(editVEPDialog.getEditVEPData());
                    editVEPDialog.setVisible(false);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.edit.done"));
                    editVEPDialog.setBusy(false);
                    editVEPDialog.dispose();
                }
            };
        }
        return this.editVepDialogOkButtonListener;
    }
    /**
     * Submits the edit dialog's current data, read from editVEPDialog itself, for the selected
     * shelf.
     */
    public void validateEditVEPDialog(AddVEPData addVEPData) {
        Context.showStatus(this.appController, bundle.getStringSafely("VEP.status.edit"));
        this.getVEPModel().editVEPCommand(this.editVEPDialog.getEditVEPData(), getSelectedShelf().getShelfNumber());
    }
    //////////////////////////////////////////
    // EditVepDialogHelpButtonListener
    //////////////////////////////////////////

    
    private ActionListener getEditVEPHelpButtonListener() {
        if (this.editVepDialogHelpButtonListener == null) {
            this.editVepDialogHelpButtonListener = new ActionListener() {
    
                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(SubNetworkResourceAdapter.bundle.getStringSafely("editVepDialog"), editVEPDialog);
                }
            };
        }
        return this.editVepDialogHelpButtonListener;
    }
    
    //////////////////////////////////////////
    // EditVepDialogApplyButtonListener
    //////////////////////////////////////////

    
    private ActionListener getEditVEPApplyButtonListener() {
        if (this.editVepDialogApplyButtonListener == null) {
            this.editVepDialogApplyButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Apply sends the edit and leaves the dialog open.
                    editVEPDialog.setBusy(true);
                    Context.showStatus(appController, bundle.getStringSafely("VEP.status.edit"));
                    validateEditVEPDialog(editVEPDialog.getEditVEPData());
                    editVEPDialog.setBusy(false);
                }
            };
        }
        return this.editVepDialogApplyButtonListener;
    }
    //////////////////////////////////////////
    // VEPTable Listener
    //////////////////////////////////////////

    private TableRowListener getVEPTableListener() {
        // A new listener object is created on every call and stored in the field.
        this.vepTableListener = new TableRowListener() {

            public void rowsVisible(final int rowCount) {
                // do nothing
            }

            public void rowsSelected(final List<Integer> modelRowIndexes) {
                // No selection disables both Edit and Delete.
                if (modelRowIndexes.isEmpty()) {
	            VEPController.this.vepView.getEditButton().setEnabled(false);
                    VEPController.this.vepView.getDeleteButton().setEnabled(false);
                } else {
                    // Edit needs exactly one row and an available selected shelf; Delete needs
                    // only an available selected shelf, with any number of rows.
                    if (modelRowIndexes.size() == 1 && getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
			VEPController.this.vepView.getEditButton().setEnabled(true);
		    } else {
		        VEPController.this.vepView.getEditButton().setEnabled(false);
		    }
                    if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
                        VEPController.this.vepView.getDeleteButton().setEnabled(true);
                    }
                }
            }
        };
        return this.vepTableListener;
    }

    /**
     * Loads the model's entries into the view's table model, together with the product and the
     * current type info.
     */
    public void setTableData() {
        this.vepTableModel = this.vepView.getTableModel();
        this.vepTableModel.setTableData(this.getVEPModel().getData(),this.getProduct(),cpTypeInfo);
    }

    /**
     * Returns the entry at the first selected model row; at least one row must be selected.
     */
    public VEPData getVEPSelection() {
        final List<Integer> selectedRows = this.vepView.getTable().getSelectedModelRows();
        final int index = selectedRows.get(0);
        List<VEPData> vData = this.vepView.getTableModel().getData();

        VEPData selectedData = vData.get(index);
        if (vepView.getTable().getSelectedModelRows().size() > 0) {
            return selectedData;
        } else {
	        return null;
	    }
    }

    /**
     * Returns the entry at the given model row, or null when the table has no data or no row is
     * selected.
     */
    public VEPData getVEPSelection(int index) {
        if (!this.vepView.getTableModel().getData().isEmpty()) {
            List<VEPData> vData = this.vepView.getTableModel().getData();

            VEPData selectedData = vData.get(index);
	    if (vepView.getTable().getSelectedModelRows().size() > 0) {
	        return selectedData;
	    } else {
	        return null;
	    }
        } else {
	        	return null;
	    	}
    }

    /**
     * First selected model row; a row must be selected.
     */
    public int getSelectedRows() {
        final List<Integer> selectedRows = this.vepView.getTable().getSelectedModelRows();
        final int index = selectedRows.get(0);
        return index;
    }

    /**
     * Reads the model from the session's shelf model each time and stores it in vepModel; the cast
     * requires the session object to be the product type.
     */
    public VEPModel getVEPModel() {

        VikingShelfModel sm = (VikingShelfModel) ((Viking) this.getSession()).getShelfModel();
        this.vepModel = sm.getVEPModel();
        return this.vepModel;
    }

    /**
     * Posts a status text and retrieves the current model's entries.
     */
    void launchRetrieveAction() {
        Context.showStatus(this.appController, bundle.getStringSafely("Dialog.retrieveVEP"));
        getVEPModel().retrieveVEP();

    }
    
    /**
     * Sets the Button State of Add VEP Dialog based on the condition
     */
    void setButtonState(boolean flag)
    {
       // OK and Apply of the add dialog are switched on and off together.
       this.addVEPDialog.getAddVEPOkButton().setEnabled(flag);
       this.addVEPDialog.getAddVEPApplyButton().setEnabled(flag);
    }
    
    /**
     * Forwards shelf selector events: a new selection is published app-wide, a regained shelf
     * refreshes the view, and the loss of the current shelf disables it.
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {
       
        @Override
        public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {
            // Skips publishing while a shelf change from another application is being applied,
            // then clears the flag for the next change.
            if( !isUpdateOtherApp ) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            isUpdateOtherApp = false;
        }
        @Override
        public void shelfGOA(final MemberShelfSessionChanged sessionChange) {
            // On regaining a shelf the view re-checks the selection and retrieves when a different
            // available shelf is now chosen.
            updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(final MemberShelfSessionChanged sessionChange) {
            // Only the shelf this tab is on matters; the session's shelf object replaces
            // currentShelf, so a later regain is compared against that object.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                vepView.getTable().clearSelection();
                disableView();
            }
        }
    }

    /**
     * Created once and reused on later calls.
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (this.shelfSelectionListener == null) {
            this.shelfSelectionListener = new ShelfSelectorListener();
        }
        return this.shelfSelectionListener;
    }

    void setSelectedShelf(final MemberShelf shelf) {
        this.currentShelf = shelf;
    }

    /**
     * Clears the row selection and turns off Add, Delete, Retrieve and the refresh panel.
     */
    void disableView() {
        this.getVEPView().getTable().clearSelection();
        this.getVEPView().getAddButton().setEnabled(false);
        this.getVEPView().getDeleteButton().setEnabled(false);
        this.getVEPView().getRetrieveButton().setEnabled(false);
        this.getVEPView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
    }

    /**
     * Null when the selector has no selection.
     */
    MemberShelf getSelectedShelf() {
        return this.getVEPView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }

    /**
     * Asks the selector for its selected shelf through getSelectedShelf on the selector itself; a
     * shelf must be selected.
     */
    public int getSelectedShelfFilterValue() {
        return this.vepView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber();
    }

    /**
     * The change object is either an entry that carries its change type or the type as a string.
     * DELETE removes the entry by AID and reloads the table; ADD and EDIT let the model handle the
     * reply and clear the busy state of the matching dialog; DBCHANGE reloads the table.
     */
    public void modelChanged(Object aModel, Object obj) {
        String changeType;
        if (obj instanceof VEPData) {
            final VEPData myInfo = (VEPData) obj;
            changeType = myInfo.getChangeType();
        } else {
            changeType = (String) obj;
        }
        // Reading the AID needs obj to be an entry in this branch.
        if (changeType.equals("DELETE")) {
            this.vepModel.removeDataFromModelData(((VEPData) obj).getAid());
            setTableData();
        }
        // Needs an add dialog to exist; its ID list is reloaded from the model after the model
        // handles the reply.
        if (changeType.equals("ADD")) {
            vepModel.handleVEPRequest();
            addVEPDialog.getIdComboModel().setData(vepModel.getValidIdData());
            addVEPDialog.setBusy(false);
            Context.showStatus(appController, bundle.getStringSafely("VEP.status.add.done"));
        }
        // Needs the edit dialog to exist.
        if (changeType.equals("EDIT")) {
            vepModel.handleVEPRequest();
            editVEPDialog.setBusy(false);
            Context.showStatus(appController, bundle.getStringSafely("VEP.status.edit.done"));
        }
        if (changeType.equals("DBCHANGE")) {
            setTableData();
        }
    }

    public void modelDisposed(Object aModel, Object obj) {
    }

    /**
     * Updates the refresh time and reloads the table, and if an add dialog exists, reloads its ID
     * list and selects the first entry.
     */
    public void modelRefreshed(Object aModel, Object obj) {
        // update table data
        this.getVEPView().getRefreshPanelController().getRefreshPanel().setDate(this.getVEPModel().getDate());
		this.setTableData();
		if (addVEPDialog != null) {
			this.addVEPDialog.getIdComboModel().setData(
					vepModel.getValidIdData());
			this.addVEPDialog.repaint();
			this.addVEPDialog.getIdCombo().getComponent().setSelectedIndex(0);
		}
        // Show success status
        Context.showStatus(appController, bundle.getStringSafely("VEP.status.retrieve.done"));
    }

    /**
     * obj must be an OperationError; the user text is shown directly followed by the log text,
     * with no separator, then the add dialog's busy state and the activity indicator are cleared.
     */
    public void modelError(Object aModel, Object obj) {
		String userErrorText = ((OperationError) obj).userErrorText;
		String logErrorText = ((OperationError) obj).errorLogText;
        String errorText = userErrorText + "" + logErrorText;
        displayError(errorText, obj);
		if (addVEPDialog != null) {
			addVEPDialog.setBusy(false);
		}
        Context.showActivity(appController, false);

    }

	/**
	 * Display an error message
	 * 
	 * @param message
	 *            - String
	 */
    private void displayError(String message, Object obj) {
		// Shows an error with a single OK option; the field is cleared once the call returns.
		confirmationDlg = new WarningDialog(Context
				.getFrame(appController), "Error",
				message, Options.OK, null, OptionDialog.ERROR);
        confirmationDlg.setVisible(true);
        confirmationDlg = null;
    }

	/**
	 * @return the controller to which this view is tied
	 */
	public SubNetworkController getSubNetworkConnection() {
        return this.appController;
    }

    /**
     * Null until a model has been fetched.
     */
    public EquipmentModelI getEquipmentModel() {
        if (vepModel != null) {
            return vepModel.getEquipmentModel();
        }
        return null;
    }

    /**
     * Determines the operation mode of the facility matching the endpoint AID, falling back to the shelf mode.
     *
     * @param endpointAid
     * @return the operation mode to use for the VEP
     */

    public ShelfOperationMode getOperatingVEPMode(final String endpointAid) {
        // Starts from the shelf's mode, then scans the facilities found under the AID for the
        // first one whose carrier supports add/drop for its rate key; that facility's mode is used
        // unless it is NONE, and with no match the shelf mode stays.
        final IdI id = new VikingId(endpointAid, true);
        ShelfOperationMode vepOperationMode = ((VikingShelfModel) this.getProduct().getShelfModel()).getShelfMode();
        if (id != null) {
            // Find facilities on this account ID
            final FacilityI[] facilitiesMatchingSelection = getEquipmentModel().getFacilityModel().getFacilities(id);
            FacilityI enteredFac = null;
            // An AID with no facilities keeps the shelf mode.
            if (facilitiesMatchingSelection.length > 0) {
                // Use the first facility whose carrier supports add/drop for its rate.

                for (int count = 0; count < facilitiesMatchingSelection.length; count++) {
                    FacilityI currentFac = facilitiesMatchingSelection[count];
                    EquipmentI carrierEqpt = ((EquipmentModel) getEquipmentModel()).getCarrierEquipment(((VikingFacility) currentFac).getParentEqp().getId());
                    VikingEquipmentType parentCarrierEqType = (VikingEquipmentType)carrierEqpt.getType();
                    if(parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(((VikingFacility) currentFac).getRate().getKey())) {
                        enteredFac = facilitiesMatchingSelection[count];
                        break;
                    }
                }
            }

            if (enteredFac != null && (!ShelfOperationMode.NONE.equals(enteredFac.getMode()))) {
                vepOperationMode = enteredFac.getMode();

            }

        }
        return vepOperationMode;

    }
    
    /**
     * Refresh the view
     */
    public void updateViewBasedOnShelf() {
        // refresh the shelf selector view
    	
        this.getVEPView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        // The list is refreshed first so that the selection reflects shelves that came or went.
        MemberShelf selectedShelf = this.getSelectedShelf();

        // A reference comparison: only a different available shelf object triggers a retrieval,
        // which also enables refresh and Add and disables Retrieve.
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != this.currentShelf) {
            this.currentShelf = selectedShelf;
            this.setSelectedShelf(currentShelf);
            launchRetrieveAction();
            this.getVEPView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            this.getVEPView().getRetrieveButton().setEnabled(false);
            this.getVEPView().getTable().clearSelection();
            this.getVEPView().getAddButton().setEnabled(true);
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            this.currentShelf = selectedShelf;
            disableView();
        }
    }
    /**
     * Re-initialize the CPTypeInfo upon changing the shelfId in shelf selection combo-box
     */
    private void reinitCPTypeInfo() {
        // Looks up the type info for this product and the selected shelf number, which is -1 when
        // none is selected.
        cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
    }
    
    /**
     * refresh the view upon changing the shelfId in shelf selection combo-box
     */
    private void addShelfSelectorActionListener() {
        // Action events from the selector are handled later on the Swing event thread.
        vepView.getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        reInitUI();
                    }
                });
            }

            private void reInitUI() {
                // Locks the type info object that is current on entry; reinitCPTypeInfo then
                // replaces the field, so a later caller locks the new object.
                synchronized(cpTypeInfo) {
                    reinitCPTypeInfo();
                    reInitTab();
                }
            }
        });
    }
    
    /**
     * Disable/Enable  the VEP tab based on CPTypeInfo
     */
    private void reInitTab() {
        // The tab named VEP is hidden unless the type info's layer equals the SONET_SDH layer.
        if (!cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())) {
            ((SubNetworkView) appController.getView()).setTabVisibility("VEP", false);
        } else {
            ((SubNetworkView) appController.getView()).setTabVisibility("VEP", true);
        }        
    }
    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        // The flag is set first, so that a selectedShelfChanged call resulting from this change
        // does not publish the shelf back.
        isUpdateOtherApp = true;
        setShelfContext( shelfId);
    }
    
    private void setShelfContext(String shelfId) {
        // An empty selector ignores the shelf id.
        if( vepView.getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
            vepView.getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
        }
    }
    
    public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }
}
