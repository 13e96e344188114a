/*
 * Retrieves the channel, OCH cross-connect, NMC cross-connect and MCTTP rows for one AID as four
 * queued children, then files each child's result rows into a map of their own. operationCompleted
 * dispatches on the child's type and derives a key for each row: the AID for channels, a
 * TOOTS-plus-last-segment key for OCH, the part after the comma for NMC, and the AID without its
 * first segment for MCTTP. The getters return the four maps as they stand for callers to combine.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicChannelData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrieveChannelTabOperation extends RefreshMultipleOperation
implements DOCParamResource, PhotonicChMgmtConstantsI {

    RetrieveChannelOperation channelOp;
    RetrieveCrsOchOperation crsOchOp;
    RetrieveCrsNmcOperation crsNmcOp;
    RetrieveMcttpOperation mcttpOp;

    /**
     * Each map keeps one row per key, and a later row with the same key replaces the earlier one.
     */
    Map<String, VikingProperties> rawDocChPropMap = new HashMap<String, VikingProperties>();
    Map<String, VikingProperties> rawCrsOchPropMap = new HashMap<String, VikingProperties>();
    Map<String, VikingProperties> rawCrsNmcPropMap = new HashMap<String, VikingProperties>();
    Map<String, VikingProperties> rawMcttpPropMap = new HashMap<String, VikingProperties>();

    private String channelAid;
    private List<PhotonicChannelData> channelDataList = new ArrayList<PhotonicChannelData>();

    /**
     * Retrieves the channel, cross-connect and MCTTP data for the given AID.
     * 
     * @param aSession
     * @param aModel
     * @param aid
     * @param commandListner
     */
    public RetrieveChannelTabOperation(Session aSession, ChannelModel aModel,
            String aid, CommandListenerI commandListner) {
        super(aSession, aModel);
        setAbortOnFailure(true);
        setParallelOperations(1);

        channelAid = aid;

        // The cross-connect retrievals take the AID paired with itself, as aid,aid, while the
        // channel and MCTTP retrievals take it alone. No listener is passed to any child.
        channelOp = new RetrieveChannelOperation(aSession, aModel, aid, null);
        crsOchOp = new RetrieveCrsOchOperation(aSession, aModel, aid + ","
                + aid, null);
        crsNmcOp = new RetrieveCrsNmcOperation(aSession, aModel, aid + ","
                + aid, null);
        mcttpOp = new RetrieveMcttpOperation(aSession, aModel, aid, null);

        addOperation(channelOp);
        addOperation(crsOchOp);
        addOperation(crsNmcOp);
        addOperation(mcttpOp);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void operationCompleted(final Operation operation,
            final Object obj) {

        // The cast requires each completed child to be a GenericTL1Operation. A null property list
        // leaves the maps unchanged.
        GenericTL1Operation genOp = (GenericTL1Operation) operation;
        ArrayList<VikingProperties> props = genOp.getPropList();

        if (operation instanceof RetrieveChannelOperation) {
            if ((props != null)) {
                for (VikingProperties prop : props) {
                    rawDocChPropMap.put(prop.getPropertyValue("AID").toString(), prop);
                }
            }
        } else if (operation instanceof RetrieveCrsOchOperation) {
            if ((props != null)) {
                for (VikingProperties prop : props) {
                    // OCH rows whose TOOTS value is missing or empty are skipped and never reach
                    // the map.
                    if ((prop.getPropertyValue("TOOTS") != null)
                            && (prop.getPropertyValue("TOOTS").toString().length() > 0)) {
                        rawCrsOchPropMap.put(
                                createOchKey(prop),
                                prop);
                    }
                }
            }
        } else if (operation instanceof RetrieveCrsNmcOperation) {
            if ((props != null)) {
                for (VikingProperties prop : props) {
                    // Example: a CRSAID of X,Y is stored under the key Y.
                    rawCrsNmcPropMap.put(fetchKeyFromNmcData(prop.getPropertyValue("CRSAID").toString()), prop);
                }
            }
        } else if (operation instanceof RetrieveMcttpOperation) {
            if ((props != null)) {
                for (VikingProperties prop : props) {
                    // Example: a MCTTPAID of M-1-2 is stored under the key 1-2.
                    rawMcttpPropMap.put(removeMcttpfromAidStr(prop.getPropertyValue("MCTTPAID").toString()), prop);
                }
            }
        }
        // The maps are updated before the base class is notified of this completion.
        super.operationCompleted(operation, obj);
    }

    private String removeMcttpfromAidStr(String aidKey) {
        // With no hyphen, indexOf gives -1, so the whole string is kept.
        aidKey = aidKey.substring(aidKey.indexOf("-") + 1);
        return aidKey;

    }

    /**
     * Key is the TOOTS value joined with the last segment of the destination AID.
     */
    private String createOchKey(VikingProperties ochData) {
        // Example: TOOTS T and CRSTOAID A-1-3-7 give the key T-7. A CRSTOAID without a hyphen is
        // used whole as the suffix, and a null CRSTOAID throws NullPointerException.
        String toCrsAid = ochData.getPropertyValue("CRSTOAID").toString();
        String wavelength = toCrsAid.substring(toCrsAid.lastIndexOf("-") + 1);
        return ochData.getPropertyValue("TOOTS") + "-" + wavelength;
    }

    /**
     * Returns the part of the paired AID after the first comma.
     * 
     * @param toAid
     * @return
     */
    private String fetchKeyFromNmcData(String toAid) {
        // With no comma, indexOf gives -1, so the whole AID is returned.
        return toAid.substring(toAid.indexOf(",") + 1);
    }

    public String getChannelAid() {
        return channelAid;
    }

    public List<PhotonicChannelData> getChannelDataList() {
        return channelDataList;
    }

    public RetrieveChannelOperation getChannelOp() {
        return channelOp;
    }

    public RetrieveCrsOchOperation getCrsOchOp() {
        return crsOchOp;
    }

    public RetrieveCrsNmcOperation getCrsNmcOp() {
        return crsNmcOp;
    }

    /**
     * Returns the map itself, not a copy, so callers also see rows added by later completions.
     */
    public Map<String, VikingProperties> getRawDocChPropMap() {
        return rawDocChPropMap;
    }

    public Map<String, VikingProperties> getRawCrsOchPropMap() {
        return rawCrsOchPropMap;
    }

    public Map<String, VikingProperties> getRawCrsNmcPropMap() {
        return rawCrsNmcPropMap;
    }

    public Map<String, VikingProperties> getRawMcttpPropMap() {
        return rawMcttpPropMap;
    }


}
