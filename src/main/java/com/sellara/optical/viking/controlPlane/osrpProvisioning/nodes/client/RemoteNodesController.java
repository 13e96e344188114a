/*
 * Ties a remote-nodes table view to a nodes model taken from the session's shelf model. It
 * registers listeners on the buttons, the table, the shelf selector and the model, and asks the
 * model to retrieve remote node entries for the selected shelf. When the model reports a change,
 * the table and the refresh time are filled again. A retrieval is requested only when the selected
 * shelf is in the OSRP model's list of shelves with OSRP. If no shelf is selected at construction,
 * a background timer retries. Two flags record which button started the work, so the model
 * callback can choose a status message.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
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
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RemoteNodesController Controller class for RMT Nodes
 */
public class RemoteNodesController implements OsrpResourceAdapter, OsrpConstants {

    /**
     * The RMT Nodes view.
     */
    private RemoteNodesView remoteNodesView;

    /**
     * The Viking instance.
     */
    private Viking product = null;

    /**
     * The Session instance.
     */
    private Session nodesSession;

    /**
     * The NodesModel instance.
     */
    private NodesModel nodesModel;

    /**
     * The OsrpModel instance.
     */
    private OsrpModel osrpModel;

    /**
     * The TableRowListener instance.
     */
    private TableRowListener tableListener = null;

    /**
     * The Refresh Action Listener.
     */
    private ActionListener refreshButtonListener;

    /**
     * The Retrieve Action Listener.
     */
    private ActionListener retrieveButtonListener;

    /**
     * The Date.
     */
    private Date date;

    /**
     * The Memberhelf instance.
     */
    private MemberShelf currentShelf;

    /**
     * The retrieveButtonPressed flag.
     */
    private boolean retrieveButtonPressed = false;

    /**
     * The refreshButtonPressed flag.
     */
    private boolean refreshButtonPressed = false;

    /**
     * The OsrpProvisioningApplication instance.
     */
    private OsrpProvisioningApplication osrpApp;

    /**
     * The ShelfSelectorListenerI instance.
     */
    private ShelfSelectorListenerI shelfSelectionListener;

    /**
     * The VikingShelfModel instance.
     */
    private VikingShelfModel shelfModel;

    /**
     * The confirmation dialog.
     */
    private WarningDialog confirmationDlg = null;

    /**
     * The refresh timer delay.
     */
    private static final long TIMER_DELAY = 4000; // 4 seconds

    /**
     * The Timer name for Refresh RMT Nodes
     */
    private static String REFRESH_RMT_NODES = "Refresh RMT Nodes";

    /**
     * The number of times to retry the Refresh timer
     */
    private static int RETRY_COUNT = 3;

    /**
     * Constructor for RemoteNodesController
     *
     * @param OPCntrl The OSRP provisioning application.
     * @param aSession The session.
     * @param product The application product.
     */
    public RemoteNodesController(OsrpProvisioningApplication OPCntrl,
                                 Session aSession, Product product) {
        // Order matters here. The view must exist before initialize() adds listeners to its
        // buttons, and getNodesModel() must set nodesModel before the model listener is added.
        // nodesModelObserver is a field initializer, so it is already set when this body runs.
        osrpApp = OPCntrl;
        // The product is cast to Viking, so a product of any other type throws ClassCastException
        // here.
        this.product = (Viking)product;
        nodesSession = aSession;
        initializeRemoteNodes();
        // The return value is ignored. The call is made only to fill nodesModel and shelfModel,
        // and along the way it casts the session to Viking, so the session passed in must be one.
        getNodesModel();
        initialize();
        nodesModel.addModelListener(nodesModelObserver);
        // This is -1 when the shelf selector has no selection, and -1 is never expected in the
        // OSRP shelf list.
        int shelfNumber = getShelfNumber();
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
        // Example: with shelves [1, 3] having OSRP, a selected shelf 3 triggers a retrieval and
        // shelf 2 triggers none. The OSRP model is read through the product parameter, not the
        // field.
        if (shelvesWithOsrp.size() >= 1 && shelvesWithOsrp.contains(shelfNumber)) {
        	nodesModel.retrieveRMTNodes(getShelfNumber());
        }
        // Only gain and loss of association on a shelf do anything in this listener; the other
        // shelf events are ignored.
        remoteNodesView.getShelfSelectorPanel().getShelfSelector()
                .addListener(getShelfSelectionListener());
        // With an empty selector, retrieve and refresh are disabled again, although initialize()
        // had just enabled refresh.
        if (remoteNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            disableView();
        }

        // no shelf selected yet, retry the retrieval later
        if (shelfNumber == -1) {
        	// Trace with RETRY_COUNT 3: tasks carrying 3, 2 and 1 each check for a shelf about 4,
        	// 8 and 12 seconds after construction. A task carrying 0 then runs and does nothing. A
        	// check that finds a shelf ends the chain.
        	startRefreshTimer(RETRY_COUNT);
        } 
        
        // The current shelf is recorded after all listeners are in place. It is read with
        // getSelectedShelf, while other methods use getSelectedItem.
        currentShelf = remoteNodesView.getShelfSelectorPanel()
                .getShelfSelector().getSelectedShelf();
    }

