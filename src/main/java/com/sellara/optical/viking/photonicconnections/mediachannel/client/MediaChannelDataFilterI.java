package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.jalnovel.common.model.ModelFilterI;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;

/**
 * Selects the media channels a view shows (by shelf, slot and port of their AID).
 */
public interface MediaChannelDataFilterI extends ModelFilterI<MediaChannelData>
{
}
