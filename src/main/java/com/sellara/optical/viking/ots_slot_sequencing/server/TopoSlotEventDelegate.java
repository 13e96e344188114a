package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Product;

import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * This class determines how to handle a TOPO AO. It will call
 * model methods to add, edit, or delete data.
 */
public class TopoSlotEventDelegate implements ModelEventDelegateI, OtsSlotSequencingParamResource {
	
	private DBCHGEventReport _eventReport = null;
	private OtsSlotSequencingModel _callingModel = null;
	@SuppressWarnings("unused")
	private Product _callingProduct = null;

	public void setCaller(Object caller) {
		try {
			// A caller that is not an OtsSlotSequencingModel leaves _callingModel null, and
			// update() then does nothing.
			_callingModel = (OtsSlotSequencingModel)caller;
		} catch (ClassCastException e) {
			e.printStackTrace();
			_callingModel = null;
		}
	}

	public void setData(AutoEventReport aoData) {
		// Reports of other types leave the previous report in place.
		if (aoData instanceof DBCHGEventReport)
			_eventReport = (DBCHGEventReport) aoData;
	}

	public void setProduct(Product product) {
		_callingProduct = product;
	}

	/**
	 * This method will handle the AO.
	 * Possible commands are ED-TOPO-SLOTSEQ, ENT-TOPO-SLOTSEQ, DLT-TOPO-SLOTSEQ
	 */
	public void update() {
		if (_callingModel == null) return;
		// setData must have supplied a DBCHG report before update() runs, or this dereference
		// fails.
		String cmdCode = _eventReport.getCmdCode();
		if (cmdCode == null) return;
		cmdCode = cmdCode.trim();
		
		// Changes made by this session are skipped; its own edits reach the model through the edit
		// listener.
		if (_eventReport.isSameSession()) return;
		
		String aid = extractAid();
		
		if (cmdCode.equals("ED-TOPO-SLOTSEQ") || cmdCode.equals("ENT-TOPO-SLOTSEQ")) {
			aoAddEdit(aid); 
		} else if(cmdCode.equals("DLT-TOPO-SLOTSEQ")) {
			aoDlt(aid); 
		} 
	}

	/**
	 * Extract the aid from the current DBCHG event report.
	 * 
	 * @return the first aid of the report
	 */
	String extractAid() {
		// Only the first AID is used; an empty AID array throws.
		return _eventReport.getAids()[0];
	}

	/**
	 * Update the Slot Sequence data model.
	 * 
	 * @param aid - slot that changed in the database
	 */
	private void aoAddEdit(final String aid) {
		// The key/value pairs are read when the runnable is queued, so they come from the
		// same report as the aid.
		final Map<String,String> dbchgData = _eventReport.getKeyValuePairs(_eventReport.getKeyParams());
		final OtsSlotSequencingModel model = _callingModel;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				model.localAddEdit(aid,mapToProperties(dbchgData));
			}
		};
		// Apply the change on the Swing event thread.
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Update the Slot Sequence data model.
	 * 
	 * @param aid - slot that changed in the database
	 */
	private void aoDlt(final String aid) {
		final Map<String,String> dbchgData = _eventReport.getKeyValuePairs(_eventReport.getKeyParams());
		final OtsSlotSequencingModel model = _callingModel;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				model.localDlt(aid,mapToProperties(dbchgData));
				
			}
		};
		// Apply the change on the Swing event thread.
		SwingUtilities.invokeLater(r);
	}
	
	/**
	 * Converts a map to a VikingProperties
	 * 
	 * @param aMap
	 * @return
	 */
	private PropertiesI mapToProperties(Map<String,String> aMap) {
		// Each entry is copied as a string property under the same key.
		PropertiesI newValues = new VikingProperties();
		Set<String> keySet = aMap.keySet();
		for (String key:keySet) {
			newValues.setPropertyValue(key, aMap.get(key));
		}
		return newValues;
	}
}
