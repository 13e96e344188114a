/*
 * Links the local OSRP links view with the links, links-metrics and line models of the shelf
 * chosen in the shelf selector. It asks those models for data, turns their replies into table
 * rows, filter-combo entries, a table filter and the details panel, and drives the Add, Edit and
 * Delete dialogs. The constructor registers this object as listener on all three models and starts
 * retrievals only when the selected shelf carries OSRP; with no shelf selected it retries on a
 * 4-second timer. Model callbacks pass a change-type string or a LinksData and so choose which
 * table, combo or dialog gets refreshed. Most button listeners are built lazily and cached, and
 * the paths share the current shelf, the OSRP node name, both dialogs and the edit snapshot.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksMetricsTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.AddEditLinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.controller.SpectrumController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view.AvailableSpectrumDialog;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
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
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <strong>Title:</strong> LocalLinksController<br>
 * <p>
 * Controller Class that handles the mediation between Model (Data) and the
 * View(GUI).Initializes Data and handles actions specific to View and user
 * interactions and environment
 */
public class LocalLinksController implements LinksContants, OsrpResourceAdapter, ModelListenerI {
    /**
     * localLinksView
     * 
     */
    private LocalLinksView localLinksView;

    /**
     * appController
     * 
     */
    private LinksApplication appController;
    /**
     * addLinksButtonListener
     * 
     */
    private ActionListener addLinksButtonListener;

    /**
     * addLinesToLinkButtonAddDialogListener
     */
    private ActionListener addLinesToLinkButtonAddDialogListener;

    /**
     * addLinesToLinkButtonEditDialogListener
     */
    private ActionListener addLinesToLinkButtonEditDialogListener;

    /**
     * editLinksButtonListener
     * 
     */
    private ActionListener editLinksButtonListener;

    /**
     * deleteLinksButtonListener
     * 
     */
    private ActionListener deleteLinksButtonListener;

    /**
     * retrieveLinksButtonListener
     * 
     */
    private ActionListener retrieveLinksButtonListener;

    /**
     * refreshButtonListener
     * 
     */
    private ActionListener refreshButtonListener;

    /**
     * enableAddOOBCheckboxListener
     * 
     */
    private ActionListener enableAddOOBCheckboxListener;

    /**
     * enableEditOOBCheckboxListener
     * 
     */
    private ActionListener enableEditOOBCheckboxListener;

    /**
     * addLinksOkButtonListener
     * 
     */
    private ActionListener addLinksOkButtonListener;

    /**
     * addLinksApplyButtonListener
     * 
     */
    private ActionListener addLinksApplyButtonListener;

    /**
     * addLinksCancelButtonListener
     * 
     */
    private ActionListener addLinksCancelButtonListener;

    /**
     * addLinksHelpButtonListener
     * 
     */
    private ActionListener addLinksHelpButtonListener;

    /**
     * editLinksApplyButtonListener
     * 
     */
    private ActionListener editLinksApplyButtonListener;

    /**
     * editLinksOkButtonListener
     * 
     */
    private ActionListener editLinksOkButtonListener;

    /**
     * editLinksCancelButtonListener
     * 
     */
    private ActionListener editLinksCancelButtonListener;

    /**
     * editLinksHelpButtonListener
     * 
     */
    private ActionListener editLinksHelpButtonListener;

    /**
     * bundleIdTextFieldListener
     * 
     */
    private KeyListener bundleIdTextFieldListener;

    /**
     * availableBandwidthButtonListener
     * 
     */
    private ActionListener availableBandwidthButtonListener;

    /**
     * shelfSelectionListener
     * 
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;

    /**
     * confirmationDlg
     * 
     */
    private WarningDialog confirmationDlg = null;

    /**
     * idComboListener
     * 
     */
    private ItemListener idComboListener;

    /**
     * Table Model of Links Table data
     * 
     */
    private LinksTableModel linksTableModel;

    /**
     * Table Model of Links Metrics Table data
     * 
     */
    private LinksMetricsTableModel linksMetricsTableModel;

    /**
     * Table Model of Links Lines Table data
     * 
     */
    private LinksLinesTableModel linksLinesTableModel;

    /**
     * Links Model
     * 
     */
    private LinksModel linksModel;

    /**
     * Nodes Model
     * 
     */
    private NodesModel nodesModel;

    /**
     * Line Model
     * 
     */
    private LineModel lineModel;

    /**
     * Links Metrics Model
     * 
     */
    private LinksMetricsModel linksMetricsModel;

    /**
     * addLinesToLinkController
     * 
     */
    private AddLinesToLinkController addLinesToLinkController;

    /**
     * localLinksTableListener
     * 
     */
    private TableRowListener localLinksTableListener = null;

    /**
     * vikShelfModel
     * 
     */
    private VikingShelfModel vikShelfModel;

    /**
     * product
     * 
     */
    private Viking product;

    /**
     * Local Links Add Dialog
     * 
     */
    private LocalLinksDialog linksAddDialog;

    /**
     * Local Links Edit Dialog
     * 
     */
    private LocalLinksDialog linksEditDialog;

    /**
     * oldEditLinkData
     * 
     */
    private AddEditLinksData oldEditLinkData;

    /**
     * currentOsrpNodeName
     * 
     */
    private String currentOsrpNodeName;

    /**
     * isMetricsType
     * 
     */
    private static boolean isMetricsType = false;
    /**
     * Variable for Current Shelf
     * 
     */
    private MemberShelf currentShelf;

    /**
     * osrpModel
     * 
     */
    private OsrpModel osrpModel;

    /**
     * Variable for Timer Delay value
     * 
     */
    private static final long TIMER_DELAY = 4000;

    /**
     * Name of the refresh timer
     * 
     */
    private static String REFRESH_LINKS = "Refresh Link";
    /**
     * Number of refresh retries
     * 
     */
    private static int RETRY_COUNT = 3;

    /**
     * Constructor for Local Links Controller
     * 
     * @param linksCntrl
     * @param oProduct
     */
    public LocalLinksController(final LinksApplication linksCntrl, final Product oProduct) {
        // The application controller and product are stored before anything else because
        // getLocalLinksView, called next, reads both of them to build the view, and the product's
        // shelf model also backs the line model fetched further down.
        this.appController = linksCntrl;
        this.product = (Viking) oProduct;
        this.localLinksView = this.getLocalLinksView();
        // Sized now, while its details panel is the last one registered (the sizes go to that
        // panel's panes): an OTN shelf's rows need the taller panes.
        LinksDetailsPanel.ComponentVisibility.setLocalViewDetailsPanelSize(this.localLinksView,
                ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(this.product.toString(), this.getShelfNumber()));
        // getLinksMetricsModel builds a new metrics model only while the field is null, so the
        // second call after the listener registration returns this same instance rather than a new
        // one.
        this.linksMetricsModel = this.getLinksMetricsModel();
        // The links model field is still null here, so getLinksModel fetches it from the session's
        // shelf model and as a side effect sets vikShelfModel, which refreshLocalLinks and the
        // EDIT branch of modelChanged later use to reach the line model.
        this.linksModel = this.getLinksModel();
        // A bare table model fills the field only until setLinksTableData replaces it with the
        // table model the view itself owns; the DELETE branch of modelChanged updates whichever
        // instance the field holds at that time.
        this.linksTableModel = new LinksTableModel();
        // The view is handed to the links model before any request is sent, and setLinksTableData
        // hands it over again before each read of the model's data.
        this.linksModel.setLinksType(this.localLinksView);
        // The value is -1 when the shelf selector has no selected item, which is how
        // getShelfNumber reports a missing shelf.
        int shelfNumber = this.getShelfNumber();
        // The OSRP model lists the shelf numbers that carry OSRP. Links, metrics and node requests
        // below go out only when the selected shelf is in that list, so a shelf without OSRP sends
        // no request from the constructor.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(this.product).getShelvesWithOsrp();
        if (shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(shelfNumber)) {
            // The links request is sent before this object registers as a listener on the links
            // model on the next line.
            this.linksModel.handleRtrvLinksRequest();
        }
        // From here on the links model's change, refresh and error events reach modelChanged,
        // modelRefreshed and modelError.
        this.linksModel.addModelListener(this);
        this.linksMetricsModel = this.getLinksMetricsModel();
        /*
         * Setting the Links Metrics Model to bottom to be used when the
         * selected links table row has the bottom links.
         */
        this.linksModel.setLinksMetricsModel(this.linksMetricsModel);
        // The same OSRP membership test guards the metrics request, which is keyed by the shelf
        // number read from the selector's selected shelf.
        if (shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(shelfNumber)) {
            this.linksMetricsModel.handleRtrvLinksMetricsRequest(this.getSelectedShelfFilterValue());
        }
        // With no shelf selected yet, startRefreshTimer(3) retries the retrieval. Trace: a check
        // runs 4 s later; if still no shelf, it schedules a check with 2, then 1, then 0, and the
        // run with 0 does nothing. So at most three real checks happen, at about 4, 8 and 12
        // seconds.
        if (shelfNumber == -1) {
            this.startRefreshTimer(RETRY_COUNT);
        }
        this.linksMetricsModel.addModelListener(this);
        // The line model is taken straight from the product's shelf model and listened to as well,
        // so line changes also arrive in modelChanged and can refresh the details panel.
        this.lineModel = ((VikingShelfModel) this.product.getShelfModel()).getLineModel();
        this.lineModel.addModelListener(this);
        // When the shelf carries OSRP, the node request fills the node name later through the
        // "NODES" change type in modelChanged; otherwise the name the links model already holds is
        // copied at once and may be null or empty.
        if (shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(this.getShelfNumber())) {
            this.linksModel.handleNodesRequest();
        } else {
            this.currentOsrpNodeName = this.linksModel.getOsrpNodeName();
        }

        // The add-lines controller shares this view, the application controller and the same line
        // model; the Add Lines buttons of both dialogs hand their work to it through
        // launchAddLinesToLinkFromAddDialog and launchAddLinesToLinkFromEditDialog.
        this.addLinesToLinkController =
                new AddLinesToLinkController(this.localLinksView, this.appController, ((VikingShelfModel) this.product
                        .getShelfModel()).getLineModel());
        // Listeners are attached only after the models exist, because the table-row listener and
        // the buttons call into linksModel and the metrics model as soon as they fire.
        this.addListeners();
        // currentShelf is the reference that row selection, shelf LOA events and
        // updateViewBasedOnShelf compare against to tell whether the shown shelf is still the
        // selected and available one.
        this.currentShelf =
                this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // An empty shelf selector means nothing can be retrieved or edited, so Retrieve, Add,
        // Edit, Delete and the refresh panel are switched off.
        if (this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            this.disableView();
        }

    }

    /**
     * Starts a timer that retries the links retrieval until a shelf is
     * selected
     */
    private void startRefreshTimer(final int retry) {
        // Each attempt creates its own java.util.Timer named "Refresh Link", so the task below
        // runs on that timer's background thread and not on the Swing event thread.
        Timer timer = new Timer(REFRESH_LINKS);
        timer.schedule(new TimerTask() {
            // nRetry copies the argument so the task can hand one less to the next attempt it
            // schedules.
            int nRetry = retry;

            @Override
            public void run() {
                // A task started with nRetry 0 does nothing, which ends the retry chain.
                if (this.nRetry > 0) {
                    // Once a shelf is selected, the task records it as currentShelf and sends the
                    // links and metrics requests if that shelf carries OSRP; no further timer is
                    // scheduled on this path, whether or not a request was sent.
                    if (LocalLinksController.this.getShelfNumber() != -1) {
                        LocalLinksController.this.currentShelf =
                                LocalLinksController.this.getLocalLinksView().getLinksView().getShelfSelectorPanel()
                                        .getShelfSelector().getSelectedItem();
                        List<Integer> shelvesWithOsrp =
                                ControlPlaneHelper.getOsrpModel(LocalLinksController.this.product).getShelvesWithOsrp();
                        if (shelvesWithOsrp.size() > 0
                                && shelvesWithOsrp.contains(LocalLinksController.this.getShelfNumber())) {
                            LocalLinksController.this.linksModel.handleRtrvLinksRequest();
                            LocalLinksController.this.linksMetricsModel
                                    .handleRtrvLinksMetricsRequest(LocalLinksController.this.getSelectedShelfFilterValue());
                        }
                    } else {
                        // The pre-decrement hands the next attempt one less than this one; from 3
                        // the chain runs 2, 1 and then 0, and the 0 attempt stops without
                        // checking.
                        LocalLinksController.this.startRefreshTimer(--this.nRetry);
                    }
                }

            }
        }, TIMER_DELAY);
    }

    /**
     * method to get selected shelf in filter combo
     */
    public int getSelectedShelfFilterValue() {
        // Unlike getShelfNumber there is no -1 fallback here; a shelf must be selected in the
        // selector, or the chained call to getShelfNumber fails.
        return this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf()
                .getShelfNumber();
    }

