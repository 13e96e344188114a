package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCViewModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * This is the main controller to view group SNC data
 *
 */
public class GroupSNCTabViewControl extends ControlPlaneAbstarctUIControl implements PerformOperationI, ServiceProvisioningConstants {

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCView.fxml";
	
	//FXML Help Page ids
	public static final String myHelpID_SNCGADDDIALOG = "sm.6500.r11.6.groupsncadddialog.window";
	public static final String myHelpID_SNCGEDITDIALOG = "sm.6500.r11.6.groupsnceditdialog.window";
	public static final String myHelpID_SNCGROUTESDIALOG = "sm.6500.r11.6.groupsncroutesdialog.window";
	public static final String myHelpID_SNCGSTATUSDIAGDIALOG = "sm.6500.r11.6.groupsncstatusdialog.window";

	//Group SNC controller
	private GroupSNCController groupSNCController;

    // Controllers for different operations on groupSNC
    private GroupSNCAddDialogControl addGroupSNCDialogControl;
    private GroupSNCEditDialogControl editGroupSNCDialogControl;
    private GroupSNCRoutesDialogControl routesDialogControl;
    private GroupSNCStatusDiagnosticsDialogControl statusDiagDialogControl; 
    
    //Group SNC view model
    private GroupSNCViewModel groupSNCTabview;

	private Tooltip tooltip = new Tooltip();

	@FXML private TextField		idTextField;
	@FXML private TextField   	routingListTextField;
	@FXML private TextField		maxFreqDeadbandTextField;
	@FXML private Button            	editBtn;
	@FXML private TextField			minFreqDeadbandTextField;
	@FXML private TextField			refreshTextField;
	@FXML private TextField			pstTextField;
	@FXML private Button 			addBtn;
	@FXML private Button 			deleteBtn;
	@FXML private TextField			maxFreqTextField;
	@FXML private Button 			refreshBtn;
	@FXML private TextField			minFreqTextField;
	@FXML private Button 			sncgDiagnosticsBtn;
	@FXML private TableView<GroupSNCTableRowEntry> 				sncgTable;
	@FXML private TableView<AvailableSNCTableRowEntry> 			memberSNCTable;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCId;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLabel;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCPrimarystate;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLEP;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCRMTEP;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCFrequency;
	@FXML private TableColumn<AvailableSNCTableRowEntry, String> currentFrequency;
	@FXML private TextField         	labelTextField;
	@FXML private TextField         	sstTextField;
	@FXML private Button            	sncgRoutesBtn;
	@FXML private TextField         	termNodeTextField;
	@FXML private CheckBox 		exclusiveCheckBox;	   
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnSST;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnMinFreq;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnExclusive;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnPST;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnLabel;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnRoutingList;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnMaxFreq;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columngroupSNCId;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnMinFreqDeadband;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnMaxFreqDeadband;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnEndPointStatus;
	@FXML private TableColumn<GroupSNCTableRowEntry,String> columnEndPointType;

	private FilteredList<GroupSNCTableRowEntry> filteredData;

	@FXML void buttonAddAction(ActionEvent event) throws IOException {
		//Launches the Add Group SNC dialog
		addGroupSNCDialogControl = new GroupSNCAddDialogControl();
		// A new dialog control is created on each click and given this view and the shared
		// controller before the dialog opens.
		addGroupSNCDialogControl.initialize(this, groupSNCController);
		addGroupSNCDialogControl.launchFxDialog("Add Group SNC", myHelpID_SNCGADDDIALOG, 
				900, 470, groupSNCController.getParentWindow());
	}

	@FXML void buttonEditAction(ActionEvent event) throws IOException {
		// Launches the Edit Group SNC Dialog
		editGroupSNCDialogControl = new GroupSNCEditDialogControl();
		editGroupSNCDialogControl.initialize(this, groupSNCController);
		editGroupSNCDialogControl.launchFxDialog("Edit Group SNC", myHelpID_SNCGEDITDIALOG, 
				900, 470, groupSNCController.getParentWindow());	
	}

