/*
 * Backs a JavaFX panel that lists FTTData rows for one selected OTDR facility and opens edit and
 * delete dialogs for a chosen row. After FXML injection, initialize builds a five-column table
 * inside the scroll pane and wires a selection listener that gates the edit and delete buttons;
 * init then supplies the network element, the view adapter and the class loader used by the
 * dialogs. populateFTTTable and doFTTRefresh both read the facility table, look the facility up in
 * the network element by key, and ask the adapter to retrieve FTT data. The edit and delete flows
 * each host an FXML dialog in a JFXPanel inside a Swing JBusyDialog, but only when the selected
 * shelf's Raman password entry is "SET". cleanup releases the dialog controllers and the adapter.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.BayShelfAidFormatter;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class FTTViewController extends OtdrFxViewController {

    /**
     * Shared view adapter: source of the facility-to-equipment map, the parent window, the bay-ID
     * support flag and the FTT retrieval call. It is set in init and nulled in cleanup.
     */
    private OtdrFxViewAdapter adapter;
    @FXML
    private ScrollPane fttLabel;

    @FXML
    private TextField refreshFttTimeTextField;
    @FXML
    private Button refreshfttButton;
    @FXML
    private Button editFTT;

    @FXML
    private Button deleteFTT;

    /**
     * Created in code rather than injected by FXML, then placed as the content of the fttLabel
     * scroll pane.
     */
    CFXTableView fttTableView;
    private static int COLUMN_WIDTH_150 = 150;
    /**
     * Controller of the most recently opened edit dialog, kept so that cleanup can release it.
     */
    EditFTTController editFttController;
    /**
     * Controller of the most recently opened delete dialog, kept for the same reason.
     */
    DeleteFTTController deleteFttController;
    /**
     * Set by init and handed to each dialog's FXMLLoader, so the dialog FXML resolves its classes
     * through this loader.
     */
    private ClassLoader classLoader;
    /**
     * Kept as a field because populateFTTTable and doFTTRefresh swap its cell factory to the
     * bay/shelf formatter after the table is built.
     */
    CFXTableColumn<FTTData, Object> fttaidColumn;

    @Override
    public void init(final CNE ne, final OtdrFxViewAdapter viewAdapter, final ClassLoader classLoader) {
        this.ne = ne;
        this.adapter = viewAdapter;
        this.classLoader = classLoader;
        editFTT.setTooltip(new Tooltip(OtdrLogic.setToolTipForFttButton()));
        deleteFTT.setTooltip(new Tooltip(OtdrLogic.setToolTipForFttButton()));
    }

    @FXML
    private void initialize() {
        fttTableView = new CFXTableView<>();
        this.fttLabel.setContent(fttTableView);
        // Column widths are not squeezed to fit. Each preferred width is a fifth of the table
        // width, with a floor of 150. For example, a 1000 px table gives five 200 px columns, but
        // a 500 px table gives 100, which the minimum raises to 150, so the 750 px total overflows
        // and the scroll pane scrolls.
        fttTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
        fttTableView.setPrefWidth(100);
        fttTableView.setPrefHeight(200);
        SlotComparator slotComparator = new SlotComparator();

        fttaidColumn = new CFXTableColumn<FTTData, Object>("AID");
        fttaidColumn.setMinWidth(COLUMN_WIDTH_150);
        fttaidColumn.prefWidthProperty().bind(fttTableView.widthProperty().divide(5));
        // Every column sorts with the same SlotComparator instance.
        fttaidColumn.setComparator(slotComparator);

        CFXTableColumn<FTTData, Object> startDistanceColumn = new CFXTableColumn<FTTData, Object>(START_DISTANCE_COLUMN);
        startDistanceColumn.setMinWidth(COLUMN_WIDTH_150);
        startDistanceColumn.prefWidthProperty().bind(fttTableView.widthProperty().divide(5));
        startDistanceColumn.setComparator(slotComparator);

        CFXTableColumn<FTTData, Object> endDistanceColumn = new CFXTableColumn<FTTData, Object>(END_DISTANCE_COLUMN);
        endDistanceColumn.setMinWidth(COLUMN_WIDTH_150);
        endDistanceColumn.prefWidthProperty().bind(fttTableView.widthProperty().divide(5));
        endDistanceColumn.setComparator(slotComparator);

        CFXTableColumn<FTTData, Object> effectiveLossColumn = new CFXTableColumn<FTTData, Object>(EVENT_LOSS_COLUMN);
        effectiveLossColumn.setMinWidth(COLUMN_WIDTH_150);
        effectiveLossColumn.prefWidthProperty().bind(fttTableView.widthProperty().divide(5));
        effectiveLossColumn.setComparator(slotComparator);

        CFXTableColumn<FTTData, Object> eventLabelColumn = new CFXTableColumn<FTTData, Object>(EVENT_LABEL_COLUMN);
        eventLabelColumn.setMinWidth(COLUMN_WIDTH_150);
        eventLabelColumn.prefWidthProperty().bind(fttTableView.widthProperty().divide(5));
        eventLabelColumn.setComparator(slotComparator);

        fttTableView.getColumns().addAll(fttaidColumn, startDistanceColumn, endDistanceColumn, effectiveLossColumn, eventLabelColumn);
        // Makes AID the initial sort column, so rows appear ordered by AID when set.
        fttTableView.getSortOrder().addAll(fttaidColumn);
        // Single selection lets the listener treat a count of one as "a row is chosen".
        fttTableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        // Only the event label column shows its cell text as a tooltip.
        CFXTableColumn.addTooltipToColumnCells(eventLabelColumn);
        // The buttons start disabled and stay so until exactly one row is selected.
        enableButtonActionListner();
        disableButton();
    }


    /**
     * Enables the listener for the selection of the row
     */
    private void enableButtonActionListner() {
        // Runs on every selection change, and reads adapter, so init must have run before the user
        // can select rows.
        fttTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
            @Override
            public void onChanged(final ListChangeListener.Change change) {
                if (fttTableView.getSelectionModel().getSelectedItems().size() == 1) {
                    // When the adapter's isEditFTTDisabled flag is set, a single selection leaves
                    // both buttons in their current state instead of enabling them.
                    if (!adapter.isEditFTTDisabled) {
                        editFTT.setDisable(false);
                        deleteFTT.setDisable(false);
                    }
                } else {
                    disableButton();
                }
            }
        });
    }

    /**
     * Disables the edit and delete button
     */
    private void disableButton() {
        editFTT.setDisable(true);
        deleteFTT.setDisable(true);
    }

    /**
     * Method to populate the rows in the FTT table
     */
    @FXML
    public void populateFTTTable(final CFXTableView<OtdrFacility> facilityTableView) {
        // Rows are taken from the given facility table. Zero rows or more than one row clears the
        // FTT table, so it only ever shows data for one facility.
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(facilityTableView);
        if (otdrFacilities.size() > 1 || otdrFacilities.isEmpty()) {
            fttTableView.setRows(Collections.emptyList());
        } else {
            OtdrFacility facility = otdrFacilities.get(0);
            // Uses the live element from the network element rather than the table row object, so
            // the FTTData children reflect the model.
            OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
            if (otdrFacility != null) {
                ObservableList<FTTData> list = FXCollections.observableArrayList(otdrFacility.getElements(FTTData.class, false));
                // Automatic retrieval needs the flag to be present and false. A missing (null)
                // flag, or true, skips it, as does equipment that does not contain "SRA".
                Boolean fttRetrievalDone = (Boolean) otdrFacility.getProperty("OTDRFTTRetrieved");
                if (fttRetrievalDone != null && !fttRetrievalDone && adapter.getFacilityEqpMap().get(otdrFacilities.get(0).getKey()).contains("SRA")) {
                    // Retrieve ftt automatically in case of SRA
                    ((OtdrController) adapter.otdrController).getOtdrApplication().showStatus(OtdrConstants.START_RETRIEVE_FTT);
                    // Updates the facility's retrieval flag in ne before the request is sent.
                    OtdrFXUtil.updateFTTRetrievalForFacility(ne, facility.getKey(), true);
                    adapter.retrieveFTT(facility.getProperty("AID"));
                }
                // Shows the FTT rows currently in the model, even while a retrieval is still
                // pending.
                fttTableView.setRows(list);
                // Clears the static map shared with the events view and refills it from the
                // table's items, so it holds entries only for the rows now shown.
                OTDREventsViewController.fttaidhashMap.clear();
                adapter.getOtdrEventsViewController().updatefttHashMap(fttTableView.getItems());
            }

            // Applied whenever one facility is selected, even if the element lookup returned null.
            if (adapter.isBayIDSupported()) {
                fttaidColumn.setCellFactory(new BayShelfAidFormatter<FTTData>(adapter));
            }
        }
    }



    /**
     * Upon click of the edit button opens up the edit FTT dialog
     *
     * @param event
     * @throws IOException
     */
    @FXML
    void editFTT(final ActionEvent event) throws IOException {
        editFTT();
    }

    private void editFTT() {
        // Opens the dialog only if the selected shelf's key maps to "SET" in the model's Raman
        // password map. Otherwise an error is shown.
        if (OtdrModel.shelfRamanPasswordHashmap.get(adapter.getFxController().getSelectedShelf().getKey()) != null
                && OtdrModel.shelfRamanPasswordHashmap.get(adapter.getFxController().getSelectedShelf().getKey()).equals("SET")) {
            // A JFXPanel lets the JavaFX dialog content live inside the Swing JBusyDialog.
            JFXPanel fxPanel = new JFXPanel();
            FXMLLoader editFTTLoader = new FXMLLoader();
            editFTTLoader.setClassLoader(classLoader);
            editFTTLoader.setLocation(this.getClass().getResource("/com/sellara/optical/viking/otdr/fx/client/EditFTT.fxml"));
            // The edit button is enabled only with exactly one row selected, which is what lets
            // fttData be dereferenced below.
            final FTTData fttData = (FTTData) OtdrFXUtil.getSelectedTableRow(fttTableView);
            try {
                editFTTLoader.load();
            } catch (IOException e) {
                Context.logError(e);
            }
            Parent root = editFTTLoader.getRoot();
            final Scene scene = new Scene(root);
            XFXUtil.setSellaraBackground(root);
            fxPanel.setScene(scene);
            editFttController = (EditFTTController) editFTTLoader.getController();
            // When the Swing panel loses focus, the focus patch runs on the JavaFX scene.
            fxPanel.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(final FocusEvent e) {
                    FXSellaraUtil.runFocusPatch(scene);
                }
            });
            String fttaid = fttData.getProperty("AID").toString();
            if (adapter.isBayIDSupported()) {
                // When bay IDs are supported, the bay ID is appended to the AID in the title,
                // matching the formatted AID column.
                fttaid = adapter.appendBayId(fttaid);
            }

            final String editFTTDialogueTitle = OtdrConstants.EDIT_FACILITY_DIALOG_TITLE_STRING + fttaid;
            final JFrame parentFrame = adapter.getParentWindow();
            final JBusyDialog editDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel,
                    editFTTDialogueTitle, false, 600, 350);
            HelpSystem.setHelpIDForAll(editDialog, "sm.ome.r1273.otdr.ftt.editfttdialog");
            // Showing the dialog is deferred to the Swing event thread, while the dialog
            // controller's init runs right away on the current thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    WidgetUtilities.center(parentFrame, editDialog);
                    editDialog.setVisible(true);
                }
            });
            editFttController.init(adapter, fttData, editDialog);
        } else {
            OtdrFXUtil.showRamanPasswordError();
        }
    }





    /**
     * Upon click of the delete button opens up the delete FTT dialog
     *
     * @param event
     */
    @FXML
    void deleteFTT(final ActionEvent event) {
        deleteFTT();
    }

    /**
     * Mirrors editFTT, with the delete FXML, a 425 by 225 dialog and its own help ID. The same
     * password check and single-row precondition apply.
     */
    private void deleteFTT() {
        if (OtdrModel.shelfRamanPasswordHashmap.get(adapter.getFxController().getSelectedShelf().getKey()) != null
                && OtdrModel.shelfRamanPasswordHashmap.get(adapter.getFxController().getSelectedShelf().getKey()).equals("SET")) {
            JFXPanel fxPanel = new JFXPanel();
            FXMLLoader deleteFttLoader = new FXMLLoader();
            deleteFttLoader.setClassLoader(classLoader);
            deleteFttLoader.setLocation(this.getClass().getResource("/com/sellara/optical/viking/otdr/fx/client/DeleteFTT.fxml"));
            final FTTData fttData = (FTTData) OtdrFXUtil.getSelectedTableRow(fttTableView);
            try {
                deleteFttLoader.load();
            } catch (IOException e) {
                Context.logError(e);
            }
            Parent root = deleteFttLoader.getRoot();
            final Scene scene = new Scene(root);
            XFXUtil.setSellaraBackground(root);
            fxPanel.setScene(scene);
            deleteFttController = (DeleteFTTController) deleteFttLoader.getController();
            fxPanel.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(final FocusEvent e) {
                    FXSellaraUtil.runFocusPatch(scene);
                }
            });
            String fttaid = fttData.getProperty("AID").toString();
            if (adapter.isBayIDSupported()) {
                fttaid = adapter.appendBayId(fttaid);
            }

            final String deleteFTTDialogueTitle = OtdrConstants.DELETE_FACILITY_DIALOG_TITLE_STRING + fttaid;
            final JFrame parentFrame = adapter.getParentWindow();
            final JBusyDialog deleteFTTDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel,
                    deleteFTTDialogueTitle, false, 425, 225);
            HelpSystem.setHelpIDForAll(deleteFTTDialog, "sm.ome.r1273.otdr.ftt.deletefttdialog");
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    WidgetUtilities.center(parentFrame, deleteFTTDialog);
                    deleteFTTDialog.setVisible(true);
                }
            });
            // Hands the adapter, the selected row and the dialog to the delete controller, which
            // is kept for cleanup.
            deleteFttController.init(adapter, fttData, deleteFTTDialog);
        } else {
            OtdrFXUtil.showRamanPasswordError();
        }
    }




    /**
     * Upon click of the refresh button retrieves the FTT data for the selected facility
     *
     * @param event
     */
    @FXML
    void refreshFTT(final ActionEvent event) {
        doFTTRefresh();
    }


    public void doFTTRefresh() {
        // Reads the facility table from the adapter's FX controller rather than from a parameter.
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(adapter.getFxController().facilityTableView);
        // Busy state is set before the rows are checked, so it is set even when no facility is
        // listed.
        adapter.otdrController.setBusy(true);
        if (!otdrFacilities.isEmpty()) {
            // Uses the first row even if several facilities are listed, unlike populateFTTTable.
            OtdrFacility facility = otdrFacilities.get(0);
            OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
            if (otdrFacility != null) {
                // Empties the table before requesting data, so old rows are not shown while the
                // retrieval is in progress.
                fttTableView.getItems().clear();
                fttTableView.setRows(Collections.emptyList());
                ((OtdrController) adapter.otdrController).getOtdrApplication().showStatus(OtdrConstants.START_RETRIEVE_FTT);
                // Requests by the AID of the model element, not of the table row.
                adapter.retrieveFTT(otdrFacility.getProperty("AID"));
            }
            if (adapter.isBayIDSupported()) {
                fttaidColumn.setCellFactory(new BayShelfAidFormatter<FTTData>(adapter));
            }
        }
    }

    /**
     * Enables and disables the fttTableView refresh button according to the facilities selected
     */
    public void enableFTTRefreshButton() {
        // Refresh is allowed only with exactly one facility row whose equipment string from the
        // facility map contains "SRA". Any other case disables the button.
        boolean disableRefreshFTTButton = true;
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.getTableRows(adapter.getFxController().facilityTableView);
        if (otdrFacilities.size() == 1
                && adapter.getFacilityEqpMap().get(otdrFacilities.get(0).getKey()).contains("SRA")) {
            disableRefreshFTTButton = false;
        }
        refreshfttButton.setDisable(disableRefreshFTTButton);
    }

    /**
     * Returns the refresh FTT timetextfield
     *
     * @return refreshFttTimeTextField
     */
    public TextField getRefreshFttTimeTextField() {
        return refreshFttTimeTextField;
    }



    @Override
    public void cleanup() {
        if (editFttController != null) {
            editFttController.cleanup();
        }
        if (deleteFttController != null) {
            deleteFttController.cleanup();
        }
        editFttController = null;
        deleteFttController = null;
        adapter = null;
    }

    /**
     * Drops the dialog controller references without calling their cleanup, and keeps the adapter.
     */
    public void closeApp() {
        editFttController = null;
        deleteFttController = null;

    }

}
