/*
 * Holds the constants shared by the scan dialog and its view: one resource bundle, the TL1
 * parameter names and scan values used as map keys and states, and the display labels. The labels
 * are read from the bundle once, when the interface is initialised.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the Q-based compensation scan view and the TL1 names and values of the scan
 * parameters (SFROM, STO, SSTEP, SDWELL, SCAN=START|STOP|COMPLETE, DISPSCANINFO=YES).
 */
public interface QBasedCompScanResourcesI
{
    /**
     * The bundle is loaded through this interface's class loader. Every label below is looked up
     * in it with getStringSafely.
     */
    ResourceAdapter qBasedCompScanResources = new ResourceAdapter("client.app.equipmentFacility.qBasedCompScan.qBasedCompScan",
        QBasedCompScanResourcesI.class.getClassLoader());

    /**
     * These names are the keys of the data maps the view builds, so they are sent unchanged as TL1
     * parameter names.
     */
    String SFROM = "SFROM";
    String STO = "STO";
    String SSTEP = "SSTEP";
    String SDWELL = "SDWELL";
    String SCAN = "SCAN";
    String DISPSCANINFO = "DISPSCANINFO";
    /**
     * The dialog's listener passes START or STOP to edit as the scan state shown once the NE
     * accepts the request.
     */
    String START = "START";
    String STOP = "STOP";
    String COMPLETE = "COMPLETE";

    /**
     * Evaluated at interface initialisation, so a label changed in the bundle afterwards is not
     * picked up.
     */
    String FACILITY_LABEL = qBasedCompScanResources.getStringSafely("FACILITY_LABEL");
    String SCAN_FROM_LABEL = qBasedCompScanResources.getStringSafely("SCAN_FROM_LABEL");
    String SCAN_TO_LABEL = qBasedCompScanResources.getStringSafely("SCAN_TO_LABEL");
    String SCAN_STEP_LABEL = qBasedCompScanResources.getStringSafely("SCAN_STEP_LABEL");
    String SCAN_DWELL_LABEL = qBasedCompScanResources.getStringSafely("SCAN_DWELL_LABEL");
    String SCAN_STATUS_LABEL = qBasedCompScanResources.getStringSafely("SCAN_STATUS_LABEL");
    String START_BUTTON = qBasedCompScanResources.getStringSafely("START_BUTTON");
    String STOP_BUTTON = qBasedCompScanResources.getStringSafely("STOP_BUTTON");
    String RETRIEVE_BUTTON = qBasedCompScanResources.getStringSafely("RETRIEVE_BUTTON");
    String TX_TOTAL_LINK_DISPERSION_LABEL = qBasedCompScanResources.getStringSafely("TX_TOTAL_LINK_DISPERSION_LABEL");
    String TX_DISPERSION_PRECOMPENSATION_LABEL = qBasedCompScanResources.getStringSafely("TX_DISPERSION_PRECOMPENSATION_LABEL");
    String RX_TOTAL_LINK_DISP_LABEL = qBasedCompScanResources.getStringSafely("RX_TOTAL_LINK_DISP_LABEL");
    String RX_DISP_POST_COMP_LABEL = qBasedCompScanResources.getStringSafely("RX_DISP_POST_COMP_LABEL");
    String TX_PROV_DISP_COMP_LABEL = qBasedCompScanResources.getStringSafely("TX_PROV_DISP_COMP_LABEL");
    String FOUND_OPT_COMP_LABEL = qBasedCompScanResources.getStringSafely("FOUND_OPT_COMP_LABEL");
    String FOUND_ASSOCIATED_Q = qBasedCompScanResources.getStringSafely("FOUND_ASSOCIATED_Q");
}
