/*
 * Connects the group SNC model to its JavaFX tab, add dialog and edit dialog, and fills the
 * primary-state filter in the SNC tabbed view. Model events arrive through modelChanged and
 * modelRefreshed and are handed to the FX thread, where the group table, the used-ID list and the
 * free-index list are rebuilt or patched. The dialog fill methods build their candidate and
 * included SNC tables from the same model. The tab view is created lazily and shared by almost
 * every method. The dialog controls stay null until the view registers them, so the dialog fill
 * methods need that registration first.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCAddDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCEditDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCTabViewControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.performance.view.control.common.IntegerComparator;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.JFrame;

/**
 * Each table and dialog list it fills is sorted by the number in the third dash-separated field of
 * an AID, so every AID it handles needs at least three fields and a numeric third one.
 */
public class GroupSNCController implements ModelListenerI<GroupSNCModelChanged, GroupSNCModel>,
        SNCControllerI {

    /**
     * Created on first call to getGroupSNCTabViewControl; modelRefreshed and
     * processRetriveButtonAction read this field directly, so they need that call to have happened
     * first.
     */
    private GroupSNCTabViewControl groupSNCControlTabView;
    /**
     * Null until updateGroupSNCAddDialogView registers the add dialog; populateAvailableSNCTable
     * dereferences it without a check.
     */
    private GroupSNCAddDialogControl groupSNCAddDialogControl;
    /**
     * Null until updateGroupSNCEditDialogView registers the edit dialog; the edit and included
     * table fills dereference it without a check.
     */
    private GroupSNCEditDialogControl groupSNCEditDialogControl;
    private SubNetworkApplication application;
    private GroupSNCModel groupSNCModel;
    private VikingShelfModel shelfModel;
    private Product product;
    /**
     * Read once in the constructor, so a permission change later is not reflected in the add
     * button state.
     */
    private boolean hasWritePermission = false;
    /**
     * Set by refreshGroupSNCData and consumed by the next updateGroupsSNCTable call, which then
     * clears the table before refilling it and resets the flag.
     */
    private boolean isRefresh = false;
    private Session session;
    private GroupSNC selectedGroupSNC;
    /**
     * Supplied by the view; editGroupSNCTableRow reads it to restore the selection after rows are
     * replaced.
     */
    private ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList;
    /**
     * AIDs that were selected when a refresh began; cleared only at the start of a refresh, so
     * later non-refresh table updates keep reselecting these same AIDs.
     */
    private List<String> groupSNCAIds = new ArrayList<String>();
    private SubNetworkController myController;

    /**
     * product must be assigned before getGroupSNCModel runs, because the lazy lookup there casts
     * product to Viking to reach the shelf model. The shelf is pushed into the model before the
     * listener is added and the view filled, so the first fill already uses the current shelf.
     */
    public GroupSNCController(SubNetworkApplication sncApp, Session session) {

        this.session = session;
        this.application = sncApp;
        this.hasWritePermission = application.getController().hasWritePermission();
        this.product = application.getProduct();
        this.myController = application.getController();
        shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
        this.groupSNCModel = getGroupSNCModel();

        setSelectedShelf(application.getController().getSelectedShelf());
        this.groupSNCModel.addModelListener(this);

        updateViewFilter();

        HelpSystem.setHelpIDForAll(myController.getGroupSNCView(), "sm.6500.r10_2.sncview.window");
    }

    /**
     * Lazily builds the tab view control and passes this controller to its initialize call, so the
     * control and this controller refer to each other from then on.
     */
    public GroupSNCTabViewControl getGroupSNCTabViewControl() throws Exception {
        if (groupSNCControlTabView == null) {
            this.groupSNCControlTabView = new GroupSNCTabViewControl();
            groupSNCControlTabView.initialize(this);
        }
        return groupSNCControlTabView;
    }

    /**
     * Fills the table and the used-ID list from the groups of the current control-plane type; an
     * empty or null list leaves the view untouched, and any exception is logged and swallowed.
     */
    protected void updateViewFilter() {
        try {
            List<GroupSNC> groupSNCDataList =
                    getGroupSNCModel().getSNCGDataforCPType( application.getController().getCpTypeInfo());
            if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
                updateGroupsSNCTable(groupSNCDataList);
                updateIdComboData(groupSNCDataList);
            }
        } catch (Exception ex) {
            Context.logError(ex.toString());
        }
    }

    /**
     * Registers the add dialog so later model updates can refresh it, then rebuilds the free-index
     * list and preselects its first entry in that dialog.
     */
    public void updateGroupSNCAddDialogView(GroupSNCAddDialogControl groupSNCAddDialogControl) {
        this.groupSNCAddDialogControl = groupSNCAddDialogControl;
        updateIndexCombo();
    }

    /**
     * Collects the third dash-separated AID field of each group into the view's used-ID list. A
     * value is added only once, and the list is then sorted with IntegerComparator. For example,
     * groups ending in fields "7" and "2" give a list holding "2" and "7". Entries are only added
     * here; updateViewOnDelete removes them.
     */
    public void updateIdComboData(List<GroupSNC> GroupSNCDataList) {
        try {
            List<String> idList =
                    getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList();
            for (GroupSNC groupSNC : GroupSNCDataList) {
                if (!idList.contains(groupSNC.getAid().split("-")[2])) {
                    idList.add(groupSNC.getAid().split("-")[2]);
                }
            }
            Collections.sort(idList, new IntegerComparator());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the free-index list as every number from 1 to 1024, as a string, not already in the
     * used-ID list. With used IDs "1" and "3", the list becomes "2", "4", "5" and so on up to
     * "1024". It must run after updateIdComboData, so a newly added group's ID is already
     * excluded.
     */
    public void updateIndexCombo() {

        try {
            getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList().clear();

            for (int index = 1; index <= 1024; index++) {
                if (!getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList()
                        .contains(index + "")) {
                    getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList()
                            .add(index + "");
                }
            }
            // Selects the first free index only when an add dialog has been registered; otherwise
            // only the list is rebuilt.
            if (groupSNCAddDialogControl != null) {
                groupSNCAddDialogControl.getIDCombo().getSelectionModel().selectFirst();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public void updateGroupSNCEditDialogView(GroupSNCEditDialogControl groupSNCEditDialogControl) {
        this.groupSNCEditDialogControl = groupSNCEditDialogControl;
    }

    /**
     * 
     * @return The string values of frequency
     */
    public ObservableList<String> getFreqValues() {
        // Steps from 191325000 to 196125000 inclusive in increments of 6250, which gives
        // (196125000 - 191325000) / 6250 + 1 = 769 entries.
        ObservableList<String> freqList = FXCollections.observableArrayList();
        int i = 0;
        for (long k = 191325000; k <= 196125000; k += 6250L) {
            String temp = String.valueOf(k);
            // Inserts a dot after the first three digits, so 191325000 becomes "191.325000" and
            // 191331250 becomes "191.331250". This relies on every value in the range having nine
            // digits.
            temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
            freqList.add(temp);
            i++;
        }
        return freqList;
    }

    /**
     * @return The string values of PST
     */
    public ObservableList<String> getPSTValues() {
        ObservableList<String> pstValues = FXCollections.observableArrayList();
        pstValues.add("IS");
        pstValues.add("OOS");
        return pstValues;
    }

    /**
     * Requires the add dialog to be registered. The table is always cleared, but a null or empty
     * termNode leaves it empty.
     */
    public void populateAvailableSNCTable(String termNode) {

        List<AvailableSNCTableRowEntry> tableData =
                groupSNCAddDialogControl.getAvailableSNCTabView().getAvailableSNCTableData();

        groupSNCAddDialogControl.getAvailableSNCTabView().clean();
        groupSNCAddDialogControl.getAvailableSNCTable().getItems().clear();

        if (termNode != null && !termNode.isEmpty()) {

            for (SNCData sncData : groupSNCModel.getSNCData()) {

                // All five conditions must hold. The SNC is grouped, originating, and terminates
                // at termNode. Its actual state is Pending. No existing group already lists its
                // AID. The string comparisons ignore case.
                if (sncData.getGroupedStatus().equalsIgnoreCase("YES")
                        && sncData.getSNCepState().equalsIgnoreCase("Originating")
                        && sncData.getRMTNODE().equalsIgnoreCase(termNode)
                        && sncData.getActualSNCState().equalsIgnoreCase("Pending")
                        && !isAssociatedToGroupSNC(sncData)) {
                    tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(),
                            sncData.getLabel(), sncData.getPrimaryState(), sncData.getLEP(),
                            sncData.getRemoteEndPoint(), SNCConstants.frequencyValues
                                    .getFrequencyType(sncData.getFreq()).getDisplayValue(),
                            sncData.getCurrentFrequency()));

                }
            }

            // Orders candidates by the numeric third AID field, so "x-y-10" follows "x-y-9" rather
            // than sorting as text; a non-numeric field throws NumberFormatException.
            Collections.sort(tableData, (first, second) -> {

                Integer id0 = Integer.parseInt(first.getSncId().split("-")[2]);
                Integer id1 = Integer.parseInt(second.getSncId().split("-")[2]);

                return id0.compareTo(id1);
            });
        }
    }

    /**
     * Fetches the group list for the current control-plane type again on each call and returns
     * true on the first AID match, ignoring case, in any group's associated list. Groups with a
     * null or empty associated list are skipped.
     */
    public boolean isAssociatedToGroupSNC(SNCData snc) {
        boolean isAssociated = false;
        List<GroupSNC> groupSNCDataList =
                getGroupSNCModel().getSNCGDataforCPType( getApplication().getController().getCpTypeInfo());

        if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
            for (GroupSNC groupSNC : groupSNCDataList) {
                List<String> assoSNC = groupSNC.getAssociatedSNCAIDs();
                if (assoSNC != null && !assoSNC.isEmpty()) {
                    for (String sncAid : assoSNC) {
                        if (snc.getAid().equalsIgnoreCase(sncAid)) {
                            isAssociated = true;
                            return isAssociated;
                        }
                    }
                }
            }
        }
        return isAssociated;
    }

    /**
     * Works like populateAvailableSNCTable but fills the edit dialog, which must be registered
     * first. groupSNCId must resolve in the model, because its associated AID list is read for
     * every candidate SNC.
     */
    public void populateAvailableSNCTableForEdit(String termNode, String groupSNCId) {

        List<AvailableSNCTableRowEntry> tableData = groupSNCEditDialogControl.getAvailableSNCTabView().getAvailableSNCTableData();
                
        groupSNCEditDialogControl.getAvailableSNCTabView().clean();
        groupSNCEditDialogControl.getAvailableSNCTable().getItems().clear();

        if (termNode != null && !termNode.isEmpty()) {
            for (SNCData sncData : groupSNCModel.getSNCData()) {

                if (sncData.getGroupedStatus().equalsIgnoreCase("YES")
                        && sncData.getSNCepState().equalsIgnoreCase("Originating")
                        && sncData.getRMTNODE().equalsIgnoreCase(termNode)
                        && sncData.getActualSNCState().equalsIgnoreCase("Pending")
                        && !isAssociatedToGroupSNC(sncData)
                        && !groupSNCModel.getGroupSNCDataFromModel(groupSNCId)
                                .getAssociatedSNCAIDs().contains(sncData.getAid())) {
                    tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(),
                            sncData.getLabel(), sncData.getPrimaryState(), sncData.getLEP(),
                            sncData.getRemoteEndPoint(), SNCConstants.frequencyValues
                                    .getFrequencyType(sncData.getFreq()).getDisplayValue(),
                            sncData.getCurrentFrequency()));

                }
            }

            Collections.sort(tableData, (first, second) -> {

                Integer id0 = Integer.parseInt(first.getSncId().split("-")[2]);
                Integer id1 = Integer.parseInt(second.getSncId().split("-")[2]);

                return id0.compareTo(id1);
            });
        }
    }

    public SubNetworkApplication getApplication() {
        return application;
    }

    /**
     * Resolved lazily from the product's shelf model and cached, so the constructor's call fixes
     * the model for this controller's lifetime.
     */
    public GroupSNCModel getGroupSNCModel() {
        if (groupSNCModel == null) {
            groupSNCModel = ((VikingShelfModel) ((Viking) product).getShelfModel()).getGroupSNCModel();
        }
        return groupSNCModel;
    }

    /**
     * Re-registers this controller as a model listener before redrawing, so events raised while
     * the view is redrawn are received; stop removes it.
     */
    @Override
    public void start() {

        groupSNCModel.addModelListener(this);
        updateView();
    }

    @Override
    public void populateFilter() {
        // Keeps the current primary-state selection across the rebuild when one exists, otherwise
        // selects index 0, which populatePrimaryStateFilter fills with "ALL".
        if (application.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex() != -1) {
            populatePrimaryStateFilter(
                    application.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex());
        } else
            populatePrimaryStateFilter(0);

    }

    @Override
    public void processRetriveButtonAction() {
        // Uses the tab view field directly, so the tab view must already exist, and the combo must
        // have a selected item or toString fails.
        groupSNCControlTabView.updateTableViewFilter(
                application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString());
    }

    @Override
    public void selectContextSNC() {
    }

    @Override
    public void stop() {
        groupSNCModel.removeModelListener(this);

    }

    @Override
    public void updateView() {
        // Does nothing unless a shelf is selected and available. In that case every step below
        // runs inside one try, so an exception skips the remaining steps.
        if ((application.getController().getSelectedShelf() != null)
                && (application.getController().getSelectedShelf().isAvailable())) {
            try {
                List<GroupSNC> groupSNCDataList =
                        getGroupSNCModel().getSNCGDataforCPType( application.getController().getCpTypeInfo());

                if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
                    updateGroupsSNCTable(groupSNCDataList);
                    // Clears the table selection after a fill; the details panel below is updated
                    // only if a selection survives with exactly one row.
                    getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                            .clearSelection();
                    updateIdComboData(groupSNCDataList);
                }
                
                // Runs even when there are no groups, so the add button state always follows the
                // write permission captured in the constructor.
                getGroupSNCTabViewControl().getAddBtn().setDisable(!hasWritePermission());
                
                if ((getGroupSNCTabViewControl().getSelectedGroupSNC() != null)
                        && (getGroupSNCTabViewControl().getSelectedGroupSNC().size() == 1)) {
                    getGroupSNCTabViewControl().updateDetailsPanel(getGroupSNCTabViewControl().getSelectedGroupSNC().get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void disconnect() {
    }

    /**
     * Update the status adapter.
     */
    private void showStatus(String status) {
        // Blank or null messages are ignored, so callers can pass an empty status without clearing
        // the status bar.
        if (status != null && !status.trim().equals("")) {
            Context.showStatus(getApplication(), status);
        }
    }

    /**
     * Marks the next table update as a full refresh and shows the busy indicator. The indicator is
     * cleared when the model answers through modelRefreshed or modelError, or here if the
     * retrieval call itself throws.
     */
    public void refreshGroupSNCData() {
        try {
            isRefresh = true;
            setBusy(true);
            getGroupSNCModel().retrieveGroupSNCData();
        } catch (Exception e) {
            setBusy(false);
            Context.logError(e);
        }

    }

    public void addGroupSNC(GroupSNC data) {
        getGroupSNCModel().addGroupSNCData(data);
    }

    public void setBusy(boolean busy) {
        Context.showActivity(getApplication(), busy);
    }

    /**
     * Clears the combo and adds "ALL" at index 0, then one entry for each distinct PST value of
     * the current control-plane type. The HashSet removes duplicates, so their order follows the
     * set's iteration order rather than the model's.
     */
    private void populatePrimaryStateFilter(int selectedEndPointType) {
        application.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(-1);
        application.getSncTabbedView().getPrimaryStateCombo().removeAllItems();

        application.getSncTabbedView().getPrimaryStateCombo().addItem("ALL");
        Set<String> primaryStateValues =
                new HashSet<String>(groupSNCModel.getPstValues(application.getController().getCpTypeInfo()));
        if ((primaryStateValues != null) && !(primaryStateValues.isEmpty())) {
            for (String name : primaryStateValues) {
                application.getSncTabbedView().getPrimaryStateCombo().addItem(name);
            }
        }

        // Restores the previous index only if the combo still has that many items. For example,
        // index 3 with only "ALL" and one state (count 2) leaves nothing selected, because the
        // index was set to -1 above.
        if ((selectedEndPointType) < application.getSncTabbedView().getPrimaryStateCombo()
                .getItemCount()) {
            application.getSncTabbedView().getPrimaryStateCombo()
                    .setSelectedIndex((selectedEndPointType));
        }

    }

    public MemberShelf getSelectedShelf() {
        return groupSNCModel.getSelectedShelf();
    }

    public void setSelectedShelf(MemberShelf shelfSelected) {
        getGroupSNCModel().setSelectedShelf(shelfSelected);
    }

    /**
     * Looks up the group by AID in the model; the result is whatever the model returns, including
     * null if the AID is unknown.
     */
    public void setSelectedGroupSNCData(String groupSNCAid) {
        selectedGroupSNC = getGroupSNCModel().getGroupSNCDataFromModel(groupSNCAid);
    }

    public void setSelectedGroupSNCList(ObservableList<GroupSNCTableRowEntry> selectedGroupSNCs) {
        selectedGroupSNCList = selectedGroupSNCs;
    }

    public ObservableList<GroupSNCTableRowEntry> getSelectedGroupSNCList() {
        return selectedGroupSNCList;
    }

    public GroupSNC getSelectedGroupSNCData() {
        return selectedGroupSNC;
    }

    public JFrame getParentWindow() {
        return Context.getFrame(application);
    }

    /**
     * The table update shared by refresh, initial fill and additions. On a refresh it records the
     * selected AIDs, then empties the table, the used-ID list and the selection. Each group's row
     * is then upserted: new AIDs are appended, and existing ones are replaced at their current
     * index. The rows are then sorted, and the recorded AIDs are reselected. Exceptions are
     * swallowed, so a failure leaves the table as far as it got.
     */
    private void updateGroupsSNCTable(List<GroupSNC> groupSNCDataList) {
        try {
            List<GroupSNCTableRowEntry> tableData = getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCTableData();
                    

            int selectedRowindex = -1;

            if (isRefresh) {
                if (!groupSNCAIds.isEmpty()) {
                    groupSNCAIds.clear();
                }
                if (getGroupSNCTabViewControl().getSelectedGroupSNC() != null) {
                    for (GroupSNCTableRowEntry selectedGroupSNC : getGroupSNCTabViewControl()
                            .getSelectedGroupSNC()) {
                        groupSNCAIds.add(selectedGroupSNC.getGroupSNCId());
                    }
                }

                // The used-ID list is emptied here as well, so the caller's updateIdComboData
                // rebuilds it from only the groups now present.
                getGroupSNCTabViewControl().getgroupSNCTabView().cleanGroupSNCTableData();
                getGroupSNCTabViewControl().getgroupSNCTabView().cleanGroupSNCIdList();
                getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                        .clearSelection();
                getGroupSNCTabViewControl().getTableViewGroupSNC().getItems().clear();

                isRefresh = false;
            }


            for (GroupSNC groupSNCData : groupSNCDataList) {
                if (getGroupSNCTabViewControl().getgroupSNCTabView()
                        .getGroupSNCTableRowEntry(groupSNCData.getAid()) == null) {
                    tableData.add(new GroupSNCTableRowEntry(groupSNCData.getAid(),
                            groupSNCData.getLabel(), groupSNCData.getPrimaryState(),
                            groupSNCData.getSecondaryState(), groupSNCData.getRoute(),
                            groupSNCData.getRouteExclusive(), groupSNCData.getMinFreq(),
                            groupSNCData.getMaxFreq(), groupSNCData.getDbMinFreq(),
                            groupSNCData.getdBMaxFreq(), groupSNCData.getRmtNode(),
                            groupSNCData.getSNCGEPType(), groupSNCData.getSNCGEPStatus(),
                            groupSNCData.getAssociatedSNCAIDs()));

                } else {
                    GroupSNCTableRowEntry editableRow = getGroupSNCTabViewControl()
                            .getgroupSNCTabView().getGroupSNCTableRowEntry(groupSNCData.getAid());
                    if (editableRow != null) {
                        // Replacing at the same index keeps the row's place until the sort below;
                        // the new entry carries the current model values.
                        int index = tableData.indexOf(editableRow);
                        tableData.remove(editableRow);
                        tableData.add(index,
                                new GroupSNCTableRowEntry(groupSNCData.getAid(),
                                        groupSNCData.getLabel(), groupSNCData.getPrimaryState(),
                                        groupSNCData.getSecondaryState(), groupSNCData.getRoute(),
                                        groupSNCData.getRouteExclusive(), groupSNCData.getMinFreq(),
                                        groupSNCData.getMaxFreq(), groupSNCData.getDbMinFreq(),
                                        groupSNCData.getdBMaxFreq(), groupSNCData.getRmtNode(),
                                        groupSNCData.getSNCGEPType(),
                                        groupSNCData.getSNCGEPStatus(),
                                        groupSNCData.getAssociatedSNCAIDs()));
                    }
                }
            }

            Collections.sort(tableData, (first, second) -> {

                Integer id0 = Integer.parseInt(first.getGroupSNCId().split("-")[2]);
                Integer id1 = Integer.parseInt(second.getGroupSNCId().split("-")[2]);

                return id0.compareTo(id1);
            });

            // Reselection happens after sorting, so each remembered AID is looked up again and
            // selected at its new index; AIDs no longer in the table are skipped.
            if (groupSNCAIds != null && !groupSNCAIds.isEmpty()) {
                getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                        .clearSelection();
                for (String groupSNCAId : groupSNCAIds) {
                    if (getGroupSNCTabViewControl().getgroupSNCTabView()
                            .getGroupSNCTableRowEntry(groupSNCAId) != null) {
                        selectedRowindex = tableData.indexOf(
                                getGroupSNCTabViewControl().getgroupSNCTabView()
                                        .getGroupSNCTableRowEntry(groupSNCAId));

                        getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                                .select(selectedRowindex);
                    }

                }
            }
        } catch (Exception e1) {

        }

    }

    /**
     * Removes the rows whose AIDs appear in the deleted list, then selects the index the first
     * selected row had before removal. That index now points at whichever row moved into it. For
     * example, deleting the selected row at index 2 selects the row that was at index 3.
     */
    private void updateGroupsSNCTableOnDelete(List<GroupSNC> deletedGroupSNCList) {

        try {
            List<GroupSNCTableRowEntry> tableData =
                    getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCTableData();

            int selectedRowindex = -1;

            if (getGroupSNCTabViewControl().getSelectedGroupSNC() != null
                    && !getGroupSNCTabViewControl().getSelectedGroupSNC().isEmpty()) {
                selectedRowindex = tableData.indexOf(getGroupSNCTabViewControl().getSelectedGroupSNC().get(0));
            }


            for (GroupSNC groupSNCData : deletedGroupSNCList) {

                if (getGroupSNCTabViewControl().getgroupSNCTabView()
                        .getGroupSNCTableRowEntry(groupSNCData.getAid()) != null) {

                    GroupSNCTableRowEntry deletedRow = getGroupSNCTabViewControl()
                            .getgroupSNCTabView().getGroupSNCTableRowEntry(groupSNCData.getAid());
                    tableData.remove(deletedRow);
                }
            }


            if (selectedRowindex != -1) {
                getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                        .select(selectedRowindex);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the row for each modified group with a fresh entry built from the model's current
     * copy, fetched by AID, rather than from the passed object. Groups without a row are not added
     * here. The selection is restored from the AIDs in selectedGroupSNCList.
     */
    private void editGroupSNCTableRow(List<GroupSNC> groupSNCDataList) {
        try {
            List<GroupSNCTableRowEntry> tableData =
                    getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCTableData();
                    
                    
            List<String> aids = new ArrayList<>();

            if (getSelectedGroupSNCList() != null && !getSelectedGroupSNCList().isEmpty()) {
                for (GroupSNCTableRowEntry sncg : getSelectedGroupSNCList()) {
                    aids.add(sncg.getGroupSNCId());
                }
            }

            int selectedRowindex = -1;

            for (GroupSNC groupSNCData : groupSNCDataList) {
                GroupSNCTableRowEntry editableRow = getGroupSNCTabViewControl()
                        .getgroupSNCTabView().getGroupSNCTableRowEntry(groupSNCData.getAid());

                // Looked up before the null check on the row, but used only when a row exists.
                GroupSNC gSNC = groupSNCModel.getSNCGfromAid(groupSNCData.getAid());

                if (editableRow != null) {
                    // The replacement is appended at the end; the sort that follows moves it back
                    // to its numeric place.
                    tableData.remove(editableRow);
                    tableData.add(new GroupSNCTableRowEntry(gSNC.getAid(), gSNC.getLabel(),
                            gSNC.getPrimaryState(), gSNC.getSecondaryState(), gSNC.getRoute(),
                            gSNC.getRouteExclusive(), gSNC.getMinFreq(), gSNC.getMaxFreq(),
                            gSNC.getDbMinFreq(), gSNC.getdBMaxFreq(), gSNC.getRmtNode(),
                            gSNC.getSNCGEPType(), gSNC.getSNCGEPStatus(),
                            gSNC.getAssociatedSNCAIDs()));

                }
            }

            Collections.sort(tableData, (first, second) -> {

                Integer id0 = Integer.parseInt(first.getGroupSNCId().split("-")[2]);
                Integer id1 = Integer.parseInt(second.getGroupSNCId().split("-")[2]);

                return id0.compareTo(id1);
            });


            if (aids != null && !aids.isEmpty()) {
                getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                        .clearSelection();
                for (String groupSNCAId : aids) {
                    if (getGroupSNCTabViewControl().getgroupSNCTabView()
                            .getGroupSNCTableRowEntry(groupSNCAId) != null) {
                        selectedRowindex = tableData.indexOf(
                                getGroupSNCTabViewControl().getgroupSNCTabView()
                                        .getGroupSNCTableRowEntry(groupSNCAId));

                        getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                                .select(selectedRowindex);
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean hasWritePermission() {
        return hasWritePermission;
    }

    public Session getSession() {

        return session;
    }

    /**
     * Returns every OSRP node of the current control-plane type except the local node; a null or
     * empty node list gives an empty result.
     */
    public ObservableList<String> getOSRPRemoteNodes() {
        
         List<String> allNodes =
                 groupSNCModel.populateOSRPNodes( application.getController().getCpTypeInfo());
        ObservableList<String> remoteNodes = FXCollections.observableArrayList();
        if (allNodes != null && !allNodes.isEmpty()) {
            allNodes.remove(groupSNCModel.getOSRPLocalNode( application.getController().getCpTypeInfo()));

            for (String remoteNode : allNodes) {
                remoteNodes.add(remoteNode);
            }
        }

        return remoteNodes;
    }

    public void deleteGroupSNC(List<String> groupSNCList) {
        groupSNCModel.deleteGroupSNC(groupSNCList);
    }

    public ObservableList<String> getRoutingList(String remoteNode) {

        List<RoutingListsData> allDTLSET = groupSNCModel.populateRoutingLists();

        ObservableList<String> routingLists = FXCollections.observableArrayList();

        // A null remoteNode or an empty list gives an empty result. Otherwise only AIDs containing
        // "DTLSET0" whose destination matches remoteNode, ignoring case, are kept.
        if (allDTLSET != null && !allDTLSET.isEmpty() && remoteNode != null) {
            for (RoutingListsData routingList : allDTLSET) {

                if (routingList.getAid().contains("DTLSET0")
                        && routingList.getDestinationNode() != null && routingList
                                .getDestinationNode().equalsIgnoreCase(remoteNode)) {
                    routingLists.add(routingList.getAid());
                }
            }

        }

        return routingLists;
    }

    /**
     * Returns the label of the first "DTLSET0" routing list whose AID equals dtlsetAid, ignoring
     * case, or an empty string when none matches.
     */
    public String getRoutingListLabel(String dtlsetAid) {

        List<RoutingListsData> allDTLSET = groupSNCModel.populateRoutingLists();

        if (allDTLSET != null && !allDTLSET.isEmpty()) {
            for (RoutingListsData routingList : allDTLSET) {

                if (routingList.getAid().contains("DTLSET0")
                        && routingList.getAid().equalsIgnoreCase(dtlsetAid)) {
                    return routingList.getLabel();
                }
            }
        }

        return "";

    }

    /**
     * Turns "YES" and "NO", in any case, into "Yes" and "No". Any other value, including null, is
     * returned as given.
     */
    public String getGroupedStatus(SNCData data) {
        String result = null;

        if ("NO".equalsIgnoreCase(data.getGroupedStatus())) {
            result = "No";

        } else if ("YES".equalsIgnoreCase(data.getGroupedStatus())) {
            result = "Yes";

        } else {
            result = data.getGroupedStatus();
        }
        return result;
    }


    /**
     * Handles added, deleted and modified groups in that order. Each handler posts its own FX
     * task, so the tasks run one after another on the FX thread in that order.
     */
    @Override
    public void modelChanged(GroupSNCModel aModel, GroupSNCModelChanged modelChanged) {

        List<GroupSNC> addedList = modelChanged.getAddedObjs();

        if (addedList != null && !addedList.isEmpty()) {
            handleGroupSNCAdded(addedList);
        }

        List<GroupSNC> deletedList = modelChanged.getDeletedObjs();

        if (deletedList != null && !deletedList.isEmpty()) {
            handleGroupSNCDeleted(deletedList);
        }

        List<GroupSNC> modifiedList = modelChanged.getModifiedObjs();

        if (modifiedList != null && !modifiedList.isEmpty()) {
            handleGroupSNCModified(modifiedList);
        }

    }

    @Override
    public void modelDisposed(GroupSNCModel aModel, Object obj) {

    }

    @Override
    public void modelRefreshed(GroupSNCModel aModel, Object obj) {

        // The body runs on the FX thread, because it touches JavaFX controls and the tab view
        // field, which must already exist.
        ControlPlaneHelper.runFXTask(new Runnable() {
            @Override
            public void run() {

                showStatus("Retriving Group SNC data in progress.....");
                setBusy(false);
                List<GroupSNC> groupSNCDataList =
                        getGroupSNCModel().getSNCGDataforCPType( application.getController().getCpTypeInfo());

                // An empty result leaves the existing table, ID lists and refresh time as they
                // were, but the status messages and busy reset below still run.
                if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
                    updateGroupsSNCTable(groupSNCDataList);
                    updateIdComboData(groupSNCDataList);
                    updateIndexCombo();

                    if (groupSNCModel.getRefreshTime() != null) {
                        groupSNCControlTabView.getTextFieldRefresh()
                                .setText(CommonDateFormat.refreshFormat(groupSNCModel.getRefreshTime()));
                    }
                }
                showStatus("Retriving Group SNC data done.....");
                setBusy(false);
            }
        });
    }

    /**
     * Clears the busy indicator started by refreshGroupSNCData and shows obj's string form in an
     * error dialog; a null obj would throw here.
     */
    @Override
    public void modelError(GroupSNCModel aModel, Object obj) {
        setBusy(false);
        ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", obj.toString());
    }

    private void handleGroupSNCModified(List<GroupSNC> modifiedList) {
        updateViewOnModification(modifiedList);
    }

    private void handleGroupSNCDeleted(List<GroupSNC> deletedList) {
        updateViewOnDelete(deletedList);
    }

    private void handleGroupSNCAdded(List<GroupSNC> addedList) {
        updateViewOnModelChange(addedList);
    }

    /**
     * Requires the edit dialog to be registered. The included table is filled with the SNCs whose
     * AIDs the group lists, sorted numerically by the third AID field. If no group matches
     * groupSNCAid, the AID list stays empty and so does the table.
     */
    public void populateIncludedSNCTable(String groupSNCAid) {
        List<AvailableSNCTableRowEntry> tableData =
                groupSNCEditDialogControl.getIncludedSNCTabView().getIncludedSNCTableData();
                
        groupSNCEditDialogControl.getIncludedSNCTabView().clean();
        groupSNCEditDialogControl.getIncludedSNCTable().getItems().clear();

        List<String> asociatedSNCsAids = new ArrayList<String>();
        List<GroupSNC> groupSNCDataList =
                getGroupSNCModel().getSNCGDataforCPType( application.getController().getCpTypeInfo());
        if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {

            for (GroupSNC groupSNC : groupSNCDataList) {
                // The AID match ignores case, and a later match overwrites an earlier one. The
                // contains check below is case-sensitive.
                if (groupSNC.getAid().equalsIgnoreCase(groupSNCAid)) {
                    asociatedSNCsAids = groupSNC.getAssociatedSNCAIDs();
                }
            }
        }
        for (SNCData sncData : groupSNCModel.getSNCData()) {
            if (asociatedSNCsAids.contains(sncData.getAid())) {
                tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(), sncData.getLabel(),
                        sncData.getPrimaryState(), sncData.getLEP(), sncData.getRemoteEndPoint(),
                        SNCConstants.frequencyValues.getFrequencyType(sncData.getFreq())
                                .getDisplayValue(),
                        sncData.getCurrentFrequency()));

            }
        }
        Collections.sort(tableData, (first, second) -> {

            Integer id0 = Integer.parseInt(first.getSncId().split("-")[2]);
            Integer id1 = Integer.parseInt(second.getSncId().split("-")[2]);

            return id0.compareTo(id1);
        });
    }

    public void editGroupSNC(List<GroupSNC> editedGroupSNC) {
        getGroupSNCModel().editGroupSNC(editedGroupSNC);
    }

    /**
     * Runs the table upsert, then the used-ID update, then the free-index rebuild, in that order,
     * so a newly added group's index disappears from the free list. An open add dialog is then
     * repopulated. Null or empty input posts nothing.
     */
    public void updateViewOnModelChange(final List<GroupSNC> list) {

        if (list != null && !list.isEmpty()) {

            ControlPlaneHelper.runFXTask(new Runnable() {
                @Override
                public void run() {
                    updateGroupsSNCTable(list);
                    updateIdComboData(list);
                    updateIndexCombo();
                    if (groupSNCAddDialogControl != null) {
                        groupSNCAddDialogControl.repopulateAddDialog();
                    }
                }
            });
        }

    }

    /**
     * Patches the modified rows on the FX thread, then repopulates the edit dialog if one is
     * registered, so its fields reflect the new values.
     */
    public void updateViewOnModification(final List<GroupSNC> list) {
        if (list != null && !list.isEmpty()) {
            ControlPlaneHelper.runFXTask(new Runnable() {
                @Override
                public void run() {
                    editGroupSNCTableRow(list);
                    if (groupSNCEditDialogControl != null) {
                        groupSNCEditDialogControl.repopulateEditDialog();
                    }

                }

            });
        }

    }


    /**
     * After removing the rows, drops each deleted group's third AID field from the used-ID list
     * and rebuilds the free-index list. Deleting the group whose field is "5" makes "5" selectable
     * again. An AID with fewer than three fields is skipped by the catch rather than stopping the
     * loop.
     */
    public void updateViewOnDelete(final List<GroupSNC> list) {
        if (list != null && !list.isEmpty()) {
            ControlPlaneHelper.runFXTask(new Runnable() {
                @Override
                public void run() {
                    updateGroupsSNCTableOnDelete(list);

                    for (GroupSNC gSNC : list) {
                        try {
                            getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList()
                                    .remove(gSNC.getAid().split("-")[2]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                        } catch (Exception ex) {

                        }
                    }
                    updateIndexCombo();

                }

            });
        }

    }
    
    /**
     * Asks the model for the default dead band of the shelf number of the model's selected shelf,
     * so a shelf must be selected.
     */
    public Double getDefaultDeadBand() {
        return groupSNCModel.getDefaultDeadBand(getSelectedShelf().getShelfNumber());
    }


}
