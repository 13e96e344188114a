package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Fetches one SOR file of an OTDR facility (RTRV-OTDR with TRACETYPE and TRACETAG). With a URL
 * the network element sends the file to that ftp/sftp destination; without one the file comes
 * back in the response (streaming): its bytes as hexadecimal digits, in quoted lines, kept as
 * that text for the graph view.
 */
public class DownloadSorFile extends BasicTL1Operation implements OtdrConstants {

    private final OtdrSorData sorData;

    private final boolean streaming;

    private final StringBuilder sorFileData = new StringBuilder();

    public DownloadSorFile(Viking product, OtdrModel otdrModel, Session aSession, OtdrSorData sorData, String urlString) {
        super(aSession, otdrModel);
        this.sorData = sorData;
        this.streaming = (urlString == null);
        setParameter(6, "TRACETYPE", TraceType.getTraceTypeTL1String(sorData.getTraceType()));
        setParameter(6, "TRACETAG", TraceTag.getTraceTagTL1String(sorData.getTraceTag()));
        if (!streaming) {
            // The URL carries the password the user typed; it is sent in clear as the NE needs it.
            setParameter(6, "URL", TL1Util.getQuotedString(new URLModel(urlString.trim()).getClearUrl()));
        }
        setCommand(RTRV_OTDR);
    }

    public boolean isDownloadedByStreaming() {
        return streaming;
    }

    public TraceType getTraceType() {
        return sorData.getTraceType();
    }

    public TraceTag getTraceTag() {
        return sorData.getTraceTag();
    }

    /** The file's hexadecimal digits as streamed, a line each (empty for a URL download). */
    public String getSorFileData() {
        return sorFileData.toString();
    }

    @Override
    protected void parseLine(TL1Line line) {
        if (streaming) {
            sorFileData.append(line.getLineData()).append('\n');
        }
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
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
