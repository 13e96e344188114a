/*
 * Runs one RetrieveOsrp command for ALL as a sequential command set and gathers the CPTypeInfo of
 * each reply line into a single map. When the set completes, that map goes to the listeners added
 * through addCommandListener. Failures of the set itself, including flow control and timeouts,
 * reach the session and then those listeners with null user data. A failure reported to the
 * command alone is only logged.
 */
package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetrieveFSMCommandSet extends SequentialCommandSet {

    /**
     * Filled by rtrvOsrpListener as replies arrive; completed() passes this same map object to the
     * listeners.
     */
    private Map<String, CPTypeInfo> ControlPlanes;
    private List<FSMCommandListener<Map<String, CPTypeInfo>>> listeners;

    public RetrieveFSMCommandSet(Session session) {
        super(session);
        listeners = new ArrayList<FSMCommandListener<Map<String, CPTypeInfo>>>();
        ControlPlanes = new HashMap<String, CPTypeInfo>();
        addCommandForFSMData("ALL");
    }

    private void addCommandForFSMData(String aid) {
        // rtrvOsrpListener is already set here because instance field initializers run before the
        // constructor body that calls this method.
        RetrieveOsrp command = new RetrieveOsrp(session, "ALL");
        command.replyInAwt = false;
        command.addCommandListener(rtrvOsrpListener);
        add(command);
    }

    private abstract static class RetrieveOsrpCommandListener<DataType> implements
            FSMCommandListener<Map<String, DataType>> {

        @Override
        public void handleTL1Complete(Map<String, DataType> data) {
            Set<Map.Entry<String, DataType>> entrySet = data.entrySet();
            for (Map.Entry<String, DataType> entry : entrySet) {
                String key = entry.getKey();
                // Each entry is processed on its own, so one that throws is logged at debug level
                // and the rest are still stored.
                try {
                    DataType value = entry.getValue();
                    process(key, value);
                } catch (Exception ex) {
                    Log.debug("Error while processing the Osrp " + key, ex);
                }
            }
            processingComplete();
        }

        @Override
        public void handleTL1Error(String error, Object userData) {
            Log.error("Error while retrieveing Osrp Data for " + (userData != null ? userData : null) + ". Error: "
                    + error);
        }

        protected abstract void process(String key, DataType value);

        protected void processingComplete() {
        }
    }

    private RetrieveOsrpCommandListener<CPTypeInfo> rtrvOsrpListener = new RetrieveOsrpCommandListener<CPTypeInfo>() {

        @Override
        protected void process(String key, CPTypeInfo value) {
            ControlPlanes.put(key, value);

        }

    };

    public void addCommandListener(FSMCommandListener<Map<String, CPTypeInfo>> listener) {
        listeners.add(listener);
    }

    @Override
    protected void completed() {
        for (FSMCommandListener<Map<String, CPTypeInfo>> listener : listeners) {
            listener.handleTL1Complete(ControlPlanes);
        }
    }

    @Override
    public void flowControlled(InputCommand command) {
        session.handleFlowControl();
        for (FSMCommandListener<Map<String, CPTypeInfo>> listener : listeners) {
            // Flow control is reported to listeners as an error named flow control;
            // ControlPlaneFSMModel's listener then ends its retrieval without marking the model
            // populated.
            listener.handleTL1Error("flow control", null);
        }
    }

    /**
     * Errors reported to the command set, like its flow control and timeout, go to the session and
     * to the listeners registered through addCommandListener.
     */
    @Override
    public void handleError(InputCommand command, String error) {
        session.handleError(error);
        for (FSMCommandListener<Map<String, CPTypeInfo>> listener : listeners) {
            listener.handleTL1Error(error, null);
        }
    }

    @Override
    public void handleTimeout(InputCommand command) {
        session.handleTimeout();
        for (FSMCommandListener<Map<String, CPTypeInfo>> listener : listeners) {
            listener.handleTL1Error("timeout", null);
        }
    }
}
