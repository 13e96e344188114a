package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/** The bundle of the photonic connection client (labels of the NMC add panel). */
public interface PhotonicConnectionResourcesI
{
    ResourceAdapter smBundle = new ResourceAdapter("photonicconnection.general",
            PhotonicConnectionResourcesI.class.getClassLoader());

    /** Line amplifiers whose NMCs are line CTPs (LN). */
    java.util.List<String> supportedLimType = java.util.Arrays.asList("LIM", "SLIM", "MLA", "MLA2", "MLA3", "XLA");

    /** Channel mux/demux whose NMCs are add/drop CTPs (AD). */
    java.util.List<String> supportedCMDs = java.util.Arrays.asList("CMD4", "CMD8", "CMD44", "CMD64", "CMD96");

    /** Mux/demux that carry NMCs only (add/drop CTPs, no MC of their own). */
    java.util.List<String> nmcOnlyCMDs = java.util.Arrays.asList("CCMD12", "CCMD8X16");

    /** Equipment offering NMCs only. */
    java.util.List<String> nmcOnlyEquipList = nmcOnlyCMDs;
}
