/*
 * Sends the FTT retrieval command through the BasicTL1Operation base, and parseLine turns each
 * response line into one OtdrFTTData. On completion, a copy of the collected entries goes to the
 * model as the FTT data of otdrcfgAid, and the buffer is emptied so no entries carry into a later
 * completion. A failure becomes one OperationError, keyed by this operation in an error map, and
 * goes to the base's failure path.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the FTT entries of one OTDR facility (RTRV-FTT on FTT-...-ALL) and replaces the
 * facility's FTT list in the OTDR model.
 */
public class RetrieveFTTOperation extends BasicTL1Operation implements OtdrConstants {

    private final OtdrModel otdrModel;

    /** The OTDRCFG AID whose FTT entries are retrieved */
    private final String otdrcfgAid;

    /**
     * Filled by parseLine and emptied in commandCompleted, so it holds only the current response's
     * entries.
     */
    private final List<OtdrFTTData> fttList = new ArrayList<OtdrFTTData>();

    public RetrieveFTTOperation(OtdrModel otdrModel, Session aSession, String otdrcfgAid) {
        super(aSession, otdrModel);
        this.otdrModel = otdrModel;
        this.otdrcfgAid = otdrcfgAid;
        setCommand(RTRV_FTT);
    }

    /** One line an FTT: FTT-s-sl-p-n::STARTDISTANCE=..,ENDDISTANCE=..,EVENTLABEL=..,LOSSVALUE=.. */
    @Override
    protected void parseLine(TL1Line line) {
        // Any field whose key is missing from the line stays null, and the entry is still added.
        // Keys match case-insensitively, unknown keys are skipped, and a repeated key keeps its
        // last value.
        String start = null;
        String end = null;
        String label = null;
        String loss = null;
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            if (FTT_START_DISTANCE.equalsIgnoreCase(data.key)) {
                start = data.value;
            } else if (FTT_END_DISTANCE.equalsIgnoreCase(data.key)) {
                end = data.value;
            } else if (EVENT_LABEL.equalsIgnoreCase(data.key)) {
                label = data.value;
            } else if (EVENT_LOSS.equalsIgnoreCase(data.key)) {
                loss = data.value;
            }
        }
        // The entry takes the line's own AID, not otdrcfgAid.
        fttList.add(new OtdrFTTData(line.getAID(), start, end, label, loss));
    }

    @Override
    public void commandCompleted() {
        // A copy is passed because fttList is cleared on the next line. When no lines were parsed,
        // an empty list is still passed.
        otdrModel.updateFTTData(new ArrayList<OtdrFTTData>(fttList), otdrcfgAid);
        fttList.clear();
        super.commandCompleted();
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        // The user text is built from getUserError(rawError). errorDescription is appended on a
        // new line only when it is non-null and not already contained in that text. For example,
        // "Denied" plus "Busy" gives "Denied\nBusy", while "Den" adds nothing.
        String userError = getUserError(rawError);
        if (errorDescription != null && !userError.contains(errorDescription)) {
            userError = userError + "\n" + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);
        commandFailed(err, errHash);
    }
}
