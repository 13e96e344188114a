package com.jalnovel.optical.equipment;

/**
 * The primary state of an entity (IS, OOS-MA, OOS-AU, OOS-AUMA ...).
 */
public interface PrimaryStateI extends ConstantI
{
    /** True when the entity is in service (state IS or IS-...). */
    boolean isInService();
}
