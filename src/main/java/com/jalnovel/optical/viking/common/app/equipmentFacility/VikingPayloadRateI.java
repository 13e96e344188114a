package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.PayloadRateI;

/**
 * A payload rate of a Viking shelf.
 */
public interface VikingPayloadRateI extends PayloadRateI
{
}