	@FXML void buttonDeleteAction(ActionEvent event) {
		// This object is passed as the callback, so the answer arrives in doConfirmOperation.
		ControlPlaneHelper.showConfirmationDialog(this, "Confirmation", "Delete Group SNC", 
				"Do you want to delete the selected Group SNCs " + "(" +
						listWithComma(getSelectedGroupSNCAids()) + ")" + "?");
	}

	@FXML void buttonRoutesAction(ActionEvent event) throws IOException {
		//Launches the Display Group SNC Routes dialog
		routesDialogControl = new GroupSNCRoutesDialogControl();
		routesDialogControl.initialize(this, groupSNCController);
		routesDialogControl.launchFxDialog("Group SNC Routes", myHelpID_SNCGROUTESDIALOG,
				605, 470, groupSNCController.getParentWindow());
	}

	@FXML void buttonDiagnosticsAction(ActionEvent event) throws IOException {
		//Launches the Group SNC Diagnostics dialog
		statusDiagDialogControl = new GroupSNCStatusDiagnosticsDialogControl();
		statusDiagDialogControl.initialize(this, groupSNCController);
		statusDiagDialogControl.launchFxDialog("Group SNC Status Diagnostics", myHelpID_SNCGSTATUSDIAGDIALOG,
				700, 500, groupSNCController.getParentWindow());
	}

	@FXML 
	void buttonRefreshAction(ActionEvent event) {
		// Refreshes the Group SNC data
		groupSNCController.refreshGroupSNCData();
	}

	/**
	 * Constructor for the GroupSNC View.
	 * @throws IOException 
	 */
	public GroupSNCTabViewControl() throws IOException {
	}

	@Override
	protected ResourceBundle getResources() {
		// No resource bundle is supplied for this view.
		return null;
	}

	@Override
	protected URL getViewURL() {
		// This is an absolute classpath path, so the lookup does not depend on this class's
		// package.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
	}

	/**
	 * @return the textFieldRefresh
	 */
	public TextField getTextFieldRefresh() {
		return refreshTextField;
	}

	/**
	 * @return the editBtn
	 */
	public Button getEditBtn() {
		return editBtn;
	}

	/**
	 * @return the addBtn
	 */
	public Button getAddBtn() {
		return addBtn;
	}

	/**
	 * @return the deleteBtn
	 */
	public Button getDeleteBtn() {
		return deleteBtn;
	}

	/**
	 * @return the refreshBtn
	 */
	public Button getRefreshBtn() {
		return refreshBtn;
	}

	/**
	 * @return the sncgDiagnosticsBtn
	 */
	public Button getSncgDiagnosticsBtn() {
		return sncgDiagnosticsBtn;
	}

	/**
	 * @return the sncgRoutesBtn
	 */
	public Button getSncgRoutesBtn() {
		return sncgRoutesBtn;
	}

	/**
	 * Initializes the Group SNC View Controller
	 * @param controller - Group SNC Controller
	 */
	public void initialize(GroupSNCController controller) {
		this.groupSNCController = controller;
		setDataSource();
		setTableViewFilter();
		addGroupSNCTableChangeListener();
		// With no group SNC selected in the controller, the action buttons start disabled until a
		// row is picked.
		if(groupSNCController.getSelectedGroupSNCData() == null) {
			disableButtons();
		}
	}