    /**
     * Synchronized method to handle filter combos values
     */
    private synchronized void populateFilterCombo(final String type) {
        // Only "REFRESH" tries to keep the user's filter choices. The other change types used by
        // modelChanged ("ADD", "EDIT", "DELETE", "DBCHANGE") rebuild all five combos with ALL
        // selected. The method is synchronized on this controller, as are the table setters.
        if ("REFRESH".equals(type)) {
            // All five combos must have a selection before any is kept. If even one has index -1,
            // for instance after the DELETE branch emptied them, every combo is reset to ALL.
            if (this.getLocalLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex() != -1
                    && this.getLocalLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex() != -1
                    && this.getLocalLinksView().getLinksView().getTermNodeCombo().getSelectedIndex() != -1
                    && this.getLocalLinksView().getLinksView().getTermLinkCombo().getSelectedIndex() != -1
                    && this.getLocalLinksView().getLinksView().getFilterOVPNIdCombo().getSelectedIndex() != -1) {
                // Selections are restored by value; a combo whose value is gone shows "ALL".
                this.populateOrigNodeCombo(this.getLocalLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex());
                // Each populate method uses the index only to test whether it is above 0; a
                // positive index means a non-ALL value was chosen and should be restored, while 0
                // keeps ALL.
                this.populateOrigLinkCombo(this.getLocalLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex());
                this.populateTermNodeCombo(this.getLocalLinksView().getLinksView().getTermNodeCombo().getSelectedIndex());
                this.populateTermLinkCombo(this.getLocalLinksView().getLinksView().getTermLinkCombo().getSelectedIndex());
                this.populateOVPDIdCombo(this.getLocalLinksView().getLinksView().getFilterOVPNIdCombo().getSelectedIndex());
            } else {
                // Reached on a refresh while any combo is empty, so no prior choice is restored
                // even in combos that still had one.
                this.populateOrigNodeCombo(0);
                this.populateOrigLinkCombo(0);
                this.populateTermNodeCombo(0);
                this.populateTermLinkCombo(0);
                this.populateOVPDIdCombo(0);
            }

        } else {
            this.populateOrigNodeCombo(0);
            this.populateOrigLinkCombo(0);
            this.populateTermNodeCombo(0);
            this.populateTermLinkCombo(0);
            this.populateOVPDIdCombo(0);
        }

    }

    /**
     * Retrieve Values for Orig.Node combo
     * 
     * @param oNode
     */
    private void populateOrigNodeCombo(final int oNode) {
        // The prior selection is read before the items are removed, because removeAllItems drops
        // the selection together with the items.
        Object prevNode = this.localLinksView.getLinksView().getOrigNodeCombo().getSelectedItem();
        this.localLinksView.getLinksView().getOrigNodeCombo().removeAllItems();
        // ALL is added first in every rebuild, so index 0 always means no constraint on this
        // column, which is what setLinksTableFilter expects.
        this.localLinksView.getLinksView().getOrigNodeCombo().addItem("ALL");
        // A null list from the model leaves only ALL in the combo and skips the index handling
        // below.
        List<String> oNodes = this.linksModel.getOrigNodes(this.localLinksView);
        if (oNodes != null) {
            // Copying into a TreeSet removes duplicate names and sorts them in natural String
            // order before they are shown.
            Set<String> origNodes = new TreeSet<String>(oNodes);
            // When the OSRP node name is known, the combo offers only that name besides ALL,
            // whatever originating names the links carry; the links' own names are listed only
            // when the node name is null or empty.
            if (this.currentOsrpNodeName != null && !"".equalsIgnoreCase(this.currentOsrpNodeName)) {
                this.localLinksView.getLinksView().getOrigNodeCombo().addItem(this.currentOsrpNodeName);
            } else {
                for (String onode : origNodes) {
                    // Null and empty node names are skipped, so they never appear as filter
                    // choices.
                    if (onode != null && !"".equalsIgnoreCase(onode)) {
                        this.localLinksView.getLinksView().getOrigNodeCombo().addItem(onode);
                    }
                }
            }
            // ALL is selected first and the earlier value is then re-selected. Example: oNode 2
            // with previous item NodeB re-selects NodeB when it is still listed; oNode 0 stays on
            // ALL.
            this.localLinksView.getLinksView().getOrigNodeCombo().setSelectedIndex(0);
            if (oNode > 0 && prevNode != null) {
                this.localLinksView.getLinksView().getOrigNodeCombo().setSelectedItem(prevNode);
            }
        }
    }

    /**
     * Retrieve Values for Orig.Link combo
     * 
     * @param orLink
     */
    private void populateOrigLinkCombo(final int orLink) {
        Object prevLink = this.localLinksView.getLinksView().getOrigLinkCombo().getSelectedItem();
        this.localLinksView.getLinksView().getOrigLinkCombo().removeAllItems();
        this.localLinksView.getLinksView().getOrigLinkCombo().addItem("ALL");
        // The model returns link ids as strings, but this combo holds Integer items so they sort
        // numerically.
        List<String> oLink = this.linksModel.getOrigLink(this.localLinksView);
        if (oLink != null) {
            // The list is turned back into separate strings through its printed form: ["7", "3",
            // "7"] prints as "[7, 3, 7]", the brackets are cut off, and splitting on commas gives
            // "7", " 3", " 7", which are trimmed and parsed to 7, 3 and 7.
            String tempStr = oLink.toString();
            String oLinkString = tempStr.substring(1, tempStr.length() - 1);
            // An empty list prints as "[]", which leaves an empty string here, so only ALL is
            // added to the combo.
            if (!"".equalsIgnoreCase(oLinkString)) {
                String[] oLinkStr = oLinkString.split(",");
                List<Integer> oLinkIntList = new ArrayList<Integer>();
                for (String str : oLinkStr) {
                    // Blank tokens are skipped; any non-blank token that is not an integer makes
                    // Integer.parseInt throw NumberFormatException out of this method.
                    if (str == null || str.trim().length() != 0) {
                        oLinkIntList.add(Integer.parseInt(str.trim()));
                    }
                }
                // A TreeSet of Integer sorts numerically, so 10 follows 9 instead of 1, and
                // duplicate ids collapse to a single entry.
                Set<Integer> origLink = new TreeSet<Integer>(oLinkIntList);
                for (Integer olinkInt : origLink) {
                    // The items are Integer objects, so restoring the earlier choice below matches
                    // only when the previous item was an equal Integer.
                    this.localLinksView.getLinksView().getOrigLinkCombo().addItem(olinkInt);
                }
            }
            this.localLinksView.getLinksView().getOrigLinkCombo().setSelectedIndex(0);
            // The previous link is re-selected only when a non-ALL entry was chosen before the
            // rebuild.
            if (orLink > 0 && prevLink != null) {
                this.localLinksView.getLinksView().getOrigLinkCombo().setSelectedItem(prevLink);
            }
        }
    }

    /**
     * Retrieve Values for Term.Node combo
     * 
     * @param teNode
     */
    private void populateTermNodeCombo(final int teNode) {
        // Built like the Orig.Node combo, except that the OSRP node name plays no part: every
        // distinct non-empty terminating node name is listed, sorted.
        Object prevNode = this.localLinksView.getLinksView().getTermNodeCombo().getSelectedItem();
        this.localLinksView.getLinksView().getTermNodeCombo().removeAllItems();
        this.localLinksView.getLinksView().getTermNodeCombo().addItem("ALL");
        List<String> tNode = this.linksModel.getTermNodes(this.localLinksView);
        if (tNode != null) {
            // The TreeSet removes duplicate names and orders them alphabetically.
            Set<String> termNode = new TreeSet<String>(tNode);
            for (String tnode : termNode) {
                if (tnode != null && !"".equalsIgnoreCase(tnode)) {
                    this.localLinksView.getLinksView().getTermNodeCombo().addItem(tnode);
                }
            }
            this.localLinksView.getLinksView().getTermNodeCombo().setSelectedIndex(0);
            if (teNode > 0 && prevNode != null) {
                this.localLinksView.getLinksView().getTermNodeCombo().setSelectedItem(prevNode);
            }
        }
    }

    /**
     * Retrieve Values for Term.Link combo
     * 
     * @param teLink
     */
    private void populateTermLinkCombo(final int teLink) {
        Object prevLink = this.localLinksView.getLinksView().getTermLinkCombo().getSelectedItem();
        this.localLinksView.getLinksView().getTermLinkCombo().removeAllItems();
        this.localLinksView.getLinksView().getTermLinkCombo().addItem("ALL");
        // Terminating link ids go through the same print-strip-split-parse steps as the
        // originating ones, so they too appear as sorted, unique Integer items after ALL.
        List<String> tLink = this.linksModel.getTermLink(this.localLinksView);
        if (tLink != null) {
            String tempStr = tLink.toString();
            // An empty list leaves "" after stripping, and only ALL is offered.
            String tLinkString = tempStr.substring(1, tempStr.length() - 1);
            if (!"".equalsIgnoreCase(tLinkString)) {
                String[] tLinkStr = tLinkString.split(",");
                List<Integer> tLinkIntList = new ArrayList<Integer>();
                for (String str : tLinkStr) {
                    if (str == null || str.trim().length() != 0) {
                        tLinkIntList.add(Integer.parseInt(str.trim()));
                    }
                }
                // Numeric ordering and duplicate removal come from the TreeSet of Integer.
                Set<Integer> termLink = new TreeSet<Integer>(tLinkIntList);
                for (Integer tlink : termLink) {
                    this.localLinksView.getLinksView().getTermLinkCombo().addItem(tlink);
                }
            }
            this.localLinksView.getLinksView().getTermLinkCombo().setSelectedIndex(0);
            if (teLink > 0 && prevLink != null) {
                this.localLinksView.getLinksView().getTermLinkCombo().setSelectedItem(prevLink);
            }
        }
    }

    /**
     * Retrieve Values for OVPNId filter combo
     * 
     * @param ovpnID
     */
    private void populateOVPDIdCombo(final int ovpnID) {
        Object prevOvpn = this.localLinksView.getLinksView().getFilterOVPNIdCombo().getSelectedItem();
        this.localLinksView.getLinksView().getFilterOVPNIdCombo().removeAllItems();
        this.localLinksView.getLinksView().getFilterOVPNIdCombo().addItem("ALL");
        // Unlike the other combos there is no null check: a TreeSet built over a null list throws
        // NullPointerException, so the model must return a list, possibly empty.
        List<String> ovpnList = this.linksModel.getOVPNIdList(this.localLinksView);
        Set<String> ovpnSet = new TreeSet<String>(ovpnList);
        for (String ovpn : ovpnSet) {
            // Null and empty OVPN ids are left out, so only real ids follow ALL.
            if (ovpn != null && !ovpn.isEmpty()) {
                this.localLinksView.getLinksView().getFilterOVPNIdCombo().addItem(ovpn);
            }
        }
        // ALL is selected before the earlier value is tried, so a vanished OVPN id leaves the
        // combo on ALL.
        this.localLinksView.getLinksView().getFilterOVPNIdCombo().setSelectedIndex(0);
        if (ovpnID > 0 && prevOvpn != null) {
            this.localLinksView.getLinksView().getFilterOVPNIdCombo().setSelectedItem(prevOvpn);
        }
    }

    /**
     * Method to Launch Retrieve Button action
     */
    private void retrieveLinksAction() {
        // Activity Meter
        Context.showStatus(this.appController.getOsrpProvApp(), bundle
                .getStringSafely("Links.status.retrieve.Inprogress"));
        // Rows are reloaded from the links model first, so that the filter built next from the
        // combos is applied to the new rows. This reads data the model already holds and sends no
        // request.
        this.setLinksTableData();
        // setLinksTableFilter may return null when a combo has no selection, and that null is
        // passed to the table as its filter.
        this.localLinksView.getLinksView().getLinksTable().setFilter(this.setLinksTableFilter());
        Context.showStatus(this.appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.retrieve.done"));
    }

    /**
     * method for Table Filtering
     * 
     * @return
     */
    private TableFilterPredicate setLinksTableFilter() {
        // Each value stays null when its combo or the shelf selector has nothing selected.
        String selShelf = null;
        String origNode = null;
        String origLink = null;
        String termNode = null;
        String termLink = null;

        // The shelf number is turned into a string because the filter compares it with the text of
        // the Shelf column.
        if (this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
            selShelf =
                    String.valueOf(this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector()
                            .getSelectedShelf().getShelfNumber());
        }
        if (this.localLinksView.getLinksView().getOrigNodeCombo().getSelectedItem() != null) {
            origNode = this.localLinksView.getLinksView().getOrigNodeCombo().getSelectedItem().toString();
        }
        if (this.localLinksView.getLinksView().getOrigLinkCombo().getSelectedItem() != null) {
            origLink = this.localLinksView.getLinksView().getOrigLinkCombo().getSelectedItem().toString();
        }

        if (this.localLinksView.getLinksView().getTermNodeCombo().getSelectedItem() != null) {
            termNode = this.localLinksView.getLinksView().getTermNodeCombo().getSelectedItem().toString();
        }

        if (this.localLinksView.getLinksView().getTermLinkCombo().getSelectedItem() != null) {
            termLink = this.localLinksView.getLinksView().getTermLinkCombo().getSelectedItem().toString();
        }
        // OTN shelves hand all five combo values plus the shelf to OTNFilter and never reach the
        // branches below, so the OVPN id filter only applies on OTN shelves.
        if (ControlPlaneHelper.isOTNShelf(this.product.toString())) {
            String ovpnId = null;
            if (this.localLinksView.getLinksView().getFilterOVPNIdCombo().getSelectedItem() != null) {
                ovpnId = this.localLinksView.getLinksView().getFilterOVPNIdCombo().getSelectedItem().toString();
            }
            return OTNFilter.createFilterForOTN(selShelf, origNode, origLink, termNode, termLink, ovpnId);
        }

        // The result stays null when any of the four values is null; every combination of ALL and
        // non-ALL is handled by one of the branches below.
        TableFilterPredicate myFilter = null;

        // The branches cover all 16 combinations of ALL and non-ALL over the four combos. Each
        // non-ALL value adds an EQUALS test joined by AND with the Shelf test, and ALL drops its
        // column. Example: Orig.Node N1 with the rest ALL matches the branch further down giving
        // Shelf = s AND Orig.Node = N1.
        if (origNode != null && origLink != null && termNode != null && termLink != null) {
            if (!origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL")
                    && !termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL")) {
                // No combo is at ALL, so all five columns must match exactly.
                myFilter =
                        new TableFilterPredicate(
                                "Shelf",
                                TableFilterPredicate.Operator.EQUALS,
                                selShelf,
                                TableFilterPredicate.Conjunction.AND,
                                new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS, origNode,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                                TableFilterPredicate.Operator.EQUALS, origLink,
                                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                                "Term.Link", TableFilterPredicate.Operator.EQUALS,
                                                                termLink, TableFilterPredicate.Conjunction.NONE, null)))));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL")
                    && termNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL")) {

