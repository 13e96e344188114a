package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

/**
 * This class contains all the constants related to RTRV-ATTR-INVENTORY.
 *
 */
public class RtrvInventoryConstants
{

    // delay in milliseconds
    public static final long FIRST_STAGE_RETRY_DELAY = 5 * 60 * 1000;

    // delay in milliseconds
    public static final long SECOND_STAGE_RETRY_DELAY = 30 * 60 * 1000;

    // delay in milliseconds
    public static final long THIRD_STAGE_RETRY_DELAY = 60 * 60 * 1000;

    // delay in milliseconds
    public static final long FOURTH_STAGE_RETRY_DELAY = 24 * 60 * 60 * 1000;

    /**
     * The delays above are 300,000, 1,800,000, 3,600,000 and 86,400,000 ms; the last still fits
     * int arithmetic before widening to long. Stage names are only compared with equals.
     */
    public static final String RETRY_FIRST_STAGE = "RETRY_FIRST_STAGE";

    public static final String RETRY_SECOND_STAGE = "RETRY_SECOND_STAGE";

    public static final String RETRY_THIRD_STAGE = "RETRY_THIRD_STAGE";

    public static final String RETRY_FOUTRH_STAGE = "RETRY_FOUTRH_STAGE";

    // First stage retry attempt count
    public static final int FIRST_STAGE_MAX_RETRY = 3;

    // second stage retry attempt count
    public static final int SECOND_STAGE_MAX_RETRY = 1;

    // Thrid stage retry attempt count
    public static final int THIRD_STAGE_MAX_RETRY = 1;

    /**
     * The retry limits above add up to 5, so from nRetry 5 on every failure waits the fourth-stage
     * delay.
     */
    public static final String RTRV_ATTR_INVENTORY = "RTRV-ATTR-INVENTORY";

    public static final String ATTR_TYPE = "ATTRTYPE";

    public static final String TRANSMODE = "TRANSMODE";

    public static final String SUPPLEVEL = "SUPPLEVEL";

    public static final String CARD = "CARD";

}
