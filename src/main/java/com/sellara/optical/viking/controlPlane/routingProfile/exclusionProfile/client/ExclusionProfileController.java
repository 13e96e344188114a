/*
 * Runs the exclusion profile screen: it fills the main table from the shelf's exclusion profile
 * model, keeps the Add, Edit, Delete, Retrieve and Refresh controls in step with the selected
 * shelf, row selection and write permission, and drives the Add and Edit dialogs. In both dialogs
 * the user moves links between an Available table, narrowed by source and destination node combos,
 * and an Included table. The Included links become an exclusion string of node or node,linkId
 * pieces joined by '&', and that string goes to the model as an add or edit command. The model
 * answers through modelChanged, modelRefreshed and modelError, which reload the table, reset the
 * Add dialog's ID list and clear busy state. Shelf changes come from the selector and from other
 * applications, and they rebuild the control plane type info that every model query takes.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.AddExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.EditExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.HopDetailsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.AvailableHopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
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
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Listens to the exclusion profile model for add, delete, modify, refresh and error events, and to
 * the shelf selection for shelf changes from other applications. Most state is plain fields that
 * the Swing listeners below read and write.
 */
public class ExclusionProfileController implements RoutingProfileConstants, ModelListenerI, ControlPlaneShelfSelectionListenerIntf {

	/**
	 * Created lazily by getExclusionProfileView. The constructor first reaches it through
	 * getShelfNumber inside reinitCPTypeInfo, so it already exists when addListeners tests it for
	 * null.
	 */
	private ExclusionProfileView exclusionProfileView;
	private RoutingProfileMainController appController;

	private ActionListener addButtonListener;
	/**
	 * Set while the Add dialog exists and set to null again on OK and Cancel; model callbacks test
	 * it for null before touching the dialog.
	 */
	private AddExclusionProfileDialogView addExclusionProfileDialog;
	/**
	 * Derived from the shelf number and controlPlaneType by reinitCPTypeInfo. Nearly every model
	 * query takes it, so it has to be rebuilt whenever either input changes.
	 */
	private CPTypeInfo cpTypeInfo = null;
	/**
	 * Null until initDefaultShelfType sets it, so the constructor's first reinitCPTypeInfo call
	 * passes null here.
	 */
	private ControlPlaneType controlPlaneType = null;
	/**
	 * Read once in the constructor. getShelfNumber falls back to its first entry when the selector
	 * has no shelf selected.
	 */
	private List<Integer> shelvesWithOsrp;
	private ActionListener addDialogCancelButtonListener;
	private ActionListener editButtonListener;
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * A new dialog is built on every Edit press; Cancel and OK dispose it but leave this field
	 * pointing at it.
	 */
	private EditExclusionProfileDialogView editExclusionProfileDialog;
	private ActionListener editDialogCancelButtonListener;

	private ActionListener editDialogAvailableNodesComboActionListener;
	private ActionListener editDialogIncludeAllLinksCheckBoxActionListener;
	private ActionListener editDialogAddDownButtonActionListener;
	private ActionListener editDialogRemoveLastButtonActionListener;
	private TableRowListener editDialogAvailableHopsTableRowListener;
	private TableRowListener editDialogIncludedHopsTableRowListener;
	private ActionListener editDialogOkButtonListener;
	private ActionListener editDialogApplyButtonListener;

	private ActionListener addDialogAvailableNodesComboActionListener;
	private ActionListener addDialogDestinationNodesComboActionListener;	
	private ActionListener editDialogDestinationNodesComboActionListener;
	private KeyListener editDialogLabelListener;
	private ActionListener addDialogIncludeAllLinksCheckBoxActionListener;
	private TableRowListener addDialogAvailableHopsTableRowListener;
	private TableRowListener addDialogIncludedHopsTableRowListener;
	private ActionListener addDialogAddDownButtonActionListener;
	private ActionListener addDialogRemoveLastButtonActionListener;
	private ActionListener addDialogOkButtonListener;
	private ActionListener addDialogApplyButtonListener;
	private ActionListener deleteButtonListener;

	private ActionListener retrieveButtonListener;
	private ActionListener refreshButtonListener;

	/**
	 * Holds a dialog only while a confirmation or error dialog is up, and is set back to null
	 * afterwards.
	 */
	private WarningDialog confirmationDlg = null;

	private ExclusionProfileTableModel exclusionProfileTableModel;

	private Viking product;

	/**
	 * Assigned by getExclusionProfileModel on first use and again before each delete. The
	 * constructor reads the links model from it, so the model getter must run first.
	 */
	private VikingShelfModel sm;

	private ExclusionProfileModel exclusionProfileModel;

	private String currentNodeName = "";

	/**
	 * The shelf the view currently reflects. updateViewBasedOnShelf compares it by reference and
	 * shelfLOA tests it before disabling the view.
	 */
	private MemberShelf currentShelf = null;
	private TableRowListener exclusionProfilesTableListener;
	/**
	 * Cached from the view the first time a single row's details are shown, and null before that,
	 * which is why updateDetailsPanel checks it before clearing.
	 */
	private HopsDetailsTable hopsTableModel;

	/**
	 * Passed as the filter flag in every getAllLinks call made here.
	 */
	private static final boolean NO_FILTER = false;
	private LinksModel linksModel;

	/**
	 * Set when another application pushed a shelf ID, and cleared by ShelfSelectorListener on the
	 * next selection change. Being volatile, a write on one thread is seen by a read on any other.
	 */
	private volatile boolean isUpdateOtherApp = false;
	private ActionListener exclusionProfileAddDialogHelpButtonListener;
	private ActionListener exclusionProfileEditDialogHelpButtonListener;
	/**
	 * Shelf number for which the UI was last rebuilt. The start value -1 never matches a real
	 * shelf, so the first selector action with a shelf always rebuilds.
	 */
	private int previousSelectedShelf = -1;
	/**
	 * Combo entry meaning no node filter. It goes into the same TreeSet as the real node names, so
	 * it sorts among them instead of always coming first.
	 */
	private static final String ALL = "ALL";

	/**
	 * Steps must run in this order: model first (sets sm), then links model, then type info, then
	 * the default type, then listeners and table data.
	 */
	public ExclusionProfileController(RoutingProfileMainController appController) {
		this.appController = appController;
		product = appController.getProduct();
		shelvesWithOsrp = appController.getControlPlaneFSMModel().getShelvesWithOsrp();

		// Must come before sm is read below, because getExclusionProfileModel is what assigns sm
		// while the model field is still null.
		exclusionProfileModel = getExclusionProfileModel();
		exclusionProfileModel.addModelListener(this);
		linksModel = sm.getLinksModel();

		// Runs with controlPlaneType still null. This gives initDefaultShelfType a non-null
		// cpTypeInfo for its fallback branch, and it builds the view as a side effect of
		// getShelfNumber.
		reinitCPTypeInfo();
		initDefaultShelfType();
		// -1 means no shelf is selected and no OSRP shelf exists. In that case the node name and
		// current shelf stay unset.
		if (getShelfNumber() != -1) {
			initViewAsPerCPType();
		}

		addListeners();
		filterAndSetTableData();
		// The view starts disabled when there are no OSRP shelves, when no current shelf was
		// found, or when the current shelf is not a T-series shelf.
		if (shelvesWithOsrp.size() == 0 || currentShelf == null || !appController.getControlPlaneFSMModel().isTSeriesShelf(currentShelf)) {
			disableView();
		}
	}

	/**
	 * Records the OSRP node name and the selected shelf, then rebuilds cpTypeInfo now that
	 * initDefaultShelfType has set controlPlaneType.
	 */
	private void initViewAsPerCPType() {
		this.currentNodeName = exclusionProfileModel.getOsrpNodeName(cpTypeInfo);
		this.currentShelf = getSelectedShelf();
		reinitCPTypeInfo();
	}

	private void filterAndSetTableData() {
		setTableData();
	}

	/**
	 * Fetches the table model from the view on each call and refills it from the model's data for
	 * the current cpTypeInfo. Model events, shelf switches and Retrieve all come through here.
	 */
	private void setTableData() {
		exclusionProfileTableModel = exclusionProfileView.getTableModel();
		exclusionProfileTableModel.populateTable(getExclusionProfileModel().getData(cpTypeInfo), cpTypeInfo, product);
	}

	/**
	 * Skipped entirely if the view was never created. The shelf selector gets two listeners: the
	 * selection listener for cross-application shelf IDs and an action listener that rebuilds the
	 * UI.
	 */
	private void addListeners() {
		if (exclusionProfileView != null) {
			exclusionProfileView.getAddButton().addActionListener(getAddButtonListener());
			exclusionProfileView.getEditButton().addActionListener(getEditButtonListener());
			exclusionProfileView.getDeleteButton().addActionListener(getDeleteButtonListener());
			exclusionProfileView.getTable().addTableRowListener(getExclusionProfilesTableListener());
			exclusionProfileView.getRetrieveButton().addActionListener(getRetrieveButtonListener());
			exclusionProfileView.getRefreshPanelController().getRefreshPanel().addActionListener(getRefreshButtonListener());
			getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
			addShelfSelectorActionListener();
		}
	}

	/**
	 * Lazily creates the one ShelfSelectorListener so repeated calls register the same instance.
	 */
	public ShelfSelectorListenerI getShelfSelectionListener() {
		if (shelfSelectionListener == null) {
			shelfSelectionListener = new ShelfSelectorListener();
		}
		return shelfSelectionListener;
	}

	/**
	 * Opens the help topic named by the resource key with the Add dialog as owner. A
	 * RuntimeException is printed and not rethrown.
	 */
	private ActionListener getExclusionProfileAddDialogHelpListener() {
		if (exclusionProfileAddDialogHelpButtonListener == null) {
			exclusionProfileAddDialogHelpButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						HelpSystem.showHelpFor(RoutingProfileResourceAdapter.resources.getStringSafely("addExclusionProfilesDialog"), addExclusionProfileDialog);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return exclusionProfileAddDialogHelpButtonListener;
	}

	/**
	 * Same as the Add help listener but anchored to the Edit dialog.
	 */
	private ActionListener getExclusionProfileEditDialogHelpListener() {
		if (exclusionProfileEditDialogHelpButtonListener == null) {
			exclusionProfileEditDialogHelpButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						HelpSystem.showHelpFor(RoutingProfileResourceAdapter.resources.getStringSafely("editExclusionProfilesDialog"), editExclusionProfileDialog);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return exclusionProfileEditDialogHelpButtonListener;
	}

	/**
	 * Asks the FSM model for the type info of the current shelf number (possibly -1) and
	 * controlPlaneType (possibly null).
	 */
	private void reinitCPTypeInfo() {

		cpTypeInfo = appController.getControlPlaneFSMModel().getCPTypeInfo(getShelfNumber(), controlPlaneType);

	}

	/**
	 * Opens the Add dialog. Any RuntimeException is printed and not rethrown, as in the other
	 * button listeners here.
	 */
	private ActionListener getAddButtonListener() {
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						launchAddExclusionProfileDialog();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addButtonListener;
	}

	/**
	 * Like the other dialog listener getters, it builds the listener once and then returns that
	 * same instance. This is what lets removeEditDialogListeners find and detach exactly the
	 * object that was added.
	 */
	private ActionListener getEditDialogIncludeAllLinksCheckBoxActionListener() {
		if (editDialogIncludeAllLinksCheckBoxActionListener == null) {
			editDialogIncludeAllLinksCheckBoxActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						handleEditDialogIncludeAllLinksCheckBox();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

			};
		}
		return editDialogIncludeAllLinksCheckBoxActionListener;
	}

	private ActionListener getAddDialogIncludeAllLinksCheckBoxActionListener() {
		if (addDialogIncludeAllLinksCheckBoxActionListener == null) {
			addDialogIncludeAllLinksCheckBoxActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						handleAddDialogIncludeAllLinksCheckBox();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

			};
		}
		return addDialogIncludeAllLinksCheckBoxActionListener;
	}

