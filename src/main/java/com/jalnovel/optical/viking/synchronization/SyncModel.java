package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The timing generation of a network element, one timing group (SHELF-n) at a time: its timing
 * mode, sync option and wait-to-restore times (RTRV-TMG-MODE, changed with SET-TMG-MODE) and its
 * four timing references (RTRV-SYNCN, one line a reference with TMGGRP, REF=PRI|SEC|THIRD|FOURTH,
 * SOURCE, STATE, SSM, INSSM and PROVSSM). The retrieval and edit methods wait for the network
 * element's answer: call them off the Swing thread; each returns null or the NE's error text.
 */
public class SyncModel implements SyncResourceConstant {

    /** The source shown for a reference that is not provisioned. */
    public static final String displayNONE = "None";

    private static final long WAIT_SECONDS = 30;

    /** What RTRV-TMG-MODE reported for one timing group. */
    private static final class TimingMode {
        Constant mode;
        String syncOption;
        String generationWtr;
        String distributionWtr;
        String clockType;
        String profile;
    }

    private final Viking viking;

    private final Map<String, TimingMode> modes = new LinkedHashMap<String, TimingMode>();

    private final Map<String, TimingReference> references = new LinkedHashMap<String, TimingReference>();

    private volatile String currentTimingGroup;

    public SyncModel(Viking aViking) {
        viking = aViking;
    }

    public Viking getViking() {
        return viking;
    }

    /** The timing groups retrieved, in the NE's order. */
    public synchronized List<String> getTimingGroups() {
        return new ArrayList<String>(modes.keySet());
    }

    /** The timing group the screens show and edit. */
    public String getCurrentTimingGroup() {
        return currentTimingGroup;
    }

    public void setCurrentTimingGroup(String aGroup) {
        currentTimingGroup = aGroup;
    }

    /**
     * Retrieves the timing groups, then the timing mode of each (RTRV-TMG-MODE) and the timing
     * references of all.
     */
    public String refresh() {
        GenericTL1Operation groups = new GenericTL1Operation("RTRV-TMG-MODE", "ALL", viking, this, null, null, null);
        String error = run(groups);
        if (error != null) {
            return error;
        }
        synchronized (this) {
            modes.clear();
        }
        for (VikingProperties line : groups.getPropList()) {
            error = retrieveTimingMode(line.getProperty("AID"));
            if (error != null) {
                return error;
            }
        }
        GenericTL1Operation refs = new GenericTL1Operation("RTRV-SYNCN", "ALL", viking, this, null, null, null);
        error = run(refs);
        if (error != null) {
            return error;
        }
        Map<String, TimingReference> found = new LinkedHashMap<String, TimingReference>();
        for (VikingProperties line : refs.getPropList()) {
            String group = line.getProperty("TMGGRP");
            if (group == null) {
                continue;
            }
            TimingReference tmgRef = found.computeIfAbsent(group, g -> new TimingReference());
            ReferenceInfo info = new ReferenceInfo();
            info.source = line.getProperty("SOURCE");
            info.state = line.getProperty("STATE");
            info.ssm = value(line.getProperty("SSM"));
            info.incomingSSM = value(line.getProperty("INSSM"));
            info.provSSM = value(line.getProperty("PROVSSM"));
            String ref = line.getProperty("REF");
            if ("PRI".equals(ref)) {
                tmgRef.priTimingReference = info;
            } else if ("SEC".equals(ref)) {
                tmgRef.secTimingReference = info;
            } else if ("THIRD".equals(ref)) {
                tmgRef.thirdTimingReference = info;
            } else if ("FOURTH".equals(ref)) {
                tmgRef.fourthTimingReference = info;
            }
        }
        synchronized (this) {
            references.clear();
            references.putAll(found);
            if (currentTimingGroup == null && !modes.isEmpty()) {
                currentTimingGroup = modes.keySet().iterator().next();
            }
        }
        return null;
    }

    private static String value(String aValue) {
        return aValue != null ? aValue : EMPTY;
    }

