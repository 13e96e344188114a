/*
 * A dialog controller that lists the hops of the selected group SNC's working route in a
 * four-column table (from node, from link, to node, to link). Call initialize after the FXML is
 * loaded. It fills the id and label fields, creates an SNCGRoutesController that holds a reference
 * to this dialog, and binds the table to the routes list that the tab view returns. initView adds
 * rows to the list that the same tab view getter returns, and cleanRoutesTable empties both that
 * list and the table's items.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.SNCGRoutesController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCRouteData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.HopData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCRoutesTableRowEntry;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class GroupSNCRoutesDialogControl extends ControlPlaneAbstractDialogControl {
	private final static String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCRoutes.fxml";
    
    /**
     * Set by initialize; the route data itself is reached through groupSNCController's own tab
     * view control.
     */
    private  GroupSNCTabViewControl groupSNCtabViewControl;
    private  GroupSNCController groupSNCController;
    private  SNCGRoutesController sncgRoutesController;
    @FXML
    private TextField idTextField;
    @FXML
    private TableView<GroupSNCRoutesTableRowEntry> tableCurrentRoute;
    @FXML
    private Button buttonHELP;
    @FXML
    private TableColumn<GroupSNCRoutesTableRowEntry, String> columnFromNode;
    @FXML
    private TableColumn<GroupSNCRoutesTableRowEntry, String> columnFromLink;
    @FXML
    private Button buttonClose;
    @FXML
    private TableColumn<GroupSNCRoutesTableRowEntry, String> columnToNode;
    @FXML
    private TableColumn<GroupSNCRoutesTableRowEntry, String> columnToLink;
    @FXML
    private TextField labelTextField;
    
    @FXML
	void closeRoutesDialog(ActionEvent event) {
    	// Closing disposes the dialog directly; disconnect here does nothing.
    	this.dispose();
	}

	@FXML
	void helpRoutesDialog(ActionEvent event) {
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsncroutesdialog.window", this.getjDialog());
	}

	/**
	 * Default Constructor
	 * 
	 * @throws IOException
	 */
	public GroupSNCRoutesDialogControl() throws IOException {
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
	 * Nothing to release for this dialog.
	 */
	@Override
	public void disconnect() {

	}
	
	/**
	 * The order matters: setIdLabel and getGroupSNCRoutesController both read the selected group
	 * SNC from the controller, so the controller must be stored first.
	 */
	public void initialize(final GroupSNCTabViewControl groupSNCtabViewControl, final GroupSNCController groupSNCController) {
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		setIdLabel();
		sncgRoutesController = getGroupSNCRoutesController();
		setDataSource();
	}
	
	/**
	 * Null or empty input clears the shared routes list. Otherwise rows are appended to it without
	 * clearing it first, and any failure is printed and swallowed.
	 */
	public void initView(final List<GroupSNCRouteData> sncRoutesData) {
		GroupSNCRouteData currentRoute = null;
		try {
			if(sncRoutesData != null && !sncRoutesData.isEmpty()) {
				List<GroupSNCRoutesTableRowEntry> tableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData();
				// The loop does not break, so if several routes are typed WORKING (in any letter
				// case), the last one is shown. If none is, no rows are added.
				for (GroupSNCRouteData routeData : sncRoutesData) {
					if (routeData.getRouteType().equalsIgnoreCase("WORKING")) {
						currentRoute = routeData;
					}
				}
				if (currentRoute != null) {
					// i is the 1-based position of the current hop, which is also the 0-based
					// index of the next hop. With hops A, B, C the rows are A→B (i=1), B→C (i=2),
					// then C→terminating node (i=3 equals the size 3).
					int i = 1;
					for (HopData hopData : currentRoute.getRoute()) {
						if (currentRoute.getRoute().size() == i) {
							// The last hop has no next hop, so the to-node is the route's
							// terminating node and the to-link is looked up for that node.
							tableData.add(new GroupSNCRoutesTableRowEntry(currentRoute.getAId(), hopData.getNodeName(), hopData.getLinkId(),
									currentRoute.getTerminatingNode(), groupSNCController.getGroupSNCModel().getOrigLinkId(currentRoute.getTerminatingNode(),
											hopData.getNodeName(), hopData.getLinkId(), groupSNCController.getApplication().getController().getCpTypeInfo())));
						} else {
							// The to-link is resolved by the model from the next hop's node name,
							// this hop's node and link, and the application's control plane type
							// info.
							tableData.add(new GroupSNCRoutesTableRowEntry(currentRoute.getAId(), hopData.getNodeName(), hopData.getLinkId(),
									currentRoute.getRoute().get(i).getNodeName(),
									groupSNCController.getGroupSNCModel().getOrigLinkId(currentRoute.getRoute().get(i).getNodeName(), hopData.getNodeName(), hopData.getLinkId(), groupSNCController.getApplication().getController().getCpTypeInfo())));
						}
						i++;
					}
				}
			} else {
				groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	
	public TableView<GroupSNCRoutesTableRowEntry> getSNCGRoutesTable() {
		return this.tableCurrentRoute;
	}
	
	private SNCGRoutesController getGroupSNCRoutesController() {
		// Created once, with the aid of the group SNC that was selected at that moment. Later
		// calls reuse it even if the selection changes.
		if (sncgRoutesController == null) {
			sncgRoutesController = new SNCGRoutesController(groupSNCController.getSession(), groupSNCController.getSelectedGroupSNCData().getAid(), this);
		}
		return sncgRoutesController;
	}
	
	private void setIdLabel() {
		idTextField.setText(groupSNCController.getSelectedGroupSNCData().getAid());
		labelTextField.setText(groupSNCController.getSelectedGroupSNCData().getLabel());
	}
	
	private void setDataSource() {
		try {
			// The table displays the tab view's list itself, so later changes to that list show up
			// in the table without another setItems call.
			this.getSNCGRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData());
			addColumnDataSourceRoutesTable();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void addColumnDataSourceRoutesTable() {
		// Each name must match a property or getter on GroupSNCRoutesTableRowEntry. Otherwise the
		// cell is left empty and no error is raised.
		columnFromNode.setCellValueFactory(new PropertyValueFactory<GroupSNCRoutesTableRowEntry, String>("fromNode"));
		columnFromLink.setCellValueFactory(new PropertyValueFactory<GroupSNCRoutesTableRowEntry, String>("fromLink"));
		columnToNode.setCellValueFactory(new PropertyValueFactory<GroupSNCRoutesTableRowEntry, String>("toNode"));
		columnToLink.setCellValueFactory(new PropertyValueFactory<GroupSNCRoutesTableRowEntry, String>("toLink"));				
			
	}
	
	public void cleanRoutesTable() {
		try {
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			// The table's items are cleared after the tab view list, so rows are removed even when
			// the table holds a different list.
			tableCurrentRoute.getItems().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
