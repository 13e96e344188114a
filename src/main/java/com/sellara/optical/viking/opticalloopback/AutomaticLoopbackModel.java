/*
 * Runs the automated loopback test one adjacency at a time and also builds the rows of the
 * available adjacency table. The controller sends the edits, and this class reacts to them.
 * Completions and failures of the shared edit/retrieve operation come back through the
 * CommandListenerI callbacks. They are moved onto the Swing event thread and dispatched on the
 * operation type and stepCount. A repeating Swing timer sends a status retrieval every
 * POLL_SECONDS, counted in polls. When an adjacency ends, next() takes the following one from the
 * controller's queue or, if the queue is empty, restores the controller's Start state.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityLoopbackResource;
import com.jalnovel.optical.viking.common.app.equipmentFacility.OpticalLoopbackConstant;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.EditRetrieveFacLoopbackOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The automated optical loopback test. For each adjacency the controller queued it runs the steps
 * in turn: 1 ED-ADJ-TX with the loopback wavelength (LPBKWVL, LPBKSTATUS=UNKNOWN, AUTODISC, SYNCPROV);
 * 2 every few seconds RTRV-ADJ-TX until LPBKSTATUS is PASS or FAIL (or the tuning time runs out);
 * 3 the result; 4 ED-ADJ-TX LPBKWVL=0 releasing the loopback. Then the next queued adjacency. Each
 * step is logged in the results table and the adjacency's status is set in the available table.
 */
public class AutomaticLoopbackModel implements CommandListenerI {

    /** Seconds between two status retrievals while the transmitter tunes. */
    static final int POLL_SECONDS = 2;

    /** Retrievals before an adjacency that reports no result fails. */
    static final int MAX_POLLS = 30;

    /**
     * ADJ is both the AID prefix of an adjacency and the row key of its column. FAC_TYPE is the
     * type sent in retrievals and also the rate key that keeps a facility out of the available
     * list.
     */
    private static final String ADJ = "ADJ";
    private static final String FAC_TYPE = "ADJ-TX";

    private final Viking product;
    private final AutomaticLoopbackControler controller;
    private final EditRetrieveFacLoopbackOperation editRtvFacLoopbackOperation;
    /**
     * Log rows are appended by log() and emptied by clearData(); the result view and this class
     * read the same model.
     */
    private final LoopBackTableModel logResultTableModel = new LoopBackTableModel();
    private final ResourceAdapter resourceAdapter;
    /**
     * When this is still null, setStatus uses the controller's available table instead.
     */
    private LoopBackTableModel availableADJModel;
    /**
     * The adjacency being tested. While this is null, every callback and timer tick is ignored,
     * and that is how a finished adjacency's late results are dropped.
     */
    private FacilityI facilityUnderLoopback;
    private FacilityI secondaryStateADJ;
    private int stepCount;
    /**
     * Counts the retrievals sent for the current adjacency and is reset at step one. At 30 polls
     * two seconds apart, the no-result failure comes after about 60 seconds.
     */
    private int polls;
    /**
     * Holds "Pass" or "Fail" once step three has run, and null before that. On release, null means
     * no result was reached, so the status cell is cleared instead of kept.
     */
    private String lastResult;
    private Timer stepTimer;
    private WarningDialog errorDialog;

    public AutomaticLoopbackModel(Viking aProduct, AutomaticLoopbackControler aController) {
        product = aProduct;
        controller = aController;
        // This model is the operation's listener, so every edit and retrieval it sends ends in
        // operationCompleted or operationFailed here.
        editRtvFacLoopbackOperation = new EditRetrieveFacLoopbackOperation(this);
        resourceAdapter = new ResourceAdapter(OpticalLoopbackConstant.OPTICAL_LOOPBACK_GENERAL,
                AutomaticLoopbackModel.class.getClassLoader());
    }

    public EditRetrieveFacLoopbackOperation getEditRtvFacLoopbackOperation() {
        return editRtvFacLoopbackOperation;
    }

    /** The bundle that maps a loopback wavelength to the value sent (LPBKWVL). */
    public ResourceAdapter getResourceAdapter() {
        return resourceAdapter;
    }

    /** @return the wavelength the test loops back on */
    public String getLpbkWavelength() {
        return OpticalLoopbackConstant.WAVELENGTH_93;
    }

    public LoopBackTableModel getLogResultTableModel() {
        return logResultTableModel;
    }

    public void setAvailableADJModel(LoopBackTableModel aModel) {
        availableADJModel = aModel;
    }

    public FacilityI getFacilityUnderLoopback() {
        return facilityUnderLoopback;
    }