	/**
	 * Table change listener allows us to detect the rows selected in the
	 * Group SNC Table
	 */
	private void addGroupSNCTableChangeListener() {
		// Rows can be multi-selected, so the listener below must handle any number of selected
		// rows.
		getTableViewGroupSNC().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		// The listener reads the whole selection on each change. Only newValue, the row that most
		// recently became selected, decides which branch runs.
		getTableViewGroupSNC().getSelectionModel().selectedItemProperty()
		.addListener((observable, oldValue, newValue) -> {
			// A null newValue means nothing is selected. All buttons are then disabled and both
			// panels are cleared.
			if (newValue != null) {
				ObservableList<GroupSNCTableRowEntry> selectedGroupSNCs = getSelectedGroupSNC();
				groupSNCController.setSelectedGroupSNCList(selectedGroupSNCs);	
				//Disable all Buttons
				editBtn.setDisable(true);
				deleteBtn.setDisable(true);
				sncgRoutesBtn.setDisable(true);
				sncgDiagnosticsBtn.setDisable(true);
				// The endpoint type check is case-insensitive and looks at newValue only. With a
				// mixed selection, the last selected row picks the branch.
				if("ORIGINATING".equalsIgnoreCase(newValue.getEndPointType())) {
					// Only a single originating row gets the details panel, the member SNC table,
					// and the Routes and Diagnostics buttons.
					if(selectedGroupSNCs != null && selectedGroupSNCs.size() == 1) {
						//Individual Entry Selected
						groupSNCController.setSelectedGroupSNCData(selectedGroupSNCs.get(0).getGroupSNCId());
						updateDetailsPanel(selectedGroupSNCs.get(0));
						populateMemberSNCPanel(selectedGroupSNCs.get(0));
						//Enable Buttons
						sncgRoutesBtn.setDisable(false);
						sncgDiagnosticsBtn.setDisable(false);
						// Edit follows the controller's permission flag in both the single and the
						// multiple selection cases.
						editBtn.setDisable(!groupSNCController.hasWritePermission());
						// A single row can be deleted only when its endpoint status is DOWN. Any
						// other status leaves Delete disabled.
						if("DOWN".equalsIgnoreCase(selectedGroupSNCs.get(0).getEndPointStatus())) {
							deleteBtn.setDisable(!groupSNCController.hasWritePermission());
						}
					} else {
						// With several originating rows selected, the panels are cleared because
						// no single group can be shown.
						editBtn.setDisable(!groupSNCController.hasWritePermission());
						clearDetailsPanel();
						clearMemberSNCPanel();
						// Delete stays enabled only if every selected row is DOWN. One row in
						// another state disables it for the whole selection.
						boolean disableDelete = false;
						for(GroupSNCTableRowEntry groupSNC : selectedGroupSNCs) {
							if(!"DOWN".equalsIgnoreCase(groupSNC.getEndPointStatus())) {
								disableDelete = true;
							}
						}
						deleteBtn.setDisable(disableDelete || !groupSNCController.hasWritePermission());
						sncgRoutesBtn.setDisable(true);
						sncgDiagnosticsBtn.setDisable(true);
					}
				} else {
					// For a terminating row, details are shown only for a single selection.
					// Members are never listed and every action stays disabled.
					if(selectedGroupSNCs != null && selectedGroupSNCs.size() == 1) {
						groupSNCController.setSelectedGroupSNCData(selectedGroupSNCs.get(0).getGroupSNCId());
						updateDetailsPanel(selectedGroupSNCs.get(0));
					}// Else - do not update details panel for multiple selection of terminating End Points
					editBtn.setDisable(true);
					deleteBtn.setDisable(true);
					sncgRoutesBtn.setDisable(true);
					sncgDiagnosticsBtn.setDisable(true);
					clearMemberSNCPanel();
				}
			} else {
				//Nothing is Selected in Table
				clearDetailsPanel();
				clearMemberSNCPanel();
				editBtn.setDisable(true);
				deleteBtn.setDisable(true);
				sncgRoutesBtn.setDisable(true);
				sncgDiagnosticsBtn.setDisable(true);
			}
		});
	}

	/**
	 * Updates the Table View of Group SNC based on the given PST value
	 * @param primaryState - PST value to filter on
	 */
	public void updateTableViewFilter(String primaryState) {
		// The predicate is replaced on each call. The FilteredList re-evaluates all rows at once,
		// and the table follows through the sorted wrapper.
		filteredData.setPredicate(rowData -> {
			// A null or empty state, or any value containing "ALL", shows every row.
			if( primaryState == null || primaryState.isEmpty() ||
					primaryState.contains("ALL")) {
				return true;
			}
			// Otherwise a row is kept only on an exact, case-sensitive match of its PST.
			if(rowData.getPst().equals(primaryState)) {
				return true;
			}
			return false;
		});
	}

