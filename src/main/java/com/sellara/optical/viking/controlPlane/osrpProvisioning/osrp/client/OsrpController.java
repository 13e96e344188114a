/*
 * Drives the OSRP provisioning screen: it wires Swing listeners onto the main OsrpView and onto
 * add and edit dialogs that are built on first use, and turns button presses into OsrpModel add,
 * edit, delete and retrieve requests for the shelf picked in the shelf selector. The model reports
 * back through the nested OsrpModelObserver, which reads the boolean flags that each button
 * handler sets to choose the status text and follow-up work. After each notification it reloads
 * the table rows that belong to the selected shelf and recomputes which buttons are enabled. A
 * nested shelf selector listener reloads or disables the view when a shelf gains or loses
 * availability. disconnect detaches listeners and then asks the views and the model to clean up.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.AddOSRPOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.EditOSRPOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for handling all client OSRP operations. This class
 * handles Retrieve, Add, Edit and Delete operations of client OSRP
 */
public class OsrpController implements OsrpResourceAdapter {

    private OsrpView osrpView;
    private OsrpProvisioningApplication appController;
    /**
     * Each listener field is filled on first use by its getter and cached here, so the same
     * instance can be handed to add and remove calls; clearListeners sets them back to null, and
     * the getters then build fresh instances.
     */
    private ActionListener addOsrpButtonListener;
    private MouseListener addOsrpOkButtonListener;
    private KeyListener addOsrpOkButtonKeyListener;
    private ActionListener addOsrpCancelButtonListener;
    private ActionListener addOsrpHelpButtonListener;
    private ActionListener editOsrpOkButtonListener;
    private ActionListener editOsrpCancelButtonListener;
    private ActionListener editOsrpHelpButtonListener;
    private ActionListener editOsrpButtonListener;
    private ActionListener deleteOsrpButtonListener;
    private ActionListener retrieveButtonListener;
    private ActionListener refreshButtonListener;
    private ItemListener cpTypeComboListener;
    private OsrpModel osrpModel;
    private Session osrpSession;
    private Viking product;
    private OsrpAddDialogView osrpAddDialogView;
    private OsrpEditDialogView osrpEditDialogView;
    /**
     * Holds the warning dialog while popupConfirmation shows it and resets it to null afterwards;
     * the error dialogs in OsrpModelObserver.modelError leave their dialog stored here.
     */
    private WarningDialog confirmationDlg = null;
    private TableRowListener tableListener = null;
    /**
     * Last shelf the view was set up for; updateViewBasedOnShelf compares it by identity, shelfLOA
     * by equals, and getOsrpView uses it to decide whether Add may be enabled.
     */
    private MemberShelf currentShelf = null;
    private ShelfSelectorListenerI shelfSelectionListener = null;
    /**
     * Last refresh time copied from the model by updateRefreshTime and pushed to the refresh
     * panel.
     */
    private Date date;
    /**
     * These four flags record which user action is waiting for a model result;
     * OsrpModelObserver.modelChanged reads and clears them only when a notification starting with
     * "RTRV" arrives.
     */
    private boolean editButtonClicked = false;
    private boolean retrieveButtonClicked = false;
    private boolean refreshButtonClicked = false;
    private boolean addButtonClicked = false;
    /**
     * Stops launchEditOsrpDialog from attaching the edit dialog listeners again each time it
     * opens; set by editButtonInitializeListeners and reset by removeListeners.
     */
    private boolean isOSRPEditDialogListenersIntialized = false;

    /**
     * Name given to the thread of each java.util.Timer created by startRefreshTimer.
     */
    private static String REFRESH_OSRP = "Refresh OSRP";

    /**
     * Number of delayed checks setTableData schedules when no shelf is selected yet.
     */
    private static int RETRY_COUNT = 3;

    /**
     * Delay in milliseconds between those checks, so 4000 gives one check every four seconds.
     */
    private static final long TIMER_DELAY = 4000;

    /**
     * @param osrpProvApp
     * @param aSession
     * @param oProduct
     */
    public OsrpController(OsrpProvisioningApplication osrpProvApp, Session aSession, Product oProduct) {
        this.appController = osrpProvApp;
        this.osrpSession = aSession;
        this.product = (Viking) oProduct;
        // The view must exist before initializeListeners and handleButtons run, because both read
        // its buttons and table directly.
        getOsrpView();
        initializeListeners();
        getOsrpModel();
        handleButtons();
        // osrpModelObserver is set by its field initializer, which Java runs before this
        // constructor body, so it is non-null here; registering it before the first retrieve lets
        // that retrieve's notifications reach modelChanged.
        osrpModel.addModelListener(osrpModelObserver);
        // No flag is set yet, so when this first retrieve reports back, modelChanged skips every
        // flag branch and only runs its closing table reload and button update.
        getOsrpModel().retrieveOsrpOperation();
    }

    /**
     * Connects the Add, Retrieve, Refresh and Edit controls and the table selection to their
     * cached listeners; nothing is wired when the view is missing.
     */
    private void initializeListeners() {
        if (osrpView != null) {
            osrpView.getAddOsrpButton().addActionListener(getAddButtonListener());
            osrpView.getRetrieveButtonPanel().addActionListener(getRetrieveButtonListener());
            osrpView.getRefreshPanel().addActionListener(getRefreshButtonListener());
            osrpView.getEditOsrpButton().addActionListener(getEditButtonListener());
            osrpView.addOsrpTableSelectionListener(getTableListener());
        }
    }

