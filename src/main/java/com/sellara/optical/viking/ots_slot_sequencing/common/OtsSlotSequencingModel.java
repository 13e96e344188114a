package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OtsSlotSequencingModel.java
 *
 * Defines the basic operations performed on the OtsSlotSequencingModel Implementor
 * the operations includes updating the model and getting OtsSlotWorkflowData and
 * issuing commands for data retrieval/edit.
 */

public interface OtsSlotSequencingModel
							extends ModelOperationI,
							        ModelSynchNoteI<SlotSeqDataChangeInfo, OtsSlotSequencingModel>,
									CommandListenerI,
									CommonModelI<SlotSeqData, SlotSeqDataChangeInfo, OtsSlotSequencingModel>{
	
	/**
	 * The engine holding the ConfigGroups, ConfigSpecs and sequences that candidate and validity
	 * lookups run against.
	 */
	public SequenceEngine getSequenceEngine();
	
	/**
	 * The raw List type fixes no element type for the int key, so callers must know what each key
	 * holds and cast.
	 */
	public List getData(int key);
    
    /** Issues a slot sequence edit command for the specified AID. */
    public void editSlotSeqCommand(VikingProperties props, String aid);
	
    /** Issues a slot sequence edit command for the specified AID and the given command listener. */
    void editSlotSeqCommand(VikingProperties props, String aid, CommandListenerI caller);

    public List<SlotSeqData> getSlotSeqData();
	
	/**
	 * The cards the model counts as used. SequenceEngine.getCandidates takes such cards, as an
	 * array, to decide which are still available.
	 */
	public List<EquipmentI> getAllCardsUsed();
	
    /**
     * Map values are raw Sets whose element type is not fixed here. Callers cast what they read.
     */
    public Map<String, Set> getOTSData();

	/**
	 * Defines a refresh operation which retrieves all relevant information for this
	 * specific resource from scratch, refreshing the entire model.
     * This refresh is recommended to be performed any time the user's perception of
     * the model state should be updated, for example when the user switches shelves.
     */
    public void handleRefreshRequest();

    /**
     * Defines the operation which updates (retrieves) information for the specified id.
     * @param id of the item to be retrieved from the server.
     */
    public void handleRetrieveRequest(String id); 	
    
	/**
	 * Reads one entry already held by the model. To fetch it again from the server, use
	 * handleRetrieveRequest.
	 */
	public SlotSeqData getData(String id);
	
	/**
	 * Refreshes the model in accordance with the local property changes made.
	 * For example, when a Topology Slot Sequence gets edited by EditSlotSeqCommand,
	 * model will reflect the changes immediately instead of waiting for the server scan.
	 * @param topoId Identifier of the Topologies whose property has changed.
	 * @param updateProperties New property values of the specified Topology.
	 */
	void localAddEdit( String topoId, PropertiesI updateProperties );
	
	/**
	 * Updates the model with the response obtained by the command issued.
	 * For example, when DLT-TOPO command is issued and succeeded model must be updated
	 * immediately instead of waiting for the server scan.
	 * @param topoId Identifier of the Topology whose property has changed.
	 * @param updateProperties New property values of the specified Topology.
	 */
	void localDlt( String topoId, PropertiesI updateProperties );
	
	void dispose();

	/**
	 * Restated from a super-interface so it is visible alongside the other model operations.
	 */
	@Override
	public Date getModifiedTime();

	/**
	 * Tells the model the server connection was lost. connectionUp reports its return.
	 */
	void connectionDown();

	void connectionUp();

    /** Accesses all SlotSeqDatas associated with the subject resource. */
	List<SlotSeqData> getData();

	
} //End interface definition