	/**
	 * Disables all buttons on Group SNC View
	 */
	private void disableButtons() {
		editBtn.setDisable(true);
		deleteBtn.setDisable(true);
		sncgRoutesBtn.setDisable(true);
		sncgDiagnosticsBtn.setDisable(true);
	}

	/**
	 * Clears the Details Panel in the Group SNC View
	 */
	private void clearDetailsPanel() {
		idTextField.setText("");
		labelTextField.setText("");
		pstTextField.setText("");
		sstTextField.setText("");
		termNodeTextField.setText("");
		routingListTextField.setText("");
		exclusiveCheckBox.setSelected(false);
		minFreqTextField.setText("");
		maxFreqTextField.setText("");
		minFreqDeadbandTextField.setText("");
		maxFreqDeadbandTextField.setText("");
	}

	/**
	 * Clears the Group SNC MemberSNC Table
	 */
	private void clearMemberSNCPanel() {
		getgroupSNCTabView().cleanMemberSNCTableData();
	}

	/**
	 * Updates the Details Panel in the Group SNC View
	 * @param selectedGroupSNCs - details of the currently selected
	 * Group SNC
	 */
	public void updateDetailsPanel(GroupSNCTableRowEntry selectedGroupSNCs) {
		idTextField.setText(selectedGroupSNCs.getGroupSNCId());
		labelTextField.setText(selectedGroupSNCs.getLabel());
		String toolTipText = selectedGroupSNCs.getLabel();
		// The label tooltip is installed only for a non-empty label.
		if(!toolTipText.isEmpty()) {
			Tooltip.install(labelTextField, new Tooltip(toolTipText));
		} else {
			Tooltip.uninstall(labelTextField, new Tooltip(toolTipText));
		}
		pstTextField.setText(selectedGroupSNCs.getPst());
		sstTextField.setText(selectedGroupSNCs.getSst());
		termNodeTextField.setText(selectedGroupSNCs.getTermNode());
		routingListTextField.setText(selectedGroupSNCs.getRoutingProfile());
		// The checkbox is ticked only for "YES", compared case-insensitively. Any other value,
		// including an empty one, leaves it unticked.
		exclusiveCheckBox.setSelected("YES".equalsIgnoreCase(selectedGroupSNCs.getExclusive()));
		minFreqTextField.setText(selectedGroupSNCs.getMinFreq());
		maxFreqTextField.setText(selectedGroupSNCs.getMaxFreq());
		minFreqDeadbandTextField.setText(selectedGroupSNCs.getMinFreqDeadband());
		maxFreqDeadbandTextField.setText(selectedGroupSNCs.getMaxFreqDeadband());
	}