    /**
     * Attaches OK, Cancel and Help once per dialog lifetime; the flag set here makes later
     * launches skip this method.
     */
    private void editButtonInitializeListeners() {
        if (osrpEditDialogView != null) {
            osrpEditDialogView.getOKButton().addActionListener(getEditDialogOkButtonListener());
            osrpEditDialogView.getCancelButton().addActionListener(getEditDialogCancelButtonListener());
            osrpEditDialogView.getHelpButton().addActionListener(getEditDialogHelpButtonListener());
            isOSRPEditDialogListenersIntialized = true;
        }
    }

    /**
     * The OK button gets a key listener and a mouse listener rather than an ActionListener, and
     * both paths call osrpAddDialogOkButtonClicked. That method returns early while the button is
     * disabled. Because createAddOsrpView calls this on every opening, the OK listeners are
     * detached again on OK and on Cancel so they are not stacked.
     */
    private void addButtonInitializeListeners() {
        if (osrpAddDialogView != null) {
            osrpAddDialogView.getOKButton().addKeyListener(getAddDialogOkButtonKeyListener());
            osrpAddDialogView.getOKButton().addMouseListener(getAddDialogOkButtonListener());
            osrpAddDialogView.getCancelButton().addActionListener(getAddDialogCancelButtonListener());
            osrpAddDialogView.getHelpButton().addActionListener(getAddDialogHelpButtonListener());
            osrpAddDialogView.getCPTypeCombo().addItemListener(getAddDialogCPTypeComboListener());
        }
    }

    /**
     * Called only from disconnect, before cleanUp. It detaches the main view, add dialog and edit
     * dialog listeners and resets isOSRPEditDialogListenersIntialized.
     */
    private void removeListeners() {
        if (osrpView != null) {
            osrpView.getAddOsrpButton().removeActionListener(getAddButtonListener());
            osrpView.getRetrieveButtonPanel().removeActionListener(getRetrieveButtonListener());
            osrpView.getRefreshPanel().removeActionListener(getRefreshButtonListener());
            osrpView.getEditOsrpButton().removeActionListener(getEditButtonListener());
            osrpView.addOsrpTableSelectionListener(getTableListener());
            clearListeners();
        }
        if (osrpAddDialogView != null) {
            osrpAddDialogView.getOKButton().removeKeyListener(getAddDialogOkButtonKeyListener());
            osrpAddDialogView.getOKButton().removeMouseListener(getAddDialogOkButtonListener());
            osrpAddDialogView.getCancelButton().removeActionListener(getAddDialogCancelButtonListener());
            osrpAddDialogView.getHelpButton().removeActionListener(getAddDialogHelpButtonListener());
        }
        if (osrpEditDialogView != null) {
            osrpEditDialogView.getOKButton().removeActionListener(getEditDialogOkButtonListener());
            osrpEditDialogView.getCancelButton().removeActionListener(getEditDialogCancelButtonListener());
            osrpEditDialogView.getHelpButton().removeActionListener(getEditDialogHelpButtonListener());
            isOSRPEditDialogListenersIntialized = false;
        }
    }

    /**
     * After this, each getter creates a new listener on its next call; the OK key listener and the
     * shelf selector listener are not reset here.
     */
    private void clearListeners() {
        this.addOsrpButtonListener = null;
        this.addOsrpCancelButtonListener = null;
        this.addOsrpHelpButtonListener = null;
        this.addOsrpOkButtonListener = null;
        this.cpTypeComboListener = null;
        this.editOsrpButtonListener = null;
        this.editOsrpCancelButtonListener = null;
        this.editOsrpHelpButtonListener = null;
        this.editOsrpOkButtonListener = null;
        this.tableListener = null;
        this.refreshButtonListener = null;
        this.deleteOsrpButtonListener = null;
        this.retrieveButtonListener = null;
    }

    /**
     * This method is responsible for initializing the view.
     */
    private void initializeTabs() {
        // Recomputes Edit, Add and Refresh enablement from the current selection; it runs after
        // table reloads and on every row selection change.
        MemberShelf shelf = this.osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();

        // Edit Button initialization on the basis of selected row
        if ((osrpView.getTable().getSelectedModelRows().size() == 1) && (shelf != null) && shelf.isAvailable()) {
            // The buttons take the value of hasWritePermission(), so they stay disabled whenever
            // it returns false.
            osrpView.getEditOsrpButton().setEnabled(this.appController.hasWritePermission());
        } else {
            osrpView.getEditOsrpButton().setEnabled(false);
        }

        // Add Button initialization on the basis of the shelves that already have OSRP
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(osrpSession).getShelvesWithOsrp();
        if ((shelvesWithOsrp.size() == 0) && (shelf != null) && shelf.isAvailable()) {
            osrpView.getAddOsrpButton().setEnabled(this.appController.hasWritePermission());
        } else {
            osrpView.getAddOsrpButton().setEnabled(false);
        }

        // Refresh Button initialization
        if ((shelf != null) && shelf.isAvailable()) {

            osrpView.getRefreshPanel().setEnabled(true);
        }
    }

