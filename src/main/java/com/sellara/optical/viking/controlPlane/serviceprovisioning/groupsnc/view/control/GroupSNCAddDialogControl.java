/*
 * Backs a JavaFX dialog that creates a group SNC. The dialog collects an ID, label, primary state,
 * remote node, routing list, frequency range and deadbands, and two tables let the user move SNCs
 * between an available list and an included list. initialize must run after construction: it
 * stores the controller, attaches the remote-node listener and then fills the fields through
 * initView. Choosing a remote node reloads the routing lists and the available SNC table and
 * empties the included list. OK and Apply turn the form into a GroupSNC and pass it to the
 * controller, and OK then closes the dialog.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.IncludedSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.GridPane;
import javafx.util.Callback;

public class GroupSNCAddDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants {

	@FXML
	private TextField maxFreqDeadbandTextField;

	@FXML
	private GridPane gridPaneContainer;

	@FXML
	private ComboBox<String> pstComboField;

	@FXML
	private ComboBox<String> termNodeComboField;

	@FXML
	private ComboBox<String> minFreqComboField;

	@FXML
	private Button cancelBtn;

	@FXML
	private TextField shelfTextField;

	@FXML
	private TextField minFreqDeadbandTextField;

	@FXML
	private ComboBox<String> idComboField;

	@FXML
	private Button addSNCBtn;

	@FXML
	private Button removeSNCBtn;

	@FXML
	private Button okBtn;

	/**
	 * Both tables hold the same row type, so a row can move between them as the same object
	 * without conversion.
	 */
	@FXML
	private TableView<AvailableSNCTableRowEntry> includedSNCTable;

	@FXML
	private TableView<AvailableSNCTableRowEntry> availableSNCTable;

	@FXML
	private ComboBox<String> routingListComboField;

	@FXML
	private CheckBox exclusiveCheckBoxField;

	@FXML
	private Button applyBtn;

	@FXML
	private Button helpBtn;

	@FXML
	private ComboBox<String> maxFreqComboField;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCID;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLabel;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCCentralFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCRMTEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCID;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLabel;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCentralFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCRMTEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> availableColumnCurrentFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCurrentFrequency;

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/AddGroupSNC.fxml";

	private GroupSNCTabViewControl groupSNCtabViewControl;

	private GroupSNCController groupSNCController;

	/**
	 * Created in code rather than injected from FXML; initView places it into the grid.
	 */
	private RestrictiveFxTextField labelTextField = new RestrictiveFxTextField();

	private AvailableSNCTableViewModel availableSNCTabView;

	private IncludedSNCTableViewModel includedSNCTabView;

	private DecimalFormat decimalFormat_Frequency = new DecimalFormat("#.000000");

	/**
	 * Three decimals with at least one integer digit, e.g. a deadband of 0.5 is shown as "0.500".
	 */
	private DecimalFormat decimalFormat_DeadBand = new DecimalFormat("#0.000");

	/**
	 * Shared routing-list tooltip whose text is rewritten whenever the routing lists are reloaded
	 * for a new remote node.
	 */
	private Tooltip tooltip = new Tooltip();

	/**
	 * Tooltip for the remote-node combo, set once in initView to the first node.
	 */
	private Tooltip remoteNodeToolTip = new Tooltip();

	@FXML
	void routingListChangeAction(ActionEvent event) {
		// The tooltip shows the controller's label for the selected routing list, and the combo
		// gets it only when that label is non-empty.
		String toolTipText = groupSNCController.getRoutingListLabel(getSelectedRoutinglist());
		if (!toolTipText.isEmpty()) {
			Tooltip.install(routingListComboField, new Tooltip(toolTipText));
		} else {
			Tooltip.uninstall(routingListComboField, new Tooltip(toolTipText));
		}
		// A routing list is one of the two selections that OK and Apply depend on.
		handleOkApplyButtonState();
	}

	@FXML
	void addSNCButoonAction(ActionEvent event) {
		// After rows move, the Add and Remove buttons are re-enabled or disabled from the new row
		// counts of each table.
		addSNCToIncludeTable();
		addAvailableSNCTableChangeListener();
		addIncludedSNCTableChangeListener();
	}

	@FXML
	void removeSNCButtonAction(ActionEvent event) {
		removeSNCFromIncludeTable();
		addIncludedSNCTableChangeListener();
		addAvailableSNCTableChangeListener();
	}

	@FXML
	void okButtonAction(ActionEvent event) {
		// Submits the group and closes the dialog, whereas Apply submits and leaves the dialog
		// open.
		addGroupSNCOperation();
		dispose();
	}

	@FXML
	void cancelButtonAction(ActionEvent event) {
		// Closes without building or sending anything.
		disconnect();
	}

	@FXML
	void applyButtonAction(ActionEvent event) {
		addGroupSNCOperation();
	}

	@FXML
	void helpButtonAction(ActionEvent event) {
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsncadddialog.window", getjDialog());
	}

	public ComboBox<String> getIDCombo() {
		return idComboField;
	}

	public GroupSNCAddDialogControl() throws IOException {
		super();
	}

	@Override
	protected ResourceBundle getResources() {
		ResourceBundle resources = null;
		return resources;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		dispose();
	}

	/**
	 * Must be called before the dialog is used, because every handler reads groupSNCController.
	 */
	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController) {
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;

		// The listener is attached before initView, so the selectFirst on the remote-node combo
		// inside initView already fires it and triggers its reloads.
		addremoteNodeComboChangeListener();
		initView();
	}
	
	private void initView() {
		// Places the label field in column 1, row 2 of the grid.
		gridPaneContainer.add(labelTextField, 1, 2);
		
		try {
			// If the index list cannot be read, the error is printed and the dialog still opens
			// with an empty ID combo.
			idComboField.setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		groupSNCController.updateGroupSNCAddDialogView(this);
		
		shelfTextField.setText(String.valueOf(groupSNCController.getSelectedShelf().getShelfNumber()));
		
		termNodeComboField.setItems(groupSNCController.getOSRPRemoteNodes());
		// With no remote nodes, nothing is selected and no tooltip is set; later lookups then
		// receive a null node.
		if (!termNodeComboField.getItems().isEmpty()) {
			termNodeComboField.getSelectionModel().selectFirst();
			remoteNodeToolTip.setText(termNodeComboField.getSelectionModel().getSelectedItem());
			termNodeComboField.setTooltip(remoteNodeToolTip);
		}
		termNodeComboField.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
			@Override
			public ListCell<String> call(ListView<String> list) {
				ListCell<String> shelfComboCell = new ListCell<String>() {
					@Override
					public void updateItem(String item, boolean empty) {
						// The cell shows the node name as its text and as its own tooltip; the
						// cell matching the current selection also installs that tooltip on the
						// combo itself.
						if (item != null) {
							super.updateItem(item, empty);
							setText(item.toString());
							String toolTipText = item.toString();
							if (!toolTipText.isEmpty()) {
								setTooltip(new Tooltip(toolTipText));
								if (termNodeComboField.getSelectionModel().getSelectedItem() != null
										&& termNodeComboField.getSelectionModel().getSelectedItem().equals(item)) {
									Tooltip.install(termNodeComboField, new Tooltip(toolTipText));
								}
							}
						}
					}
				};
				return shelfComboCell;
			}
		});

		setRoutingListValues();

		tooltip.setText(groupSNCController.getRoutingListLabel(getSelectedRoutinglist()));
		if (!tooltip.getText().isEmpty()) {
			routingListComboField.setTooltip(tooltip);
		}

		// Routing-list cells use the controller's label for the list as their tooltip instead of
		// the list name.
		routingListComboField.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
			@Override
			public ListCell<String> call(ListView<String> list) {
				ListCell<String> shelfComboCell = new ListCell<String>() {
					@Override
					public void updateItem(String item, boolean empty) {
						super.updateItem(item, empty);
						if (item != null) {
							setText(item.toString());
							String toolTipText = groupSNCController.getRoutingListLabel(item);
							if (!toolTipText.isEmpty()) {
								setTooltip(new Tooltip(toolTipText));
								if (routingListComboField.getSelectionModel().getSelectedItem() != null && routingListComboField
										.getSelectionModel().getSelectedItem().equals(item)) {
									Tooltip.install(routingListComboField, new Tooltip(toolTipText));
								}
							}
						} else {
							// Clearing text and tooltip on empty cells keeps a reused cell from
							// showing a stale entry.
							setText(null);
							setTooltip(null);
						}
					}
				};
				return shelfComboCell;
			}
		});

		minFreqComboField.setItems(groupSNCController.getFreqValues());
		// Selecting the first minimum and the last maximum makes the default range span every
		// frequency value offered.
		minFreqComboField.getSelectionModel().selectFirst();

		maxFreqComboField.setItems(groupSNCController.getFreqValues());
		maxFreqComboField.getSelectionModel().selectLast();

		pstComboField.setItems(groupSNCController.getPSTValues());
		pstComboField.getSelectionModel().selectFirst();

		// Configures the label field with a 40-character limit and the character pattern passed to
		// setRestrict.
		labelTextField.setMaxLength(40);
		labelTextField.setRestrict("[/!%?,*]");

		// Both deadbands start at the controller default, formatted with three decimals.
		minFreqDeadbandTextField.setText(decimalFormat_DeadBand.format(groupSNCController.getDefaultDeadBand()));

		maxFreqDeadbandTextField.setText(decimalFormat_DeadBand.format(groupSNCController.getDefaultDeadBand()));

		// Asks the controller to fill the available SNCs for the selected remote node, which may
		// be null if no node exists.
		groupSNCController.populateAvailableSNCTable(getSelectedRemoteNode());

		// The tables are bound directly to the lists of the lazily created view models, so any
		// later change to those lists shows up in the tables.
		availableSNCTable.setItems(getAvailableSNCTabView().getAvailableSNCTableData());
		includedSNCTable.setItems(getIncludedSNCTabView().getIncludedSNCTableData());

		addAvailableTableColumnDataSource();
		addIncludedTableColumnDataSource();
		// Multiple selection lets one Add or Remove click move several rows at once.
		getAvailableSNCTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		getIncludedSNCTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Sets the initial Add and Remove states from the row counts.
		if (getAvailableSNCTable().getItems().size() >= 1) {
			addSNCBtn.setDisable(false);
		} else {
			addSNCBtn.setDisable(true);
		}

		if (getIncludedSNCTable().getItems().size() >= 1) {
			removeSNCBtn.setDisable(false);
		} else {
			removeSNCBtn.setDisable(true);
		}
		
		
	}
	
	

	/**
	 * Resets the form inputs to the same defaults initView chooses, empties the included list and
	 * recomputes the Add and Remove states.
	 */
	public void repopulateAddDialog() {
		labelTextField.setText("");
		pstComboField.getSelectionModel().selectFirst();
		termNodeComboField.getSelectionModel().selectFirst();
		minFreqComboField.getSelectionModel().selectFirst();
		maxFreqComboField.getSelectionModel().selectLast();
		minFreqDeadbandTextField.setText(decimalFormat_DeadBand.format(groupSNCController.getDefaultDeadBand()));
		maxFreqDeadbandTextField.setText(decimalFormat_DeadBand.format(groupSNCController.getDefaultDeadBand()));
		getIncludedSNCTabView().clean();
		addIncludedSNCTableChangeListener();
		addAvailableSNCTableChangeListener();

	}

	/**
	 * Each PropertyValueFactory name is resolved against the row entry's properties. The ID column
	 * sorts with the LAG AID comparator instead of plain string order.
	 */
	private void addAvailableTableColumnDataSource() {
		columnSNCID.setCellValueFactory(new PropertyValueFactory<>("sncId"));
		columnSNCLabel.setCellValueFactory(new PropertyValueFactory<>("label"));
		columnSNCPST.setCellValueFactory(new PropertyValueFactory<>("pst"));
		columnSNCLEP.setCellValueFactory(new PropertyValueFactory<>("lep"));
		columnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<>("rmtep"));
		columnSNCCentralFrequency.setCellValueFactory(new PropertyValueFactory<>("frequency"));
		availableColumnCurrentFrequency.setCellValueFactory(new PropertyValueFactory<>("currentFrequency"));
		columnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	private void addIncludedTableColumnDataSource() {
		includedColumnSNCID.setCellValueFactory(new PropertyValueFactory<>("sncId"));
		includedColumnSNCLabel.setCellValueFactory(new PropertyValueFactory<>("label"));
		includedColumnSNCLEP.setCellValueFactory(new PropertyValueFactory<>("lep"));
		includedColumnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<>("rmtep"));
		includedColumnSNCPST.setCellValueFactory(new PropertyValueFactory<>("pst"));
		includedColumnCentralFrequency.setCellValueFactory(new PropertyValueFactory<>("frequency"));
		includedColumnCurrentFrequency.setCellValueFactory(new PropertyValueFactory<>("currentFrequency"));
		includedColumnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	private void addremoteNodeComboChangeListener() {
		// Runs on every change of the remote-node value, including programmatic selectFirst calls.
		termNodeComboField.valueProperty().addListener((observable, oldValue, newValue) -> {
			// A null or empty node skips all reloading, but the OK/Apply state is still recomputed
			// below.
			if (newValue != null && !newValue.isEmpty()) {
				String toolTipText = newValue;
				if (!toolTipText.isEmpty()) {
					Tooltip.install(termNodeComboField, new Tooltip(toolTipText));
				} else {
					Tooltip.uninstall(termNodeComboField, new Tooltip(toolTipText));
				}

				// Routing lists depend on the node, so they are reloaded and their tooltip is
				// refreshed before the SNC table is repopulated.
				setRoutingListValues();
				tooltip.setText(groupSNCController.getRoutingListLabel(getSelectedRoutinglist()));
				if (!tooltip.getText().isEmpty()) {
					routingListComboField.setTooltip(tooltip);
				}
				// Included SNCs belong to the previous node, so the included list is emptied after
				// the available table has been refilled for the new node.
				groupSNCController.populateAvailableSNCTable(newValue);
				addAvailableSNCTableChangeListener();
				getIncludedSNCTabView().clean();
			}
			// OK and Apply are re-evaluated for every value change, so they are disabled whenever
			// the node is cleared.
			handleOkApplyButtonState();
		});
	}

	/**
	 * Registers no listener; it only enables Add when the available table has at least one row and
	 * disables it otherwise.
	 */
	private void addAvailableSNCTableChangeListener() {
		ObservableList<AvailableSNCTableRowEntry> availableSNCs = getAvailableSNCTable().getItems();
		if (availableSNCs.size() >= 1) {
			addSNCBtn.setDisable(false);
		} else {
			addSNCBtn.setDisable(true);
		}
	}

	/**
	 * Same rule for Remove, based on the included table's row count.
	 */
	private void addIncludedSNCTableChangeListener() {
		ObservableList<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTable().getItems();
		if (includedSNCs.size() >= 1) {
			removeSNCBtn.setDisable(false);
		} else {
			removeSNCBtn.setDisable(true);
		}
	}

	private void addSNCToIncludeTable() {
		@SuppressWarnings("unused")
		ObservableList<Integer> selectedSNCIndices = availableSNCTable.getSelectionModel().getSelectedIndices();
		ObservableList<AvailableSNCTableRowEntry> selectedItems = availableSNCTable.getSelectionModel()
				.getSelectedItems();
		// Rows are copied before they are removed, because the selected-items list follows the
		// table's selection and shrinks once those rows leave the available table.
		getIncludedSNCTabView().getIncludedSNCTableData().addAll(selectedItems);
		getAvailableSNCTabView().getAvailableSNCTableData().removeAll(selectedItems);
		// Keeps the included list in SNC AID order, and this order is also the order of the
		// associated SNC IDs that are submitted.
		getIncludedSNCTabView().getIncludedSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
		handleOkApplyButtonState();
	}

	private void removeSNCFromIncludeTable() {
		@SuppressWarnings("unused")
		ObservableList<Integer> selectedSNCIndices = includedSNCTable.getSelectionModel().getSelectedIndices();
		ObservableList<AvailableSNCTableRowEntry> selectedItems = includedSNCTable.getSelectionModel()
				.getSelectedItems();
		// The mirror of adding: rows are copied back and sorted first, then removed from the
		// included list while the selection still holds them.
		getAvailableSNCTabView().getAvailableSNCTableData().addAll(selectedItems);
		getAvailableSNCTabView().getAvailableSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
		getIncludedSNCTabView().getIncludedSNCTableData().removeAll(selectedItems);
		handleOkApplyButtonState();
		
	}

	/**
	 * Created on first use and reused afterwards, so the table and the controller work on the same
	 * model instance.
	 */
	public AvailableSNCTableViewModel getAvailableSNCTabView() {
		if (availableSNCTabView == null) {
			availableSNCTabView = new AvailableSNCTableViewModel();
		}
		return availableSNCTabView;
	}

	public IncludedSNCTableViewModel getIncludedSNCTabView() {
		if (includedSNCTabView == null) {
			includedSNCTabView = new IncludedSNCTableViewModel();
		}
		return includedSNCTabView;
	}

	public String getSelectedRemoteNode() {
		return termNodeComboField.getSelectionModel().getSelectedItem();
	}

	public String getSelectedRoutinglist() {
		return routingListComboField.getSelectionModel().getSelectedItem();
	}

	public TableView<AvailableSNCTableRowEntry> getAvailableSNCTable() {
		return availableSNCTable;
	}

	public TableView<AvailableSNCTableRowEntry> getIncludedSNCTable() {
		return includedSNCTable;
	}

	public void setRoutingListValues() {

		// Fetches the routing lists for the currently selected remote node; it must therefore run
		// after the node selection changes.
		ObservableList<String> routingLists = groupSNCController.getRoutingList(getSelectedRemoteNode());
		if (!routingListComboField.getItems().isEmpty()) {
			routingListComboField.getItems().clear();
		}

		// Sorts the fetched list in place by AID before it is shown.
		routingLists.sort(new AidComparator());

		routingListComboField.setItems(routingLists);
		// Selects the first list so that a routing list is chosen whenever the node has any.
		routingListComboField.getSelectionModel().selectFirst();

	}

	private void addGroupSNCOperation() {
		GroupSNC addedData = getGroupSNCData();
		if (addedData != null) {
			addGroupSNCCommand(addedData);
		}
	}

	public void addGroupSNCCommand(GroupSNC gSNC) {
		// Shows an in-progress status message in the application before the controller performs
		// the add.
		Context.showStatus(groupSNCController.getApplication(), SubNetworkResourceAdapter.bundle.getStringSafely("Add_in_Progress"));
		groupSNCController.addGroupSNC(gSNC);
	}

	private GroupSNC getGroupSNCData() {
		// The group ID is built from the shelf and the chosen index, e.g. shelf 3 and index 5 give
		// "SNCG0-3-5".
		GroupSNC addedData = new GroupSNC("SNCG0-" + shelfTextField.getText()
				+ "-" + idComboField.getSelectionModel().getSelectedItem());
		addedData.setLabel(labelTextField.getText());

		// The "OOS" choice is sent as "OOS-MA", and every other state is passed through as shown.
		if (pstComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase("OOS")) {
			addedData.setPrimaryState("OOS-MA");
		} else {
			addedData.setPrimaryState(pstComboField.getSelectionModel().getSelectedItem());
		}

		addedData.setRmtNode(termNodeComboField.getSelectionModel().getSelectedItem());
		addedData.setRoute(routingListComboField.getSelectionModel().getSelectedItem());
		// The exclusive flag is sent as the text "YES" or "NO".
		addedData.setRouteExclusive(exclusiveCheckBoxField.isSelected() ? "YES" : "NO");
		// The frequency choices are parsed as doubles; text that is not numeric throws
		// NumberFormatException and no group is sent.
		addedData.setMinFreq(Double.parseDouble(minFreqComboField.getSelectionModel().getSelectedItem()));
		addedData.setMaxFreq(Double.parseDouble(maxFreqComboField.getSelectionModel().getSelectedItem()));

		// An empty deadband field leaves that value unset on the GroupSNC instead of sending zero.
		if (!minFreqDeadbandTextField.getText().isEmpty()) {
			addedData.setDbMinFreq(Double.parseDouble(minFreqDeadbandTextField.getText()));
		}

		if (!maxFreqDeadbandTextField.getText().isEmpty()) {
			addedData.setdBMaxFreq(Double.parseDouble(maxFreqDeadbandTextField.getText()));
		}

		List<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTabView().getIncludedSNCTableData();
		List<String> includedSNCAIds = new ArrayList<>();
		// Only the SNC IDs of the included rows are sent, in the sorted order of the table.
		for (AvailableSNCTableRowEntry includedSNC : includedSNCs) {
			includedSNCAIds.add(includedSNC.getSncId());
		}

		addedData.setAssociatedSNCs(includedSNCAIds);
		return addedData;

	}

	private void handleOkApplyButtonState() {
		// OK and Apply are enabled only when both a remote node and a routing list are selected
		// and non-empty.
		if (getSelectedRemoteNode() == null || getSelectedRemoteNode().isEmpty() || getSelectedRoutinglist() == null
				|| getSelectedRoutinglist().isEmpty()) {
			okBtn.setDisable(true);
			applyBtn.setDisable(true);
		} else {
			okBtn.setDisable(false);
			applyBtn.setDisable(false);
		}

	}

}
