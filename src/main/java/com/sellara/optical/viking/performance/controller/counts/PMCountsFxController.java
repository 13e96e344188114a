/*
 * Keeps the open counts tabs and, for each tab that is monitoring, a repeating refresh on one
 * daemon timer thread. A refresh fans out one retrieval per monitored facility of each
 * facility-type tab, merges the rows that came back, and hands them with the time to the JavaFX
 * thread. The dialog methods fill their lists from the rows the table shows now. The operation
 * methods turn the dialog's choices into INIT-REG parameters through initRegister, which refreshes
 * the tab on success. disconnect stops every monitor and shuts the timer down, so startMonitoring
 * cannot schedule again after it.
 */
package com.sellara.optical.viking.performance.controller.counts;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMCount;
import com.jalnovel.optical.viking.pm.common.RetrievePMCounts;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.common.PMCommand;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.view.control.counts.CountsTabViewControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ClearCountControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.InitializeBaselineControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.RestartUntimedCounterControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Controller of the counts tabs of the performance window: retrieves the PM counts of the
 * facilities a tab monitors (RTRV-PM-&lt;type&gt;) into its tables, every few seconds while the
 * tab monitors, and changes the counters of the dialogs (INIT-REG-&lt;type&gt;: clear, restart
 * untimed, initialize and reset baseline).
 */
public class PMCountsFxController {

    /** Seconds between two refreshes of a monitoring tab. */
    public static final int REFRESH_SECONDS = 10;

    private final Viking product;
    private final VikingSecurity security;
    private final ApplicationI application;
    private final PMCountsModel modelPMCounts;
    /**
     * Iteration works on a snapshot, so tabs may register or unregister from any thread while
     * another thread loops over the list.
     */
    private final List<CountsTabViewControl> controlViews = new CopyOnWriteArrayList<CountsTabViewControl>();
    /**
     * One scheduled refresh per tab; a tab's presence as a key is what isMonitoring reports.
     */
    private final Map<CountsTabViewControl, ScheduledFuture<?>> monitors = new ConcurrentHashMap<CountsTabViewControl, ScheduledFuture<?>>();
    /**
     * One thread runs the refreshes of all tabs one after another; being a daemon, it does not
     * keep the JVM running.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "PM counts monitor");
        t.setDaemon(true);
        return t;
    });

    public PMCountsFxController(Viking product, VikingSecurity security, ApplicationI application, PMCountsModel modelPMCounts) {
        this.product = product;
        this.security = security;
        this.application = application;
        this.modelPMCounts = modelPMCounts;
    }

    public Viking getProduct() {
        return product;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public ApplicationI getApplication() {
        return application;
    }

    public Window getParentWindow() {
        return Context.getFrame(application);
    }

    public PMCountsModel getModelPMCounts() {
        return modelPMCounts;
    }

    /** The counts tabs, in the order they were opened. */
    public List<CountsTabViewControl> getControlViews() {
        return controlViews;
    }

    /**
     * There is no duplicate check: registering the same tab twice lists it twice.
     */
    public void registerControl(CountsTabViewControl control) {
        controlViews.add(control);
    }

    public void unregisterControl(CountsTabViewControl control) {
        // Monitoring stops first, so the timer does not keep refreshing a tab that has been
        // removed.
        stopMonitoring(control);
        controlViews.remove(control);
    }

    /** The shelves of the NE the filters offer. */
    public List<MemberShelf> getShelves() {
        // This assumes the product's shelf model is a VikingShelfModel; any other model makes the
        // cast throw ClassCastException.
        return ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable();
    }

    /** Refreshes the tab now and then every REFRESH_SECONDS until stopMonitoring. */
    public void startMonitoring(final CountsTabViewControl control) {
        // Any earlier schedule is cancelled first, so a second start replaces the refresh instead
        // of adding one. With an initial delay of 0 the tab refreshes at once, and each later run
        // starts REFRESH_SECONDS after the previous run returned.
        stopMonitoring(control);
        monitors.put(control, timer.scheduleWithFixedDelay(() -> refreshCountsTable(control), 0, REFRESH_SECONDS, TimeUnit.SECONDS));
    }

    public void stopMonitoring(CountsTabViewControl control) {
        // Removing before cancelling keeps the map and the schedule in step; cancel(false) lets a
        // refresh already running finish but starts no more.
        ScheduledFuture<?> monitor = monitors.remove(control);
        if (monitor != null) {
            monitor.cancel(false);
        }
    }