    /** Retrieves the timing mode of one timing group into the model. */
    public String retrieveTimingMode(String aGroup) {
        return run(new RetrieveTimingMode(viking, this, aGroup));
    }

    /**
     * Called by {@link RetrieveTimingMode} with what the NE reported for a timing group; the
     * clock type and profile are null where the NE gives none.
     */
    public synchronized void handleTimingMode(String aGroup, String aMode, String aSyncOption, String aGenerationWtr,
        String aDistributionWtr, String aClockType, String aProfile) {
        if (aGroup == null) {
            return;
        }
        TimingMode mode = new TimingMode();
        mode.mode = timingMode(aMode);
        mode.syncOption = aSyncOption;
        mode.generationWtr = aGenerationWtr;
        mode.distributionWtr = aDistributionWtr;
        mode.clockType = aClockType;
        mode.profile = aProfile;
        modes.put(aGroup, mode);
    }

    private static Constant timingMode(String aKey) {
        for (Constant mode : new Constant[] {FREERUN_TIMINGMODE, LINE_TIMINGMODE, EXTERNAL_TIMINGMODE,
            MIXED_TIMINGMODE}) {
            if (mode.getKey().equalsIgnoreCase(aKey)) {
                return mode;
            }
        }
        return new Constant(aKey, aKey);
    }

    private synchronized TimingMode mode(String aGroup) {
        return aGroup != null ? modes.get(aGroup) : null;
    }

    public Constant getTimingMode(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.mode : null;
    }

    public String getSyncOption(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.syncOption : null;
    }

    public String getTimingGenerationWtr(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.generationWtr : null;
    }

    public String getTimingDistributionWtr(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.distributionWtr : null;
    }

    public String getClockType(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.clockType : null;
    }

    public String getProfile(String aGroup) {
        TimingMode mode = mode(aGroup);
        return mode != null ? mode.profile : null;
    }

    public synchronized TimingReference getTimingReference(String aGroup) {
        return aGroup != null ? references.get(aGroup) : null;
    }

    /**
     * Sends the changes of a timing group as the edit controllers give them: "MODE" maps to a list
     * holding the new timing mode (when it changed) and a table of the changed options (SYNCOPTION,
     * TDISTWTR, TGENWTR); then the group's timing mode is retrieved again. Nothing is sent when
     * nothing changed.
     */
    public String editTimingMode(String aGroup, Hashtable<?, ?> aData) {
        TL1Operation op = new TL1Operation(viking, this);
        op.setCommand("SET-TMG-MODE");
        op.setAID(aGroup);
        boolean changed = false;
        Object modeData = aData.get("MODE");
        if (modeData instanceof List) {
            for (Object item : (List<?>) modeData) {
                if (item instanceof Constant) {
                    op.setParameter("MODE", ((Constant) item).getKey());
                    changed = true;
                } else if (item instanceof Map) {
                    for (Map.Entry<?, ?> option : ((Map<?, ?>) item).entrySet()) {
                        op.setParameter(option.getKey().toString(), option.getValue().toString());
                        changed = true;
                    }
                }
            }
        }
        if (!changed) {
            return null;
        }
        String error = run(op);
        return error != null ? error : retrieveTimingMode(aGroup);
    }

    /** Runs an operation and waits for its end: null when it completed, else the NE's error text. */
    private String run(TL1Operation anOp) {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = new String[1];
        anOp.add(new CommandListenerI() {

            public void operationStarted(Operation operation, Object userData) {
            }

            public void operationProgress(Operation operation, String progress, Object userData) {
            }

            public void operationCompleted(Operation operation, Object userData) {
                done.countDown();
            }

            public void operationFailed(Operation operation, OperationError anError, Object userData) {
                error[0] = anError != null && anError.userErrorText != null ? anError.userErrorText
                    : String.valueOf(anError);
                done.countDown();
            }

            public void operationCancelled(Operation operation, Object userData) {
                error[0] = "Cancelled";
                done.countDown();
            }
        });
        anOp.execute();
        try {
            if (!done.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
                return viking.handleTimeout();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "Interrupted";
        }
        return error[0];
    }
}
