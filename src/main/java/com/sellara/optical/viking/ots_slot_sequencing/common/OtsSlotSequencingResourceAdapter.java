package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the OTS slot sequencing application: the general bundle, the edit sequence
 * dialog's bundle and the facility texts (fiber types).
 */
public interface OtsSlotSequencingResourceAdapter {
    ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.general",
            OtsSlotSequencingResourceAdapter.class.getClassLoader());
    ResourceAdapter slotBundle = new ResourceAdapter("otsSlotSequencing.editSequence",
            OtsSlotSequencingResourceAdapter.class.getClassLoader());
    ResourceAdapter smFacilityBundle = new ResourceAdapter("equipment.FIBERTYPE",
            OtsSlotSequencingResourceAdapter.class.getClassLoader());
}
