/*
 * Shows DOC channel rows in a SiteManagerFxTable built from CHANNEL_TABLE_PROPERTIES and turns the
 * Add, Delete and Refresh buttons into calls on a ChannelFxController. The constructor builds the
 * table into the anchor pane, initialize attaches the controller, and populateTableData replaces
 * the rows and reapplies the table filter. Add and Delete collect the CRS_AID_KEY values of the
 * selected rows and store them on the controller before asking it to act. The buttons follow the
 * controller, its read-only flag and the selection, and disconnect clears the rows and detaches
 * the controller.
 */
package com.sellara.optical.viking.photonicChMgmt.view.control;

import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResource;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.ChannelFxController;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicChannelData;
import com.sellara.optical.viking.photonics.PhotonicsAbstarctUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;

/**
 * The Channels tab of the photonic channel management window (ChannelTabView.fxml): the table of
 * DOC channels with their cross-connect and media channel data, and Add (activate the selected
 * channels' cross-connects), Delete (deactivate them) and Refresh.
 */
public class ChannelTabViewControl extends PhotonicsAbstarctUIControl implements PhotonicChMgmtConstantsI {

    private static final String FXML_PATH = "/com/sellara/optical/viking/photonicChMgmt/view/control/ChannelTabView.fxml";

    @FXML
    private AnchorPane channelTableAnchorPane;
    @FXML
    private Button buttonAdd;
    @FXML
    private Button buttonDelete;
    @FXML
    private Button buttonRefresh;

    private SiteManagerFxTable<PhotonicChannelData> smFxTable;
    private TableView<PhotonicChannelData> tableViewChannel;
    private ChannelFxController controller;

    /** Loads the view and builds the table; call on the JavaFX thread. */
    public ChannelTabViewControl() throws IOException {
        super();
        // The column set comes from the CHANNEL_TABLE_PROPERTIES definition in
        // photonicChMgmtProps, and the loop below treats each column id as a row property key.
        smFxTable = new SiteManagerFxTable<PhotonicChannelData>(
                new PropertiesFxTableView(photonicChMgmtProps, CHANNEL_TABLE_PROPERTIES), null, null);
        tableViewChannel = smFxTable.getTable();
        for (TableColumn<PhotonicChannelData, ?> column : tableViewChannel.getColumns()) {
            @SuppressWarnings("unchecked")
            TableColumn<PhotonicChannelData, String> col = (TableColumn<PhotonicChannelData, String>) (TableColumn<PhotonicChannelData, ?>) column;
            // Example: a column with id AID shows getDisplayableValue(row.getValue("AID")). A row
            // lacking that property passes "" to getDisplayableValue, because getValue turns null
            // into "".
            final String key = column.getId();
            col.setCellValueFactory(cell -> new SimpleStringProperty(
                    PhotonicChMgmtUtil.getDisplayableValue(cell.getValue().getValue(key))));
        }
        // Multiple selection lets one Add or Delete act on several channels, and every change to
        // the selected items re-evaluates the buttons.
        tableViewChannel.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tableViewChannel.getSelectionModel().getSelectedItems()
                .addListener((ListChangeListener<PhotonicChannelData>) change -> updateButtons());
        tableViewChannel.setTableMenuButtonVisible(true);
        channelTableAnchorPane.getChildren().add(tableViewChannel);
        // Zero anchors on all four sides make the table fill the pane and resize with it.
        AnchorPane.setTopAnchor(tableViewChannel, 0.0);
        AnchorPane.setLeftAnchor(tableViewChannel, 0.0);
        AnchorPane.setRightAnchor(tableViewChannel, 0.0);
        AnchorPane.setBottomAnchor(tableViewChannel, 0.0);
        buttonAdd.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_ADD_BUTTON)));
        buttonDelete.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_DELETE_BUTTON)));
        buttonRefresh.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_CHANNEL_TOOLTIP_REFRESH_BUTTON)));
        // The controller is still null here, so all three buttons start disabled until initialize
        // runs.
        updateButtons();
    }

    /** Ties the view to its controller. */
    public void initialize(ChannelFxController aController) {
        controller = aController;
        updateButtons();
    }

    /** Readies the view for its first data: no selection, buttons by the user's rights. */
    public void initView() {
        tableViewChannel.getSelectionModel().clearSelection();
        updateButtons();
    }

    /** Shows the rows. */
    public void populateTableData(List<? extends PhotonicChannelData> someRows) {
        // A null list is treated as empty. The filter is reapplied after each replacement so the
        // new rows go through it as well.
        tableViewChannel.getItems().setAll(someRows == null ? new ArrayList<PhotonicChannelData>() : someRows);
        smFxTable.applyFilter();
    }

    /** The selected rows. */
    public List<PhotonicChannelData> getSelectedChannelRowEntry() {
        // Returns a new list, so callers hold a snapshot that later selection changes do not
        // alter.
        return new ArrayList<PhotonicChannelData>(tableViewChannel.getSelectionModel().getSelectedItems());
    }

    public TableView<PhotonicChannelData> getTableViewChannel() {
        return tableViewChannel;
    }

    public SiteManagerFxTable<PhotonicChannelData> getSmFxTable() {
        return smFxTable;
    }

    @FXML
    void buttonAddAction(ActionEvent anEvent) {
        channelAction(true);
    }

    @FXML
    void buttonDeleteAction(ActionEvent anEvent) {
        channelAction(false);
    }

    @FXML
    void buttonRefreshAction(ActionEvent anEvent) {
        // Before initialize there is no controller, and the click does nothing.
        if (controller != null) {
            controller.refreshChannelData();
        }
    }

    /** Activates (add) or deactivates the cross-connects of the selected channels that have one. */
    private void channelAction(boolean isAdd) {
        if (controller == null) {
            return;
        }
        // Example: selecting three rows, one with an empty CRS_AID_KEY value, sends two AIDs. If
        // none has a value, only a status message appears and no action is requested.
        List<String> crsAids = new ArrayList<String>();
        for (PhotonicChannelData row : getSelectedChannelRowEntry()) {
            String crsAid = row.getValue(CRS_AID_KEY);
            if (!crsAid.isEmpty()) {
                crsAids.add(crsAid);
            }
        }
        if (crsAids.isEmpty()) {
            controller.showStatus(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.channel.noCrossConnect"));
            return;
        }
        // The AIDs must be stored on the controller first, because addChannelAction and
        // deleteChannelAction take no arguments.
        controller.setSelectedChannelData(crsAids);
        if (isAdd) {
            controller.addChannelAction();
        } else {
            controller.deleteChannelAction();
        }
    }

    private void updateButtons() {
        // Add and Delete need write rights and at least one selected row; Refresh needs only a
        // controller.
        boolean canWrite = controller != null && !controller.isReadOnlyPermission();
        boolean selected = !tableViewChannel.getSelectionModel().getSelectedItems().isEmpty();
        buttonAdd.setDisable(!(canWrite && selected));
        buttonDelete.setDisable(!(canWrite && selected));
        buttonRefresh.setDisable(controller == null);
    }

    @Override
    protected ResourceBundle getResources() {
        return PhotonicChMgmtUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_PATH);
    }

    @Override
    public void disconnect() {
        // Rows are cleared before the controller is dropped. Afterwards the button handlers return
        // without acting, though the button states are not recomputed here.
        tableViewChannel.getItems().clear();
        controller = null;
    }
}
