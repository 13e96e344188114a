package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;
import java.util.Map;

/**
 * The SequenceEngine interface defines the API that provides access to the
 * configuration groups, configuration specs and slot sequences used for OTS
 * slot sequencing.
 */
public interface SequenceEngine {

	/**
	 * Indicates whether the Sequence Engine has been successfully populated.
	 * 
	 * @return true if the Sequence Engine has been populated; false otherwise.
	 */
	public boolean isPopulated();

	/**
	 * Indicates whether the initialization of the Sequence Engine has failed.
	 * 
	 * @return true if the SequenceEngine has failed to initialize.
	 */
	public boolean hasInitFailed();

	/**
	 * Initializes this SequenceEngine.
	 */
	public void init();

	/**
	 * Provides a List of ConfigGroups, each containing a collection of
	 * ConfigSpecIds.
	 * 
	 * @return a List of ConfigGroups.
	 */
	public List< ConfigGroupUI > getConfigGroups();

	/**
	 * Gets the ConfigSpecs for which the Config Name matches the given pattern and whose ConfigGroup Name matches
	 * the other pattern. 
	 * @param configName a string that represents a ConfigSpec name. This string may have '*' character as wildcards
	 * @param configGroupName a string that represents a ConfigGroup name. This string may have '*' character as wildcards
	 */
	public List< ConfigSpecUI > getConfigSpecsFor(String configName, String configGroupName);
	
	/**
	 * Gets the list of ConfigSpecs under the given ConfigGroupUI.
	 * @param configGroup the ConfigGroupUI whose ConfigSpecs are needed.
	 */
	public List<ConfigSpecUI> getConfigSpecsFrom(final ConfigGroupUI configGroup);
	
	/**
	 * Gets the list of ConfigSpecs under the given ConfigGroup.
	 * @param configGroup the ConfigGroup whose ConfigSpecs are needed.
	 */	
	public List<ConfigSpecUI> getConfigSpecsFrom(final ConfigGroup configGroup);
	
    /**
     * Provides all required inputs to create an OTS.
     * 
     * @param configSpecID - the ConfigSpec identifier (ID).
     * @param roleIndex - the role index of the main candidate (non-NonEqptRole).
     * @return a ConfigSequencesUI populated with the input parameters required to
     *         create an OTS.
     */
    public ConfigSequencesUI getCreateOtsSequences(String configSpecID, int roleIndex);

    /**
     * Gets the equipment associated with a given role.
     * @param rolename the role whose equipment list are needed.
     * @param cardsToUseMap the equipment lists keyed by role name.
     * @return List<Equipment> the list of Equipment for the requested rolename.
     */
    public List<EquipmentI> getEquipmentFromRole(String rolename, Map<String, List<EquipmentI>> cardsToUseMap);
	
	/**
	 * Provides the availability of allowed AddDrop candidates for the specified
	 * main candidate.
	 * 
	 * @param slot - the slot of interest.
	 * @param tid - the Target ID.
	 * @param otsCard - the OTS card of interest.
	 * @param mainRoleIndex - the index of the Main candidate role selected by the user.
	 * @param allCardsUsed - all equipment used.
	 * @param dialogCardsToUse The cards used in the dialog.
	 * @param direction - the direction used to find the candidate options.
	 * @return an AddDropCandidateNodes object whose members serve to populate/update
	 *         AddDrop candidates of the EditSequenceDialog panel.
	 */
	public AddDropCandidateNodes getCandidates(int slot, String tid, EquipmentI otsCard, 
					   int mainRoleIndex, EquipmentI [] allCardsUsed, EquipmentI [] dialogCardsToUse, int direction);
    
	/**
	 * Gets the sequences for the candidate nodes at the given main candidate (mainRoleIndex).
	 * @param slot the selected slot/bay to be started with
	 * @param tid the selected target identifier to be started with
	 * @param otsCard the OTS card of interest.
	 * @param mainRoleIndex the index of the Main candidate role selected by the user.
	 * @param fromLineCandidateNodes the from Line candidate nodes
	 * @param toLineCandidateNodes the to Line candidate nodes
	 * @return an AddDropSequenceNodes object whose members serve to populate 
	 * AddDrop sequence of the EditSequenceDialog panel.
	 */
    public AddDropSequenceNodes getSequenceValidity(int slot, String tid, EquipmentI otsCard,
                                                    int mainRoleIndex, 
                                                    CandidateNodeUI [] fromLineCandidateNodes, 
                                                    CandidateNodeUI [] toLineCandidateNodes);

	/**
	 * Gets the sequences for the candidate nodes at the given main candidate (mainRoleIndex).
	 * @param slot the selected slot/bay to be started with
	 * @param tid the selected target identifier to be started with
	 * @param otsCard the OTS card of interest.
	 * @param mainRoleIndex the index of the Main candidate role selected by the user.
	 * @param fromLineCardsToUse the from Line cards
	 * @param toLineCardsToUse the to Line cards
	 * @return an AddDropSequenceNodes object whose members serve to populate 
	 * AddDrop sequence of the EditSequenceDialog panel.
	 */
	public AddDropSequenceNodes getSequenceValidity(int slot, String tid, EquipmentI otsCard, 
					   int mainRoleIndex, EquipmentI [] fromLineCardsToUse, EquipmentI [] toLineCardsToUse);	
	
    /**
     * Test routine that prints the data read by the SequenceEngine to the console.
     */
	public void testFileReading(int tab);

} //End interface definition
