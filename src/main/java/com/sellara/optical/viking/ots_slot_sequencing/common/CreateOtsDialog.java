package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.Map;

/**
 * The CreateOts dialog of the slot sequencing application: OTS number (create only),
 * configuration type and subtype.
 */
public interface CreateOtsDialog extends OtsSlotSequencingAbstractDialog {
    /** Shows the dialog for the shelf and OTS (null OTS: a new one) with the values given. */
    void showDialog(String shelf, String ots, String cfgType, String subtype);

    /** The values entered: OTS (number), CFGTYPE and SUBTYPE. */
    Map<String, String> getValues();
}
