/*
 * Controller for an OSRP lines tab that connects a LineView to the shelf's LineModel. It registers
 * itself as a listener on the model; change, refresh and error callbacks reload the table, rebuild
 * the cascading filter combos and reset the details panel. Button listeners open the add and edit
 * dialog controllers, delete the selected lines after a yes/no confirmation, request a model
 * refresh, or apply a filter predicate built from the five or six combo selections. The current
 * shelf, the lazily built view and the cached listeners are shared by all paths. The constructor
 * must run first; if no shelf is selected yet, a chain of delayed timer tasks keeps checking and
 * requests a refresh once one appears.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Controller for OSRP Lines Tab
 */

public class LineController implements ModelListenerI, OsrpResourceAdapter, LineContants {

    /** instance of LineView class */
    private LineView lineview;

    /**
     * Shelf selector listener, built on the first call to getShelfSelectionListener and registered
     * with the view's shelf selector in addListeners; of its callbacks only shelfGOA and shelfLOA
     * have bodies, and they drive updateViewBasedOnShelf and disableView.
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;

    /**
     * Cached reference to the view's table model, reassigned from getLineView() on every
     * setTableData call just before the rows are reloaded into it.
     */
    private LineTableModel lineTableModel;

    /** An instance of LineModel class */
    protected LineModel lineModel;

    /** object of the parent application class */
    private OsrpProvisioningApplication appController;

    /** button listener for addButton */
    private ActionListener addButtonListener;

    /** button listener for editButton */
    private ActionListener editButtonListener;

    /** button listener for deleteButton */
    private ActionListener deleteButtonListener;

    /** button listener for refreshButton */
    private ActionListener refreshButtonListener;

    /** button listener for retrieveButton */
    private ActionListener retrieveButtonListener;

    /** dialog currently shown for confirmations and errors */
    private WarningDialog confirmationDlg = null;

    /**
     * Session passed in by the caller; besides being returned by getSession, it locates the OSRP
     * model in the constructor, and its toString() result is what the photonics and OTN shelf
     * checks test in updateDetailsPanel, populateComboBoxItems and createTableFilter.
     */
    protected Session session;

    /** to product of parent Node */
    private Viking product;

    /** Class date. */
    private Date date;

    private List<LineData> listData = new ArrayList<LineData>();

    /** Currently selected shelf. */
    private MemberShelf currentShelf = null;

    /** set when the line deletion has been confirmed */
    boolean lineDeleteOKButtonPressed = false;

    /**
     * Row listener created once by getLineTableRowListener and attached to the lines table in
     * addListeners; it keeps the details panel and the Edit button in step with the row selection.
     */
    private TableRowListener lineTableRowListener;

    /**
     * Ordering for the TreeSets that sort and de-duplicate filter combo entries; any two values
     * this comparator reports as equal collapse into a single combo entry.
     */
    private Comparator<String> comparator = new IdComparator();

    /**
     * Delay in milliseconds before each retry task scheduled by startRefreshTimer checks whether a
     * shelf has been selected.
     */
    private static final long TIMER_DELAY = 4000; // 4 seconds

    /**
     * Name given to every java.util.Timer created by startRefreshTimer, and so to its background
     * thread.
     */
    private static String REFRESH_LINE = "Refresh Line";

    /**
     * Number of delayed shelf checks the constructor asks startRefreshTimer for when no shelf is
     * selected at start-up.
     */
    private static int RETRY_COUNT = 3;

    /**
     * Constructor
     *
     */
    public LineController(OsrpProvisioningApplication OPCntrl, Session aSession,
            Product oProduct) {
        // These assignments must precede the two lazy getters below: getLineModel reads product,
        // and getLineView reads appController, session and product, so moving either call above
        // them would dereference a null field.
        appController = OPCntrl;
        session = aSession;
        product = (Viking) oProduct;
        // The lineModel field is still null at this point, so getLineModel fetches it from the
        // product's shelf model and caches it in the field.
        lineModel = getLineModel();
        // Get instance of viewer
        lineview = getLineView();
        // A refresh is requested only when the list of OSRP shelf numbers contains the selected
        // shelf; for example shelves [1, 3] with shelf 3 selected trigger a refresh, while shelf 2
        // selected or an empty list does not.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(session)
                .getShelvesWithOsrp();
        int shelfNo = getShelfNumber();
        if (shelvesWithOsrp.size() >= 1 && shelvesWithOsrp.contains(shelfNo)) {
            lineModel.handleRefreshRequest();
        }
        // Registering here makes the model's modelChanged, modelRefreshed and modelError callbacks
        // reach this controller; it happens after the initial refresh request above.
        lineModel.addModelListener(this);
        // addListeners also calls populateView, so the table is filled from whatever line data the
        // model holds as soon as the listeners are attached.
        addListeners();

        // With no shelves in the selector there is nothing to act on, so the selection is cleared
        // and every action button is disabled.
        if (getLineView().getShelfSelector().getItemCount() == 0) {
            disableView();
        }
        // shelfNo was read before addListeners refreshed the selector's display list; a value of
        // -1 starts the delayed retries that request a refresh once a shelf becomes selected.
        if (shelfNo == -1) {
            startRefreshTimer(RETRY_COUNT);
        }
        // Overwrites the value populateView already stored from getSelectedShelf with the
        // selector's getSelectedItem result.
        currentShelf = lineview.getShelfSelector().getSelectedItem();

    }

    /** add all listeners */
    private void addListeners() {
        // getLineView in the constructor has already built the view, so on the constructor path
        // this guard always passes.
        if (lineview != null) {
            lineview.getAddLineButton().addActionListener(getAddButtonListener());
            lineview.getEditLineButton().addActionListener(getEditButtonListener());
            lineview.getDeleteLineButton().addActionListener(getDeleteButtonListener());
            lineview.getLinesRefreshRefreshButton().addActionListener(getRefreshButtonListener());
            lineview.getLineRetrieveButton().addActionListener(getRetrieveButtonListener());
            lineview.getLinesTable().addTableRowListener(getLineTableRowListener());
            // Each getter returns its cached listener and creates it on first use, so the same
            // instances end up attached here as are later returned by the getters.
            lineview.getShelfSelector().addListener(getShelfSelectionListener());
            // Filling the view here makes the table reflect the selected shelf and the model's
            // current data as soon as the listeners are in place.
            populateView();
        }
    }

