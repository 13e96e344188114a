package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Texts of the OTN tributary slot views.
 */
public interface OTNResourcesI
{
    /** {0}: the number of tributary slots the child needs. */
    String TRIBUTARY_SLOT_TO_BE_ALLOCATED = "Tributary slots to be allocated: {0}";
    String TRIBUTARY_SLOTS = "Tributary Slots";
    String DS0_CHANNELS = "DS0 Channels";
    String E0_CHANNELS = "E0 Channels";
    String DS0_MAPPING = "DS0 Mapping";
    String E0_MAPPING = "E0 Mapping";
    /** {0}: the number of DS0 channels the child needs. */
    String DS0_CHANNELS_TO_BE_ALLOCATED = "DS0 channels to be allocated: {0}";
    /** {0}: the number of E0 channels the child needs. */
    String E0_CHANNELS_TO_BE_ALLOCATED = "E0 channels to be allocated: {0}";
}
