package com.jalnovel.optical.viking.reconfig.model;

import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;

/**
 * The saved network data of a reconfiguration tool as a whole: started empty for a new run,
 * read back from its file to resume one, and written to its file.
 */
public class NetworkReconfigModel {

    private final String toolId;
    private final ReconfigNetworkStorageI storage;

    /**
     * @param aToolId  the tool
     * @param aStorage the tool's {@link ReconfigNetworkStorageI}
     */
    public NetworkReconfigModel(String aToolId, Object aStorage) {
        toolId = aToolId;
        storage = (ReconfigNetworkStorageI) aStorage;
    }

    /** Starts an empty document. */
    public void initializeDom() {
        storage.clear();
    }

    /** Reads the document saved by the last run. */
    public void initializeDomToSavedData() {
        storage.load();
    }

    public void writeDomToFile() {
        storage.write();
    }

    public String getToolId() {
        return toolId;
    }
}