    /**
     * Schedules one delayed check on a new Timer; a check that still finds no selected shelf
     * schedules the next with one retry fewer. Traced for retry 3: checks fire at about 4, 8 and
     * 12 seconds, and if all fail a fourth task fires at 16 seconds with nRetry 0 and does
     * nothing, ending the chain. A successful check stores the selected shelf and asks the model
     * to refresh; the view itself is updated through the model callbacks.
     */
    private void startRefreshTimer(final int retry) {

        // Each call creates its own Timer, so each retry task runs on a separate background thread
        // of java.util.Timer rather than on the Swing event thread.
        Timer timer = new Timer(REFRESH_LINE);
        timer.schedule(new TimerTask() {

            // Per-task copy of the parameter; the predecrement below passes retry minus one to the
            // next scheduled task.
            int nRetry = retry;

            @Override
            public void run() {

                // Once the count reaches zero the task returns without rescheduling, which stops
                // the chain.
                if (nRetry > 0) {

                    // getShelfNumber is read from this timer thread each time a task fires, so a
                    // shelf selected meanwhile in the view is picked up.
                    if (getShelfNumber() != -1) {
                        currentShelf = lineview.getShelfSelector().getSelectedItem();
                        lineModel.handleRefreshRequest();
                    }
                    else {
                        // --nRetry yields retry - 1 before the call, so the counts passed along go
                        // 3, 2, 1, 0.
                        startRefreshTimer(--nRetry);
                    }

                }

            }
        }, TIMER_DELAY);

    }

    /**
     * Returns the current date
     *
     * @return The date
     */

    public Date getDate() {
        return date;
    }