    public boolean isMonitoring(CountsTabViewControl control) {
        return monitors.containsKey(control);
    }

    /** Retrieves the counts of every facility type tab of the counts tab into its table. */
    public void refreshCountsTable(CountsTabViewControl control) {
        for (final Map.Entry<String, CountsTableViewControl> tab : control.getControlsFacilityTypeTabs().entrySet()) {
            final String pmType = tab.getValue().getPmType();
            List<CompletableFuture<List<CountsTableRowEntry>>> parts = new ArrayList<CompletableFuture<List<CountsTableRowEntry>>>();
            for (PMFacilityData facility : control.getMonitoredFacilities(pmType)) {
                // Each facility gets its own RTRV-PM, so one failing facility does not hide the
                // others.
                parts.add(retrieveCountRows(pmType, facility.getAid()));
            }
            // allOf also fails when any part fails, so the rows of the parts that succeeded are
            // gathered anyway. For example, with three facilities and one error the table shows
            // the other two facilities' rows and the status line shows the error. With no
            // monitored facilities, allOf completes at once and the table is emptied.
            CompletableFuture.allOf(parts.toArray(new CompletableFuture[0])).whenComplete((done, error) -> {
                final List<CountsTableRowEntry> rows = new ArrayList<CountsTableRowEntry>();
                for (CompletableFuture<List<CountsTableRowEntry>> part : parts) {
                    if (!part.isCompletedExceptionally()) {
                        rows.addAll(part.join());
                    }
                }
                if (error != null) {
                    Context.showStatus("PM counts of " + pmType + ": " + error.getMessage());
                }
                // The time is taken once all answers are in, not when the refresh began. A new
                // SimpleDateFormat is made on each call because that class must not be shared
                // between threads.
                final String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                // The table items and the refresh-time property feed JavaFX controls, so they are
                // changed on the JavaFX thread.
                PerformanceUtil.runFXTask(() -> {
                    tab.getValue().setTableItems(rows);
                    tab.getValue().getModelCountsTableView().getRefreshTime().set(time);
                });
            });
        }
    }

    /** The counts table rows of a facility (or of an "-ALL" AID) as the NE reports them. */
    public CompletableFuture<List<CountsTableRowEntry>> retrieveCountRows(String pmType, String aid) {
        final CompletableFuture<List<CountsTableRowEntry>> result = new CompletableFuture<List<CountsTableRowEntry>>();
        // Turns the receiver callbacks of RetrievePMCounts into a future, with one table row per
        // PMCount, in the order the NE reported them.
        new RetrievePMCounts(product, getAdapter(), pmType, aid, new RetrievePMCounts.ReceiverI() {
            @Override
            public void countsRetrieved(List<PMCount> counts) {
                List<CountsTableRowEntry> rows = new ArrayList<CountsTableRowEntry>();
                for (PMCount c : counts) {
                    rows.add(new CountsTableRowEntry(c));
                }
                result.complete(rows);
            }

            @Override
            public void retrievalFailed(String error, String text) {
                // A null text leaves only the error code, followed by a space.
                result.completeExceptionally(new IllegalStateException(error + " " + (text == null ? "" : text)));
            }
        }).send();
        return result;
    }

    private PMAdapter getAdapter() {
        return modelPMCounts.getAdapter();
    }

    // ---- dialogs

    private static List<String> facilitiesOf(CountsTableViewControl table) {
        List<String> list = new ArrayList<String>();
        // The selected row's AID comes first, then every other row's AID in table order, each AID
        // once. For example, rows A, B, A with B selected give [B, A].
        CountsTableRowEntry row = table.getSelectedCountsTableRow();
        if (row != null) {
            list.add(row.getAidForTL1());
        }
        for (CountsTableRowEntry r : table.getTableViewCounts().getItems()) {
            if (!list.contains(r.getAidForTL1())) {
                list.add(r.getAidForTL1());
            }
        }
        return list;
    }

    public void populateModelInitializeBaselineCounterDialog(InitializeBaselineControl dialog) {
        // Both baseline dialogs are filled the same way: the facilities, plus the monitor type and
        // direction of the selected row.
        dialog.getModelInitializeBaselineCounterDialogView().getFaclityList().setAll(facilitiesOf(dialog.getControlTableView()));
        showSelectedRow(dialog.getControlTableView(), dialog.getTextBoxMonitorType(), dialog.getTextBoxDirection());
    }

