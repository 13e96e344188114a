package com.jalnovel.optical.viking.server.app.comms_setting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data communication data of one shelf the comms settings share: its provisioned LAN ports
 * (as RTRV-LAN answered) and when they were retrieved.
 */
public class DCNModel {

    private final int shelf;

    private final List<String> provisionedLAN = new ArrayList<String>();

    private Date lanRetrieved;

    public DCNModel(int aShelf) {
        shelf = aShelf;
    }

    public int getShelf() {
        return shelf;
    }

    /** The AIDs of the shelf's provisioned LAN ports. */
    public synchronized String[] getProvisionedLAN() {
        return provisionedLAN.toArray(new String[provisionedLAN.size()]);
    }

    /** Takes the LAN ports retrieved. */
    public synchronized void setProvisionedLAN(List<String> someAids, Date aTime) {
        provisionedLAN.clear();
        provisionedLAN.addAll(someAids);
        lanRetrieved = aTime;
    }

    /** When the LAN ports were retrieved, or null. */
    public synchronized Date getLANRetrievalTime() {
        return lanRetrieved;
    }
}
