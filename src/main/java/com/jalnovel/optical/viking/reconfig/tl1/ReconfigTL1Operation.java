package com.jalnovel.optical.viking.reconfig.tl1;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * One TL1 command of a reconfiguration tool run against one NE: a retrieve of {@link #cmd}
 * (its lines are handed to the model before the listeners hear of the end) or a send built from
 * a {@link TL1ResponseLine}.
 */
public class ReconfigTL1Operation extends TL1Operation {

    /** Told when an operation ends, before its listeners (the model keeps the lines it read). */
    public interface ResultSink {
        void operationEnded(ReconfigTL1Operation anOperation, boolean isSuccess);
    }

    /** The command run. */
    public TL1Cmd cmd;

    private final TL1ResponseLine sendLine;
    private final ArrayList<TL1ResponseLine> lines = new ArrayList<TL1ResponseLine>();
    private final ResultSink sink;
    private volatile String ctag = "";
    private volatile boolean complete = false;
    private volatile boolean failed = false;

    /**
     * @param aSession the NE's session
     * @param aModel   the model the operation works for (its getModel())
     * @param aCmd     the command
     * @param aLine    the line to send; null for a retrieve
     * @param aSink    told of the end before the listeners; may be null
     */
    public ReconfigTL1Operation(Object aSession, Object aModel, TL1Cmd aCmd, TL1ResponseLine aLine, ResultSink aSink) {
        super(aSession, aModel);
        cmd = aCmd;
        sendLine = aLine;
        sink = aSink;
        if (aLine == null)
            aCmd.buildRetrieve(this);
        else
            aCmd.buildSend(this, aLine);
    }

    /** True for a retrieve (no line to send). */
    public boolean isRetrieve() {
        return sendLine == null;
    }

    /** The line sent; null for a retrieve. */
    public TL1ResponseLine getSendLine() {
        return sendLine;
    }

    /** The lines read from the answer. */
    public ArrayList<TL1ResponseLine> getLines() {
        return lines;
    }

    /** The correlation tag the command was last sent with. */
    public String getCtag() {
        return ctag;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void execute() {
        lines.clear();
        complete = false;
        failed = false;
        super.execute();
    }

    @Override
    public String getCommandString(String aCtag) {
        ctag = aCtag;
        return super.getCommandString(aCtag);
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        lines.add(cmd.parseLine(aLine));
    }

    @Override
    protected void commandCompleted() {
        complete = true;
        if (sink != null)
            sink.operationEnded(this, true);
        super.commandCompleted();
    }

    @Override
    protected void commandFailed(String aRawError, String aErrorDescription) {
        complete = true;
        failed = true;
        if (sink != null)
            sink.operationEnded(this, false);
        super.commandFailed(aRawError, aErrorDescription);
    }

    @Override
    public String toString() {
        return cmd.cmdStr + ":" + (getAID() == null ? "" : getAID());
    }
}
