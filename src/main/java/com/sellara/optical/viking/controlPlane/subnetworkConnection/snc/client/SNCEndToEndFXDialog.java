/*
 * FX dialog that shows the SNC diagnostics path as node panels in an HBox above two tables, one
 * for each direction. Its layout is loaded from the FXML path with the subnetwork resource bundle,
 * and the @FXML fields are bound to controls of that layout. The controller fills the two
 * observable lists and the HBox. The Refresh button empties them and asks the controller for new
 * data, while Close calls disconnect, which empties the lists and disposes the window.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;

public class SNCEndToEndFXDialog extends ControlPlaneAbstractDialogControl {

	/**
	 * The help id backs the Help button; the FXML path is resolved against this class by
	 * getViewURL.
	 */
	private static final String helpID = "sm.6500.r10_2.sncendtoenddiagdialog.window",
			FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/subnetworkConnection/snc/client/SNCEEDFXDialog.fxml";
	private SNCEndToEndDiagController snceedController;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnDOCReverse;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnNodeNameReverse;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnDOCForward;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnOpticalForward;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnOTSForward;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnOTSReverse;

	@FXML
	private TableView<SNCEETableRowEntry> tableViewForward, tableViewReverse;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnFaultReverse;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnNodeNameForward;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnLinkIdForward, columnLinkIdReverse;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnFaultForward;

	@FXML
	private TableColumn<SNCEETableRowEntry, String> columnOpticalReverse;

	/**
	 * HBox holding the node panels of the connection path.
	 */
	@FXML
	private HBox hBox;

	/**
	 * The data as an observable list of Rows.
	 */
	private ObservableList<SNCEETableRowEntry> sncEEDTableDataForward = FXCollections.observableArrayList(),
			sncEEDTableDataReverse = FXCollections.observableArrayList();

	/**
	 * Clearing comes first because the controller rebuilds every row and panel, the local node
	 * included, from scratch, so stale content would otherwise be repeated.
	 */
	@FXML
	void buttonRefreshAction(ActionEvent event) {
		sncEEDTableDataForward.clear();
		sncEEDTableDataReverse.clear();
		hBox.getChildren().clear();
		snceedController.sncEndToEndRefreshAction();
	}

	@FXML
	void buttonCloseAction(ActionEvent event) {
		disconnect();
	}

	/**
	 * The help window is parented to the dialog's underlying window.
	 */
	@FXML
	void buttonHelpAction(ActionEvent event) {
		HelpSystem.showHelpFor(helpID, getjDialog());

	}

	public SNCEndToEndFXDialog() throws IOException {
	}

	public void inititalize(SNCEndToEndDiagController snceedController) {
		this.snceedController = snceedController;
		tableViewForward.setItems(sncEEDTableDataForward);
		tableViewReverse.setItems(sncEEDTableDataReverse);
		addColumnDataSource();
	}

	/**
	 * PropertyValueFactory resolves each name to a property or getter on SNCEETableRowEntry, for
	 * example OTSinstance to getOTSinstance. Renaming that getter therefore empties the column
	 * without a compile error.
	 */
	private void addColumnDataSource() {

		columnLinkIdForward.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"linkId"));

		columnLinkIdReverse.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"linkId"));

		columnNodeNameForward.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"nodeName"));

		columnNodeNameReverse.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"nodeName"));

		columnOTSForward.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"OTSinstance"));

		columnOTSReverse.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>(
				"OTSinstance"));

		columnOpticalForward
				.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("opticalStatus"));

		columnOpticalReverse
				.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("opticalStatus"));

		columnFaultForward
				.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("faultStatus"));

		columnFaultReverse
				.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("faultStatus"));

		columnDOCForward.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("docStatus"));

		columnDOCReverse.setCellValueFactory(new PropertyValueFactory<SNCEETableRowEntry, String>("docStatus"));

	}

	public ObservableList<SNCEETableRowEntry> getSncEEDTableDataForward() {
		return sncEEDTableDataForward;
	}

	public ObservableList<SNCEETableRowEntry> getSncEEDTableDataReverse() {
		return sncEEDTableDataReverse;
	}

	/**
	 * The controller adds node panels to this box and sets its padding directly.
	 */
	public HBox gethBox() {
		return hBox;
	}

	// abstract class to override which it has Resources and URL view
	@Override
	protected ResourceBundle getResources() {
		return SubNetworkResourceAdapter.resourceBundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	/**
	 * Clears the table data and disposes the window.
	 */
	@Override
	public void disconnect() {
		sncEEDTableDataForward.clear();
		sncEEDTableDataReverse.clear();
		dispose();
	}

}
