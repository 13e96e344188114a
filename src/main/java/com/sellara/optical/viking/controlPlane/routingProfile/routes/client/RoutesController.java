/*
 * Runs the routes screen and its add and edit dialogs. It listens to the routes model and fills
 * the routes table, the destination combo and the details panel from it. Button clicks become add,
 * edit, delete and retrieve commands for the shelf chosen in the selector. The constructor must
 * call getRoutesModel before reading the nodes model, because that getter is where sm is assigned.
 * A route is built one hop at a time: each hop moved to the included table sets ldata and
 * alreadyIncludedNodes and sends a remote-link request, and the RMTLINKS branch of modelChanged
 * then refills the neighbor combo and the available hops from the new end of the path.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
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
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The Controller for Routes to MVC
 */

public class RoutesController implements RoutingProfileConstants , ModelListenerI{

	/**
	 * Main routes panel. getRoutesView also creates one lazily when this field is still null.
	 */
	RoutesView routesView;
	private RoutingProfileMainController appController;
	/**
	 * Baseline for the edit dialog, snapshotted when the dialog is built and after each Apply.
	 * validateEditRoutesDialog sends an edit only when the dialog's current DTL label differs from
	 * the label held here.
	 */
	private AddRoutesData oldEditData;
	private ActionListener addButtonListener;
	private ActionListener editButtonListener;
	private ActionListener deleteButtonListener;
	private ActionListener retrieveButtonListener;
	private ActionListener refreshButtonListener;
	private ActionListener addDownButtonListener;
	private ActionListener removeLastButtonListener;
	private ActionListener routesDialogOkButtonListener;
	private ActionListener routesDialogApplyButtonListener;
	private ActionListener routesDialogHelpButtonListener;
	private ItemListener assoFailHopNodeComboListener;
	private ItemListener selectNeighborComboListener;
	private ActionListener cancelButtonListener;
	private ActionListener usageTypeComboListerner;
	private ItemListener destinationNodeListener;
	private ItemListener idComboListener;
	/**
	 * Built anew by createRoutesDialog on every Add click and null until the first one. The
	 * LOCALLINKS branch of modelChanged, modelRefreshed and modelError check for null before
	 * touching it.
	 */
	private AddRoutesDialogView addRoutesDialog;
	private EditRoutesDialogView editRoutesDialog;
	private ActionListener editRoutesCancelButtonListener;
	private ActionListener editRoutesDialogOkButtonListener;
	private ActionListener editRoutesDialogHelpButtonListener;
	private ActionListener editRoutesDialogApplyButtonListener;

	protected RoutesModel routesModel;
	private RoutesTableModel routesTableModel;
	private AvailableHopsTableModel availableTableModel;
	private HopsTableModel hopsTableModel;
	
	private TableRowListener routesTableListener = null;
	private TableRowListener availableHopsTableListener = null;
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * The shelf the view was last set up for. updateViewBasedOnShelf compares the selector's
	 * choice with it by reference to decide whether routes must be retrieved again.
	 */
	private MemberShelf currentShelf = null;
	private Viking product;
	/**
	 * Holds the warning or error dialog only while it is shown. popupConfirmation and displayError
	 * set it back to null afterwards.
	 */
	private WarningDialog confirmationDlg = null;
	/**
	 * Name of the local OSRP node, where every path built in the add dialog starts. It is also
	 * left out of the first list of neighbors.
	 */
	private String currentNodeName = "";
	/**
	 * Result of the last getAllLinks call. It is refreshed by the constructor, by the NODES and
	 * LOCALLINKS events and by the failure-link lookup.
	 */
	private List<LinksData> linksData;
	private List<LinksData> includedHopsData = new ArrayList<LinksData>();
	/**
	 * Current end of the path being built. rePopulate sets it to the far node of the last added
	 * hop, and rePopulateForRemove sets it to the origin node of a removed hop.
	 * populateAvailbleHopsTable uses it as the From Node filter once hops are included.
	 */
	private String toNode;
	/**
	 * Assigned only inside getRoutesModel, on its first call. The constructor reads the nodes
	 * model from it right after that call, and createRoutesDialog reads the OSRP list from it.
	 */
	private VikingShelfModel sm;
	/**
	 * Origin node names of the hops now in the included table. It is rebuilt from scratch after
	 * every add and every remove, so the neighbor lists can leave out nodes already on the path.
	 */
	private List<String> alreadyIncludedNodes = new ArrayList<String>();
	/**
	 * Hop most recently moved to the included table. The RMTLINKS branch of modelChanged reads it,
	 * so addHopsToIncludedHops sets it before sending the remote-link request.
	 */
	private LinksData ldata;
	/**
	 * Shelf number read from the main selector when the add dialog is built. Every remote-link
	 * request sent from that dialog uses it.
	 */
	private int selectedShelfNumber;
	/**
	 * First selected model row, recorded by routeDeleteWarning before the confirmation is shown.
	 */
	private int index;
	/**
	 * The routes sent in the pending delete.
	 */
	private List<RoutesData> deletedRoutes = new ArrayList<RoutesData>();
	private NodesModel nodesModel;
	/**
	 * From/To filter last built by initialFilter on OTN shelves. The OVPN ID key listener wraps it
	 * again on every key release. Writes and reads of it are synchronized on the add dialog.
	 */
	private TableFilterPredicate currentRoutesFilter = null;


	/**
	 * Setup order matters here. getSelectedShelf goes through getRoutesView, which builds a view
	 * if none exists yet. getRoutesModel then assigns sm, and the nodes model is read from sm.
	 */
	public RoutesController(RoutingProfileMainController niCntrl) {
		this.appController = niCntrl;
		product = appController.getProduct();
		currentShelf = getSelectedShelf();
		routesView = new RoutesView(product);
		// routesModel is still null at this point, so getRoutesModel looks up the shelf model,
		// stores it in sm and takes the routes model from it.
		routesModel = getRoutesModel();
		// After this call, model events reach modelChanged, modelRefreshed and modelError.
		routesModel.addModelListener(this);
		nodesModel = sm.getOsrpNodeModel();
		routesTableModel = new RoutesTableModel();
		List<Integer> shelvesWithOsrp = ControlPlaneHelper
				.getOsrpModel(product).getShelvesWithOsrp();
		// Node data is requested first only when some shelf has OSRP, the selected shelf is
		// available and the nodes model has no data yet. Its NODES event later fills
		// currentNodeName and linksData. In every other case both are read right away.
		if (!nodesModel.isPopulated() && shelvesWithOsrp.size() >= 1
				&& currentShelf != null && currentShelf.isAvailable()) {
			this.routesModel.handleNodesRequest();
		} else {
			currentNodeName = routesModel.getOsrpNodeName();
			linksData = getAllLinks();
		}
		addListener();
		// The destination combo is filled only when a usable shelf exists. When no shelf has OSRP
		// at all, the view is disabled below instead.
		if (shelvesWithOsrp.size() >= 1 && currentShelf != null
				&& currentShelf.isAvailable()) {
			populateDestinationCombo();
		}
		// Loads the table from whatever data the model holds now and applies the destination
		// filter. No retrieval is sent.
		retrieveAction();
		updateRefreshTime();
		if(shelvesWithOsrp.size() == 0){
			disableView();
		}
	}

	// to update the default time
	public void updateRefreshTime() {
		// Copies the model's date into the refresh panel.
		getRoutesView()
				.getRefreshPanelController().getRefreshPanel().setDate(
				getRoutesModel().getDate());
	}

	// to add listener
	private void addListener() {
		if (routesView != null) {
			// Each listener comes from a caching getter, so removeRoutesViewListener can later
			// detach the very same instances.
			routesView.getAddButton().addActionListener(
					getAddButtonListener());
			routesView.getEditButton().addActionListener(
					getEditButtonListener());
			routesView.getShelfSelectorPanel().getShelfSelector()
					.addListener(getShelfSelectionListener());
			routesView.getRetrieveButton().addActionListener(
					getRetrieveButtonListener());
			this.routesView
					.getRefreshPanelController().getRefreshPanel()
					.addActionListener(getRefreshButtonListener());
			routesView.getDestinationNodeCombo().addItemListener(
					getDestinationNodeComboListener());
			routesView.getTable().addTableRowListener(this.getRoutesTableListener());
			routesView.getDeleteButton().addActionListener(this.getDeleteButtonListener());
		}

	}

