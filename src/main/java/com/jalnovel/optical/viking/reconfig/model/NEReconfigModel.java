/*
 * Keeps the TL1 responses of one NE and shelf in memory, keyed by command string. addResponseToDom
 * and deleteResponseFromDom copy entries to or remove them from the separate saved storage, and
 * writeDomToFile writes that storage to its file. Operations created here are given this model as
 * their result sink. A successful retrieve then reaches operationEnded, which adds its lines to
 * the held response. Listeners registered per operation class are attached to each operation just
 * before it executes, so they must be registered first.
 */
package com.jalnovel.optical.viking.reconfig.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link NetworkReconfigModelI} of one NE reached through its session: retrieves add their lines
 * to the response held for their command string (so a set of RTRV-DOC-CH, one per DOC, adds up
 * to all channels) before the listeners are told.
 */
public class NEReconfigModel implements NetworkReconfigModelI, ReconfigTL1Operation.ResultSink {

    private final Session session;
    private final String tid;
    private final int shelfId;
    /**
     * Volatile, so a storage set on one thread is seen by the next addResponseToDom,
     * deleteResponseFromDom or writeDomToFile call on another thread without taking the model
     * lock.
     */
    private volatile ReconfigNetworkStorageI storage;
    /**
     * Guarded by this object's monitor: every read and write happens in a synchronized method or
     * block.
     */
    private final Map<String, TL1Response> responses = new HashMap<String, TL1Response>();
    /**
     * Guarded by its own lock, not this object's. The lists are CopyOnWriteArrayList.
     */
    private final Map<Class<?>, List<CommandListenerI>> listeners = new HashMap<Class<?>, List<CommandListenerI>>();

    /**
     * @param aSession the NE's session
     * @param aTid     its TID
     * @param aShelfId its primary shelf number
     * @param aStorage the tool's saved network data
     */
    public NEReconfigModel(Session aSession, String aTid, int aShelfId, ReconfigNetworkStorageI aStorage) {
        session = aSession;
        tid = aTid;
        shelfId = aShelfId;
        storage = aStorage;
    }

    public Session getSession() {
        return session;
    }

    public String getTid() {
        return tid;
    }

    public int getShelfId() {
        return shelfId;
    }

    public ReconfigNetworkStorageI getStorage() {
        return storage;
    }

    /** Points the model at the tool's (new) saved network data. */
    public void setStorage(ReconfigNetworkStorageI aStorage) {
        storage = aStorage;
    }

    public synchronized TL1Response getResponse(String aCmdStr) {
        return responses.get(aCmdStr);
    }

    /**
     * Replaces any response held for the same command string, dropping lines that earlier
     * retrieves added to it. Null is ignored.
     */
    public synchronized void addResponseToModel(TL1Response aResponse) {
        if (aResponse != null)
            responses.put(aResponse.cmdStr, aResponse);
    }

    public synchronized void deleteResponseFromModel(TL1Cmd aCmd) {
        responses.remove(aCmd.cmdStr);
    }

    /** Forgets every response held. */
    public synchronized void clearResponses() {
        responses.clear();
    }

    public void addResponseToDom(TL1Cmd aCmd) {
        TL1Response held = getResponse(aCmd.cmdStr);
        if (held == null)
            return;
        // The copy is filled under the lock, so operationEnded cannot append to held.lines while
        // it is iterated. Storage gets its own list, which later retrieves do not extend.
        // putResponse runs outside the lock.
        TL1Response copy = new TL1Response(held.cmdStr);
        synchronized (this) {
            for (TL1ResponseLine line : held.lines)
                copy.lines.add(new TL1ResponseLine(line));
        }
        storage.putResponse(tid, shelfId, copy);
    }

    public void deleteResponseFromDom(TL1Cmd aCmd) {
        storage.removeResponse(tid, shelfId, aCmd.cmdStr);
    }

    public void writeDomToFile() {
        storage.write();
    }

    public ReconfigTL1Operation getRetrieveOp(TL1Cmd aCmd) {
        // This model is passed as the result sink, so the operation's completion reaches
        // operationEnded.
        return new ReconfigTL1Operation(session, this, aCmd, null, this);
    }

    public ReconfigTL1Operation getSendOperation(TL1Cmd aCmd, TL1ResponseLine aLine) {
        return new ReconfigTL1Operation(session, this, aCmd, aLine, this);
    }

    public void retrieve(TL1Cmd aCmd) {
        ReconfigTL1Operation op = getRetrieveOp(aCmd);
        // Listeners are added before execute so they hear every event of the operation. A listener
        // registered later does not reach an operation that has already started.
        attach(op, ReconfigTL1Operation.class);
        op.execute();
    }

    public void sendCommand(TL1Cmd aCmd, TL1ResponseLine aLine) {
        ReconfigTL1Operation op = getSendOperation(aCmd, aLine);
        attach(op, ReconfigTL1Operation.class);
        op.execute();
    }

    public void sendCmdSet(HashMap<String, ReconfigTL1Operation> someOperations, String aLabel) {
        // Each single operation gets the ReconfigTL1Operation listeners and the set gets the
        // ReconfigMultipleOperation listeners. Operations come from HashMap values, so their order
        // is the map's order, not the order they were put in.
        for (ReconfigTL1Operation op : someOperations.values())
            attach(op, ReconfigTL1Operation.class);
        ReconfigMultipleOperation set = new ReconfigMultipleOperation(this, someOperations.values(), aLabel);
        attach(set, ReconfigMultipleOperation.class);
        set.execute();
    }

    private void attach(com.jalnovel.common.model.Operation anOperation, Class<?> aClass) {
        List<CommandListenerI> list;
        synchronized (listeners) {
            list = listeners.get(aClass);
            // The list is copied under the lock and the listeners are added after the lock is
            // released, so the operation's add never runs while listeners is locked.
            list = list == null ? new ArrayList<CommandListenerI>() : new ArrayList<CommandListenerI>(list);
        }
        for (CommandListenerI l : list)
            anOperation.add(l);
    }

    public void addCommandListener(Class<?> anOperationClass, CommandListenerI aListener) {
        synchronized (listeners) {
            List<CommandListenerI> list = listeners.get(anOperationClass);
            if (list == null) {
                list = new CopyOnWriteArrayList<CommandListenerI>();
                listeners.put(anOperationClass, list);
            }
            // A listener already registered (by equals) for the class is not added twice, so it
            // hears each operation once per class.
            if (!list.contains(aListener))
                list.add(aListener);
        }
    }

    public void clearAllCommandListeners() {
        synchronized (listeners) {
            // Affects only operations attached after this call. Operations already attached keep
            // their listeners.
            listeners.clear();
        }
    }

    /** A retrieve that completed adds its lines to the response of its command string. */
    public void operationEnded(ReconfigTL1Operation anOperation, boolean isSuccess) {
        // Failed operations and non-retrieves leave the held responses unchanged.
        if (!isSuccess || !anOperation.isRetrieve())
            return;
        synchronized (this) {
            TL1Response held = responses.get(anOperation.cmd.cmdStr);
            if (held == null) {
                held = new TL1Response(anOperation.cmd.cmdStr);
                responses.put(held.cmdStr, held);
            }
            // Lines accumulate: two retrieves with the same command string returning 3 and 5 lines
            // leave one response of 8 lines. A repeated retrieve appends again unless the response
            // is deleted or cleared first.
            held.lines.addAll(anOperation.getLines());
        }
    }

    @Override
    public String toString() {
        // For example, TID "NE1" with shelf 1 gives "NE1:1".
        return tid + ":" + shelfId;
    }
}