	/**
	 * Moves each selected Available row into Included. The table data is copied first because the
	 * selected model indices refer to positions before any removal. Reading the live list after
	 * removing a row would shift later indices. Example: rows 1 and 3 of [a,b,c,d] move b and d.
	 */
	private ActionListener getEditDialogAddDownButtonActionListener() {
		if (editDialogAddDownButtonActionListener == null) {
			editDialogAddDownButtonActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					List<Integer> selectedIndices = editExclusionProfileDialog.getAvailableHopsTable().getSelectedModelRows();
					List<LinksData> availableLinks = new ArrayList<>(editExclusionProfileDialog.getAvailableHopsTableModel().getData());
					selectedIndices.forEach(index -> {
						LinksData ldata = availableLinks.get(index);
						editExclusionProfileDialog.getIncludedHopsTableModel().addRow(ldata);
						editExclusionProfileDialog.getAvailableHopsTableModel().removeRow(ldata);
					});
					// After the move, the checkbox tracks whether Available is now empty, and
					// OK/Apply are enabled only if the Included set differs from the saved
					// profile.
					setEditDialogIncludeAllLinksCheckBoxState();
					handleEditDialogOkApplyButtonState(valueChanged());
				}
			};
		}
		return editDialogAddDownButtonActionListener;
	}

	/**
	 * Same move as in the Edit dialog. The Add dialog only needs a non-empty Included table to
	 * enable OK/Apply, because there is no saved profile to compare against.
	 */
	private ActionListener getAddDialogAddDownButtonActionListener() {
		if (addDialogAddDownButtonActionListener == null) {
			addDialogAddDownButtonActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					List<Integer> selectedIndices = addExclusionProfileDialog.getAvailableHopsTable().getSelectedModelRows();
					List<LinksData> availableLinks = new ArrayList<>(addExclusionProfileDialog.getAvailableHopsTableModel().getData());
					selectedIndices.forEach(index -> {
						LinksData ldata = availableLinks.get(index);
						addExclusionProfileDialog.getIncludedHopsTableModel().addRow(ldata);
						addExclusionProfileDialog.getAvailableHopsTableModel().removeRow(ldata);
					});
					setAddDialogIncludeAllLinksCheckBoxState();
					handleAddDialogOkApplyButtonState();
				}
			};
		}
		return addDialogAddDownButtonActionListener;
	}

	/**
	 * Moves each selected Included row out of Included. A row returns to Available only if it
	 * passes the current source and destination filters. Otherwise it just leaves Included and
	 * shows up again when the filters are changed to allow it.
	 */
	private ActionListener getEditDialogRemoveLastButtonActionListener() {
		if (editDialogRemoveLastButtonActionListener == null) {
			editDialogRemoveLastButtonActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					List<Integer> selectedIndices = editExclusionProfileDialog.getIncludedHopsTable().getSelectedModelRows();
					List<LinksData> includedLinks = new ArrayList<>(editExclusionProfileDialog.getIncludedHopsTableModel().getData());
					selectedIndices.forEach(index -> {
						LinksData ldata = includedLinks.get(index);
						// The combos are read inside the loop, so each row is checked against the
						// same filter values.
						String selectedSourceNode = editExclusionProfileDialog.getSourceNodeCombo().getSelectedItem().toString();
						String selectedDestinationNode = editExclusionProfileDialog.getDestinationNodeCombo().getSelectedItem().toString();
						// Four filter cases. Example: source N1 with destination ALL keeps only
						// links whose origin node is N1, so a removed N2 link is not shown in
						// Available.
						if (selectedSourceNode.equals(ALL) && selectedDestinationNode.equals(ALL)) {
							editExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
						} else if (selectedSourceNode.equals(ALL) && !selectedDestinationNode.equals(ALL)) {
							if (selectedDestinationNode.equals(ldata.getRemoteNodeName())) {
								editExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						} else if (selectedDestinationNode.equals(ALL)) {
							if (ldata.getOrigNodeName().equals(selectedSourceNode)) {
								editExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						} else {
							if (ldata.getOrigNodeName().equals(selectedSourceNode) && ldata.getRemoteNodeName().equals(selectedDestinationNode)) {
								editExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						}
						// Runs in every branch, so the row always leaves Included even when it is
						// not shown in Available.
						editExclusionProfileDialog.getIncludedHopsTableModel().removeRow(ldata);
					});
					setEditDialogIncludeAllLinksCheckBoxState();
					handleEditDialogOkApplyButtonState(valueChanged());
				}
			};
		}
		return editDialogRemoveLastButtonActionListener;
	}

	/**
	 * Add-dialog twin of the Edit remove listener, with the same four filter cases and the
	 * snapshot copy for stable indices.
	 */
	private ActionListener getAddDialogRemoveLastButtonActionListener() {
		if (addDialogRemoveLastButtonActionListener == null) {
			addDialogRemoveLastButtonActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					List<Integer> selectedIndices = addExclusionProfileDialog.getIncludedHopsTable().getSelectedModelRows();
					List<LinksData> includedLinks = new ArrayList<>(addExclusionProfileDialog.getIncludedHopsTableModel().getData());
					selectedIndices.forEach(index -> {
						LinksData ldata = includedLinks.get(index);
						String selectedSourceNode = addExclusionProfileDialog.getSourceNodeCombo().getSelectedItem().toString();
						String selectedDestinationNode = addExclusionProfileDialog.getDestinationNodeCombo().getSelectedItem().toString();
						if (selectedSourceNode.equals(ALL) && selectedDestinationNode.equals(ALL)) {
							addExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
						} else if (selectedSourceNode.equals(ALL) && !selectedDestinationNode.equals(ALL)) {
							if (selectedDestinationNode.equals(ldata.getRemoteNodeName())) {
								addExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						} else if (selectedDestinationNode.equals(ALL)) {
							if (ldata.getOrigNodeName().equals(selectedSourceNode)) {
								addExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						} else {
							if (ldata.getOrigNodeName().equals(selectedSourceNode) && ldata.getRemoteNodeName().equals(selectedDestinationNode)) {
								addExclusionProfileDialog.getAvailableHopsTableModel().addRow(ldata);
							}
						}
						addExclusionProfileDialog.getIncludedHopsTableModel().removeRow(ldata);
					});
					setAddDialogIncludeAllLinksCheckBoxState();
					handleAddDialogOkApplyButtonState();
				}
			};
		}
		return addDialogRemoveLastButtonActionListener;
	}

	/**
	 * Enables the Add-down button exactly when at least one Available row is selected.
	 */
	private TableRowListener getEditDialogAvailableHopsTableRowListener() {
		if (editDialogAvailableHopsTableRowListener == null) {
			editDialogAvailableHopsTableRowListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					if (!modelRowIndexes.isEmpty()) {
						editExclusionProfileDialog.getAddDownButton().setEnabled(true);
					} else {
						editExclusionProfileDialog.getAddDownButton().setEnabled(false);
					}
				}
			};
		}
		return editDialogAvailableHopsTableRowListener;
	}

	/**
	 * Add-dialog version: enables the Add-down button while any Available row is selected.
	 */
	private TableRowListener getAddDialogAvailableHopsTableRowListener() {
		if (addDialogAvailableHopsTableRowListener == null) {
			addDialogAvailableHopsTableRowListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					if (!modelRowIndexes.isEmpty()) {
						addExclusionProfileDialog.getAddDownButton().setEnabled(true);
					} else {
						addExclusionProfileDialog.getAddDownButton().setEnabled(false);
					}
				}
			};
		}
		return addDialogAvailableHopsTableRowListener;
	}

	/**
	 * Enables the remove button exactly when at least one Included row is selected.
	 */
	private TableRowListener getEditDialogIncludedHopsTableRowListener() {
		if (editDialogIncludedHopsTableRowListener == null) {
			editDialogIncludedHopsTableRowListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					if (!modelRowIndexes.isEmpty()) {
						editExclusionProfileDialog.getRemoveLast().setEnabled(true);
					} else {
						editExclusionProfileDialog.getRemoveLast().setEnabled(false);
					}
				}
			};
		}
		return editDialogIncludedHopsTableRowListener;
	}

	/**
	 * Add-dialog version: enables the remove button while any Included row is selected.
	 */
	private TableRowListener getAddDialogIncludedHopsTableRowListener() {
		if (addDialogIncludedHopsTableRowListener == null) {
			addDialogIncludedHopsTableRowListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					if (!modelRowIndexes.isEmpty()) {
						addExclusionProfileDialog.getRemoveLast().setEnabled(true);
					} else {
						addExclusionProfileDialog.getRemoveLast().setEnabled(false);
					}
				}
			};
		}
		return addDialogIncludedHopsTableRowListener;
	}

	/**
	 * Acts only when the box is checked: every Available link is appended to Included, Available
	 * is emptied and the box is locked. Clearing the box does nothing here.
	 * setEditDialogIncludeAllLinksCheckBoxState enables the box again once Available has rows.
	 */
	protected void handleEditDialogIncludeAllLinksCheckBox() {
		if (editExclusionProfileDialog.getIncludeAllLinksCheckbox().isSelected()) {
			IncludedHopsTableModel includedHopsTableModel = editExclusionProfileDialog.getIncludedHopsTableModel();
			List<LinksData> includedLinks = new ArrayList<>(includedHopsTableModel.getData());
			includedLinks.addAll(editExclusionProfileDialog.getAvailableHopsTableModel().getData());
			// Clears the table and refills it from the combined list, so Included keeps its old
			// rows first, followed by the former Available rows in their order.
			includedHopsTableModel.clearTable();
			includedHopsTableModel.populateTable(includedLinks);
			editExclusionProfileDialog.getAddDownButton().setEnabled(false);
			editExclusionProfileDialog.getAvailableHopsTableModel().setTableData(Collections.emptyList(), cpTypeInfo);
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(false);
			handleEditDialogOkApplyButtonState(valueChanged());
		}
	}

	/**
	 * Add-dialog twin: on check it merges all Available links into Included, empties Available,
	 * disables Add-down and locks the box.
	 */
	protected void handleAddDialogIncludeAllLinksCheckBox() {
		if (addExclusionProfileDialog.getIncludeAllLinksCheckbox().isSelected()) {
			IncludedHopsTableModel includedHopsTableModel = addExclusionProfileDialog.getIncludedHopsTableModel();
			List<LinksData> includedLinks = new ArrayList<>(includedHopsTableModel.getData());
			includedLinks.addAll(addExclusionProfileDialog.getAvailableHopsTableModel().getData());
			includedHopsTableModel.clearTable();
			includedHopsTableModel.populateTable(includedLinks);
			addExclusionProfileDialog.getAddDownButton().setEnabled(false);
			addExclusionProfileDialog.getAvailableHopsTableModel().setTableData(Collections.emptyList(), cpTypeInfo);
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(false);
			handleAddDialogOkApplyButtonState();
		}
	}

	/**
	 * Enables OK and Apply together, only when the Included table has at least one link. Example:
	 * zero rows leaves both disabled.
	 */
	protected void handleAddDialogOkApplyButtonState() {

		boolean includedHopsTableNotEmpty = true;

		if (addExclusionProfileDialog.getIncludedHopsTableModel().getData().size() == 0) {
			includedHopsTableNotEmpty = false;
		}

		if (includedHopsTableNotEmpty) {
			addExclusionProfileDialog.getOkButton().setEnabled(true);
			addExclusionProfileDialog.getApplyButton().setEnabled(true);
		} else {
			addExclusionProfileDialog.getOkButton().setEnabled(false);
			addExclusionProfileDialog.getApplyButton().setEnabled(false);
		}
	}

	private ActionListener getEditButtonListener() {
		if (editButtonListener == null) {
			editButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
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
	 * Builds a fresh Edit dialog, centres it on the application frame and shows it.
	 */
	private void launchEditDialog() {
		createEditExclusionProfileDialog();
		WidgetUtilities.center(Context.getFrame(appController), editExclusionProfileDialog);
		editExclusionProfileDialog.setVisible(true);
	}

	/**
	 * Fills the dialog from the first selected table row. Without a selected row, only the shelf
	 * text and listeners are set.
	 */
	private void createEditExclusionProfileDialog() {
		editExclusionProfileDialog = new EditExclusionProfileDialogView((JFrame) SwingUtilities.getRoot(exclusionProfileView), true, this, cpTypeInfo);

		ExclusionProfileData selectedExclusionProfile = getSelectedExclusionProfile();
		if (selectedExclusionProfile != null) {
			editExclusionProfileDialog.getIdTextField().setText(selectedExclusionProfile.getAid());
			editExclusionProfileDialog.getLabelText().setText(selectedExclusionProfile.getLabel());
			editExclusionProfileDialog.setTitle("Edit " + selectedExclusionProfile.getAid());

			// Fetches all links once and feeds the same list to both combos and the Included
			// table, so they agree with each other.
			List<LinksData> allLinksData = getAllLinks(NO_FILTER);
			initiailizeEditDialogSourceNodeCombo(allLinksData);
			initializeEditDialogDestinationNodeFilter(allLinksData);
			populateEditDialogIncludedHopsTable(selectedExclusionProfile, allLinksData);
			populateEditDialogAvailableHopsTable();
			editExclusionProfileDialog.getAddDownButton().setEnabled(false);
			editExclusionProfileDialog.getRemoveLast().setEnabled(false);
			// OK and Apply start disabled and are enabled later by
			// handleEditDialogOkApplyButtonState once valueChanged reports a difference.
			editExclusionProfileDialog.getOkButton().setEnabled(false);
			editExclusionProfileDialog.getApplyButton().setEnabled(false);
		}

		// Listeners are attached last, so the combo and table set-up above reaches no handler
		// registered here.
		editExclusionProfileDialog.getShelfText().setText(exclusionProfileView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().toString());
		addListenersToEditExclusionProfileDialog();

	}

	/**
	 * Offers the origin nodes of up links only, sorted and deduplicated by the TreeSet together
	 * with ALL, and selects ALL.
	 */
	private void initiailizeEditDialogSourceNodeCombo(List<LinksData> allLinksData) {
		List<LinksData> availableLinks = filterLinksWithUpState(allLinksData);
		Set<String> availableNodes = new TreeSet<>();
		availableLinks.forEach(link -> availableNodes.add(link.getOrigNodeName()));
		availableNodes.add(ALL);
		availableNodes.forEach(node -> editExclusionProfileDialog.getSourceNodeCombo().addItem(node));
		editExclusionProfileDialog.getSourceNodeCombo().setSelectedItem(ALL);
	}

	/**
	 * Included starts as every known link that one of the profile's saved hops matches, as judged
	 * by isLinkIncludedInTL1.
	 */
	private void populateEditDialogIncludedHopsTable(ExclusionProfileData selectedExclusionProfile, List<LinksData> allLinksData) {
		IncludedHopsTableModel includedHopsTableModel = editExclusionProfileDialog.getIncludedHopsTableModel();
		includedHopsTableModel.populateTable(allLinksData.stream().filter(link -> isLinkIncludedInTL1(link, selectedExclusionProfile.getHopsDetails())).collect(Collectors.toList()));
	}

	/**
	 * Picks the links that pass the source and destination filters, with ALL meaning no filter on
	 * that side. Links already in Included are always left out. Example: source N1 and destination
	 * N3 keep only N1-to-N3 links not yet included.
	 */
	private List<LinksData> getAvailableLinksForEditPostNodeSelection(List<LinksData> allLinks, String sourceNode, String destinationNode) {
		String allNodes = ALL;
		if (sourceNode.equals(allNodes) && destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> !isLinkAlreadyIncludedInEditDialog(link)).collect(Collectors.toList());
		} else if (sourceNode.equals(allNodes) && !destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> link.getRemoteNodeName().equals(destinationNode) && !isLinkAlreadyIncludedInEditDialog(link)).collect(Collectors.toList());
		} else if (destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> link.getOrigNodeName().equals(sourceNode) && !isLinkAlreadyIncludedInEditDialog(link)).collect(Collectors.toList());
		} else {
			return allLinks.stream().filter(link -> link.getOrigNodeName().equals(sourceNode) && link.getRemoteNodeName().equals(destinationNode) && !isLinkAlreadyIncludedInEditDialog(link)).collect(Collectors.toList());
		}
	}

	/**
	 * Uses List.contains, so the match follows LinksData.equals.
	 */
	private boolean isLinkAlreadyIncludedInEditDialog(LinksData link) {
		List<LinksData> hopsDetails = editExclusionProfileDialog.getIncludedHopsTableModel().getData();
		return hopsDetails.contains(link);
	}

	/**
	 * A link matches when some hop has the same node name as the link's origin node, and that
	 * hop's link id equals the link's id or is the literal "ALL". Example: hop (N1, ALL) matches
	 * every N1 link, while hop (N1, 2) matches only link 2.
	 */
	private boolean isLinkIncludedInTL1(LinksData link, List<HopDetailsModel> hopsDetails) {
		boolean match = false;
		for (HopDetailsModel entry : hopsDetails) {
			if (entry.getNodeName().equals(link.getOrigNodeName()) && (entry.getLinkId().equals(link.getOrigLinkId()) || entry.getLinkId().equals("ALL"))) {
				match = true;
			}
		}
		return match;
	}

	/**
	 * Returns the data of the first selected model row, or null when nothing is selected.
	 */
	private ExclusionProfileData getSelectedExclusionProfile() {
		List<Integer> selectedRows = exclusionProfileView.getTable().getSelectedModelRows();
		if (selectedRows.size() > 0) {
			int index = selectedRows.get(0);
			List<ExclusionProfileData> data = exclusionProfileView.getTableModel().getData();
			return data.get(index);
		}
		return null;

	}

	/**
	 * Registers the cached listener instances. The Apply listener added here is not among those
	 * removed in removeEditDialogListeners.
	 */
	private void addListenersToEditExclusionProfileDialog() {
		editExclusionProfileDialog.getCancelButton().addActionListener(getEditDialogCancelButtonActionListener());
		editExclusionProfileDialog.getOkButton().addActionListener(getEditDialogOkButtonListener());
		editExclusionProfileDialog.getApplyButton().addActionListener(getEditDialogApplyButtonListener());
		editExclusionProfileDialog.getLabelText().addKeyListener(getEditDialogLabelListener());
		editExclusionProfileDialog.getSourceNodeCombo().addActionListener(getEditDialogAvailableNodesComboActionListener());
		editExclusionProfileDialog.getDestinationNodeCombo().addActionListener(getEditDialogDestinationNodesComboActionListener());
		editExclusionProfileDialog.getIncludeAllLinksCheckbox().addActionListener(getEditDialogIncludeAllLinksCheckBoxActionListener());
		editExclusionProfileDialog.getAvailableHopsTable().addTableRowListener(getEditDialogAvailableHopsTableRowListener());
		editExclusionProfileDialog.getIncludedHopsTable().addTableRowListener(getEditDialogIncludedHopsTableRowListener());
		editExclusionProfileDialog.getAddDownButton().addActionListener(getEditDialogAddDownButtonActionListener());
		editExclusionProfileDialog.getRemoveLast().addActionListener(getEditDialogRemoveLastButtonActionListener());
		editExclusionProfileDialog.getHelpButton().addActionListener(getExclusionProfileEditDialogHelpListener());
	}

	/**
	 * Works on keyReleased so the field already holds the new text when valueChanged compares it
	 * with the saved label.
	 */
	private KeyListener getEditDialogLabelListener() {
		if (editDialogLabelListener == null) {
			editDialogLabelListener = new KeyListener() {

				@Override
				public void keyTyped(KeyEvent arg0) {

				}

				@Override
				public void keyReleased(KeyEvent arg0) {
					handleEditDialogOkApplyButtonState(valueChanged());
				}

				@Override
				public void keyPressed(KeyEvent arg0) {

				}
			};
		}
		return editDialogLabelListener;

	}

	/**
	 * A new source node rebuilds the destination list to the nodes that source reaches and resets
	 * it to ALL, then refills Available.
	 */
	private ActionListener getEditDialogAvailableNodesComboActionListener() {
		if (editDialogAvailableNodesComboActionListener == null) {
			editDialogAvailableNodesComboActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						reinitEditDialogDestinationNodeFilter(getAllLinks(NO_FILTER));
						populateEditDialogAvailableHopsTable();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editDialogAvailableNodesComboActionListener;
	}

	/**
	 * Add-dialog twin: a source change narrows the destination combo and then refills Available.
	 */
	private ActionListener getAddDialogAvailableNodesComboActionListener() {
		if (addDialogAvailableNodesComboActionListener == null) {
			addDialogAvailableNodesComboActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						reinitAddDialogDestinationNodeFilter(getAllLinks(NO_FILTER));
						populateAddDialogAvailableHopsTable();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDialogAvailableNodesComboActionListener;
	}

	/**
	 * A destination change only refills Available, because the source list does not depend on it.
	 */
	private ActionListener getAddDialogDestinationNodesComboActionListener() {
		if (addDialogDestinationNodesComboActionListener == null) {
			addDialogDestinationNodesComboActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						populateAddDialogAvailableHopsTable();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDialogDestinationNodesComboActionListener;
	}

	private ActionListener getEditDialogDestinationNodesComboActionListener() {
		if (editDialogDestinationNodesComboActionListener == null) {
			editDialogDestinationNodesComboActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						populateEditDialogAvailableHopsTable();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editDialogDestinationNodesComboActionListener;
	}

	/**
	 * If either combo has no selection, Available is set empty. After filling, the Include-all box
	 * is synced to whether Available ended up empty.
	 */
	protected void populateEditDialogAvailableHopsTable() {
		AvailableHopsTableModel availableHopsTableModel = editExclusionProfileDialog.getAvailableHopsTableModel();
		Object selectedSourceNode = editExclusionProfileDialog.getSourceNodeCombo().getSelectedItem();
		Object selectedDestinationNode = editExclusionProfileDialog.getDestinationNodeCombo().getSelectedItem();
		if (selectedSourceNode != null && selectedDestinationNode != null) {
			availableHopsTableModel.setTableData(getAvailableLinksForEditPostNodeSelection(getAllLinks(NO_FILTER), selectedSourceNode.toString(), selectedDestinationNode.toString()), cpTypeInfo);
		} else {
			availableHopsTableModel.setTableData(Collections.emptyList(), cpTypeInfo);
		}
		setEditDialogIncludeAllLinksCheckBoxState();
	}

	/**
	 * An empty Available table shows the box checked and disabled, and a non-empty one shows it
	 * cleared and enabled. Example: after moving the last Available link down, the box becomes
	 * checked and locked.
	 */
	private void setEditDialogIncludeAllLinksCheckBoxState() {
		AvailableHopsTableModel availableHopsTableModel = editExclusionProfileDialog.getAvailableHopsTableModel();
		if (availableHopsTableModel.getData().size() == 0) {
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().setSelected(true);
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(false);
		} else {
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().setSelected(false);
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(true);
		}
	}

	private ActionListener getEditDialogCancelButtonActionListener() {
		if (editDialogCancelButtonListener == null) {
			editDialogCancelButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						editDialogCancelButtonAction();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editDialogCancelButtonListener;
	}

	/**
	 * Listeners come off before dispose, so no handler runs against the closing dialog. The status
	 * bar then reports the cancel.
	 */
	protected void editDialogCancelButtonAction() {
		removeEditDialogListeners();
		if (null != editExclusionProfileDialog) {
			editExclusionProfileDialog.dispose();
		}
		Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.status.edit.cancelled"));
	}

	/**
	 * Each getter returns the cached instance, so these calls detach the very listeners added when
	 * the dialog was built.
	 */
	private void removeEditDialogListeners() {
		if (editExclusionProfileDialog != null) {
			editExclusionProfileDialog.getCancelButton().removeActionListener(getEditDialogCancelButtonActionListener());
			editExclusionProfileDialog.getOkButton().removeActionListener(getEditDialogOkButtonListener());
			editExclusionProfileDialog.getLabelText().removeKeyListener(getEditDialogLabelListener());
			editExclusionProfileDialog.getSourceNodeCombo().removeActionListener(getEditDialogAvailableNodesComboActionListener());
			editExclusionProfileDialog.getDestinationNodeCombo().removeActionListener(getEditDialogDestinationNodesComboActionListener());
			editExclusionProfileDialog.getIncludeAllLinksCheckbox().removeActionListener(getEditDialogIncludeAllLinksCheckBoxActionListener());
			editExclusionProfileDialog.getAvailableHopsTable().removeTableRowListener(getEditDialogAvailableHopsTableRowListener());
			editExclusionProfileDialog.getIncludedHopsTable().removeTableRowListener(getEditDialogIncludedHopsTableRowListener());
			editExclusionProfileDialog.getAddDownButton().removeActionListener(getEditDialogAddDownButtonActionListener());
			editExclusionProfileDialog.getRemoveLast().removeActionListener(getEditDialogRemoveLastButtonActionListener());
			editExclusionProfileDialog.getHelpButton().removeActionListener(getExclusionProfileEditDialogHelpListener());
		}

	}

	/**
	 * Builds and fills a new Add dialog, centres it on the application frame and shows it.
	 */
	protected void launchAddExclusionProfileDialog() {
		createAddExclusionProfileDialog();
		WidgetUtilities.center(Context.getFrame(appController), addExclusionProfileDialog);
		addExclusionProfileDialog.setVisible(true);
	}

	private ActionListener getAddDialogCancelButtonActionListener() {
		if (addDialogCancelButtonListener == null) {
			addDialogCancelButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						addDialogCancelButtonAction();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDialogCancelButtonListener;
	}

	/**
	 * Setting the field to null lets modelChanged, modelRefreshed and modelError skip the Add
	 * dialog once it is gone.
	 */
	protected void addDialogCancelButtonAction() {
		removeAddDialogListeners();
		if (null != addExclusionProfileDialog) {
			addExclusionProfileDialog.dispose();
			addExclusionProfileDialog = null;
		}
		Context.showStatus(appController, resources.getStringSafely("AddExclusionProfile.status.add.cancelled"));
	}

	private void removeAddDialogListeners() {
		if (addExclusionProfileDialog != null) {
			addExclusionProfileDialog.getCancelButton().removeActionListener(getAddDialogCancelButtonActionListener());
			addExclusionProfileDialog.getOkButton().removeActionListener(getAddDialogOkButtonListener());
			addExclusionProfileDialog.getSourceNodeCombo().removeActionListener(getAddDialogAvailableNodesComboActionListener());
			addExclusionProfileDialog.getDestinationNodeCombo().removeActionListener(getAddDialogDestinationNodesComboActionListener());
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().removeActionListener(getAddDialogIncludeAllLinksCheckBoxActionListener());
			addExclusionProfileDialog.getAvailableHopsTable().removeTableRowListener(getAddDialogAvailableHopsTableRowListener());
			addExclusionProfileDialog.getIncludedHopsTable().removeTableRowListener(getAddDialogIncludedHopsTableRowListener());
			addExclusionProfileDialog.getAddDownButton().removeActionListener(getAddDialogAddDownButtonActionListener());
			addExclusionProfileDialog.getRemoveLast().removeActionListener(getAddDialogRemoveLastButtonActionListener());
			addExclusionProfileDialog.getApplyButton().removeActionListener(getAddDialogApplyButtonListener());
			addExclusionProfileDialog.getHelpButton().removeActionListener(getExclusionProfileAddDialogHelpListener());
		}
	}

	/**
	 * OK, Apply, Add-down and remove start disabled. Listeners are attached after all filling, so
	 * the set-up reaches no handler registered here.
	 */
	private void createAddExclusionProfileDialog() {
		addExclusionProfileDialog = new AddExclusionProfileDialogView((JFrame) SwingUtilities.getRoot(exclusionProfileView), true, this, cpTypeInfo);
		initializeAddExclusionProfileDialogInfo();
		addExclusionProfileDialog.getAddDownButton().setEnabled(false);
		addExclusionProfileDialog.getRemoveLast().setEnabled(false);
		addExclusionProfileDialog.getOkButton().setEnabled(false);
		addExclusionProfileDialog.getApplyButton().setEnabled(false);
		addListenersToAddExclusionProfileDialog();
	}

	/**
	 * Loads the IDs the model reports as free and tries to select the first. A RuntimeException
	 * from that selection is ignored so the rest of the dialog still gets filled.
	 */
	private void initializeAddExclusionProfileDialogInfo() {
		addExclusionProfileDialog.getIdComboModel().setData(exclusionProfileModel.getValidIdData(cpTypeInfo));
		try {
			addExclusionProfileDialog.getIdCombo().getComponent().setSelectedIndex(0);
		} catch (RuntimeException e) {

		}
		addExclusionProfileDialog.getLabelText().setText("");
		List<LinksData> allLinksData = getAllLinks(NO_FILTER);
		initializeAddDialogAvailableNodesCombo(allLinksData);
		initializeAddDialogDestinationNodeFilter(allLinksData);
		addExclusionProfileDialog.getIncludedHopsTableModel().clearTable();
		populateAddDialogAvailableHopsTable();
		addExclusionProfileDialog.getShelfText().setText(exclusionProfileView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().toString());
	}

	/**
	 * Resets the dialog for another entry after Apply. It reloads the free IDs, clears the label
	 * and Included, and sets both combos back to ALL while keeping their item lists.
	 */
	private void reinitAddExclusionProfileDialogInfo() {
		addExclusionProfileDialog.getIdComboModel().setData(exclusionProfileModel.getValidIdData(cpTypeInfo));
		try {
			addExclusionProfileDialog.getIdCombo().getComponent().setSelectedIndex(0);
		} catch (RuntimeException e) {

		}
		addExclusionProfileDialog.getLabelText().setText("");
		addExclusionProfileDialog.getSourceNodeCombo().setSelectedItem(ALL);
		addExclusionProfileDialog.getDestinationNodeCombo().setSelectedItem(ALL);
		addExclusionProfileDialog.getIncludedHopsTableModel().clearTable();
		populateAddDialogAvailableHopsTable();
		addExclusionProfileDialog.getShelfText().setText(exclusionProfileView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().toString());
	}

	/**
	 * Clears and refills the source combo from the origin nodes of up links plus ALL, sorted by
	 * the TreeSet, then selects ALL.
	 */
	private void initializeAddDialogAvailableNodesCombo(List<LinksData> allLinksData) {
		List<LinksData> availableLinks = filterLinksWithUpState(allLinksData);
		Set<String> availableNodes = new TreeSet<>();
		availableLinks.forEach(link -> availableNodes.add(link.getOrigNodeName()));
		addExclusionProfileDialog.getSourceNodeCombo().removeAllItems();
		availableNodes.add(ALL);
		availableNodes.forEach(node -> addExclusionProfileDialog.getSourceNodeCombo().addItem(node));
		addExclusionProfileDialog.getSourceNodeCombo().setSelectedItem(ALL);
	}

	/**
	 * Clears and refills the destination combo from the remote nodes of up links plus ALL, then
	 * selects ALL.
	 */
	private void initializeAddDialogDestinationNodeFilter(List<LinksData> allLinksData) {
		List<LinksData> availableDestinationLinks = filterLinksWithUpState(allLinksData);
		Set<String> availableDestinationNodes = new TreeSet<>();
		availableDestinationLinks.forEach(link -> availableDestinationNodes.add(link.getRemoteNodeName()));
		addExclusionProfileDialog.getDestinationNodeCombo().removeAllItems();
		availableDestinationNodes.add(ALL);
		availableDestinationNodes.forEach(node -> addExclusionProfileDialog.getDestinationNodeCombo().addItem(node));
		addExclusionProfileDialog.getDestinationNodeCombo().setSelectedItem(ALL);
	}

	/**
	 * Limits destinations to the remote nodes of up links leaving the chosen source. Example: up
	 * links N1-N2, N1-N3 and N4-N2 with source N1 give ALL, N2, N3.
	 */
	private void reinitAddDialogDestinationNodeFilter(List<LinksData> allLinksData) {
		String selectedSourceNode = addExclusionProfileDialog.getSourceNodeCombo().getSelectedItem().toString();
		List<LinksData> availableDestinationLinks = null;
		if (selectedSourceNode.equals(ALL)) {
			availableDestinationLinks = filterLinksWithUpState(allLinksData);
		} else {
			availableDestinationLinks = filterLinksWithUpState(allLinksData.stream().filter(link -> link.getOrigNodeName().equals(selectedSourceNode)).collect(Collectors.toList()));
		}
		Set<String> availableDestinationNodes = new TreeSet<>();
		availableDestinationLinks.forEach(link -> availableDestinationNodes.add(link.getRemoteNodeName()));
		addExclusionProfileDialog.getDestinationNodeCombo().removeAllItems();
		availableDestinationNodes.add(ALL);
		availableDestinationNodes.forEach(node -> addExclusionProfileDialog.getDestinationNodeCombo().addItem(node));
		addExclusionProfileDialog.getDestinationNodeCombo().setSelectedItem(ALL);

	}

	/**
	 * Keeps a link only if it has a non-empty remote node name and its hello state is neither the
	 * down state nor the attempt state, compared ignoring case. Only the combos use this filter;
	 * the Available table itself lists all links.
	 */
	private List<LinksData> filterLinksWithUpState(List<LinksData> linksData) {
		List<LinksData> data = new ArrayList<>();
		for (LinksData ldata : linksData) {
			if (!ldata.getRemoteNodeName().equals("") && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE) && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE)) {
				data.add(ldata);
			}
		}

		return data;
	}

	/**
	 * Edit-dialog twin of the Add destination set-up: remote nodes of up links plus ALL, sorted,
	 * with ALL selected.
	 */
	private void initializeEditDialogDestinationNodeFilter(List<LinksData> allLinksData) {
		List<LinksData> availableDestinationLinks = filterLinksWithUpState(allLinksData);
		Set<String> availableDestinationNodes = new TreeSet<>();
		availableDestinationLinks.forEach(link -> availableDestinationNodes.add(link.getRemoteNodeName()));
		editExclusionProfileDialog.getDestinationNodeCombo().removeAllItems();
		availableDestinationNodes.add(ALL);
		availableDestinationNodes.forEach(node -> editExclusionProfileDialog.getDestinationNodeCombo().addItem(node));
		editExclusionProfileDialog.getDestinationNodeCombo().setSelectedItem(ALL);
	}

	/**
	 * Edit-dialog twin of the Add destination rebuild, narrowing destinations to the remote nodes
	 * of up links from the chosen source.
	 */
	private void reinitEditDialogDestinationNodeFilter(List<LinksData> allLinksData) {

		String selectedSourceNode = editExclusionProfileDialog.getSourceNodeCombo().getSelectedItem().toString();
		List<LinksData> availableDestinationLinks = null;
		if (selectedSourceNode.equals(ALL)) {
			availableDestinationLinks = filterLinksWithUpState(allLinksData);
		} else {
			availableDestinationLinks = filterLinksWithUpState(allLinksData.stream().filter(link -> link.getOrigNodeName().equals(selectedSourceNode)).collect(Collectors.toList()));
		}
		Set<String> availableDestinationNodes = new TreeSet<>();
		availableDestinationLinks.forEach(link -> availableDestinationNodes.add(link.getRemoteNodeName()));
		editExclusionProfileDialog.getDestinationNodeCombo().removeAllItems();
		availableDestinationNodes.add(ALL);
		availableDestinationNodes.forEach(node -> editExclusionProfileDialog.getDestinationNodeCombo().addItem(node));
		editExclusionProfileDialog.getDestinationNodeCombo().setSelectedItem(ALL);

	}

	/**
	 * Recomputes Available from all links through the current filters. It falls back to an empty
	 * table when either combo has no selection, then syncs the Include-all box.
	 */
	private void populateAddDialogAvailableHopsTable() {
		AvailableHopsTableModel availableHopsTableModel = addExclusionProfileDialog.getAvailableHopsTableModel();
		Object selectedSourceNode = addExclusionProfileDialog.getSourceNodeCombo().getSelectedItem();
		Object selectedDestinationNode = addExclusionProfileDialog.getDestinationNodeCombo().getSelectedItem();
		if (selectedSourceNode != null && selectedDestinationNode != null) {
			availableHopsTableModel.setTableData(getAvailableLinksForAddPostNodeSelection(getAllLinks(NO_FILTER), selectedSourceNode.toString(), selectedDestinationNode.toString()), cpTypeInfo);
		} else {
			availableHopsTableModel.setTableData(Collections.emptyList(), cpTypeInfo);
		}
		setAddDialogIncludeAllLinksCheckBoxState();
	}

	/**
	 * Add-dialog twin of the Edit filter. The four ALL/node cases are the same, and links already
	 * in Included are always excluded.
	 */
	private List<LinksData> getAvailableLinksForAddPostNodeSelection(List<LinksData> allLinks, String sourceNode, String destinationNode) {
		String allNodes = ALL;
		if (sourceNode.equals(allNodes) && destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> !isLinkAlreadyIncludedInAddDialog(link)).collect(Collectors.toList());
		} else if (sourceNode.equals(allNodes) && !destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> link.getRemoteNodeName().equals(destinationNode) && !isLinkAlreadyIncludedInAddDialog(link)).collect(Collectors.toList());
		} else if (destinationNode.equals(allNodes)) {
			return allLinks.stream().filter(link -> link.getOrigNodeName().equals(sourceNode) && !isLinkAlreadyIncludedInAddDialog(link)).collect(Collectors.toList());
		} else {
			return allLinks.stream().filter(link -> link.getOrigNodeName().equals(sourceNode) && link.getRemoteNodeName().equals(destinationNode) && !isLinkAlreadyIncludedInAddDialog(link)).collect(Collectors.toList());
		}
	}

	/**
	 * Uses List.contains on the Included data, so the match follows LinksData.equals.
	 */
	private boolean isLinkAlreadyIncludedInAddDialog(LinksData link) {
		List<LinksData> hopsDetails = addExclusionProfileDialog.getIncludedHopsTableModel().getData();
		return hopsDetails.contains(link);
	}

	/**
	 * Same rule as the Edit dialog: an empty Available table checks and locks the box, and a
	 * non-empty one clears and enables it.
	 */
	private void setAddDialogIncludeAllLinksCheckBoxState() {
		AvailableHopsTableModel availableHopsTableModel = addExclusionProfileDialog.getAvailableHopsTableModel();
		if (availableHopsTableModel.getData().size() == 0) {
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().setSelected(true);
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(false);
		} else {
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().setSelected(false);
			addExclusionProfileDialog.getIncludeAllLinksCheckbox().setEnabled(true);
		}
	}

	/**
	 * Registers the cached listener instances. The cancel and OK paths remove them again through
	 * removeAddDialogListeners.
	 */
	private void addListenersToAddExclusionProfileDialog() {
		addExclusionProfileDialog.getCancelButton().addActionListener(getAddDialogCancelButtonActionListener());
		addExclusionProfileDialog.getSourceNodeCombo().addActionListener(getAddDialogAvailableNodesComboActionListener());
		addExclusionProfileDialog.getDestinationNodeCombo().addActionListener(getAddDialogDestinationNodesComboActionListener());
		addExclusionProfileDialog.getIncludeAllLinksCheckbox().addActionListener(getAddDialogIncludeAllLinksCheckBoxActionListener());
		addExclusionProfileDialog.getAvailableHopsTable().addTableRowListener(getAddDialogAvailableHopsTableRowListener());
		addExclusionProfileDialog.getIncludedHopsTable().addTableRowListener(getAddDialogIncludedHopsTableRowListener());
		addExclusionProfileDialog.getAddDownButton().addActionListener(getAddDialogAddDownButtonActionListener());
		addExclusionProfileDialog.getRemoveLast().addActionListener(getAddDialogRemoveLastButtonActionListener());
		addExclusionProfileDialog.getOkButton().addActionListener(getAddDialogOkButtonListener());
		addExclusionProfileDialog.getApplyButton().addActionListener(getAddDialogApplyButtonListener());
		addExclusionProfileDialog.getHelpButton().addActionListener(getExclusionProfileAddDialogHelpListener());
	}

	/**
	 * Raises the flag before moving the selector, so a selection change reported while it is set
	 * is not published back to other applications.
	 */
	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		isUpdateOtherApp = true;
		setShelfContext(shelfId);

	}

	/**
	 * Does nothing while the selector has no items to choose from.
	 */
	private void setShelfContext(String shelfId) {
		if (getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
			getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		}
	}

	/**
	 * Each of the added, deleted and modified lists that is non-empty reloads the table and the
	 * details panel. An empty or null list is skipped.
	 */
	@Override
	public void modelChanged(Object aModel, Object obj) {
		Context.showActivity(appController, false);
		ExclusionProfileModelChanged modelChanged = (ExclusionProfileModelChanged) obj;
		if (modelChanged != null) {
			List<ExclusionProfileData> addedList = modelChanged.getAddedObjs();
			// After an add, the open Add dialog gets the updated free-ID list, disables OK and
			// Apply, selects the first ID if one exists and clears its busy state.
			if (addedList != null && !addedList.isEmpty()) {
				setTableData();
				if (addExclusionProfileDialog != null) {
					addExclusionProfileDialog.getIdComboModel().setData(exclusionProfileModel.getValidIdData(cpTypeInfo));
					setAddDilaogButtonState(false);
					addExclusionProfileDialog.repaint();
					if (addExclusionProfileDialog.getIdCombo().getComponent().getItemCount() > 0) {
						addExclusionProfileDialog.getIdCombo().getComponent().setSelectedIndex(0);
					}
					addExclusionProfileDialog.setBusy(false);
				}
				updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());
			}

			List<ExclusionProfileData> deletedList = modelChanged.getDeletedObjs();
			// The details are rebuilt from the old selection before the selection is cleared.
			if (deletedList != null && !deletedList.isEmpty()) {
				setTableData();
				updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());
				exclusionProfileView.getTable().clearSelection();
			}

			List<ExclusionProfileData> modifiedList = modelChanged.getModifiedObjs();
			if (modifiedList != null && !modifiedList.isEmpty()) {
				setTableData();
				updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());
			}

		}

	}

	/**
	 * Enables or disables the Add dialog's OK and Apply buttons together; the Add dialog must
	 * exist.
	 */
	void setAddDilaogButtonState(boolean flag) {
		addExclusionProfileDialog.getOkButton().setEnabled(flag);
		addExclusionProfileDialog.getApplyButton().setEnabled(flag);
	}

	@Override
	public void modelDisposed(Object aModel, Object obj) {

	}

	/**
	 * Updates the refresh time and table, reloads the Add dialog's free IDs if it is open, then
	 * resets the buttons and the details panel.
	 */
	@Override
	public void modelRefreshed(Object aModel, Object obj) {
		Context.showActivity(appController, false);
		updateRefreshTime();
		filterAndSetTableData();
		if (addExclusionProfileDialog != null) {
			addExclusionProfileDialog.getIdComboModel().setData(exclusionProfileModel.getValidIdData(cpTypeInfo));
			addExclusionProfileDialog.repaint();
			if (addExclusionProfileDialog.getIdCombo().getComponent().getItemCount() > 0) {
				addExclusionProfileDialog.getIdCombo().getComponent().setSelectedIndex(0);
			}
		}
		handleButtonState();
		updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());

	}

	/**
	 * The event object must be an OperationError; its userErrorText is shown and any open dialog
	 * leaves its busy state.
	 */
	@Override
	public void modelError(Object aModel, Object obj) {
		String errorLogText = ((OperationError) obj).userErrorText;
		displayError(errorLogText, obj);
		Context.showActivity(appController, false);
		if (addExclusionProfileDialog != null) {
			addExclusionProfileDialog.setBusy(false);
		}
		if (editExclusionProfileDialog != null) {
			editExclusionProfileDialog.setBusy(false);
		}
	}

	/**
	 * Shows the text in an error dialog with only an OK option, then drops the reference.
	 */
	private void displayError(String message, Object obj) {
		confirmationDlg = new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK, null, OptionDialog.ERROR);
		confirmationDlg.setVisible(true);
		confirmationDlg = null;

	}

	/**
	 * The date is shown only when a shelf is selected and the control plane type is not PROV_CS.
	 */
	public void updateRefreshTime() {
		if (getSelectedShelf() != null && !ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())) {
			getExclusionProfileView().getRefreshPanelController().getRefreshPanel().setDate(getExclusionProfileModel().getDate());
		}

	}

	/**
	 * Only the OTN type enables Refresh and Retrieve, and Add too when the user has write
	 * permission. Any other type goes through disableView.
	 */
	protected void handleButtonState() {

		if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
			getExclusionProfileView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
			getExclusionProfileView().getRetrieveButton().setEnabled(true);
			getExclusionProfileView().getAddButton().setEnabled(appController.hasWritePermission());
		} else {
			disableView();
		}

	}

	/**
	 * Clears the table selection and disables Add, Delete, Retrieve and the refresh panel.
	 */
	protected void disableView() {
		getExclusionProfileView().getTable().clearSelection();
		getExclusionProfileView().getAddButton().setEnabled(false);
		getExclusionProfileView().getDeleteButton().setEnabled(false);
		getExclusionProfileView().getRetrieveButton().setEnabled(false);
		getExclusionProfileView().getRefreshPanelController().getRefreshPanel().setEnabled(false);

	}

	// Synchronized: the model's first answer may ask for the view while the constructor makes it.
	public synchronized ExclusionProfileView getExclusionProfileView() {
		if (exclusionProfileView == null) {
			exclusionProfileView = new ExclusionProfileView(appController.getProduct());
			exclusionProfileView.getAddButton().setEnabled(appController.hasWritePermission());
		}
		return exclusionProfileView;
	}

	/**
	 * Returns the selected shelf's number, or else the first OSRP shelf, or -1 when neither
	 * exists. Example: no selection with OSRP shelves [3,5] gives 3.
	 */
	private int getShelfNumber() {
		int shelfNo = -1;
		MemberShelf shelf = getSelectedShelf();
		if (shelf != null) {
			shelfNo = shelf.getShelfNumber();
		} else if (shelf == null && !shelvesWithOsrp.isEmpty()) {
			shelfNo = shelvesWithOsrp.get(0);
		}
		return shelfNo;
	}

	private MemberShelf getSelectedShelf() {
		return getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
	}

	/**
	 * Uses the first control plane type listed for the shelf. With none listed it falls back to
	 * the current cpTypeInfo's type, which must already be set.
	 */
	public void initDefaultShelfType() {
		List<String> controlPlaneTypesStr = new ArrayList<String>();
		controlPlaneTypesStr.addAll(appController.getControlPlaneFSMModel().getControlPlaneTypesStr(getShelfNumber()));
		if (!controlPlaneTypesStr.isEmpty()) {
			String controlPlaneTypeStr = controlPlaneTypesStr.get(0);
			this.controlPlaneType = appController.getControlPlaneFSMModel().getControlPlaneType(getShelfNumber(), controlPlaneTypeStr);
		} else {
			this.controlPlaneType = cpTypeInfo.getCpType();
		}
	}

	/**
	 * Unlike the other buttons, a RuntimeException here is logged through handleException.
	 */
	private ActionListener getDeleteButtonListener() {
		if (deleteButtonListener == null) {
			deleteButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						exclusionProfileDeleteWarning();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return deleteButtonListener;
	}

	/**
	 * Asks for confirmation first and deletes only on Yes; any other answer just reports the
	 * cancel on the status bar.
	 */
	protected void exclusionProfileDeleteWarning() {
		Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.status.delete"));
		String title = resources.getStringSafely("ExclusionProfile.Dialog.deleteExclusionProfile.warning");
		String message = resources.getStringSafely("ExclusionProfile.Dialog.warning.msg.delete");
		boolean choice = popupConfirmation(title, message);
		if (choice) {
			deleteExclusionProfile();
		} else {
			Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.status.delete.canceled"));
		}

	}

	/**
	 * Does nothing with no selection. Otherwise it gathers the selected profiles, possibly moves
	 * the selection up a row, and sends one delete for all of them.
	 */
	private void deleteExclusionProfile() {
		List<Integer> selectedRowsIndex = exclusionProfileView.getTable().getSelectedModelRows();

		if (selectedRowsIndex.size() == 0) {
			return;
		}

		ArrayList<ExclusionProfileData> exclusionProfilesList = new ArrayList<ExclusionProfileData>(selectedRowsIndex.size() - 1);
		List<ExclusionProfileData> dataList = exclusionProfileView.getTableModel().getData();
		ExclusionProfileData rowItem;

		int selectedRowCount = 0;

		// The value compared below is the last row position according to the table's visible row
		// count.
		int rowCount = exclusionProfileView.getTable().getVisibleRowCount() - 1;

		// Walks the selection backwards, so the profiles are listed in reverse order and
		// selectedRowCount ends holding the first selected index.
		for (int i = selectedRowsIndex.size() - 1; i >= 0; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			rowItem = dataList.get(selectedRowCount);
			exclusionProfilesList.add(rowItem);
		}

		// If the first selected index is the last row and not row zero, the row above is selected.
		// Example: 5 rows with only row 4 selected selects row 3.
		if (exclusionProfileView.getTableModel() != null && rowCount == selectedRowCount && selectedRowCount != 0) {
			exclusionProfileView.getTable().getTable().setRowSelectionInterval(rowCount - 1, rowCount - 1);
		}

		// Re-reads the shelf model from the session before sending the delete.
		sm = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
		validateExclusionProfileDelete(exclusionProfilesList);

	}

	/**
	 * Turns on the activity indicator. modelChanged or modelError turns it off when the model
	 * answers.
	 */
	private void validateExclusionProfileDelete(ArrayList<ExclusionProfileData> exclusionProfilesList) {
		Context.showActivity(appController, true);
		getExclusionProfileModel().deleteMultipleExclusionProfiles(exclusionProfilesList);
		Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.status.delete.done"));

	}

	/**
	 * Returns true only when Yes was chosen. No answer or No gives false, and the choice is read
	 * right after show returns.
	 */
	protected boolean popupConfirmation(String title, String text) {
		boolean retVal = false;
		confirmationDlg = new WarningDialog(Context.getFrame(appController), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
		confirmationDlg.show();

		if (confirmationDlg.getSelectedOption() != null) {
			retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		}
		confirmationDlg = null;

		return retVal;
	}

	void handleException(RuntimeException exception) {
		Context.logError(exception);
	}

	/**
	 * Builds the model lazily from the session's shelf model, setting sm on the way. Both fields
	 * then stay fixed unless a delete resets sm.
	 */
	public ExclusionProfileModel getExclusionProfileModel() {
		if (exclusionProfileModel == null) {
			sm = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
			exclusionProfileModel = sm.getExclusionProfileModel();
		}
		return exclusionProfileModel;
	}

	public Session getSession() {
		return appController.getSession();
	}

	/**
	 * Builds a new listener on each call, though only addListeners calls it.
	 */
	private TableRowListener getExclusionProfilesTableListener() {
		exclusionProfilesTableListener = new TableRowListener() {

			public void rowsVisible(int rowCount) {
			}

			public void rowsSelected(List<Integer> modelRowIndexes) {

				if (modelRowIndexes.isEmpty()) {
					exclusionProfileView.getEditButton().setEnabled(false);
					exclusionProfileView.getDeleteButton().setEnabled(false);
				} else {
					// Edit needs exactly one selected row on an available shelf, plus write
					// permission.
					if (modelRowIndexes.size() == 1 && getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
						exclusionProfileView.getEditButton().setEnabled(appController.hasWritePermission());
					} else {
						exclusionProfileView.getEditButton().setEnabled(false);
					}
					// Delete follows write permission for any selection on an available shelf. On
					// an unavailable shelf its state is left as it was.
					if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
						exclusionProfileView.getDeleteButton().setEnabled(appController.hasWritePermission());
					}
				}
				updateDetailsPanel(modelRowIndexes);
			}
		};
		return exclusionProfilesTableListener;
	}

	/**
	 * Exactly one selected row fills the ID, with the bay ID appended when the product supports
	 * it, along with the label and hops table. Any other count clears them.
	 */
	public void updateDetailsPanel(List<Integer> selectedRows) {
		if (selectedRows.size() == 1) {
			int index = selectedRows.get(0);
			List<ExclusionProfileData> exclusionProfilesDataList = exclusionProfileView.getTableModel().getData();
			ExclusionProfileData exclusionProfileData = exclusionProfilesDataList.get(index);
			if (product != null && product.isBayIDSupported() == true) {
				exclusionProfileView.getIdText().setText(product.appendBayId(exclusionProfileData.getAid()));
			} else {
				exclusionProfileView.getIdText().setText(exclusionProfileData.getAid());
			}
			exclusionProfileView.getExclusionProfileDetailsLabelText().setText(exclusionProfileData.getLabel());
			List<HopDetailsModel> tempHops = exclusionProfileData.getHopsDetails();
			hopsTableModel = exclusionProfileView.getHopsTableModel();
			// The hops table is given all links as well, alongside the profile's saved hops.
			hopsTableModel.populateTable(tempHops, getAllLinks(NO_FILTER), cpTypeInfo);
		} else {
			exclusionProfileView.getIdText().setText("");
			exclusionProfileView.getExclusionProfileDetailsLabelText().setText("");
			if (hopsTableModel != null) {
				hopsTableModel.clearTable();
			}
		}
	}

	/**
	 * Returns remote links followed by local links. If the model has no remote links the result is
	 * empty, even when local links exist.
	 */
	public List<LinksData> getAllLinks(boolean filter) {
		List<LinksData> localLinks = exclusionProfileModel.getLocalLinks(cpTypeInfo);
		List<LinksData> rmtLinks = exclusionProfileModel.getRmtLinksData(cpTypeInfo);
		List<LinksData> allLinks = new ArrayList<>();
		String originNode = exclusionProfileModel.getOsrpNodeName(cpTypeInfo);
		if (rmtLinks != null) {
			allLinks.addAll(rmtLinks);
			if (localLinks != null) {
				for (LinksData link : localLinks) {
					String aid = link.getKey();
					List<String> tempDetails = StringParser.split(aid, '-', true);
					// For a local link, the third '-'-separated piece of its key becomes the link
					// ID when the link has none. The origin node name is filled in the same way.
					String id = tempDetails.get(2);
					if (link.getOrigLinkId().isEmpty()) {
						link.setOrigLinkId(id);
					}
					if (link.getOrigNodeName().isEmpty()) {
						link.setOrigNodeName(originNode);
					}
					allLinks.add(link);
				}
			}
		}
		return allLinks;
	}
	
	/**
	 * Refills the table from the model between a working and a done status message.
	 */
	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.Dialog.retrieveExclusionProfiles.working"));
						filterAndSetTableData();
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.Dialog.retrieveExclusionProfiles.done"));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return retrieveButtonListener;
	}

	/**
	 * Sends remote-link retrieves for the current shelf. Their completion then triggers a profile
	 * refresh.
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						retrieveRmtLinks();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return refreshButtonListener;
	}

	/**
	 * Sends one retrieve for each control plane type on the current shelf. With no current shelf
	 * nothing is sent.
	 */
	private void retrieveRmtLinks() {
		if (currentShelf != null) {
			int shelfId = currentShelf.getShelfNumber();
			List<ControlPlaneType> listOfShelfTypes = sm.getControlPlaneFSMModel().getControlPlaneTypes(shelfId);
			for (ControlPlaneType cpShelfType : listOfShelfTypes) {
				RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(appController.getSession(), linksModel);
				// The AID is the type's remote-link verb, then the shelf number, then 1. Example:
				// shelf 3 gives verb-3-1.
				rtrvOp.setAID(LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(sm.getControlPlaneFSMModel().getCPTypeInfo(shelfId, cpShelfType)) + '-' + shelfId + '-' + "1");
				rtrvOp.setUserObject(rtrvOp);
				rtrvOp.add(new CommandListenerI() {

					@Override
					public void operationStarted(Operation operation, Object obj) {

					}

					@Override
					public void operationProgress(Operation operation, String progressText, Object obj) {

					}

					// Failure and completion both refresh the profiles, so with two types on a
					// shelf the refresh runs twice.
					@Override
					public void operationFailed(Operation operation, OperationError operationError, Object obj) {
						refreshExclusionProfiles();
					}

					@Override
					public void operationCompleted(Operation operation, Object obj) {
						refreshExclusionProfiles();
					}

					@Override
					public void operationCancelled(Operation operation, Object obj) {

					}
				});
				rtrvOp.execute();
			}
		}

	}

	/**
	 * Forces a model refresh for the shelf between the working and done status messages.
	 */
	protected void refreshExclusionProfiles() {
		Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.Dialog.retrieveExclusionProfiles.working"));
		getLaunchRetrieveAction();
		Context.showStatus(appController, resources.getStringSafely("ExclusionProfile.Dialog.retrieveExclusionProfiles.done"));

	}

	private void getLaunchRetrieveAction() {
		handleRefreshButton();
		// Enables the refresh panel again after the refresh has been requested.
		exclusionProfileView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	private void handleRefreshButton() {
		this.refresh(true);
	}

	/**
	 * A manual refresh always reloads. Otherwise the model reloads only if it is not yet
	 * populated.
	 */
	private void refresh(boolean manualRefresh) {
		if (!exclusionProfileModel.isPopulated() || manualRefresh) {
			exclusionProfileModel.refreshShelfData(getShelfNumber());
		}
	}

	/**
	 * A newly selected, available shelf different from the current one becomes current, retrieves
	 * its profiles and resets the buttons. A missing or unavailable shelf disables the view.
	 */
	public void updateViewBasedOnShelf() {
		getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
		MemberShelf selectedShelf = getSelectedShelf();
		updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());
		// Compares with != on the objects, so a different MemberShelf instance for the same shelf
		// still counts as a change.
		if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(currentShelf);
			launchRetrieveAction();
			setExclusionProfileViewInitialButtonState();
			handleButtonState();
		} else if (selectedShelf == null || !selectedShelf.isAvailable()) {
			currentShelf = selectedShelf;
			disableView();
		}
		// Runs in every case, but retrieveRmtLinks does nothing when currentShelf is null.
		retrieveRmtLinks();
	}

	/**
	 * With a selection on an available shelf, Delete and Add follow write permission, and Edit
	 * needs exactly one row. Otherwise Delete and Edit are off, and Add depends on the shelf being
	 * available.
	 */
	private void setExclusionProfileViewInitialButtonState() {
		if (exclusionProfileView.getTable().getSelectedModelRows().size() > 0 && getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
			exclusionProfileView.getDeleteButton().setEnabled(appController.hasWritePermission());
			exclusionProfileView.getAddButton().setEnabled(appController.hasWritePermission());
			if (exclusionProfileView.getTable().getSelectedModelRows().size() == 1) {
				exclusionProfileView.getEditButton().setEnabled(appController.hasWritePermission());
			} else {
				exclusionProfileView.getEditButton().setEnabled(false);
			}

		} else {
			exclusionProfileView.getDeleteButton().setEnabled(false);
			exclusionProfileView.getEditButton().setEnabled(false);
			if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
				exclusionProfileView.getAddButton().setEnabled(appController.hasWritePermission());
			} else {
				exclusionProfileView.getAddButton().setEnabled(false);
			}

		}
	}

	/**
	 * Asks the model to retrieve the profiles; the result arrives through the model listener
	 * callbacks.
	 */
	void launchRetrieveAction() {
		getExclusionProfileModel().retrieveExclusionProfiles();


	}

	protected void setSelectedShelf(MemberShelf shelf) {
		currentShelf = shelf;
	}

	/**
	 * Reports whether the Edit dialog differs from the selected saved profile. The label is
	 * compared first, then the Included links against the links the saved hops match, by node name
	 * and link ID.
	 */
	private boolean valueChanged() {
		boolean valueChanged = false;
		if (editExclusionProfileDialog != null) {
			ExclusionProfileData selectedProfile = getSelectedExclusionProfile();
			// With no Edit dialog or no selected profile there is nothing to compare, so the
			// result is false.
			if (selectedProfile == null) {
				return false;
			}
			if (!editExclusionProfileDialog.getLabelText().getText().equals(selectedProfile.getLabel())) {
				valueChanged = true;
			} else {
				List<LinksData> allLinks = getAllLinks(NO_FILTER);
				List<LinksData> initialLinks = new ArrayList<>(allLinks.stream().filter(link -> isLinkIncludedInTL1(link, selectedProfile.getHopsDetails())).collect(Collectors.toList()));
				List<LinksData> updatedLinks = new ArrayList<>(editExclusionProfileDialog.getIncludedHopsTableModel().getData());
				// Example: saved links N1/1 and N1/2 against Included N1/1 and N1/3. The sizes
				// match, N1/1 is paired, N1/3 is left over, so the result is true.
				if (initialLinks.size() != updatedLinks.size()) {
					valueChanged = true;
				} else {
					List<LinksData> preExistingLinks = new ArrayList<>();
					for (LinksData initialLink : initialLinks) {
						for (LinksData matchedLink : updatedLinks) {
							if (matchedLink.getOrigLinkId().equals(initialLink.getOrigLinkId()) && matchedLink.getOrigNodeName().equals(initialLink.getOrigNodeName())) {
								preExistingLinks.add(matchedLink);
								break;
							}
						}
						// A paired link leaves updatedLinks before the next saved link is checked,
						// so one Included link cannot pair with two saved links.
						updatedLinks.removeAll(preExistingLinks);
					}
					if (updatedLinks.size() != 0) {
						valueChanged = true;
					}
				}
			}

		}
		return valueChanged;
	}

	/**
	 * OK and Apply are enabled together, only when something changed and Included is not empty.
	 */
	protected void handleEditDialogOkApplyButtonState(boolean valueChanged) {
		boolean includedHopsTableNotEmpty = true;

		if (editExclusionProfileDialog.getIncludedHopsTableModel().getData().size() == 0) {
			includedHopsTableNotEmpty = false;
		}

		if (valueChanged && includedHopsTableNotEmpty) {
			editExclusionProfileDialog.getOkButton().setEnabled(true);
			editExclusionProfileDialog.getApplyButton().setEnabled(true);
		} else {
			editExclusionProfileDialog.getOkButton().setEnabled(false);
			editExclusionProfileDialog.getApplyButton().setEnabled(false);
		}
	}

	/**
	 * Over the limit, it shows an error and leaves the dialog open and editable. Otherwise it
	 * sends the edit, detaches the listeners, hides the dialog and disposes it.
	 */
	private ActionListener getEditDialogOkButtonListener() {
		if (editDialogOkButtonListener == null) {
			editDialogOkButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.edit"));
						editExclusionProfileDialog.setBusy(true);
						EditExclusionProfileData editExclusionProfileData = editExclusionProfileDialog.getExclusionProfileData();
						if (checkIfEntriesAreGreaterThan25(editExclusionProfileData.getExcLtlData())) {
							ControlPlaneHelper.showErrorMessageDialog("Error", "More than 25 links are not allowed. Please update the Included Exclusion Data list and try again.", editExclusionProfileDialog);
							editExclusionProfileDialog.setBusy(false);
						} else {
							validateAndSendEditExclusionProfileCommand(editExclusionProfileData);
							removeEditDialogListeners();
							editExclusionProfileDialog.setVisible(false);
							Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.edit.done"));
							editExclusionProfileDialog.setBusy(false);
							editExclusionProfileDialog.dispose();
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editDialogOkButtonListener;
	}

	/**
	 * Same limit check as Edit. On success it sends the add, detaches the listeners and disposes
	 * the dialog, then sets the field to null so model callbacks skip it.
	 */
	private ActionListener getAddDialogOkButtonListener() {
		if (addDialogOkButtonListener == null) {
			addDialogOkButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.add"));
						addExclusionProfileDialog.setBusy(true);
						AddExclusionProfileData addExclusionProfileData = addExclusionProfileDialog.getExclusionProfileData();
						if (checkIfEntriesAreGreaterThan25(addExclusionProfileData.getExcLtlData())) {
							addExclusionProfileDialog.setBusy(false);
							ControlPlaneHelper.showErrorMessageDialog("Error", "More than 25 links are not allowed. Please update the Included Exclusion Data list and try again.", addExclusionProfileDialog);
						} else {
							validateAndSendAddExclusionProfileCommand(addExclusionProfileData);
							removeAddDialogListeners();
							addExclusionProfileDialog.setVisible(false);
							Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.add.done"));
							addExclusionProfileDialog.setBusy(false);
							addExclusionProfileDialog.dispose();
							addExclusionProfileDialog = null;
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDialogOkButtonListener;
	}

	/**
	 * Sends the add but keeps the dialog open. The dialog is reset for another profile, and with
	 * Included now empty, OK and Apply go disabled.
	 */
	private ActionListener getAddDialogApplyButtonListener() {
		if (addDialogApplyButtonListener == null) {
			addDialogApplyButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.add"));
						addExclusionProfileDialog.setBusy(true);
						AddExclusionProfileData addExclusionProfileData = addExclusionProfileDialog.getExclusionProfileData();
						if (checkIfEntriesAreGreaterThan25(addExclusionProfileData.getExcLtlData())) {
							ControlPlaneHelper.showErrorMessageDialog("Error", "More than 25 links are not allowed. Please update the Included Exclusion Data list and try again.", addExclusionProfileDialog);
							addExclusionProfileDialog.setBusy(false);
						} else {
							validateAndSendAddExclusionProfileCommand(addExclusionProfileData);
							reinitAddExclusionProfileDialogInfo();
							handleAddDialogOkApplyButtonState();
							Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.add.done"));
							addExclusionProfileDialog.setBusy(false);
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDialogApplyButtonListener;
	}

	/**
	 * Sends the edit and keeps the dialog open, passing false so OK and Apply stay disabled until
	 * the next change.
	 */
	private ActionListener getEditDialogApplyButtonListener() {
		if (editDialogApplyButtonListener == null) {
			editDialogApplyButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.edit"));
						editExclusionProfileDialog.setBusy(true);
						EditExclusionProfileData editExclusionProfileData = editExclusionProfileDialog.getExclusionProfileData();
						if (checkIfEntriesAreGreaterThan25(editExclusionProfileData.getExcLtlData())) {
							ControlPlaneHelper.showErrorMessageDialog("Error", "More than 25 links are not allowed. Please update the Included Exclusion Data list and try again.", editExclusionProfileDialog);
							editExclusionProfileDialog.setBusy(false);
						} else {
							validateAndSendEditExclusionProfileCommand(editExclusionProfileData);
							handleEditDialogOkApplyButtonState(false);
							Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("ExclusionProfile.status.edit.done"));
							editExclusionProfileDialog.setBusy(false);
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editDialogApplyButtonListener;
	}

	/**
	 * Sends a fresh edit object holding the AID, plus only the label and exclusion string that
	 * differ from the selected profile. The label-changed flag goes to the model with it.
	 */
	protected void validateAndSendEditExclusionProfileCommand(EditExclusionProfileData exclusionProfileData) {
		Context.showActivity(appController, true);
		boolean isLabelChanged = false;
		boolean isExclusionProfileDataChanged = false;
		ExclusionProfileData selectedExclusionProfile = getSelectedExclusionProfile();
		EditExclusionProfileData editExclusionProfileData = new EditExclusionProfileData(exclusionProfileData.getAID());
		if (selectedExclusionProfile != null) {
			isLabelChanged = !(selectedExclusionProfile.getLabel().equals(exclusionProfileData.getLabel()));
			if (isLabelChanged) {
				editExclusionProfileData.setLabel(exclusionProfileData.getLabel());
			}
			// The exclusion data is compared as strings with equals, so the same links written in
			// a different order count as a change.
			isExclusionProfileDataChanged = !(selectedExclusionProfile.getExcLtlData().equals(exclusionProfileData.getExcLtlData()));
			if (isExclusionProfileDataChanged) {
				editExclusionProfileData.setExcLtlData(exclusionProfileData.getExcLtlData());
			}
		}
		// Needs a selected shelf; the command goes to that shelf's number with the current
		// cpTypeInfo.
		getExclusionProfileModel().editExclusionProfileCommand(editExclusionProfileData, getSelectedShelf().getShelfNumber(), cpTypeInfo, isLabelChanged);
	}

	/**
	 * The label flag is true whenever the Add dialog's label text is non-empty.
	 */
	protected void validateAndSendAddExclusionProfileCommand(AddExclusionProfileData exclusionProfileData) {
		Context.showActivity(appController, true);
		boolean isLabelChanged = false;
		if (!addExclusionProfileDialog.getLabelText().getText().isEmpty()) {
			isLabelChanged = true;
		}
		getExclusionProfileModel().addExclusionProfileCommand(exclusionProfileData, getSelectedShelf().getShelfNumber(), cpTypeInfo, isLabelChanged);
	}

	/**
	 * Builds the exclusion string from a copy of the Edit dialog's Included table, so the table's
	 * own list is not modified.
	 */
	public String getExcLtlDataForEdit() {
		List<LinksData> includedLinks = new ArrayList<>(editExclusionProfileDialog.getIncludedHopsTableModel().getData());
		return computeExcLtlData(includedLinks);
	}

	/**
	 * Builds the exclusion string from a copy of the Add dialog's Included table.
	 */
	public String getExcLtlDataForAdd() {
		List<LinksData> includedLinks = new ArrayList<>(addExclusionProfileDialog.getIncludedHopsTableModel().getData());
		return computeExcLtlData(includedLinks);
	}

	/**
	 * Builds the exclusion string from the links in the Included table. A node is written as "ALL"
	 * only when every up link it owns is included. Its own links are then dropped from the list so
	 * they are not written a second time. Up links are those kept by the same test as
	 * filterLinksWithUpState. A node whose links are all down, or have no remote node name, has no
	 * up links, so it is never written as "ALL" and its included links are listed by id. The
	 * includedLinks argument is changed in place, which is why both callers pass a fresh copy of
	 * the table data. Worked example: up links N1/1, N1/2 and N2/3, N2/4, N2/5, with N1/1, N1/2,
	 * N2/3 and N2/4 included. This gives the map N1 -> "ALL" and N2 -> "3,4", which becomes
	 * "N1&N2,3&N2,4".
	 */
	private String computeExcLtlData(List<LinksData> includedLinks) {
		List<LinksData> allLinksData = new ArrayList<>();
		for (LinksData ldata : getAllLinks(NO_FILTER)) {
			if (!ldata.getRemoteNodeName().equals("") && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE) && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE)) {
				allLinksData.add(ldata);
			}
		}
		Set<String> includedNodes = includedLinks.stream().map(link -> link.getOrigNodeName()).collect(Collectors.toSet());
		Map<String, String> includedLinksMap = new HashMap<>();
		includedNodes.stream().forEach(node -> {
			if (allLinksIncludedForNode(allLinksData, includedLinks, node)) {
				includedLinksMap.put(node, "ALL");
				includedLinks.removeAll(includedLinks.stream().filter(link -> link.getOrigNodeName().equals(node)).collect(Collectors.toList()));
			}
		});
		includedLinks.stream().forEach(link -> includedLinksMap.merge(link.getOrigNodeName(), link.getOrigLinkId(), (v1, v2) -> {
			return v1 + "," + v2;
		}));
		return getTL1FormatEXCLTLData(includedLinksMap);
	}

	/**
	 * Each map entry becomes the node name alone for ALL, or node,id for each ID, with the pieces
	 * joined by '&'. Example: A -> "7,9" gives "A,7&A,9".
	 */
	private String getTL1FormatEXCLTLData(Map<String, String> includedLinksMap) {

		return includedLinksMap.entrySet().stream().map(entry -> {
			String[] links = entry.getValue().split(",");
			String key = entry.getKey();
			String result = "";
			for (int i = 0; i < links.length; i++) {
				result = result + key + linkValueForBlockedNode(links[i]) + '&';
			}
			// Drops the trailing '&' that the loop appends after the last piece.
			return result.substring(0, result.length() - 1);
		}).collect(Collectors.joining("&"));
	}

	/**
	 * ALL adds nothing after the node name; any other ID adds a comma and the ID.
	 */
	private String linkValueForBlockedNode(String link) {
		return link.equals("ALL") ? "" : "," + link;
	}

	/**
	 * True only if the node has at least one up link and every one of them is in includedLinks,
	 * compared with LinksData.equals.
	 */
	private boolean allLinksIncludedForNode(List<LinksData> allLinksData, List<LinksData> includedLinks, String node) {
		List<LinksData> nodeLinks = allLinksData.stream().filter(link -> link.getOrigNodeName().equals(node)).collect(Collectors.toList());
		if (!nodeLinks.isEmpty() && includedLinks.containsAll(nodeLinks)) {
			return true;
		}
		return false;
	}

	/**
	 * The selection may change for reasons other than a new shelf. The UI is rebuilt only when the
	 * shelf number differs from the last one handled.
	 */
	private void addShelfSelectorActionListener() {
		getExclusionProfileView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The check runs in a later event-queue task, after this action event finishes.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (previousSelectedShelf != getShelfNumber()) {
							reInitUI();
						}
					}
				});

			}

			// The type is set before cpTypeInfo, and cpTypeInfo before the node name and table,
			// because each step reads the one before it.
			private void reInitUI() {
				initDefaultShelfType();
				reinitCPTypeInfo();
				currentNodeName = exclusionProfileModel.getOsrpNodeName(cpTypeInfo);
				updateDetailsPanel(exclusionProfileView.getTable().getSelectedModelRows());
				handleButtonState();
				filterAndSetTableData();
				exclusionProfileView.getTable().clearSelection();
				previousSelectedShelf = getShelfNumber();
				currentShelf = getSelectedShelf();
				updateRefreshTime();

			}

		});

	}

	/**
	 * Bridges shelf selector events to this controller: it publishes local shelf choices app-wide
	 * and reacts to the shelf gaining or losing its session.
	 */
	private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// Publishes only changes made in this view. A change pushed by another application is
			// not sent back, and the flag is cleared either way.
			if (!isUpdateOtherApp && newlySelectedShelf != null) {
				ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
			}
			isUpdateOtherApp = false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			// When the shelf gains access, the view is updated for the shelf and the button state
			// is set for the current type.
			updateViewBasedOnShelf();
			handleButtonState();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// The view is disabled only when the shelf that lost access is the one currently
			// shown.
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				getExclusionProfileView().getTable().clearSelection();
				disableView();
			}
		}
	}
	
	/**
	 * Counts the '&'-separated pieces of the exclusion string and reports more than 25. A node
	 * written as ALL counts as one piece, and an empty string counts as one.
	 */
	private boolean checkIfEntriesAreGreaterThan25(String exclusionProfileListData) {
		String[] noOfEntries = exclusionProfileListData.split("&");
		if (noOfEntries.length > Integer.parseInt("25")) {
			return true;
		}
		return false;
	}
}
