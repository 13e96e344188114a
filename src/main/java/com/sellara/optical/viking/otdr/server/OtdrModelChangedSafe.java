/*
 * Holds a fixed snapshot of one OTDR model change: the facilities added, modified and deleted, the
 * names whose trace completed, and whether Raman data changed. The constructor copies each list it
 * is given and wraps the copy read-only. The getters hand out those views, so neither a receiver
 * nor later edits to the caller's lists can change the snapshot.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrFacilityData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A change of the OTDR model. It copies the model's pending lists, so the model may clear them
 * once listeners are told.
 */
public class OtdrModelChangedSafe {

    private final List<OtdrFacilityData> addedObjs;
    private final List<OtdrFacilityData> modifiedObjs;
    private final List<OtdrFacilityData> deletedObjs;
    private final List<String> traceCompletedObjs;
    private final boolean ramanModified;

    public OtdrModelChangedSafe(ArrayList<OtdrFacilityData> added, ArrayList<OtdrFacilityData> modified,
                                ArrayList<OtdrFacilityData> deleted, ArrayList<String> traceCompleted,
                                boolean ramanModified) {
        // The copy comes before the wrap because wrapping the argument alone would let the
        // caller's later clear empty this event too. A null list throws NullPointerException in
        // the ArrayList copy.
        this.addedObjs = Collections.unmodifiableList(new ArrayList<OtdrFacilityData>(added));
        this.modifiedObjs = Collections.unmodifiableList(new ArrayList<OtdrFacilityData>(modified));
        this.deletedObjs = Collections.unmodifiableList(new ArrayList<OtdrFacilityData>(deleted));
        this.traceCompletedObjs = Collections.unmodifiableList(new ArrayList<String>(traceCompleted));
        this.ramanModified = ramanModified;
    }

    /**
     * Each getter returns the same read-only view on every call. Add, remove or clear on it throws
     * UnsupportedOperationException.
     */
    public List<OtdrFacilityData> getAddedObjs() {
        return addedObjs;
    }

    public List<OtdrFacilityData> getModifiedObjs() {
        return modifiedObjs;
    }

    public List<OtdrFacilityData> getDeletedObjs() {
        return deletedObjs;
    }

    public List<String> getTraceCompletedObjs() {
        return traceCompletedObjs;
    }

    public boolean isRAMANModified() {
        return ramanModified;
    }
}
