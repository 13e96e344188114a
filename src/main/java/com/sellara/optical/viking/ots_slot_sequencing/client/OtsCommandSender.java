/*
 * Builds one TL1 operation on the OTS model's own session from a verb, an AID and the CFGTYPE and
 * SUBTYPE entries of a value map, attaches a listener, then starts it. The listener sets the
 * control busy on start and clears busy on completion, failure or cancel. Only completion
 * refreshes the OTS model and runs the callback, so onDone is not run after a failure or cancel. A
 * null control or null callback is simply skipped.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import java.util.Map;

/** Sends ENT-OTS / ED-OTS with the dialog's values and refreshes the OTS model when done. */
final class OtsCommandSender {

    /**
     * Private constructor so the class has no instances; send is the static entry point.
     */
    private OtsCommandSender() {
    }

    static void send(String verb, String aid, Map<String, String> values, final AppControlI control,
            final OTSModelI otsModel, final Runnable onDone) {
        final BasicTL1Operation op = new BasicTL1Operation(otsModel.getTL1Session(), otsModel);
        op.setCommand(verb);
        op.setAID(aid);
        // Only CFGTYPE and SUBTYPE go out as parameters; the target comes from aid, and any SHELF
        // or OTS entries in the map are not read here.
        op.setParameter("CFGTYPE", values.get("CFGTYPE"));
        op.setParameter("SUBTYPE", values.get("SUBTYPE"));
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object d) {
                if (control != null) {
                    control.setBusy(true);
                }
            }

            public void operationProgress(Operation o, String t, Object d) {
            }

            public void operationCompleted(Operation o, Object d) {
                if (control != null) {
                    control.setBusy(false);
                    control.showStatus(op.toString());
                }
                // The refresh is requested even when no control was given, and onDone runs only
                // after it has been called.
                otsModel.refresh(null);
                if (onDone != null) {
                    onDone.run();
                }
            }

            public void operationFailed(Operation o, OperationError e, Object d) {
                if (control != null) {
                    control.setBusy(false);
                    // With no error object, the status falls back to the operation's own text.
                    control.showStatus(e == null ? op.toString() : e.toString());
                }
            }

            public void operationCancelled(Operation o, Object d) {
                if (control != null) {
                    control.setBusy(false);
                }
            }
        });
        op.execute();
    }
}