    public void populateModelResetBaselineCounterDialog(ResetBaselineCounterControl dialog) {
        dialog.getModelResetBaselineDialogView().getFaclityList().setAll(facilitiesOf(dialog.getControlTableView()));
        showSelectedRow(dialog.getControlTableView(), dialog.getTextBoxMonitorType(), dialog.getTextBoxDirection());
    }

    public void populateModelRestartUntimedCounterDialog(RestartUntimedCounterControl dialog) {
        CountsTableViewControl table = dialog.getControlTableView();
        dialog.getModelRestartUntimedDialogView().getFaclityList().setAll(facilitiesOf(table));
        List<String> locations = new ArrayList<String>();
        List<String> directions = new ArrayList<String>();
        // "All" leads both lists. The distinct locations and directions of the rows follow it, in
        // the order they first appear.
        locations.add("All");
        directions.add("All");
        for (CountsTableRowEntry r : table.getTableViewCounts().getItems()) {
            if (!locations.contains(r.getLocation())) {
                locations.add(r.getLocation());
            }
            if (!directions.contains(r.getDirection())) {
                directions.add(r.getDirection());
            }
        }
        dialog.getModelRestartUntimedDialogView().getLocationList().setAll(locations);
        dialog.getModelRestartUntimedDialogView().getDirectionList().setAll(directions);
        // The restart dialog has no direction field, so null tells showSelectedRow to skip it.
        showSelectedRow(table, dialog.getTextBoxMonitorType(), null);
    }

    public void populateModelClearCountDialog(ClearCountControl dialog) {
        CountsTableViewControl table = dialog.getControlTableView();
        dialog.getModelClearCountDialogView().getFaclityList().setAll(facilitiesOf(table));
        List<String> monitorTypes = new ArrayList<String>();
        // "All" comes first, then each distinct monitor type of the rows in the order it first
        // appears.
        monitorTypes.add("All");
        for (CountsTableRowEntry r : table.getTableViewCounts().getItems()) {
            if (!monitorTypes.contains(r.getMonitorType())) {
                monitorTypes.add(r.getMonitorType());
            }
        }
        dialog.getModelClearCountDialogView().getMonitorTypeList().setAll(monitorTypes);
    }

    private static void showSelectedRow(CountsTableViewControl table, javafx.scene.control.TextField monitorType,
            javafx.scene.control.TextField direction) {
        CountsTableRowEntry row = table.getSelectedCountsTableRow();
        // With no row selected, the fields keep whatever they held before.
        if (row != null) {
            monitorType.setText(row.getMonitorType());
            if (direction != null) {
                direction.setText(row.getDirection());
            }
        }
    }

    /** Initializes the baseline of the monitor type and direction the dialog shows (all when it shows none). */
    public void operationInitializeBaseline(InitializeBaselineControl dialog) {
        // The location is always ALL. An empty monitor-type field reaches initRegister as null and
        // is sent as ALL; an empty direction maps to ALL through directionCode.
        initRegister(dialog.getControlTableView(), dialog.getSelectedFacility(), shown(dialog.getTextBoxMonitorType()),
                "ALL", directionCode(shown(dialog.getTextBoxDirection())), "BSL", true);
    }

    /** Resets the baseline of the monitor type and direction the dialog shows (all when it shows none). */
    public void operationResetBaseline(ResetBaselineCounterControl dialog) {
        // This sends the same parameters as operationInitializeBaseline but without the INITBSL
        // flag.
        initRegister(dialog.getControlTableView(), dialog.getSelectedFacility(), shown(dialog.getTextBoxMonitorType()),
                "ALL", directionCode(shown(dialog.getTextBoxDirection())), "BSL", false);
    }

    /**
     * The text of a dialog's field, as filled from the row chosen when it opened (the table's own
     * selection goes with each refresh); null when empty.
     */
    private static String shown(javafx.scene.control.TextField field) {
        // An empty field is turned into null so that initRegister and directionCode fall back to
        // ALL.
        String text = field.getText();
        return text == null || text.isEmpty() ? null : text;
    }

    public void operationRestartUntimed(RestartUntimedCounterControl dialog) {
        // Restart untimed covers all monitor types, with the location and direction chosen in the
        // combos, on period UNT.
        initRegister(dialog.getControlTableView(), dialog.getSelectedFacility(), "ALL",
                locationCode(dialog.getSelectedLocationComboBoxValue()), directionCode(dialog.getSelectedDirectionComboBoxvalue()),
                "UNT", false);
    }

