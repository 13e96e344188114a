/*
 * Sends the SOR file list command, and parseLine turns each response line that carries a file name
 * into an OtdrSorData. On completion, each collected entry goes to the model one call at a time,
 * in parse order, and the buffer is then emptied. A failure builds the combined user text and the
 * error map keyed by this operation, then hands both to the base.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the SOR files of one OTDR facility (RTRV-OTDR-LIST) and stores them in the OTDR model.
 */
public class RetrieveSorFileOperation extends BasicTL1Operation implements OtdrConstants {

    private final OtdrModel otdrModel;

    /**
     * Filled by parseLine and emptied in commandCompleted.
     */
    private final List<OtdrSorData> sorFiles = new ArrayList<OtdrSorData>();

    public RetrieveSorFileOperation(OtdrModel otdrModel, Session aSession) {
        super(aSession, otdrModel);
        this.otdrModel = otdrModel;
        setCommand(RTRV_OTDR_LIST);
    }

    /** One line a SOR file: AID::FileName=..,TraceType=..,TraceTag=.. */
    @Override
    protected void parseLine(TL1Line line) {
        String fileName = null;
        // Starts as the line's AID and is overridden when the line also has an AID name item. Keys
        // match case-insensitively, and a repeated key keeps its last value.
        String aid = line.getAID();
        String traceType = null;
        String traceTag = null;
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            if (FILENAME.equalsIgnoreCase(data.key)) {
                fileName = data.value;
            } else if (AID.equalsIgnoreCase(data.key)) {
                aid = data.value;
            } else if (TRACETYPE.equalsIgnoreCase(data.key)) {
                traceType = data.value;
            } else if (TRACETAG.equalsIgnoreCase(data.key)) {
                traceTag = data.value;
            }
        }
        // A line without FileName adds nothing. A missing TraceType or TraceTag reaches fromString
        // as null.
        if (fileName != null) {
            sorFiles.add(new OtdrSorData(fileName, aid, TraceType.fromString(traceType), TraceTag.fromString(traceTag)));
        }
    }

    @Override
    public void commandCompleted() {
        // Unlike the FTT retrieval, which passes the whole list in one call, each file is passed
        // to the model separately.
        for (OtdrSorData sorData : sorFiles) {
            otdrModel.updateSORData(sorData);
        }
        sorFiles.clear();
        super.commandCompleted();
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        // errorDescription is appended on a new line only if it is non-null and not already
        // contained in the user text.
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
