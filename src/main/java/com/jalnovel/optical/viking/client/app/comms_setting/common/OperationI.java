package com.jalnovel.optical.viking.client.app.comms_setting.common;

/**
 * A TL1 operation of a comms setting tab (retrieve, add, edit, delete). The tab's controller
 * marks its kind, then runs it; the result comes back to the controller's command listener.
 */
public interface OperationI {

    /**
     * Marks the kind of the operation ("RETRIEVE", "ADD", "EDIT" or "DELETE") as its user
     * object.
     */
    void setUserOperationType();

    /**
     * Sends the operation to the network element.
     */
    void executeOperation();
}
