package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

/**
 * Told when the facilities a facility browser shows were retrieved again or one of them changed.
 */
public interface FacilityBrowserEntryChangeListener {

    /** The whole list of facility entries was retrieved, at updateTime. */
    void updateOnFacilityBrowserEntryRefresh(TL1EventList facilityBrowserList, String updateTime);

    /** One facility entry changed (its AID was previousAID; it now stands on newShelf, newSlot). */
    void updateOnFacilityBrowserEntryChange(TL1Event newFacilityBrowserEntry, String previousAID, int newShelf, int newSlot);
}
