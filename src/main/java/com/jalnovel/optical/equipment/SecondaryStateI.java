package com.jalnovel.optical.equipment;

/**
 * The secondary states of an entity (e.g. "AINS,FAF"), as the network element reports them.
 */
public interface SecondaryStateI
{
    /** True when the given secondary state (e.g. "AINS") is among them. */
    boolean contains(String aState);
}
