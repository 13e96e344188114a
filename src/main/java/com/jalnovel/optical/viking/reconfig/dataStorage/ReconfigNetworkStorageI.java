package com.jalnovel.optical.viking.reconfig.dataStorage;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;

import java.util.ArrayList;

/**
 * The network data a reconfiguration tool saved: per TID and shelf, the response lines of the
 * retrieve commands it keeps (so a run can resume and compare against the state before it
 * changed anything). Kept as an XML document in the tool's data directory.
 */
public interface ReconfigNetworkStorageI {

    /** The saved response of aCmd for the shelf; null when none is saved. */
    TL1Response getResponseFromDom(String aTid, Integer aShelfId, TL1Cmd aCmd);

    /** The TIDs for which a response of aCmd is saved. */
    ArrayList<String> getTidsThatDefineCmd(TL1Cmd aCmd);

    /** The shelves of aTid for which a response of aCmd is saved. */
    ArrayList<Integer> getTidShelvesThatDefineCmd(String aTid, TL1Cmd aCmd);

    /** Saves (replaces) the response for the shelf. */
    void putResponse(String aTid, int aShelfId, TL1Response aResponse);

    /** Removes the response of aCmdStr for the shelf. */
    void removeResponse(String aTid, int aShelfId, String aCmdStr);

    /** Forgets every saved response. */
    void clear();

    /** Reads the saved file (nothing when it does not exist). */
    void load();

    /** Writes the document to the file. */
    void write();
}
