/*
 * Builds and runs the Tx/Rx profile summary table. The constructor puts in a table made from a
 * properties-driven column definition and binds every column to the row's value for that column
 * id. It then wraps the backing list in a filtered and sorted view and restores the user's saved
 * column order on the FX thread. populateTableData fills the backing list, and the row selection
 * decides whether Edit is enabled. The Edit button hands off to a lazily created
 * EdTxRxprofController, whose returned dialog is kept so disconnect can dispose it before it
 * clears the data and saves the column order.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.client;

import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;
import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.EdTxRxprofController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxConstants;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import com.sellara.optical.viking.photonics.PhotonicsAbstarctUIControl;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

public class TxRxProfileFxViewControl extends PhotonicsAbstarctUIControl implements PhotonicProfilesTxRxConstants {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/photonicProfile/txRxProfile/client/fxml/TxRxProfileTabView.fxml";
    
    private PhotonicProfilesTxRxController photonicProfilesTxRxController;
    
    private EdTxRxprofController edTxRxprofController;
    
    /**
     * Dialog returned by the most recent Edit click; it is kept only so disconnect can dispose it.
     */
    private EdTxRxProfDialogViewControl edTxRxProfDialogControl;
    
    /**
     * Filter stage over txRxProfileTableData whose predicate accepts every row, so all rows reach
     * the sorted view.
     */
    private FilteredList<TxRxProfileData> filteredData;
    
    private String userId;
    
    @FXML
    private Button buttonEdit;
    
    /**
     * Owns the table and its column-order persistence; it is created in initTxRxProfileTable and
     * used again by the preference load and save.
     */
    private SiteManagerFxTable smFxTable;
    
    @FXML
    private AnchorPane txRxProfileTableAnchorPane;
    
    @FXML
    private TableView<TxRxProfileData> tableViewTxRxProfile;
        
    /**
     * Backing list for the table; disconnect sets it to null, so no method that uses it may be
     * called after that.
     */
    private ObservableList<TxRxProfileData> txRxProfileTableData = FXCollections.observableArrayList();
    
    public TxRxProfileFxViewControl(PhotonicProfilesTxRxController controller) throws IOException {
        super();
        this.photonicProfilesTxRxController = controller;
        this.userId = photonicProfilesTxRxController.getSession().getUserId();
        // Order matters: setDataSource and setTableViewFilter need the table built here, and the
        // setItems call in setTableViewFilter replaces the plain list that setDataSource set.
        initTxRxProfileTable();
        setDataSource();
        setTableViewFilter();
        loadTablePropertiesFromPreferences();
    }
    
    @FXML
    void buttonEditAction(ActionEvent event) {        
        // showTxRxPrfEditDialog reads the first selected row, so this relies on the selection
        // listener enabling Edit only when exactly one row is selected.
        edTxRxProfDialogControl = getEdTxRxprofController().showTxRxPrfEditDialog();        
    }
    
    private EdTxRxprofController getEdTxRxprofController() {
        // Created on the first Edit click and reused for every later dialog.
        if (edTxRxprofController == null) {
            edTxRxprofController = new EdTxRxprofController(this);
        }
        
        return edTxRxprofController;
    }

    private void setBackground() {
        XFXUtil.setSellaraBackground(txRxProfileTableAnchorPane);
        XFXUtil.setSellaraBackground(tableViewTxRxProfile);
    }
    
    private void initTxRxProfileTable() {
        try {
            FxTableViewDefinition viewDefinition = new PropertiesFxTableView(txRxProfilesResourceAdapter, "PhotonicProfileTxRx.TxRxPrfSummary.");
            smFxTable = new SiteManagerFxTable(viewDefinition, null, null);
            // The table built by SiteManagerFxTable replaces any TableView injected into this
            // field, and is then added to the anchor pane below.
            tableViewTxRxProfile = smFxTable.getTable();
            tableViewTxRxProfile.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
            tableViewTxRxProfile.getSelectionModel().getSelectedIndices().addListener(new ListChangeListener<Integer>() {
                @Override
                public void onChanged(ListChangeListener.Change<? extends Integer> change) {
                  // change.getList() is the list of selected indices. Edit is enabled only when
                  // exactly one row is selected and the user lacks read-only permission; selecting
                  // two rows or clearing the selection disables it.
                  if (change.getList().size() == 1 && !isUserReadOnly()) {
                    disableActionButtonState(false);
                  } else {
                    disableActionButtonState(true);
                  }
                }
            });
            tableViewTxRxProfile.setEditable(true);
            tableViewTxRxProfile.setTableMenuButtonVisible(true);
            getTxRxProfileTableAnchorPane().getChildren().add(tableViewTxRxProfile);
            AnchorPane.setTopAnchor(tableViewTxRxProfile, 1.0);
            AnchorPane.setLeftAnchor(tableViewTxRxProfile, 1.0);
            AnchorPane.setRightAnchor(tableViewTxRxProfile, 1.0);
            // The bottom inset of 80, against 1 on the other sides, leaves free space in the pane
            // below the table.
            AnchorPane.setBottomAnchor(tableViewTxRxProfile, 80.0);
        } catch (Exception e) {
            Context.logError(e);
        }
    }
    
    private boolean isUserReadOnly() {
        return photonicProfilesTxRxController.isReadOnlyPermission();
    }

    /**
     * Passing true disables the Edit button.
     */
    protected void disableActionButtonState(boolean disable) {
        buttonEdit.setDisable(disable);
    }
    
    @SuppressWarnings("unchecked")
    private void setTableViewFilter() {
        // A predicate that always returns true lets every row through until another predicate is
        // set on the list returned by getFilteredData.
        filteredData = new FilteredList<>(txRxProfileTableData, p -> true);
        SortedList<TxRxProfileData> sortedData = new SortedList<>(filteredData);
        // Binding the comparator makes clicks on column headers reorder the sorted view without
        // changing the backing list.
        sortedData.comparatorProperty().bind(tableViewTxRxProfile.comparatorProperty());        
        tableViewTxRxProfile.setItems(sortedData);
    }
    
    private void applyFilter(ObservableList<TxRxProfileData> data) {        
        FXSellaraUtil.updateTableView(tableViewTxRxProfile, "", data);
        smFxTable.applyFilter();
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void setDataSource() {
        Iterator<TableColumn<TxRxProfileData, ?>> colList = tableViewTxRxProfile.getColumns().iterator();
        while (colList.hasNext()) {
            TableColumn next = colList.next();
            next.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<TxRxProfileData, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<TxRxProfileData, String> param) {
                    // Each cell shows the row's value for the column's id, converted with
                    // toString, so that value must not be null. A new property is made on each
                    // call, so a changed value shows only when the cell is asked again, for
                    // example after the list entry is replaced.
                    return new SimpleStringProperty(param.getValue().getValue(next.getId()).toString());
                }
            });
        }
        tableViewTxRxProfile.setItems(txRxProfileTableData);
    }
    
    public synchronized void populateTableData(List<? extends TxRxProfileData> dataList) {
        // Null or empty input leaves the table unchanged.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // A single entry already in the table is replaced in place; otherwise the table is reloaded.
        for (TxRxProfileData txRxProfData : dataList) {
            // contains and indexOf use TxRxProfileData equality. A one-item list whose row equals
            // an existing row replaces it at the same index; a three-item list clears the table
            // and adds all three.
            if (dataList.size() == 1 && txRxProfileTableData.contains(txRxProfData)) {
                txRxProfileTableData.set(txRxProfileTableData.indexOf(txRxProfData), txRxProfData);
            } else {
                txRxProfileTableData.clear();
                txRxProfileTableData.addAll(dataList);
            }
        }
        applyFilter(txRxProfileTableData);        
    }
    
    public ObservableList<TxRxProfileData> getTxRxProfileTableData() {
        return txRxProfileTableData;
    }
    
    /**
     * Deferred to the FX thread so it runs after the constructor returns. The key is the user id
     * plus the table suffix; user admin gives "admin.TxRxProfileTableDefinition".
     */
    private void loadTablePropertiesFromPreferences() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                smFxTable.loadColumnOrderFromPreferences(userId + PHOTONIC_TXRX_PROFILE_TABLE_DEFINITION_IN_XML, false);                
            }
        });        
    }
    
    private void saveTablePropertiesFromPreferences() {
        smFxTable.saveColumnOrderInPreferences(userId + PHOTONIC_TXRX_PROFILE_TABLE_DEFINITION_IN_XML, false);
    }
    
    /**
     * Returns the selection model's live list, which changes with the selection; the edit
     * controller reads its first item.
     */
    public List<TxRxProfileData> getSelectedProfileEntry() {
        return tableViewTxRxProfile.getSelectionModel().getSelectedItems();
    }
    
    public AnchorPane getTxRxProfileTableAnchorPane() {
        return txRxProfileTableAnchorPane;
    }
    
    /**
     * The same live list that getSelectedProfileEntry returns.
     */
    public ObservableList<TxRxProfileData> getSelectedData() {
        return tableViewTxRxProfile.getSelectionModel().getSelectedItems();
    }
    
    public void clearTableSelection() {
        tableViewTxRxProfile.getSelectionModel().clearSelection();
    }
    
    public static String getFxmlResourcePath() {
        return FXML_RESOURCE_PATH;
    }
    
    public PhotonicProfilesTxRxController getPhotonicProfilesTxRxController() {
        return photonicProfilesTxRxController;
    }
    
    public FilteredList<TxRxProfileData> getFilteredData() {
        return filteredData;
    }
    
    public Button getButtonEdit() {
        return buttonEdit;
    }
    
    public TableView<TxRxProfileData> getTableViewTxRxProfile() {
        return tableViewTxRxProfile;
    }

    @Override
    protected ResourceBundle getResources() {        
        return resourceBundle;
    }

    @Override
    protected URL getViewURL() {
        // The FXML path is absolute, so it resolves from the classpath root.
        return getClass().getResource(getFxmlResourcePath());
    }

    @Override
    public void disconnect() {
        // Steps run in this order: clear the data, dispose the dialog, then save the column order
        // through smFxTable under the same key the load used.
        if (txRxProfileTableData != null) {
            txRxProfileTableData.clear();
            txRxProfileTableData = null;
        }
        
        if (edTxRxProfDialogControl != null) {
            edTxRxProfDialogControl.dispose();
            edTxRxProfDialogControl = null;
        }
        
        saveTablePropertiesFromPreferences();
    }
    
}