	// to add listener for EditRoutes
	private void addListenerForEditRoutesDialog() {
		// Wires the four buttons of the edit dialog. It runs once per dialog, from
		// createEditRoutesDialog.
		this.editRoutesDialog.getEditRoutesCancelButton().addActionListener(
				getEditRoutesCancelButtonListener());
		this.editRoutesDialog.getEditRoutesOkButton().addActionListener(
				getEditRoutesOkButtonListener());
		this.editRoutesDialog.getEditRoutesHelpButton().addActionListener(
				getEditRoutesHelpButtonListener());
		this.editRoutesDialog.getEditRoutesApplyButton().addActionListener(
				getEditRoutesApplyButtonListener());
		
	}

	// to remove listeners from RoutesView
	private void removeRoutesViewListener() {
		if (routesView != null) {
			// Detaches from the main view what addListener attached, using the cached listener
			// instances.
			routesView.getAddButton().removeActionListener(
					getAddButtonListener());				
			routesView.getShelfSelectorPanel().getShelfSelector()
					.removeListener(getShelfSelectionListener());
			routesView.getRetrieveButton().removeActionListener(
					getRetrieveButtonListener());
			this.routesView
					.getRefreshPanelController().getRefreshPanel()
					.removeActionListener(getRefreshButtonListener());
			routesView.getDestinationNodeCombo().removeItemListener(
					getDestinationNodeComboListener());
			routesView.getTable().removeTableRowListener(this.getRoutesTableListener());
			routesView.getDeleteButton().removeActionListener(this.getDeleteButtonListener());
		}
	}

	
	// populates the combobox for destination nodes
	void populateDestinationCombo() {
		// "All" is always the first entry. retrieveAction treats it as no destination filter. The
		// combo's own listener does nothing, so refilling the combo triggers no filtering.
		this.routesView.getDestinationNodeCombo().removeAllItems();
		routesView.getDestinationNodeCombo()
				.addItem("All");
		List<String> temp = this.routesModel.getDestinationNodes();
		// The HashSet drops duplicate names, so several routes to one node add a single entry.
		// HashSet iteration order is unspecified, so the entries after "All" come in no sorted
		// order.
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			routesView.getDestinationNodeCombo().addItem(name);
		}
	}


	/**
	 * Gets the Routes view.
	 * 
	 * @return Routes view
	 */
	public RoutesView getRoutesView() {
		if (routesView == null) {
			routesView = new RoutesView(appController.getProduct());
		}

		// The Add button follows hasWritePermission() directly: it is enabled when that returns
		// true.
		if (appController.hasWritePermission()) {
			routesView.getAddButton().setEnabled(true);

		} else {
			routesView.getAddButton().setEnabled(false);

		}

		return routesView;
	}



	// for Button listeners

	private ActionListener getAddButtonListener() {
		// Built once and cached so the same instance can later be passed to removeActionListener.
		// A runtime error while building or showing the dialog is printed and swallowed, which
		// leaves the main view usable.
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						launchRoutesDialog();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.addButtonListener;
	}

	// for EditRoutes CancelButton
	private ActionListener getEditRoutesCancelButtonListener() {
		if (this.editRoutesCancelButtonListener == null) {
			editRoutesCancelButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Cancel disposes the edit dialog without sending any command, then shows the
					// edit-done status.
					routesEditDialogCancelButtonActionPerformed();
					Context.showStatus(appController, RoutingProfileResourceAdapter.resources
							.getStringSafely("Routes.status.edit.done"));
				}
			};
		}
		return this.editRoutesCancelButtonListener;
	}

	// for EditRoutes OkButton
	private ActionListener getEditRoutesOkButtonListener() {
		if (this.editRoutesDialogOkButtonListener == null) {
			this.editRoutesDialogOkButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					editRoutesDialog.setBusy(true);
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit"));
					// Sends the edit only if the label changed. The dialog is then hidden and
					// disposed without waiting for a reply. The EDIT branch of modelChanged
					// reloads the routes later.
					validateEditRoutesDialog(editRoutesDialog
							.getAddRoutesData());
					
					editRoutesDialog.setVisible(false);
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit.done"));
					editRoutesDialog.setBusy(false);
					editRoutesDialog.dispose();
				}
			};
		}
		return this.editRoutesDialogOkButtonListener;
	}

	// for EditHelp
	private ActionListener getEditRoutesHelpButtonListener() {
		if (this.editRoutesDialogHelpButtonListener == null) {
			this.editRoutesDialogHelpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {

					// Opens the help topic for the edit dialog, anchored to that dialog.
					HelpSystem.showHelpFor(RoutingProfileResourceAdapter.resources
							.getStringSafely("editRoutesDialog"),editRoutesDialog);
				}
			};
		}
		return this.editRoutesDialogHelpButtonListener;
	}

	// for EditRoutes Apply Button
	private ActionListener getEditRoutesApplyButtonListener() {
		if (this.editRoutesDialogApplyButtonListener == null) {
			this.editRoutesDialogApplyButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {

					// Apply sends the edit but keeps the dialog open for more changes.
					editRoutesDialog.setBusy(true);

					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit"));

					validateEditRoutesDialog(editRoutesDialog
							.getAddRoutesData());
					// The baseline becomes the dialog's current data. Example: the label is
					// changed from R1 to R2 and Apply sends the edit; a second Apply with R2 still
					// in place finds equal labels and sends nothing.
					oldEditData = editRoutesDialog.getAddRoutesData();

					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit.done"));
					editRoutesDialog.setBusy(false);
					

				}
			};
		}
		return this.editRoutesDialogApplyButtonListener;
	}

	// for routesEditDialogCancelButtonActionPerformed
	private void routesEditDialogCancelButtonActionPerformed() {
		// Disposes the edit dialog only. No command is sent and no listener is detached.
		this.editRoutesDialog.dispose();
	}

	/* for edit routeDialog */
	public void validateEditRoutesDialog(AddRoutesData addroutesData) {
		Context.showStatus(appController,
				resources.getStringSafely("Routes.status.edit"));

		// Both sides of the comparison come from the edit dialog: the oldEditData snapshot and the
		// dialog's current data. Only the DTL label is compared, so a change to any other field
		// sends nothing. oldEditData must already be set, which createEditRoutesDialog does before
		// it attaches the buttons.
		if ((!oldEditData.getDtlLabel().equals(
				editRoutesDialog.getAddRoutesData().getDtlLabel()))) {

			// The edit is addressed to the shelf currently chosen in the main view's selector.
			getRoutesModel().editRoutesCommand(

					editRoutesDialog.getAddRoutesData(),

					this.getSelectedShelf().getShelfNumber());

		}

	}
	
	

	/**
	 * Gets the edit button listener.
	 * 
	 * @return the edit button listener
	 */
	private ActionListener getEditButtonListener() {
		if (editButtonListener == null) {
			editButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						// Builds, centers and shows the edit dialog for the selected route.
						// Runtime errors are printed and swallowed.
						launchEditDialog();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editButtonListener;
	}
	
	
	/**
	 * Delete button listener.
	 * 
	 * @return the delete button listener
	 */
	private ActionListener getDeleteButtonListener() {
		if (deleteButtonListener == null) {
			deleteButtonListener = new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					try {
						// Unlike the other buttons, a failure here is passed to handleException,
						// which logs it through Context.logError instead of printing it.
						routeDeleteWarning();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return deleteButtonListener;
	}


	/**
	 * Retrieve button listener.
	 * 
	 * @return the retrieve button listener
	 */
	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources
								.getStringSafely("Dialog.retrieveRoutes.done"));
						// No new data is requested from the model here. retrieveAction reloads the
						// table from the model's current data and reapplies the destination
						// filter.
						retrieveAction();
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources
								.getStringSafely("Dialog.retrieveRoutes.done"));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return retrieveButtonListener;
	}

	/**
	 * Gets the refresh button listener.
	 * 
	 * @return the refresh button listener
	 */
	private ActionListener getRefreshButtonListener() {

		if (refreshButtonListener == null) {

			refreshButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources
								.getStringSafely("Dialog.retrieveRoutes"));
						// Forces a model retrieval through refresh(true), then enables the refresh
						// panel again.
						getLaunchRetrieveAction();
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources
								.getStringSafely("Dialog.retrieveRoutes.done"));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return refreshButtonListener;
	}

	private ActionListener getUsageTypeComboListener() {
		if (this.usageTypeComboListerner == null) {
			this.usageTypeComboListerner = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						// Fired on each action of the usage type combo in the add dialog. It shows
						// or hides the failure-hop panel to match the chosen usage.
						getUsageTypeCondition();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.usageTypeComboListerner;
	}

	private ItemListener getDestinationNodeComboListener() {
		if (destinationNodeListener == null) {
			destinationNodeListener = new ItemListener() {
				// Choosing a destination does nothing by itself. The destination filter is applied
				// only when retrieveAction runs.
				public void itemStateChanged(ItemEvent event) {
				}
			};
		}
		return destinationNodeListener;
	}

	protected void routeDeleteWarning() {
		Context.showStatus(appController,resources.getStringSafely("Routes.status.delete")); 
		String title = resources.getStringSafely("Dialog.deleteRoute");
		String message = resources.getStringSafely("Routes.dialog.warning.msg.delete");
		List<Integer> selectedRowsIndex = this.routesView.getTable().getSelectedModelRows();
		// At least one row must be selected. The first selected model row is kept in index.
		index = selectedRowsIndex.get(0).intValue();
		// Routes are deleted only on a Yes answer. No, or closing the dialog without choosing,
		// leaves the routes as they are.
		boolean choice = popupConfirmation(title, message);
		if (choice) {
			deleteRoutes();
		}
	}
	/**
	 * Pop up confirmation to the user
	 * 
	 * @param title
	 * @param text
	 * @return true/false (True if the used response is Yes)
	 */
	protected boolean popupConfirmation(String title, String text) {
		boolean retVal = false;

		// The dialog offers Yes and No and is parented to the application frame. The answer is
		// read back as soon as show returns.
		this.confirmationDlg = new WarningDialog(Context
				.getFrame(this.appController), title, text, Options.YES_NO,
				Options.no, OptionDialog.WARNING);

		this.confirmationDlg.show();
		// A null selected option, such as a dialog closed without a choice, leaves retVal false,
		// so only an explicit Options.yes returns true.
		if (this.confirmationDlg.getSelectedOption() != null) {
			retVal = (this.confirmationDlg.getSelectedOption() == Options.yes);
		}
		this.confirmationDlg = null;
		return retVal;
	}
	
	private void validateRoutesDelete(ArrayList<RoutesData> routeList) {
		// Turns the activity indicator on and sends one delete request for the whole list.
		// modelChanged turns the indicator off again when the reply event arrives. The done status
		// appears as soon as the request is sent.
		Context.showActivity(appController, true);
		getRoutesModel().deleteMultipleRoutes(routeList);
		Context.showStatus(appController,resources.getStringSafely("Routes.status.delete.done")); 
		
	}

	private void deleteRoutes() {
		List<Integer> selectedRowsIndex = this.routesView.getTable().getSelectedModelRows();
		// Nothing is sent when no row is selected.
		if (selectedRowsIndex.size() == 0) {
			return;
		}
		ArrayList<RoutesData> routeList = new ArrayList<RoutesData>(selectedRowsIndex.size()-1);
		List<RoutesData> rDataList = routesView.getTableModel().getData();
		int selectedRowCount = 0;
		// Index of the last visible row. For example, with 5 visible rows it is 4.
		int rowCount = this.routesView.getTable().getVisibleRowCount()-1;
		// Walks the selection from last to first, so after the loop selectedRowCount holds the
		// first selected index. Each route is marked as changed in the model and collected for the
		// request.
		for (int i = selectedRowsIndex.size()-1; i >=0 ; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			RoutesData rowItem = rDataList.get(selectedRowCount);
			getRoutesModel().setChangedData(rowItem);
			routeList.add(rowItem);
		}
		// If that first selected row is the last visible one and not row 0, the selection moves
		// one row up. For example, with 5 visible rows and only row 4 selected, row 3 becomes
		// selected.
		if (this.routesView.getTableModel() != null && rowCount == selectedRowCount  && selectedRowCount != 0) {
			this.routesView.getTable().getTable().setRowSelectionInterval(rowCount-1, rowCount-1);
		}
		// Kept until the DELETE event, whose branch in modelChanged removes these aids from the
		// model data.
		deletedRoutes = routeList;
		validateRoutesDelete(routeList);
	}

	// For listener for usage type namely no or manual to protect
	void getUsageTypeCondition() {
		// The dialog's current usage-type value decides whether the associated-failure-hops panel
		// is visible.
		boolean flag = addRoutesDialog.getChangedValue();
		addRoutesDialog.setAssociatedFailureHopsPanelVisible(flag);
	}

	private void handleRefreshButton() {

		this.refresh(true);

	}

	/**
	 * Always asks the model for routes, whether or not it already has data.
	 */
	void launchRetrieveAction() {
		this.getRoutesModel().retrieveRoutes();
	}

	private void refresh(boolean manualRefresh) {
		// Retrieves when the model has no data yet or when the refresh is manual. refresh(false)
		// on a populated model does nothing.
		if (this.routesModel.isPopulated() == false || manualRefresh == true) {
			this.routesModel.retrieveRoutes();
		}

	}

	Viking getProduct() {
		return appController.getProduct();
	}

	public Session getSession() {
		return appController.getSession();
	}

	// Returns the remote links plus the local links (empty if no remote links are known)
	public List<LinksData> getAllLinks() {
		// Remote links come first, then the local ones. When the remote list is null the result is
		// empty even if local links exist, and when only the local list is null the remote links
		// are returned alone.
		List<LinksData> localLinks = routesModel.getLocalLinks();
		List<LinksData> rmtLinks = routesModel.getRmtLinksData();

		List<LinksData> allLinks = new ArrayList<LinksData>();
		if (rmtLinks != null) {

			allLinks.addAll(rmtLinks);
			if (localLinks != null) {
				for (LinksData link : localLinks) {
					// Each local link's key is split on '-' and its third field becomes the link's
					// original id. For example, if a key splits into X, 1 and 4, the id becomes 4.
					// A key with fewer than three fields makes get(2) throw. The id is set on the
					// LinksData objects returned by the model before they are added.
					String aid = link.getKey();
					List<String> tempDetails = StringParser.split(aid, '-',
							true);
					String id = tempDetails.get(2);
					link.setOrigLinkId(id);
					allLinks.add(link);
				}
			}
		}
		return allLinks;
	}

	// create addRoutesDialog
	private void createRoutesDialog() {
		// Builds a fresh add dialog parented to the window that holds the main view.
		this.addRoutesDialog = new AddRoutesDialogView(
				(JFrame) (SwingUtilities.getRoot(this.routesView)), true,
				this);
		// The local node name is taken from the first entry of the shelf model's OSRP list, which
		// must not be empty. It replaces any name the routes model supplied earlier.
		currentNodeName = this.sm.getOsrpModel().getOsrpList()
				.get(0).getNodeName();
		this.availableTableModel = this.addRoutesDialog
				.getAvailableHopsTableModel();
		this.addRoutesDialog.getUsageTypeComboBox().addActionListener(
				getUsageTypeComboListener());
		// Read from the main selector now. Later remote-link requests from this dialog use this
		// number even if the selector changes meanwhile.
		this.selectedShelfNumber = this.routesView
				.getShelfSelectorPanel().getShelfSelector()
				.getSelectedItem().getShelfNumber();
		this.addRoutesDialog.getShelfText().setText(
				Integer.toString(selectedShelfNumber));
		this.addRoutesDialog.getSelectNeighborCombo().addItemListener(
				getSelectNeighborComboListener());
		this.addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItemListener(
				getAssocFailHopNodeComboListener());
		
		// Fills the failure-hop node combo before the id data is set. That method attaches the
		// combo's listener itself.
		addDialogAssociatedFailHopPopulation();
		this.addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData());
		
		// The id combo's editor is set to the first item so its text shows that id from the start.
		Object firstItem = this.addRoutesDialog.getIdCombo().getComponent().getItemAt(0);
		this.addRoutesDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);

		this.addRoutesDialog.getAvailableHopsTable().addTableRowListener(
				getAvailableHopsTableListener());
		this.addRoutesDialog.getAddDownButton().addActionListener(
				getAddDownButtonListener());
		this.addRoutesDialog.getRemoveLast().addActionListener(
				getRemoveLastButtonListener());
		this.addRoutesDialog.getCancelButton().addActionListener(
				getCancelButtonListener());
		this.addRoutesDialog.getOkButton().addActionListener(
				getRoutesDialogOkButtonListener());
		this.addRoutesDialog.getApplyButton().addActionListener(
				getRoutesDialogApplyButtonListener());
		this.addRoutesDialog.getIdCombo().getComponent().addItemListener(
				getIdComboItemListener());
		this.addRoutesDialog.getHelpButton().addActionListener(
				getRoutesDialogHelpListener());
		// Ok, Apply, Remove Last and Add Down start disabled. The id listener attached above fires
		// on the select below, but it enables Ok and Apply only once a hop is included, so they
		// stay off for now.
		this.setButtonState(false);
		this.addRoutesDialog.getRemoveLast().setEnabled(false);
		this.addRoutesDialog.getAddDownButton().setEnabled(false);
		// On an empty id combo, selecting index 0 throws. The exception is ignored, so the dialog
		// still opens with no id chosen.
		try {
			this.addRoutesDialog.getIdCombo().getComponent().setSelectedIndex(
					0);
		}
		catch (RuntimeException e) {}
		
		// On each key release the OVPN ID filter is rebuilt around currentRoutesFilter. It takes
		// the same lock as initialFilter, so the typed value is combined with the From/To filter
		// last stored there.
		addRoutesDialog.getOVPNIdTextField().addKeyListener(
				new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						synchronized (addRoutesDialog) {
							setOVPNIDFilterForOTN(currentRoutesFilter);
						}
					}
				});
		HelpSystem.setHelpIDForAll(this.addRoutesDialog, 
				resources.getStringSafely("addRoutesDialog"));
		// The links are requested once the dialog their answer ("LOCALLINKS") fills is set up.
		this.routesModel.handleRmtLinksRequest();
		this.routesModel.handleLinksRequest();
	}

	// used to populate select neighbor combo in dialogbox
	void addDialogPopulateSelectNeighborCombo() {

		// Offers every distinct local node except empty names and the local node itself as the
		// first neighbor. Adding and selecting items can fire the neighbor listener, which
		// reapplies the hop filter.
		this.addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		List<String> node = this.routesModel.getLocalNodes();
		HashSet<String> nodeSet = new HashSet<String>(node);
		for (String nodeName : nodeSet) {
			if (!("").equals(nodeName) && !nodeName.equals(currentNodeName)) {
				this.addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
			}
		}
		int count = this.addRoutesDialog.getSelectNeighborCombo()
		.getItemCount();
		if (count > 0) {
			this.addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
		}
	}

	// removed Listener for AddRoutesDialogBox
	private void removeAddRoutesDialogListener() {
		// Detaches the usage, failure-node, available-hops, Add Down, Remove Last and id
		// listeners, using the cached instances that createRoutesDialog attached.
		this.addRoutesDialog.getUsageTypeComboBox().removeActionListener(
				getUsageTypeComboListener());
		this.addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
		.removeItemListener(getAssocFailHopNodeComboListener());
		this.addRoutesDialog.getAvailableHopsTable().removeTableRowListener(
				getAvailableHopsTableListener());
		this.addRoutesDialog.getAddDownButton().removeActionListener(
				getAddDownButtonListener());
		this.addRoutesDialog.getRemoveLast().removeActionListener(
				getRemoveLastButtonListener());
		this.addRoutesDialog.getIdCombo().getComponent().removeItemListener(
				getIdComboItemListener());
	}

	// used for button state
	void setButtonState(boolean flag) {
		// Ok and Apply are always switched together.
		this.addRoutesDialog.getOkButton().setEnabled(flag);
		this.addRoutesDialog.getApplyButton().setEnabled(flag);
	}

	// filters the available hops by from/to node (plus OVPN ID on OTN shelves)
	void initialFilter(String fromNode) {

		// The neighbor is whatever the neighbor combo shows now. A null selection puts null into
		// the To Node condition.
		String neighborNode = (String) addRoutesDialog
				.getSelectNeighborCombo().getSelectedItem();

		TableFilterPredicate filter1 = new TableFilterPredicate(
				"To Node",
				TableFilterPredicate.Operator.EQUALS, neighborNode,
				TableFilterPredicate.Conjunction.NONE, null);

		// The two conditions are chained as From Node equals fromNode AND To Node equals the
		// neighbor. For example, fromNode A with neighbor B leaves only the hops that run from A
		// to B.
		TableFilterPredicate filter = new TableFilterPredicate(
				"From Node",
				TableFilterPredicate.Operator.EQUALS, fromNode,
				TableFilterPredicate.Conjunction.AND, filter1);

		// On OTN shelves the pair is wrapped once more in an OVPN ID condition. The lock keeps the
		// stored filter and the applied filter in step with the key listener.
		if (ControlPlaneHelper.isOTNShelf(this.getSession().toString())) {
			synchronized (this.addRoutesDialog) {
				currentRoutesFilter = filter;
				setOVPNIDFilterForOTN(filter);
			}
		} else {
			addRoutesDialog.getAvailableHopsTable().setFilter(filter);
		}
	
	}

	// Set OVPN ID filter for OTN
	private void setOVPNIDFilterForOTN(TableFilterPredicate filter) {
		// The OVPN ID condition compares the field's text as typed, with EQUALS, and joins it to
		// the given filter with AND.
		addRoutesDialog.getAvailableHopsTable()
		.setFilter(
				new TableFilterPredicate(
						"OVPN ID",
						TableFilterPredicate.Operator.EQUALS,
						addRoutesDialog.getOVPNIdTextField()
						.getText(),
						TableFilterPredicate.Conjunction.AND, filter));
	}

	private ItemListener getIdComboItemListener() {
		if (this.idComboListener == null) {
			this.idComboListener = new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					// Ok and Apply are enabled when an id is selected and at least one hop is
					// included. This listener never disables them.
					if (addRoutesDialog.getIdCombo().getComponent()
							.getSelectedItem() != null &&
							addRoutesDialog.getIncludedHopsTableModel().getData().size()>0) {
						setButtonState(true);
					}
				}
			};
		}
		return this.idComboListener;
	}

	// for tablelistener for available hops
	private TableRowListener getAvailableHopsTableListener() {
		if (this.availableHopsTableListener == null) {
			this.availableHopsTableListener = new TableRowListener() {

				public void rowsVisible(int rowCount) {

				}

				// Add Down follows the selection: it is enabled while any available hop is
				// selected and disabled when none is.
				public void rowsSelected(List<Integer> modelRowIndexes) {
					if (!modelRowIndexes.isEmpty()) {
						addRoutesDialog.getAddDownButton().setEnabled(true);
					} else {
						addRoutesDialog.getAddDownButton().setEnabled(false);
					}

				}
			};
		}
		return this.availableHopsTableListener;
	}

	private ActionListener getRemoveLastButtonListener() {
		if (this.removeLastButtonListener == null) {
			this.removeLastButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {

						// Removes the last included hop and rebuilds the path state. Runtime
						// errors are printed and swallowed.
						addHopsToAvailableHops();
					} catch (RuntimeException e) {
						
						e.printStackTrace();
					}
				}
			};
		}
		return this.removeLastButtonListener;
	}

	// for addDownbutton
	private ActionListener getAddDownButtonListener() {
		if (this.addDownButtonListener == null) {
			this.addDownButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						// Moves the selected available hop to the included table and asks for the
						// far node's links.
						addHopsToIncludedHops();

					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.addDownButtonListener;
	}

	// for Add Dialog Ok button
	private ActionListener getRoutesDialogOkButtonListener() {
		if (this.routesDialogOkButtonListener == null) {
			this.routesDialogOkButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add"));
						addRoutesDialog.setBusy(true);
						// The add command is sent, then the dialog's listeners are removed and the
						// dialog is hidden and disposed without waiting for a reply. The ADD
						// branch of modelChanged later reloads the routes.
						validateAddRoutesDialog(addRoutesDialog
								.getAddRoutesData());

						removeAddRoutesDialogListener();
						addRoutesDialog.setVisible(false);
						Context.showStatus(appController,
								RoutingProfileResourceAdapter.resources
								.getStringSafely("Routes.status.add.done"));
						addRoutesDialog.setBusy(false);
						addRoutesDialog.dispose();
						
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.routesDialogOkButtonListener;
	}

	// for Add Dialog Applybutton
	private ActionListener getRoutesDialogApplyButtonListener() {
		if (this.routesDialogApplyButtonListener == null) {
			this.routesDialogApplyButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {

						addRoutesDialog.setBusy(true);

						Context.showStatus(appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add"));
						validateAddRoutesDialog(addRoutesDialog
								.getAddRoutesData());
						// keep the dialog open and reset it for the next route
						addRoutesDialog.getApplyButton().setEnabled(false);
						addRoutesDialog.getOkButton().setEnabled(false);
						addRoutesDialog.getRemoveLast().setEnabled(false);
						addRoutesDialog.getOVPNIdTextField().setEnabled(true);

						// The available hops are reset to all links, and the path restarts at the
						// local node with an empty included table.
						availableTableModel.setTableData(getAllLinks(), getCPTypeInfo());
						addDialogPopulateSelectNeighborCombo();
						initialFilter(currentNodeName);
						addRoutesDialog.getIncludedHopsTableModel()
								.clearTable();
						
						
						// On shelves other than SONET/SDH the failure-hop node combo is refilled,
						// which selects None again, and its link list is rebuilt. The link combo
						// stays disabled until another node is picked.
						if (!ControlPlaneHelper.isSONET_SDHShelf(getSession()
								.toString())) {
							addDialogAssociatedFailHopPopulation();
							populateAssociatedFailNodeLinks();
							addRoutesDialog
									.getAddDialogAssocFailHopOSRPLinkCombo()
									.setEnabled(false);
						}
						addRoutesDialog.getLabelText().setText("");
						Context.showStatus(appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add.done"));
						addRoutesDialog.setBusy(false);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

			};
		}
		return this.routesDialogApplyButtonListener;
	}

	// for Add Dialog Help button
	private ActionListener getRoutesDialogHelpListener() {
		if (this.routesDialogHelpButtonListener == null) {
			this.routesDialogHelpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						// Opens the add dialog's help topic. Runtime errors are printed and
						// swallowed.
						HelpSystem.showHelpFor(
								RoutingProfileResourceAdapter.resources
										.getStringSafely("addRoutesDialog"),
										addRoutesDialog);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.routesDialogHelpButtonListener;
	}

	// for add dialog
	public void validateAddRoutesDialog(AddRoutesData addRoutesData) {
		// The command is built from the add dialog's current data and the shelf chosen in the main
		// view. The activity indicator stays on until modelChanged or modelError turns it off.
		Context.showActivity(appController, true);
		getRoutesModel().addRoutesCommand(
				addRoutesDialog.getAddRoutesData(),
				this.getSelectedShelf().getShelfNumber());
	}

	private ItemListener getAssocFailHopNodeComboListener() {
		if (this.assoFailHopNodeComboListener == null) {
			assoFailHopNodeComboListener = new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					// Choosing None clears and disables the failure-hop link combo. Any other node
					// fills the combo with that node's usable links and enables it.
					if ("None"
							.equals(addRoutesDialog
									.getAssocFailureHopOSRPNodeCombo()
									.getSelectedItem())) {
						addRoutesDialog
								.getAddDialogAssocFailHopOSRPLinkCombo()
								.removeAllItems();
						addRoutesDialog
								.getAddDialogAssocFailHopOSRPLinkCombo()
								.setEnabled(false);
					} else {
						populateAssociatedFailNodeLinks();
						addRoutesDialog
								.getAddDialogAssocFailHopOSRPLinkCombo()
								.setEnabled(true);
					}

				}
			};
		}
		return this.assoFailHopNodeComboListener;
	}

	private ItemListener getSelectNeighborComboListener() {
		if (this.selectNeighborComboListener == null) {
			selectNeighborComboListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Each item event from the neighbor combo, such as a change of selection,
					// reapplies the available-hops filter.
					populateAvailbleHopsTable();				
					}

			};
		}
		return this.selectNeighborComboListener;

	}

	// populate availablehops Table
	void populateAvailbleHopsTable() {

		// With no included hops the path starts at the local node. Otherwise it continues from
		// toNode, the end of the path built so far.
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0) {

			initialFilter(currentNodeName);

		} else {

			initialFilter(toNode);

		}
	}

	private ActionListener getCancelButtonListener() {
		if (this.cancelButtonListener == null) {
			this.cancelButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					try {
						cancelButtonAction();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return this.cancelButtonListener;
	}

	// populates the associated failure link combo based on the selected node
	void populateAssociatedFailNodeLinks() {

		List<String> temp = getAssociatedFailLinksForNode();
		// Sorted with IdComparator before being shown, so the link combo is in id order rather
		// than list order.
		Collections.sort(temp, new IdComparator());

		this.addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
				.removeAllItems();
		for (String link : temp) {
			this.addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
					.addItem(link);
		}
	}

	// Getting the link ids for the associated failure node (local and remote)

	private List<String> getAssociatedFailLinksForNode() {

		// The node comes from the failure-hop node combo.
		String nodeName = (String) this.addRoutesDialog
				.getAssocFailureHopOSRPNodeCombo().getSelectedItem();
		// The name of the first local node, which the nodes model must provide.
		String lName = this.nodesModel.getLocalNodesList()
				.get(0).getosrpNodeName();
		List<String> associatedLinks = new ArrayList<String>();
		linksData = this.getAllLinks();
		for (LinksData lData : linksData) {
			// For the local node, links that start there are matched and their original link ids
			// collected. For any other node, links whose remote end is that node give their remote
			// link ids. In both cases links whose hello state is down or attempt are skipped.
			if (lName.equalsIgnoreCase(nodeName)) {
				if (nodeName.equalsIgnoreCase(lData.getOrigNodeName())
						&& !(lData.getHelloState()
								.equalsIgnoreCase(LinksContants.LINK_DOWN_STATE))
						&& !(lData.getHelloState()
								.equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE))) {

					associatedLinks.add(lData.getOrigLinkId());
				}

			} else if (nodeName.equals(lData.getRemoteNodeName())
					&& !(lData.getHelloState()
							.equalsIgnoreCase(LinksContants.LINK_DOWN_STATE))
					&& !(lData.getHelloState()
							.equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE))) {

				associatedLinks.add(lData.getRemoteLinkId());
			}

		}
		return associatedLinks;
	}

	// Created the string format for DTL needed for Adding Routes
	public String getDTLData() {
		String hopsDetails = "";
		List<LinksData> addData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		if (addData != null) {
			// Joins the included hops in table order as node,link pairs separated by '&'. For
			// example, hops A with link 3 and B with link 5 give A,3&B,5. An empty table gives an
			// empty string.
			Iterator it = addData.iterator();
			StringBuilder hop = new StringBuilder();
			while (it.hasNext()) {
				LinksData link = (LinksData) it.next();
			String nodeName = link.getOrigNodeName();
				String linkId = link.getOrigLinkId();
				hop.append(nodeName).append(",").append(linkId);
				if (it.hasNext()) {
					hop.append("&");
				}
			}
			hopsDetails = hop.toString();
		}
		return hopsDetails;
	}

	// Returns the remote node of the last included hop
	public String getTerminalNode() {

		String termNode = "";
		List<LinksData> includedData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		// Needs at least one included hop. With an empty table, get(size - 1) throws
		// IndexOutOfBoundsException.
		int size = includedData.size();
		LinksData ldata = includedData.get(size - 1);
		termNode = ldata.getRemoteNodeName();
		return termNode;
	}

	// for cancelButtonAction
	void cancelButtonAction() {
		// Detaches the dialog listeners, empties both hop tables' data lists and disposes the
		// dialog without sending anything.
		this.removeAddRoutesDialogListener();
		addRoutesDialog.getAvailableHopsTableModel().getData().clear();
		addRoutesDialog.getIncludedHopsTableModel().getData().clear();
		addRoutesDialog.dispose();
	}

	public void addHopsToIncludedHops() {
		List<Integer> selectedIndex = addRoutesDialog
				.getAvailableHopsTable().getSelectedModelRows();

		// Only the first selected available row is moved. Add Down is enabled only while a row is
		// selected.
		int index = selectedIndex.get(0).intValue();

		List<LinksData> temp = addRoutesDialog
				.getAvailableHopsTableModel().getData();
		// Stored in the field because the RMTLINKS branch of modelChanged needs this hop later.
		ldata = temp.get(index);

		addRoutesDialog.getIncludedHopsTableModel().addRow(ldata);

		temp = addRoutesDialog.getIncludedHopsTableModel().getData();
		
		// Rebuilt from the included table, so it lists the origin node of every hop now on the
		// path.
		if(alreadyIncludedNodes!=null){
			alreadyIncludedNodes.clear();
		}
		for (LinksData linksData : temp) {
			alreadyIncludedNodes.add(linksData.getOrigNodeName());
		}
		// The available table stays empty and the dialog stays busy until the RMTLINKS event
		// refills it from the far node of this hop.
		addRoutesDialog.setBusy(true);
		addRoutesDialog.getAvailableHopsTableModel().clearTable();
		routesModel.handleRmtLinksRequest(selectedShelfNumber, ldata
				.getRemoteNodeName());

		// The OVPN ID cannot be changed once a hop is included. It is reopened when the path
		// becomes empty again.
		addRoutesDialog.getOVPNIdTextField().setEnabled(false);
	}

	// if add the dowb button it re populate the selectNeighborCombo
	void rePopulate(LinksData ldata, List<String> presentNodes) {

		// The path now ends at this hop's far node. The next neighbors are the far ends of the
		// links that leave it, minus nodes already on the path and empty names.
		toNode = ldata.getRemoteNodeName();
		List<String> remoteNodes = new ArrayList<String>();
		for (LinksData data : this.getAllLinks()) {
			if (data.getOrigNodeName().equals(toNode))
				remoteNodes.add(data.getRemoteNodeName());
		}
		addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		HashSet<String> nodes = new HashSet<String>(remoteNodes);
		for (String nodeName : nodes) {
			if (!presentNodes.contains(nodeName) && !("").equals(nodeName)) {
				addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
			}
		}
		int count = addRoutesDialog.getSelectNeighborCombo()
				.getItemCount();
		if (count > 0) {
			addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
		}
		// Selecting the first neighbor above and this call both filter the available hops from the
		// new end of the path.
		initialFilter(toNode);

	}

	// Re-populating selectNieghbor combobox when delteing the last row
	void rePopulateForRemove(LinksData ldata, List<String> alreadyPresentNodes) {

		// After a removal the path ends at the removed hop's origin again, so the neighbors are
		// the far ends of the links that leave that node.
		toNode = ldata.getOrigNodeName();
		List<String> remoteNodes = new ArrayList<String>();
		for (LinksData data : this.getAllLinks()) {
			if (data.getOrigNodeName().equals(toNode)) {
				remoteNodes.add(data.getRemoteNodeName());
			}

		}
		addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		HashSet<String> nodes = new HashSet<String>(remoteNodes);
		// Once the path is empty again the local node is left out as well, so the first hop cannot
		// point back to where the path starts.
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0 || 
			addRoutesDialog.getIncludedHopsTableModel().getRowCount() < 0) {
			
			for (String nodeName : nodes) {
				
				if (!alreadyPresentNodes.contains(nodeName)
						&& !("").equals(nodeName)
						&& !nodeName.equals(currentNodeName)) {
					addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
				}
			}
		}else{
			for (String nodeName : nodes) {
				if (!alreadyPresentNodes.contains(nodeName)
						&& !("").equals(nodeName)) {
					addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
				}
			}
		}
		
		
		int count = addRoutesDialog.getSelectNeighborCombo()
				.getItemCount();
		if (count > 0) {
			addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
		}
		initialFilter(toNode);

	}

	// for remove button
	public void addHopsToAvailableHops() {

		// Removes the last included hop. Remove Last is enabled only while hops are included, so
		// the table is not empty here.
		int size = addRoutesDialog.getIncludedHopsTableModel()
				.getRowCount();
		List<LinksData> includedHopsData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		int index = size - 1;
		LinksData ldata = includedHopsData.get(index);	
		addRoutesDialog.getIncludedHopsTableModel().removeRow(ldata);
		List<LinksData> temp = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		alreadyIncludedNodes.clear();
		for (LinksData linksData : temp) {
			alreadyIncludedNodes.add(linksData.getOrigNodeName());
		}

		rePopulateForRemove(ldata, alreadyIncludedNodes);

		// Restores the available hops for the node the path now ends at.
		addRoutesDialog.getAvailableHopsTableModel()
				.setTableDataAfterDelete(ldata.getOrigNodeName(),
						getAllLinks(), getCPTypeInfo());

		// Once no hops remain, Remove Last is disabled and the OVPN ID can be edited again.
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0 || 
			addRoutesDialog.getIncludedHopsTableModel().getRowCount() < 0) {
			addRoutesDialog.getRemoveLast().setEnabled(false);
			addRoutesDialog.getOVPNIdTextField().setEnabled(true);
		}
		
		// Ok and Apply end up enabled only when an id is selected and at least one hop remains.
		// For example, removing the only hop disables them even when an id is chosen.
		if (addRoutesDialog
				.getIdCombo().getComponent()
				.getSelectedItem() == null) {
			setButtonState(false);
		}else {
			setButtonState(true);
		}
		
		if (addRoutesDialog.getIncludedHopsTableModel().getData().size() == 0) {
			setButtonState(false);
		}

	}

	public List<LinksData> getIncludedHopsData() {

		// Returns the controller's own list field. The add dialog's included table is read through
		// its own model instead.
		return this.includedHopsData;
	}

	// for AssocitedfailHopNodePopulation
	void addDialogAssociatedFailHopPopulation() {

		// The node combo's listener is detached while the combo is refilled, so adding items and
		// selecting None do not run the link-combo logic. Because it is removed before being added
		// again, repeated calls leave only one registration.
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
				.removeItemListener(getAssocFailHopNodeComboListener());
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().removeAllItems();
		List<String> node = this.routesModel.getRemoteNodes();
		HashSet<String> item = new HashSet<String>(node);
		// None is always the first entry, so count is at least 1 and index 0 selects None.
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
				.addItem("None");
		for (String nodeName : item) {
			addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItem(
					nodeName);
		}
		int count = addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
				.getItemCount();
		if (count > 0) {
			addRoutesDialog.getAssocFailureHopOSRPNodeCombo().setSelectedIndex(
					0);
		}
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
				.addItemListener(getAssocFailHopNodeComboListener());
	}

	/**
	 * Gets the add dialog.
	 * 
	 * @return the add dialog
	 */
	public AddRoutesDialogView getAddRoutesDialog() {
		// Creates a dialog only if none exists yet. createRoutesDialog replaces the dialog on
		// every Add click regardless.
		if (this.addRoutesDialog == null) {
			this.addRoutesDialog = new AddRoutesDialogView(
					(JFrame) (SwingUtilities.getRoot(this.routesView)),
					true, this);

		}
		return addRoutesDialog;
	}

	
	//TableListener for RoutesTable update detailspanel
	 private TableRowListener getRoutesTableListener() {
		 if (this.routesTableListener == null) {
		 this.routesTableListener = new TableRowListener() {

			public void rowsVisible(int rowCount) {
			}

			public void rowsSelected(List<Integer> modelRowIndexes) {

					if (modelRowIndexes.isEmpty()) {
						routesView.getEditButton().setEnabled(false);
						routesView.getDeleteButton().setEnabled(false);
					}
					else  {
						// Edit needs exactly one selected row. Delete accepts any non-empty
						// selection. Both follow hasWritePermission() and need an available
						// shelf.
						if ((modelRowIndexes.size()==1) && (getSelectedShelf()!= null) && (getSelectedShelf().isAvailable())) {
							routesView.getEditButton().setEnabled(appController.hasWritePermission());
						}
						else {
							routesView.getEditButton().setEnabled(false);	
						}
						if ((getSelectedShelf()!= null) && (getSelectedShelf().isAvailable())) {
							routesView.getDeleteButton().setEnabled(appController.hasWritePermission());
						}
				}
					// The details panel follows every selection change, including an empty
					// selection, which clears it.
					updateDetailsPanel(modelRowIndexes);
			}
		};
		 }
		return this.routesTableListener;
	}
	/**
	 * Updates the details panel for the selected row, or clears it.
	 * 
	 * @param rowIndex
	 */
	public void updateDetailsPanel(List<Integer> rowIndex) {		
		// Details are shown only for exactly one selected row. An empty or multiple selection
		// clears the panel.
		if (rowIndex.size() == 1) {
			int index = rowIndex.get(0).intValue();
			List<RoutesData> rData = routesView.getTableModel().getData();
			RoutesData rData1 = rData.get(index);
			//updating details panel
			routesView.getIdText().setText(rData1.getAid());
			routesView.getRoutesDetailsLabelText().setText(
					rData1.getDtlLabel());
			// Any DTL type other than NONE is shown as Manual Switch To Protect.
			if ("NONE".equals(rData1.getDtlType())) {
				routesView.getDetailsUsageTypeText().setText(
						"None");
			} else {
				routesView.getDetailsUsageTypeText().setText(
						"Manual Switch To Protect");
			}
			routesView.getDestinationText().setText(
					rData1.getTerminalNodeName());
			routesView.getDetailsAssocFailureHopOSRPLinkText().setText(
					rData1.getAssociatedFailureNodeLinkId());
			routesView.getDetailsAssocFailureHopOSRPNodeText().setText(
					rData1.getAssociatedFailureNodeName());

			// The failure-hop panel is shown only when the usage is None, the shelf is not
			// SONET/SDH and the route names a failure node.
			if ((("None").equals(routesView
					.getDetailsUsageTypeText().getText()))
					&& (!ControlPlaneHelper.isSONET_SDHShelf(getSession()
							.toString()))
					&& (!(rData1.getAssociatedFailureNodeName().isEmpty()))) {
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						true);
			} else {
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						false);
			}

			Map<String, String> tempHops = rData1.getHopsDetails();
			this.hopsTableModel = routesView.getHopsTableModel();
			// The hops table is built from the route's hop map, all known links, the shelf's
			// control plane info and the route's terminal node.
			this.hopsTableModel.populateTable(tempHops, this.getAllLinks(), getCPTypeInfo(), rData1.getTerminalNodeName());
			// OVPN id of the local link used by this route
			String linkID = getLocalLinkOVPNId(tempHops.get(routesModel.getOsrpNodeName()));
			routesView.getOVPNIdTextField().setText(linkID);
		}

		else {
			routesView.getIdText().setText("");
			routesView.getRoutesDetailsLabelText().setText("");
			routesView.getDetailsUsageTypeText().setText("");
			routesView.getDestinationText().setText("");
			routesView.getDetailsAssocFailureHopOSRPLinkText().setText("");
			routesView.getDetailsAssocFailureHopOSRPNodeText().setText("");
			routesView.getRoutesDetailsLabelText().setToolTipText(null);

			// Both failure-hop texts were emptied just above, so the failure-hop panel ends up
			// hidden.
			if (routesView.getDetailsAssocFailureHopOSRPLinkText().getText()
					.equals("")
					&& routesView.getDetailsAssocFailureHopOSRPNodeText()
							.getText().equals("")) {

				routesView.getDetailsUsageTypeText().setText(
						"");
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						false);
			} else {
				routesView.getDetailsUsageTypeText().setText(
						"");
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						true);
			}
			// hopsTableModel is set only after a single row has been shown, so it can still be
			// null here.
			if (this.hopsTableModel != null) {
				this.hopsTableModel.clearTable();
			}
			routesView.getOVPNIdTextField().setText("");
		}	
	}

	/**
	 * @param linkId
	 * @return the OVPN id of the matching local link, or "-1"
	 */	
	
	private String getLocalLinkOVPNId(String linkId){
		 // Scans the local links for an id matching case-insensitively and takes the first match's
		 // OVPN id. A null linkId or no match returns "-1".
		 String ovpnId = "-1";
		 if (linkId != null) {
			 for (LinksData lData : this.routesModel.getLocalLinks()) {
				 if (lData.getId().equalsIgnoreCase(linkId)) {
					 ovpnId = lData.getOVPNId();
					 break;
				 }
			 }
		 }
		 return ovpnId;
	}

	void setTableData() {
		// Picks up the view's table model and refills it from the model's current route data.
		routesTableModel = routesView
				.getTableModel();
		routesTableModel.populateTable(getRoutesModel().getData());
	}

	// for table selection
	RoutesData getRoutesSelection() {
		// Needs at least one selected row and returns the route in the first selected model row.
		List<Integer> selectedRows = routesView.getTable().getSelectedModelRows();
		int index = selectedRows.get(0);
		List<RoutesData> rData = routesView.getTableModel().getData();
		RoutesData selectedData = rData.get(index);
		
		if (routesView.getTable().getSelectedModelRows().size() > 0)
		{
			return selectedData;
		}
		return null;
	}
	
	private List<RoutesData> getRouteData() {
		return routesView.getTableModel().getData();
	}

	public int getSelectedRow() {
		// Returns the first selected model row. The selection must not be empty.
		List<Integer> selectedRows = routesView.getTable().getSelectedModelRows();
		int index = selectedRows.get(0);
		return index;
	}

	private void launchRoutesDialog() {
		// A new add dialog is built on every Add click, then centered over the application frame
		// and shown.
		createRoutesDialog();
		WidgetUtilities.center(Context.getFrame(appController),addRoutesDialog);
		addRoutesDialog.setVisible(true);
	}

	/*
	 * launch editDialog
	 */
	private void launchEditDialog() {
		// A new edit dialog is built for the selected route each time, then centered over the
		// application frame and shown.
		createEditRoutesDialog();
		WidgetUtilities
				.center(Context.getFrame(appController), editRoutesDialog);
		editRoutesDialog.setVisible(true);
	}

	private void createEditRoutesDialog() {
		this.editRoutesDialog = new EditRoutesDialogView(
				(JFrame) (SwingUtilities.getRoot(this.routesView)), true,
				this);
		HelpSystem.setHelpIDForAll(this.editRoutesDialog, 
				resources.getStringSafely("editRoutesDialog"));
		
		// A row must be selected. The Edit button is enabled only for a single selected row.
		RoutesData routesData = getRoutesSelection();

		// This for Selection
		this.editRoutesDialog.getId().setText(routesData.getId());
		this.editRoutesDialog.getRoutesLabelText().setText(
				routesData.getDtlLabel());
		this.editRoutesDialog.setTitle("Edit " + routesData.getAid());

		// The baseline is taken after the id and label are filled in, so the first Ok or Apply
		// compares against the route's stored label.
		this.oldEditData = this.editRoutesDialog.getAddRoutesData();
		addListenerForEditRoutesDialog();
		
		HelpSystem.setHelpIDForAll(editRoutesDialog,
				resources.getStringSafely("editroutesDialog"));
	}

	private void getLaunchRetrieveAction() {
		// Forces a retrieval from the model, then enables the refresh panel.
		handleRefreshButton();
		this.routesView
				.getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	private void retrieveAction() {
		String neighborNode = (String) this.routesView.getDestinationNodeCombo()
				.getSelectedItem();
		setTableData();
		// Any destination other than "All" keeps only the rows whose Destination column equals it.
		// "All" or a null selection removes the filter.
		if (neighborNode != null
				&& !"All".equals(neighborNode)) {
			TableFilterPredicate destfilter = new TableFilterPredicate(
					"Destination", TableFilterPredicate.Operator.EQUALS,
					neighborNode, TableFilterPredicate.Conjunction.NONE, null);

			this.routesView.getTable().setFilter(destfilter);

		} else {
			this.routesView.getTable().setFilter(null);
		}
	}
/*
 * get RoutesModel from shelfModel
 */
	public RoutesModel getRoutesModel() {
		// Reached lazily. The first call goes through the session's shelf model, which is where sm
		// gets set.
		if (routesModel == null) {
			sm = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
			this.routesModel = (RoutesModel) sm.getRoutesModel();
		}
		return routesModel;
	}

	
	/**
	 * The control plane of the selected shelf (its first one) from the control plane FSM model, or
	 * the FSM model's OTN default when the shelf has none.
	 */
	public com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getCPTypeInfo() {
		MemberShelf shelf = getSelectedShelf();
		// -1 stands for "no shelf selected" in both calls to the FSM model.
		int shelfNo = shelf != null ? shelf.getShelfNumber() : -1;
		List<com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType> types = appController.getControlPlaneFSMModel().getControlPlaneTypes(shelfNo);
		return appController.getControlPlaneFSMModel().getCPTypeInfo(shelfNo, types.isEmpty() ? null : types.get(0));
	}

	public ShelfSelectorListenerI getShelfSelectionListener() {
		if (shelfSelectionListener == null) {
			// Created once, so the instance added to the shelf selector is the same one removed
			// later.
			shelfSelectionListener = new ShelfSelectorListener();
		}
		return shelfSelectionListener;
	}
	
	/**
	 * Nested implementation of shelfselector listener.
	 * 
	 */
	private class ShelfSelectorListener implements ShelfSelectorListenerI {
		/**
		 * Only the gain and loss of association are acted on. The other shelf events are ignored.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			
		}

		public void shelfAdded(MemberShelf shelfAdded) {
		}

		public void shelfChanged(MemberShelf shelf) {
		}

		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			// When a shelf regains association, the view is rebuilt for whatever shelf the
			// selector now shows.
			updateViewBasedOnShelf();				
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// disable the view when the current shelf loses association
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				getRoutesView().getTable().clearSelection();
				disableView();
			}
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
		}
	}

	void disableView() {
		// Clears the selection and disables Add, Delete, Retrieve and the refresh panel. The Edit
		// button is not changed here.
		getRoutesView().getTable().clearSelection();
		getRoutesView().getAddButton().setEnabled(false);
		getRoutesView().getDeleteButton().setEnabled(false);
		getRoutesView().getRetrieveButton().setEnabled(false);
		getRoutesView()
				.getRefreshPanelController().getRefreshPanel().setEnabled(false);
	}
	
	// Intialization of button based on selection
	private void initializeButton(){
		
			
		// Delete and Edit here do not depend on hasWritePermission(). Add does. Edit needs
		// exactly one selected row.
		if (routesView.getTable().getSelectedModelRows().size()>0 && getSelectedShelf()!=null && getSelectedShelf().isAvailable()) {		
			// With at least one selected row on an available shelf, Delete is enabled.
			routesView.getDeleteButton().setEnabled(true);
			routesView.getAddButton().setEnabled(appController.hasWritePermission());
			if(routesView.getTable().getSelectedModelRows().size()==1){
			routesView.getEditButton().setEnabled(true);
			}else{
				routesView.getEditButton().setEnabled(false);
			}
		  }else {
			routesView.getDeleteButton().setEnabled(false);
			routesView.getEditButton().setEnabled(false);
			if ((getSelectedShelf()!=null) && (getSelectedShelf().isAvailable())) {
				routesView.getAddButton().setEnabled(appController.hasWritePermission());
			}else {
				routesView.getAddButton().setEnabled(false);
			}
		}	
	}
	
	/**
	 * Gets the selected shelf
	 * @return the selected shelf
	 */
	private MemberShelf getSelectedShelf() {
		// Goes through getRoutesView, so every call also sets the Add button again from the write
		// permission.
		return getRoutesView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
	}

	/**
	 * Set the new selected shelf
	 * @param shelf
	 */
	void setSelectedShelf(MemberShelf shelf) {
		// Stores the shelf only. It neither refreshes the view nor retrieves anything.
		this.currentShelf = shelf;
	}

	public int getSelectedShelfFilterValue() {
		// Returns -1 when no shelf is selected.
		MemberShelf shelf = routesView.getShelfSelectorPanel().getShelfSelector()
		.getSelectedShelf();
		if (shelf == null) {
			return -1;
		} else {
			return shelf.getShelfNumber();
		}
	}	
	
	@Override
	public void modelChanged(Object aModel, Object info) {
		// info is either a RoutesData that carries its own change type, a RoutesModelChanged
		// (treated as DBCHANGE) or a String. Any other type fails the String cast.
		String changeType ;
		if(info instanceof RoutesData){
			RoutesData myInfo = (RoutesData)info;
			changeType = myInfo.getChangeType();
		}else if(info instanceof com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModelChanged){
			changeType = "DBCHANGE";
		}else{
			changeType = (String)info;
		}
		// A DELETE event updates the refresh date and drops every route named in deletedRoutes
		// from the model data.
		if (changeType.equals("DELETE")) {
			getRoutesView()
					.getRefreshPanelController().getRefreshPanel().setDate(
					getRoutesModel().getDate());
			List<RoutesData> temp = getRoutesView().getTableModel().getData();
			// Every route sent for deletion is taken out of the model data, and the table is
			// reloaded from it.
			for (RoutesData tempdata : deletedRoutes) {
				String aid = tempdata.getAid();
				getRoutesModel().removeDataFromModelData(aid);
			}
			// The pending list is replaced with an empty one, so the next delete starts from
			// nothing.
			deletedRoutes = new ArrayList<RoutesData>();
			setTableData();
			// The selection is cleared, so the details update below clears the panel.
			routesView.getTable().clearSelection();
			// for refreshing destination combo
			populateDestinationCombo();
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());			
		}
		if (changeType.equals("ADD")) {
			// The routes for the selected shelf are requested again, and the add dialog's id
			// choices are refreshed. The dialog may already be hidden if Ok was used.
			this.routesModel.handleRoutesRequest(this.getSelectedShelf().getShelfNumber());
			addRoutesDialog.getIdComboModel().setData(
					routesModel.getValidIdData());
			// Ok and Apply are turned off again until a hop and an id are chosen for the next
			// route.
			setButtonState(false);
			addRoutesDialog.setBusy(false);
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
		}
		if (changeType.equals("EDIT")) {
			// The routes are requested again after an edit, and the edit dialog's busy state is
			// cleared.
			this.routesModel.handleRoutesRequest(this.getSelectedShelf().getShelfNumber());
			editRoutesDialog.setBusy(false);
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
		}

		
		if(changeType.equals("DBCHANGE")){
			// A database change reloads the table, the destination combo and the details from the
			// model's data.
			setTableData();
			populateDestinationCombo();		
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
			}

		if (changeType.equals("RMTLINKS")) {
			// Follows addHopsToIncludedHops. The neighbor combo and the available table are
			// rebuilt from the far node of ldata, leaving out nodes already on the path.
			this.addRoutesDialog.setBusy(false);
			rePopulate(ldata, alreadyIncludedNodes);
			addRoutesDialog.getAvailableHopsTableModel()
			.setTableDataAfterAdd(ldata.getRemoteNodeName(),
					getAllLinks(), alreadyIncludedNodes, getCPTypeInfo());
			addRoutesDialog.getAvailableHopsTable().getTable().repaint();
			
			// With no hops left to choose, Add Down is off. It is turned off at the end of this
			// branch anyway, until a new row is selected.
			if (addRoutesDialog.getAvailableHopsTableModel().getRowCount() == 0 ||
				addRoutesDialog.getAvailableHopsTableModel().getRowCount() < 0) {
				addRoutesDialog.getAddDownButton().setEnabled(false);
			}
			
			if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() > 0) {
					addRoutesDialog.getRemoveLast().setEnabled(true);			
			}	
			
			// Ok and Apply end up enabled only when an id is selected and the included table is
			// not empty.
			if (addRoutesDialog
					.getIdCombo().getComponent()
					.getSelectedItem() == null) {
				setButtonState(false);
			}else {
				setButtonState(true);
			}
			
			if (addRoutesDialog.getIncludedHopsTableModel().getData().size() == 0) {
				setButtonState(false);
			}
			
			addRoutesDialog.getAddDownButton().setEnabled(false);
		}
		if (changeType.equals("LOCALLINKS")) {
			// Returns before the activity indicator is reset when no add dialog exists.
			if (addRoutesDialog == null) {
				return;
			}
			// to populate addroutes dialog
			addRoutesDialog.getIdComboModel().setData(
					routesModel.getValidIdData());

			addDialogPopulateSelectNeighborCombo();
			addDialogAssociatedFailHopPopulation();

			linksData = this.getAllLinks();
			// Fills the available hops with all links, using the selected shelf's control plane
			// info.
			availableTableModel.setTableData(linksData, getCPTypeInfo());
			// for initial startup
			initialFilter(currentNodeName);
		}		
		if(changeType.equals("NODES")){
			// Node data has arrived, so the local node name and the link cache are read now.
			this.currentNodeName = this.routesModel.getOsrpNodeName();
			this.linksData = getAllLinks();
		}
		// Reached after every handled change type except the early LOCALLINKS return.
		Context.showActivity(appController, false);
	}

	@Override
	public void modelDisposed(Object aModel, Object info) {
		// Do nothing
		
	}

	@Override
	public void modelRefreshed(Object aModel, Object info) {
		// After a refresh the date, the destination combo and the table are brought up to date
		// from the model.
		Context.showActivity(appController, false);
		getRoutesView()
						.getRefreshPanelController().getRefreshPanel().setDate(
						getRoutesModel().getDate());
		getRoutesView().getDestinationNodeCombo().removeAllItems();
		populateDestinationCombo();
		retrieveAction();
		// An open add dialog gets the new id choices, with the first one selected when any exist.
		if(this.addRoutesDialog!=null){
			this.addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData());
			this.addRoutesDialog.repaint();
			if (this.addRoutesDialog.getIdCombo().getComponent().getItemCount() > 0) {
				this.addRoutesDialog.getIdCombo().getComponent().setSelectedIndex(0);
			}
		}
		updateDetailsPanel(routesView.getTable().getSelectedModelRows());

	}
	
	@Override
	public void modelError(Object aModel, Object info) {
		// info must be an OperationError. Its user error text is shown in an error dialog, and
		// then the activity and busy states are cleared.
		String errorLogText = ((OperationError) info).userErrorText;
		displayError(errorLogText, info);
		Context.showActivity(appController, false);
		if(addRoutesDialog!=null){
			addRoutesDialog.setBusy(false);
		}
		
	}
	
	private void displayError(String message, Object info)
	{
		// Shows an error dialog with only an OK option, parented to the application frame.
		confirmationDlg = new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK, null, OptionDialog.ERROR);
		confirmationDlg.setVisible(true);
		confirmationDlg = null;
	}
	

	/**
	 * Handle exception.
	 * 
	 * @param exception
	 *            the exception
	 */
	void handleException(RuntimeException exception) {
		// Logs the exception through the application context.
		Context.logError(exception);
	}	
	
	public void cleanUp() {
		// Detaches the main view listeners. The dialogs are not touched.
		removeRoutesViewListener();
	}
	
	/**
	 * This method updates the Routes View Based on Shelf
	 */
	public void updateViewBasedOnShelf() {
		// The selector's list is refreshed first, so the shelf read next reflects the current set
		// of shelves.
		getRoutesView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
		MemberShelf selectedShelf = getSelectedShelf();
		// Compared by reference. A different available shelf leads to a retrieval and re-enabled
		// controls, an unavailable or missing shelf disables the view, and the same available
		// shelf changes nothing.
		if (selectedShelf != null && selectedShelf.isAvailable()  && selectedShelf != currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(currentShelf);
			launchRetrieveAction();
			initializeButton();
			getRoutesView()
						.getRefreshPanelController().getRefreshPanel().setEnabled(true);
			getRoutesView().getRetrieveButton().setEnabled(true);
			getRoutesView().getTable().clearSelection();
			// Add is set last, so the write permission decides it whatever initializeButton set.
			routesView.getAddButton().setEnabled(appController.hasWritePermission());
		}else if(selectedShelf == null || !selectedShelf.isAvailable()){
			currentShelf = selectedShelf;
			disableView();
		}
		
	}
	
}
