/*
 * Connects a remote-links window to a links model shared through the shelf model and to a metrics
 * model owned by this controller. The constructor builds the view, asks for remote links and
 * metrics when the selected shelf runs OSRP, registers itself as the listener of both models and
 * attaches the button, table and shelf-selector listeners. When the links model reports a refresh,
 * modelRefreshed rebuilds the four filter combos from the new data, refills the table, applies a
 * filter built from those combos and redraws the details of the selected row. Selecting a single
 * row fills the details panel and a metrics table limited to that row's originating node and link.
 * Shelf association events re-enable or disable the buttons and reload the data.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksMetricsTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class acts as controller for the Remote Links View .
 */
public class RemoteLinksController implements LinksContants, OsrpResourceAdapter, ModelListenerI {
    /**
     * View for Remote Links.
     */
    private RemoteLinksView remoteLinksView;
    /** The appController . */
    private LinksApplication appController;
    /** linksTableModel for Remote Links View. */
    private LinksTableModel linksTableModel;
    /** linksMetricsTableModel for Remote Links Metrics View. */
    private LinksMetricsTableModel linksMetricsTableModel;
    /** Action listener for the Retrieve Remote Links button. */
    private ActionListener retrieveRmtLinksButtonListener;
    /** Action listener for the Refresh button. */
    private ActionListener refreshButtonListener;
    /** Action listener for  Wavelength Availability Button. */
    private ActionListener availableWavelengthButtonListener;
    /** Model for Links View. */
    private LinksModel linksModel;
    /** Create shelfSelectionListener for Remote Links View. */
    private ShelfSelectorListenerI shelfSelectionListener = null;
    /** Create currentShelf for Remote Links View. */
    private MemberShelf currentShelf;
    /** Create new osrpModel to check OSRP handled shelf . */
    private OsrpModel osrpModel;
    /** Model for Remote Links Metrics View. */
    private LinksMetricsModel linksMetricsModel;
    /** Listener for Remote Links View Table. */
    private TableRowListener rmtLinksTableListener = null;
    /** Create new product. */
    private Viking product;
    /** Current OSRP Node Name.*/
    private String currentOsrpNodeName;
    /** Create new object for VikingShelfModel. Used to get OSRP and Links model. */
    VikingShelfModel vikShelfModel;
    /** New object for WarningDialog. */
    WarningDialog warnDlg;
    /** Delay of 4 seconds before a refresh attempt. */
    private static final long TIMER_DELAY = 4000;

    /** Constant - Name for timer. */
    private static String REFRESH_RMT_LINKS = "Refresh Remote Link";

    /** Number of retries to do a refresh. */
    private static int RETRY_COUNT = 3;

