/*
 * Drives the JavaFX dialog, loaded from an FXML view, that edits one or several GroupSNC entries
 * selected through the controller. initialize stores the tab view control and the controller, then
 * initView fills the choice boxes and binds the two SNC tables to their view-model lists. It then
 * runs setDialogState, which loads the values of a single selected entry or, when several are
 * selected, locks every field except the primary state. Each field, combo or table change calls
 * buttonState, which returns true, meaning OK and Apply stay disabled, while the dialog still
 * matches the selected entry. OK and Apply build GroupSNC objects that carry only the changed
 * values and hand them to the controller's editGroupSNC.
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
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.IncludedSNCTableViewModel;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.GridPane;

/**
 * Controller to update a GroupSNC device.
 */
public class GroupSNCEditDialogControl extends ControlPlaneAbstractDialogControl
implements ServiceProvisioningConstants {

    /**
     * Classpath location of the FXML layout; getViewURL resolves it against this class, so the
     * file must sit at this absolute path inside the built resources.
     */
    private static final String        FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/EditGroupSNC.fxml";

    /**
     * Set in initialize together with the controller; it is stored for the dialog's lifetime.
     */
    private GroupSNCTabViewControl     groupSNCtabViewControl;

    /**
     * Source of the selected GroupSNC rows, choice values, routing lists and model lookups, and
     * the receiver of the final edit; every method that reads the selection asks it again instead
     * of caching.
     */
    private GroupSNCController         groupSNCController;


    /**
     * Created lazily by its getter, so it exists before initView binds the available table to its
     * list even though nothing assigns it earlier.
     */
    private AvailableSNCTableViewModel availableSNCTabView;

    private IncludedSNCTableViewModel  includedSNCTabView;

    /**
     * Built in code rather than injected from FXML, which is why initView has to place it in the
     * grid pane itself.
     */
    private RestrictiveFxTextField     labelTextField     = new RestrictiveFxTextField();

    private ObservableList<String>     groupSNCIndexList  = FXCollections.observableArrayList();

    @FXML
    private TextField                  maxFreqDeadbandTextField;

    @FXML
    private GridPane                   gridPaneContainer;

    @FXML
    private ComboBox<String>           pstComboField;

    @FXML
    private TextField                  termNodeTextField;

    @FXML
    private ComboBox<String>           minFreqComboField;

    @FXML
    private Button                     cancelBtn;

    @FXML
    private TextField                  shelfTextField;

    @FXML
    private TextField                  minFreqDeadbandTextField;

    @FXML
    private TextField                  idTextField;

    @FXML
    private Button                     addSNCBtn;

    @FXML
    private Button                     removeSNCBtn;

    @FXML
    private Button                     okBtn;

    /**
     * Both tables use the same row type, so addSNCToIncludeTable and removeSNCFromIncludeTable can
     * move the very same row objects between the two lists without converting them.
     */
    @FXML
    private TableView<AvailableSNCTableRowEntry> includedSNCTable;

    @FXML
    private TableView<AvailableSNCTableRowEntry> availableSNCTable;

    @FXML
    private ComboBox<String>           routingListComboField;

    @FXML
    private CheckBox                   exclusiveCheckBoxField;

    @FXML
    private Button                     applyBtn;


    @FXML
    private Button                     helpBtn;



    @FXML
    private ComboBox<String>           maxFreqComboField;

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
    private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCurrentFrequency;

    @FXML
    private TableColumn<AvailableSNCTableRowEntry, String> availableColumnCurrentFrequency;

    @SuppressWarnings("javadoc")
    @FXML
    void addSNCButtonAction(final ActionEvent event) {

        // Moves the rows selected in the available table into the included table; the two calls
        // after it then refresh the add and remove button states for the new row counts.
        addSNCToIncludeTable();

        /*
         * Disable add button if available table has no entry
         */
        addAvailableSNCTableChangeListener();
        // Despite its name this call attaches no listener; it only re-evaluates whether removing
        // is allowed now that the included table has grown.
        addIncludedSNCTableChangeListener();
    }

    @SuppressWarnings("javadoc")
    @FXML
    void removeSNCButtonAction(final ActionEvent event) {
        // Moves the selected included rows back to the available table before the button states
        // are recalculated.
        removeSNCFromIncludeTable();

        /*
         * Enabled remove button if included table has more than 1 entry
         *  Disabled add button if available table has no entry
         */
        addIncludedSNCTableChangeListener();
        // The available table has just gained rows, so this re-enables the add button if it was
        // disabled while the table was empty.
        addAvailableSNCTableChangeListener();
    }

    @SuppressWarnings("javadoc")
    @FXML
    void okButtonAction(final ActionEvent event) {

        // The edit is sent before the dialog is disposed, so the dialog's fields are still intact
        // while getGroupSNCData reads them.
        editGroupSNCOperation();

        dispose();
    }

    @SuppressWarnings("javadoc")
    @FXML
    void cancelButtonAction(final ActionEvent event) {
        // Cancel sends nothing to the controller; disconnect only disposes the dialog, so every
        // pending change is dropped.
        disconnect();
    }

    @SuppressWarnings("javadoc")
    @FXML
    void applyButtonAction(final ActionEvent event) {
        // Both buttons are disabled before the edit is sent, so the same unchanged values cannot
        // be submitted twice; a later field change re-enables them through buttonState.
        okBtn.setDisable(true);
        applyBtn.setDisable(true);
        editGroupSNCOperation();
    }

    @SuppressWarnings("javadoc")
    @FXML
    void helpButtonAction(final ActionEvent event) {
        HelpSystem.showHelpFor("sm.6500.r11.6.groupsnceditdialog.window", getjDialog());
    }

    @SuppressWarnings("javadoc")
    @FXML
    void pstChange(final ActionEvent event) {
        // The primary state takes part in the change check, so picking a new value may enable OK
        // and Apply.
        handleOKApplyButtonsState(buttonState());
        // The primary state also decides whether the termination node, routing, frequency and
        // deadband fields can be edited, so their enabled state is recalculated here.
        handlePrimaryState();
    }


    @SuppressWarnings("javadoc")
    @FXML
    void routingListChange(final ActionEvent event) {
        // Routing list, minimum and maximum frequency selections each feed one clause of
        // buttonState, so every change re-runs the whole comparison.
        handleOKApplyButtonsState(buttonState());
    }

    @SuppressWarnings("javadoc")
    @FXML
    void minFreqChange(final ActionEvent event) {
        handleOKApplyButtonsState(buttonState());
    }

    @SuppressWarnings("javadoc")
    @FXML
    void maxFreqChange(final ActionEvent event) {
        handleOKApplyButtonsState(buttonState());
    }

    @SuppressWarnings("javadoc")
    public GroupSNCEditDialogControl() throws IOException {

    }

    @Override
    protected ResourceBundle getResources() {
        return null;
    }

    @Override
    protected URL getViewURL() {
        // Returns null if the FXML file is not on the classpath at FXML_RESOURCE_PATH.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Cancel and the base class both come through here, so closing the dialog by any route
        // ends in dispose.
        dispose();
    }

    @SuppressWarnings("javadoc")
    public void initialize(final GroupSNCTabViewControl groupSNCtabViewControl,
            final GroupSNCController groupSNCController) {

        // Both references have to be set before initView, because initView and everything it calls
        // read groupSNCController immediately.
        this.groupSNCController = groupSNCController;
        this.groupSNCtabViewControl = groupSNCtabViewControl;

        // Builds the whole view in one pass; calling initialize again would add the label field to
        // the grid a second time and attach duplicate listeners.
        initView();
    }

    private void initView() {

        // Runs first, before any field is filled, so the controller can receive this dialog before
        // anything else reads from it.
        groupSNCController.updateGroupSNCEditDialogView(this);

        /*
         * adding the labelTextField to the GridPane
         */
        gridPaneContainer.add(labelTextField, 1, 2);
        // The label field is sized and restricted here, after it is placed in column 1, row 2 of
        // the grid, because FXML does not configure it.
        labelTextField.setMaxLength(40);
        labelTextField.setRestrict("[/!%?,*]");

        // Both frequency combos draw on the controller's frequency list; the minimum combo
        // defaults to the first entry and the maximum combo to the last, and for a single
        // selection setDialogState later replaces these defaults with the stored values.
        minFreqComboField.setItems(groupSNCController.getFreqValues());
        minFreqComboField.getSelectionModel().selectFirst();
        maxFreqComboField.setItems(groupSNCController.getFreqValues());
        maxFreqComboField.getSelectionModel().selectLast();

        pstComboField.setItems(groupSNCController.getPSTValues());

        // The first PST entry is a default that is used only while nothing else is selected; a
        // single selection replaces it, and a multiple selection replaces it with the added "<No
        // change>" entry.
        pstComboField.getSelectionModel().selectFirst();

        // The shelf number comes from the controller's selected shelf and is shown as text.
        shelfTextField.setText(String.valueOf(groupSNCController.getSelectedShelf()
                .getShelfNumber()));

        // The tables are bound to the view-model lists before setDialogState runs, so any later
        // change to those lists, whether from the controller or from the add and remove buttons,
        // shows up directly in the tables.
        availableSNCTable.setItems(getAvailableSNCTabView().getAvailableSNCTableData());
        includedSNCTable.setItems(getIncludedSNCTabView().getIncludedSNCTableData());

        // Column cell factories read bean properties by name, for example "sncId" or
        // "currentFrequency", so each name must match a getter or property on the row type.
        addAvailableTableColumnDataSource();
        addIncludedTableColumnDataSource();

        /*
         * Allow multi-selection in the tables
         */
        getAvailableSNCTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Multiple selection is what allows several rows to be moved by a single add or remove
        // click, and it is also why the remove rule counts the selected rows.
        getIncludedSNCTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Attached once here; from then on, every change to the included table's selection
        // re-evaluates the remove button.
        addGroupSNCTableChangeListener();

        // Must run after the combos have their items, because the stored PST, routing and
        // frequency values are selected by value and are only found if those entries already
        // exist.
        setDialogState();

        /*
         * Enable or disable fields based on the selected primary state
         */
        handlePrimaryState();

        /*
         * Adding Listeners for textboxes.
         */
        labelTextField.textProperty().addListener(
                (observable, oldValue, newValue) ->
                handleOKApplyButtonsState(buttonState()));

        // The text listeners are added only after setDialogState has filled the fields, so the
        // initial setText calls do not trigger a button evaluation; every keystroke after that
        // re-runs buttonState.
        minFreqDeadbandTextField.textProperty().addListener(
                (observable, oldValue, newValue) ->
                handleOKApplyButtonsState(buttonState()));

        maxFreqDeadbandTextField.textProperty().addListener(
                (observable, oldValue, newValue) ->
                handleOKApplyButtonsState(buttonState()));

    }

    /**
     * set all field editable or non editable by default fields are set based
     * on single or multiple selection
     */
    private void setDialogState() {
        /*
         * Ok and apply button is disabled by default
         */
        okBtn.setDisable(true);
        // Both buttons start disabled because a freshly opened dialog matches the stored values
        // exactly.
        applyBtn.setDisable(true);

        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList =
                groupSNCController.getSelectedGroupSNCList();

        /*
         * If selected GroupSNCs are more than one sucessively selected then not
         * to allow editing
         */
        if (selectedGroupSNCList != null) {
            // Exactly one selected entry makes the dialog fully editable, and each field is seeded
            // from that row so buttonState has a baseline to compare against.
            if (selectedGroupSNCList.size() == 1) {

                GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
                idTextField.setText(groupSNC.getGroupSNCId());
                labelTextField.setText(groupSNC.getLabel());
                // The stored state string is converted through PRIMARY_STATE before selection, so
                // the combo shows the same form that buttonState and getGroupSNCData compare
                // against.
                pstComboField.getSelectionModel().select(
                        ServiceProvisioningConstants.PRIMARY_STATE.getPrimaryStateFromString(
                                groupSNC.getPst()).toString());
                // The termination node text is set before the routing lists are fetched and before
                // populateAvailableSNCTableForEdit, which reads it back through
                // getSelectedRemoteNode.
                termNodeTextField.setText(groupSNC.getTermNode());
                /* Populate routing list based on Terminating node. */
                setRoutingListValues(groupSNC.getTermNode());
                routingListComboField.getSelectionModel().select(groupSNC.getRoutingProfile());
                // The exclusive box is always disabled and only mirrors the stored flag, which
                // counts as selected when it equals "YES" ignoring case.
                exclusiveCheckBoxField.setDisable(true);
                exclusiveCheckBoxField.setSelected(groupSNC.getExclusive()
                        .equalsIgnoreCase("YES"));
                minFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
                maxFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
                minFreqDeadbandTextField.setText(groupSNC.getMinFreqDeadband());
                maxFreqDeadbandTextField.setText(groupSNC.getMaxFreqDeadband());

                // The available table is filled for the termination node and the group's own id,
                // and the included table for the group id, after which the button states match the
                // new row counts.
                groupSNCController.populateAvailableSNCTableForEdit(
                        getSelectedRemoteNode(),
                        groupSNC.getGroupSNCId());
                groupSNCController.populateIncludedSNCTable(groupSNC.getGroupSNCId());

                /*
                 * Disable add button if available table has no entry
                 */
                addAvailableSNCTableChangeListener();
                // Sets the remove button for the initial included list, so that a group with only
                // one SNC starts with removal disabled.
                addIncludedSNCTableChangeListener();



            } else if (selectedGroupSNCList.size() > 1) {
                // With several entries selected, only the primary state can be changed, so every
                // other field is made both read-only and disabled.
                idTextField.setEditable(false);
                idTextField.setDisable(true);

                labelTextField.setEditable(false);
                labelTextField.setDisable(true);

                // "<No change>" is added only for multiple selections and selected by default;
                // buttonState keeps OK and Apply disabled while it stays selected, and
                // getGroupSNCData returns null for it.
                pstComboField.getItems().add("<No change>");
                pstComboField.getSelectionModel().select("<No change>");

                termNodeTextField.setEditable(false);
                termNodeTextField.setDisable(true);

                routingListComboField.setEditable(false);
                routingListComboField.setDisable(true);

                exclusiveCheckBoxField.setDisable(true);

                minFreqComboField.setEditable(false);
                minFreqComboField.setDisable(true);

                maxFreqComboField.setEditable(false);
                maxFreqComboField.setDisable(true);

                minFreqDeadbandTextField.setEditable(false);
                minFreqDeadbandTextField.setDisable(true);

                maxFreqDeadbandTextField.setEditable(false);
                maxFreqDeadbandTextField.setDisable(true);
            }
        }
    }

    /**
     * Enables or disables the fields based on the selected primary state
     */
    private void handlePrimaryState() {
        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList
                = groupSNCController.getSelectedGroupSNCList();
        /*
         * If selected GroupSNCs are more than one sucessively selected then not
         * to allow editing
         */
        if (selectedGroupSNCList != null) {
            if (selectedGroupSNCList.size() == 1) {
                // Only the state "OOS" (ignoring case) unlocks the provisioning fields for a
                // single entry; any other state locks them again, so switching from "OOS" to "IS"
                // disables them once more.
                if (pstComboField.getSelectionModel()
                        .getSelectedItem().equalsIgnoreCase("OOS")) {
                    termNodeTextField.setDisable(false);
                    routingListComboField.setDisable(false);
                    minFreqComboField.setDisable(false);
                    maxFreqComboField.setDisable(false);
                    minFreqDeadbandTextField.setDisable(false);
                    maxFreqDeadbandTextField.setDisable(false);
                } else {
                    termNodeTextField.setDisable(true);
                    routingListComboField.setDisable(true);
                    minFreqComboField.setDisable(true);
                    maxFreqComboField.setDisable(true);
                    minFreqDeadbandTextField.setDisable(true);
                    maxFreqDeadbandTextField.setDisable(true);
                }
            } else if (selectedGroupSNCList.size() > 1) {
                // For a multiple selection these fields stay disabled whatever state is picked,
                // which matches the locking already done in setDialogState.
                termNodeTextField.setDisable(true);

                routingListComboField.setDisable(true);

                minFreqComboField.setDisable(true);

                maxFreqComboField.setDisable(true);

                minFreqDeadbandTextField.setDisable(true);

                maxFreqDeadbandTextField.setDisable(true);
            }
        }
    }



    /**
     * Populate the table view from bean fields
     */
    private void addAvailableTableColumnDataSource() {
        // Each column is bound by property name; the SNC id column also gets the LAG aid
        // comparator, so sorting by that column orders ids by that comparator instead of by plain
        // string order.
        columnSNCID
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "sncId"));

        columnSNCLabel
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "label"));

        columnSNCPST
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "pst"));

        columnSNCLEP
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "lep"));

        columnSNCRMTEP
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "rmtep"));

        columnSNCCentralFrequency
        .setCellValueFactory(new
                PropertyValueFactory<AvailableSNCTableRowEntry, String>(
        "frequency"));

        availableColumnCurrentFrequency
        .setCellValueFactory(new
                PropertyValueFactory<AvailableSNCTableRowEntry, String>(
        "currentFrequency"));
        columnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
    }

    /**
     * Populate the Included table from bean fields
     */
    private void addIncludedTableColumnDataSource() {
        includedColumnSNCID
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "sncId"));

        includedColumnSNCLabel
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "label"));

        includedColumnSNCLEP
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "lep"));

        includedColumnSNCRMTEP
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "rmtep"));

        includedColumnSNCPST
        .setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                "pst"));

        includedColumnCentralFrequency.setCellValueFactory(
                new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                        "frequency"));

        includedColumnCurrentFrequency.setCellValueFactory(
                new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
                        "currentFrequency"));
        // The included id column uses the same comparator as the available one, so both tables
        // sort ids the same way when a header is clicked.
        includedColumnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());

    }

    /**
     *add selected SNC to included table.
     */
    private void addSNCToIncludeTable() {
        availableSNCTable.getSelectionModel().getSelectedIndices();

        // This is the table's live selection list, not a copy.
        ObservableList<AvailableSNCTableRowEntry> selectedItems =
                availableSNCTable.getSelectionModel().getSelectedItems();

        // Rows are added to the included list before they are removed from the available list,
        // because removing them from the available table also drops them from its live selection
        // and would leave nothing to copy.
        getIncludedSNCTabView().getIncludedSNCTableData().addAll(selectedItems);

        getAvailableSNCTabView().getAvailableSNCTableData().removeAll(selectedItems);
        // After the move the included list is re-sorted with the SNC aid comparator, so newly
        // added rows land in order instead of at the end.
        getIncludedSNCTabView().getIncludedSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());

        // Enabling or disabling Apply&OK button when add SNC button is clicked
        handleOKApplyButtonsState(buttonState());


    }

    /**
     * Removes selected SNC from included table.
     */
    private void removeSNCFromIncludeTable() {

        includedSNCTable.getSelectionModel().getSelectedIndices();

        // The live selection of the included table; the rows it holds are the ones that move back.
        ObservableList<AvailableSNCTableRowEntry> selectedItems =
                includedSNCTable.getSelectionModel().getSelectedItems();

        // As when adding, the rows are copied to the available list and that list is sorted before
        // they are removed from the included list, whose removal would empty this live selection.
        getAvailableSNCTabView().getAvailableSNCTableData().addAll(selectedItems);
        getAvailableSNCTabView().getAvailableSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
        getIncludedSNCTabView().getIncludedSNCTableData().removeAll(selectedItems);

        // Enabling or disabling Apply&OK button when remove SNC button is clicked
        handleOKApplyButtonsState(buttonState());
    }


    /**
     * Updates the remove button state whenever the included table selection changes
     */
    private void addGroupSNCTableChangeListener() {
        // Listens to the included table's selection rather than its items, because the remove rule
        // depends on how many rows are selected.
        getIncludedSNCTable()
        .getSelectionModel()
        .getSelectedItems()
        .addListener(
                new ListChangeListener<AvailableSNCTableRowEntry>() {
                    @Override
                    public void onChanged(
                            Change<? extends AvailableSNCTableRowEntry> change) {

                        addIncludedSNCTableChangeListener();

                    }
                });
    }

    /**
     * Enabling add button based on the available table data.
     */
    private void addAvailableSNCTableChangeListener() {
        ObservableList<AvailableSNCTableRowEntry> availableSNCs = getAvailableSNCTable().getItems();
        // The add button is enabled while the available table has at least one row and disabled
        // when it is empty.
        if (availableSNCs.size() >= 1) {
            addSNCBtn.setDisable(false);
        } else {
            addSNCBtn.setDisable(true);
        }
    }

    /**
     * Enabling remove button based on the included table data.
     */
    private void addIncludedSNCTableChangeListener() {
        ObservableList<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTable().getItems();
        // Removing is allowed only when at least two SNCs are included and not all of them are
        // selected, so at least one always stays in the group; with 3 included and 3 selected the
        // button is disabled, while with 2 selected it is enabled and 1 would remain.
        if (includedSNCs.size() >= 2 && includedSNCTable.
                getSelectionModel().getSelectedItems().size() != includedSNCs.size()) {
            removeSNCBtn.setDisable(false);
        } else {
            removeSNCBtn.setDisable(true);
        }
    }

    /**
     * @return GroupSNC index list
     */
    public ObservableList<String> getGroupSNCIndexList() {
        return groupSNCIndexList;
    }

    /**
     * @return label Text Box from edit wizard
     */
    public RestrictiveFxTextField getLabelTextField() {
        return labelTextField;
    }

    /**
     * @return Max Freq Deadband Text box from Edit wizard.
     */
    public TextField getMaxFreqDeadbandTextField() {
        return maxFreqDeadbandTextField;
    }

    /**
     * @return PST Primary State Combo box from Edit wizard.
     */
    public ComboBox<String> getPstComboField() {
        return pstComboField;
    }

    /**
     * @return Termination Node Text box
     */
    public TextField getTermNodeTextField() {
        return termNodeTextField;
    }

    /**
     * @return Min Freq combo box
     */
    public ComboBox<String> getMinFreqComboField() {
        return minFreqComboField;
    }

    /**
     *
     * @return Cancel Button Field in Edit wizard
     */
    public Button getCancelBtn() {
        return cancelBtn;
    }

    /**
     * @return ShelfText Box in Edit wizard
     */
    public TextField getShelfTextField() {
        return shelfTextField;
    }

    /**
     * @return Min freq dead band
     */
    public TextField getMinFreqDeadbandTextField() {
        return minFreqDeadbandTextField;
    }

    /**
     * @return GroupSNC ID
     */
    public TextField getIdTextField() {
        return idTextField;
    }

    /**
     * @return Add SNC Button
     */
    public Button getAddSNCBtn() {
        return addSNCBtn;
    }

    /**
     * @return Remove SNC Button
     */
    public Button getRemoveSNCBtn() {
        return removeSNCBtn;
    }

    /**
     * @return Ok Button
     */
    public Button getOkBtn() {
        return okBtn;
    }

    /**
     * @return RouteingList Combo Box
     */
    public ComboBox<String> getRoutingListComboField() {
        return routingListComboField;
    }

    /**
     * @return Exclusive Check Box
     */
    public CheckBox getExclusiveCheckBoxField() {
        return exclusiveCheckBoxField;
    }

    /**
     * @return Apply Button
     */
    public Button getApplyBtn() {
        return applyBtn;
    }

    /**
     * @return Help Button
     */
    public Button getHelpBtn() {
        return helpBtn;
    }

    /**
     * @return Max freq combo box
     */
    public ComboBox<String> getMaxFreqComboField() {
        return maxFreqComboField;
    }

    /**
     * @return Available SNC Table model
     */
    public AvailableSNCTableViewModel getAvailableSNCTabView() {
        // Created on first use and reused afterwards, so initView and the controller share the
        // same list instance.
        if (availableSNCTabView == null) {
            availableSNCTabView = new AvailableSNCTableViewModel();
        }
        return availableSNCTabView;
    }

    /**
     * @return Included SNC Table Model
     */
    public IncludedSNCTableViewModel getIncludedSNCTabView() {
        if (includedSNCTabView == null) {
            includedSNCTabView = new IncludedSNCTableViewModel();
        }
        return includedSNCTabView;
    }

    /**
     * @return Selected Remote Node
     */
    public String getSelectedRemoteNode() {
        // The termination node field's text serves as the remote node passed to the controller
        // when the available table is filled.
        return termNodeTextField.getText();
    }

    /**
     * @return selcetd PST
     */
    public String getSelectedPSTValue() {

        return pstComboField.getSelectionModel().getSelectedItem();
    }

    /**
     * @return selected Routing list
     */
    public String getSelectedRoutinglist() {
        return routingListComboField.getSelectionModel().getSelectedItem();
    }

    /**
     * @return Available SNC Table
     */
    public TableView<AvailableSNCTableRowEntry> getAvailableSNCTable() {

        return availableSNCTable;
    }

    /**
     * @return Included SNC Table
     */
    public TableView<AvailableSNCTableRowEntry> getIncludedSNCTable() {
        return includedSNCTable;
    }

    /**
     * @return GroupSNC GAid
     */
    public String getSNCGAid() {
        return idTextField.getText();
    }

    /**
     * Sets the Routing list values in Routing List combo box.
     *
     * @param termNode terminating node whose routing lists are shown
     *
     */
    public void setRoutingListValues(String termNode) {
        // The old entries are cleared before the new list is installed, so routing lists belonging
        // to a previous termination node do not carry over.
        ObservableList<String> routingLists = groupSNCController.getRoutingList(termNode);
        if (!routingListComboField.getItems().isEmpty()) {
            routingListComboField.getItems().clear();
        }
        // default order set for user friendly.
        routingLists.sort(new AidComparator());
        // The fetched list is sorted in place with AidComparator and then becomes the combo's item
        // list itself, so the stored routing profile can be selected from it right afterwards.
        routingListComboField.setItems(routingLists);

    }

    private void handleOKApplyButtonsState(boolean buttonState) {
        // True disables both buttons, which matches buttonState returning true when nothing has
        // changed.
        okBtn.setDisable(buttonState);
        applyBtn.setDisable(buttonState);
    }

    /**
     * Selected Edit operation GroupSNC.
     */
    private void editGroupSNCOperation() {

        // The current selection is fetched again here rather than cached, so the edit always
        // applies to whatever the controller reports as selected at this moment.
        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList =
                groupSNCController.getSelectedGroupSNCList();
        // The controller receives the list built by getGroupSNCData, which is null when several
        // entries are selected and the state is left at "<No change>".
        groupSNCController.editGroupSNC(getGroupSNCData(selectedGroupSNCList));
    }


    /**
     * Gets the GroupSNC object.
     * @param groupSNCList :- List of Selected GroupSNC List.
     * @return List<GroupSNC>
     */
    private List<GroupSNC> getGroupSNCData(List<GroupSNCTableRowEntry> groupSNCList) {
        boolean dataChanged = false;
        List<GroupSNC> editableGroupSNCs = new ArrayList<>();
        // A null or empty selection skips both branches and yields an empty list.
        if (groupSNCList != null && !groupSNCList.isEmpty()) {
            if (groupSNCList.size() == 1) {
                // For a single entry, the id is taken from the id text field and each setter below
                // runs only for a value that differs from the stored row, so the object carries
                // the id plus the changed fields alone; it is added even when nothing differs.
                GroupSNC editedData = new GroupSNC(idTextField.getText());
                GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);
                // The label is compared exactly as typed, without trimming, although buttonState
                // trims the text when deciding whether the buttons should be enabled.
                if (labelTextField.getText() != null && !labelTextField.getText()
                        .equals(groupSNC.getLabel())) {
                    dataChanged = true;
                    editedData.setLabel(labelTextField.getText());
                }
                if (pstComboField != null && pstComboField.getSelectionModel()
                        .getSelectedItem() != null && !pstComboField.getSelectionModel()
                                .getSelectedItem().equalsIgnoreCase(
                                        ServiceProvisioningConstants.PRIMARY_STATE
                                        .getPrimaryStateFromString(groupSNC.getPst()).toString())) {
                    dataChanged = true;
                    // "OOS" in the combo is sent as "OOS-MA"; any other state is sent exactly as
                    // selected.
                    if (pstComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase("OOS")) {
                        editedData.setPrimaryState("OOS-MA");
                    } else {
                        editedData.setPrimaryState(pstComboField.getSelectionModel()
                                .getSelectedItem());
                    }
                }
                // Routing and frequency values are compared with the stored strings ignoring case;
                // the frequencies are sent as doubles, so a combo value of "191.35" becomes
                // 191.35.
                if (routingListComboField != null && routingListComboField.getSelectionModel()
                        .getSelectedItem() != null && !routingListComboField.getSelectionModel()
                                .getSelectedItem().equalsIgnoreCase(groupSNC.getRoutingProfile())) {
                    dataChanged = true;
                    editedData.setRoute(routingListComboField.getSelectionModel().getSelectedItem());
                }
                if (minFreqComboField != null && minFreqComboField.getSelectionModel()
                        .getSelectedItem() != null && !minFreqComboField.getSelectionModel()
                                .getSelectedItem().equalsIgnoreCase(groupSNC.getMinFreq())) {
                    dataChanged = true;
                    editedData.setMinFreq(Double.parseDouble(minFreqComboField.getSelectionModel()
                            .getSelectedItem()));
                }
                if (maxFreqComboField != null && maxFreqComboField.getSelectionModel()
                        .getSelectedItem() != null && !maxFreqComboField.getSelectionModel()
                                .getSelectedItem().equalsIgnoreCase(groupSNC.getMaxFreq())) {
                    dataChanged = true;
                    editedData.setMaxFreq(Double.parseDouble(maxFreqComboField.getSelectionModel()
                            .getSelectedItem()));
                }
                // An empty deadband field is treated as "no change" and skipped; non-empty text
                // that differs from the stored value goes through Double.parseDouble, which throws
                // NumberFormatException for text that is not a number.
                if (minFreqDeadbandTextField != null && !minFreqDeadbandTextField
                        .getText().isEmpty() && !minFreqDeadbandTextField
                        .getText().equalsIgnoreCase(groupSNC.getMinFreqDeadband())) {
                    dataChanged = true;
                    editedData.setDbMinFreq(Double.parseDouble(minFreqDeadbandTextField.getText()));
                }
                if (maxFreqDeadbandTextField != null && !maxFreqDeadbandTextField
                        .getText().isEmpty() && !maxFreqDeadbandTextField
                        .getText().equalsIgnoreCase(groupSNC.getMaxFreqDeadband())) {
                    dataChanged = true;
                    editedData.setdBMaxFreq(Double.parseDouble(maxFreqDeadbandTextField.getText()));
                }
                // includedDatachanged returns true when the lists match, so the negation sends the
                // association only when the included SNC ids differ from the stored ones; the ids
                // are then sent in the included list's current order.
                if (includedSNCTable != null && !includedDatachanged(
                        getIncludedSNCTable().getItems(), groupSNC.getAssociatedSNCAids())) {
                        dataChanged = true;
                        List<AvailableSNCTableRowEntry> includedSNCs
                        = getIncludedSNCTabView().getIncludedSNCTableData();
                        List<String> includedSNCAIds = new ArrayList<>();
                        for (AvailableSNCTableRowEntry includedSNC : includedSNCs) {
                            includedSNCAIds.add(includedSNC.getSncId());
                        }
                        editedData.setAssociatedSNCs(includedSNCAIds);
                }
                editableGroupSNCs.add(editedData);
            } else {
                // For several entries, each GroupSNC is rebuilt from its own row id, and its
                // current state is read from the controller's model rather than from the row.
                for (GroupSNCTableRowEntry groupSNC : groupSNCList) {
                    GroupSNC editedData = new GroupSNC(groupSNC.getGroupSNCId());
                    GroupSNC selectedSNCG = groupSNCController.getGroupSNCModel()
                            .getSNCGfromAid(groupSNC.getGroupSNCId());
                    if (pstComboField != null && pstComboField.getSelectionModel().
                            getSelectedItem() != null) {
                        if (!pstComboField.getSelectionModel().getSelectedItem()
                                .equalsIgnoreCase("<No change>")) {
                            // An entry is added only when the chosen state would really change it:
                            // "OOS" applies to entries not already "OOS-MA", and "IS" applies only
                            // when the current state contains neither "IS" nor "OOS-AU". For
                            // example, choosing "IS" adds an "OOS-MA" entry but skips an "IS-NR"
                            // one.
                            if (pstComboField.getSelectionModel().getSelectedItem()
                                    .equalsIgnoreCase("OOS") && !selectedSNCG.getPrimaryState()
                                    .getValue().equalsIgnoreCase("OOS-MA")) {
                                editedData.setPrimaryState("OOS-MA");
                                editableGroupSNCs.add(editedData);
                            } else if (pstComboField.getSelectionModel().getSelectedItem()
                                    .equalsIgnoreCase("IS") && !selectedSNCG.getPrimaryState()
                                    .getValue().contains("IS") && !selectedSNCG.getPrimaryState()
                                    .getValue().contains("OOS-AU")) {
                                editedData.setPrimaryState(pstComboField.getSelectionModel()
                                        .getSelectedItem());
                                editableGroupSNCs.add(editedData);
                            }
                        } else {
                            // Choosing "<No change>" makes the whole method return null instead of
                            // a list, for the first entry already.
                            return null;
                        }
                    }
                }
            }
        }
        // Unchanged entries from a multiple selection are left out, so this list can be shorter
        // than the selection or even empty.
        return editableGroupSNCs;
    }


    /**
     * @param groupSNC selected GroupSNC whose primary state is compared
     * @return GroupSNC data.
     */
    public GroupSNC getGroupSNCDataForMultipleSNCG(GroupSNCTableRowEntry groupSNC) {
        // Uses the dialog's id text, not the row's id, and fills in only the primary state;
        // nothing in this class calls it.
        GroupSNC editedData = new GroupSNC(idTextField.getText());
        if (pstComboField != null && pstComboField.getSelectionModel().
                getSelectedItem() != null) {

            // The state is set only when the selection differs from the row's converted state;
            // "OOS" becomes "OOS-MA", and a selection equal to "No Change" ignoring case returns
            // the object without any state.
            if (!pstComboField.getSelectionModel().getSelectedItem()
                    .equalsIgnoreCase(
                            ServiceProvisioningConstants.PRIMARY_STATE
                            .getPrimaryStateFromString(
                                    groupSNC.getPst()).toString())) {
                if (pstComboField.getSelectionModel().getSelectedItem()
                        .equalsIgnoreCase("No Change")) {
                    return editedData;
                }
                if (pstComboField.getSelectionModel().getSelectedItem()
                        .equalsIgnoreCase("OOS")) {
                    editedData.setPrimaryState("OOS-MA");
                } else {
                    editedData.setPrimaryState(pstComboField.
                            getSelectionModel().getSelectedItem());
                }
            }
        }
        return editedData;
    }

    /**
     * This methos disable the <b>Apply</b> and <b>Ok</b> buttons
     * based on changes done to the initial configuration.
     */
    public boolean buttonState() {

        // True means "nothing changed, keep OK and Apply disabled"; each clause below can only
        // keep it true when its field still matches the stored row.
        boolean result = true;

        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList =
                groupSNCController.getSelectedGroupSNCList();

        // A null or empty selection leaves the result true, so the buttons stay disabled.
        if (selectedGroupSNCList != null && !selectedGroupSNCList.isEmpty()) {
            if (selectedGroupSNCList.size() == 1) {

                GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
                // Any stored value that is null counts as unchanged whatever the field shows; the
                // label text is trimmed first, so a stored "Core" and a typed "Core " still match.
                result = result &&
                        (groupSNC.getLabel() == null ||
                        groupSNC.getLabel().equals(labelTextField.getText().trim()));
                // The stored state is converted through PRIMARY_STATE before it is compared with
                // the combo selection, ignoring case, in the same way setDialogState selected it.
                result = result && (groupSNC.getPst() == null ||
                        ServiceProvisioningConstants.PRIMARY_STATE
                        .getPrimaryStateFromString(groupSNC.getPst()).toString()
                        .equalsIgnoreCase(pstComboField.getSelectionModel().getSelectedItem()));
                result = result &&
                        (groupSNC.getRoutingProfile() == null ||
                        groupSNC.getRoutingProfile().equalsIgnoreCase(
                                        routingListComboField.getSelectionModel().getSelectedItem()));
                result = result && (groupSNC.getMinFreq() == null ||
                        groupSNC.getMinFreq().equalsIgnoreCase(minFreqComboField
                                .getSelectionModel().getSelectedItem()));
                result = result && (groupSNC.getMaxFreq() == null ||
                        groupSNC.getMaxFreq().equalsIgnoreCase(maxFreqComboField
                                .getSelectionModel().getSelectedItem()));
                // Each deadband clause also counts as unchanged whenever either deadband field is
                // empty, so clearing one field never by itself counts as a change.
                result = result && (groupSNC.getMinFreqDeadband() == null ||
                        groupSNC.getMinFreqDeadband().equalsIgnoreCase(minFreqDeadbandTextField
                                .getText()) || minFreqDeadbandTextField.getText().isEmpty()
                                || maxFreqDeadbandTextField.getText().isEmpty());
                result = result && (groupSNC.getMaxFreqDeadband() == null ||
                        groupSNC.getMaxFreqDeadband().equalsIgnoreCase(maxFreqDeadbandTextField
                                .getText()) || maxFreqDeadbandTextField.getText().isEmpty()
                                || minFreqDeadbandTextField.getText().isEmpty());
                // This clause stays true only when the included SNC ids match the stored
                // associated ids after sorting.
                result = result && includedDatachanged(
                        getIncludedSNCTable().getItems(), groupSNC.getAssociatedSNCAids());
                // An empty deadband field forces the result to true after all the clauses, so OK
                // and Apply stay disabled even when other fields were edited; for example, with a
                // new label and an empty minimum deadband, the buttons remain disabled.
                result = result || minFreqDeadbandTextField.getText().isEmpty()
                        || maxFreqDeadbandTextField.getText().isEmpty();

            } else {
                // With several entries selected, the buttons are disabled exactly while "<No
                // change>" is selected, and any real state choice enables them.
                result = "<No change>".equalsIgnoreCase(
                        pstComboField.getSelectionModel().
                        getSelectedItem());
            }
        }
        return result;
    }

    /**
     * @param currentSNCs SNCs currently in the included table
     * @param associatedAids SNC aids associated with the GroupSNC
     * @return true if the current SNC aids equal the associated aids
     */
    private boolean includedDatachanged(List<AvailableSNCTableRowEntry> currentSNCs,
            List<String> associatedAids) {
        // Returns true when the two id lists are equal, despite the name. Both lists are sorted
        // with the same comparator before the order-sensitive equals, so [b, a] and [a, b] compare
        // as equal, while duplicate ids still have to match in number.
        List<String> currentAids = new ArrayList<>();
        currentAids.sort(ControlPlaneHelper.getLagAidComparator());
        for (AvailableSNCTableRowEntry availSNC : currentSNCs) {
            currentAids.add(availSNC.getSncId());
        }
        currentAids.sort(ControlPlaneHelper.getLagAidComparator());
        // The associated id list is sorted in place, so the caller's list, taken from the row, is
        // reordered as a side effect.
        associatedAids.sort(ControlPlaneHelper.getLagAidComparator());
        if (!currentAids.equals(associatedAids)) {
            return false;
        }
        return true;
    }

    /**
     * Repopulate the edit dialog tables and fields.
     */
    public void repopulateEditDialog() {
        /*
         * Ok and apply button is disabled by default
         */
        okBtn.setDisable(true);
        applyBtn.setDisable(true);

        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList
        = groupSNCController.getSelectedGroupSNCList();
        // Only a single selection is reloaded; for a multiple selection this method just disables
        // OK and Apply and leaves the fields as they are.
        if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {

            GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
            idTextField.setText(groupSNC.getGroupSNCId());
            labelTextField.setText(groupSNC.getLabel());
            pstComboField.getSelectionModel().select(
                    ServiceProvisioningConstants.PRIMARY_STATE.getPrimaryStateFromString(
                            groupSNC.getPst()).toString());
            // Repeats the single-entry loading of setDialogState in the same order: the
            // termination node first, because the routing lists and the available table both
            // depend on it.
            termNodeTextField.setText(groupSNC.getTermNode());
            /* Populate routing list based on Terminating node. */
            setRoutingListValues(groupSNC.getTermNode());
            routingListComboField.getSelectionModel().select(groupSNC.getRoutingProfile());
            exclusiveCheckBoxField.setDisable(true);
            exclusiveCheckBoxField.setSelected(groupSNC.getExclusive()
                    .equalsIgnoreCase("YES"));
            minFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
            maxFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
            minFreqDeadbandTextField.setText(groupSNC.getMinFreqDeadband());
            maxFreqDeadbandTextField.setText(groupSNC.getMaxFreqDeadband());

            // The tables are filled again from the controller and the add and remove buttons are
            // then updated to the new row counts.
            groupSNCController.populateAvailableSNCTableForEdit(
                    getSelectedRemoteNode(),
                    groupSNC.getGroupSNCId());
            groupSNCController.populateIncludedSNCTable(groupSNC.getGroupSNCId());

            /*
             * Disable add button if available table has no entry
             */
            addAvailableSNCTableChangeListener();
            addIncludedSNCTableChangeListener();
        }
    }
}