	/**
	 * Populates the Group SNC MemberSNC Table 
	 * based on selected Group SNC details
	 * @param selectedGroupSNCs - details of the currently selected
	 * Group SNC
	 */
	public void populateMemberSNCPanel(GroupSNCTableRowEntry selectedGroupSNCs) {
		// Get All SNCs
		List<SNCData> sncList = groupSNCController.getGroupSNCModel().getSNCData();
		// Get All Group SNCs
		List<GroupSNC> groupSNCDataList = groupSNCController.getGroupSNCModel().getSNCGDataforCPType(
				groupSNCController.getApplication().getController().getCpTypeInfo());
		// Empty Member SNC List
		List<SNCData> memberSNCList = new ArrayList<SNCData>();
		// A null or empty group list leaves memberSNCList empty, so the member table ends up
		// cleared.
		if(groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
			// Fill the member SNC list based on Group SNC selected
			for (GroupSNC groupSNC : groupSNCDataList) {
				// Group AIDs are matched case-insensitively against the selected row's id.
				if(groupSNC.getAid().equalsIgnoreCase(selectedGroupSNCs.getGroupSNCId())) {
					List<String> assoSNC = groupSNC.getAssociatedSNCAIDs();
					if(assoSNC != null && !assoSNC.isEmpty()) {
						for(String sncAid : assoSNC) {
							// Each associated AID is looked up in the full SNC list. An SNC is
							// added once for every associated AID that matches it.
							for(SNCData sncData : sncList) {
								if(sncAid.equalsIgnoreCase(sncData.getAid())) {
									memberSNCList.add(sncData);
								}
							}
						}
					}
				}
			}
		}

		// Get the member SNC List and add rows of data
		List<AvailableSNCTableRowEntry> tableData = getgroupSNCTabView().getMemberSNCTableData();
		// The member table is emptied before refilling, so rows from a previously selected group
		// do not remain.
		if(!tableData.isEmpty()) {
			// If there is table data, start from a clean slate
			tableData.clear(); 
		}
		int selectedRowindex = - 1;
		if(getSelectedMemberSNC() != null) {
			selectedRowindex = tableData.indexOf(getSelectedMemberSNC());
		}
		for(SNCData memberSNCData : memberSNCList) {
			// Before a row is added, the view model is asked for an existing entry with this AID,
			// and a row is added only when that lookup returns null.
			if(getgroupSNCTabView().getAvailableSNCTableRowEntry(memberSNCData.getAid()) == null) {
				tableData.add(new AvailableSNCTableRowEntry(
						memberSNCData.getAid(), 
						memberSNCData.getLabel(), 
						memberSNCData.getPrimaryState(),
						memberSNCData.getLEP(),
						memberSNCData.getRemoteEndPoint(),
						(SNCConstants.frequencyValues.getFrequencyType(memberSNCData.getFreq())).getDisplayValue(),
						memberSNCData.getCurrentFrequency()
						));
			}
		}
		// Sort rows by the numeric third part of the SNC id
		Collections.sort(tableData, (first, second) -> {
			// The id is split on "-" and its third part is compared as an integer. For example,
			// "X-1-9" sorts before "X-1-12". An id with fewer than three parts, or a non-numeric
			// third part, throws during the sort.
			Integer id0 = Integer.parseInt(first.getSncId().split("-")[2]);
			Integer id1 = Integer.parseInt(second.getSncId().split("-")[2]);
			return id0.compareTo(id1);
		});
	}

	/**
	 * Sets the data source to populate Group SNC table 
	 * and Member SNC table
	 */
	private void setDataSource() {
		// set DataSource to table
		getTableViewGroupSNC().setItems(getgroupSNCTabView().getGroupSNCTableData());
		getTableViewMemberSNC().setItems(getgroupSNCTabView().getMemberSNCTableData());
		addColumnDataSourceGroupSNCTable();
		addColumnDataSourceMemberSNCTable();
	}

	/**
	 * Sets the table view filter option
	 */
	private void setTableViewFilter() {
		// This reads the groupSNCTabview field directly. It relies on setDataSource having run
		// first, since that call created the view model through getgroupSNCTabView().
		filteredData = new FilteredList<>(groupSNCTabview.getGroupSNCTableData(), p -> true);
		SortedList<GroupSNCTableRowEntry> sortedData = new SortedList<>(filteredData);
		// Binding to the table's comparator keeps column header sorting working on the filtered
		// view, without reordering the underlying data.
		sortedData.comparatorProperty().bind(sncgTable.comparatorProperty());
		// This replaces the items set in setDataSource, so the group table shows the filtered,
		// sorted view of the same data.
		sncgTable.setItems(sortedData);
	}

