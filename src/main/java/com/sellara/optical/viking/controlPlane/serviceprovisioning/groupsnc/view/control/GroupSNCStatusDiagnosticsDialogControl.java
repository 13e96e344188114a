/*
 * A dialog controller that shows status diagnostics events for the selected group SNC in a table
 * and copies the selected row into a set of detail text fields. initialize must run after the FXML
 * load. It fills the id and label fields, creates an SNCGStatusDiagController bound to this
 * dialog, binds the table to the tab view's status diagnostics list with its column factories, and
 * then installs the selection listener. The Refresh and Clear buttons pass the selected aid to the
 * diagnostics controller. initView fills the shared list, or empties it and blanks the detail
 * panel.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.SNCGStatusDiagController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCDiagData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCStatusDiagnosticsTableRowEntry;
import com.sellara.optical.viking.otdr.common.SortByDate;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class GroupSNCStatusDiagnosticsDialogControl extends ControlPlaneAbstractDialogControl {
	private final static String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCStatusDiagnostics.fxml";
	/**
	 * Set by initialize; data access goes through groupSNCController's own tab view control.
	 */
	private GroupSNCTabViewControl groupSNCtabViewControl;
	private GroupSNCController groupSNCController;
	private SNCGStatusDiagController sncgDiagController;
	@FXML
	private TextField idTextField;
	@FXML
	private TextField blockedTypeTextField;
	@FXML
	private TextField blockedRemoteNodeTextField;
	@FXML
	private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagBlockedType;
	@FXML
	private Button helpButton;
	@FXML
	private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagLinkId;
	@FXML
	private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagBundleId;
	@FXML
	private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagEventDetail;
	@FXML
	private TextField eventTimeTextField;
	@FXML
	private Button clearButton;
	@FXML
	private Button refreshButton;
	@FXML
	private Button closeButton;
	@FXML
	private TextField blockedNodeTextField;
	@FXML
	private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagEventTime;
	@FXML
	private TextField eventDetailTextField;
	@FXML
	private TextField labelTextField;
	@FXML
	private TextField linkIDTextField;
	@FXML
	private TextField bundleIdTextField;
	@FXML
	private TableView<GroupSNCStatusDiagnosticsTableRowEntry> statusDiagTable;

	@FXML 
	void clearStatusDiagDetails(ActionEvent event) {
		// Uses the aid of the group SNC selected now, while the diagnostics controller keeps the
		// aid it was created with.
		getGroupSNCDiagController().clearGroupSNCDiagData(groupSNCController.getSelectedGroupSNCData().getAid());
	}

	@FXML
	void refreshStatusDiagDetails(ActionEvent event) {
		getGroupSNCDiagController().retrieveGroupSNCDiagData(groupSNCController.getSelectedGroupSNCData().getAid());
	}

	@FXML
	void closeStatusDiagDetails(ActionEvent event) {
		// Closing goes through disconnect, which disposes the dialog.
		disconnect();
	}

	@FXML
	void helpforStatusDiagDetails(ActionEvent event) {
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsncstatusdialog.window", this.getjDialog());
	}

	/**
	 * Default Constructor
	 * 
	 * @throws IOException
	 */
	public GroupSNCStatusDiagnosticsDialogControl() throws IOException {
		super();
	}

	@Override
	protected ResourceBundle getResources() {
		return null;
	}

	@Override
	protected URL getViewURL() {
		return this.getClass().getResource(FXML_RESOURCE_PATH);
	}

	/**
	 * Dispose of the dialog
	 */
	@Override
	public void disconnect() {
		this.dispose();
	}

	public void initialize(final GroupSNCTabViewControl groupSNCtabViewControl, final GroupSNCController groupSNCController) {
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		setIdLabel();
		sncgDiagController = getGroupSNCDiagController();
		setDataSource();
		// The listener is added last so that the table already has its items and selection model
		// when selection events start firing.
		addStatusDiagTableChangeListener();
	}
	
	/**
	 * Lazily created once and then reused, so both buttons and initialize share a single
	 * diagnostics controller.
	 */
	private SNCGStatusDiagController getGroupSNCDiagController() {
		if (sncgDiagController == null) {
			sncgDiagController = new SNCGStatusDiagController(groupSNCController.getSession(), groupSNCController.getSelectedGroupSNCData().getAid(), this);
		}
		return sncgDiagController;
	}

	public void cleanStatusDiagTable() {
		try {
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanStatusDiagTableData();
			// The table's items are cleared as well as the tab view list, so the view empties even
			// if the two hold different lists.
			statusDiagTable.getItems().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIdLabel() {
		idTextField.setText(groupSNCController.getSelectedGroupSNCData().getAid());
		labelTextField.setText(groupSNCController.getSelectedGroupSNCData().getLabel());
	}

	private void setDataSource() {
		try {
			// The table shows the tab view's list object, so rows that initView adds appear
			// without another setItems call.
			this.getStatusDiagTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getStatusDiagTableData());
			addColumnDataSourceSNCGDiagTable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addColumnDataSourceSNCGDiagTable() {
		statusDiagEventTime.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("eventTime"));
		statusDiagBlockedType.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("blockedType"));
		statusDiagEventDetail.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("eventDetail"));
		statusDiagLinkId.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("linkId"));
		statusDiagBundleId.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("bundleId"));
		// Without this comparator, sorting the column would compare the time strings by plain
		// string order; SortByDate compares them as dates.
		statusDiagEventTime.setComparator(getEventTimeComparator());
	}

	/**
	 * Each call creates a new SortByDate for every comparison, and the result is that comparator's
	 * result. It is public and static, so it can be used without a dialog instance.
	 */
	public static Comparator<String> getEventTimeComparator() {
		return (s1, s2) -> {
			return new SortByDate().compare(s1, s2);
		};
	}

	public TableView<GroupSNCStatusDiagnosticsTableRowEntry> getStatusDiagTable() {
		return statusDiagTable;
	}

	public void initView(List<GroupSNCDiagData> sncStatusDiagData) {
		try {
			// Non-empty input is appended to the existing rows without clearing them first. Errors
			// are printed and swallowed, which can leave a partly filled table.
			if (sncStatusDiagData != null && !sncStatusDiagData.isEmpty()) {
				List<GroupSNCStatusDiagnosticsTableRowEntry> tableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getStatusDiagTableData();
				for (GroupSNCDiagData statusDiagData : sncStatusDiagData) {
					tableData.add(new GroupSNCStatusDiagnosticsTableRowEntry(statusDiagData.getAid(),
							statusDiagData.getTime(), statusDiagData.getBlockType(), statusDiagData.getFailureCause(),
							statusDiagData.getLinkId(), statusDiagData.getBundleId(), statusDiagData.getNodeName(),
							statusDiagData.getRmtNode()));
				}
			} else {
				groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView()
						.cleanStatusDiagTableData();
				// The detail panel is blanked here too, in case the selection listener did not
				// fire because nothing was selected.
				clearDetailPanel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addStatusDiagTableChangeListener() {
		// Single selection keeps the detail panel tied to exactly one row.
		this.getStatusDiagTable().getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		this.getStatusDiagTable().getSelectionModel().selectedItemProperty()
		.addListener((observable, oldValue, newValue) -> {
			// newValue is null when the selection is cleared, for example when the items are
			// removed, so the panel is blanked instead of showing stale values.
			if (newValue != null) {
				updateDetailPanel(newValue);
			} else {
				clearDetailPanel();

			}
		});
	}
	
	private void updateDetailPanel(GroupSNCStatusDiagnosticsTableRowEntry selectedValue) {

		eventTimeTextField.setText(selectedValue.getEventTime());
		blockedTypeTextField.setText(selectedValue.getBlockedType());
		linkIDTextField.setText(selectedValue.getLinkId());
		eventDetailTextField.setText(selectedValue.getEventDetail());
		bundleIdTextField.setText(selectedValue.getBundleId());
		blockedNodeTextField.setText(selectedValue.getNodeName());
		blockedRemoteNodeTextField.setText(selectedValue.getRmtNodeName());
	}

	/**
	 * This is public so that the empty-data path in initView and the selection listener can both
	 * reset the fields to empty strings.
	 */
	public void clearDetailPanel() {
		eventTimeTextField.setText("");
		blockedTypeTextField.setText("");
		linkIDTextField.setText("");
		eventDetailTextField.setText("");
		bundleIdTextField.setText("");
		blockedNodeTextField.setText("");
		blockedRemoteNodeTextField.setText("");
	}

}
