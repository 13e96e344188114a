package com.jalnovel.optical.equipment;

/**
 * A circuit pack physically present in the network element, as its inventory reports it.
 */
public interface CircuitPackI
{
    /** The AID as the inventory reports it, e.g. "OTM2-1-5". */
    String getAID();

    /** The whole AID, type included, e.g. "OTM2-1-5". */
    String getFullAID();

    IdI getId();

    /** The type of the AID, e.g. "OTM2", "FILLER". */
    String getBaseString();

    PropertiesI getAttributes();

    /** The kind of slot the pack sits in ("CARD", "FAN", "I/O", "Access Panel" ...). */
    String getSlotType();

    boolean isPluggable();

    boolean getSupportsColdRestart();

    boolean getSupportsWarmRestart();

    boolean getSupportsLampTest();

    boolean getSupportsLampFlashTest();
}