    /**
     * Method initialize
     */
    private void initialize() {
        // Add to the listener.
        remoteNodesView.getRetrieveButton().addActionListener(getRetrieveButtonListener());
        // Row selection fills the detail text fields through setSelectedRows.
        remoteNodesView.addOsrpTableSelectionListener(getTableListener());
        remoteNodesView.getRefreshPanel().addActionListener(getRefreshButtonListener());
        // Refresh is enabled unconditionally at this point; the constructor may disable it
        // straight after.
        remoteNodesView.getRefreshPanel().setEnabled(true);
    }
    
    /**
     * Method startRefreshTimer
     */
    private void startRefreshTimer(int retry) {
    	// Each call creates a new named java.util.Timer, so the check runs on that timer's own
    	// background thread, not the Swing event thread.
    	Timer timer = new Timer(REFRESH_RMT_NODES);
    	
    	timer.schedule(new TimerTask(){
    		// The count is copied into a field of the task because the captured parameter is
    		// effectively final and cannot be decremented.
    		int nRetry = retry;
    		
			@Override
			public void run() {
				// A count of zero makes the task a no-op, which ends the retry chain.
				if (nRetry > 0) {
					// retry again
					if (getShelfNumber() != -1) {
			        	// This repeats the constructor's check, reading the OSRP model through the
			        	// product field instead of a parameter.
			        	List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
			        	if (shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(getShelfNumber())) {
			                nodesModel.retrieveRMTNodes(getShelfNumber());
			            }
					} else {
						// A fresh timer is scheduled with one fewer retry. The chain stops once
						// any shelf is selected, whether or not that shelf has OSRP.
						startRefreshTimer(--nRetry);
					}
				}					
			}
			
		}, TIMER_DELAY);
    }