    public void operationClearCounts(ClearCountControl dialog) {
        // Clearing counts covers the chosen monitor type at every location and direction, on
        // period 15-MIN.
        initRegister(dialog.getControlTableView(), dialog.getSelectedFacility(), dialog.getSelectedMonitorType(), "ALL", "ALL",
                "15-MIN", false);
    }

    /** The history of the facility of the row chosen: its registers as the NE reports them now. */
    public void operationRetrieveHistory(final HistoryDialogControl dialog) {
        CountsTableRowEntry row = dialog.getControlTableView().getSelectedCountsTableRow();
        // Without a selected row there is no facility to ask for, so nothing is sent.
        if (row == null) {
            return;
        }
        // This uses the same RTRV-PM retrieval as the table refresh, limited to the selected row's
        // facility.
        retrieveCountRows(dialog.getControlTableView().getPmType(), row.getAidForTL1()).whenComplete((rows, error) -> {
            if (error != null) {
                PerformanceUtil.showWarningDialog(application, PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        error.getMessage());
            } else {
                PerformanceUtil.runFXTask(() -> {
                    // The rows are set only if the dialog still has a view model when the answer
                    // arrives.
                    if (dialog.getModelHistoryDialogView() != null) {
                        dialog.getModelHistoryDialogView().getRows().setAll(rows);
                    }
                });
            }
        });
    }

    /**
     * INIT-REG-&lt;type&gt;:&lt;aid&gt;: sets a register of the facility's monitor types to 0:
     * MONTYPE, MONVAL 0, LOCN, DIRN, TMPER (15-MIN: the current counts, UNT: untimed, BSL:
     * baseline; initialize takes the current value as the baseline).
     */
    public CompletableFuture<?> initRegister(final CountsTableViewControl table, String aid, String monitorType, String location,
            String direction, String period, boolean initialize) {
        // Block 5 carries, in order, the monitor type, the value 0, the location, the direction
        // and the period. The keyword block 6 is added only to initialize.
        PMCommand command = new PMCommand(product, "INIT-REG-" + table.getPmType(), aid);
        // A null monitor type, or "All" in any letter case, is sent as ALL.
        command.setParameter(5, 0, monitorType == null || "All".equalsIgnoreCase(monitorType) ? "ALL" : monitorType);
        command.setParameter(5, 1, "0");
        command.setParameter(5, 2, location);
        command.setParameter(5, 3, direction);
        command.setParameter(5, 4, period);
        if (initialize) {
            command.setParameter(6, "INITBSL", "Y");
        }
        // The returned stage completes after this handler has run and fails with the same error,
        // so callers can chain on the change being handled.
        return command.execute().whenComplete((lines, error) -> {
            if (error != null) {
                PerformanceUtil.showWarningDialog(application, PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        error.getMessage());
            } else {
                Context.showStatus("PM registers of " + aid + " changed");
                // The whole counts tab of the table is refreshed whether or not it is monitoring,
                // so the changed registers show at once.
                refreshCountsTable(table.getControlCountsTab());
            }
        });
    }

    private static String locationCode(String display) {
        // Null or "All" gives ALL, "Far End" gives FEND, and any other text gives NEND.
        return display == null || "All".equals(display) ? "ALL" : "Far End".equals(display) ? PMAdapter.FEND : PMAdapter.NEND;
    }

    private static String directionCode(String display) {
        // Null or "All" gives ALL, "Transmit" gives TRMT, and any other text gives RCV.
        return display == null || "All".equals(display) ? "ALL" : "Transmit".equals(display) ? PMAdapter.TRMT : PMAdapter.RCV;
    }

    /** Stops every monitor. */
    public void stop() {
        // The loop runs over a copy of the keys, because stopMonitoring removes entries from the
        // map being walked.
        for (CountsTabViewControl control : new ArrayList<CountsTabViewControl>(monitors.keySet())) {
            stopMonitoring(control);
        }
    }

    public void disconnect() {
        stop();
        // shutdownNow interrupts a refresh in progress. After it, the executor rejects new
        // schedules, so startMonitoring would throw RejectedExecutionException.
        timer.shutdownNow();
        controlViews.clear();
        modelPMCounts.clean();
    }
}