                // Every combo is at ALL, so only the Shelf column restricts the rows.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.NONE, null);
                return myFilter;
            } else if (termLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL")
                    && !origLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL")) {
                // Only Term.Link is at ALL, so it is the one column left out of the chain.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                                TableFilterPredicate.Operator.EQUALS, origLink,
                                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
                return myFilter;
            } else if (termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL")
                    && !origLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL")) {
                // Only Term.Node is at ALL. The chain starts with Term.Link, but since every link
                // is AND, the order of the tests does not change which rows pass.
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                                TableFilterPredicate.Operator.EQUALS, origNode,
                                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Orig.Link", TableFilterPredicate.Operator.EQUALS, origLink,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
                return myFilter;
            } else if (origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL")
                    && !termLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL")) {
                // Only Orig.Link is at ALL, so the chain tests Term.Link, Shelf, Orig.Node and
                // Term.Node.
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND,
                                new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                                TableFilterPredicate.Operator.EQUALS, origNode,
                                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Term.Node", TableFilterPredicate.Operator.EQUALS, termNode,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL")
                    && !termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL")) {
                // Only Orig.Node is at ALL, so the chain tests Term.Link, Shelf, Term.Node and
                // Orig.Link.
                myFilter =
                        new TableFilterPredicate("Term.Link", TableFilterPredicate.Operator.EQUALS, termLink,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                                TableFilterPredicate.Operator.EQUALS, termNode,
                                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                                                        "Orig.Link", TableFilterPredicate.Operator.EQUALS, origLink,
                                                        TableFilterPredicate.Conjunction.NONE, null))));
                return myFilter;
            } else if (termLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL")
                    && !origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL")) {
                // Both terminating columns are at ALL, so only the originating node and link are
                // tested with the shelf.
                myFilter =
                        new TableFilterPredicate("Orig.Node", TableFilterPredicate.Operator.EQUALS, origNode,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf",
                                        TableFilterPredicate.Operator.EQUALS, selShelf,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                                TableFilterPredicate.Operator.EQUALS, origLink,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL")
                    && !termLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL")) {

                // Both originating columns are at ALL, so the shelf is combined with the
                // terminating node and link only.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                                TableFilterPredicate.Operator.EQUALS, termLink,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origLink.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL")
                    && !origNode.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL")) {
                // Both link-id combos are at ALL, so the filter tests the shelf and the two node
                // names.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                                TableFilterPredicate.Operator.EQUALS, origNode,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL")
                    && !origNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL")) {
                // Orig.Link and Term.Node are at ALL, which leaves the originating node and the
                // terminating link id.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                                TableFilterPredicate.Operator.EQUALS, termLink,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL")
                    && !origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL")) {
                // Orig.Node and Term.Link are at ALL, which leaves the originating link id and the
                // terminating node.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                                TableFilterPredicate.Operator.EQUALS, termNode,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL")
                    && !origLink.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL")) {
                // Both node combos are at ALL, so the filter tests the shelf and the two link ids.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink,
                                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                                TableFilterPredicate.Operator.EQUALS, termLink,
                                                TableFilterPredicate.Conjunction.NONE, null)));
                return myFilter;
            } else if (origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL")
                    && termLink.equalsIgnoreCase("ALL")) {
                // With three combos at "ALL", the predicate tests the Shelf and the remaining
                // column. The same holds for the three branches after this one.
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Node",
                                        TableFilterPredicate.Operator.EQUALS, origNode,
                                        TableFilterPredicate.Conjunction.NONE, null));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL")
                    && termLink.equalsIgnoreCase("ALL")) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Orig.Link",
                                        TableFilterPredicate.Operator.EQUALS, origLink,
                                        TableFilterPredicate.Conjunction.NONE, null));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL")
                    && termLink.equalsIgnoreCase("ALL")) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Node",
                                        TableFilterPredicate.Operator.EQUALS, termNode,
                                        TableFilterPredicate.Conjunction.NONE, null));
                return myFilter;
            } else if (origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL")
                    && termNode.equalsIgnoreCase("ALL")) {
                myFilter =
                        new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                                TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Term.Link",
                                        TableFilterPredicate.Operator.EQUALS, termLink,
                                        TableFilterPredicate.Conjunction.NONE, null));
                return myFilter;
            }
        }
        return myFilter;
    }

    /**
     * Method to set Links Table Data
     */
    public synchronized void setLinksTableData() {
        // The table model is fetched from the view on every call and kept in the field, replacing
        // the bare model created in the constructor; the DELETE branch of modelChanged then
        // updates this same instance.
        this.linksTableModel = this.localLinksView.getLinksView().getLinksTableModel();
        this.getLinksModel().setLinksType(this.localLinksView);
        // The control-plane type info is worked out from the product name and the currently
        // selected shelf, so switching shelves can change which rows and columns are shown.
        final ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(this.product.toString(), this.getShelfNumber());
        // The OSRP node name passed here is null until it is known from the constructor or from
        // the "NODES" event.
        this.linksTableModel.populateLinksTable(this.getLinksModel().getData(), this.currentOsrpNodeName, cpInfo);
        // The details show the rows of the shelf's control plane that a local link has.
        LinksDetailsPanel.ComponentVisibility.setVisible(cpInfo, this.localLinksView);
        // Visibility is set in three places from the same type info: the details panel rows, the
        // view's own components and LocalLinksView's static visibility helper.
        this.localLinksView.initComponentVisibility(cpInfo);
        LocalLinksView.ComponentVisibility.setVisible(cpInfo);
    }

    /**
     * Synchronized Method to set Links Metrics Table Data
     * 
     * @param selectedLinkId
     */
    public synchronized void setLinksMetricsTableData(final String selectedLinkId) {
        // The metrics table model is read from the details panel each time, so the field always
        // points at the model the panel is showing.
        this.linksMetricsTableModel = this.localLinksView.getLinksDetailsPanel().getLinksMetricsTableModel();
        this.linksMetricsTableModel.populateLinksMetricsTable(this.getSelectedLinksMetrics(selectedLinkId));
    }

    /**
     * Method to filter custom metrics data
     * 
     * @param selectedLinkId
     * @return
     */
    private List<LinksMetricsData> getSelectedLinksMetrics(final String selectedLinkId) {
        // A metrics row belongs to a link when the last '-' field of its AID equals the link id,
        // ignoring case. Example: AID A-1-5 has last field 5 and matches link id 5.
        List<LinksMetricsData> linkMetricsData = new ArrayList<LinksMetricsData>();
        // The loop walks a copy of the model's metrics list, so the model can change its own list
        // during the loop without disturbing it; the copy holds the same LinksMetricsData objects.
        Iterator<LinksMetricsData> it = new ArrayList<LinksMetricsData>(this.linksMetricsModel.getLinksMetricsData()).iterator();
        while (it.hasNext()) {
            LinksMetricsData lmData = it.next();
            List<String> metricsLinkAidList = StringParser.split(lmData.getAid(), '-');
            String currentMetricsLinkId = metricsLinkAidList.get(metricsLinkAidList.size() - 1);
            if (currentMetricsLinkId.equalsIgnoreCase(selectedLinkId)) {
                linkMetricsData.add(lmData);
                // On OTN shelves each matching row is marked Normal priority and followed by an
                // RHP row built from it, so one link yields two rows. The Normal entry is written
                // into the model's own row map, because the list copy is shallow.
                if (ControlPlaneHelper.isOTNShelf(this.product.toString())) {
                    lmData.getLinkMetricsRow().put("Priority", "Normal");
                    linkMetricsData.add(this.updateRHPData(lmData));
                }
            }
        }
        return linkMetricsData;

    }

    /**
     * Method to update the RHP Values in OTN Shelf
     */
    private LinksMetricsData updateRHPData(final LinksMetricsData lmData) {
        // The RHP row starts from the map returned by ControlPlaneHelper.copyObject for the Normal
        // row, so the Priority written next goes into that returned map.
        HashMap<String, String> rhpMap = ControlPlaneHelper.copyObject(lmData.getLinkMetricsRow());

        rhpMap.put("Priority", "RHP");
        // The new row reuses the original AID, so it still matches the same link id.
        LinksMetricsData rhpData = new LinksMetricsData(lmData.getAid(), rhpMap, this.product);
        // The advertised bandwidth of the RHP row is replaced with the RHP bandwidth figure that
        // the new row computes for itself.
        rhpData.setAdvBandwidth(rhpData.getRHPBwInfo());
        return rhpData;
    }

    /**
     * Synchronized Method to set Links Lines Table Data
     * 
     * @param selectedLinkId
     */
    public synchronized void setLinksLinesTableData(final String selectedLinkId) {
        // As with the metrics table, the lines table model is read from the details panel on every
        // call.
        this.linksLinesTableModel = this.localLinksView.getLinksDetailsPanel().getLinksLinesTableModel();
        this.linksLinesTableModel.populateLinksLinesTable(this.getSelectedLinksLine(selectedLinkId));

    }

    /**
     * method to filter Lines using links
     * 
     * @param selectedLinkId
     * @return
     */
    private List<LineData> getSelectedLinksLine(final String selectedLinkId) {
        // Lines are read from the line model held by the links model, and a line belongs to the
        // link when the last field of its OSRP link equals the link id, ignoring case.
        List<LineData> lineData = new ArrayList<LineData>();
        Iterator<LineData> it = this.linksModel.getLineModel().getData().iterator();
        while (it.hasNext()) {
            LineData lneData = it.next();
            // The comparison starts from selectedLinkId, so a null id throws here instead of
            // matching nothing.
            if (selectedLinkId.equalsIgnoreCase(this.getLinesLinks(lneData))) {
                lineData.add(lneData);
            }
        }
        return lineData;
    }

    /**
     * method to get link from Lines model
     * 
     * @param lineData
     * @return
     */
    public String getLinesLinks(final LineData lineData) {
        // The last '-' field of the line's OSRP link is taken as its link id. Example: 1-2-7 gives
        // 7; an empty split result gives "", which matches no link id.
        List<String> linksList = StringParser.split(lineData.getOsrpLink(), '-');
        if (linksList != null && !linksList.isEmpty()) {
            return String.valueOf(linksList.get(linksList.size() - 1));
        }
        return "";
    }

    /**
     * Method to add Listeners to UI Components
     */
    private void addListeners() {
        // Every listener is attached only when the view exists; the shelf selector listener is
        // cached, so it is added once per call of this method.
        if (this.localLinksView != null) {
            this.localLinksView.getAddLinksButton().addActionListener(this.getAddLinksButtonListener());
            this.localLinksView.getEditLinksButton().addActionListener(this.getEditLinksButtonListener());
            this.localLinksView.getDeleteLinksButton().addActionListener(this.getDeleteLinksButtonListener());
            this.localLinksView.getRetrieveLinksButton().addActionListener(this.getRetrieveLinksButtonListener());
            this.localLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                    .addActionListener(this.getRefreshLinksButtonListener());
            // getLocalLinksTableListener builds a new listener on each call, and modelRefreshed
            // uses the stored field to remove the old one before adding a fresh one.
            this.localLinksView.getLinksView().getLinksTable().addTableRowListener(this.getLocalLinksTableListener());
            this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector()
                    .addListener(this.getShelfSelectionListener());
            // The Available Wavelengths button has its listener here, but whether it is enabled is
            // decided by the row listener below.
            this.localLinksView.getAvailableWavelengthsButton().addActionListener(
                    this.getAvailableWavelengthsButtonListener());

        }
    }

    /**
     * Table Row Listener
     * 
     * @return tableRowListener
     */
    private TableRowListener getLocalLinksTableListener() {
        // Unlike the button getters this does not reuse a cached listener: each call creates a new
        // one and overwrites the field, so only the most recent listener can later be removed
        // through the field.
        this.localLinksTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(final int rowCount) {
                // Do nothing.
            }

            // Button states come from the table's current selection, not from modelRowIndexes,
            // while the details panel at the end is filled from modelRowIndexes.
            @Override
            public void rowsSelected(final List<Integer> modelRowIndexes) {
                // The buttons depend on how many rows are selected and on the current shelf being
                // available. With exactly one row, Edit follows hasWritePermission(). Photonic
                // shelves also enable Available Wavelengths; other shelves set Delete the same way
                // as Edit.
                if (LocalLinksController.this.getLocalLinksView().getLinksView().getLinksTable()
                        .getSelectedModelRows().size() == 1
                        && LocalLinksController.this.currentShelf != null && LocalLinksController.this.currentShelf.isAvailable()) {
                    LocalLinksController.this.getLocalLinksView().getEditLinksButton()
                            .setEnabled(LocalLinksController.this.appController.getOsrpProvApp().hasWritePermission());
                    if (ControlPlaneHelper.isPhotonicsShelf(LocalLinksController.this.product.toString())) {
                        LocalLinksController.this.getLocalLinksView().getAvailableWavelengthsButton().setEnabled(true);
                    }
                    if (!ControlPlaneHelper.isPhotonicsShelf(LocalLinksController.this.product.toString())) {
                        LocalLinksController.this.getLocalLinksView().getDeleteLinksButton()
                                .setEnabled(LocalLinksController.this.appController.getOsrpProvApp().hasWritePermission());
                    }
                } else if (LocalLinksController.this.getLocalLinksView().getLinksView().getLinksTable()
                        .getSelectedModelRows().size() > 1
                        && LocalLinksController.this.currentShelf != null && LocalLinksController.this.currentShelf.isAvailable()) {
                    // With several rows, Edit and Available Wavelengths are turned off. Delete
                    // follows hasWritePermission(), except on photonic shelves, where it is left
                    // unchanged.
                    LocalLinksController.this.getLocalLinksView().getEditLinksButton().setEnabled(false);
                    LocalLinksController.this.getLocalLinksView().getAvailableWavelengthsButton().setEnabled(false);
                    if (!ControlPlaneHelper.isPhotonicsShelf(LocalLinksController.this.product.toString())) {
                        LocalLinksController.this.getLocalLinksView().getDeleteLinksButton()
                                .setEnabled(LocalLinksController.this.appController.getOsrpProvApp().hasWritePermission());
                    }
                } else {
                    LocalLinksController.this.getLocalLinksView().getEditLinksButton().setEnabled(false);
                    LocalLinksController.this.getLocalLinksView().getDeleteLinksButton().setEnabled(false);
                    LocalLinksController.this.getLocalLinksView().getAvailableWavelengthsButton().setEnabled(false);
                }

                // The details panel is refreshed for every selection change; any count other than
                // exactly one row clears it.
                LocalLinksController.this.updateLinksDetailsPanel(modelRowIndexes);
            }
        };

        return this.localLinksTableListener;
    }

    /**
     * Method to refresh data in Links Details Panel
     * 
     * @param rowIndex
     */
    public void updateLinksDetailsPanel(final List<Integer> rowIndex) {
        // Exactly one row fills every field from that row and reloads the metrics and lines
        // tables; zero rows or several rows clear every field and both tables.
        if (rowIndex.size() == 1) {
            // The index is a model row index into the table model's data list, not a view row
            // index, so sorting the table does not change which LinksData is read.
            int index = rowIndex.get(0);
            List<LinksData> lDataList = this.localLinksView.getLinksView().getLinksTableModel().getData();
            LinksData lData = lDataList.get(index);
            // A link with an empty originating node name shows the OSRP node name instead, when
            // that name is known; otherwise the link's own name is shown, even if empty.
            if (this.currentOsrpNodeName != null && "".equalsIgnoreCase(lData.getOrigNodeName())) {
                this.localLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText(this.currentOsrpNodeName);
            } else {
                this.localLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText(lData.getOrigNodeName());
            }
            this.localLinksView.getLinksDetailsPanel().getOrigEPLinkIdText().setText(lData.getOrigLinkId());
            this.localLinksView.getLinksDetailsPanel().getOrigEPLabelText().setText(lData.getLinkTPLabel());
            this.localLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setText(lData.getBundleId());
            this.localLinksView.getLinksDetailsPanel().getOrigEPAdminWeightText().setText(lData.getAdminWeight());
            // The stored advertised limit is shown through its BWLimit display name, the same form
            // the edit dialog uses for its combo.
            this.localLinksView.getLinksDetailsPanel().getOrigEPAdvLimitText()
                    .setText(BWLimit.getDispName(lData.getAdvLimit()));
            this.localLinksView.getLinksDetailsPanel().getOrigEPHelloStateText().setText(lData.getHelloState());
            this.localLinksView.getLinksDetailsPanel().getTermEPNodeText().setText(lData.getRemoteNodeName());
            this.localLinksView.getLinksDetailsPanel().getTermEPLinkIdText().setText(lData.getRemoteLinkId());
            this.localLinksView.getLinksDetailsPanel().getTermEPLabelText().setText(lData.getTermLinkLabel());
            this.localLinksView.getLinksDetailsPanel().getTermEPBundleIdText().setText(lData.getTermBundleId());
            this.localLinksView.getLinksDetailsPanel().getTermEPAdminWeightText().setText(lData.getTermAdminWeight());
            // Flags are held as text; only YES in any letter case ticks the box, and anything else
            // leaves it clear.
            if ("YES".equalsIgnoreCase(lData.getConstrainFloodEnabled().toString())) {
                this.localLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(true);
            } else {
                this.localLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(false);
            }
            // The OTN delay, ODU threshold and OVPN fields are filled for every shelf type; which
            // of them are visible was decided by setLinksTableData.
            this.localLinksView.getLinksDetailsPanel().getOrigEPOTNMaxDelayText().setText(lData.getMaxDelay());
            this.localLinksView.getLinksDetailsPanel().getOrigEPOTNManualdelayText().setText(lData.getManualDelay());
            this.localLinksView.getLinksDetailsPanel().getOdu0TextField().setText(lData.getODU0BWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOdu1TextField().setText(lData.getODU1BWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOdu2TextField().setText(lData.getODU2BWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOdu2ETextField().setText(lData.getODU2EBWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOdu3TextField().setText(lData.getODU3BWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOdu4TextField().setText(lData.getODU4BWThreshold());
            this.localLinksView.getLinksDetailsPanel().getOVPNIDTextField().setText(lData.getOVPNId());
            this.localLinksView.getLinksDetailsPanel().getRmtOVPNIDTextField().setText(lData.getRemoteOVPNId());
            this.localLinksView.getLinksDetailsPanel().getTermEPOTNMaxDelayText().setText(lData.getTermMaxDelay());
            if ("YES".equalsIgnoreCase(lData.getLatencyDiscovery().toString())) {
                this.localLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(true);
            } else {
                this.localLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
            }
            if ("YES".equalsIgnoreCase(lData.getIsMaster().toString())) {
                this.localLinksView.getLinksDetailsPanel().getIsMasterCheckBox().setSelected(true);
            } else {
                this.localLinksView.getLinksDetailsPanel().getIsMasterCheckBox().setSelected(false);
            }
            if ("YES".equalsIgnoreCase(lData.getOOBEnable().toString())) {
                this.localLinksView.getLinksDetailsPanel().getOobEnableCheckBox().setSelected(true);
            } else {
                this.localLinksView.getLinksDetailsPanel().getOobEnableCheckBox().setSelected(false);
            }
            this.localLinksView.getLinksDetailsPanel().getOobRemoteNodeIdText().setText(lData.getOOBRemoteNodeId());
            this.localLinksView.getLinksDetailsPanel().getOobRemoteIPAddressText().setText(lData.getOOBRemoteIP());
            // The tooltip carries the same remote IP text as the field.
            this.localLinksView.getLinksDetailsPanel().getOobRemoteIPAddressText().setToolTipText(lData.getOOBRemoteIP());
            this.localLinksView.getLinksDetailsPanel().getOobRemoteUDPPortText().setText(lData.getOOBRemoteUDPPort());
            // Both sub-tables are keyed by the originating link id, the value
            // getSelectedLinksMetrics and getSelectedLinksLine compare with the last AID field.
            this.setLinksMetricsTableData(lData.getOrigLinkId());
            this.setLinksLinesTableData(lData.getOrigLinkId());
        } else {
            // Clearing mirrors the fill above field by field, so no value from a previous
            // single-row selection stays visible.
            this.localLinksView.getLinksDetailsPanel().getOrigEPNodeNameText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPLinkIdText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPLabelText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPAdminWeightText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPAdvLimitText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPHelloStateText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPNodeText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPLinkIdText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPLabelText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPBundleIdText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPAdminWeightText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPConstFloodCheckBox().setSelected(false);
            this.localLinksView.getLinksDetailsPanel().getOrigEPOTNMaxDelayText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPOTNManualdelayText().setText("");
            this.localLinksView.getLinksDetailsPanel().getTermEPOTNMaxDelayText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
            this.localLinksView.getLinksDetailsPanel().getIsMasterCheckBox().setSelected(false);
            this.localLinksView.getLinksDetailsPanel().getOobEnableCheckBox().setSelected(false);
            this.localLinksView.getLinksDetailsPanel().getOobRemoteNodeIdText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOobRemoteIPAddressText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOobRemoteUDPPortText().setText("");
            this.localLinksView.getLinksDetailsPanel().getOVPNIDTextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getRmtOVPNIDTextField().setText("");

            this.localLinksView.getLinksDetailsPanel().getOdu0TextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getOdu1TextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getOdu2TextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getOdu2ETextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getOdu3TextField().setText("");
            this.localLinksView.getLinksDetailsPanel().getOdu4TextField().setText("");
            // Both sub-tables are emptied through their own clear methods instead of being
            // repopulated with empty lists.
            this.getLocalLinksView().getLinksDetailsPanel().getLinksMetricsTableModel().clearLinksMetricsTable();
            this.getLocalLinksView().getLinksDetailsPanel().getLinksLinesTableModel().clearLinksLinesTable();
            // Tooltips of the label and bundle id fields are removed here; the single-row branch
            // does not set them.
            this.localLinksView.getLinksDetailsPanel().getOrigEPLabelText().setToolTipText(null);
            this.localLinksView.getLinksDetailsPanel().getTermEPLabelText().setToolTipText(null);
            this.localLinksView.getLinksDetailsPanel().getOrigEPBundleIdText().setToolTipText(null);
            this.localLinksView.getLinksDetailsPanel().getTermEPBundleIdText().setToolTipText(null);
        }
    }

    /**
     * Add Links Button Listener
     * 
     * @return addLinksButtonListener
     */
    private ActionListener getAddLinksButtonListener() {
        // Built once and cached, so repeated calls return the same instance. Any exception from
        // opening the dialog is printed and kept from leaving actionPerformed.
        if (this.addLinksButtonListener == null) {
            this.addLinksButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        LocalLinksController.this.launchAddLinksDialog();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            };
        }
        return this.addLinksButtonListener;
    }

    /**
     * Add Lines To Link Button in Add Dialog Listener
     * 
     * @return addLinesToLinkButtonAddDialogListener
     */
    public ActionListener getAddLinesToLinkButtonAddDialogListener() {
        // Cached like the other listeners; it does not catch exceptions, so failures in the
        // add-lines controller propagate to the caller of actionPerformed.
        if (this.addLinesToLinkButtonAddDialogListener == null) {
            this.addLinesToLinkButtonAddDialogListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    LocalLinksController.this.launchAddLinesToLinkFromAddDialog();
                }
            };
        }
        return this.addLinesToLinkButtonAddDialogListener;
    }

    /**
     * Add Lines To Link Button in Edit Dialog Listener
     * 
     * @return addLinesToLinkButtonEditDialogListener
     */
    public ActionListener getAddLinesToLinkButtonEditDialogListener() {
        // Same caching as the add-dialog version, but it works on the edit dialog through
        // launchAddLinesToLinkFromEditDialog.
        if (this.addLinesToLinkButtonEditDialogListener == null) {
            this.addLinesToLinkButtonEditDialogListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    LocalLinksController.this.launchAddLinesToLinkFromEditDialog();
                }
            };
        }
        return this.addLinesToLinkButtonEditDialogListener;
    }

    /**
     * Edit Links Button Listener
     * 
     * @return editLinksButtonListener
     */
    private ActionListener getEditLinksButtonListener() {
        // Opening the edit dialog assumes exactly one selected row; exceptions are printed and
        // kept from leaving actionPerformed.
        if (this.editLinksButtonListener == null) {
            this.editLinksButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        LocalLinksController.this.launchEditLinksDialog();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return this.editLinksButtonListener;
    }

    /**
     * Delete Links Button Listener
     * 
     * @return deleteLinksButtonListener
     */
    private ActionListener getDeleteLinksButtonListener() {
        // Delete first asks for confirmation through showLinksDeleteWarning; exceptions there are
        // printed and kept from leaving actionPerformed.
        if (this.deleteLinksButtonListener == null) {
            this.deleteLinksButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {

                    try {
                        LocalLinksController.this.showLinksDeleteWarning();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            };
        }
        return this.deleteLinksButtonListener;
    }

    /**
     * KeyListener for Bundle Text Box
     * 
     * @return bundleIdTextFieldListener
     */
    public KeyListener getBundleIdTextBoxListener() {
        // Only keyReleased acts, so by the time validateBundleId runs the typed character is
        // already in the field's text. The single cached instance is added to the bundle id field
        // of each new add or edit dialog.
        if (this.bundleIdTextFieldListener == null) {
            this.bundleIdTextFieldListener = new KeyListener() {

                @Override
                public void keyPressed(final KeyEvent e) {

                }

                @Override
                public void keyReleased(final KeyEvent e) {
                    LocalLinksController.this.validateBundleId(e);
                }

                @Override
                public void keyTyped(final KeyEvent e) {

                }
            };
        }
        return this.bundleIdTextFieldListener;
    }

    /**
     * method to set valid bundle text
     * 
     * @param e
     */
    public void validateBundleId(final KeyEvent e) {

        // The field's text is rewritten as comma-separated numbers no larger than 65535. Trace:
        // 70000,5, gives tokens 70000 and 5 with two commas; 70000 is cut to 7000, giving 7000,5,
        // again with the trailing comma kept.
        try {
            JTextField textBox = (JTextField) e.getSource();
            String checkString = "0123456789,";
            // Keys other than digits and commas return at once, leaving the text as typed.
            if (!checkString.contains(Character.toString(e.getKeyChar()))) {
                return;
            }
            int caretPosition = textBox.getCaretPosition();
            String afterKeyPress = ((JTextField) e.getSource()).getText().toString();

            long value = -1;
            StringBuffer newString = new StringBuffer("");
            int commaCount = 0;
            String[] tokens;
            // String.split drops trailing empty tokens, so 5,, gives only 5 and the end-comma
            // check below restores a single trailing comma.
            tokens = afterKeyPress.split(",");
            // Commas are counted from the tokens instead of the text: a text ending in a comma
            // gets one comma per token, otherwise one fewer.
            if (!afterKeyPress.endsWith(",")) {
                commaCount = tokens.length - 1;
            } else {
                commaCount = tokens.length;
            }
            // At most 19 commas are written. Once they run out, further tokens are appended with
            // no separator and run on from the twentieth value.
            commaCount = (commaCount > 19) ? 19 : commaCount;
            for (String token : tokens) {

                try {
                    // A lone 0 among several tokens is dropped together with one comma. Example:
                    // 0,3 becomes 3.
                    if ((tokens.length > 1) && token.startsWith("0") && (token.length() == 1)) {
                        token = "";
                        commaCount--;
                    }
                    // value starts at -1 and keeps the previous token's number when a token does
                    // not parse, but empty tokens still append nothing below.
                    value = Long.parseLong(token);
                } catch (NumberFormatException nfe) {
                    // not a number, so the previous value is kept
                }

                // Large values lose trailing digits until they fit: 123456 becomes 12345, which is
                // within 65535.
                while (value > 65535) {
                    value = value / 10;
                }
                if (commaCount <= 19) {
                    // Empty tokens append nothing, so 1,,2 keeps both commas and stays 1,,2.
                    newString.append((("".equalsIgnoreCase(token)) && (tokens.length >= 1)) ? "" : Long.toString(value));
                }

                if (commaCount > 0) {
                    newString.append(",");
                    commaCount--;
                }
            }
            textBox.removeAll();
            textBox.setText(newString.toString());
            // The caret returns to where it was, or to the end when the rewritten text became
            // shorter than that position.
            if (caretPosition <= newString.length()) {
                textBox.setCaretPosition(caretPosition);
            } else {
                textBox.setCaretPosition(newString.length());
            }
        } catch (Exception exp) {
            // do nothing
        }
    }

    /**
     * Method to show Links Delete Warning Dialog
     */
    protected void showLinksDeleteWarning() {
        // The in-progress status is shown before the question is asked, and the delete runs only
        // when the user answers Yes.
        Context.showStatus(this.appController.getOsrpProvApp(), bundle
                .getStringSafely("Links.status.delete.Inprogress"));
        String title = bundle.getStringSafely("Links.delete.warning.title");

        String message = bundle.getStringSafely("Links.delete.warning.message");

        boolean choice = this.popupConfirmation(title, message);

        if (choice) {
            this.deleteLinks();
        }
    }

    /**
     * Confirmation Dialog popup
     * 
     * @param title
     * @param text
     * @return
     */
    protected boolean popupConfirmation(final String title, final String text) {
        boolean retVal = false;

        // No is the default option. The answer is read from getSelectedOption after show returns.
        this.confirmationDlg =
                new WarningDialog(Context.getFrame(this.appController), title, text, Options.YES_NO, Options.no,
                        OptionDialog.WARNING);
        this.confirmationDlg.show();
        // A null selection gives false, the same as No.
        if (this.confirmationDlg.getSelectedOption() != null) {
            retVal = (this.confirmationDlg.getSelectedOption() == Options.yes);

        }
        // The field is cleared after each question, so a dialog is never reused.
        this.confirmationDlg = null;

        return retVal;
    }

    /**
     * method to delete User Interface Link Table list entries
     */
    private void deleteLinks() {
        // Each selected row is first recorded as the model's changed data and then deleted by its
        // AID, one command per row in selection order; the table is updated later by the DELETE
        // branch of modelChanged.
        List<Integer> selectedRowsIndex = this.localLinksView.getLinksView().getLinksTable().getSelectedModelRows();
        if (selectedRowsIndex.size() == 0) {
            return;
        } else if (selectedRowsIndex.size() == 1) {
            // With one row getLinksSelection reads the same single selection, and the multi-row
            // path below maps each index through the table model's data.
            LinksData rowItem = this.getLinksSelection();
            this.getLinksModel().setChangedData(rowItem);
            this.validateLinksDelete(rowItem.getAid());
        } else {
            // The returned list follows the order of selectedRowsIndex, so row i of that list
            // lines up with index i of the loop.
            List<LinksData> rowItem = this.getLinksSelection(selectedRowsIndex);
            for (int i = 0; i < selectedRowsIndex.size(); i++) {
                this.getLinksModel().setChangedData(rowItem.get(i));
                this.validateLinksDelete(rowItem.get(i).getAid());
            }
        }
    }

    /**
     * Re Retrieve Link Button Listener
     * 
     * @return retrieveLinksButtonListener
     */
    private ActionListener getRetrieveLinksButtonListener() {
        // Retrieve re-reads the rows the links model already holds and reapplies the filter; it
        // sends no request. The refresh button listener below is the one that asks for new data.
        if (this.retrieveLinksButtonListener == null) {
            this.retrieveLinksButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        LocalLinksController.this.retrieveLinksAction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            };
        }
        return this.retrieveLinksButtonListener;
    }

    /**
     * Refresh Links Button Listener
     * 
     * @return refreshButtonListener
     */
    private ActionListener getRefreshLinksButtonListener() {
        if (this.refreshButtonListener == null) {
            this.refreshButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        // The refresh path sends new links, metrics and line requests through
                        // handleLocalLinksRefreshButton.
                        LocalLinksController.this.getLaunchRetrieveLinksAction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return this.refreshButtonListener;
    }

    /**
     * method for Retrieve Links Button Action
     */
    private void getLaunchRetrieveLinksAction() {
        // Activity Meter
        Context.showStatus(this.appController.getOsrpProvApp(), bundle
                .getStringSafely("Links.status.retrieve.Inprogress"));
        // Manual refresh forces a links request whether or not the model is already populated.
        this.handleLocalLinksRefreshButton();
        // The refresh panel is switched back on after the requests are sent.
        this.localLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    /**
     * This method handles the refresh button behavior
     */
    private void handleLocalLinksRefreshButton() {
        this.refreshLocalLinks(true);
    }

    /**
     * Refresh Method
     * 
     * @param manualRefresh
     */
    private void refreshLocalLinks(final boolean manualRefresh) {
        // A links request goes out when the model is not yet populated or on a manual refresh; the
        // metrics and line requests below are always sent.
        if (!this.linksModel.isPopulated() || manualRefresh) {
            this.linksModel.handleRtrvLinksRequest();
            Context.showStatus(this.appController.getOsrpProvApp(), bundle
                    .getStringSafely("Links.status.retrieve.done"));
        }
        this.getLinksMetricsModel().handleRtrvLinksMetricsRequest(this.getSelectedShelfFilterValue());
        // vikShelfModel was set by the first getLinksModel call in the constructor, so the line
        // model reached here is the shelf model's own.
        this.vikShelfModel.getLineModel().handleRefreshRequest();
        Context.showStatus(this.appController.getOsrpProvApp(), bundle
                .getStringSafely("Links.status.retrieve.done"));
    }

    /**
     * Id Combo Box ItemListener
     * 
     * @return idComboListener
     */
    private ItemListener getIdComboItemListener() {
        // The cached listener reads the linksAddDialog field when it fires, so it acts on
        // whichever add dialog is current even though it was registered on an earlier one.
        if (this.idComboListener == null) {
            this.idComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent event) {
                    // Add Lines, OK and Apply are enabled together only while an id is selected in
                    // the id combo.
                    if (LocalLinksController.this.linksAddDialog.getIdCombo().getComponent().getSelectedItem() != null) {
                        LocalLinksController.this.linksAddDialog.getAddLinesToLinkButton().setEnabled(true);
                        LocalLinksController.this.linksAddDialog.getOkButton().setEnabled(true);
                        LocalLinksController.this.linksAddDialog.getApplyButton().setEnabled(true);
                    } else {
                        LocalLinksController.this.linksAddDialog.getAddLinesToLinkButton().setEnabled(false);
                        LocalLinksController.this.linksAddDialog.getOkButton().setEnabled(false);
                        LocalLinksController.this.linksAddDialog.getApplyButton().setEnabled(false);
                    }
                }
            };
        }
        return this.idComboListener;
    }

    /**
     * method to launch Add Links Dialog for entering Link Table entry
     */
    public void launchAddLinksDialog() {
        // Stale add-line data in the shared add-lines controller is cleared before a new dialog is
        // built.
        this.addLinesToLinkController.oldAddLineData = null;
        this.createAddLinksDialog();
        this.linksAddDialog.setVisible(true);
    }

    /**
     * create Add Link Dialog and listeners for buttons on Dialog
     */
    private void createAddLinksDialog() {
        // A new dialog is created on each launch, while the cached listeners are reused and added
        // to that new dialog.
        this.linksAddDialog =
                new LocalLinksDialog((JFrame) SwingUtilities.getRoot(this.localLinksView), true, this, "Add OSRP Link");
        WidgetUtilities.center(Context.getFrame(this.appController), this.linksAddDialog);
        // The selector must have a selected shelf here; disableView switches Add off when the
        // selector is empty or the shelf is unavailable.
        int selectedShelfNumber =
                this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem()
                        .getShelfNumber();
        this.linksAddDialog.getShelfText().setText(Integer.toString(selectedShelfNumber));
        this.linksAddDialog.getIdCombo().getComponent().setEditable(false);
        // Only the ids the links model reports as valid for this view are offered.
        this.linksAddDialog.getIdComboModel().setData(this.linksModel.getValidIdData(this.localLinksView));

        // The first id is placed in the editor and selected. With no valid ids,
        // setSelectedIndex(0) throws IllegalArgumentException, because JComboBox rejects an index
        // at or past its size.
        Object firstItem = this.linksAddDialog.getIdCombo().getComponent().getItemAt(0);
        this.linksAddDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);
        this.linksAddDialog.getIdCombo().getComponent().setSelectedIndex(0);
        // The item listener is attached after the initial selection, so the initial selection does
        // not fire it.
        this.linksAddDialog.getIdCombo().getComponent().addItemListener(this.getIdComboItemListener());
        this.linksAddDialog.getEnableOOBCheckBox().addActionListener(this.getAddEnableOOBCheckBoxListener());
        this.linksAddDialog.getAddLinesToLinkButton().addActionListener(this.getAddLinesToLinkButtonAddDialogListener());
        this.linksAddDialog.getOkButton().addActionListener(this.getAddLinksDialogOkButtonListener());
        this.linksAddDialog.getApplyButton().addActionListener(this.getAddLinksDialogApplyButtonListener());
        this.linksAddDialog.getCancelButton().addActionListener(this.getAddLinksDialogCancelButtonListener());
        this.linksAddDialog.getHelpButton().addActionListener(this.getAddLinksDialogHelpButtonListener());
        this.linksAddDialog.getBundleIdText().addKeyListener(this.getBundleIdTextBoxListener());
        // The help id is set on the whole dialog and its children, the same key the Help button
        // uses.
        HelpSystem.setHelpIDForAll(this.linksAddDialog, bundle.getStringSafely("addLinksDialog"));
    }

    /**
     * Calling Launch Add Links Dialog method of AddLinesToLinksController
     */
    public void launchAddLinesToLinkFromAddDialog() {
        // The current table selection, possibly null in add mode, is passed together with the mode
        // tag ADD.
        this.addLinesToLinkController.addLinesToLinkButtonAddClicked(this.getLinksSelection(), this.linksAddDialog,
                "ADD");
    }

    /**
     * Calling Launch Add Links Dialog method of AddLinesToLinksController
     */
    public void launchAddLinesToLinkFromEditDialog() {
        // The edit path passes the selected link and the edit dialog with the mode tag EDIT.
        this.addLinesToLinkController.addLinesToLinkButtonEditClicked(this.getLinksSelection(), this.linksEditDialog,
                "EDIT");
    }

    /**
     * method to launch Edit Links Dialog for editing Link Table entry
     */
    public void launchEditLinksDialog() {
        // Stale edit-line data in the add-lines controller is cleared before the edit dialog is
        // rebuilt.
        this.addLinesToLinkController.oldEditLineData = null;
        this.createEditLinksDialog();
        this.linksEditDialog.setVisible(true);
    }

    /**
     * create Edit Link Dialog and listeners for buttons on Dialog
     */
    private void createEditLinksDialog() {
        // The edit dialog is rebuilt on every launch from the single selected row.
        this.linksEditDialog =
                new LocalLinksDialog((JFrame) SwingUtilities.getRoot(this.localLinksView), true, this,
                        "Edit OSRP Link");
        WidgetUtilities.center(Context.getFrame(this.appController), this.linksEditDialog);
        this.linksEditDialog.getEnableOOBCheckBox().addActionListener(this.getEditEnableOOBCheckBoxListener());
        this.linksEditDialog.getAddLinesToLinkButton().addActionListener(
                this.getAddLinesToLinkButtonEditDialogListener());
        int selectedShelfNumber =
                this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem()
                        .getShelfNumber();
        this.linksEditDialog.getShelfText().setText(Integer.toString(selectedShelfNumber));
        // getLinksSelection returns null unless exactly one row is selected, and the Edit button
        // is enabled only in that case.
        LinksData linkData = this.getLinksSelection();
        // The third '-' field of the AID is shown as the link id. Example: A-1-5 gives 5; an AID
        // with fewer than three fields fails on get(2).
        List<String> linkId = StringParser.split(linkData.getAid(), '-');

        this.linksEditDialog.getEditLinkIdText().setText(linkId.get(2));
        this.linksEditDialog.getLabelText().setText(linkData.getLinkTPLabel());
        this.linksEditDialog.getBundleIdText().setText(linkData.getBundleId());
        this.linksEditDialog.getAdminWeightText().setText(linkData.getAdminWeight());
        // The combo is selected through the BWLimit display name, the same text the details panel
        // shows.
        this.linksEditDialog.getAdvLimitCombo().setSelectedItem(BWLimit.getDispName(linkData.getAdvLimit()));

        // Latency, delay, ODU threshold and OVPN fields are loaded only on OTN shelves.
        if (ControlPlaneHelper.isOTNShelf(this.product.toString())) {
            // For OTU2 links the entries at index 4 and then 3 are removed. Removing the higher
            // index first keeps index 3 pointing at the same entry.
            if (this.isOTU2Link(linkData)) {
                this.linksEditDialog.getAdvLimitCombo().removeItemAt(4);
                this.linksEditDialog.getAdvLimitCombo().removeItemAt(3);
            }
            // Latency discovery on disables the manual delay field; off enables it.
            if ("YES".equalsIgnoreCase(linkData.getLatencyDiscovery())) {
                this.linksEditDialog.getEnableLatDiscCheckBox().setSelected(true);
                this.linksEditDialog.getManualDelayText().setEnabled(false);
            } else {
                this.linksEditDialog.getEnableLatDiscCheckBox().setSelected(false);
                this.linksEditDialog.getManualDelayText().setEnabled(true);
            }

            this.linksEditDialog.getManualDelayText().setText(linkData.getManualDelay());
            // On a link that is not master, both the latency checkbox and the manual delay text
            // are locked, whatever the branch above set.
            if (!linkData.getIsMaster().equalsIgnoreCase("YES")) {
                this.linksEditDialog.getEnableLatDiscCheckBox().setEnabled(false);
                this.linksEditDialog.getManualDelayText().setEditable(false);
            }
            this.linksEditDialog.getOdu0TextField().setText(linkData.getODU0BWThreshold());
            this.linksEditDialog.getOdu1TextField().setText(linkData.getODU1BWThreshold());
            this.linksEditDialog.getOdu2TextField().setText(linkData.getODU2BWThreshold());
            this.linksEditDialog.getOdu2ETextField().setText(linkData.getODU2EBWThreshold());
            this.linksEditDialog.getOdu3TextField().setText(linkData.getODU3BWThreshold());
            this.linksEditDialog.getOdu4TextField().setText(linkData.getODU4BWThreshold());
            this.linksEditDialog.getOVPNIDTextField().setText(linkData.getOVPNId());
        }
        // Constrained flooding is ticked only for YES in any letter case.
        if ("YES".equalsIgnoreCase(linkData.getConstrainFloodEnabled())) {
            this.linksEditDialog.getConstFloodingCheckBox().setSelected(true);

        } else {
            this.linksEditDialog.getConstFloodingCheckBox().setSelected(false);
        }

        // The OOB checkbox follows the stored flag, and the remote OOB fields are filled below
        // whatever that flag is.
        if ("YES".equalsIgnoreCase(linkData.getOOBEnable())) {
            this.linksEditDialog.getEnableOOBCheckBox().setSelected(true);
            if (!this.linksEditDialog.getRemoteNodeIdText().isEnabled()
                    && !this.linksEditDialog.getRemoteIPAddressText().isEnabled()
                    && !this.linksEditDialog.getRemoteUDPPortText().isEnabled()
                    && !this.linksEditDialog.getAdvLimitCombo().isEnabled()) {
            }
        } else {
            this.linksEditDialog.getEnableOOBCheckBox().setSelected(false);
        }
        this.linksEditDialog.getRemoteNodeIdText().setText(linkData.getOOBRemoteNodeId());
        this.linksEditDialog.getRemoteIPAddressText().setText(linkData.getOOBRemoteIP());
        this.linksEditDialog.getRemoteUDPPortText().setText(linkData.getOOBRemoteUDPPort());

        // The snapshot is taken after every field is loaded and before any listener can change
        // them. validateOldVsNewData and hasBundleIDChanged compare against it.
        this.oldEditLinkData = this.linksEditDialog.getAddEditLinksData();

        this.linksEditDialog.getOkButton().addActionListener(this.getEditLinksDialogOkButtonListener());
        this.linksEditDialog.getApplyButton().addActionListener(this.getEditLinksDialogApplyButtonListener());
        this.linksEditDialog.getCancelButton().addActionListener(this.getEditLinksDialogCancelButtonListener());
        this.linksEditDialog.getHelpButton().addActionListener(this.getEditLinksDialogHelpButtonListener());
        this.linksEditDialog.getBundleIdText().addKeyListener(this.getBundleIdTextBoxListener());

        HelpSystem.setHelpIDForAll(this.linksEditDialog, bundle.getStringSafely("editLinksDialog"));
    }

    /**
     * OK Button listener for Add Links Dialog
     * 
     * @return
     */
    private ActionListener getAddLinksDialogOkButtonListener() {
        // OK sends the add and then hides the dialog; if sending throws, the later steps are
        // skipped and the stack trace printed.
        if (this.addLinksOkButtonListener == null) {
            this.addLinksOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // The busy state is set before the command and cleared after; the ADD
                        // branch of modelChanged and modelError also clear it.
                        LocalLinksController.this.linksAddDialog.setBusy(true);
                        Context.showStatus(LocalLinksController.this.appController.getOsrpProvApp(), OsrpResourceAdapter.bundle
                                .getStringSafely("Links.status.add.Inprogress"));
                        LocalLinksController.this.validateAddLinksDialog();
                        LocalLinksController.this.linksAddDialog.setVisible(false);
                        Context.showStatus(LocalLinksController.this.appController.getOsrpProvApp(), OsrpResourceAdapter.bundle
                                .getStringSafely("Links.status.add.done"));
                        LocalLinksController.this.linksAddDialog.setBusy(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.addLinksOkButtonListener;
    }

    /**
     * Apply Button listener for Add Links Dialog
     * 
     * @return
     */
    private ActionListener getAddLinksDialogApplyButtonListener() {
        if (this.addLinksApplyButtonListener == null) {
            this.addLinksApplyButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        LocalLinksController.this.linksAddDialog.setBusy(true);
                        // Activity Meter
                        Context.showStatus(LocalLinksController.this.appController.getOsrpProvApp(), OsrpResourceAdapter.bundle
                                .getStringSafely("Links.status.add.Inprogress"));
                        // Apply sends the add but keeps the dialog open; the ADD branch of
                        // modelChanged then refreshes the id list and disables OK and Apply until
                        // another id is picked.
                        LocalLinksController.this.validateAddLinksDialog();
                        Context.showStatus(LocalLinksController.this.appController.getOsrpProvApp(), OsrpResourceAdapter.bundle
                                .getStringSafely("Links.status.add.done"));
                        LocalLinksController.this.linksAddDialog.setBusy(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }
        return this.addLinksApplyButtonListener;
    }

    /**
     * Cancel Button listener for Add Links Dialog
     * 
     * @return
     */
    private ActionListener getAddLinksDialogCancelButtonListener() {
        if (this.addLinksCancelButtonListener == null) {
            this.addLinksCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Cancel disposes of the dialog, but the linksAddDialog field still refers
                        // to it.
                        LocalLinksController.this.linksAddDialog.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }
        return this.addLinksCancelButtonListener;
    }

    /**
     * Help Button listener for Add Links Dialog
     * 
     * @return
     */
    private ActionListener getAddLinksDialogHelpButtonListener() {
        if (this.addLinksHelpButtonListener == null) {
            this.addLinksHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Help is shown for the same key used by setHelpIDForAll when the dialog
                        // was built.
                        HelpSystem.showHelpFor(
                                OsrpResourceAdapter.bundle.getStringSafely("addLinksDialog"), LocalLinksController.this.linksAddDialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.addLinksHelpButtonListener;
    }

    /**
     * method to validate add links dialog window and send these values for
     * processing and adding values to Links table
     */
    public void validateAddLinksDialog() {
        // The add command takes the dialog's collected data and the selected shelf number; the
        // result comes back through modelChanged as ADD or through modelError.
        this.getLinksModel().addLinksCommand(this.linksAddDialog.getAddEditLinksData(), this.getShelfNumber());
    }

    /**
     * OK Button listener for Edit Links Dialog
     * 
     * @return
     */
    private ActionListener getEditLinksDialogOkButtonListener() {
        // When the bundle id differs from the snapshot, the user must confirm before OK goes
        // ahead; otherwise OK runs directly.
        if (this.editLinksOkButtonListener == null) {
            this.editLinksOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    String title = OsrpResourceAdapter.bundle.getStringSafely("Links.dialog.warning");

                    String message = OsrpResourceAdapter.bundle.getStringSafely("Links.dialog.warning.msg.edit");
                    // hasBundleIDChanged compares in the form the snapshot holds, so only a real
                    // change of bundle ids triggers the warning.
                    if (LocalLinksController.this.hasBundleIDChanged()) {
                        if (LocalLinksController.this.popupConfirmation(title, message)) {
                            LocalLinksController.this.editLinksOKAction();
                        }
                    } else {
                        LocalLinksController.this.editLinksOKAction();
                    }
                }
            };
        }
        return this.editLinksOkButtonListener;
    }

    /**
     * method for launching OK button actions
     */
    public void editLinksOKAction() {
        try {
            // Busy is set before validateEditLinksDialog, which sends a command only when some
            // field changed; the dialog is hidden either way.
            this.linksEditDialog.setBusy(true);
            // Activity Meter
            Context.showStatus(this.appController.getOsrpProvApp(), bundle
                    .getStringSafely("Links.status.edit.Inprogress"));

            this.validateEditLinksDialog();
            this.linksEditDialog.setVisible(false);
            Context.showStatus(this.appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.edit.done"));
            this.linksEditDialog.setBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply Button listener for Edit Links Dialog
     * 
     * @return
     */
    private ActionListener getEditLinksDialogApplyButtonListener() {
        // Apply uses the same bundle id confirmation as OK.
        if (this.editLinksApplyButtonListener == null) {
            this.editLinksApplyButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {

                    String title = OsrpResourceAdapter.bundle.getStringSafely("Links.dialog.warning");

                    String message = OsrpResourceAdapter.bundle.getStringSafely("Links.dialog.warning.msg.edit");
                    if (LocalLinksController.this.hasBundleIDChanged()) {
                        if (LocalLinksController.this.popupConfirmation(title, message)) {
                            LocalLinksController.this.editLinksApplyAction();
                        }
                    } else {
                        LocalLinksController.this.editLinksApplyAction();
                    }
                }
            };
        }
        return this.editLinksApplyButtonListener;
    }

    /**
     * method for launching Apply button actions
     */
    public void editLinksApplyAction() {
        try {
            this.linksEditDialog.setBusy(true);
            // Activity Meter
            Context.showStatus(this.appController.getOsrpProvApp(), bundle
                    .getStringSafely("Links.status.edit.Inprogress"));
            this.validateEditLinksDialog();
            // After Apply the snapshot is taken again, so the next Apply or OK compares against
            // what was just sent.
            this.oldEditLinkData = this.linksEditDialog.getAddEditLinksData();
            Context.showStatus(this.appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.edit.done"));
            this.linksEditDialog.setBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel Button listener for Edit Links Dialog
     * 
     * @return
     */
    private ActionListener getEditLinksDialogCancelButtonListener() {
        if (this.editLinksCancelButtonListener == null) {
            this.editLinksCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Cancel disposes of the dialog, and the linksEditDialog field keeps the
                        // reference.
                        LocalLinksController.this.linksEditDialog.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }
        return this.editLinksCancelButtonListener;
    }

    /**
     * Help Button listener for Edit Links Dialog
     * 
     * @return
     */
    private ActionListener getEditLinksDialogHelpButtonListener() {
        if (this.editLinksHelpButtonListener == null) {
            this.editLinksHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        HelpSystem.showHelpFor(
                                OsrpResourceAdapter.bundle.getStringSafely("editLinksDialog"), LocalLinksController.this.linksEditDialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.editLinksHelpButtonListener;
    }

    /**
     * method for validating edit links dialog window and sending these values
     * for processing and updating values to Links table
     */
    public void validateEditLinksDialog() {
        // getSelectedRows falls back to row 0 when zero or several rows are selected, so this
        // reads row 0 of the table data in that case.
        LinksData tempLinkData =
                this.localLinksView.getLinksView().getLinksTableModel().getData().get(this.getSelectedRows());
        // The edit command goes out only when validateOldVsNewData finds a difference; otherwise
        // nothing is sent.
        if (this.validateOldVsNewData()) {
            // The OTN test runs on the session's text, which is the product returned by
            // getSession.
            this.getLinksModel().editLinksCommand(this.linksEditDialog.getAddEditLinksData(), this.getShelfNumber(),
                    ControlPlaneHelper.isOTNShelf(this.getSession().toString()), tempLinkData);
        }

    }

    /**
     * method for validating the old Links Data and new Links Data collected
     * from AddEditLinksData
     * 
     * @return
     */
    private boolean validateOldVsNewData() {
        // The change test compares 19 fields of the snapshot with the dialog's current data, and a
        // single difference makes it true. Each getter on the snapshot must return non-null,
        // because equals is called on it.
        AddEditLinksData newEditLinkData = this.linksEditDialog.getAddEditLinksData();
        boolean dataChanged = false;
        if (!this.oldEditLinkData.getLabel().equals(newEditLinkData.getLabel())
                || !this.oldEditLinkData.getBundleId().equals(newEditLinkData.getBundleId())
                || !this.oldEditLinkData.getAdminWeight().equals(newEditLinkData.getAdminWeight())
                || !this.oldEditLinkData.getOsrpLines().equals(newEditLinkData.getOsrpLines())
                || !this.oldEditLinkData.getLatencyDiscEnabled().equals(newEditLinkData.getLatencyDiscEnabled())
                || !this.oldEditLinkData.getManualDelay().equals(newEditLinkData.getManualDelay())
                || !this.oldEditLinkData.getEnableConstFlood().equals(newEditLinkData.getEnableConstFlood())
                || !this.oldEditLinkData.getAdvBWLimit().equals(newEditLinkData.getAdvBWLimit())
                || !this.oldEditLinkData.getODU0BWThreshold().equals(newEditLinkData.getODU0BWThreshold())
                || !this.oldEditLinkData.getODU1BWThreshold().equals(newEditLinkData.getODU1BWThreshold())
                || !this.oldEditLinkData.getODU2BWThreshold().equals(newEditLinkData.getODU2BWThreshold())
                || !this.oldEditLinkData.getODU2EBWThreshold().equals(newEditLinkData.getODU2EBWThreshold())
                || !this.oldEditLinkData.getODU3BWThreshold().equals(newEditLinkData.getODU3BWThreshold())
                || !this.oldEditLinkData.getODU4BWThreshold().equals(newEditLinkData.getODU4BWThreshold())
                || !this.oldEditLinkData.getOVPNId().equals(newEditLinkData.getOVPNId())
                || !this.oldEditLinkData.getEnableOOB().equals(newEditLinkData.getEnableOOB())
                || !this.oldEditLinkData.getOOBRemoteIp().equals(newEditLinkData.getOOBRemoteIp())
                || !this.oldEditLinkData.getOOBRemoteNodeId().equals(newEditLinkData.getOOBRemoteNodeId())
                || !this.oldEditLinkData.getOOBRemoteUDPPort().equals(newEditLinkData.getOOBRemoteUDPPort())) {
            dataChanged = true;
        }
        return dataChanged;
    }

    /**
     * method for validating Links Delete request and sending this values for
     * processing and deleting values to Links table
     */
    private void validateLinksDelete(final String aid) {
        // Each delete goes out as its own command, and the done status is shown right after
        // sending, before the DELETE event arrives.
        this.getLinksModel().deleteLinksCommand(aid);
        Context.showStatus(this.appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.delete.done"));
    }

    /**
     * Listener For the OOB field in Edit Dialog
     * 
     * @return
     */
    public ActionListener getEditEnableOOBCheckBoxListener() {
        if (this.enableEditOOBCheckboxListener == null) {
            this.enableEditOOBCheckboxListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Unchecking OOB disables and empties the remote node id, IP and UDP port
                        // and disables the advertised-limit combo; checking enables them again but
                        // does not restore cleared values.
                        if (LocalLinksController.this.linksEditDialog != null) {
                            if (!LocalLinksController.this.linksEditDialog.getEnableOOBCheckBox().isSelected()) {
                                LocalLinksController.this.linksEditDialog.getAdvLimitCombo().setEnabled(false);
                                // The advertised limit is set to the empty item when OOB is turned
                                // off.
                                LocalLinksController.this.linksEditDialog.getAdvLimitCombo().setSelectedItem("");
                                LocalLinksController.this.linksEditDialog.getRemoteNodeIdText().setEnabled(false);
                                LocalLinksController.this.linksEditDialog.getRemoteIPAddressText().setEnabled(false);
                                LocalLinksController.this.linksEditDialog.getRemoteUDPPortText().setEnabled(false);
                                LocalLinksController.this.linksEditDialog.getRemoteNodeIdText().setEditable(false);
                                LocalLinksController.this.linksEditDialog.getRemoteIPAddressText().setEditable(false);
                                LocalLinksController.this.linksEditDialog.getRemoteUDPPortText().setEditable(false);
                                LocalLinksController.this.linksEditDialog.getRemoteNodeIdText().setText("");
                                LocalLinksController.this.linksEditDialog.getRemoteIPAddressText().setText("");
                                LocalLinksController.this.linksEditDialog.getRemoteUDPPortText().setText("");
                            } else {
                                LocalLinksController.this.linksEditDialog.getRemoteNodeIdText().setEnabled(true);
                                LocalLinksController.this.linksEditDialog.getRemoteIPAddressText().setEnabled(true);
                                LocalLinksController.this.linksEditDialog.getRemoteUDPPortText().setEnabled(true);
                                LocalLinksController.this.linksEditDialog.getRemoteNodeIdText().setEditable(true);
                                LocalLinksController.this.linksEditDialog.getRemoteIPAddressText().setEditable(true);
                                LocalLinksController.this.linksEditDialog.getRemoteUDPPortText().setEditable(true);
                                LocalLinksController.this.linksEditDialog.getAdvLimitCombo().setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.enableEditOOBCheckboxListener;
    }

    /**
     * Listener For the OOB field in Add Dialog
     * 
     * @return
     */
    public ActionListener getAddEnableOOBCheckBoxListener() {
        if (this.enableAddOOBCheckboxListener == null) {
            this.enableAddOOBCheckboxListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Same switching as the edit version, applied to the add dialog.
                        if (LocalLinksController.this.linksAddDialog != null) {
                            if (!LocalLinksController.this.linksAddDialog.getEnableOOBCheckBox().isSelected()) {
                                LocalLinksController.this.linksAddDialog.getAdvLimitCombo().setEnabled(false);
                                LocalLinksController.this.linksAddDialog.getAdvLimitCombo().setSelectedItem("");
                                LocalLinksController.this.linksAddDialog.getRemoteNodeIdText().setEnabled(false);
                                LocalLinksController.this.linksAddDialog.getRemoteIPAddressText().setEnabled(false);
                                LocalLinksController.this.linksAddDialog.getRemoteUDPPortText().setEnabled(false);
                                LocalLinksController.this.linksAddDialog.getRemoteNodeIdText().setEditable(false);
                                LocalLinksController.this.linksAddDialog.getRemoteIPAddressText().setEditable(false);
                                LocalLinksController.this.linksAddDialog.getRemoteUDPPortText().setEditable(false);
                                LocalLinksController.this.linksAddDialog.getRemoteNodeIdText().setText("");
                                LocalLinksController.this.linksAddDialog.getRemoteIPAddressText().setText("");
                                LocalLinksController.this.linksAddDialog.getRemoteUDPPortText().setText("");
                            } else {
                                LocalLinksController.this.linksAddDialog.getRemoteNodeIdText().setEnabled(true);
                                LocalLinksController.this.linksAddDialog.getRemoteIPAddressText().setEnabled(true);
                                LocalLinksController.this.linksAddDialog.getRemoteUDPPortText().setEnabled(true);
                                LocalLinksController.this.linksAddDialog.getRemoteNodeIdText().setEditable(true);
                                LocalLinksController.this.linksAddDialog.getRemoteIPAddressText().setEditable(true);
                                LocalLinksController.this.linksAddDialog.getRemoteUDPPortText().setEditable(true);
                                LocalLinksController.this.linksAddDialog.getAdvLimitCombo().setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.enableAddOOBCheckboxListener;
    }

    /**
     * method to get the shelf number of the selected shelf in the shelf
     * selection panel
     * 
     * @return shelf number
     */
    private int getShelfNumber() {
        // -1 stands for no selected shelf and is tested by the constructor, the retry timer and
        // modelRefreshed.
        MemberShelf shelf =
                this.localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf == null) {
            return -1;
        } else {
            return shelf.getShelfNumber();
        }
    }

    /**
     * retrieve single Link selection
     * 
     * @return Link Selected
     */
    public LinksData getLinksSelection() {
        // A single LinksData is returned only when exactly one model row is selected; zero or
        // several rows give null.
        List<Integer> selectedRows = this.localLinksView.getLinksView().getLinksTable().getSelectedModelRows();
        if (selectedRows.size() == 1) {
            int index = selectedRows.get(0);
            List<LinksData> lData = this.localLinksView.getLinksView().getLinksTableModel().getData();
            LinksData selectedData = lData.get(index);
            if (this.localLinksView.getLinksView().getLinksTable().getSelectedModelRows().size() > 0) {
                return selectedData;
            }
        }
        return null;
    }

    /**
     * retrieve Link selection multiple selection
     * 
     * @param selectedRowsIndex
     * @return list of Link Selected
     */
    public List<LinksData> getLinksSelection(final List<Integer> selectedRowsIndex) {
        // Rows are returned in the order of the given indexes; an empty index list gives null
        // instead of an empty list.
        if (selectedRowsIndex.size() > 0) {
            List<LinksData> lData = this.localLinksView.getLinksView().getLinksTableModel().getData();
            List<LinksData> linkListData = new ArrayList<LinksData>();
            for (int i = 0; i < selectedRowsIndex.size(); i++) {
                LinksData selectedData = lData.get(selectedRowsIndex.get(i));
                linkListData.add(selectedData);
            }
            return linkListData;
        }
        return null;
    }

    /**
     * get Links Model
     * 
     * @return Links Model
     */
    public LinksModel getLinksModel() {
        // The links model is fetched from the session's shelf model once, and vikShelfModel is set
        // at the same time for later line-model refreshes.
        if (this.linksModel == null) {
            this.vikShelfModel = (VikingShelfModel) ((Viking) this.getSession()).getShelfModel();
            this.linksModel = this.vikShelfModel.getLinksModel();
        }
        return this.linksModel;
    }

    /**
     * get Links Metrics Model
     * 
     * @return Links Metrics Model
     */
    public LinksMetricsModel getLinksMetricsModel() {
        // The metrics model is created by this controller from the product and is not taken from
        // the shelf model.
        if (this.linksMetricsModel == null) {
            this.linksMetricsModel = new LinksMetricsModel(this.product);
        }
        return this.linksMetricsModel;
    }

    public String getTitle() {
        return bundle.getStringSafely("TrapDes.name");
    }

    /**
     * retrieve Viking Session
     */
    public Session getSession() {
        // The product is the session; getLinksModel casts it back to Viking to reach the shelf
        // model.
        return this.product;
    }

    /**
     * Method to launch Links View
     * 
     * @return localLinksView
     */
    public LocalLinksView getLocalLinksView() {
        // The view is created once; on non-OTN shelves its OVPN filter is hidden, matching
        // setLinksTableFilter, which uses OVPN only for OTN.
        if (this.localLinksView == null) {
            this.localLinksView = new LocalLinksView(this.appController.getProduct(), this.appController.getOsrpProvApp());
            if (!ControlPlaneHelper.isOTNShelf(this.product.toString())) {
                this.localLinksView.getLinksView().hideOVPNFilter(true);
            }
        }
        return this.localLinksView;
    }

    /**
     * This method returns the index of the single selected row, or 0
     */
    public int getSelectedRows() {
        // Only a single selection gives its model index; zero or several rows give 0.
        List<Integer> selectedRows = this.localLinksView.getLinksView().getLinksTable().getSelectedModelRows();
        if (selectedRows.size() == 1) {
            return selectedRows.get(0);
        } else {
            return 0;
        }
    }

    /**
     * It enables/disables OK and apply buttons depending on button state flag
     */
    void setButtonState(final boolean flag) {
        // The add dialog is used whenever one has been created; only when none exists are the edit
        // dialog's buttons switched.
        if (this.linksAddDialog != null) {
            this.linksAddDialog.getOkButton().setEnabled(flag);
            this.linksAddDialog.getApplyButton().setEnabled(flag);
        } else {
            this.linksEditDialog.getOkButton().setEnabled(flag);
            this.linksEditDialog.getApplyButton().setEnabled(flag);
        }
    }

    /**
     * This method verifies whether the Bundle ID field has changed during edit
     * operation
     */
    boolean hasBundleIDChanged() {
        // Commas are replaced with '&' before comparing with the snapshot's bundle id. Example:
        // typed 1,2 is compared as 1&2.
        String bundleIdVal = this.linksEditDialog.getBundleIdText().getText();
        bundleIdVal = bundleIdVal.replaceAll(",", String.valueOf('&'));
        if (!this.oldEditLinkData.getBundleId().equals(bundleIdVal)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Model Changed method to get notified on Model changes
     */
    @Override
    public void modelChanged(final Object model, final Object obj) {
        // The change type comes from a LinksData or from a plain String; any other payload leaves
        // it null and only the details refresh at the end runs.
        String changeType = null;
        if (obj instanceof LinksData) {
            LinksData myInfo = (LinksData) obj;
            changeType = myInfo.getChangeType();
        } else if (obj instanceof String) {
            changeType = (String) obj;
        }
        if (changeType != null) {

            // DELETE finds the deleted row in the table data by equality, removes it from the
            // model by its AID and updates the table at that index; the selection is then cleared.
            if (changeType.equals("DELETE") && model instanceof LinksModel) {
                List<LinksData> tempLinksData = this.getLocalLinksView().getLinksView().getLinksTableModel().getData();

                if (obj != null && obj instanceof LinksData && tempLinksData.contains(obj)) {
                    int index = tempLinksData.indexOf(obj);
                    this.getLinksModel().removeDataFromModelData(tempLinksData.get(index).getAid());
                    this.linksTableModel.update(index);
                }
                this.localLinksView.getLinksView().getLinksTable().clearSelection();

                // All five filter combos are emptied and rebuilt with ALL selected, so no filter
                // choice survives a delete.
                this.localLinksView.getLinksView().getOrigNodeCombo().removeAllItems();
                this.localLinksView.getLinksView().getOrigLinkCombo().removeAllItems();
                this.localLinksView.getLinksView().getTermNodeCombo().removeAllItems();
                this.localLinksView.getLinksView().getTermLinkCombo().removeAllItems();
                this.localLinksView.getLinksView().getFilterOVPNIdCombo().removeAllItems();
                this.populateFilterCombo("DELETE");
            }
            // ADD asks for the links again, reloads the add dialog's valid ids and disables OK and
            // Apply; the id combo listener enables them again when an id is chosen.
            if (changeType.equals("ADD") && model instanceof LinksModel) {
                this.linksModel.handleRtrvLinksRequest();
                this.linksAddDialog.getIdComboModel().setData(this.linksModel.getValidIdData(this.localLinksView));
                this.setButtonState(false);
                this.linksAddDialog.setBusy(false);
                this.populateFilterCombo("ADD");
            }
            if (changeType.equals("EDIT") && model instanceof LinksModel) {
                // isMetricsType is static and only ever set to true in this class, so after the
                // first edit every later METRICS event refreshes the metrics table, in every
                // instance.
                isMetricsType = true;
                // An edit re-requests links, metrics and lines, because any of the three tables
                // may show the changed link.
                this.linksModel.handleRtrvLinksRequest();
                this.getLinksMetricsModel().handleRtrvLinksMetricsRequest(this.getSelectedShelfFilterValue());
                this.vikShelfModel.getLineModel().handleRefreshRequest();
                if (this.linksEditDialog != null) {
                    this.linksEditDialog.setBusy(false);
                }
                this.populateFilterCombo("EDIT");
            }
            // NODES supplies the OSRP node name that the Orig.Node combo and the details panel use
            // in place of empty names.
            if (changeType.equals("NODES")) {
                this.currentOsrpNodeName = this.linksModel.getOsrpNodeName();
            }
            // METRICS refreshes the metrics table only after an edit and only when exactly one row
            // with a link id is selected.
            if (changeType.equals("METRICS") && isMetricsType
                    && this.getLinksSelection() != null && this.getLinksSelection().getOrigLinkId() != null) {
                this.setLinksMetricsTableData(this.getLinksSelection().getOrigLinkId());
            }
            // DBCHANGE reloads the rows and resets every filter combo to ALL.
            if (changeType.equals("DBCHANGE")) {
                this.setLinksTableData();
                this.populateFilterCombo("DBCHANGE");
            }
        }

        // After any event with a change type or none, a non-empty selection refreshes the details
        // panel from the newest data.
        if (this.getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows() != null
                && !this.getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows().isEmpty()) {
            this.updateLinksDetailsPanel(this.getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows());
        }
        // The activity indicator is switched off after every change event.
        Context.showActivity(this.appController, false);
    }

    /**
     * Model Disposed
     */
    @Override
    public void modelDisposed(final Object model, final Object obj) {
    }

    /**
     * Model Error
     */
    @Override
    public void modelError(final Object model, final Object obj) {
        // On a model error the activity indicator is switched off and whichever dialogs exist are
        // freed from their busy state.
        Context.showActivity(this.appController, false);
        if (this.linksAddDialog != null) {
            this.linksAddDialog.setBusy(false);
        }
        if (this.linksEditDialog != null) {
            this.linksEditDialog.setBusy(false);
        }
    }

    /**
     * Model Refreshed
     */
    @Override
    public void modelRefreshed(final Object model, final Object obj) {
        // Only links-model refreshes act. The order is timestamp, filter combos keeping choices,
        // rows and filter, add dialog ids, edit dialog reselection, details panel, row listener
        // and buttons.
        if (model instanceof LinksModel) {
            this.getLocalLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                    .setDate(this.getLinksModel().getDate());
            // REFRESH restores non-ALL choices by value, so the filter rebuilt by
            // retrieveLinksAction on the next line uses them.
            this.populateFilterCombo("REFRESH");
            this.retrieveLinksAction();
            if (this.linksAddDialog != null) {
                // The add dialog's ids are reloaded and the first one selected; with no valid ids
                // setSelectedIndex(0) throws IllegalArgumentException.
                this.linksAddDialog.getIdComboModel().setData(this.linksModel.getValidIdData(this.localLinksView));
                this.linksAddDialog.repaint();
                this.linksAddDialog.getIdCombo().getComponent().setSelectedIndex(0);
            }
            if (this.linksEditDialog != null) {
                List<Integer> modIndex = new ArrayList<Integer>();
                // When an edit dialog exists, the link whose toString equals the event payload is
                // selected again by its model index; only the first match is used.
                for (LinksData link : this.linksModel.getLinksData()) {
                    if (link.toString().equals(obj)) {
                        modIndex.add(this.linksModel.getLinksData().indexOf(link));
                        this.getLocalLinksView().getLinksView().getLinksTable().setSelectedModelRows(modIndex);
                        break;
                    }
                }
            }
            // The details panel is filled from whatever selection exists now, which is empty
            // unless a row was selected before or reselected above.
            this.updateLinksDetailsPanel(this.getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows());
            // The previous row listener, found through the field, is removed and a newly built one
            // added, so only one row listener stays attached.
            this.localLinksView.getLinksView().getLinksTable().removeTableRowListener(this.localLinksTableListener);
            this.localLinksView.getLinksView().getLinksTable().addTableRowListener(this.getLocalLinksTableListener());
            // Retrieve and the refresh panel are re-enabled only when a shelf is selected.
            if (this.getShelfNumber() != -1) {
                this.getLocalLinksView().getRetrieveLinksButton().setEnabled(true);
                this.getLocalLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                        .setEnabled(true);

            }

        }
    }

    /**
     * Only shelfChanged, shelfGOA and shelfLOA act; the other callbacks are left empty.
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {

        @Override
        public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {

        }

        @Override
        public void shelfAdded(final MemberShelf shelfAdded) {

        }

        @Override
        public void shelfChanged(final MemberShelf shelf) {
            // Any change to a non-null shelf re-enables the refresh panel, even when that shelf is
            // not the one shown.
            if (shelf != null) {
                LocalLinksController.this.getLocalLinksView().getLinksDetailsPanel().getRefreshPanelController()
                        .getRefreshPanel().setEnabled(true);

            }
        }

        @Override
        public void shelfGOA(final MemberShelfSessionChanged sessionChange) {
            // On GOA the view is re-checked against the selector, and retrieval restarts if a
            // different available shelf is now selected.
            LocalLinksController.this.updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(final MemberShelfSessionChanged sessionChange) {
            // LOA acts only for the shelf being shown: the shelf object is taken from the event,
            // the table selection is cleared and the view disabled.
            if (LocalLinksController.this.currentShelf != null
                    && LocalLinksController.this.currentShelf.equals(sessionChange.getMemberShelf())) {
                LocalLinksController.this.currentShelf = sessionChange.getMemberShelf();
                LocalLinksController.this.setSelectedShelf(LocalLinksController.this.currentShelf);
                LocalLinksController.this.localLinksView.getLinksView().getLinksTable().clearSelection();

                LocalLinksController.this.disableView();
            }

        }

        @Override
        public void shelfRemoved(final MemberShelf shelfRemoved) {

        }

    }

    /**
     * Only stores the shelf reference; the view is not touched.
     */
    void setSelectedShelf(final MemberShelf shelf) {
        this.currentShelf = shelf;
    }

    public ShelfSelectorListenerI getShelfSelectionListener() {
        // One listener instance is created and reused for the shelf selector.
        if (this.shelfSelectionListener == null) {
            this.shelfSelectionListener = new ShelfSelectorListener();
        }
        return this.shelfSelectionListener;
    }

    /**
     * Retrieve, Edit, Add, Delete and the refresh panel are switched off; the Available
     * Wavelengths button is left as it is.
     */
    void disableView() {
        this.localLinksView.getLinksView().getRetrieveButton().setEnabled(false);
        this.localLinksView.getEditLinksButton().setEnabled(false);
        this.localLinksView.getAddLinksButton().setEnabled(false);
        this.localLinksView.getDeleteLinksButton().setEnabled(false);
        this.getLocalLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                .setEnabled(false);
    }

    public void updateViewBasedOnShelf() {
        // The selector's list is refreshed first so that the selected item reflects the current
        // shelves.
        this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf =
                this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // A shelf counts as new when it is a different object from currentShelf (reference
        // comparison), and it must be available before retrieval restarts.
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != this.currentShelf) {
            this.currentShelf = selectedShelf;
            this.setSelectedShelf(selectedShelf);
            this.localLinksView.getLinksView().getLinksTable().clearSelection();

            this.retrieveLinksAction();
            // Add is enabled, following write permission, only on non-photonic shelves.
            if (!ControlPlaneHelper.isPhotonicsShelf(this.product.toString())) {
                this.localLinksView.getAddLinksButton()
                        .setEnabled(this.appController.getOsrpProvApp().hasWritePermission());
            }
            this.localLinksView.getLinksView().getRetrieveButton().setEnabled(true);
            this.getLocalLinksView().getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                    .setEnabled(true);
            // Remote links are retrieved again for the new shelf through the links application's
            // remote links controller.
            this.appController.getRmtLinksController().getLaunchRtrvRmtLinksAction();
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            this.currentShelf = selectedShelf;
            this.disableView();
        }

    }

    /**
     * method to check if a link selected is OTU2 Type
     * 
     * @param linkData
     * @return
     */
    private boolean isOTU2Link(final LinksData linkData) {
        // A link counts as OTU2 only when it has more than one line and the first of them is of
        // type OTU2. Example: two lines with the first OTU2 gives true; a single OTU2 line gives
        // false.
        boolean otu2Link = false;
        List<LineData> lData = this.getSelectedLinksLine(linkData.getOrigLinkId());
        if (lData.size() > 1) {
            otu2Link = lData.get(0).getLineType().equals("OTU2");
        }
        return otu2Link;

    }

    public ActionListener getAvailableWavelengthsButtonListener() {
        // Built once and cached like the other button listeners.
        if (this.availableBandwidthButtonListener == null) {
            this.availableBandwidthButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    LocalLinksController.this.launchAvailableWavelengthDialog();
                }
            };
        }
        return this.availableBandwidthButtonListener;
    }

    public void launchAvailableWavelengthDialog() {
        // The first row of the details panel's metrics table is used, so the table must not be
        // empty or get(0) throws IndexOutOfBoundsException. The button is enabled only for a
        // single selected row on photonic shelves.
        LinksMetricsData linkMetricsData =
                this.localLinksView.getLinksDetailsPanel().getLinksMetricsTableModel().getData()
                        .get(0);
        // The wavelength dialog draws the fixed grids of 44 and 88 wavelengths; any other grid is
        // shown as the spectrum its advertised wavelengths leave free.
        String grid = linkMetricsData.getGridType();
        // The wavelength count is the text after the last G. Example: a grid ending in G88 gives
        // 88; a grid with no G gives the whole string.
        String wavelengths = grid.substring(grid.lastIndexOf("G") + 1);
        if (!"44".equals(wavelengths) && !"88".equals(wavelengths)) {
            // The spectrum controller is given the advertised wavelengths before the spectrum
            // dialog is built with the control-plane type found from the metrics row's key.
            SpectrumController.getInstance().processWaveLength(linkMetricsData.getProperty("ADVWL"));
            AvailableSpectrumDialog spectrum = new AvailableSpectrumDialog((JFrame) SwingUtilities.getRoot(this.localLinksView),
                    this.product, true, ((VikingShelfModel) this.product.getShelfModel()).getControlPlaneFSMModel()
                            .getCPTypeInfofromAid(linkMetricsData.getKey()));
            WidgetUtilities.center(Context.getFrame(), spectrum);
            spectrum.setVisible(true);
            return;
        }
        // Both the 44 and 88 grids open the same wavelengths dialog, built from the same metrics
        // row.
        WavelengthsAvailableDialog dialog =
                new WavelengthsAvailableDialog((JFrame) SwingUtilities.getRoot(this.localLinksView), linkMetricsData);
        WidgetUtilities.center(Context.getFrame(), dialog);
        dialog.setVisible(true);
    }

}
