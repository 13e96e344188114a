/*
 * Shows the network element's DOCs in a table and runs the DOC commands on the selected one. Every
 * column is built from DOC_TABLE_PROPERTIES and shows the row's value for the column's id in
 * displayable form. Each selection change passes the selected AID to the DocFxController and
 * recomputes which buttons are enabled. The controller is null until initialize and again after
 * disconnect, so each handler and each button rule checks it. Edit compares the dialog's choices
 * with the row, then sends ED-DOC, then the state change, then a re-read of that one AID.
 */
package com.sellara.optical.viking.photonicChMgmt.view.control;

import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResource;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;
import com.sellara.optical.viking.photonics.PhotonicsAbstarctUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;

/**
 * The DOC tab of the photonic channel management window (DocTabView.fxml): the table of DOCs and
 * Edit (automation mode, auto add/delete, delete on LOS and its hold-off, primary state IS/OOS),
 * Re-optimize, Reset TCA baselines, DOC Logs, Clear DOC alarms/log and Refresh.
 */
public class DocTabViewControl extends PhotonicsAbstarctUIControl implements PhotonicChMgmtConstantsI {

    private static final String FXML_PATH = "/com/sellara/optical/viking/photonicChMgmt/view/control/DocTabView.fxml";

    @FXML
    private AnchorPane docTableAnchorPane;
    @FXML
    private Button buttonEdit;
    @FXML
    private Button buttonReoptimize;
    @FXML
    private Button buttonResetTca;
    @FXML
    private Button buttonDocLogs;
    @FXML
    private Button buttonClearDocLogs;
    @FXML
    private Button buttonRefresh;

    private SiteManagerFxTable<PhotonicControllerData> smFxTable;
    private TableView<PhotonicControllerData> tableViewDoc;
    private DocFxController controller;