    /**
     * Shelf selector listener to handle selection changes, etc.
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {

        /**
         * Selection changes in the shelf combo are not acted on here; the view reacts to shelves
         * through shelfGOA and shelfLOA below.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // NO OP
            // required as a part of a protected interface on the combo box
        }

        public void shelfAdded(MemberShelf shelfAdded) {
            // NO OP
            // required as a part of a protected interface on the combo box
        }

        /**
         * Left empty, so a change to a shelf's attributes does not refresh the remote links view.
         */
        public void shelfChanged(MemberShelf shelf) {

        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // Runs on gain of association for any shelf, not just the one shown;
            // updateViewBasedOnShelf compares the combo's current selection with currentShelf and
            // decides whether to reload or disable.
            updateViewBasedOnShelf();

        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Loss of association on another shelf is ignored; only the shelf held in currentShelf
            // clears and disables the view.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {

                // Nulling currentShelf matters for recovery: when the shelf comes back,
                // updateViewBasedOnShelf sees the selected shelf differ from currentShelf and
                // reloads it, instead of treating it as already shown.
                currentShelf = null;
                setSelectedShelf(currentShelf);
                // Dropping the selection stops a row of the lost shelf from staying highlighted in
                // the table.
                remoteLinksView.getLinksView().getLinksTable().clearSelection();

                // Only the retrieve, refresh and wavelength buttons are switched off; the table
                // rows and filter combos keep their last contents.
                disableView();

            }
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
            // NO OP
            // required as a part of a protected interface on the combo box
        }
    }

    /**
     * Constructor for the Remote Links Controller.
     *
     * @param linksCntrl - LinksApplication try to launch
     * @param oProduct Product class
     */
    public RemoteLinksController(LinksApplication linksCntrl, Product oProduct) {
        // The order of these steps matters: product must be set before getLinksModel, which
        // reaches the shelf model through getSession, and the view must exist before setLinksType
        // and getShelfNumber, which read it.
        appController = linksCntrl;
        // Any Product that is not a Viking makes this cast throw ClassCastException and the
        // controller is not built.
        product = (Viking) oProduct;
        remoteLinksView = getRemoteLinksView();
        // The links model is taken from the session's VikingShelfModel, not created here, so it is
        // the same object other users of that shelf model see.
        linksModel = getLinksModel();
        // Tells the shared model that the following reads concern remote links; setTableData
        // repeats the call before every read of the data.
        linksModel.setLinksType(remoteLinksView);
        // Returns -1 when the shelf selector has no current item, which also keeps the OSRP checks
        // below false because no shelf numbered -1 is listed.
        int shelfNumber = getShelfNumber();
        List<Integer> shelvesWithOsrp = getOsrpModel().getShelvesWithOsrp();
        // A request is sent only for a shelf that hosts OSRP; for example shelf 3 with OSRP
        // shelves [1, 3] sends it, while shelf 2 sends nothing and leaves the table to later
        // refreshes.
        if (shelvesWithOsrp.size() >= 1 && shelvesWithOsrp.contains(shelfNumber)) {
            // Asks for remote links of the selected shelf; the table is filled later from the
            // model's data when modelRefreshed runs.
            linksModel.handleRtrvRmtLinksRequest(getShelfNumber());
        }
        // From here on refreshes and errors of the links model arrive in modelRefreshed and
        // modelError.
        linksModel.addModelListener(this);
        // Unlike the links model, the metrics model is created by this controller through
        // getLinksMetricsModel and belongs to it alone.
        linksMetricsModel = getLinksMetricsModel();
        if (shelvesWithOsrp.size() >= 1 && shelvesWithOsrp.contains(shelfNumber)) {
            // This value comes from getSelectedShelf, while shelfNumber came from getSelectedItem
            // of the same selector; the -1 guard stops a metrics request when no shelf is
            // selected.
            int theShelf = getSelectedShelfFilterValue();
            if (theShelf != -1) {
                linksMetricsModel.handleRtrvRmtLinksMetricsRequest(getSelectedShelfFilterValue());
            }
        }
        // Metrics refreshes and errors are routed to the same handlers as the links model;
        // modelRefreshed tells them apart by the model's type.
        linksMetricsModel.addModelListener(this);
        // With no shelf selected yet, the data is fetched later by a timer that checks again every
        // four seconds, as traced in startRefreshTimer.
        if (shelfNumber == -1) {
            startRefreshTimer(RETRY_COUNT);
        }
        // Read only here; the name fills blank originating node names in the details panel and is
        // passed to populateLinksTable on every table refill.
        currentOsrpNodeName = linksModel.getOsrpNodeName();
        // Listeners are attached only after both models exist, since each handler calls into
        // linksModel or linksMetricsModel.
        addListeners();

        // Starting currentShelf at the shown shelf means a later shelfGOA for that same shelf
        // finds no change and does not reload the data twice.
        currentShelf = getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // An empty shelf selector leaves nothing to retrieve, so the action buttons start disabled
        // until a shelf gains association.
        if (getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            disableView();

        }

    }

    /**
     *  get the selected filter value for shelf used in links metrics.
     * @return - shelf if not select returns -1.
     */
    public int getSelectedShelfFilterValue() {
        // Reads getSelectedShelf, whereas getShelfNumber reads getSelectedItem; both sit on the
        // same selector of the view.
        MemberShelf theShelf =
                remoteLinksView.getLinksView()
                .getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
        if (theShelf != null) {
            return theShelf.getShelfNumber();
        } else {
            // The -1 sentinel is what the constructor and refreshRemoteLinks check before sending
            // a metrics request.
            return -1;
        }
    }

    /**
     * Refresh the Remote Links model in a delayed way.
     *
     * @param retry
     *            - number of attempts to refresh the Remote Links Model
     */
    private void startRefreshTimer(final int retry) {
        // java.util.Timer runs its task on its own background thread, so run below executes
        // outside the Swing event thread; every retry builds a fresh timer with this name.
        final Timer timer = new Timer(REFRESH_RMT_LINKS);
        timer.schedule(new TimerTask() {
            // Each task holds its own copy of the count so it can pass one less to the next
            // attempt.
            int nRetry = retry;

            @Override
            public void run() {
                // Cancelling first lets this timer's thread end after this single run; any retry
                // is scheduled on a new timer instead.
                timer.cancel();
                // Trace from the constructor's count of 3: runs at 4 s, 8 s and 12 s find no shelf
                // and reschedule with 2, 1 and 0; the run at 16 s sees 0 and stops, so three
                // checks are made in all.
                if (nRetry > 0) {
                    // Once a shelf is selected the retries end whether or not a request is sent; a
                    // shelf without OSRP gets no request and no further attempt.
                    if (getShelfNumber() != -1) {
                        // The OSRP shelf list is fetched anew on each run, so shelves that gained
                        // OSRP during the delay are counted.
                        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
                        if ((shelvesWithOsrp.size() > 0) && shelvesWithOsrp.contains(getShelfNumber())) {
                            linksModel.handleRtrvRmtLinksRequest(getShelfNumber());
                            // Links and metrics are requested together, the metrics shelf coming
                            // from getSelectedShelfFilterValue.
                            linksMetricsModel.handleRtrvRmtLinksMetricsRequest(getSelectedShelfFilterValue());
                        }
                    } else {
                        // The pre-decrement hands the next timer one attempt fewer; the count in
                        // this task is not read again.
                        startRefreshTimer(--nRetry);
                    }
                }
            }
        }, TIMER_DELAY);

    }

    /**
     * Method to populate the Filter in Remote Links view. Original Node Combo
     * Box, Orig Link Id Combo Box, Term Node Combo Box, Term Link Combo Box.
     *
     * @param type - update populates the filter in Remote Links View
     */
    private synchronized void populateFilterCombo(String type) {
        // If any of the four filters has no selection, all four are reset to "ALL" (index 0).
        // Otherwise each combo is rebuilt and keeps its previous value, or "ALL" if it is gone.
        if (getRemoteLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex() == -1
                || getRemoteLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex() == -1
                || getRemoteLinksView().getLinksView().getTermNodeCombo().getSelectedIndex() == -1
                || getRemoteLinksView().getLinksView().getTermLinkCombo().getSelectedIndex() == -1) {
            // Passing 0 tells each populate method not to restore its previous value, so every
            // combo ends on "ALL".
            populateOrigNodeCombo(0);
            populateOrigLinkCombo(0);
            populateTermNodeCombo(0);
            populateTermLinkCombo(0);
        } else {
            // The indexes serve only as a flag: any index above 0 makes the populate method
            // restore its old item by value, because the rebuilt list may hold the items at other
            // positions.
            populateOrigNodeCombo(getRemoteLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex());
            populateOrigLinkCombo(getRemoteLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex());
            populateTermNodeCombo(getRemoteLinksView().getLinksView().getTermNodeCombo().getSelectedIndex());
            populateTermLinkCombo(getRemoteLinksView().getLinksView().getTermLinkCombo().getSelectedIndex());
        }

    }

    /**
     * Method to populate the Filter for Orig Node in Remote Links view.
     *
     * @param oNode - Original Node Index
     */
    private void populateOrigNodeCombo(int oNode) {
        // The old item must be captured before removeAllItems empties the combo, otherwise there
        // is nothing to restore.
        Object prevNode = remoteLinksView.getLinksView().getOrigNodeCombo().getSelectedItem();
        remoteLinksView.getLinksView().getOrigNodeCombo().removeAllItems();
        // Putting "ALL" first keeps it at index 0, and setRmtLinksTableFilter reads "ALL" as no
        // constraint on this column.
        remoteLinksView.getLinksView().getOrigNodeCombo().addItem("ALL");

        List<String> oNodes = linksModel.getOrigNodes(remoteLinksView);
        // The TreeSet sorts the names and drops duplicates, so nodes [B, A, B] give the entries
        // ALL, A, B.
        Set<String> origNodes = new TreeSet<String>(oNodes);
        for (String onode : origNodes) {
            // Only empty names are left out; a name made of spaces would still be added.
            if (!("".equalsIgnoreCase(onode))) {
                remoteLinksView.getLinksView().getOrigNodeCombo().addItem(onode);
            }
        }

        // Resetting to "ALL" before restoring by value covers a previous node that no longer
        // appears in the new data.
        remoteLinksView.getLinksView().getOrigNodeCombo().setSelectedIndex(0);
        if (oNode > 0 && prevNode != null) {
            remoteLinksView.getLinksView().getOrigNodeCombo().setSelectedItem(prevNode);
        }

    }

    /**
     * Method to populate the Filter for Orig Link in Remote Links view.
     *
     * @param orLink - Original Link Index
     */
    private void populateOrigLinkCombo(int orLink) {
        Object prevLink = remoteLinksView.getLinksView().getOrigLinkCombo().getSelectedItem();
        remoteLinksView.getLinksView().getOrigLinkCombo().removeAllItems();
        remoteLinksView.getLinksView().getOrigLinkCombo().addItem("ALL");
        // The link ids arrive as text and are turned into numbers through the list's printed form.
        List<String> oLink = linksModel.getOrigLink(remoteLinksView);
        String tempStr = oLink.toString();
        // Stripping the brackets from the printed list, for example "[12, 3, 12]", leaves "12, 3,
        // 12"; an empty list gives "" and the whole block is skipped.
        String oLinkString = tempStr.substring(1, tempStr.length() - 1);
        if (!("".equalsIgnoreCase(oLinkString))) {
            // Splitting on commas yields the pieces "12", " 3" and " 12", which are trimmed before
            // parsing.
            String[] oLinkStr = oLinkString.split(",");
            List<Integer> oLinkIntList = new ArrayList<Integer>();
            for (String str : oLinkStr) {
                // Blank pieces come from empty ids: the list ["5", ""] prints as "[5, ]", splits
                // into "5" and " ", and the second piece is skipped.
                if (str == null || str.trim().length() == 0) {
                    continue;
                } else {
                    // A piece that is not a decimal integer throws NumberFormatException out of
                    // this method, leaving the combo holding only "ALL" and the ids added so far.
                    oLinkIntList.add(Integer.parseInt(str.trim()));
                }
            }
            // Sorting as integers gives numeric order: 12, 3, 12 becomes 3, 12, where a text sort
            // would put 12 before 3.
            Set<Integer> origLink = new TreeSet<Integer>(oLinkIntList);
            for (Integer olinkInt : origLink) {
                // The entries are Integer objects, so restoring prevLink compares Integers, and
                // setRmtLinksTableFilter turns the selection back into text with toString.
                remoteLinksView.getLinksView().getOrigLinkCombo().addItem(olinkInt);
            }
        }

        // The selection is restored by value. Index 0 is always "ALL" because it is added first,
        // so after a reset, or when the value is gone, the filter shows everything.
        remoteLinksView.getLinksView().getOrigLinkCombo().setSelectedIndex(0);
        if (orLink > 0 && prevLink != null) {
            remoteLinksView.getLinksView().getOrigLinkCombo().setSelectedItem(prevLink);
        }
    }

    /**
     * Method to populate the Filter for Term Node in Remote Links view.
     *
     * @param teNode - Term Node Index
     */
    private void populateTermNodeCombo(int teNode) {
        // Term node entries are rebuilt like the originating node entries: old item saved, "ALL"
        // first, then sorted names without duplicates or empty names.
        Object prevNode = remoteLinksView.getLinksView().getTermNodeCombo().getSelectedItem();
        remoteLinksView.getLinksView().getTermNodeCombo().removeAllItems();
        remoteLinksView.getLinksView().getTermNodeCombo().addItem("ALL");
        List<String> tNode = linksModel.getTermNodes(remoteLinksView);
        Set<String> termNode = new TreeSet<String>(tNode);
        for (String tnode : termNode) {
            if (!("".equalsIgnoreCase(tnode))) {
                remoteLinksView.getLinksView().getTermNodeCombo().addItem(tnode);
            }
        }

        // The same restore rule as the originating node combo: a previous index above 0 brings
        // back the old term node by value.
        remoteLinksView.getLinksView().getTermNodeCombo().setSelectedIndex(0);
        if (teNode > 0 && prevNode != null) {
            remoteLinksView.getLinksView().getTermNodeCombo().setSelectedItem(prevNode);
        }

    }

    /**
     * Method to populate the Filter for Term Link in Remote Links view.
     *
     * @param teLink - Term Link Index
     */
    private void populateTermLinkCombo(int teLink) {
        Object prevLink = remoteLinksView.getLinksView().getTermLinkCombo().getSelectedItem();
        remoteLinksView.getLinksView().getTermLinkCombo().removeAllItems();
        remoteLinksView.getLinksView().getTermLinkCombo().addItem("ALL");
        // Term link ids go through the same printed-list parsing as originating link ids, with the
        // same NumberFormatException on non-numeric text.
        List<String> tLink = linksModel.getTermLink(remoteLinksView);
        String tempStr = tLink.toString();
        String tLinkString = tempStr.substring(1, tempStr.length() - 1);
        if (!("".equalsIgnoreCase(tLinkString))) {
            String[] tLinkStr = tLinkString.split(",");
            List<Integer> tLinkIntList = new ArrayList<Integer>();
            for (String str : tLinkStr) {
                if (str == null || str.trim().length() == 0) {
                    continue;
                } else {
                    tLinkIntList.add(Integer.parseInt(str.trim()));
                }
            }
            // Numeric sorting again, so ids 10 and 9 are listed as 9, 10.
            Set<Integer> termLink = new TreeSet<Integer>(tLinkIntList);
            for (Integer tlink : termLink) {
                remoteLinksView.getLinksView().getTermLinkCombo().addItem(tlink);
            }
        }

        // Index 0 is "ALL" here too, so a term link missing from the new data leaves this column
        // unfiltered.
        remoteLinksView.getLinksView().getTermLinkCombo().setSelectedIndex(0);
        if (teLink > 0 && prevLink != null) {
            remoteLinksView.getLinksView().getTermLinkCombo().setSelectedItem(prevLink);
        }
    }

    /**
     * Method to add the Listeners in Remote Links view.
     */
    private void addListeners() {
        if (remoteLinksView != null) {
            // Called once from the constructor; a second call would add further copies of the
            // table, shelf and wavelength listeners, whose getters build new objects, while the
            // two button listeners are cached.
            remoteLinksView.getRetrieveLinksButton().addActionListener(getRetrieveRmtLinksButtonListener());
            remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
            .addActionListener(getRefreshRmtLinksListener());
            remoteLinksView.getLinksView().getLinksTable().addTableRowListener(getRmtLinksTableListener());
            remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector()
            .addListener(getShelfSelectionListener());
            remoteLinksView.getLinksView().getAvailableWavelengthsButton()
            .addActionListener(getAvailableWavelengthsButtonListener());
        }
    }

    /**
     * Method to setup the Listeners in Remote Links Table Panel.
     *
     * @return TableRowListener
     */
    private TableRowListener getRmtLinksTableListener() {
        // A new listener is built on every call and replaces the field, so the field only holds
        // the latest one.
        rmtLinksTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {
            }

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
                // The indexes passed are model rows, which updateRmtLinksDetailsPanel uses
                // directly to index the table model's data.
                updateRmtLinksDetailsPanel(modelRowIndexes);

            }
        };
        return rmtLinksTableListener;
    };

    /**
     * This method updates the Remote Links Details Panel.
     * @param rowIndex - List of row index selected
     */
    public void updateRmtLinksDetailsPanel(List<Integer> rowIndex) {
        // Exactly one selected row fills the panel; none, or several such as rows 2 and 5, clear
        // every field and the metrics table instead.
        if (rowIndex.size() == 1) {
            int index = rowIndex.get(0);
            // The index is a model index, so it addresses the table model's full data list rather
            // than the filtered, sorted rows on screen.
            List<LinksData> lDataList = remoteLinksView.getLinksView().getLinksTableModel().getData();
            LinksData lData = lDataList.get(index);

            // Populate the contents of the Orig Panel
            if ((currentOsrpNodeName != null) && ("".equalsIgnoreCase(lData.getOrigNodeName()))) {
                // A row with an empty originating node name shows this controller's OSRP node name
                // instead, for example "" becomes the cached name; the metrics lookup at the end
                // still uses the empty name from the row.
                remoteLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText(currentOsrpNodeName);
            } else {
                remoteLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText(lData.getOrigNodeName());
            }
            remoteLinksView.getLinksDetailsPanel().getOrigEPLinkIdText().setText(lData.getOrigLinkId());
            remoteLinksView.getLinksDetailsPanel().getOrigEPLabelText().setText(lData.getLinkTPLabel());
            remoteLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setText(lData.getBundleId());
            remoteLinksView.getLinksDetailsPanel().getOrigEPAdminWeightText().setText(lData.getAdminWeight());
            // The advertised limit is shown through BWLimit.getDispName rather than as stored.
            remoteLinksView.getLinksDetailsPanel().getOrigEPAdvLimitText().setText(BWLimit.getDispName(lData.getAdvLimit()));
            remoteLinksView.getLinksDetailsPanel().getOrigEPHelloStateText().setText(lData.getHelloState());

            // Populate the contents of the Term Panel
            remoteLinksView.getLinksDetailsPanel().getTermEPNodeText().setText(lData.getRemoteNodeName());
            remoteLinksView.getLinksDetailsPanel().getTermEPLinkIdText().setText(lData.getRemoteLinkId());
            remoteLinksView.getLinksDetailsPanel().getTermEPLabelText().setText(lData.getTermLinkLabel());
            remoteLinksView.getLinksDetailsPanel().getTermEPBundleIdText().setText(lData.getTermBundleId());
            remoteLinksView.getLinksDetailsPanel().getTermEPAdminWeightText().setText(lData.getTermAdminWeight());

            // Populate the OVPN Panel
            remoteLinksView.getLinksDetailsPanel().getOVPNIDTextField().setText(lData.getOVPNId());
            remoteLinksView.getLinksDetailsPanel().getRmtOVPNIDTextField().setText(lData.getRemoteOVPNId());

            // Populate the OTN Panel
            if ("YES".equalsIgnoreCase(lData.getConstrainFloodEnabled())) {
                // Only "YES" in any letter case ticks the box; any other text, and null, leave it
                // unticked.
                remoteLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(true);
            } else {
                remoteLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(false);
            }
            // Populate the contents of the OTN Panel
            remoteLinksView.getLinksDetailsPanel().getOrigEPOTNMaxDelayText().setText(lData.getMaxDelay());
            remoteLinksView.getLinksDetailsPanel().getOrigEPOTNManualdelayText().setText(lData.getManualDelay());
            remoteLinksView.getLinksDetailsPanel().getTermEPOTNMaxDelayText().setText(lData.getTermMaxDelay());
            // The latency value is compared through its toString text, so only a value printing as
            // "YES" in any case ticks the box.
            if ("YES".equalsIgnoreCase(lData.getLatencyDiscovery().toString())) {
                remoteLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(true);
            } else {
                remoteLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
            }
            // Fills the metrics table with the metrics entries whose originating node and link
            // match this row, ignoring letter case.
            setLinksMetricsTableData(lData.getOrigNodeName(), lData.getOrigLinkId());

        } else {
            // Clear the contents from all the fields
            remoteLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText("");
            // Every text field filled in the single-row branch is blanked here, so no value from
            // an earlier selection survives a multi-row or empty selection.
            remoteLinksView.getLinksDetailsPanel().getOrigEPLinkIdText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPLabelText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPAdminWeightText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPAdvLimitText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPHelloStateText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPNodeText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPLinkIdText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPLabelText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPBundleIdText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPAdminWeightText().setText("");
            // OTN Tab panel
            remoteLinksView.getLinksDetailsPanel().getOrigEPOTNMaxDelayText().setText("");
            remoteLinksView.getLinksDetailsPanel().getOrigEPOTNManualdelayText().setText("");
            remoteLinksView.getLinksDetailsPanel().getTermEPOTNMaxDelayText().setText("");
            // OVPN Panel
            remoteLinksView.getLinksDetailsPanel().getOVPNIDTextField().setText("");
            remoteLinksView.getLinksDetailsPanel().getRmtOVPNIDTextField().setText("");
            // Both check boxes are unticked, matching what a row without "YES" values would show.
            remoteLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(false);
            remoteLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
            remoteLinksView.getLinksDetailsPanel().getTermEPLabelText().setToolTipText(null);
            remoteLinksView.getLinksDetailsPanel().getOrigEPLabelText().setToolTipText(null);

            remoteLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setToolTipText(null);
            remoteLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setToolTipText(null);
            // The metrics table is emptied as well, so the wavelength dialog finds no row to open.
            getRemoteLinksView().getLinksDetailsPanel().getLinksMetricsTableModel().clearLinksMetricsTable();
        }
        // Runs after both branches so the wavelength button follows the same one-row rule as the
        // panel.
        updateAvailableWavelengthButtonState(rowIndex);
    }

    /**
     * Method to setup the listener for Links retrieval.
     *
     * @return ActionListener - listener for Retrieve Remote Links button
     */
    private ActionListener getRetrieveRmtLinksButtonListener() {

        // Created once and cached, so every caller gets and registers the same listener object.
        if (retrieveRmtLinksButtonListener == null) {
            retrieveRmtLinksButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The status text is posted before the work; a RuntimeException is printed
                        // and swallowed so it does not escape into Swing's event handling.
                        Context.showStatus(appController.getOsrpProvApp(),
                                bundle.getStringSafely("Links.status.retrieveRmtLinks.Inprogress"));
                        // This only refills the table from data the links model already holds and
                        // reapplies the filter; no request is sent to the shelf here.
                        retrieveRmtLinksAction();
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return retrieveRmtLinksButtonListener;
    }

    /**
     * Method to Retrieve the Remote Links. This method gets called when
     * Retrieve button was clicked.
     */
    private void retrieveRmtLinksAction() {
        // The table is refilled first and the filter is rebuilt from the combos' current
        // selections every time it is applied.
        setTableData();
        remoteLinksView.getLinksView().getLinksTable().setFilter(setRmtLinksTableFilter());
    }

    /**
     * Method to setup the filter option for the Remote Links Table.
     *
     * @return TableFilterPredicate
     */
    private TableFilterPredicate setRmtLinksTableFilter() {
        // Any value left null means its shelf or combo had no selection; a null shelf is still
        // placed into the Shelf predicate.
        String selShelf = null;
        String origNode = null;
        String origLink = null;
        String termNode = null;
        String termLink = null;
        if (remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
            selShelf =
                    String.valueOf(remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector()
                            .getSelectedShelf().getShelfNumber());
        }
        if (remoteLinksView.getLinksView().getOrigNodeCombo().getSelectedItem() != null) {
            origNode = remoteLinksView.getLinksView().getOrigNodeCombo().getSelectedItem().toString();
        }
        if (remoteLinksView.getLinksView().getOrigLinkCombo().getSelectedItem() != null) {
            origLink = remoteLinksView.getLinksView().getOrigLinkCombo().getSelectedItem().toString();
        }
        if (remoteLinksView.getLinksView().getTermNodeCombo().getSelectedItem() != null) {
            termNode = remoteLinksView.getLinksView().getTermNodeCombo().getSelectedItem().toString();
        }
        if (remoteLinksView.getLinksView().getTermLinkCombo().getSelectedItem() != null) {
            termLink = remoteLinksView.getLinksView().getTermLinkCombo().getSelectedItem().toString();
        }

        TableFilterPredicate myFilter = null;
        // If any combo has no selection none of the branches run and the method returns null.
        if (origNode != null && origLink != null && termNode != null && termLink != null) {
            // The sixteen branches cover every mix of "ALL" and set values across the four combos,
            // so the result is never null once all four have a selection; every chain includes
            // Shelf and each set column, and leaves out each "ALL" column.
            if ((!(origNode.equalsIgnoreCase("ALL"))) && (!(origLink.equalsIgnoreCase("ALL")))
                    && (!(termNode.equalsIgnoreCase("ALL"))) && (!(termLink.equalsIgnoreCase("ALL")))) {
                // Each predicate holds the next one, joined by AND, and the last has
                // Conjunction.NONE and null; here shelf, both nodes and both links must all be
                // equal.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Link", TableFilterPredicate.Operator.EQUALS,
                                                origLink, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                                                TableFilterPredicate.Operator.EQUALS, termLink,
                                                                TableFilterPredicate.Conjunction.NONE, null)))));

            } else if ((origNode.equalsIgnoreCase("ALL")) && (origLink.equalsIgnoreCase("ALL"))
                    && (termNode.equalsIgnoreCase("ALL")) && (termLink.equalsIgnoreCase("ALL"))) {
                // With every combo on "ALL" only the shelf constrains the table, so all remote
                // links of the selected shelf are shown.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.NONE, null);

            } else if ((termLink.equalsIgnoreCase("ALL")) && (!(termNode.equalsIgnoreCase("ALL")))
                    && (!(origLink.equalsIgnoreCase("ALL"))) && (!(origNode.equalsIgnoreCase("ALL")))) {
                // Term link is "ALL", so the chain stops after Term.Node.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Link", TableFilterPredicate.Operator.EQUALS,
                                                origLink, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
            } else if ((termNode.equalsIgnoreCase("ALL")) && (!(termLink.equalsIgnoreCase("ALL")))
                    && (!(origLink.equalsIgnoreCase("ALL"))) && (!(origNode.equalsIgnoreCase("ALL")))) {
                // Term node is "ALL"; the chain holds term link, shelf, originating node and
                // originating link, starting with Term.Link.
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS,
                                                origNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Orig.Link", TableFilterPredicate.Operator.EQUALS, origLink,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
            } else if ((origLink.equalsIgnoreCase("ALL")) && (!(termNode.equalsIgnoreCase("ALL")))
                    && (!(termLink.equalsIgnoreCase("ALL"))) && (!(origNode.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS,
                                                origNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
            } else if ((origNode.equalsIgnoreCase("ALL")) && (!(origLink.equalsIgnoreCase("ALL")))
                    && (!(termNode.equalsIgnoreCase("ALL"))) && (!(termLink.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Term.Node", TableFilterPredicate.Operator.EQUALS,
                                                termNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Orig.Link", TableFilterPredicate.Operator.EQUALS, origLink,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
            } else if ((termLink.equalsIgnoreCase("ALL")) && (termNode.equalsIgnoreCase("ALL"))
                    && (!(origNode.equalsIgnoreCase("ALL"))) && (!(origLink.equalsIgnoreCase("ALL")))) {
                // Both term combos are "ALL", so only shelf and the originating node and link
                // remain.
                myFilter =
                        new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS, origNode,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Link", TableFilterPredicate.Operator.EQUALS,
                                                origLink, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origNode.equalsIgnoreCase("ALL")) && (origLink.equalsIgnoreCase("ALL"))
                    && (!(termLink.equalsIgnoreCase("ALL"))) && (!(termNode.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS,
                                                termLink, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origLink.equalsIgnoreCase("ALL")) && (termLink.equalsIgnoreCase("ALL"))
                    && (!(origNode.equalsIgnoreCase("ALL"))) && (!(termNode.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS,
                                                origNode, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origLink.equalsIgnoreCase("ALL")) && (termNode.equalsIgnoreCase("ALL"))
                    && (!(origNode.equalsIgnoreCase("ALL"))) && (!(termLink.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS,
                                                termLink, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origNode.equalsIgnoreCase("ALL")) && (termLink.equalsIgnoreCase("ALL"))
                    && (!(origLink.equalsIgnoreCase("ALL"))) && (!(termNode.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Term.Node", TableFilterPredicate.Operator.EQUALS,
                                                termNode, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origNode.equalsIgnoreCase("ALL")) && (termNode.equalsIgnoreCase("ALL"))
                    && (!(origLink.equalsIgnoreCase("ALL"))) && (!(termLink.equalsIgnoreCase("ALL")))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink, TableFilterPredicate.Conjunction.AND,
                                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS,
                                                termLink, TableFilterPredicate.Conjunction.NONE, null)));
            } else if ((origLink.equalsIgnoreCase("ALL")) && (termNode.equalsIgnoreCase("ALL"))
                    && (termLink.equalsIgnoreCase("ALL"))) {
                // Example: shelf 2, originating node "N1" and the rest "ALL" give Shelf equals "2"
                // AND Orig.Node equals "N1".
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode,
                                        TableFilterPredicate.Conjunction.NONE, null));

            } else if ((origNode.equalsIgnoreCase("ALL")) && (termNode.equalsIgnoreCase("ALL"))
                    && (termLink.equalsIgnoreCase("ALL"))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink,
                                        TableFilterPredicate.Conjunction.NONE, null));

            } else if ((origNode.equalsIgnoreCase("ALL")) && (origLink.equalsIgnoreCase("ALL"))
                    && (termLink.equalsIgnoreCase("ALL"))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode,
                                        TableFilterPredicate.Conjunction.NONE, null));

            } else if ((origNode.equalsIgnoreCase("ALL")) && (origLink.equalsIgnoreCase("ALL"))
                    && (termNode.equalsIgnoreCase("ALL"))) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                        TableFilterPredicate.Operator.EQUALS, termLink,
                                        TableFilterPredicate.Conjunction.NONE, null));

            }
        }
        return myFilter;
    }

    /**
     * Method for getting model data into table for Links.
     */
    public synchronized void setTableData() {
        // The table model is taken from the view again on each call, so it always matches the view
        // currently shown.
        linksTableModel = remoteLinksView.getLinksView().getLinksTableModel();
        getLinksModel().setLinksType(remoteLinksView);
        // The control plane info is derived from the product's text and the selected shelf number,
        // which is -1 when no shelf is selected, and it drives both the table fill and what is
        // visible.
        ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
        linksTableModel.populateLinksTable(getLinksModel().getData(), currentOsrpNodeName, cpInfo);
        // The details show the rows of the shelf's control plane that a remote link has.
        LinksDetailsPanel.ComponentVisibility.setVisible(cpInfo, remoteLinksView);
        // The same control plane info also sets which components of the remote view are visible,
        // after the details panel.
        remoteLinksView.initComponentVisibility(cpInfo);
    }

    /**
     * Method for getting model data into table for Links Metrics.
     * @param selectedOrigNodeName Original Node Name
     * @param selectedOrigLinkId Original Link Id
     */
    public synchronized void setLinksMetricsTableData(String selectedOrigNodeName, String selectedOrigLinkId) {
        // Like setTableData, the table model is read from the details panel on each call.
        linksMetricsTableModel = remoteLinksView.getLinksDetailsPanel().getLinksMetricsTableModel();
        getLinksMetricsModel().setLinksMetricsType(remoteLinksView);
        // The table receives only the metrics entries that match the given originating node and
        // link, chosen by getSelectedRmtLinksMetrics.
        linksMetricsTableModel.populateLinksMetricsTable(getSelectedRmtLinksMetrics(selectedOrigNodeName, selectedOrigLinkId));

    }

    /**
     * Returns the selected Remote Links metrics data, when a row in the Remote Links view table is selected.
     * @param selectedOrigNodeName Selected Orig Node Name - OSRP Node
     * @param selectedOrigLinkId Selected Orig Link Id
     * @return LinkMetricData List
     */
    private List<LinksMetricsData> getSelectedRmtLinksMetrics(String selectedOrigNodeName, String selectedOrigLinkId) {
        List<LinksMetricsData> linkMetricsData = new ArrayList<LinksMetricsData>();
        // With no model or no metrics data the list stays empty, so the table is given an empty
        // list.
        if ((linksMetricsModel != null) && (linksMetricsModel.getRmtLinksMetricsData() != null)) {
            // The raw iterator means each element is cast to LinksMetricsData; an element of
            // another type throws ClassCastException.
            Iterator it = linksMetricsModel.getRmtLinksMetricsData().iterator();
            while (it.hasNext()) {
                LinksMetricsData lmData = (LinksMetricsData) it.next();
                // Both fields are matched ignoring case, so a row for "node-a" link "4" picks up
                // an entry stored as "NODE-A" and "4"; several matching entries are all kept.
                if (lmData.getOrigNodeName().equalsIgnoreCase(selectedOrigNodeName)
                        && (lmData.getOrigLinkId().equalsIgnoreCase(selectedOrigLinkId))) {
                    linkMetricsData.add(lmData);
                }
            }
        }
        return linkMetricsData;
    }

    /**
     * Returns nothing , gets executed when the refresh button for the Remote Links panel is clicked.
     */
    public void getLaunchRtrvRmtLinksAction() {
        // Reached from the refresh button and from updateViewBasedOnShelf; the refresh panel is
        // enabled after the requests are sent.
        handleRemoteLinksRefreshButton();
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    /**
     * Handles refresh button events on the Remote Links panel.
     */
    private void handleRemoteLinksRefreshButton() {
        refreshRemoteLinks(true);
    }

    /**
     * Refresh the Remote Links Details, Remote Metrics details.
     *
     * @param manualRefresh
     *            - if this call was initiated manually rather than automatically.
     */

    private void refreshRemoteLinks(boolean manualRefresh) {
        // The only caller of this private method passes true, so a request is always made; it uses
        // the no-argument form, unlike the constructor, which passes the shelf number.
        if (!linksModel.isPopulated() || manualRefresh) {
            linksModel.handleRtrvRmtLinksRequest();
        }
        // Metrics are requested only for a selected shelf, and the done status is posted right
        // after that request call returns.
        if (getSelectedShelfFilterValue() != -1) {
            getLinksMetricsModel().handleRtrvRmtLinksMetricsRequest(getSelectedShelfFilterValue());
            Context.showStatus(appController.getOsrpProvApp(),
                    bundle.getStringSafely("Links.status.retrieveRmtLinks.done"));
        }
    }

    /**
     * Method to setup the listener for refresh button in Remote Links Details Panel.
     * @return ActionListener - listener for Refresh button
     */
    private ActionListener getRefreshRmtLinksListener() {
        // Built once and cached, like the retrieve listener, so the refresh panel gets a single
        // listener object.
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Runtime failures are printed and swallowed here too, so a failed refresh
                        // leaves the view as it was.
                        getLaunchRtrvRmtLinksAction();
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return refreshButtonListener;
    }

    /**
     * Method to returns the current shelf.
     *
     * @return shelf number, if it is not available return -1.
     */
    private int getShelfNumber() {
        // Reads getSelectedItem; the constructor, the retry timer and modelRefreshed all treat -1
        // as no shelf selected.
        MemberShelf shelf = remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf == null) {
            return -1;
        }
        return shelf.getShelfNumber();
    }

    /**
     * Method to return the LinksModel for ROADMs.
     *
     * @return LinksModel - links model for ROADMs.
     */
    public LinksModel getLinksModel() {
        // The constructor calls this before linksModel is set, so the first call reaches the shelf
        // model through getSession, which needs product already assigned.
        if (linksModel == null) {
            vikShelfModel = (VikingShelfModel) (((Viking) getSession()).getShelfModel());
            linksModel = vikShelfModel.getLinksModel();
        }
        return linksModel;
    }

    /**
     * Method to return the LinksMetricsModel for ROADMs.
     *
     * @return LinksMetricsModel - links metrics model for ROADMs.
     */
    public LinksMetricsModel getLinksMetricsModel() {
        if (linksMetricsModel == null) {
            // A new metrics model is made on the first call and reused afterwards, so it belongs
            // to this controller alone.
            linksMetricsModel = new LinksMetricsModel(product);
        }
        return linksMetricsModel;
    }

    /**
     * Method to return the Session.
     *
     * @return Session
     */
    public Session getSession() {
        // The Viking product is also the Session, so the same object is handed out here.
        return product;
    }

    /**
     * Returns the current Links view assigned to this controller.
     *
     * @return RemoteLinksView - Links view
     */
    public RemoteLinksView getRemoteLinksView() {
        // Built on first use from the application controller's product; the OVPN filter is hidden
        // in the remote links view.
        if (remoteLinksView == null) {
            remoteLinksView = new RemoteLinksView(appController.getProduct(), appController.getOsrpProvApp());
            remoteLinksView.getLinksView().hideOVPNFilter(true);
        }
        return remoteLinksView;
    }

    /**
     * Gets the first selected row from the remote links view table.
     *
     * @return the model index of the first selected row
     */
    public int getSelectedRows() {

        // Gives the first selected model row; with nothing selected the get(0) call throws
        // IndexOutOfBoundsException.
        List<Integer> selectedRows = remoteLinksView.getLinksView().getLinksTable().getSelectedModelRows();
        return selectedRows.get(0);
    }

    /**
     * Creates the error dialog.
     *
     * @param message
     *            - message for this error dialog.
     * @param obj
     *            - possibly tnui error object
     */
    private void displayError(String message, Object obj) {
        // The dialog is parented on the application's frame and titled "Error"; the field is
        // cleared again once setVisible returns.
        warnDlg = new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK, null, OptionDialog.ERROR);
        warnDlg.setVisible(true);
        warnDlg = null;
    }

    @Override
    public void modelChanged(Object model, Object obj) {
        // NO-OP
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
        // NO-OP

    }

    @Override
    public void modelError(Object model, Object obj) {
        // A status-stopped OperationError shows a fixed message from ControlPlaneHelper; any other
        // error shows its userErrorText.
        if (obj instanceof OperationError && ControlPlaneHelper.CPErrorCode.isStatusStoppedError((OperationError) obj)) {
            displayError(ControlPlaneHelper.CPErrorCode.getSSTPErrorMesssage(), obj);
            return;
        } else {
            String userErrorText = ((OperationError) obj).userErrorText;
            displayError(userErrorText, obj);
            return;
        }
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {
        // The order matters: combos are rebuilt from the new data before retrieveRmtLinksAction,
        // because the filter is built from their selections, and the details panel is redrawn last
        // from the refreshed table.
        if (model instanceof LinksModel) {
            this.getRemoteLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
            .setDate(getLinksModel().getDate());
            // The argument is not read by populateFilterCombo; each combo keeps its value when it
            // still exists in the new data.
            populateFilterCombo("REFRESH");
            retrieveRmtLinksAction();
            updateRmtLinksDetailsPanel(getRemoteLinksView().getLinksView().getLinksTable().getSelectedModelRows());
            // Buttons switched off by disableView come back on only when a shelf is selected.
            if (getShelfNumber() != -1) {
                remoteLinksView.getRetrieveLinksButton().setEnabled(true);
                remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            }
        }

        // A metrics refresh only redraws the details of the selected row, which reloads its
        // metrics table from the new data.
        if (model instanceof LinksMetricsModel) {
            updateRmtLinksDetailsPanel(getRemoteLinksView().getLinksView().getLinksTable().getSelectedModelRows());
        }

    }

    /**
     * This method returns the OSRP model of the product.
     *
     * @return osrpModel
     */
    public OsrpModel getOsrpModel() {
        // Fetched once from the product's shelf model and cached; the constructor relies on it for
        // the list of OSRP shelves.
        if (osrpModel == null) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            osrpModel = shelfModel.getOsrpModel();
        }
        return osrpModel;

    }

    /**
     * This method sets the new shelf.
     *
     * @param shelf
     *            - Shelf to set.
     */
    void setSelectedShelf(MemberShelf shelf) {
        // Only stores the shelf; nothing in the view is changed here.
        currentShelf = shelf;

    }

    /**
     * This method disables the links view and details pane.
     */
    void disableView() {

        // Disables the links view's retrieve button, the refresh panel and the wavelength button;
        // modelRefreshed and updateViewBasedOnShelf turn them back on.
        remoteLinksView.getLinksView().getRetrieveButton().setEnabled(false);
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(false);
        remoteLinksView.getLinksView().getAvailableWavelengthsButton().setEnabled(false);

    }

    /**
     * This method returns the shelf Selection Listeners.
     *
     * @return shelfSelectionListener
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        // Built once, so the shelf selector gets a single listener object from addListeners.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }

        return shelfSelectionListener;
    }

    /**
     * This method updates the view based on the current shelf.
     */
    public void updateViewBasedOnShelf() {

        // The display list is refreshed first so the selection read next reflects the shelves now
        // known.
        getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf =
                getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // The != compares object identity: an available shelf is reloaded only when it is not the
        // object in currentShelf, as after shelfLOA has nulled it.
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            // Selection is cleared before the table is refilled, so details from the previous
            // shelf do not stay on screen.
            remoteLinksView.getLinksView().getLinksTable().clearSelection();
            retrieveRmtLinksAction();
            remoteLinksView.getLinksView().getRetrieveButton().setEnabled(true);
            getRemoteLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            // After the table is redrawn from current model data, a fresh retrieval is started
            // through the application controller's remote links controller.
            appController.getRmtLinksController().getLaunchRtrvRmtLinksAction();
        } else if (selectedShelf == null || !(selectedShelf.isAvailable())) {
            currentShelf = null;
            disableView();
            return;
        }
    }

    /**
     * Adds the listener for launching the Wavelengths Availability dialog.
     *
     * @return the listener that was created
     */
    private ActionListener getAvailableWavelengthsButtonListener() {
        // A new listener is built on every call and stored in the field; addListeners calls this
        // once.
        availableWavelengthButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                launchAvailableWavelengthsDialog();
            }
        };
        return availableWavelengthButtonListener;
    }

    /**
     * Method to launch the Wavelengths Availability Dialog.
     */
    private void launchAvailableWavelengthsDialog() {
        // Only the first metrics row is used. Nothing opens when the metrics table holds no row.
        if (remoteLinksView.getLinksDetailsPanel().getLinksMetricsTableModel().getData().isEmpty()) {
            return;
        }
        // The metrics rows are those matched to the single selected link, so the dialog opens for
        // the first of them.
        LinksMetricsData linkMetricsData = remoteLinksView.getLinksDetailsPanel()
                .getLinksMetricsTableModel().getData().get(0);
        // The dialog is parented on the root window of the remote links view, cast to JFrame.
        WavelengthsAvailableDialog dialog = new WavelengthsAvailableDialog(
                (JFrame) SwingUtilities.getRoot(remoteLinksView), linkMetricsData);
        // The dialog is centered on the application frame before it is shown.
        WidgetUtilities.center(Context.getFrame(), dialog);
        dialog.setVisible(true);
    }

    /**
     * Update Availability Wavelength Button.
     * @param rowIndex List of Selected Row Index.
     */
    private void updateAvailableWavelengthButtonState(List<Integer> rowIndex) {
        // Exactly one selected row enables the button; none or several disable it, matching the
        // details panel rule.
        if (rowIndex.size() == 1) {
            remoteLinksView.getLinksView().getAvailableWavelengthsButton().setEnabled(true);
        } else {
            remoteLinksView.getLinksView().getAvailableWavelengthsButton().setEnabled(false);
        }
    }
}
