package com.jalnovel.optical.viking.equipment;

import java.util.List;

/**
 * What is known of a kind of equipment by its PEC: its AID type, the labels it is shown with,
 * its width in slots and whether it is a pluggable.
 */
public interface EquipmentDescriptionI
{
    String getPecCode();

    /** The type its AIDs start with (e.g. "OTM2"). */
    String getAidType();

    List<String> getLabels();

    int getSlotWidth();

    boolean isPluggable();

    boolean isDeprecated();

    boolean isSupported();
}
