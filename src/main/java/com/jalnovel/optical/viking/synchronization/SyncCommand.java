package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Vector;

/**
 * A TL1 command of the timing generation screens. The lines of its answer are gathered in
 * {@link #parsedReplies}; once the answer completed, {@link #handleResponse()} hands them to the
 * {@link SyncModel}. A denied answer is told to the model's listeners as the command's error.
 */
public abstract class SyncCommand extends TL1Operation {

    /** The lines of the answer, read by {@link #handleResponse()}. */
    protected TL1Parser parsedReplies = new TL1Parser();

    protected SyncModel syncModel;

    /** The parameter block the named parameters go in. */
    private final int block;

    /**
     * @param owner the network element
     * @param verb the TL1 verb
     * @param paramBlock the index (after the general block) of the block its parameters go in
     * @param aSyncModel the model told of the answer
     */
    protected SyncCommand(Session owner, String verb, int paramBlock, SyncModel aSyncModel) {
        super(owner, aSyncModel);
        setCommand(verb);
        block = 5 + paramBlock;
        syncModel = aSyncModel;
    }

    /** Sets a named parameter in this command's parameter block. */
    public void setNamedParameter(String aName, String aValue) {
        setParameter(block, aName, aValue);
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        Vector<String> data = new Vector<String>();
        data.add(aLine.getUnparsedData());
        parsedReplies.addVectorData(data);
    }

    @Override
    protected void commandCompleted() {
        handleResponse();
        parsedReplies = new TL1Parser();
        super.commandCompleted();
    }

    /** Reads {@link #parsedReplies} into the model. */
    protected abstract void handleResponse();
}