    /** Loads the view and builds the table; call on the JavaFX thread. */
    public DocTabViewControl() throws IOException {
        super();
        // The FXML-injected fields are used from here on, so they must already be set by the time
        // super() returns.
        smFxTable = new SiteManagerFxTable<PhotonicControllerData>(
                new PropertiesFxTableView(photonicChMgmtProps, DOC_TABLE_PROPERTIES), null, null);
        tableViewDoc = smFxTable.getTable();
        // Every column is treated as a String column because the cell factory below yields a
        // SimpleStringProperty; a column with id X shows getDisplayableValue(row.getValue(X)).
        for (TableColumn<PhotonicControllerData, ?> column : tableViewDoc.getColumns()) {
            @SuppressWarnings("unchecked")
            TableColumn<PhotonicControllerData, String> col = (TableColumn<PhotonicControllerData, String>) (TableColumn<PhotonicControllerData, ?>) column;
            // The id is copied into a final local per column so each factory reads its own
            // attribute and not the last column's.
            final String key = column.getId();
            col.setCellValueFactory(cell -> new SimpleStringProperty(
                    PhotonicChMgmtUtil.getDisplayableValue(cell.getValue().getValue(key))));
        }
        // SINGLE selection keeps at most one row selected, so selected.get(0) in selectionChanged
        // and buttonEditAction is the only selected row.
        tableViewDoc.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        // Every change to the selected items, including clearSelection in initView, runs
        // selectionChanged.
        tableViewDoc.getSelectionModel().getSelectedItems()
                .addListener((ListChangeListener<PhotonicControllerData>) change -> selectionChanged());
        tableViewDoc.setTableMenuButtonVisible(true);
        docTableAnchorPane.getChildren().add(tableViewDoc);
        // Zero anchors on all four sides stretch the table to fill the anchor pane as it resizes.
        AnchorPane.setTopAnchor(tableViewDoc, 0.0);
        AnchorPane.setLeftAnchor(tableViewDoc, 0.0);
        AnchorPane.setRightAnchor(tableViewDoc, 0.0);
        AnchorPane.setBottomAnchor(tableViewDoc, 0.0);
        buttonEdit.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_EDIT_BUTTON));
        buttonReoptimize.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_REOPTIMISE_BUTTON));
        buttonResetTca.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_RESET_BUTTON));
        buttonDocLogs.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_DOCLOGS_BUTTON));
        buttonClearDocLogs.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_CLEARDOCLOGS_BUTTON));
        buttonRefresh.setTooltip(tooltip(PhotonicChMgmtResource.PHOTONIC_CH_MGMT_DOC_TOOLTIP_REFRESH_BUTTON));
        // The controller is still null here, so every button starts disabled until initialize.
        updateButtons();
    }

    private static Tooltip tooltip(String aKey) {
        return new Tooltip(PhotonicChMgmtUtil.getValueFromResource(aKey));
    }

    /** Ties the view to its controller. */
    public void initialize(DocFxController aController) {
        controller = aController;
        // The buttons are recomputed now that the controller and its read-only flag are known.
        updateButtons();
    }

    /** Readies the view for its first data: no selection, buttons by the user's rights. */
    public void initView() {
        tableViewDoc.getSelectionModel().clearSelection();
        updateButtons();
    }

    /** Shows the rows. */
    public void populateTableData(List<? extends PhotonicControllerData> someRows) {
        // A null list is replaced by an empty one, so null clears the table instead of failing in
        // setAll.
        tableViewDoc.getItems().setAll(someRows == null ? new ArrayList<PhotonicControllerData>() : someRows);
        smFxTable.applyFilter();
    }

    /** The selected rows. */
    public List<PhotonicControllerData> getSelectedDocRowEntry() {
        // A copy is returned, so the caller's list does not change when the selection changes
        // later.
        return new ArrayList<PhotonicControllerData>(tableViewDoc.getSelectionModel().getSelectedItems());
    }

    public TableView<PhotonicControllerData> getTableViewDoc() {
        return tableViewDoc;
    }

    public SiteManagerFxTable<PhotonicControllerData> getSmFxTable() {
        return smFxTable;
    }

    private void selectionChanged() {
        List<PhotonicControllerData> selected = getSelectedDocRowEntry();
        // An empty selection does not reach the controller, which keeps the last AID it was given.
        if (controller != null && !selected.isEmpty()) {
            controller.setSelectedDocData(selected.get(0).getAid());
        }
        updateButtons();
    }

    private void updateButtons() {
        // Edit, Re-optimize, Reset TCA and Clear need a controller, write rights and a selected
        // row; DOC Logs needs a controller and a selection, even for read-only users; Refresh
        // needs only a controller.
        boolean canWrite = controller != null && !controller.isReadOnlyPermission();
        boolean selected = !tableViewDoc.getSelectionModel().getSelectedItems().isEmpty();
        for (Button button : new Button[] { buttonEdit, buttonReoptimize, buttonResetTca, buttonClearDocLogs }) {
            button.setDisable(!(canWrite && selected));
        }
        buttonDocLogs.setDisable(!selected || controller == null);
        buttonRefresh.setDisable(controller == null);
    }

    @FXML
    void buttonRefreshAction(ActionEvent anEvent) {
        if (controller != null) {
            // AID_ALL re-reads every DOC, while an edit re-reads only the edited AID.
            controller.refreshDocData(AID_ALL);
        }
    }

    @FXML
    void buttonReoptimizeAction(ActionEvent anEvent) {
        controller.reoptimizeAction();
    }

    @FXML
    void buttonResetTcaAction(ActionEvent anEvent) {
        controller.resetTCAbaselinesAction();
    }

    @FXML
    void buttonDocLogsAction(ActionEvent anEvent) {
        controller.docLogsAction();
    }

    @FXML
    void buttonClearDocLogsAction(ActionEvent anEvent) {
        controller.clearDocAlarmsAction();
    }

    /**
     * Opens the edit dialog on the selected DOC; on OK sends ED-DOC with the settings changed (as
     * TL1 values) and, when the primary state was changed, RST-DOC or RMV-DOC.
     */
    @FXML
    void buttonEditAction(ActionEvent anEvent) {
        List<PhotonicControllerData> selected = getSelectedDocRowEntry();
        if (controller == null || selected.isEmpty()) {
            return;
        }
        PhotonicControllerData doc = selected.get(0);
        Dialog<ButtonType> dialog = new Dialog<ButtonType>();
        // The title is the resource text, a space, then the DOC's AID.
        dialog.setTitle(PhotonicChMgmtUtil.getValueFromResource(PhotonicChMgmtResource.PHOTONIC_DOC_EDIT_DIALOG_TITLE) + " " + doc.getAid());
        dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
        GridPane grid = new GridPane();
        grid.setHgap(8);
        grid.setVgap(6);
        // A LinkedHashMap keeps insertion order, so the dialog rows and the ED-DOC parameters
        // follow the order of the put calls below.
        Map<String, ComboBox<String>> combos = new LinkedHashMap<String, ComboBox<String>>();
        combos.put(DOCMODE, combo(automationModeComboVal, doc.getValue(DOCMODE)));
        combos.put(DOCAUTOADD, combo(autoAddChannelsComboVal, doc.getValue(DOCAUTOADD)));
        combos.put(DOCAUTODEL, combo(autoDeleteChannelsComboVal, doc.getValue(DOCAUTODEL)));
        combos.put(DOCAUTODELLOS, combo(autoDeleteOnFaultComboVal, doc.getValue(DOCAUTODELLOS)));
        combos.put(PRIMARY_STATE_KEY, combo(primaryStateComboVal, doc.getValue(PRIMARY_STATE_KEY)));
        // The hold-off is free text, filled with the raw attribute value rather than its
        // displayable form.
        TextField holdOff = new TextField(doc.getValue(DOCAUTODELLOSHOLDOFF));
        int row = 0;
        // The combos take grid rows 0 to 4 in map order; the hold-off field takes row 5.
        for (Map.Entry<String, ComboBox<String>> entry : combos.entrySet()) {
            grid.addRow(row++, new Label(label(entry.getKey())), entry.getValue());
        }
        grid.addRow(row, new Label(label(DOCAUTODELLOSHOLDOFF)), holdOff);
        dialog.getDialogPane().setContent(grid);
        // showAndWait blocks until the dialog closes; Cancel or closing the window sends nothing.
        Optional<ButtonType> answer = dialog.showAndWait();
        if (!answer.isPresent() || answer.get() != ButtonType.OK) {
            return;
        }
        Map<String, String> changes = new LinkedHashMap<String, String>();
        for (Map.Entry<String, ComboBox<String>> entry : combos.entrySet()) {
            String value = entry.getValue().getValue();
            // The primary state is left out of ED-DOC because it goes by its own command below; a
            // null choice is skipped. Choices are compared in displayable form and sent in TL1
            // form via getTl1Value.
            if (!entry.getKey().equals(PRIMARY_STATE_KEY) && value != null
                    && !value.equals(PhotonicChMgmtUtil.getDisplayableValue(doc.getValue(entry.getKey())))) {
                changes.put(entry.getKey(), PhotonicChMgmtUtil.getTl1Value(value));
            }
        }
        // Trimmed text is compared with the raw value and sent as typed, with no TL1 conversion;
        // for a current value of 10, the text " 10 " counts as unchanged.
        if (!holdOff.getText().trim().equals(doc.getValue(DOCAUTODELLOSHOLDOFF))) {
            changes.put(DOCAUTODELLOSHOLDOFF, holdOff.getText().trim());
        }
        // An OK with nothing changed sends no ED-DOC.
        if (!changes.isEmpty()) {
            controller.editDoc(doc.getAid(), changes);
        }
        String state = combos.get(PRIMARY_STATE_KEY).getValue();
        // The state counts as unchanged when the current value equals the choice or begins with
        // the choice plus "-"; a current OOS-AU with OOS chosen is unchanged, while IS chosen is a
        // change.
        boolean stateChanged = state != null
                && !(doc.getValue(PRIMARY_STATE_KEY).equals(state) || doc.getValue(PRIMARY_STATE_KEY).startsWith(state + "-"));
        if (stateChanged) {
            // Runs after editDoc, so the settings command is sent before RST-DOC or RMV-DOC.
            controller.editPrimaryState(doc.getAid(), state);
        }
        if (!changes.isEmpty() || stateChanged) {
            // the session answers in order: this retrieval shows the DOC as changed
            controller.refreshDocData(doc.getAid());
        }
    }

    private static String label(String aKey) {
        // Dialog labels use the same DOC_TABLE_PROPERTIES prefix as the table, followed by the
        // attribute key.
        return PhotonicChMgmtUtil.getValueFromResource(DOC_TABLE_PROPERTIES + aKey);
    }

    /**
     * Lists every value and preselects the one whose text equals the displayable current value or
     * is followed by "-" in it; for OOS-AU and values IS, OOS this gives OOS. If several match,
     * the last in the array wins; if none match, the combo stays empty with a null value, which
     * buttonEditAction treats as unchanged.
     */
    private static ComboBox<String> combo(String[] someValues, String aTl1Value) {
        ComboBox<String> box = new ComboBox<String>();
        box.getItems().addAll(someValues);
        String shown = PhotonicChMgmtUtil.getDisplayableValue(aTl1Value);
        for (String value : someValues) {
            if (shown.equals(value) || shown.startsWith(value + "-")) {
                box.setValue(value);
            }
        }
        return box;
    }

    @Override
    protected ResourceBundle getResources() {
        return PhotonicChMgmtUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        // getResource resolves FXML_PATH on the classpath and returns null when the file is not
        // found.
        return getClass().getResource(FXML_PATH);
    }

    @Override
    public void disconnect() {
        // With the controller dropped, selectionChanged stops reporting and Refresh does nothing
        // until initialize is called again.
        tableViewDoc.getItems().clear();
        controller = null;
    }
}
