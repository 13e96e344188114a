package com.jalnovel.optical.viking.reconfig.dataStorage;

/**
 * The saved state of a reconfiguration tool run: the current step, the PASS/FAIL/INIT state of
 * each step, the source ("from") and destination ("to") NE and shelf ("NULL" when unset) and the
 * tool's TRUE/FALSE flags. Kept as an XML document read from a template or a saved file and
 * written back after each change.
 */
public interface ReconfigStateStorageI {

    /** Reads the state from a saved file. */
    void initNetworkStorageFile(String aFilePath);

    /** Reads the state from a template on the class path (e.g. reconfig/xml/...xml). */
    void initNetworkStorageFileResource(String aResourcePath);

    /** Writes the state to the file. */
    void writeDomToFile(String aFilePath);

    String getCurrentReconfigStep();

    void setCurrentReconfigStep(String aStep);

    /** PASS, FAIL or INIT. */
    String getStepState(int anIndex);

    void setStepState(int anIndex, String aState);

    /** The value of a flag; a flag never stored reads FALSE. */
    String getAttribute(Object aName);

    void setAttribute(Object aName, Object aValue);

    String getFromNeTid();

    void setFromNeTid(Object aTid);

    String getFromNeShelfID();

    void setFromNeShelfID(Object aShelfId);

    String getToNeTid();

    void setToNeTid(Object aTid);

    String getToNeShelfID();

    void setToNeShelfID(String aShelfId);
}
