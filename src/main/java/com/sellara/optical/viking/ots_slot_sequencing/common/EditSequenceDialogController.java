package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.model.ModelListenerI;

/**
 * Drives the EditSequenceDialog. As a ModelListenerI it stays attached to the model until
 * disconnect is called during entity cleanup.
 */
public interface EditSequenceDialogController
						extends OtsSlotSequencingResourceAdapter,
								ModelListenerI,
								OTSParamResource {
 
    /**
     * Creates and shows the EditSequenceDialog.
     * 
     * @param tid The target ID for all TL1 commands issued by this EditSequenceDialog.
     * @param aid The access ID (SLOTSEQ/configGroup).
     * @param topologyID The ID of topology containing the sequence.
     * @param configGroupName The alternate name or the name of the configGroup.
     * @param cmdEntity The data of an ENT-TOPO-SLOTSEQ command, can be null.
     */
    void showDialog(String tid, String aid, String topologyID, String configGroupName, SlotSeqData cmdEntity);

    /**
	 * Disconnects from the model during entity cleanup.
	 */
    void disconnect();
    
} //End interface definition