    public void setFacilityUnderLoopback(FacilityI aFacility) {
        facilityUnderLoopback = aFacility;
    }

    /** @return the adjacency found with a loopback already active, or null */
    public FacilityI getSecondaryStateADJ() {
        return secondaryStateADJ;
    }

    public WarningDialog getErrorDailog() {
        return errorDialog;
    }

    /** Sets the step about to be sent: 1 starts an adjacency's test, -1 releases its loopback. */
    public void setStepCount(int aStep) {
        stepCount = aStep;
        // Only step one resets the per-adjacency counters and switches the controller's button to
        // Stop. Other steps just record the number.
        if (aStep == OpticalLoopbackConstant.STEP_ONE_CONSTANT) {
            polls = 0;
            lastResult = null;
            controller.setLoopbackInProgressFlag(true);
            controller.setIsStartButton(false);
            controller.setStartTestButtonText(OpticalLoopbackConstant.STOP_TEST);
        }
    }

    /** Makes the timer that retrieves the loopback status while the transmitter tunes. */
    public void getStepTimerInstance() {
        if (stepTimer == null) {
            // Created once and reused for every adjacency. completed starts it, and finish, failed
            // and clearData stop it. Its ticks run pollStatus on the event thread. The first tick
            // also waits POLL_SECONDS, because a Swing Timer's initial delay defaults to its
            // delay.
            stepTimer = new Timer(POLL_SECONDS * 1000, e -> pollStatus());
            stepTimer.setRepeats(true);
        }
    }

    public Timer getStepTimer() {
        getStepTimerInstance();
        return stepTimer;
    }

    /**
     * The adjacencies (ADJ facilities) of the selected equipment (an AID, or "&lt;type&gt;[-shelf]-All"),
     * each with its row for the available table. An adjacency with a loopback active (secondary
     * state LPBK) is kept as {@link #getSecondaryStateADJ()}.
     */
    public HashMap<FacilityI, Map<String, String>> getAvailableADJ4Loopback(String anEquipment, EquipmentModelI anEquipmentModel) {
        // A LinkedHashMap keeps the facilities in the order they were found, equipment by
        // equipment, so the table rows follow that order.
        HashMap<FacilityI, Map<String, String>> rows = new LinkedHashMap<FacilityI, Map<String, String>>();
        // Reset first, so an active adjacency from an earlier selection is never reported for this
        // one.
        secondaryStateADJ = null;
        // With no selection, or a model that is not an EquipmentModel, the result is an empty map.
        if (anEquipment == null || anEquipment.isEmpty() || !(anEquipmentModel instanceof EquipmentModel))
            return rows;
        for (VikingEquipmentI eqpt : ((EquipmentModel) anEquipmentModel).getData()) {
            if (!matches(eqpt, anEquipment))
                continue;
            for (FacilityI fac : eqpt.getFacilities()) {
                // A facility is kept only when its AID starts with "ADJ-" but not "ADJ-LINE" and
                // its rate key is not ADJ-TX. For example, ADJ-1-2 passes and ADJ-LINE-1 is
                // skipped.
                if (!fac.getAID().startsWith(ADJ + "-") || fac.getAID().startsWith("ADJ-LINE") || FAC_TYPE.equals(fac.getRate().getKey()))
                    continue;
                Map<String, String> row = new HashMap<String, String>();
                row.put(ADJ, fac.toString());
                row.put(OpticalLoopbackConstant.FAR_END_ADDR_STRING, text(fac, "DISCFEADDR"));
                // An adjacency whose secondary state contains LPBK shows LOOPBACK as its current
                // status.
                boolean active = fac.getSecondaryState() != null && fac.getSecondaryState().contains("LPBK");
                row.put(OpticalLoopbackConstant.CURRENT_STATUS_CONSTANT, active ? OpticalLoopbackConstant.LOOPBACK : "");
                row.put(OpticalLoopbackConstant.LAST_LOOPBACK, text(fac, OpticalLoopbackConstant.LPBKSTATUS));
                // Only the first active adjacency found is kept, even when several have a
                // loopback.
                if (active && secondaryStateADJ == null)
                    secondaryStateADJ = fac;
                rows.put(fac, row);
            }
        }
        return rows;
    }

    private static boolean matches(VikingEquipmentI anEqpt, String aSelection) {
        // A case-insensitive match of the whole AID wins before the "-All" forms are tried.
        if (aSelection.equalsIgnoreCase(anEqpt.getAID()))
            return true;
        if (!aSelection.endsWith("-All") || !aSelection.startsWith(anEqpt.getEqpBaseString()))
            return false;
        // The base string and "-All" are cut off, leaving the shelf part. For base X, "X-All"
        // leaves "", which matches every shelf, while "X-3-All" leaves "-3", which matches only
        // equipment whose shelf id is 3.
        String shelf = aSelection.substring(anEqpt.getEqpBaseString().length(), aSelection.length() - "-All".length());
        return shelf.isEmpty() || shelf.equals("-" + anEqpt.getId().getShelfId());
    }