	/**
	 * Adds the column data source to groupSNC table view
	 */
	private void addColumnDataSourceGroupSNCTable() {
		columngroupSNCId.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry,String>("groupSNCId"));
		columnLabel.setCellValueFactory(new PropertyValueFactory<>("label"));
		columnEndPointType.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry,String>("endPointType"));
		columnEndPointStatus.setCellValueFactory(new PropertyValueFactory<>("endPointStatus"));
		columnPST.setCellValueFactory(new PropertyValueFactory<>("pst"));
		columnSST.setCellValueFactory(new PropertyValueFactory<>("sst"));
		columnRoutingList.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry,String>("routingProfile"));
		columnExclusive.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry,String>("exclusive"));
		columnMinFreq.setCellValueFactory(new PropertyValueFactory<>("minFreq"));
		columnMaxFreq.setCellValueFactory(new PropertyValueFactory<>("maxFreq"));
		columnMinFreqDeadband.setCellValueFactory(new PropertyValueFactory<>("minFreqDeadband"));
		columnMaxFreqDeadband.setCellValueFactory(new PropertyValueFactory<>("maxFreqDeadband"));
		// Group SNC ids use the helper's AID comparator rather than plain string order when the
		// column is sorted.
		columngroupSNCId.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	/**
	 * Adds the column data source to memberSNC table view
	 */
	private void addColumnDataSourceMemberSNCTable() {
		columnSNCId.setCellValueFactory(new PropertyValueFactory<>("sncId"));
		columnSNCLabel.setCellValueFactory(new PropertyValueFactory<>("label"));
		columnSNCLEP.setCellValueFactory(new PropertyValueFactory<>("lep"));
		columnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<>("rmtep"));
		columnSNCFrequency.setCellValueFactory(new PropertyValueFactory<>("frequency"));
		columnSNCPrimarystate.setCellValueFactory(new PropertyValueFactory<>("pst"));
		currentFrequency.setCellValueFactory(new PropertyValueFactory<>("currentFrequency"));
	}

	/**
	 * Returns the Group SNC view model
	 * @return the view model for GroupSNC
	 */
	public GroupSNCViewModel getgroupSNCTabView() {
		// The view model is created lazily on first use. Later calls return the same instance, so
		// both tables share one model.
		if (groupSNCTabview == null) {
			groupSNCTabview = new GroupSNCViewModel();
		} 
		return groupSNCTabview;
	}

	/**
	 * Returns the GroupSNC Table View
	 * @return the table view for Group SNC
	 */
	public TableView<GroupSNCTableRowEntry> getTableViewGroupSNC() {
		return sncgTable;
	}

	/**
	 * Returns the Member SNC Table View
	 * @return the table view for Member SNC
	 */
	public TableView<AvailableSNCTableRowEntry> getTableViewMemberSNC(){
		return memberSNCTable;
	}

	/**
	 * Returns the selected Group SNC rows
	 * @return the selected items
	 */
	public ObservableList<GroupSNCTableRowEntry> getSelectedGroupSNC() {
		return sncgTable.getSelectionModel().getSelectedItems();
	}

	/**
	 * Returns the List of selected Group SNC AIDs
	 * @return the Group SNC AIDs selected
	 */
	public List<String> getSelectedGroupSNCAids() {
		List<String> selectedGroupSNCAids = new ArrayList<String>();
		if(getSelectedGroupSNC() != null) {
			for(GroupSNCTableRowEntry groupSNC: getSelectedGroupSNC()) {
				selectedGroupSNCAids.add(groupSNC.getGroupSNCId());
			}
		}
		return selectedGroupSNCAids;
	}

	/**
	 * Returns the selected Member SNC rows
	 * @return the selected items
	 */
	public ObservableList<AvailableSNCTableRowEntry> getSelectedMemberSNC() {
		return memberSNCTable.getSelectionModel().getSelectedItems();
	}

	/**
	 * Joins a list of String with comma separation
	 * @param listData - List of String
	 * @return - String containing all strings in List separated by Comma 
	 */
	protected String listWithComma(List<String> listData) {
		String result = "";
		// Null or empty input yields "". For example, ["A", "B", "C"] gives "A, B, C".
		if(listData != null && !listData.isEmpty()) {
			result = listData.get(0);
			for(int index = 1; index < listData.size(); index++) {
				String data = listData.get(index);
				result = result + ", " + data;
			}
		}
		return result;
	}

	/**
	 * Used for Delete Operation for Group SNC
	 */
	@Override
	public void doConfirmOperation(PMFxAlertDialogs.Response response) {
		// Deletion happens only on YES. It acts on the selection as it stands when the dialog is
		// answered.
		if(response.equals(PMFxAlertDialogs.Response.YES)) {
			groupSNCController.deleteGroupSNC(getSelectedGroupSNCAids());
		}
	}

}
