package com.jalnovel.optical.viking.reconfig.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.HashMap;

/**
 * The reconfiguration model of one logged-in NE (TID): it sends the tools' TL1 commands, keeps
 * the lines each retrieve returned by command string, and copies them to and from the tool's
 * saved network data. Listeners are registered per operation class (single TL1 operation or
 * command set) and attached to what is sent next.
 */
public interface NetworkReconfigModelI {

    String getTid();

    /** The shelf number of the NE's primary (logged-in) shelf. */
    int getShelfId();

    /** The lines held for a command string, e.g. "RTRV-DOC"; null when none are held. */
    TL1Response getResponse(String aCmdStr);

    /** Holds aResponse as the response of its command (replacing any). A null is ignored. */
    void addResponseToModel(TL1Response aResponse);

    /** Drops the lines held for aCmd's command string. */
    void deleteResponseFromModel(TL1Cmd aCmd);

    /** Copies the lines held for aCmd into the saved network data. */
    void addResponseToDom(TL1Cmd aCmd);

    /** Removes aCmd's lines from the saved network data. */
    void deleteResponseFromDom(TL1Cmd aCmd);

    /** Writes the saved network data to its file. */
    void writeDomToFile();

    ReconfigNetworkStorageI getStorage();

    /** A retrieve of aCmd, not yet sent. */
    ReconfigTL1Operation getRetrieveOp(TL1Cmd aCmd);

    /** A send of aCmd built from aLine, not yet sent. */
    ReconfigTL1Operation getSendOperation(TL1Cmd aCmd, TL1ResponseLine aLine);

    /** Sends a retrieve of aCmd; its lines are added to those held for its command string. */
    void retrieve(TL1Cmd aCmd);

    /** Sends aCmd built from aLine. */
    void sendCommand(TL1Cmd aCmd, TL1ResponseLine aLine);

    /** Sends the operations together as a set named aLabel. */
    void sendCmdSet(HashMap<String, ReconfigTL1Operation> someOperations, String aLabel);

    /** Adds a listener to the operations of anOperationClass sent from now on. */
    void addCommandListener(Class<?> anOperationClass, CommandListenerI aListener);

    void clearAllCommandListeners();
}