    private static String text(FacilityI aFac, String aName) {
        // A missing attribute set or property gives "".
        Object value = aFac.getAttributes() == null ? null : aFac.getAttributes().getPropertyValue(aName);
        return value == null ? "" : value.toString();
    }

    public void clearData() {
        // Stopping the timer first keeps any retrieval from firing after the data is cleared.
        if (stepTimer != null)
            stepTimer.stop();
        logResultTableModel.clearTableData();
        facilityUnderLoopback = null;
        secondaryStateADJ = null;
        // polls, lastResult and the controller's flags are left as they are; the next step one
        // resets the counters.
        stepCount = 0;
    }

    // ---- the steps

    private void pollStatus() {
        // A tick between adjacencies or after a clear sends nothing and does not count.
        if (facilityUnderLoopback == null)
            return;
        polls++;
        // The AID is sent as the facility's toString, which completed and failed compare, ignoring
        // case, with the operation's user object.
        editRtvFacLoopbackOperation.retrieveFacOperation(product, FAC_TYPE, facilityUnderLoopback.toString());
    }

    public void operationStarted(Operation operation, Object userData) {
    }

    public void operationProgress(Operation operation, String progress, Object userData) {
    }

    public void operationCancelled(Operation operation, Object userData) {
    }

    public void operationCompleted(Operation operation, Object userData) {
        // runInAwt puts the state changes on the event thread, where the timer ticks also run, so
        // the handlers and the polling never interleave.
        runInAwt(() -> completed(operation, String.valueOf(operation.getUserObject())));
    }

    public void operationFailed(Operation operation, final OperationError error, Object userData) {
        runInAwt(() -> failed(operation, String.valueOf(operation.getUserObject()), error));
    }

    private void completed(Operation anOperation, String anAid) {
        // Results for any adjacency other than the one under test are dropped.
        if (facilityUnderLoopback == null || !anAid.equalsIgnoreCase(facilityUnderLoopback.toString()))
            return;
        // A retrieval passes on its first returned line, or null when it returned none.
        if (EditRetrieveFacLoopbackOperation.RETRIEVE.equals(anOperation.getOperationType())) {
            statusRetrieved(anAid, EditRetrieveFacLoopbackOperation.getRetrievedLines(anOperation).isEmpty() ? null
                    : EditRetrieveFacLoopbackOperation.getRetrievedLines(anOperation).get(0));
        } else if (stepCount == OpticalLoopbackConstant.STEP_ONE_CONSTANT) {
            log(anAid, OpticalLoopbackConstant.STEP_ONE_CONSTANT, OpticalLoopbackConstant.INITIATED);
            stepCount = OpticalLoopbackConstant.STEP_TWO_CONSTANT;
            getStepTimer().start();
        } else if (stepCount < 0) {
            log(anAid, OpticalLoopbackConstant.STEP_FOUR_CONSTANT, OpticalLoopbackConstant.RELEASED);
            if (lastResult == null)
                setStatus(anAid, "");
            next();
        }
    }

    private void statusRetrieved(String anAid, TL1Line aLine) {
        String status = aLine == null ? null : aLine.getNamedItemValue(OpticalLoopbackConstant.LPBKSTATUS);
        // the NE reports PASS-<time> or FAIL-<reason>-<time>
        status = status == null ? null : status.split("-")[0];
        if (OpticalLoopbackConstant.PASS.equalsIgnoreCase(status) || OpticalLoopbackConstant.FAIL.equalsIgnoreCase(status)) {
            boolean passed = OpticalLoopbackConstant.PASS.equalsIgnoreCase(status);
            finish(anAid, passed, passed ? OpticalLoopbackConstant.SUCCESSFUL : OpticalLoopbackConstant.FAILED_CONSTANT);
        } else if (polls >= MAX_POLLS) {
            finish(anAid, false, OpticalLoopbackConstant.FAILED_CONSTANT_NO_OPTMON_AO);
        } else if (polls == 1) {
            log(anAid, OpticalLoopbackConstant.STEP_TWO_CONSTANT, OpticalLoopbackConstant.IN_PROGRESS);
        }
    }

