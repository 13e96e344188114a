package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.List;

/**
 * The type (rate) of a facility, e.g. OTM2, ETH100, OTS: its key, the modifier of its TL1
 * commands (ENT-/ED-/DLT-/RTRV-&lt;verb&gt;) and its family.
 */
public interface FacilityRateI extends ConstantI, Cloneable
{
    /** The modifier of the facility's TL1 commands. */
    String getCommandVerb();

    /** The family code of the rate (0 SONET/SDH, 2 Gigabit Ethernet, 11 LAG, the VikingFacilityI codes ...). */
    int getFamily();

    /** The card types on which the rate is remote; may be null. */
    List<String> getRemoteCardTypes();

    /** True when facilities of this rate may be added (ENT-). */
    boolean getSupportsAdd();

    /** True when a facility of this rate can carry the payload rate. */
    boolean isPayloadRateSupported(PayloadRateI aRate);

    void setDisplayMode(ShelfOperationMode aMode);

    ShelfOperationMode getDisplayMode();

    Object clone();

    /** True when facilities of the rate may be edited while in service. */
    boolean getInserviceEditable();

    /** The parameters editable while in service; null when all are. */
    List<String> getInserviceEditableList();
}
