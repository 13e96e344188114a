package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * A retrieved control-plane entity keyed by its AID.
 */
public interface DataI {
    /** The key (AID) the entity is known by. */
    String getKey();
}