    /** Logs the result, then releases the loopback (LPBKWVL=0). */
    private void finish(String anAid, boolean passed, String anAction) {
        // The timer is stopped first, so no further retrieval is sent while the loopback is
        // released.
        getStepTimer().stop();
        lastResult = passed ? "Pass" : "Fail";
        log(anAid, OpticalLoopbackConstant.STEP_THREE_CONSTANT, anAction);
        setStatus(anAid, lastResult);
        // The release is requested as step -1 with wavelength ZERO. When that edit completes,
        // completed's negative-step branch logs step four and moves on.
        controller.initiateLoopback(facilityUnderLoopback, -1, OpticalLoopbackConstant.ZERO);
    }

    private void failed(Operation anOperation, String anAid, OperationError anError) {
        if (facilityUnderLoopback == null || !anAid.equalsIgnoreCase(facilityUnderLoopback.toString()))
            return;
        // A failed retrieval is normally ignored, and the next tick tries again. It ends the
        // adjacency only at MAX_POLLS while the timer still runs, and since finish stops the
        // timer, this cannot finish the same adjacency twice.
        if (EditRetrieveFacLoopbackOperation.RETRIEVE.equals(anOperation.getOperationType())) {
            if (polls >= MAX_POLLS && getStepTimer().isRunning())
                finish(anAid, false, OpticalLoopbackConstant.FAILED_CONSTANT_NO_OPTMON_AO);
            return; // otherwise the next retrieval tries again
        }
        getStepTimer().stop();
        String text = anError == null ? OpticalLoopbackConstant.ERROR : anError.toString();
        // A failed release is logged as step four; any other failed edit is logged as step one.
        log(anAid, stepCount < 0 ? OpticalLoopbackConstant.STEP_FOUR_CONSTANT : OpticalLoopbackConstant.STEP_ONE_CONSTANT, OpticalLoopbackConstant.ERROR + ": " + text);
        setStatus(anAid, "Fail");
        Context.showStatus(OpticalLoopbackConstant.LABEL_OPTICAL_LB_VALD + ": " + anAid + ": " + text);
        errorDialog = new WarningDialog(Context.getFrame(), OpticalLoopbackConstant.LABEL_OPTICAL_LB_VALD, anAid + ": " + text,
                OptionDialog.OK, OptionDialog.ERROR);
        // The dialog is non-modal, so the event thread goes on and the next adjacency starts while
        // the error is shown.
        errorDialog.setModal(false);
        errorDialog.setVisible(true);
        // After a failed edit, no release is sent for this adjacency.
        next();
    }

    /** Starts the next queued adjacency, or ends the test. */
    private void next() {
        // Cleared first, so callbacks still in flight for the finished adjacency no longer match.
        facilityUnderLoopback = null;
        if (!controller.getselectedLoopbackAdjList().isEmpty()) {
            // The head of the controller's list is removed, so the queue is used up in order and
            // each adjacency is tested once.
            controller.initiateLoopback(controller.getselectedLoopbackAdjList().remove(0), OpticalLoopbackConstant.STEP_ONE_CONSTANT, getLpbkWavelength());
            return;
        }
        // With the queue empty, the step is reset and the Start button comes back enabled.
        stepCount = 0;
        controller.setLoopbackInProgressFlag(false);
        controller.setIsStartButton(true);
        controller.setStartTestButtonText(OpticalLoopbackConstant.START_BUTTON);
        controller.getStartTestButton().setEnabled(true);
    }

    private void log(String anAid, int aStep, String anAction) {
        Map<String, String> row = new HashMap<String, String>();
        row.put(ADJ, anAid);
        // The step label is looked up as STEP_UNSERSCORE followed by the step number.
        row.put(OpticalLoopbackConstant.STEP_CONSTANT, FacilityLoopbackResource.getStepConstants().get(OpticalLoopbackConstant.STEP_UNSERSCORE + aStep));
        row.put(OpticalLoopbackConstant.ACTION_CONSTANT, anAction);
        logResultTableModel.addRow(row);
    }

    private void setStatus(String anAid, String aStatus) {
        LoopBackTableModel table = availableADJModel != null ? availableADJModel : controller.getAvailableADJTableModle();
        // An AID with no row in the table leaves the table unchanged.
        int index = table.getIndex(anAid);
        if (index < 0)
            return;
        Map<String, String> row = table.getValueAt(index);
        // getValueAt returns the table's own map, so this put changes the row in place. updateRow
        // then skips its putAll and only notifies the listeners.
        row.put(OpticalLoopbackConstant.CURRENT_STATUS_CONSTANT, aStatus);
        table.updateRow(index, row);
    }

    private static void runInAwt(Runnable aTask) {
        // Already on the event thread, the task runs now; otherwise it is queued there.
        if (SwingUtilities.isEventDispatchThread())
            aTask.run();
        else
            SwingUtilities.invokeLater(aTask);
    }
}
