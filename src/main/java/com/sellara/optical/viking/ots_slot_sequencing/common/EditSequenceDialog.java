package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogPanel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

/**
 * The EditSequenceDialog interface defines the operations that can be performed 
 * on its client panel, which is a EditSequenceDialogPanel.
 */
public interface EditSequenceDialog 
						extends OtsSlotSequencingAbstractDialog {

	
	/**
	 * Prepares everything that needs preparation then shows the EditSequenceDialog
	 * with the specified input.
	 * 
	 * @param tid - the target identifier of the command.
	 * @param ctag - the TL1 command tag.
	 * @param configSpecID - the configuration identifier (Id) of the OTS card or Id of its parent SPEC
	 * @param configName - the name of the configuration.
	 * @param cmdEntity - the data from which to populate this EditSequenceDialog.
	 */
	void showDialog(String tid, String ctag, String configSpecID, String configName, SlotSeqData cmdEntity);	
	
	/**
	 * Accesses the panel of this EditSequenceDialog.
	 * 
	 * @return the panel of this EditSequenceDialog.
	 */
	EditSequenceDialogPanel getPanel();

	
	/**
	 * Accesses the dialog holding the panel of this EditSequenceDialog.
	 * 
	 * @return the dialog of this EditSequenceDialog.
	 */
	GenericEditDialog getViewDialog();

} //End interface definition
