/*
 * Builds the Node menu's events viewer as an Application: an EventsController on the given Viking,
 * with the security argument not consulted.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.events.EventsController;
import com.jalnovel.tnui.product.Application;

/**
 * The events viewer of the Node menu.
 */
final class EventApplications {

    private EventApplications() {
    }

    static Application events(Viking viking, VikingSecurity security) {
        return new EventsController(viking);
    }
}