    /**
     * Lazily builds the table row listener. On selection it first refreshes the details panel,
     * which enables Edit for any single selected row, and then overrides that: Edit stays enabled
     * only when exactly one model row is selected, the selector holds a shelf, that shelf is
     * available, and the application grants write permission. Two selected rows, or one row on an
     * unavailable shelf, leave Edit disabled.
     */
    private TableRowListener getLineTableRowListener() {
        if (lineTableRowListener == null) {
            lineTableRowListener = new TableRowListener() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // This must run before the Edit check below, because updateDetailsPanel
                    // enables Edit for a single row and only the check that follows applies shelf
                    // availability and write permission.
                    updateDetailsPanel();
                    MemberShelf theShelf = getLineView().getShelfSelector().getSelectedItem();
                    // Edit stays enabled only for exactly one selected row on a shelf that is
                    // selected and available, and then follows hasWritePermission().
                    if (1 == modelRowIndexes.size() && null != theShelf && theShelf.isAvailable()) {
                        lineview.getEditLineButton()
                                .setEnabled(appController.hasWritePermission());
                    }
                    else {
                        lineview.getEditLineButton().setEnabled(false);
                    }
                };

                // Visible row counts are ignored; only selection changes affect the panel and
                // buttons.
                @Override
                public void rowsVisible(int rowCount) {
                    // do nothing

                }
            };
        }
        return lineTableRowListener;
    }

    /**
     * populate the view
     */
    private void populateView() {
        // The selector's list is refreshed before it is read, so the stored shelf matches what the
        // selector now shows.
        lineview.getShelfSelector().refreshDisplayList();
        currentShelf = lineview.getShelfSelector().getSelectedShelf();
        // The model is told the selected shelf before populateTable reads the model's line data
        // for the table.
        lineModel.setSelectedShelf(currentShelf);
        populateTable();
        // The activity indicator is always cleared at the end, whether or not it was shown before.
        this.showActivity(false);
    }

    /**
     * This method will only populate the table with data that has been
     * previously retrieved from the model
     */
    private void populateTable() {
        // Reads getLineData(), whereas setTableData fills the same table model from getData().
        lineview.getLineTableModel().populateTable(lineModel.getLineData());
    }

    /**
     * Show wait cursor.
     */
    public void showActivity(boolean showActivity) {
        // Delegates to Context with the application controller; true shows the wait cursor and
        // false clears it.
        Context.showActivity(appController, showActivity);
    }

    /** update the details panel of the tab */
    private void updateDetailsPanel() {
        // Exactly one selected model row fills every detail field from that row's LineData and
        // sets Edit and Delete; zero or several rows fall to the else branch. The selection is
        // read as model-row indexes, which index the table model's data list directly.
        if (1 == lineview.getLinesTable().getSelectedModelRows().size()) {
            // The single selected model index picks the LineData that the fields below are filled
            // from.
            LineData lineData = lineview.getLineTableModel().getData()
                    .get((lineview.getLinesTable().getSelectedModelRows().get(0)));
            lineview.getIdTextField().setText(lineData.getAid()); // AID

            lineview.getPrimaryStateTextField().setText(lineData.getPrimaryState()); // Primary
                                                                                     // State

            lineview.getLineTypeTextField().setText(lineData.getLineType()); // Line
                                                                             // Type
            lineview.getLabelTextField().setText(lineData.getLabel()); // Label
            // An empty label sets a null tooltip so no blank tooltip appears; a non-empty label
            // shows the full text, which may be wider than the field.
            lineview.getLabelTextField().setToolTipText(
                    lineData.getLabel().isEmpty() ? null : lineData.getLabel());
            // Moving the caret to position 0 keeps the beginning of a long label visible in the
            // field.
            lineview.getLabelTextField().setCaretPosition(0);
            lineview.getCommonIdTextField().setText(lineData.getCommonId()); // CommonID

            lineview.getOOBCommonIdTextField().setText(lineData.getOOBCommonId()); // OOBCommonID

            lineview.getContainingLinkIdTextField().setText(lineData.getOsrpLink()); // Containing
                                                                                     // Link ID

            lineview.getLocalTPTextField().setText(lineData.getLocalTP()); // Local
                                                                           // TP

            lineview.getNeighboNodeTextField().setText(lineData.getRmtNodeName()); // Neighbor
                                                                                   // Node

            lineview.getNeighborCommonIdTextField().setText(lineData.getRmtCommonId()); // Neighbor
                                                                                        // Common
                                                                                        // ID

            lineview.getNeighborContainingLinkIdTextField().setText(lineData.getRmtOsrpLinkId()); // Neighbor
                                                                                                 // Containing
                                                                                                 // Link
                                                                                                 // ID

            lineview.getNeighborTPTextField().setText(lineData.getNeighborTP()); // Neighbor
                                                                                 // TP

            lineview.getNeighborLabelTextField().setText(lineData.getRmtLabel()); // Neighbor
                                                                                  // Label

            lineview.getNeighborLabelTextField().setToolTipText(
                    lineData.getRmtLabel().isEmpty() ? null : lineData.getRmtLabel());
            // Same caret reset as for the local label, so the start of a long neighbor label is
            // shown.
            lineview.getNeighborLabelTextField().setCaretPosition(0);

            lineview.getNeighborPrimaryStateTextField().setText(lineData.getRmtPrimaryState()); // Neighbor
                                                                                                // Primary
                                                                                                // State

            lineview.getLocalLineDelay().setText(lineData.getDelay()); // Local
                                                                       // Line
                                                                       // Delay

            lineview.getRemoteLineDelay().setText(lineData.getRmtDelay()); // Remote
                                                                           // Line
                                                                           // Delay

            lineview.getEditLineButton().setEnabled(true);

            // ControlPlaneHelper.isEnabled turns the lock-out string into the checkbox state; the
            // remote lock-out and ignore-faults boxes below use the same conversion.
            lineview.getBWLckOut().setSelected(ControlPlaneHelper.isEnabled(lineData.getBwLockOut()));

            lineview.getRmtBWLckOut().setSelected(
                    ControlPlaneHelper.isEnabled(lineData.getRmtBwLockOut()));

            lineview.getOvpnIDText().setText(lineData.getOVPNID());

            lineview.getSpanLossExcActionText().setText(lineData.getSpanLossValue());

            lineview.getIgnoreFaultsCheckBox().setSelected(
                    ControlPlaneHelper.isEnabled(lineData.getIgnoreFaultValue()));

            lineview.getLocalStateText().setText(lineData.getLocalState());

            lineview.getRemoteStateText().setText(lineData.getRemoteState());

            // The primary state decides whether Delete is offered for this line.
            String state = lineData.getPrimaryState();

            /**
             * Delete is disabled on photonics shelves and for lines that are in service
             */
            if (ControlPlaneHelper.isPhotonicsShelf(session.toString())
                    || ("IS".equalsIgnoreCase(state) || "OOS-AU".equalsIgnoreCase(state) || "IS-ANR"
                            .equalsIgnoreCase(state))) {
                // Example: a line in state "is-anr" matches case-insensitively and keeps Delete
                // disabled, as does any line when session.toString() names a photonics shelf; the
                // Add button's shelf-type check reads product.toString() instead.
                lineview.getDeleteLineButton().setEnabled(false);
            }
            else {
                // Outside those states and off photonics shelves, Delete follows
                // hasWritePermission().
                lineview.getDeleteLineButton().setEnabled(appController.hasWritePermission());
            }

        }
        else {
            // Anything other than exactly one selected row lands here, including the cleared
            // selection left after each model update.
            lineview.getIdTextField().setText(""); // AID
            lineview.getPrimaryStateTextField().setText(""); // Primary State

            lineview.getLineTypeTextField().setText(""); // Line Type
            lineview.getLabelTextField().setText(""); // Label
            lineview.getCommonIdTextField().setText(""); // CommonID
            lineview.getOOBCommonIdTextField().setText(""); // OOBCommonID

            lineview.getContainingLinkIdTextField().setText(""); // Containing
                                                                 // Link ID
            lineview.getLocalTPTextField().setText(""); // Local TP
            lineview.getNeighboNodeTextField().setText(""); // Neighbor Node
            lineview.getNeighborCommonIdTextField().setText(""); // Neighbor
                                                                 // Common ID
            lineview.getNeighborContainingLinkIdTextField().setText(""); // Neighbor
                                                                         // Containing
                                                                         // Link
                                                                         // ID
            lineview.getNeighborTPTextField().setText(""); // Neighbor TP
            lineview.getNeighborLabelTextField().setText(""); // Neighbor Label
            lineview.getNeighborPrimaryStateTextField().setText(""); // Neighbor
                                                                     // Primary
                                                                     // State
            lineview.getLocalLineDelay().setText(""); // Local Line Delay
            lineview.getRemoteLineDelay().setText(""); // Remote Line Delay
            lineview.getOvpnIDText().setText("");
            lineview.getLocalStateText().setText("");
            lineview.getRemoteStateText().setText("");
            lineview.getSpanLossExcActionText().setText("");

            lineview.getIgnoreFaultsCheckBox().setSelected(false);
            lineview.getBWLckOut().setSelected(false);
            lineview.getRmtBWLckOut().setSelected(false);

            // Edit and Delete are disabled because there is no single target row, and the tooltips
            // are reset so a previous line's labels do not linger.
            lineview.getEditLineButton().setEnabled(false);
            lineview.getDeleteLineButton().setEnabled(false);
            lineview.getLabelTextField().setToolTipText(null);
            lineview.getNeighborLabelTextField().setToolTipText(null);
        }

    }

    /**
     * set all the button listeners in this constructor to null when rebuilding the view.
     */
    public void getEmptyListeners() {
        // Only forgets the cached button listeners; instances already added to the buttons stay
        // attached, and the table row and shelf selector listeners are kept. The next call to each
        // button getter builds a fresh listener.
        addButtonListener = null;
        editButtonListener = null;
        deleteButtonListener = null;
        refreshButtonListener = null;
        retrieveButtonListener = null;
    }

    /** Add Button Listener */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {
                /** Whenever add button in Lines tab is clicked */
                @SuppressWarnings("synthetic-access")
                public void actionPerformed(ActionEvent e) {
                    // A new AddDialogController is built for every click from the model, view,
                    // product and application controller, and addButtonClicked runs the add flow.
                    new AddDialogController(getLineModel(), getLineView(), product, appController)
                            .addButtonClicked();

                }

            };
        }

        return addButtonListener;
    }

    /** Edit Button Listener */
    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                /** Whenever edit button in Lines tab is clicked */
                @SuppressWarnings("synthetic-access")
                public void actionPerformed(ActionEvent e) {
                    // Acts on the first selected model row; this relies on Edit being enabled only
                    // with exactly one selected row, since an empty selection would make get(0)
                    // throw.
                    new EditDialogController(getLineModel(), lineview, product, appController)
                            .editButtonClicked(lineview.getLineTableModel().getData()
                                    .get((lineview.getLinesTable().getSelectedModelRows().get(0))));
                }

            };
        }

        return editButtonListener;
    }

    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                /** Whenever refresh button in Lines tab is clicked */
                @SuppressWarnings("synthetic-access")
                public void actionPerformed(ActionEvent ae) {
                    // Requests a model refresh and then stamps the time; if the request throws,
                    // the stack trace is printed and the last-refresh text keeps its previous
                    // value.
                    try {
                        lineModel.handleRefreshRequest();
                        showDate();
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            };
        }

        return refreshButtonListener;
    }

    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                /** Whenever delete button in Lines tab is clicked */
                @SuppressWarnings("synthetic-access")
                public void actionPerformed(ActionEvent e) {
                    // Any exception from the confirmation or delete path is printed and swallowed,
                    // so the listener returns normally.
                    try {
                        showLinesDeleteWarning();
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            };
        }

        return deleteButtonListener;
    }

    /** show the date of last refresh in the refresh panel */
    public void showDate() {
        // The pattern uses hh, the 12-hour field with no AM/PM marker, so 14:05:09 is shown as
        // 02:05:09; the trailing space in the pattern and the leading space added below pad the
        // displayed text.
        Date date = Calendar.getInstance().getTime();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ");
        String today = formatter.format(date);
        lineview.getLinesRefreshPanelLastRefreshText().setText(" " + today);
    }

    /**
     * show warning confirmation for delete whenever delete button is clicked
     */
    protected void showLinesDeleteWarning() {

        // Both strings are looked up through bundle.getStringSafely, keyed by the English text
        // written here.
        String title = bundle.getStringSafely("Delete Line");
        String message = bundle.getStringSafely("Are you sure you want to continue deleting line?");
        boolean choice = popupConfirmation(title, message);
        if (choice) {
            // The flag is set only after a yes answer, and deleteLine then sends the selected
            // rows.
            lineDeleteOKButtonPressed = true;
            deleteLine();
        }

    }

    /**
     * Open and Process WarningDialog for deletion confirmation
     *
     * @param title
     *            Title of the dialog
     * @param text
     *            Text to put in dialog
     */
    protected boolean popupConfirmation(String title, String text) {
        // Starts at false so a dialog closed without a choice counts as no. The dialog offers yes
        // and no with no as default; the choice is read right after show() returns, a null option
        // keeps false, and the field is cleared afterwards so it refers to a dialog only while one
        // is in use.
        boolean retVal = false;
        confirmationDlg = new WarningDialog(Context.getFrame(appController), title, text,
                Options.YES_NO, Options.no, OptionDialog.WARNING);
        confirmationDlg.show();

        if (null != confirmationDlg.getSelectedOption()) {
            retVal = confirmationDlg.getSelectedOption() == Options.yes;
        }
        confirmationDlg = null;

        return retVal;
    }

    private void deleteLine() {
        // Every selected model row is included, so several lines can be deleted in one command,
        // unlike Edit which always uses a single row.
        List<Integer> selectedRowsIndex = lineview.getLinesTable().getSelectedModelRows();
        // With an empty selection no command is sent.
        if (selectedRowsIndex.size() == 0) {
            // nothing selected
            return;
        }
        // collect the selected lines for deletion
        List<LineData> linesToDelete = new ArrayList<LineData>();

        for (int index : selectedRowsIndex) {
            linesToDelete.add(lineview.getLineTableModel().getData().get(index));
        }
        // One delete command carries the whole list; deleteLine itself leaves the table rows
        // unchanged.
        lineModel.sendDeleteLinesCommand(linesToDelete);

    }

    /**
     * Get the line model from the shelf model of the product.
     */
    public LineModel getLineModel() {
        // The first call casts the product's shelf model to VikingShelfModel and caches its
        // LineModel; later calls return the cached instance.
        if (this.lineModel == null) {
            lineModel = ((VikingShelfModel) product.getShelfModel()).getLineModel();

        }
        return this.lineModel;

    }

    private ActionListener getRetrieveButtonListener() {
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                /**
                 * Whenever retrieve button in Lines tab is clicked
                 *
                 * @param e
                 *            action event
                 */
                @SuppressWarnings("synthetic-access")
                public void actionPerformed(ActionEvent e) {
                    try {
                        sendRetrieve();
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            };
        }

        return retrieveButtonListener;
    }

    /**
     * This method is called when the retrieve button is clicked.
     */
    private void sendRetrieve() {
        // Replaces the table filter with one built from the current combo selections and then
        // reloads the rows from the model; createTableFilter returns null when no selection
        // narrows the rows.
        lineview.getLinesTable().setFilter(createTableFilter());
        setTableData();
    }

    /**
     *
     * This method retrieves contLinkID items from LineData.
     */
    public void getContLinkIDItems() {
        // Rebuilds the OSRPLINK filter combo: All first, then each non-null OSRPLINK value of the
        // model's rows once, in IdComparator order. Example: rows with L2, L10, L2 and null give
        // All followed by the two distinct links. It heads the cascade, so it reads no other
        // combo's selection.
        List<String> listContLinkID = new ArrayList<String>();

        lineview.getLinesFilterContLinkIdCombo().removeAllItems();
        lineview.getLinesFilterContLinkIdCombo().addItem("All");

        for (int i = 0; i < lineModel.getData().size(); i++) {
            if (null != lineModel.getValueAt(i, "OSRPLINK")) {
                listContLinkID.add((String) lineModel.getValueAt(Integer.valueOf(i), "OSRPLINK"));
            }
        }
        // The TreeSet both removes duplicates and sorts; two values the comparator treats as equal
        // keep only one entry.
        Set<String> setContLinkID = new TreeSet<String>(comparator);
        setContLinkID.addAll(listContLinkID);
        for (String contLinkID : setContLinkID) {
            lineview.getLinesFilterContLinkIdCombo().addItem(contLinkID);
        }
        listContLinkID = null;

    }

    /**
     * This method will get the common ID items.
     */
    public void getComLineIDItems() {
        try {
            List<String> listComLineID = new ArrayList<String>();
            // Reads the OSRPLINK combo that getContLinkIDItems has just rebuilt. When it reads
            // All, every distinct CMNID is offered in IdComparator order; otherwise only CMNIDs of
            // rows whose OSRPLINK matches it ignoring case. A null selection is not All and
            // equalsIgnoreCase(null) is false, so no row matches and the combo holds just All.
            String cc = (String) lineview.getLinesFilterContLinkIdCombo().getSelectedItem();

            lineview.getLinesFilterComLineIdCombo().removeAllItems();
            lineview.getLinesFilterComLineIdCombo().addItem("All");

            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, "CMNID")) {
                        listComLineID.add((String) lineModel.getValueAt(Integer.valueOf(i), "CMNID"));
                    }
                }
                Set<String> setComLineID = new TreeSet<String>(comparator);
                setComLineID.addAll(listComLineID);

                for (String comLineID : setComLineID) {
                    lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
                }

            }
            else {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    // A row whose OSRPLINK is null throws here; the catch below prints the trace
                    // and, since items are added only after the loop, the combo is left with only
                    // All.
                    if (((String) lineModel.getValueAt(i, "OSRPLINK"))
                            .equalsIgnoreCase(cc)) {
                        if (null != lineModel.getValueAt(i, "CMNID")) {
                            listComLineID.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                    "CMNID"));
                        }
                    }
                }

                // Unlike the All branch this uses a HashSet, so these CMNID entries are
                // de-duplicated but not sorted.
                HashSet<String> setComLineID = new HashSet<String>(listComLineID);

                for (String comLineID : setComLineID) {
                    lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
                }

            }
            listComLineID = null;
        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * This method will get the neighbor node items.
     */
    public void getNbhrNodeItems() {
        try {
            List<String> listNbhrNode = new ArrayList<String>();
            // Next step of the cascade, reading the CMNID combo. All offers every distinct
            // RMTNODENAME; a specific id offers the node names of rows whose CMNID matches it
            // ignoring case. Both branches de-duplicate through a HashSet, so neither list is
            // sorted.
            String cc = (String) lineview.getLinesFilterComLineIdCombo().getSelectedItem();

            lineview.getLinesFilterNeighborNodeCombo().removeAllItems();
            lineview.getLinesFilterNeighborNodeCombo().addItem("All");

            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, "RMTNODENAME")) {
                        listNbhrNode.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                "RMTNODENAME"));
                    }
                }

                HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);

                for (String nbhrNode : setNbhrNode) {
                    lineview.getLinesFilterNeighborNodeCombo().addItem(nbhrNode);
                }

            }
            else {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    // A row with a null CMNID throws here, and the catch leaves the neighbor-node
                    // combo holding only All.
                    if (((String) lineModel.getValueAt(i, "CMNID"))
                            .equalsIgnoreCase(cc)) {
                        if (null != lineModel.getValueAt(i, "RMTNODENAME")) {
                            listNbhrNode.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                    "RMTNODENAME"));
                        }

                    }
                }

                HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);
                for (String nbhrNode : setNbhrNode) {
                    lineview.getLinesFilterNeighborNodeCombo().addItem(nbhrNode);
                }

            }
            listNbhrNode = null;
        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * This method will get the neighbor linkID items.
     */
    public void getNbhrLinkIDItems() {
        try {
            List<String> listNbhrLinkID = new ArrayList<String>();
            // Reads the neighbor-node combo. Both branches sort with IdComparator, and the
            // filtered branch checks RMTNODENAME for null first, so rows without a neighbor name
            // are skipped instead of throwing. Example: selection "nodeA" with rows (nodeA, 7),
            // (NODEA, 7) and (nodeB, 9) gives All and 7.
            String cc = (String) lineview.getLinesFilterNeighborNodeCombo().getSelectedItem();

            lineview.getLinesFilterNeighborLinkIdCombo().removeAllItems();
            lineview.getLinesFilterNeighborLinkIdCombo().addItem("All");

            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, "RMTOSRPLINKID")) {
                        listNbhrLinkID.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                "RMTOSRPLINKID"));
                    }
                }
                Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
                setNbhrLinkID.addAll(listNbhrLinkID);

                for (String nbhrLinkID : setNbhrLinkID) {
                    lineview.getLinesFilterNeighborLinkIdCombo().addItem(nbhrLinkID);
                }

            }
            else {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, "RMTNODENAME")) {
                        if (((String) lineModel.getValueAt(i, "RMTNODENAME"))
                                .equalsIgnoreCase(cc)
                                && null != lineModel.getValueAt(i, "RMTOSRPLINKID")) {
                            listNbhrLinkID.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                    "RMTOSRPLINKID"));
                        }
                    }
                }

                Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
                setNbhrLinkID.addAll(listNbhrLinkID);
                for (String nbhrLinkID : setNbhrLinkID) {
                    lineview.getLinesFilterNeighborLinkIdCombo().addItem(nbhrLinkID);
                }

            }

        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * This method will get the neighbor common ID items.
     */
    public void getNbhrComItems() {
        try {
            List<String> listNbhrComID = new ArrayList<String>();
            // Reads the neighbor link combo. All offers every distinct RMTCMNID through an
            // unsorted HashSet; a specific id offers, sorted with IdComparator, the RMTCMNIDs of
            // rows whose RMTOSRPLINKID matches ignoring case, and a row with a null RMTOSRPLINKID
            // throws and is caught, leaving only All.
            String cc = (String) lineview.getLinesFilterNeighborLinkIdCombo().getSelectedItem();

            lineview.getLinesFilterNeighborCommonLinkIdCombo().removeAllItems();
            lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem("All");

            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, "RMTCMNID")) {
                        listNbhrComID.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                "RMTCMNID"));
                    }
                }

                HashSet<String> setNbhrComID = new HashSet<String>(listNbhrComID);

                for (String nbhrComID : setNbhrComID) {
                    lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem(nbhrComID);
                }
            }
            else {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (((String) lineModel.getValueAt(i, "RMTOSRPLINKID"))
                            .equalsIgnoreCase(cc)) {
                        if (null != lineModel.getValueAt(i, "RMTCMNID")) {
                            listNbhrComID.add((String) lineModel.getValueAt(Integer.valueOf(i),
                                    "RMTCMNID"));
                        }
                    }
                }

                Set<String> setNbhrComID = new TreeSet<String>(comparator);
                setNbhrComID.addAll(listNbhrComID);

                for (String nbhrComID : setNbhrComID) {
                    lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem(nbhrComID);
                }

            }

        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Reads its own combo's selection before clearing it, and refills the values only when that
     * selection was All; with any other selection the combo ends up holding just All. Values come
     * from the column named by LINE_OVPNID.getTl1ParameterName() and are sorted with IdComparator.
     */
    public void getOVPNItems() {
        try {
            List<String> listOVPNId = new ArrayList<String>();
            String cc = (String) lineview.getFilterOVPNIDCombo().getSelectedItem();
            lineview.getFilterOVPNIDCombo().removeAllItems();
            lineview.getFilterOVPNIDCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData().size(); i++) {
                    if (null != lineModel.getValueAt(i, OSRPLineComponentDetails.LINE_OVPNID
                            .getTl1ParameterName())) {
                        listOVPNId.add((String) lineModel
                                .getValueAt(Integer.valueOf(i), OSRPLineComponentDetails.LINE_OVPNID
                                        .getTl1ParameterName()));
                    }
                }
                Set<String> setOVPNID = new TreeSet<String>(comparator);
                setOVPNID.addAll(listOVPNId);

                for (String ovpnId : setOVPNID) {
                    lineview.getFilterOVPNIDCombo().addItem(ovpnId);
                }
            }

        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * populate the filter combobox items.
     */
    private synchronized void populateComboBoxItems() {
        // The order matters: each later call reads the selection of the combo rebuilt just before
        // it, from OSRPLINK through CMNID, neighbor node and neighbor link to neighbor common id.
        // The method is synchronized on this controller, like setTableData and getLineView.
        getContLinkIDItems();
        getComLineIDItems();
        getNbhrNodeItems();
        getNbhrLinkIDItems();
        getNbhrComItems();
        // The OVPN combo is rebuilt only for OTN shelves, which is also the only case where
        // createTableFilter uses the OVPN selection.
        if (ControlPlaneHelper.isOTNShelf(session.toString())) {
            getOVPNItems();
        }
    }

    /**
     * Convenience method to get the shelf number of the currently selected shelf.
     *
     * @return the shelf number, or <code>-1</code> if there is no currently selected shelf.
     */
    private int getShelfNumber() {
        // Returns -1 when nothing is selected; the constructor, the retry timer and modelChanged
        // test for -1, and setTableData passes the value on to getCPTypeInfo.
        MemberShelf shelf = lineview.getShelfSelector().getSelectedItem();
        return shelf == null ? -1 : shelf.getShelfNumber();
    }

    /**
     * This method populates the table with data that has been previously retrieved from the model
     */
    public synchronized void setTableData() {

        // Reloads every row from getData() through a raw List cast; any row filter is the one set
        // on the table by sendRetrieve, not applied here.
        lineTableModel = getLineView().getLineTableModel();
        lineTableModel.populateTable((List) lineModel.getData());
        // The details show the fields of the shelf's control plane.
        ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
        // Both the view instance and the static ComponentVisibility helper receive the same
        // CPTypeInfo, so they agree on which detail components are shown.
        getLineView().initComponentVisibility(cpInfo);
        LineView.ComponentVisibility.setVisible(cpInfo);
    }

    public void showError(String message) {
    }

    /**
     * Get the session of this controller
     *
     * @return the session
     */
    public Session getSession() {
        return this.session;
    }

    /**
     * Get instance of Line view
     *
     */
    public synchronized LineView getLineView() {
        // Needs appController, session and product already set. Add's initial enabled state is
        // computed here once, and updateViewBasedOnShelf recomputes it with the same rule when an
        // available shelf is adopted.
        if (lineview == null) {
            // Created at most once. Add is enabled only on SONET/SDH products, and then follows
            // hasWritePermission().
            lineview = new LineView(appController.getProduct(), getSession());
            // Enable the Add button only on SONET/SDH shelves
            lineview.getAddLineButton().setEnabled(
                    ControlPlaneHelper.isSONET_SDHShelf(product.toString())
                            && appController.hasWritePermission());
        }
        return lineview;

    }

    /**
     * Called when a new Model is available.
     *
     * model - the new updated model
     */
    @Override
    public void modelChanged(Object aModel, Object obj) {

        // A String argument selects extra work: exactly "ADD" (case-sensitive) requests a new
        // refresh and rebuilds the filter combos, while "REFRESH" in any case rebuilds the combos
        // and, with a shelf selected, re-enables Retrieve and Refresh. Other strings and
        // non-string arguments go straight to reloading the table.
        if (obj instanceof String) {
            String changeType = (String) obj;
            if (changeType.equals("ADD")) {
                lineModel.handleRefreshRequest();
                populateComboBoxItems();
            }
            else if (changeType.equalsIgnoreCase("REFRESH")) {
                populateComboBoxItems();
                if (-1 != getShelfNumber()) {
                    getLineView().getLineRetrieveButton().setEnabled(true);
                    getLineView().getLinesRefreshRefreshButton().setEnabled(true);
                }

            }
        }

        // Runs for every change: reload rows, clear the selection, then update the details panel,
        // which with the selection cleared blanks every field and disables Edit and Delete.
        this.setTableData();
        lineview.getLinesTable().clearSelection();
        updateDetailsPanel();
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    /**
     * Model has been refreshed. populate the table and update the details panel.
     */
    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // Same steps as the end of modelChanged followed by a combo rebuild; unlike a REFRESH
        // change it leaves the Retrieve and Refresh buttons as they are.
        this.setTableData();
        lineview.getLinesTable().clearSelection();
        updateDetailsPanel();
        populateComboBoxItems();

    }

    /**
     * Returns the list of line data held by this controller.
     *
     * @return a list of line data.
     */
    public List<LineData> retrieveAll() {

        return this.listData;
    }

    /**
     * This method will create the filter for OTN
     */
    private TableFilterPredicate createFilterForOTN(String contLinkId, String comLineID,
            String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {

        // Returns null when any of the six selections is null or all six read All; otherwise the
        // recursive helpers build the chain. Example: every combo at All except ovpnID "5" yields
        // the single OVPN predicate.
        TableFilterPredicate myFilter = null;
        if (null != contLinkId && null != comLineID && null != nbhrNode && null != nbhrLinkID
                && null != nbhrComLinkID && null != ovpnID) {
            if ((!contLinkId.equalsIgnoreCase("All"))
                    || !comLineID.equalsIgnoreCase("All")
                    || !nbhrNode.equalsIgnoreCase("All")
                    || !nbhrLinkID.equalsIgnoreCase("All")
                    || !nbhrComLinkID.equalsIgnoreCase("All")
                    || !ovpnID.equalsIgnoreCase("All")) {
                myFilter = getFilterForContLinkId(contLinkId, comLineID, nbhrNode, nbhrLinkID,
                        nbhrComLinkID, ovpnID);
            }

        }

        return myFilter;
    }

    /**
     * This method will create the filter for ContLinkId
     */

    private TableFilterPredicate getFilterForContLinkId(String contLinkId, String comLineID,
            String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {

        // Each level builds the filter for the remaining fields first, then combines: a specific
        // value with no inner filter gives one EQUALS predicate, a specific value with an inner
        // filter joins them with AND, All passes the inner filter through, and All with no inner
        // filter gives null. Trace: contLinkId L1, nbhrNode N2, rest All gives OSRPLINK=L1 AND
        // RMTNODENAME=N2.
        TableFilterPredicate myFilter = null;

        TableFilterPredicate cmdLineIdFilter = getFilterForComLineId(comLineID, nbhrNode,
                nbhrLinkID, nbhrComLinkID, ovpnID);

        if (!contLinkId.equalsIgnoreCase("All") && (null == cmdLineIdFilter)) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        else if (!contLinkId.equalsIgnoreCase("All") && null != cmdLineIdFilter) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND, cmdLineIdFilter);

        }

        else if ((contLinkId.equalsIgnoreCase("All")) && (null != cmdLineIdFilter)) {
            myFilter = cmdLineIdFilter;
        }

        return myFilter;

    }

    /**
     * This method will create the filter for ComLineId
     */
    private TableFilterPredicate getFilterForComLineId(String comLineID, String nbhrNode,
            String nbhrLinkID, String nbhrComLinkID, String ovpnID) {

        // Same four-case rule on CMNID, wrapped around the chain built from the neighbor node
        // onward.
        TableFilterPredicate myFilter = null;

        TableFilterPredicate nbhrNodeFilter = getFilterForNbhrNode(nbhrNode, nbhrLinkID,
                nbhrComLinkID, ovpnID);

        if (!comLineID.equalsIgnoreCase("All") && (null == nbhrNodeFilter)) {

            myFilter = new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        else if (!comLineID.equalsIgnoreCase("All") && null != nbhrNodeFilter) {

            myFilter = new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID,
                    TableFilterPredicate.Conjunction.AND, nbhrNodeFilter);

        }

        else if ((comLineID.equalsIgnoreCase("All")) && (null != nbhrNodeFilter)) {
            myFilter = nbhrNodeFilter;
        }

        return myFilter;

    }

    /**
     * This method will create the filter for NbhrNode
     */
    private TableFilterPredicate getFilterForNbhrNode(String nbhrNode, String nbhrLinkID,
            String nbhrComLinkID, String ovpnID) {

        // Same four-case rule on RMTNODENAME, wrapped around the chain built from the neighbor
        // link onward.
        TableFilterPredicate myFilter = null;

        TableFilterPredicate nbhrLinkIdFilter = getFilterForNbhrLinkId(nbhrLinkID, nbhrComLinkID,
                ovpnID);

        if (!nbhrNode.equalsIgnoreCase("All") && (null == nbhrLinkIdFilter)) {

            myFilter = new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        else if (!nbhrNode.equalsIgnoreCase("All") && null != nbhrLinkIdFilter) {

            myFilter = new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                    TableFilterPredicate.Conjunction.AND, nbhrLinkIdFilter);

        }

        else if ((nbhrNode.equalsIgnoreCase("All")) && (null != nbhrLinkIdFilter)) {
            myFilter = nbhrLinkIdFilter;
        }

        return myFilter;

    }

    /**
     * This method will create the filter for NbhrLinkId
     */
    private TableFilterPredicate getFilterForNbhrLinkId(String nbhrLinkID, String nbhrComLinkID,
            String ovpnID) {

        // Same four-case rule on RMTOSRPLINKID, wrapped around the neighbor common id and OVPN
        // levels.
        TableFilterPredicate myFilter = null;

        TableFilterPredicate nbhrCommLinkIdFilter = getFilterForNbhrComLinkId(nbhrComLinkID, ovpnID);

        if (!nbhrLinkID.equalsIgnoreCase("All") && (null == nbhrCommLinkIdFilter)) {

            myFilter = new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        else if (!nbhrLinkID.equalsIgnoreCase("All") && null != nbhrCommLinkIdFilter) {

            myFilter = new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                    TableFilterPredicate.Conjunction.AND, nbhrCommLinkIdFilter);

        }

        else if ((nbhrLinkID.equalsIgnoreCase("All")) && (null != nbhrCommLinkIdFilter)) {
            myFilter = nbhrCommLinkIdFilter;
        }

        return myFilter;

    }

    /**
     * This method will create the filter for NbhrComLinkId
     */
    private TableFilterPredicate getFilterForNbhrComLinkId(String nbhrComLinkID, String ovpnID) {

        // Same four-case rule on RMTCMNID, with the OVPN predicate as the only inner level.
        TableFilterPredicate myFilter = null;

        TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);

        if (!nbhrComLinkID.equalsIgnoreCase("All") && (null == ovpnFilter)) {
            myFilter = new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        else if (!nbhrComLinkID.equalsIgnoreCase("All") && null != ovpnFilter) {

            myFilter = new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                    TableFilterPredicate.Conjunction.AND, ovpnFilter);

        }

        else if ((nbhrComLinkID.equalsIgnoreCase("All")) && (null != ovpnFilter)) {
            myFilter = ovpnFilter;
        }

        return myFilter;

    }

    /**
     * This method will filter according to OVPNID
     */

    private TableFilterPredicate getFilterForOVPNId(String ovpnID) {

        // Base of the recursion: one EQUALS predicate on the column named by
        // LINE_OVPNID.getTl1ParameterName(), or null when the selection is All.
        TableFilterPredicate myFilter = null;

        if (!ovpnID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate(OSRPLineComponentDetails.LINE_OVPNID
                    .getTl1ParameterName(), TableFilterPredicate.Operator.EQUALS, ovpnID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        return myFilter;

    }

    /**
     * This method will help create the filters for given details.
     *
     * @return TableFilterPredicate
     */
    private TableFilterPredicate createTableFilter() {

        // Get the values according to the gui selection
        String contLinkId = (String) lineview.getLinesFilterContLinkIdCombo().getSelectedItem();
        String comLineID = (String) lineview.getLinesFilterComLineIdCombo().getSelectedItem();
        String nbhrNode = (String) lineview.getLinesFilterNeighborNodeCombo().getSelectedItem();
        String nbhrLinkID = (String) lineview.getLinesFilterNeighborLinkIdCombo().getSelectedItem();
        String nbhrComLinkID = (String) lineview.getLinesFilterNeighborCommonLinkIdCombo()
                .getSelectedItem();

        /*
         * for OTN, an additional filter on OVPN ID is used
         */
        if (ControlPlaneHelper.isOTNShelf(session.toString())) {
            // An empty OVPN combo leaves ovpnID null, and createFilterForOTN then returns null
            // whatever the other five combos hold.
            String ovpnID = null;
            if (null != lineview.getFilterOVPNIDCombo().getSelectedItem()) {
                ovpnID = lineview.getFilterOVPNIDCombo().getSelectedItem().toString();
            }
            return createFilterForOTN(contLinkId, comLineID, nbhrNode, nbhrLinkID, nbhrComLinkID,
                    ovpnID);
        }

        // Non-OTN path: one branch for each of the 31 combinations with at least one of the five
        // selections not All, each nesting EQUALS predicates joined by AND in the fixed order
        // OSRPLINK, CMNID, RMTNODENAME, RMTOSRPLINKID, RMTCMNID. All five at All matches no branch
        // and returns null. The result equals what the recursive OTN helpers build for the same
        // values with OVPN at All. Each selection must be non-null, since equalsIgnoreCase is
        // called on it.
        TableFilterPredicate myFilter = null;

        /*
         * If user select contLinKID
         */

        if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            // Single-field case: for contLinkId "L1" the predicate is OSRPLINK EQUALS L1 with
            // conjunction NONE and no next predicate.
            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        // If user select comLineID
        else if (contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        // If user select nbhr Node
        else if (contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        // If user select nbhr LinkID
        else if (contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        // if user select nbhr comLinkID
        else if (contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }

        // If user select contLinkID and comLineID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            // Two-field case: the outer predicate carries AND and holds the inner one as its next
            // predicate; the innermost always ends with NONE and null.
            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.NONE, null));

        }

        // if user select contLinkID, comLineID and nbhrLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            // A skipped field leaves no gap in the chain; here CMNID links straight to
            // RMTOSRPLINKID because the neighbor node reads All.
            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null)));
        }

        // if user select contLinkID, comLineID and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null)));
        }

        // if user select contLinkID, comLineID, nbhrLinkID and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null))));
        }

        // if user select contLinkID and nbhrNode
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.NONE, null));

        }

        // if user select contLinkID, nbhrNode and nbhrLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null)));

        }

        // if user select contLinkID, nbhrNode and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null)));
        }

        // if user select contLinkID, nbhrNode, nbhrLinkID and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null))));
        }

        // if user select contLinkID and nbhrLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                            TableFilterPredicate.Conjunction.NONE, null));
        }

        // if user select contLinkID, nbhrLinkID and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null)));
        }

        // if user select contLinkID and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && comLineID.equalsIgnoreCase("All")
                && nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTCMNID",
                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                            TableFilterPredicate.Conjunction.NONE, null));
        }

        // if user select contLinkID, comLineID and nbhrNode
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.NONE, null)));
        }

        // if user select contLinkID, comLineID, nbhrNode and nbhrLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTOSRPLINKID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null))));
        }

        // if user select contLinkID, comLineID, nbhrNode and nbhrComLinkID
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null))));
        }

        // if user select all five filters
        else if (!contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All")
                && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {

            // All five selected gives the deepest chain, five predicates joined by four ANDs.
            myFilter = new TableFilterPredicate("OSRPLINK",
                    TableFilterPredicate.Operator.EQUALS, contLinkId,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTOSRPLINKID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                            TableFilterPredicate.Conjunction.AND,

                                            new TableFilterPredicate("RMTCMNID",
                                                    TableFilterPredicate.Operator.EQUALS,
                                                    nbhrComLinkID,
                                                    TableFilterPredicate.Conjunction.NONE, null)))));
        }

        // if user select comLineID and nbhrNode
        else if (contLinkId.equalsIgnoreCase("All")
                && !comLineID.equalsIgnoreCase("All")
                && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {

            // From here on contLinkId reads All, so every chain starts at CMNID.
            myFilter = new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID,
                    TableFilterPredicate.Conjunction.AND,

                    new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.NONE, null));
        }

        // if user select comLineID and nbhrLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null));
                }

                // if user select comLineID and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && nbhrNode.equalsIgnoreCase("All")
                        && nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null));
                }

                // if user select comLineID, nbhrNode and nbhrLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTOSRPLINKID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null)));

                }

                // if user select comLineID, nbhrNode and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null)));
                }

                // if user select comLineID, nbhrLinkID and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null)));
                }

                // if user select comLineID, nbhrNode, nbhrLinkID and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && !comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("CMNID",
                            TableFilterPredicate.Operator.EQUALS, comLineID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTNODENAME",
                                    TableFilterPredicate.Operator.EQUALS, nbhrNode,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTOSRPLINKID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                            TableFilterPredicate.Conjunction.AND,

                                            new TableFilterPredicate("RMTCMNID",
                                                    TableFilterPredicate.Operator.EQUALS,
                                                    nbhrComLinkID,
                                                    TableFilterPredicate.Conjunction.NONE, null))));

                }

                // if user select nbhrNode and nbhrLinkId
                else if (contLinkId.equalsIgnoreCase("All")
                        && comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && nbhrComLinkID.equalsIgnoreCase("All")) {

                    // From here on both contLinkId and comLineID read All, so chains start at
                    // RMTNODENAME.
                    myFilter = new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null));
                }

                // if user select nbhrNode and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null));

                }

                // if user select nbhrNode, nbhrLinkId and nbhrComLinkID
                else if (contLinkId.equalsIgnoreCase("All")
                        && comLineID.equalsIgnoreCase("All")
                        && !nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    myFilter = new TableFilterPredicate("RMTNODENAME",
                            TableFilterPredicate.Operator.EQUALS, nbhrNode,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTOSRPLINKID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.AND,

                                    new TableFilterPredicate("RMTCMNID",
                                            TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null)));
                }

                // if user select nbhrLinkId and nbhrComLinkId
                else if (contLinkId.equalsIgnoreCase("All")
                        && comLineID.equalsIgnoreCase("All")
                        && nbhrNode.equalsIgnoreCase("All")
                        && !nbhrLinkID.equalsIgnoreCase("All")
                        && !nbhrComLinkID.equalsIgnoreCase("All")) {

                    // Last case: only the two neighbor id fields are set, so the chain starts at
                    // RMTOSRPLINKID.
                    myFilter = new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                            TableFilterPredicate.Conjunction.AND,

                            new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null));
                }

        // Null here means all five non-OTN selections read All.
        return myFilter;

    }

    @Override
    public void modelError(Object model, Object obj) {
        // The error object's toString() becomes the dialog text, so obj must be non-null; the
        // activity indicator is cleared after the dialog's setVisible call returns.
        String errorLogText = obj.toString();
        displayError(errorLogText, obj);
        Context.showActivity(appController, false);

    }

    private void displayError(String message, Object obj) {
        // Error dialog with OK as its only option and no default; like popupConfirmation it holds
        // the dialog in confirmationDlg only while it is shown and then clears the field.
        confirmationDlg = new WarningDialog(Context.getFrame(appController), "Error", message,
                new Object[] { Options.ok }, null, OptionDialog.ERROR);
        confirmationDlg.setVisible(true);
        confirmationDlg = null;
    }

    public ShelfSelectorListenerI getShelfSelectionListener() {
        // Built once on first use and reused, so addListeners and any later caller get the same
        // instance.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * Inner listener reacting to shelf availability; the other four callbacks have empty bodies.
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {
        /** {@inheritDoc} */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        }

        /** {@inheritDoc} */
        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        /** {@inheritDoc} */
        @Override
        public void shelfChanged(MemberShelf shelf) {
        }

        /** {@inheritDoc} */
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // updateViewBasedOnShelf re-reads the selector and decides whether to adopt the shelf
            // or disable the view.
            updateViewBasedOnShelf();
        }

        /** {@inheritDoc} */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only a loss on the shelf this controller is showing matters, compared with equals;
            // the stored reference is then replaced by the event's object and the view is
            // disabled, while the table rows stay in place.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                lineview.getLinesTable().clearSelection();
                disableView();
            }
        }

        /** {@inheritDoc} */
        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
        }
    }

    /**
     * Only stores the field; unlike populateView it does not pass the shelf to lineModel.
     */
    void setSelectedShelf(MemberShelf shelf) {

        currentShelf = shelf;
    }

    /** If the shelf is not available, set buttons to disabled. */
    void disableView() {
        // Clears the selection and disables all five action buttons; table rows and filter combos
        // remain, and updateViewBasedOnShelf or a REFRESH change turns Retrieve and Refresh back
        // on.
        getLineView().getLinesTable().clearSelection();
        getLineView().getAddLineButton().setEnabled(false);
        getLineView().getDeleteLineButton().setEnabled(false);
        getLineView().getEditLineButton().setEnabled(false);
        getLineView().getLineRetrieveButton().setEnabled(false);
        getLineView().getLinesRefreshRefreshButton().setEnabled(false);
    }

    /** Update the two panels based on the available state of the shelf. */
    public void updateViewBasedOnShelf() {
        // Refreshes the selector first so the selection reflects the current shelves. Three
        // outcomes: an available shelf that is a different object from currentShelf is adopted,
        // its buttons enabled and the view repopulated; a null or unavailable selection disables
        // the view; an available shelf identical to currentShelf changes nothing.
        getLineView().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = getLineView().getShelfSelector().getSelectedItem();
        // != compares references, not equals, so a new object for the same shelf counts as a
        // change.
        if (null != selectedShelf && selectedShelf.isAvailable() && selectedShelf != currentShelf) {

            currentShelf = selectedShelf;

            setSelectedShelf(selectedShelf);
            lineview.getLinesTable().clearSelection();
            // Retrieve and Refresh are turned on directly, Add follows shelf type and write
            // permission, and Edit and Delete wait for a row selection.
            getLineView().getLineRetrieveButton().setEnabled(true);
            // enable the Add button only on SONET/SDH shelves
            getLineView().getAddLineButton().setEnabled(
                    ControlPlaneHelper.isSONET_SDHShelf(product.toString())
                            && appController.hasWritePermission());
            getLineView().getLinesRefreshRefreshButton().setEnabled(true);

            // populateView refreshes the selector again, stores the selected shelf, passes it to
            // the model and refills the table.
            populateView();

        }
        else if (null == selectedShelf || !selectedShelf.isAvailable()) {
            // The current shelf follows the selector even when the selection is null or
            // unavailable.
            currentShelf = selectedShelf;
            disableView();
        }
    }

}
