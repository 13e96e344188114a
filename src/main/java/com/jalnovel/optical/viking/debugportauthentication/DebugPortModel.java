package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The debug-port security settings of each shelf of a network element. The code names no TL1
 * verb for them, so plain ones are used: RTRV-DBGPORT-SECU:TID:ALL retrieves one line per shelf
 * (AID SHELF-n with AUTHSTATE, HOSTONLY, GRPCUPC, SRVCERTEXPWARN, VALCERTEXPWARN and
 * ZEROIZEMODE), ED-DBGPORT-SECU:TID:SHELF-n changes them.
 */
class DebugPortModel implements DebugPortResourceAdapter {

    static final String RTRV_COMMAND = "RTRV-DBGPORT-SECU";

    static final String ED_COMMAND = "ED-DBGPORT-SECU";

    static final String AUTHSTATE = "AUTHSTATE";

    static final String HOSTONLY = "HOSTONLY";

    static final String GRPCUPC = "GRPCUPC";

    static final String SRVCERTEXPWARN = "SRVCERTEXPWARN";

    static final String VALCERTEXPWARN = "VALCERTEXPWARN";

    static final String ZEROIZEMODE = "ZEROIZEMODE";

    /** The network element the settings are on. */
    Viking mySession;

    /** One row a shelf, by AID; replaced on each retrieval. */
    private volatile List<VikingProperties> rows = Collections.emptyList();

    /** The NE's text for the last failed retrieval; null after a good one. */
    private volatile String lastError;

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    DebugPortModel(Viking aSession) {
        mySession = aSession;
    }

    void addChangeListener(ChangeListener aListener) {
        listeners.add(aListener);
    }

    void removeChangeListener(ChangeListener aListener) {
        listeners.remove(aListener);
    }

    /** The rows of the last retrieval, one a shelf. */
    List<VikingProperties> getRows() {
        return rows;
    }

    String getLastError() {
        return lastError;
    }

    /**
     * Retrieves the settings of every shelf; the change listeners are told on the Swing thread once
     * the answer is in (the rows, or the error).
     */
    void retrieve() {
        final GenericTL1Operation op = new GenericTL1Operation(RTRV_COMMAND, "ALL", mySession, this, null,
            null, null);
        op.setResponseInAwt();
        op.add(new Listener() {

            @Override
            public void operationCompleted(Operation operation, Object userData) {
                rows = Collections.unmodifiableList(new ArrayList<VikingProperties>(op.getPropList()));
                lastError = null;
                fireChanged();
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object userData) {
                lastError = error != null ? error.userErrorText : op.getErrorDescription();
                fireChanged();
            }
        });
        op.execute();
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }

    /**
     * Sends the settings to the shelf aShelf, or with aBroadcast to every shelf retrieved (the
     * certificate warning periods, which the dialog disables for a broadcast, are then left as
     * each shelf has them). The edit dialog is busy while the commands run; it closes when all
     * completed and the settings are retrieved again, and stays open with the NE's error shown
     * when one fails.
     */
    void editAuthentication(String aShelf, String anAuthState, String aHostOnly, String aGrpcUpc,
        String aServerCertPeriod, String aValidationCertPeriod, String aZeroizeMode, boolean aBroadcast,
        final DebugPortEditController anEditor) {
        List<String> aids = new ArrayList<String>();
        if (aBroadcast) {
            for (VikingProperties row : rows) {
                aids.add(row.getProperty("AID"));
            }
        } else {
            aids.add(aShelf);
        }
        List<TL1Operation> ops = new ArrayList<TL1Operation>();
        for (String aid : aids) {
            TL1Operation op = new TL1Operation(mySession, this);
            op.setCommand(ED_COMMAND);
            op.setAID(aid);
            op.setParameter(AUTHSTATE, anAuthState);
            op.setParameter(HOSTONLY, aHostOnly);
            op.setParameter(GRPCUPC, aGrpcUpc);
            if (!aBroadcast) {
                op.setParameter(SRVCERTEXPWARN, aServerCertPeriod);
                op.setParameter(VALCERTEXPWARN, aValidationCertPeriod);
            }
            op.setParameter(ZEROIZEMODE, aZeroizeMode);
            op.setResponseInAwt();
            ops.add(op);
        }
        anEditor.setBusy(true);
        runInTurn(ops.iterator(), anEditor);
    }

    /** Sends the next command once the one before completed. */
    private void runInTurn(final Iterator<TL1Operation> anOps, final DebugPortEditController anEditor) {
        if (!anOps.hasNext()) {
            anEditor.setBusy(false);
            anEditor.getAuthSettingsEditDialog().dispose();
            retrieve();
            return;
        }
        final TL1Operation op = anOps.next();
        op.add(new Listener() {

            @Override
            public void operationCompleted(Operation operation, Object userData) {
                runInTurn(anOps, anEditor);
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object userData) {
                anEditor.setBusy(false);
                String text = error != null ? error.userErrorText : op.getErrorDescription();
                JOptionPane.showMessageDialog(anEditor.getAuthSettingsEditDialog(),
                    resources.format("editFailed", new Object[] {op.getAID(), text}),
                    resources.getStringSafely("editTitle"), JOptionPane.ERROR_MESSAGE);
                retrieve();
            }
        });
        op.execute();
    }

    /** A listener of the two ends an operation of this model cares about. */
    private abstract static class Listener implements CommandListenerI {

        @Override
        public void operationStarted(Operation operation, Object userData) {
        }

        @Override
        public void operationProgress(Operation operation, String progress, Object userData) {
        }

        @Override
        public void operationCancelled(Operation operation, Object userData) {
        }
    }
}
