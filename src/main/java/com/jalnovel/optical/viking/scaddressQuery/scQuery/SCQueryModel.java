/*
 * Sends supervisory-channel device commands over the NE session and routes each answer back to the
 * screen. The current SCQueryData supplies the repeater and direction, and clearScData swaps in a
 * new one. createRetrieveSCCmd builds a one-off TL1 operation whose line parser collects RAWHEX
 * and STATUS into a two-slot array. On completion it turns that array into an SCQuery for the
 * table listeners and the controller. addModelListeners restamps the refresh time each time it
 * attaches a controller to the equipment model.
 */
package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQuery;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryDataReadyListener;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Date;

/**
 * The model of the SC Query application: the session and equipment model it works on, the
 * parameters of the command being sent (SCQueryData) and the sending of one device command:
 * RTRV-REPEATERINFO:[TID]:&lt;channel AID&gt;:CTAG:::OPERATION=SENDCOMMAND|GETSTATUSDATA,
 * COMMAND=&lt;hex&gt;,RESPTIMEOUT=&lt;s&gt;; the answer carries RAWHEX (the device reply) and STATUS.
 */
public class SCQueryModel implements SCQueryResourceI {
    private final Viking session;
    private final EquipmentModel equipmentModel;
    private final SCQueryAdapter adapter = new SCQueryAdapter();
    /**
     * Replaced wholesale by clearScData, so callers that kept the earlier object keep reading the
     * old values.
     */
    private SCQueryData data = new SCQueryData();
    private SCQueryController controller;
    /**
     * Set at construction and reset by each addModelListeners call.
     */
    private Date refreshTime = new Date();

    public SCQueryModel(Viking aSession, EquipmentModel anEquipmentModel) {
        session = aSession;
        equipmentModel = anEquipmentModel;
    }

    public Viking getSession() {
        return session;
    }

    public EquipmentModel getEquipmentModel() {
        return equipmentModel;
    }

    public SCQueryAdapter getSCQueryAdapter() {
        return adapter;
    }

    public SCQueryData getSCQueryData() {
        return data;
    }

    public void clearScData() {
        data = new SCQueryData();
    }

    public void setController(SCQueryController aController) {
        controller = aController;
    }

    public SCQueryController getController() {
        return controller;
    }

    /** True when the model has what it needs to work: a session and its equipment model. */
    public boolean isCreationSuccessful() {
        return session != null && equipmentModel != null;
    }

    /** The time the equipment and facilities were last refreshed. */
    public Date getEqptFacRefreshTime() {
        return refreshTime;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addModelListeners(SCQueryController aController) {
        refreshTime = new Date();
        // The controller must also implement ModelListenerI, or the cast throws
        // ClassCastException.
        equipmentModel.addModelListener((ModelListenerI) aController);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void removeModelListeners(SCQueryController aController) {
        equipmentModel.removeModelListener((ModelListenerI) aController);
    }

    /**
     * Sends one device command. The answer goes to every non-null data listener, then to the
     * controller (commandCompleted, or commandFamilyBCompleted on a family B channel); a refusal
     * or a timeout to commandFailed.
     */
    public void createRetrieveSCCmd(String aCmdId, final SCQueryController aController,
                                    final SCQueryDataReadyListener[] aListeners, final String anAid,
                                    final String aHex, boolean isQuery, int aTimeout) {
        // Repeater and direction are read when the command is sent, so the answer keeps them even
        // if the data is cleared before the reply arrives.
        final String repeater = data.getRepeaterAddress();
        final String direction = data.getDirection();
        // Slot 0 takes RAWHEX and slot 1 takes STATUS; both stay null when the reply lacks them.
        final String[] reply = new String[2];
        BasicTL1Operation op = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line aLine) {
                // Keys are matched ignoring case, and other keywords are skipped; a repeated key
                // keeps its last value.
                while (aLine.hasMoreNameItems()) {
                    TL1Token t = aLine.getNextNameItem();
                    if ("RAWHEX".equalsIgnoreCase(t.key)) {
                        reply[0] = t.value;
                    } else if ("STATUS".equalsIgnoreCase(t.key)) {
                        reply[1] = t.value;
                    }
                }
            }
        };
        op.setCommand("RTRV-REPEATERINFO");
        op.setAID(anAid);
        // Block 6 is the name=value block: the operation, the hex command and the response timeout
        // fill positions 0, 1 and 2 in that order.
        op.setParameter(6, 0, isQuery ? OPERATION_GETSTATUSDATA : OPERATION_SENDCOMMAND);
        op.setParameter(6, 1, COMMAND + aHex);
        op.setParameter(6, 2, RESPTIMEOUT + aTimeout);
        // Adds 10 to the device timeout and never goes below 11; for example, 0 or any negative
        // value gives 11, and 30 gives 40.
        op.setTimeout(Math.max(aTimeout, 1) + 10);
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object u) {
            }

            public void operationProgress(Operation o, String p, Object u) {
            }

            public void operationCompleted(Operation o, Object u) {
                // A reply with no STATUS item counts as OK.
                String status = reply[1] == null ? OK : reply[1];
                SCQuery answer = new SCQuery(anAid, repeater, direction, reply[0], status);
                if (aListeners != null) {
                    for (SCQueryDataReadyListener l : aListeners) {
                        if (l != null) {
                            l.dataReady(answer);
                        }
                    }
                }
                // Table listeners get the answer even when no controller was given; only the
                // logging and the completion call need one.
                if (aController == null) {
                    return;
                }
                // Falls back to the status, for example Timeout, when the device returned no hex.
                String message = aHex + " -> " + (reply[0] == null ? status : reply[0]);
                aController.logDisplay(message, false);
                // On a family B channel the response level is updated before the completion
                // notice, so the notice sees the new level.
                if ("Family B".equals(aController.getFamilyType())) {
                    aController.upDateResponseLevel(answer);
                    aController.commandFamilyBCompleted(null, message);
                } else {
                    aController.commandCompleted(null, message);
                }
            }

            public void operationFailed(Operation o, OperationError e, Object u) {
                if (aController != null) {
                    // A failure without an error object is reported as TIMEOUT, and so is a
                    // cancellation.
                    aController.commandFailed(null, e == null ? TIMEOUT : e.toString());
                }
            }

            public void operationCancelled(Operation o, Object u) {
                if (aController != null) {
                    aController.commandFailed(null, TIMEOUT);
                }
            }
        });
        // Logging and commandSent run before execute, so the sent entry always comes before any
        // answer for this command.
        if (aController != null) {
            aController.logDisplay(aHex, true);
            aController.commandSent(null, aHex);
        }
        op.execute();
    }
}
