package com.jalnovel.optical.equipment;

/**
 * The OSRP links of an NE as other models see them: they can ask for the local and the remote
 * links to be read.
 */
public interface LinksModelI {

    /** Reads the local links of every shelf that runs OSRP. */
    void handleRtrvLinksRequest();

    /** Reads the remote links of every shelf that runs OSRP. */
    void handleRtrvRmtLinksRequest();
}
