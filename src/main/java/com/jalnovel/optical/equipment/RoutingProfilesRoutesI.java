package com.jalnovel.optical.equipment;

import java.util.List;

/**
 * The routes (DTLs) of a network element's routing profiles, as the shelf model hands them to the
 * Routing Profile window.
 */
public interface RoutingProfilesRoutesI {

    /** All routes kept, of every shelf. */
    List<?> getData();
}