    /**
     * A click on Add opens a freshly prepared add dialog through createAddOsrpView.
     */
    private ActionListener getAddButtonListener() {
        if (this.addOsrpButtonListener == null) {
            this.addOsrpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    createAddOsrpView();
                }
            };
        }
        return this.addOsrpButtonListener;
    }

    private KeyListener getAddDialogOkButtonKeyListener() {
        if (this.addOsrpOkButtonKeyListener == null) {
            this.addOsrpOkButtonKeyListener = new KeyListener() {

                @Override
                public void keyPressed(KeyEvent e) {
                    // Do Nothing
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // The check is made on key release, so one press and release of Space or Enter
                    // submits once, and holding the key down does not resubmit through auto-repeat
                    // presses.
                    int KeyCode = e.getKeyCode();
                    if (KeyCode == KeyEvent.VK_SPACE || KeyCode == KeyEvent.VK_ENTER) {
                        osrpAddDialogOkButtonClicked();
                    }
                }

                @Override
                public void keyTyped(KeyEvent e) {
                    // Do Nothing
                }
            };
        }
        return this.addOsrpOkButtonKeyListener;
    }

    /**
     * Only mouseClicked acts, so a click counts when press and release both land on the button;
     * the other four mouse callbacks are deliberately empty.
     */
    private MouseListener getAddDialogOkButtonListener() {
        if (this.addOsrpOkButtonListener == null) {
            this.addOsrpOkButtonListener = new MouseListener() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    osrpAddDialogOkButtonClicked();
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    // Do Nothing
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    // Do Nothing
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    // Do Nothing
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    // Do Nothing
                }
            };
        }
        return this.addOsrpOkButtonListener;
    }

    /**
     * Edit dialog OK goes to osrpEditDialogOkButtonClicked, which decides whether an edit request
     * is actually sent.
     */
    private ActionListener getEditDialogOkButtonListener() {
        if (this.editOsrpOkButtonListener == null) {
            this.editOsrpOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    osrpEditDialogOkButtonClicked();
                }
            };
        }
        return this.editOsrpOkButtonListener;
    }

    /**
     * Add dialog Cancel hides the dialog and unhooks its OK listeners through
     * addCancelButtonClicked.
     */
    private ActionListener getAddDialogCancelButtonListener() {
        if (this.addOsrpCancelButtonListener == null) {
            this.addOsrpCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    addCancelButtonClicked();
                }
            };
        }
        return this.addOsrpCancelButtonListener;
    }

    /**
     * Edit dialog Cancel only hides the dialog.
     */
    private ActionListener getEditDialogCancelButtonListener() {
        if (this.editOsrpCancelButtonListener == null) {
            this.editOsrpCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    editCancelButtonClicked();

                }
            };
        }
        return this.editOsrpCancelButtonListener;
    }

    private ActionListener getAddDialogHelpButtonListener() {
        if (this.addOsrpHelpButtonListener == null) {
            this.addOsrpHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The help topic comes from the bundle constant inherited from
                    // OsrpResourceAdapter, and the add dialog is passed as the component that
                    // requests help.
                    HelpSystem.showHelpFor(bundle.getStringSafely("addOsrpDialog"), osrpAddDialogView);
                }
            };
        }
        return this.addOsrpHelpButtonListener;
    }

    private ActionListener getEditDialogHelpButtonListener() {
        if (this.editOsrpHelpButtonListener == null) {
            this.editOsrpHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same as the add help, using the edit dialog topic key and the edit dialog as
                    // the requesting component.
                    HelpSystem.showHelpFor(bundle.getStringSafely("editOsrpDialog"), osrpEditDialogView);

                }
            };
        }
        return this.editOsrpHelpButtonListener;
    }

    /**
     * Besides hiding the dialog and blanking its info text, this removes the OK key and mouse
     * listeners. The next createAddOsrpView adds them again, and without this removal one click
     * would submit the add twice.
     */
    private void addCancelButtonClicked() {
        osrpAddDialogView.setVisible(false);
        osrpAddDialogView.getTextArea().setText("");
        removeOsrpOkButtonListeners();
    }

    /**
     * Only hides the dialog; its listeners stay attached and the init flag stays true, so the next
     * launch reuses them without re-adding.
     */
    private void editCancelButtonClicked() {
        osrpEditDialogView.setVisible(false);
    }

    /**
     * A click on Edit fills and shows the edit dialog for the selected row through
     * launchEditOsrpDialog.
     */
    private ActionListener getEditButtonListener() {
        if (this.editOsrpButtonListener == null) {
            this.editOsrpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchEditOsrpDialog();
                }
            };
        }
        return this.editOsrpButtonListener;
    }

    /**
     * A delete click first asks for confirmation through showOsrpDeleteWarning.
     */
    private ActionListener getDeleteButtonListener() {
        if (this.deleteOsrpButtonListener == null) {
            this.deleteOsrpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    showOsrpDeleteWarning();
                }
            };
        }
        return this.deleteOsrpButtonListener;
    }

    /**
     * The delete request is keyed by the selected shelf number, which is -1 when no shelf is
     * selected, not by a table row.
     */
    private void executeOsrpDelete() {
        Context.showStatus(appController, bundle.getStringSafely("Dialog.deleteOsrp"));
        getOsrpModel().deleteOsrpOperation(getShelfNumber());
    }

    /**
     * This method is invoked when user clicks delete OSRP button
     */
    protected void showOsrpDeleteWarning() {
        boolean choice = false;
        String title = bundle.getStringSafely("Warning");
        String message = bundle.getStringSafely("Osrp.dialog.warning.msg.delete");

        // popupConfirmation returns true only when Yes was chosen.
        choice = popupConfirmation(title, message); // Show confirmation dialog
        if (choice) {
            deleteOsrp();
        }
    }

    /**
     * Builds a Yes/No warning with No preselected, shows it, and reads the chosen option after
     * show() returns. No, or a close that leaves no option selected, gives false.
     */
    protected boolean popupConfirmation(String title, String text) {

        // @formatter:off
        boolean retVal = false;
        confirmationDlg = new WarningDialog(Context.getFrame(appController), 
                title, 
                text,
                Options.YES_NO, 
                Options.no,
                OptionDialog.WARNING);

        confirmationDlg.show();

        if (confirmationDlg.getSelectedOption() != null) {
          // The result is true only for Options.yes; any other option yields false.
          retVal = (confirmationDlg.getSelectedOption() == Options.yes) ? true : false;
        }

        confirmationDlg = null;
        return retVal;
    }

    /**
     * A selected row is required before deleting, although the request itself only carries the
     * shelf number; with no selection nothing happens.
     */
    private void deleteOsrp() {
        List<Integer> selectedRowsIndex = osrpView.getTable().getSelectedModelRows();
        if (selectedRowsIndex.size() == 0) {
            return;
        }
        executeOsrpDelete();
    }

    /**
     * Sets one of two states. If no shelf has OSRP and the selected shelf is available, Add
     * follows write permission while Refresh and Edit are disabled. Otherwise Add is off, Refresh
     * is on, and Edit follows write permission when at least one row is selected. For example,
     * OSRP on shelf 1 with no row selected gives Add off, Refresh on, Edit off.
     */
    private void handleButtons() {
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(osrpSession).getShelvesWithOsrp();
        MemberShelf shelf = this.osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if ((shelvesWithOsrp.size() == 0) && (shelf != null) && shelf.isAvailable()) {
            osrpView.getAddOsrpButton().setEnabled(this.appController.hasWritePermission());
            osrpView.getRefreshPanel().setEnabled(false);
            osrpView.getEditOsrpButton().setEnabled(false);
        } else {
            osrpView.getAddOsrpButton().setEnabled(false);
            osrpView.getRefreshPanel().setEnabled(true);
            osrpView.getEditOsrpButton().setEnabled(false);
            List<Integer> selectedRows = osrpView.getTable().getSelectedModelRows();
            if (selectedRows.size() > 0) {
                osrpView.getEditOsrpButton().setEnabled(this.appController.hasWritePermission());

            }
        }
    }

    /**
     * The Retrieve control redraws from the model's current list through launchRetrieveAction.
     */
    private ActionListener getRetrieveButtonListener() {
        if (this.retrieveButtonListener == null) {
            this.retrieveButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRetrieveAction();
                }
            };
        }
        return this.retrieveButtonListener;
    }

    /**
     * The Refresh control asks the model to retrieve again through launchRefreshAction.
     */
    private ActionListener getRefreshButtonListener() {
        if (this.refreshButtonListener == null) {
            this.refreshButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRefreshAction();
                }
            };
        }
        return this.refreshButtonListener;
    }

    private void launchRefreshAction() {
        getOsrpModel().retrieveOsrpOperation();
        // The flag is read by the refresh branch of OsrpModelObserver.modelChanged, which redraws,
        // shows the refresh-done status and clears it.
        refreshButtonClicked = true;
    }

    /**
     * This method is responsible for setting data on the OsrpView Table Model.
     */
    public void setTableData() {
        // Keeps only entries whose AID, split on '-', has at least three tokens and a second token
        // equal to the selected shelf number. For example, AID "A-3-1" gives tokens A, 3, 1 and
        // matches shelf 3, while "A-3" is skipped.
        int shelfNo = getShelfNumber();
        if (shelfNo != -1) {
            String currentShelf = String.valueOf(getShelfNumber());
            List<OsrpData> osrpListForShelf = new ArrayList<OsrpData>();
            List<OsrpData> osrpList = getOsrpModel().getOsrpList();
            Iterator<OsrpData> osrpListIter = osrpList.iterator();
            while (osrpListIter.hasNext()) {
                OsrpData nextData = osrpListIter.next();
                StringTokenizer osrpAidTokenizer = new StringTokenizer(nextData.getAID(), "-");
                // Entries whose AID has fewer than three tokens are left out of the table for
                // every shelf.
                if (osrpAidTokenizer.countTokens() >= 3) {
                    osrpAidTokenizer.nextToken();
                    String osrpShelf = osrpAidTokenizer.nextToken();
                    if (currentShelf.equals(osrpShelf)) {
                        osrpListForShelf.add(nextData);
                    }
                }
            }
            // The table is replaced by the filtered list, then button states are recomputed and
            // the retrieve-done status clears the activity indicator.
            osrpView.getTableModel().populateTable(osrpListForShelf);
            initializeTabs();
            getOsrpCompletedSuccess();
        } else {
            // No shelf is selected yet (-1), so the table is left alone and delayed retries are
            // scheduled instead.
            startRefreshTimer(RETRY_COUNT);
        }
    }

    /**
     * Each call creates a new named java.util.Timer and runs one task after TIMER_DELAY. If a
     * shelf is then selected, the task calls launchRetrieveAction on the timer's thread; otherwise
     * it schedules another call with one retry fewer. With RETRY_COUNT 3, checks run at 4, 8 and
     * 12 seconds; the task at 16 seconds has nRetry 0 and does nothing.
     */
    private void startRefreshTimer(int retry) {
        Timer timer = new Timer(REFRESH_OSRP);
        timer.schedule(new TimerTask() {
            int nRetry = retry;

            public void run() {
                if (nRetry > 0) {
                    if (getShelfNumber() != -1) {
                        launchRetrieveAction();
                    } else {
                        // Because of the pre-decrement, the chained call receives the reduced
                        // count, and it is that count that eventually reaches 0 and stops the
                        // chain.
                        startRefreshTimer(--nRetry);
                    }
                }
            }
        }, TIMER_DELAY);
    }

    /**
     * This method is responsible for returning the selected OsrpData element
     * from the osrp table
     * 
     * ModelRowIndex in the selectedRows is not the row number in table. However
     * it corresponds to the row number in model data. So OsrpData is obtained
     * from OsrpTableModel
     * 
     * @return OsrpData element
     */
    OsrpData getOsrpSelection() {
        // Uses the first selected model row as an index into the table model's data list, not a
        // view row; it returns null when nothing is selected.
        List<Integer> selectedRows = osrpView.getTable().getSelectedModelRows();
        if (selectedRows.size() > 0) {
            int index = selectedRows.get(0);
            List<OsrpData> completeData = osrpView.getTableModel().getData();
            return completeData.get(index);
        }
        return null;
    }

    /**
     * Starts no model request; it redraws from the list the model already holds. Only a non-empty
     * list updates status, refresh time, table and the Refresh panel and sets
     * retrieveButtonClicked, so the next "RTRV" notification shows the retrieve-done status.
     * handleButtons always runs at the end, so an empty list still sets button states.
     */
    public void launchRetrieveAction() {
        int listSize = getOsrpModel().getOsrpList().size();
        if (listSize > 0) {
            Context.showStatus(appController, bundle.getStringSafely("Dialog.retrieveOsrp"));
            updateRefreshTime();
            setTableData();
            initializeTabs();
            getOsrpView().getRefreshPanel().setEnabled(true);
            this.retrieveButtonClicked = true;
        }
        handleButtons();
    }

    /**
     * Any selection change recomputes button states; the visible row count callback is ignored.
     */
    private TableRowListener getTableListener() {
        if (tableListener == null) {
            tableListener = new TableRowListener() {

                @Override
                public void rowsVisible(int rowCount) {

                }

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    initializeTabs();
                }
            };
        }
        return this.tableListener;
    }

    /**
     * This method is responsible to execute Business Logic on clicking of AddOSRP Ok
     * Button at Add OSRP dialog.
     */
    public void osrpAddDialogOkButtonClicked() {
        // Returns early while OK is disabled, because the key and mouse listeners fire regardless
        // of the button's enabled state.
        if (!osrpAddDialogView.getOKButton().isEnabled()) {
            return;
        }
        // executeOsrpAdd reads the data, node id and shelf number from the dialog and selector
        // itself.
        executeOsrpAdd(osrpAddDialogView.getOsrpData());
        busyCursor(true);
        osrpAddDialogView.setVisible(false);
        // The add flag is consumed when a later "RTRV" notification arrives, where the table is
        // redrawn and the busy indicator cleared.
        addButtonClicked = true;
        // Detaches the OK listeners so the next createAddOsrpView attaches exactly one set.
        removeOsrpOkButtonListeners();
    }

    /**
     * This method is responsible for executing OSRP Edit operation on click of
     * OK button at OSRP Edit Dialog
     */
    public void osrpEditDialogOkButtonClicked() {
        // Compares the dialog values with the selected row. A changed UDP port first shows an
        // information dialog. An edit is sent only when the UDP port or the TL1 IP address
        // differs; for example, the same port with a new IP sends the edit without the notice.
        // With neither changed, the dialog just closes.
        OsrpData editData = osrpEditDialogView.getOsrpData();
        if (!getOsrpSelection().getUdpPort().equals(editData.getUdpPort())) {
            String title = bundle.getStringSafely("osrp.edit.udpedit.warning.title");
            String message = bundle.getStringSafely("osrp.edit.udpedit.warning.text");
            ControlPlaneHelper.showInfoDialog(title, message, null);
        }
        if (!getOsrpSelection().getUdpPort().equals(editData.getUdpPort())
                || !getOsrpSelection().getTL1IPAddr().equals(editData.getTL1IPAddr())) {
            executeOsrpEdit(osrpEditDialogView.getOsrpData());
            // editButtonClicked makes the next "RTRV" notification redraw from the model and clear
            // the busy indicator.
            editButtonClicked = true;
            busyCursor(true);
        }
        osrpEditDialogView.setVisible(false);
    }

    /**
     * This method is responsible for getting the node id and OsrpData from the
     * Add dialog. An Add operation is performed to add a client OSRP
     * 
     * @param osrpData
     */
    public void executeOsrpAdd(OsrpData osrpData) {
        // Sends the dialog's data with the selected shelf number and the node id typed into the
        // margin text field.
        Context.showStatus(appController, bundle.getStringSafely("Dialog.addOsrp"));
        String nodeId = osrpAddDialogView.getOsrpIdMarginTextField().getText();
        getOsrpModel().addOsrpOperation(osrpAddDialogView.getOsrpData(), getShelfNumber(), nodeId);
        osrpAddDialogView.setVisible(false);
    }

    /**
     * This method is responsible for getting the node id and OsrpData from the
     * Edit dialog. An Edit operation is performed to edit a client OSRP
     * 
     * @param osrpData
     */
    private void executeOsrpEdit(OsrpData osrpData) {
        // Same pattern as executeOsrpAdd, using the edit dialog's fields and the edit operation.
        String nodeId = osrpEditDialogView.getOsrpIdMarginTextField().getText();
        Context.showStatus(appController, bundle.getStringSafely("Dialog.editOsrp"));
        getOsrpModel().editOsrpOperation(osrpEditDialogView.getOsrpData(), getShelfNumber(), nodeId);
        osrpEditDialogView.setVisible(false);

    }

    /**
     * On completion of Delete OSRP, the newly deleted OSRP is being accessed and the item is
     * being updated.
     */
    public void deleteOsrpCompletedSuccess() {
        Context.showStatus(appController, bundle.getStringSafely("Dialog.DeleteOsrpDone"));
        // Needs a selected row: with an empty selection, get(0) throws IndexOutOfBoundsException.
        int index = osrpView.getTable().getSelectedModelRows().get(0);
        osrpView.getTableModel().update(index);
        initializeTabs();
    }

    /**
     * This method sets the selected shelf.
     * 
     * @param shelf
     */
    void setSelectedShelf(MemberShelf shelf) {
        // Only stores the shelf; callers also update currentShelf themselves before calling it.
        this.currentShelf = shelf;
    }

    /**
     * This method is responsible for creating and initializing the Add OSRP
     * view.
     */
    private void createAddOsrpView() {
        // Builds the dialog on first use, attaches its listeners, blanks the entry fields, selects
        // the first CP type and sets the photonic info text, then centres it and fills the shelf
        // id. OK starts disabled, so Enter and clicks are ignored until something enables it.
        getAddDialogView();
        addButtonInitializeListeners();
        clearFields();
        // Changing the combo selection can fire the CP type listener; the next line sets the
        // photonic text regardless of whether it fired.
        osrpAddDialogView.getCPTypeCombo().setSelectedIndex(0);
        osrpAddDialogView.getTextArea().setText(bundle.getStringSafely("AddTextArea.Photonic"));
        WidgetUtilities.center(Context.getFrame(appController), osrpAddDialogView);
        osrpAddDialogView.getShelfIdTextField().setText(String.valueOf(getShelfNumber()));
        osrpAddDialogView.getOKButton().setEnabled(false);
        osrpAddDialogView.setVisible(true);
    }

    /**
     * This method is responsible for clearing all the related fields on Add
     * view dialog.
     */
    private void clearFields() {
        // Blanks the four entry fields so values from a previous add do not reappear.
        osrpAddDialogView.getNodeIdTextField().setText(null);
        osrpAddDialogView.getUDPPortTextField().setText(null);
        osrpAddDialogView.getNodeTextField().setText(null);
        osrpAddDialogView.getTL1IPAddrEntryField().setText(null);
    }

    /**
     * This is a helper method to launch the Edit OSRP dialog
     */
    private void launchEditOsrpDialog() {
        // The dialog is created once and reused. Its fields are loaded from the selected row each
        // time it opens, so a row must be selected; the Edit button is enabled only with a
        // selection.
        getEditDialogView();
        if (!isOSRPEditDialogListenersIntialized) {
            editButtonInitializeListeners();
        }
        osrpEditDialogView.getShelfIdTextField().setText(String.valueOf(getShelfNumber()));
        osrpEditDialogView.initialize(getOsrpSelection());
        WidgetUtilities.center(Context.getFrame(appController), osrpEditDialogView);
        osrpEditDialogView.setVisible(true);
    }

    /**
     * This method is responsible for getting the selected shelf number.
     * 
     * @return shelfNumber
     */
    private int getShelfNumber() {
        // Returns -1 when no shelf is selected; setTableData and startRefreshTimer treat -1 as
        // "not ready yet".
        int shelfNo = -1;
        MemberShelf shelf = osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf != null) {
            shelfNo = shelf.getShelfNumber();
        }
        return shelfNo;
    }

    /**
     * This method is responsible for getting the OSRPModel object.
     * 
     * @return OsrpModel
     */
    public OsrpModel getOsrpModel() {
        // The model is taken once from the product's shelf model and cached; the cast goes through
        // Object before narrowing to VikingShelfModel.
        if (osrpModel == null)
            osrpModel = ((VikingShelfModel) (Object) (product.getShelfModel())).getOsrpModel();
        return osrpModel;
    }

    /**
     * This is a helper method responsible for getting OSRP dialog.
     * 
     * @return OsrpAddDialogView
     */
    public OsrpAddDialogView getAddDialogView() {
        if (osrpAddDialogView == null) {
            // The parent is the root of the main view; the cast throws ClassCastException if that
            // root is not a JFrame.
            osrpAddDialogView = new OsrpAddDialogView((JFrame) SwingUtilities.getRoot(getOsrpView()), product, true);
        }
        return osrpAddDialogView;
    }

    /**
     * This is a helper method responsible for getting OSRP Edit dialog.
     * 
     * @return OsrpEditDialogView
     */
    public OsrpEditDialogView getEditDialogView() {
        if (osrpEditDialogView == null) {
            osrpEditDialogView = new OsrpEditDialogView((JFrame) SwingUtilities.getRoot(getOsrpView()), product, true);
        }
        return osrpEditDialogView;
    }

    /**
     * This method is responsible for getting OSRP session.
     * 
     * @return Session
     */
    public Session getSession() {
        return osrpSession;
    }

    /**
     * This method is responsible for getting OsrpView
     * 
     * @return OsrpView
     */
    public OsrpView getOsrpView() {
        // The view and its shelf selector listener are created only once. Every call then
        // re-checks whether Add and Edit may be enabled, using currentShelf rather than the
        // selector's current item. It only ever enables buttons and never disables them.
        if (osrpView == null) {
            osrpView = new OsrpView(this.appController.getProduct());
            osrpView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
        }

        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(osrpSession).getShelvesWithOsrp();
        if ((shelvesWithOsrp.size() == 0) && (currentShelf != null) && currentShelf.isAvailable()) {
            osrpView.getAddOsrpButton().setEnabled(this.appController.hasWritePermission());
        }
        List<Integer> selectedRows = osrpView.getTable().getSelectedModelRows();
        if (selectedRows.size() > 0) {
            osrpView.getEditOsrpButton().setEnabled(this.appController.hasWritePermission());
        }
        return osrpView;
    }

    /**
     * Copies the model's timestamp into the field and shows it on the refresh panel.
     */
    public void updateRefreshTime() {
        date = getOsrpModel().getDate();
        osrpView.getRefreshPanel().setDate(date);
    }

    /**
     * This method is responsible for getting listener for shelf view
     * 
     * @return ShelfSelectorListenerI
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        // Created once, so cleanUp removes the same instance that getOsrpView registered.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * Only availability changes are handled: GOA reloads the view and LOA disables it. The other
     * four callbacks are deliberately empty.
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {

        }

        @Override
        public void shelfAdded(MemberShelf shelfAdded) {

        }

        @Override
        public void shelfChanged(MemberShelf shelf) {

        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Acts only when the lost shelf equals the one being shown; it stores the event's
            // shelf object, clears the selection and disables Edit and Add.
            if ((currentShelf != null) && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                osrpView.getTable().clearSelection();
                disableView();
            }
        }

        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {

        }

    }

    /**
     * Listeners are removed first, then cleanUp releases the views and the model; after this
     * appController is null.
     */
    public void disconnect() {
        removeListeners();
        cleanUp();
    }

    /**
     * Shows or hides the activity indicator through Context for this application.
     */
    protected void busyCursor(boolean busy) {
        Context.showActivity(appController, busy);
    }

    /**
     * Clears the application reference, detaches the shelf selector listener, and asks the view,
     * both dialogs and the model to clean up when they exist.
     */
    private void cleanUp() {
        if (this.appController != null)
            this.appController = null;

        if (osrpView != null) {
            osrpView.getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectionListener());
            osrpView.cleanUp();
        }
        if (osrpAddDialogView != null) {
            osrpAddDialogView.cleanUp();
        }
        if (osrpEditDialogView != null) {
            osrpEditDialogView.cleanUp();
        }
        if (osrpModel != null) {
            osrpModel.cleanUp();
        }
    }

    void disableView() {
        // Each getOsrpView call may enable Add or Edit, so the setEnabled(false) calls after it
        // are what leave both buttons disabled.
        getOsrpView().getTable().clearSelection();
        getOsrpView().getEditOsrpButton().setEnabled(false);
        getOsrpView().getAddOsrpButton().setEnabled(false);
    }

    /**
     * Shows the retrieve-done status and turns the activity indicator off.
     */
    public void getOsrpCompletedSuccess() {
        Context.showStatus(appController, bundle.getStringSafely("Dialog.retrieveOsrpDone"));
        Context.showActivity(appController, false);
    }

    /**
     * Initialized at declaration so it exists before the constructor registers it with the model.
     */
    private OsrpModelObserver osrpModelObserver = new OsrpModelObserver();

    /**
     * Dispatches on the prefix of the notification object's text: "RTRV" handles pending user
     * actions through the flags, while "ENT" and "ED" start a new retrieve. Every notification,
     * whatever its prefix, ends with a refresh-time update, a table reload and button
     * recomputation. In a typical add, OK sets addButtonClicked; an "ENT" notification then starts
     * a retrieve, and the later "RTRV" notification runs the add branch and clears the flag.
     */
    private class OsrpModelObserver implements ModelListenerI<Object, Object> {

        @Override
        public void modelChanged(Object aModel, Object obj) {
            if (obj.toString().startsWith("RTRV")) {
                // The retrieve flag is checked first, so a flag set again by launchRetrieveAction
                // in the edit or add branch below stays set until the next "RTRV" notification.
                if (retrieveButtonClicked) {
                    Context.showStatus(appController, bundle.getStringSafely("Dialog.retrieveOsrpDone"));
                    updateRefreshTime();
                    initializeTabs();
                    getOsrpView().getRefreshPanel().setEnabled(true);
                    getOsrpView().getAddOsrpButton().setEnabled(false);
                    busyCursor(false);
                    retrieveButtonClicked = false;
                }
                // launchRetrieveAction redraws from the fresh list; it also sets
                // retrieveButtonClicked when the list is not empty.
                if (editButtonClicked) {
                    launchRetrieveAction();
                    Context.showStatus(appController, bundle.getStringSafely("Dialog.editOsrp"));
                    busyCursor(false);
                    editButtonClicked = false;
                }
                if (addButtonClicked) {
                    launchRetrieveAction();
                    getOsrpView().getRetrieveButtonPanel().setEnabled(true);
                    Context.showStatus(appController, bundle.getStringSafely("Dialog.addOsrp"));
                    addButtonClicked = false;
                    busyCursor(false);
                }
                // Both flags are cleared, because launchRetrieveAction in this branch sets
                // retrieveButtonClicked again whenever the list is not empty.
                if (refreshButtonClicked) {
                    launchRetrieveAction();
                    updateRefreshTime();
                    Context.showStatus(appController, bundle.getStringSafely("Status.RefreshOsrpDone"));
                    busyCursor(false);
                    refreshButtonClicked = false;
                    retrieveButtonClicked = false;
                }
            } else if (obj.toString().startsWith("ENT")) {
                // An add result triggers a retrieve, so the table picks up the new entry in the
                // following "RTRV" notification.
                getOsrpModel().retrieveOsrpOperation();
                busyCursor(false);
            } else if (obj.toString().startsWith("ED")) {
                getOsrpModel().retrieveOsrpOperation();
                busyCursor(false);
            }
            // Runs for every notification, including ones that match no prefix.
            updateRefreshTime();
            setTableData();
            initializeTabs();
        }

        @Override
        public void modelDisposed(Object aModel, Object obj) {

        }

        @Override
        public void modelRefreshed(Object aModel, Object obj) {
            // Reloads only while the table shows rows, so a refresh notification leaves an empty
            // table untouched.
            int visibleRows = osrpView.getTable().getVisibleRowCount();
            if (visibleRows > 0) {
                setTableData();
            }
        }

        @Override
        public void modelError(Object aModel, Object obj) {
            // The error text source depends on the prefix: an add result ("ENT") supplies its user
            // error text, an edit result ("ED") its error description, and a delete ("DLT") uses a
            // fixed bundle message. The cast assumes the prefix matches the operation class.
            // handleButtons runs for every error.
            if (obj.toString().startsWith("ENT")) {
                String title = bundle.getStringSafely("Warning");
                String message = ((AddOSRPOperation) obj).getOperationError().userErrorText;
                confirmationDlg = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);

                confirmationDlg.show();
                WidgetUtilities.center(confirmationDlg);
                busyCursor(false);
            } else if (obj.toString().startsWith("ED")) {
                String title = bundle.getStringSafely("Warning");
                String message = ((EditOSRPOperation) obj).getErrorDescription();
                confirmationDlg = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);

                confirmationDlg.show();
                WidgetUtilities.center(confirmationDlg);
                busyCursor(false);
            } else if (obj.toString().startsWith("DLT")) {
                String title = bundle.getStringSafely("Warning");
                String message = bundle.getStringSafely("DeleteOsrp");
                confirmationDlg = new WarningDialog(Context.getFrame(appController), title, message, Options.OK, OptionDialog.WARNING);

                confirmationDlg.show();
                busyCursor(false);
            }
            handleButtons();
        }
    }

    /**
     * This method updates the view when the selected shelf or its state
     * changes (for example on GOA)
     */
    public void updateViewBasedOnShelf() {
        // Refreshes the selector list and then handles three cases. A different, available shelf
        // (compared by identity) is adopted, its selection cleared, and the view redrawn. No
        // shelf, or an unavailable one, is stored and the view disabled. The same available shelf
        // changes nothing.
        getOsrpView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = getOsrpView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if ((selectedShelf != null) && selectedShelf.isAvailable() && (selectedShelf != currentShelf)) {
            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            osrpView.getTable().clearSelection();
            handleButtons();
            launchRetrieveAction();
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            currentShelf = selectedShelf;
            disableView();
        }
    }

    /**
     * Chooses the info text and UDP port field state from the chosen CP type. Photonic shows its
     * own text with UDP enabled; otherwise an OTN product, judged from the product's text, shows
     * OTN text with UDP disabled; anything else shows SONET text with UDP enabled. A JComboBox
     * reports both the deselected and the selected item, so the last event, for the new item,
     * decides the final state.
     */
    private ItemListener getAddDialogCPTypeComboListener() {
        if (this.cpTypeComboListener == null) {
            this.cpTypeComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    String selectedCPType = e.getItem().toString();
                    if (selectedCPType.equalsIgnoreCase(OsrpConstants.OSRPCPType.PHOTONIC.toString())) {
                        osrpAddDialogView.getTextArea().setText(bundle.getStringSafely("AddTextArea.Photonic"));
                        osrpAddDialogView.getUDPPortTextField().setEnabled(true);
                    } else if (ControlPlaneHelper.isOTNShelf(product.toString())) {
                        osrpAddDialogView.getTextArea().setText(bundle.getStringSafely("AddTextArea.OTN"));
                        osrpAddDialogView.getUDPPortTextField().setEnabled(false);
                    } else {
                        osrpAddDialogView.getTextArea().setText(bundle.getStringSafely("AddTextArea.SONET"));
                        osrpAddDialogView.getUDPPortTextField().setEnabled(true);
                    }
                }
            };
        }
        return cpTypeComboListener;

    }

    /**
     * Only the OK key and mouse listeners are removed here; Cancel, Help and the CP type listener
     * stay attached.
     */
    private void removeOsrpOkButtonListeners() {
        osrpAddDialogView.getOKButton().removeKeyListener(getAddDialogOkButtonKeyListener());
        osrpAddDialogView.getOKButton().removeMouseListener(getAddDialogOkButtonListener());

    }

}
