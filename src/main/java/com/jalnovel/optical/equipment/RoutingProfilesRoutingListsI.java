package com.jalnovel.optical.equipment;

import java.util.List;

/**
 * The routing lists (DTL sets) of a network element's routing profiles, as the shelf model hands
 * them to their users (routing profiles, SNC provisioning).
 */
public interface RoutingProfilesRoutingListsI {

    /** All routing lists kept, of every shelf. */
    List<?> getData();
}