    /**
     * Method removeListeners
     */
    private void removeListeners() {
        // The lazy getters return the same cached instances that were registered, so these
        // removals match. This must run before cleanUp nulls the fields.
        remoteNodesView.getRetrieveButton().removeActionListener(getRetrieveButtonListener());
        remoteNodesView.getRefreshPanel().removeActionListener(getRefreshButtonListener());
        remoteNodesView.getTable().removeTableRowListener(tableListener);
        remoteNodesView.getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectionListener());
        // nodesModel is still set here; cleanUp clears it afterwards.
        nodesModel.removeModelListener(nodesModelObserver);
    }

    /**
     * Initialize the RMT Nodes view.
     * 
     * @return The RMT Nodes view.
     */
    public RemoteNodesView initializeRemoteNodes() {
        // The view is created lazily, and later calls return the same view. The constructor calls
        // this first.
        if (remoteNodesView == null) {
            remoteNodesView = new RemoteNodesView(product);
        }
        return remoteNodesView;
    }

    /**
     * Returns the retrieve button action listener.
     * 
     * @return The retrieve button action listener.
     */
    private ActionListener getRetrieveButtonListener() {
        // The listener is created once and cached, so removeListeners can remove the same instance
        // that was added.
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    launchRetrieveAction();
                }
            };
        }
        return retrieveButtonListener;
    }

    /**
     * Returns the refresh button action listener.
     * 
     * @return The refresh button action listener.
     */
    private ActionListener getRefreshButtonListener() {
        // The listener is cached for the same reason as the retrieve listener.
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    launchRefreshAction();
                }
            };
        }
        return refreshButtonListener;
    }

    /**
     * Method launchRetrieveAction
     */
    public void launchRetrieveAction() {
        // This does not ask the model for data; it shows what the model already holds. With an
        // empty list it returns early, leaving the table, detail fields, status and time as they
        // were, and retrieveButtonPressed untouched.
        List<RemoteNodesData> data = nodesModel.getData();
        if (!(data.size() > 0))
            return;

        // The selection and detail fields are cleared before repopulating, so no field shows data
        // from a row index that may now hold a different entry.
        remoteNodesView.getTable().clearSelection();
        setSelectedRowsNull();
        Context.showStatus(osrpApp,
                bundle.getStringSafely("Status.RetrieveSuccess"));
        setRemoteNodesTableData();
        updateRefreshTime();
        // The next model change whose text starts with the "rtrv" bundle string shows the
        // in-progress status and clears this flag.
        retrieveButtonPressed = true;
    }

    /**
     * Method launchRefreshAction
     */
    public void launchRefreshAction() {
        // This only sends the request. The table updates later in modelChanged, where the flag
        // selects the refresh-success status. With no shelf selected, -1 is passed.
        nodesModel.retrieveRMTNodes(getShelfNumber());
        refreshButtonPressed = true;
    }

    /**
     * Method updateRefreshTime
     */
    public void updateRefreshTime() {
        // The date comes from the model and is shown in the refresh panel.
        date = nodesModel.getdate();
        remoteNodesView.getRefreshPanel().setDate(date);
    }

    /**
     * Method setRemoteNodesTableData
     */
    public void setRemoteNodesTableData() {
        // The filter is set before the rows are repopulated, so new rows appear through the
        // current combo box choices.
        setFilter();
        List<RemoteNodesData> data = nodesModel.getData();
        remoteNodesView.getTableModel().populateRemoteNodesTable(data);
    }

    /**
     * Method setFilter
     */
    private void setFilter() {
        // Both combo boxes must hold a String selection, since equalsIgnoreCase is called on each.
        // "ALL" is matched regardless of case.
        String locality = (String) remoteNodesView.getSourceComboBox()
                .getSelectedItem();
        String opState = (String) remoteNodesView.getOPStateComboBox()
                .getSelectedItem();
        // When both boxes read "ALL", none of the branches runs, and null is passed to the table
        // as the filter.
        TableFilterPredicate myFilter = null;

        // Example: locality "ALL" with an op state of "Enabled" filters only the "Blocked
        // Operational State" column.
        if (locality.equalsIgnoreCase("ALL")
                && !opState.equalsIgnoreCase("ALL")) {
            myFilter = new TableFilterPredicate(
                    "Blocked Operational State",
                    TableFilterPredicate.Operator.EQUALS, opState,
                    TableFilterPredicate.Conjunction.NONE, null);
        } else if (!locality.equalsIgnoreCase("ALL")
                && opState.equalsIgnoreCase("ALL")) {
            // Only a locality was chosen, so rows are matched on the "Locality" column alone.
            myFilter = new TableFilterPredicate("Locality",
                    TableFilterPredicate.Operator.EQUALS, locality,
                    TableFilterPredicate.Conjunction.NONE, null);
        } else if (!locality.equalsIgnoreCase("ALL")
                && !opState.equalsIgnoreCase("ALL")) {
            // Both were chosen, so the state predicate is chained with AND to a nested locality
            // predicate.
            myFilter = new TableFilterPredicate(
                    "Blocked Operational State",
                    TableFilterPredicate.Operator.EQUALS, opState,
                    TableFilterPredicate.Conjunction.AND,
                    new TableFilterPredicate(
                            "Locality", TableFilterPredicate.Operator.EQUALS, locality,
                            TableFilterPredicate.Conjunction.NONE, null));
        }
        remoteNodesView.getTable().setFilter(myFilter);
    }

    /**
     * Method getShelfNumber
     * 
     * @return shelf number
     */
    private int getShelfNumber() {
        // Callers treat -1 as "no shelf selected" and test for it.
        MemberShelf shelf = remoteNodesView.getShelfSelectorPanel()
                .getShelfSelector().getSelectedItem();
        if (shelf == null)
            return -1;
        return shelf.getShelfNumber();
    }

    /**
     * Method getTableListener
     * 
     * @return table listener
     */
    private TableRowListener getTableListener() {
        if (tableListener == null) {
            tableListener = new TableRowListener() {

                // The indexes passed in are ignored; the selection is read again from the table.
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    setSelectedRows();
                }

                // Changes in the visible row count are ignored.
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return tableListener;
    }

    /**
     * Method setSelectedRows
     */
    private void setSelectedRows() {
        // This is null unless exactly one row is selected, so a multi-row selection blanks the
        // fields.
        RemoteNodesData selectedData = getRemoteNodesSelection();

        if (selectedData != null) {
            remoteNodesView.getNodeTextField().setText(
                    selectedData.getosrpNodeName());

            // Any locality value other than the neighbor key is shown as remote. getLocal() must
            // not be null, because equals is called on it.
            if (selectedData.getLocal().equals(neighbor.getKey())) {
                remoteNodesView.getLocalityTextField()
                        .setText(neighbor.toString());
            } else {
                remoteNodesView.getLocalityTextField().setText(
                        remote.toString());
            }
            remoteNodesView.getIpAddressTextField().setText(
                    selectedData.getipAddr());

            // The neighbor state is matched against six keys. If none matches, the field keeps its
            // previous text. getnbrps() must not be null.
            if (selectedData.getnbrps().equals(full.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        full.toString());
            } else if (selectedData.getnbrps().equals(np_Down.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        np_Down.toString());
            } else if (selectedData.getnbrps().equals(negotiating.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        negotiating.toString());
            } else if (selectedData.getnbrps().equals(exchange.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        exchange.toString());
            } else if (selectedData.getnbrps().equals(loading.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        loading.toString());
            } else if (selectedData.getnbrps().equals(not_Appl.getKey())) {
                remoteNodesView.getNeighborNodeTextField().setText(
                        not_Appl.toString());
            }

            remoteNodesView.getNodeIdTextField().setText(
                    selectedData.getosrpNodeId());

            // A null op state leaves the field unchanged. Any other value that is not the enable
            // key shows the disable label.
            if (selectedData.getosrpBlockedNodeOperst() != null) {
                if (selectedData.getosrpBlockedNodeOperst().equals(enable.getKey())) {
                    remoteNodesView.getOpStateTextField().setText(enable.toString());
                } else {
                    remoteNodesView.getOpStateTextField().setText(disable.toString());
                }
            }
            // Unlike the text fields, these two check boxes are set only when a row is selected.
            remoteNodesView.getMbbCapability().setSelected(ControlPlaneHelper
                    .isEnabled(selectedData.getMbbCapability()));
            remoteNodesView.getRhpCapability().setSelected(ControlPlaneHelper
                    .isEnabled(selectedData.getRhpCapability()));
            // Each constant's key is on the left, so a null node type fails every test. An
            // unmatched type leaves the previous text in place.
            if (NodeType_UNKNOWN.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_UNKNOWN.toString());
            } else if (NodeType_CD.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_CD.toString());
            } else if (NodeType_CI.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_CI.toString());
            } else if (NodeType_5410.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_5410.toString());
            } else if (NodeType_5430.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_5430.toString());
            } else if (NodeType_6500_2.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_2.toString());
            } else if (NodeType_6500_7.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_7.toString());
            } else if (NodeType_6500_14.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_14.toString());
            } else if (NodeType_6500_32.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_32.toString());
            } else if (NodeType_6500.getKey().equals(selectedData.getosrpNodeType())) {
                remoteNodesView.getNodeTypeTextField().setText(NodeType_6500.toString());
            }
        } else {
            // With no single selection, each detail text field is set to an empty string.
            remoteNodesView.getNodeTextField().setText("");
            remoteNodesView.getNodeTypeTextField().setText("");
            remoteNodesView.getLocalityTextField().setText("");
            remoteNodesView.getNeighborNodeTextField().setText("");
            remoteNodesView.getIpAddressTextField().setText("");
            remoteNodesView.getOpStateTextField().setText("");
            remoteNodesView.getNodeIdTextField().setText("");
        }
    }

    /**
     * Method setSelectedRowsNull
     */
    private void setSelectedRowsNull() {
        // launchRetrieveAction calls this just before repopulating the table.
        remoteNodesView.getNodeTextField().setText(null);
        remoteNodesView.getNodeTypeTextField().setText(null);
        remoteNodesView.getLocalityTextField().setText(null);
        remoteNodesView.getIpAddressTextField().setText(null);
        remoteNodesView.getNeighborNodeTextField().setText(null);
        remoteNodesView.getNodeIdTextField().setText(null);
        remoteNodesView.getOpStateTextField().setText(null);
    }

    /**
     * Method getRemoteNodesSelection
     * 
     * @return RemoteNodesData
     */
    RemoteNodesData getRemoteNodesSelection() {
        // Model row indexes are used, so they index the table model's list directly even when a
        // filter hides rows. Example: if 3 of 10 rows are visible, the second visible row may be
        // model index 7.
        List<Integer> selectedRows = remoteNodesView.getTable()
                .getSelectedModelRows();
        // Zero selected rows, or more than one, fall through and return null.
        if (selectedRows.size() == 1) {
            int index = selectedRows.get(0);
            List<RemoteNodesData> completeData = remoteNodesView
                    .getTableModel().getRemoteNodesData();
            return completeData.get(index);
        }

        return null;
    }

    /**
     * Method setSelectedShelf
     * 
     * @param shelf The MemberShelf.
     */
    void setSelectedShelf(MemberShelf shelf) {
        // Callers assign currentShelf themselves, so this call repeats that assignment.
        currentShelf = shelf;
    }

    /**
     * Method getNodesModel
     * 
     * @return NodesModel nodesModel
     */
    public NodesModel getNodesModel() {
        // The model is resolved once: the session is cast to Viking and its shelf model to
        // VikingShelfModel, and that shelf model is also kept in shelfModel.
        if (nodesModel == null) {
            shelfModel = (VikingShelfModel)((Viking) nodesSession)
                    .getShelfModel();
            nodesModel = shelfModel.getOsrpNodeModel();
        }
        return nodesModel;
    }

    /**
     * The NodesModelObserver instance.
     */
    private NodesModelObserver nodesModelObserver = new NodesModelObserver();

    /**
     * Class NodesModelObserver
     */
    private class NodesModelObserver implements ModelListenerI {
        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.common.model.ModelListenerI#modelChanged(java.lang.Object
         * , java.lang.Object)
         */
        public void modelChanged(Object aModel, Object obj) {

            // Only notifications whose text starts with the "rtrv" bundle string run the status
            // and button logic. Every notification then repopulates the table and the time.
            if (obj.toString().startsWith(bundle.getStringSafely("rtrv"))) {
                // This was set by launchRetrieveAction, so the in-progress status shows once and
                // the flag is then cleared.
                if (retrieveButtonPressed) {
                    Context.showStatus(osrpApp, bundle
                            .getStringSafely("Status.RetrieveInProgress"));
                    retrieveButtonPressed = false;
                }

                // Trace: refresh sends a request, and a change carrying "rtrv" arrives.
                // launchRetrieveAction then shows the data and sets the retrieve flag again, so
                // both flags are reset here.
                if (refreshButtonPressed) {
                    launchRetrieveAction();
                    Context.showStatus(osrpApp, bundle
                            .getStringSafely("Status.RefreshSuccess"));
                    retrieveButtonPressed = false;
                    refreshButtonPressed = false;
                }
                // The controls are re-enabled once a shelf is selected, undoing any earlier
                // disableView.
                if (getShelfNumber() != -1) {
                    remoteNodesView.getRefreshPanel().setEnabled(true);
                    remoteNodesView.getRetrieveButton().setEnabled(true);
                }
            }
            // This runs even when the model list is empty, unlike launchRetrieveAction, which
            // returns early in that case.
            setRemoteNodesTableData();
            updateRefreshTime();
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object
         * , java.lang.Object)
         */
        public void modelDisposed(Object aModel, Object obj) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang
         * .Object, java.lang.Object)
         */
        public void modelRefreshed(Object aModel, Object obj) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object ,
         * java.lang.Object)
         */
        public void modelError(Object aModel, Object obj) {
        }
    }

    /**
     * Method getShelfSelectionListener
     * 
     * @return ShelfSelectorListenerI
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        // The listener is created once and cached, so the same instance can be removed later.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * Class ShelfSelectorListener
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {
        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.optical
         * .viking.util.ShelfSelectorListenerI#selectedShelfChanged
         * (com.jalnovel.optical.viking.memberShelf.MemberShelf)
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded
         * (com.jalnovel.optical.viking.memberShelf.MemberShelf)
         */
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged
         * (com .jalnovel.optical.viking.memberShelf.MemberShelf)
         */
        public void shelfChanged(MemberShelf shelf) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA(com
         * .jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
         */
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // On gain of association, the view is rechecked against the selector's current shelf.
            updateViewBasedOnShelf();
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA(com
         * .jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only a loss on the shelf being shown changes the view. currentShelf may be null
            // after updateViewBasedOnShelf, hence the guard.
            if (currentShelf != null) {
                if (currentShelf.equals(sessionChange.getMemberShelf())) {
                    // The event's instance is stored here. updateViewBasedOnShelf compares shelves
                    // by reference, so the stored instance decides whether a later selection
                    // counts as new.
                    currentShelf = sessionChange.getMemberShelf();
                    setSelectedShelf(currentShelf);
                    remoteNodesView.getTable().clearSelection();
                    disableView();
                }
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved
         * (com .jalnovel.optical.viking.memberShelf.MemberShelf)
         */
        public void shelfRemoved(MemberShelf shelfRemoved) {
        }
    }

    /**
     * Method disconnectRemoteNodes
     */
    public void disconnectRemoteNodes() {
        // Remove the RemoteNodes Controller's listeners.
        removeListeners();

        // Clean-up the RemoteNodes Controller's variables.
        cleanUp();
    }

    /**
     * Clean up the RMT Nodes Controller's variables.
     */
    private void cleanUp() {
        // The view releases its own resources before the reference is dropped.
        if (remoteNodesView != null)
            remoteNodesView.cleanUp();
        if (osrpApp != null)
            osrpApp = null;
        // After these assignments the action methods would meet null fields, so
        // disconnectRemoteNodes must be the last call made on this controller.
        remoteNodesView = null;
        product = null;
        nodesSession = null;
        nodesModel = null;
        tableListener = null;
        retrieveButtonListener = null;
        date = null;
        currentShelf = null;
        retrieveButtonPressed = false;
        refreshButtonPressed = false;
        shelfSelectionListener = null;
    }

    /**
     * Method disableView
     */
    void disableView() {
        // Both controls come back through updateViewBasedOnShelf, or through an "rtrv" model
        // change while a shelf is selected.
        remoteNodesView.getRetrieveButton().setEnabled(false);
        remoteNodesView.getRefreshPanel().setEnabled(false);
    }

    /**
     * Method updateViewBasedOnShelf
     */
    public void updateViewBasedOnShelf() {
        // The display list is refreshed first so the selected item reflects the current shelves.
        remoteNodesView.getShelfSelectorPanel().getShelfSelector()
                .refreshDisplayList();
        MemberShelf selectedShelf = remoteNodesView.getShelfSelectorPanel()
                .getShelfSelector().getSelectedItem();

        // This test compares references. An available shelf that is a different object triggers a
        // redisplay, even if it is equal to the current one. The same available object does
        // nothing. A null or unavailable shelf disables the view.
        if (selectedShelf != null && selectedShelf.isAvailable()
                && selectedShelf != currentShelf) {
            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            remoteNodesView.getRefreshPanel().setEnabled(true);
            remoteNodesView.getRetrieveButton().setEnabled(true);
            remoteNodesView.getTable().clearSelection();
            // This shows the data the model already holds; it sends no request.
            launchRetrieveAction();
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            // currentShelf can become null here, which is why shelfLOA checks it before use.
            currentShelf = selectedShelf;
            disableView();
        }
    }
}
