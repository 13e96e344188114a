/*
 * Channel model contract: retrieve channel rows for an AID, and add or delete channels for a list
 * of CRS OCH AIDs, each run reporting to the listener given.
 */
package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.model.data.PhChMgmtTypeData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelI;

import java.util.List;

public interface ChannelModelI extends CommonModelI<PhChMgmtTypeData, PhotonicChMgmtChannelModelChangedSafe, ChannelModelI> {

    void retrieveChannels(String channelAid, CommandListenerI commandListner);

    void addChannel(List<String> crsOchAidList, CommandListenerI commandListner);

    void deleteChannel(List<String> crsOchAidList, CommandListenerI commandListner);
}
