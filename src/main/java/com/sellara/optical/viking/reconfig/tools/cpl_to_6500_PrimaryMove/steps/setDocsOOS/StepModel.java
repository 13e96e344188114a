/*
 * Takes DOC units out of service or back in service and switches their channels between active and
 * inactive, by building TL1 command sets from the RTRV-DOC and RTRV-DOC-CH responses cached in
 * each element's NetworkReconfigModelI. Each button handler clears the view's doc and/or channel
 * table, then a set* method resolves one model per TID through getDocModelList, filters the cached
 * response lines, and sends a named command set with the shared listener attached. Completions
 * arrive through that listener, are wrapped in a SwingRouter and reach routeResult on the Swing
 * event thread, which dispatches on the operation class and set name. Most paths then re-retrieve
 * docs and then channels, so the tables refill with the new state. Retrieved data is written to
 * the DOM only while toolCommon reports doc data as not yet saved, and modelCounterForDocRetrieval
 * decides when the doc row is reselected after channel refreshes.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Model for the Set Docs Out of Service Step.
 */
class StepModel {
	
	/**
	 * Used for status messages, for looking up the model logged into a TID, and for marking the
	 * step as failed.
	 */
	private ReconfigController reconfigController = null;
	/**
	 * Holds the doc-data-saved flag, the doc endpoint lists read by getDocModelList, and the
	 * source shelf identity.
	 */
	private ReconfigToolCommon toolCommon = null;
	/**
	 * Owns the doc table model and the channel table model that every action clears or refills.
	 */
	private StepView stepView = null;
	/**
	 * Created lazily by getCommandListener; the one instance is registered on every model this
	 * class sends through.
	 */
	private CommandListenerI photonicCmdListener = null;
	/**
	 * Model of the source shelf's TID, set by retrieveDocEndPoints and initializeModelFromSaved.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	/**
	 * Number of per-model RTRV-DOC-CH sets still expected to complete; routeResult decrements it
	 * and reselects the doc row once it falls to zero or below.
	 */
	private int modelCounterForDocRetrieval = 0;

	/**
	 * The cast assumes the controller's common object is a ReconfigToolCommon; any other type
	 * throws ClassCastException here.
	 */
	StepModel(ReconfigController controller,StepView view)  {
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		stepView = view;
	}

	public ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}	
	
	/**
	 * The checkbox helpers pass straight through to the table models, so row numbers are whatever
	 * the table model uses as row indexes.
	 */
	void setAllDocsChecked(){
		stepView.getTableModel_doc().setAllDocsChecked();
	}

	void setAllChannelsChecked(){
		stepView.getTableModel_ch().setAllChannelsChecked();
	}

	void setDocChecked(int selectedRow){
		stepView.getTableModel_doc().setDocChecked(selectedRow);
	}

	void setChannelChecked(int selectedRow){
		stepView.getTableModel_ch().setChannelChecked(selectedRow);
	}

	/**
	 * The saved flag is set before any command is sent, so every later retrieval in this class
	 * skips deleteResponseFromDom and addResponseToDom and the DOM keeps the doc data from before
	 * the OOS change.
	 */
	void setAllDocsOosButton(){
		//We need to save all doc data for restore if we do OOS
		toolCommon.setDocDataSaved(true);
		// Both tables start empty because each model's result refills the doc table through
		// addData, either from the already-OOS branch or after RMV-DOC and a fresh RTRV-DOC.
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsOos();
	}

	
	/**
	 * Unlike the OOS path, this leaves the doc-data-saved flag as it is.
	 */
	void setAllDocsIsButton(){
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}

	void setSelectedDocOosButton(){
		// -1 means no row is selected, and then nothing is cleared or sent.
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1){
			// AID and TID are read before clearTable, because clearing removes the row they come
			// from.
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocOosService(docAid,docTid);
		}
	}

	
	void setSelectedDocIsButton(){
		// Same flow as the OOS button, but it sends RST-DOC for the chosen doc.
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1){
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocIsService(docAid,docTid);
		}
	}

	
	void setAllChannelsActiveForSelectedDocButton(){
		// Only the channel table is cleared; the doc table stays because the called method reads
		// the selected doc's AID and TID from it.
		stepView.getTableModel_ch().clearTable();
		setAllChannelsActiveForSelectedDoc();
	}

	
	void setSelectedChannelActiveButton(){
		// The channel AID must be read before clearTable empties the row; with no selection (-1)
		// nothing happens.
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1){
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			// The matching TID comes from the doc table's current selection, which this handler
			// leaves in place.
			setChannelActive(chAid);
		}
	}

	void setAllChannelsForAllDocsInactiveButton(){
		// Covers every doc on every model, so no doc selection is needed; the doc table is still
		// left as it is.
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsInactive();
	}

	void setAllChannelsForAllDocsActiveButton(){
		// Mirror of the inactive-all handler, driving the ADD path instead of DELETE.
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsActive();
	}

	
	void setSelectedChannelInactiveButton(){
		// Same selection guard as the active case; the chosen channel is looked up again by AID on
		// the model whose TID matches the selected doc.
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1){
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelInactive(chAid);
		}
	}

	void setAllChannelsInactiveForSelectedDocButton(){
		// The doc table is kept so the called method can still read the selected doc's AID and
		// TID.
		stepView.getTableModel_ch().clearTable();
		setAllChannelsInactiveForSelectedDoc();
	}

	void setDocOosService(String docAid, String docTid){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		// A null list means no endpoint source is available, so nothing is sent and the cleared
		// tables stay empty.
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		// Every model is visited, but only the one whose TID equals docTid can produce operations.
		// Models with another TID end with an empty opSet, take the already-OOS branch, and so
		// have their docs put back into the cleared table.
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			// A model with no cached RTRV-DOC response is skipped and adds nothing to the doc
			// table.
			if (rtrvDocRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())){ // Only get docs on same element
					// Only lines whose pst equals StepView.DOC_IS get an RMV-DOC; docs already in
					// another state are left out.
					if (line.getParm("pst").equals(StepView.DOC_IS)){
						// The counter keeps the HashMap keys unique ("Change to array0", "Change
						// to array1", ...), so no operation replaces another.
						opSet.put("Change to array"+counter,model.getSendOperation(rmvDocCmd,line));
						counter++;
					}
				}
			}
			//Check if already OOS. If it is already checked in the table
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already OOS TID: "+model.getTid()+" ShelfID: "+model.getShelfId()+" doc: "+docAid);
				stepView.getTableModel_doc().addData(model);
				continue;
			}
			// Old listeners are removed so the completion of this set reaches only the shared
			// listener, which routes "sendDocOosCommands" to a fresh RTRV-DOC for this model.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: "+docAid);
			// Set to 1, not incremented, because one doc on one TID is changed; the single channel
			// refresh that follows brings it to 0 and the doc row is reselected.
			modelCounterForDocRetrieval = 1;
			model.sendCmdSet(opSet,"sendDocOosCommands");
		}   
	}

	/**
	 * Mirror of setDocOosService: lines in StepView.DOC_OOS for the given AID and TID get RST-DOC,
	 * and models with another TID take the already-IS branch.
	 */
	void setDocIsService(String docAid, String docTid){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())){ // Only get docs on same element
					// Only docs currently at DOC_OOS are restored; any other state produces no
					// operation.
					if (line.getParm("pst").equals(StepView.DOC_OOS)){
						opSet.put("Change to array"+counter,model.getSendOperation(rstDocCmd,line));
						counter++;
					}
				}
			}
			//Check if already IS. If it is already checked in the table
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already In Service. TID: "+model.getTid()+" ShelfID: "+model.getShelfId());
				stepView.getTableModel_doc().addData(model);
				continue;
			}
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: "+docAid);
			// As on the OOS path, one model is expected to send, so the count starts at 1.
			modelCounterForDocRetrieval = 1;
			model.sendCmdSet(opSet,"sendDocRstCommands");
		}   
	}

	/**
	 * Unlike the single-doc version, there is no AID or TID filter: every DOC_IS line on every
	 * model gets RMV-DOC.
	 */
	void setAllDocsOos(){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		// Reset, then raised once for each model that actually sends. For example, three models of
		// which two are already OOS give a count of 1.
		modelCounterForDocRetrieval = 0;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				// The only test is pst, so a doc in any state other than DOC_IS is skipped.
				if (line.getParm("pst").equals(StepView.DOC_IS)){
					opSet.put("Change to array"+counter,model.getSendOperation(rmvDocCmd,line));
					counter++;
				}
			}
			//Check if already OOS. If it is already checked in the table
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already OOS TID: "+model.getTid()+" ShelfID: "+model.getShelfId());
				stepView.getTableModel_doc().addData(model);
				continue;
			}
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
			// Raised only on this path; already-OOS models never send, so they add no pending
			// channel refresh.
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet,"sendDocOosCommands");
		}   
	}

	/**
	 * Mirror of setAllDocsOos, sending RST-DOC for every DOC_OOS line on every model.
	 */
	void setAllDocsIs(){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		// Same counting as the OOS version: each model that sends RST-DOC adds one expected
		// channel refresh.
		modelCounterForDocRetrieval = 0;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("pst").equals(StepView.DOC_OOS)){
					opSet.put("Change to array"+counter,model.getSendOperation(rstDocCmd,line));
					counter++;
				}
			}
			//Check if already IS. If it is already checked in the table
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already IS");
				stepView.getTableModel_doc().addData(model);
				continue;
			}
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet,"sendDocRstCommands");
		}   
	}

	/**
	 * Finds the first RTRV-DOC-CH line whose ncaid equals chAid on the model whose TID matches the
	 * selected doc. That line decides the outcome: it is activated if its COS shows inactive,
	 * otherwise the model's channels are refreshed. At most one command is sent.
	 */
	void setChannelActive(String chAid){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		// The TID is read from the doc table selection, so the doc row must still be selected when
		// this runs.
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			// Models with no cached RTRV-DOC-CH are skipped, and so cannot supply the match.
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())){ // This is important or a wrong channel will be changed on the wrong element
					// Only inactive channels are activated
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
						// The line goes to getSendOperation with CHACTION=ADD and EDITCOSONLY=Y
						// added, which turns it into an add request that edits only the COS.
						line.addParm("CHACTION","ADD");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
						counter++;
						// Here listeners are added without clearing them first, so any already on
						// the model stay attached alongside the shared one.
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
						reconfigController.showStatusMessage("Setting Channel Acitve: "+chAid);
						model.sendCmdSet(opSet,"sendEdDocChCommands");	
					}else{
						reconfigController.showStatusMessage("Channel Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId()+" Channel: "+chAid);
						// A channel that is not inactive still gets a channel refresh, so the
						// cleared channel table is filled again.
						retrieveDocsChannels(model);
					}
					// Returning on the first match means a later model never reaches the "not
					// found" message below.
					return;
				}
			}
		}   
		// Reached only when no model held a line with this ncaid under the selected TID.
		reconfigController.showStatusMessage("Channel Not found: "+chAid);
	}






	
	/**
	 * Activates every inactive channel of the selected doc, on the model whose TID matches the
	 * selection.
	 */
	void setAllChannelsActiveForSelectedDoc(){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		// Without a selected doc there is nothing to match, so the method sends nothing and leaves
		// the channel table empty.
		if (selectedAid == null) return;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				// The TID check does not depend on the line, so every model with another TID ends
				// at counter 0 and falls to the refresh branch.
				TL1ResponseLine line = itrCh.next();
				// Check if referencing the correct doc unit
				if ((selectedAid.equals(line.getParm("docAid"))) &&
						selectedTid.equals(model.getTid())){
					// Only inactive channels are activated
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
						line.addParm("CHACTION","ADD");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
						counter++;
					}
				}
			}
			// Counter greater than 0 means at least one ED-DOC-CH was built; otherwise the model's
			// channels are only re-retrieved.
			if (counter > 0) {
				model.clearAllCommandListeners();
				// Both operation classes are listened for, so the completion of each single
				// ED-DOC-CH and of the whole set reaches routeResult.
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
				reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: "+stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");	
			}else{
				reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
				// The refresh fills the cleared channel table again even though nothing was
				// changed.
				retrieveDocsChannels(model);				
			}	
		}   
	}

	/**
	 * Mirror of setAllChannelsActiveForSelectedDoc: channels whose COS starts with
	 * StepView.DOC_CHAN_OPTIMIZED get CHACTION=DELETE with EDITCOSONLY=Y.
	 */
	void setAllChannelsInactiveForSelectedDoc(){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		// With no selected doc the method returns before any model is visited.
		if (selectedAid == null) return;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				// Check if referencing the correct doc unit
				if ((selectedAid.equals(line.getParm("docAid"))) &&
						selectedTid.equals(model.getTid())){
					// Only optimized channels are deactivated
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){						
						// DELETE with EDITCOSONLY=Y asks for a COS-only removal, which is the
						// counterpart of the ADD used to activate.
						line.addParm("CHACTION","DELETE");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
						counter++;
					}
				}
			}
			// For example, a doc with four channels of which three are optimized gives counter 3,
			// and three ED-DOC-CH operations are sent as one set.
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
				reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: "+stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");	
			}else{
				reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
				retrieveDocsChannels(model);				
			}	
		}
	}

	
	/**
	 * Mirror of setChannelActive for deactivation. Only a matching channel whose COS starts with
	 * DOC_CHAN_OPTIMIZED gets DELETE, and the first ncaid match on the selected TID ends the
	 * search either way.
	 */
	void setChannelInactive(String chAid){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())){ // This is important or a wrong channel will be changed on the wrong element
					// Only optimized channels are deactivated
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){						
						line.addParm("CHACTION","DELETE");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
						counter++;
						// This path clears listeners before adding the shared one.
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
						reconfigController.showStatusMessage("Setting Channel Inactive: "+chAid);
						model.sendCmdSet(opSet,"sendEdDocChCommands");	
					}else{
						reconfigController.showStatusMessage("Channel Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
						// A channel that is not optimized just has its model's channels re-read so
						// the cleared table refills.
						retrieveDocsChannels(model);						
					}	
					return;
				}
			}
		}   
		reconfigController.showStatusMessage("Channel Not found: "+chAid);
	}

	/**
	 * No doc or TID filter: every inactive channel on every model is activated, as one command set
	 * per model.
	 */
	void setAllChannelsForAllDocsActive(){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				// Only inactive channels are activated
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
					line.addParm("CHACTION","ADD");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			// Each model decides on its own, so one model may send ED-DOC-CH while another only
			// refreshes its channels.
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
				reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs.");
				model.sendCmdSet(opSet,"sendEdDocChCommands");	
			}else{
				reconfigController.showStatusMessage("Channels Not Inactive: "+model.getTid()+" ShelfID: "+model.getShelfId());
				retrieveDocsChannels(model);				
			}	
		}
	}

	/**
	 * Counterpart of setAllChannelsForAllDocsActive: every channel whose COS starts with
	 * DOC_CHAN_OPTIMIZED on every model gets DELETE.
	 */
	void setAllChannelsForAllDocsInactive(){
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Load parameters from	current osp model
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) continue;
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh=rtrvDocChRes.lines.iterator();
			int counter = 0; 
			while (itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				// Only optimized channels are deactivated
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
					line.addParm("CHACTION","DELETE");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			// A model with no optimized channels sends nothing and gets a refresh, so its channels
			// still appear again in the table.
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
				reconfigController.showStatusMessage("Seting Channels Inactive For ALL DOCs.");
				model.sendCmdSet(opSet,"sendEdDocChCommands");	
			}else{
				reconfigController.showStatusMessage("Channels Not Optimized: "+model.getTid()+" ShelfID: "+model.getShelfId());
				retrieveDocsChannels(model);				
			}	
		}   
	}

	
	//****************************************************************************************************************
	// PHOTONIC METHODS
	//****************************************************************************************************************    

	/**
	 * Refreshes RTRV-DOC.
	 */
	void retrieveDocs(){
		// Sends a fresh RTRV-DOC to every model as a one-operation set named "rtrvDocCmd". Each
		// success fills the doc table and triggers that model's channel retrieval.
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return;
		// Reset, then raised once per model. For example, three models give 3, and the third
		// "rtrvDocChannels" completion brings it to 0 and reselects the doc row.
		modelCounterForDocRetrieval = 0;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Sending RTRV-DOC");
			// The cached response is dropped so the model holds only the new reply. The DOM copy
			// is kept once doc data is saved, so the snapshot taken before OOS survives.
			model.deleteResponseFromModel(rtrvDocCmd);
			if (!toolCommon.getDocDataSaved()){
				model.deleteResponseFromDom(rtrvDocCmd);
			}//if we have saved Doc data just leave it on the dom
			opSet.put(rtrvDocCmd.cmdStr,model.getRetrieveOp(rtrvDocCmd));
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet,"rtrvDocCmd");	
		}   
	}
	
	/**
	 * Get all the models for doc/doc-ch manipulation throughout the tool(INTERNAL METHOD)
	 * 
	 * @return a list of models
	 */
	private HashMap<String,NetworkReconfigModelI> getDocModelList(){
		// Maps each TID with at least one present doc to its logged-in model, taking endpoints
		// from the advanced list or from all doc entries depending on the toolCommon setting.
		HashMap<String,NetworkReconfigModelI> modelList = new HashMap<String,NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> topoLines = null;
		if (toolCommon.getUseAdvancedDoc()){//Get stored or unstored doc endpoints
			topoLines = toolCommon.getAdvancedDocEndPoints();
		}else{
			topoLines = toolCommon.getAllDocEntries();
		}
		// Null only when the chosen source list is null, and every caller then returns at once; an
		// empty list yields an empty map, so callers loop over nothing.
		if (topoLines == null) return null;
		Iterator<TL1ResponseLine> iter = topoLines.iterator();
		while (iter.hasNext()){
			TL1ResponseLine resItem = iter.next();
			String tidStr = resItem.getParm("TID");
			String shelfID = resItem.getParm("SHELF");
			// Check if doc is even present(if not leave it out of the table and list)
			if (resItem.getParm("DOCSTATE").equals(new String("NA")))continue;
			// The key is the TID alone, so several shelves under one TID share a model. For
			// example, entries for TID A shelf 1, TID A shelf 2 and TID B give a two-entry map.
			if (modelList.containsKey(tidStr)){//Skip if we already got the correct model
				continue;
			}else{
				// get model for tid 
				NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);//Use the default model list
				// A TID with no logged-in model is reported and left out, so its docs are never
				// sent commands or shown.
				if(model == null){
					reconfigController.showStatusMessage("Error Not Logged Into TID: "+tidStr+" For Shelf "+shelfID); 
					continue;
				}
				modelList.put(tidStr,model);
			}
		}
		return modelList;
	}

	/**
	 * Refreshes RTRV-DOC.
	 */
	void retrieveDocs(NetworkReconfigModelI model){
		// Single-model form used after RMV-DOC or RST-DOC completes. It does not touch
		// modelCounterForDocRetrieval, so the count set by the command that was sent governs when
		// the doc row is reselected.
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
		reconfigController.showStatusMessage("Sending RTRV-DOC");
		model.deleteResponseFromModel(rtrvDocCmd);
		if (!toolCommon.getDocDataSaved()){
			model.deleteResponseFromDom(rtrvDocCmd);
		}//if we have saved Doc data just leave it on the dom
		opSet.put(rtrvDocCmd.cmdStr,model.getRetrieveOp(rtrvDocCmd));
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
		model.sendCmdSet(opSet,"rtrvDocCmd");	
	}
	
	/**
	 * Refreshes RTRV-DOC-CH for every doc of the model.
	 */
	void retrieveDocsChannels(NetworkReconfigModelI model){
		// Builds one RTRV-DOC-CH per doc line in the cached RTRV-DOC, each with aid set to that
		// doc's AID, and sends them as the set "rtrvDocChannels".
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();
		// The deletions use a command with no aid set, and they run before the RTRV-DOC check, so
		// old channel data is dropped even when nothing new is requested.
		model.deleteResponseFromModel(rtrvDocChCmd);
		if (!toolCommon.getDocDataSaved()){
			model.deleteResponseFromDom(rtrvDocChCmd);
		}// if docs have been saved. Leave stored response
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
		// With no cached RTRV-DOC the method returns quietly: no status message and no counter
		// change.
		if (res == null) return;
		HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
		Iterator<TL1ResponseLine> iter=res.getLines().iterator();
		int counter = 0; 
		while (iter.hasNext()){//get all doc lines
			TL1ResponseLine docResLine = iter.next();
			// A new command object is made for each doc because each operation needs its own aid;
			// sharing one object would leave every operation with the last AID.
			RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
			String docAid = docResLine.getParm("docaid");
			rtrvDocChCmdLoop.aid = docAid;
			opSet.put("Change to array"+counter, model.getRetrieveOp(rtrvDocChCmdLoop));		
			counter++;
		}   
		if (counter>0){
			model.clearAllCommandListeners();
			// Listening for single operations as well lets each per-doc RTRV-DOC-CH reach the
			// routeResult branch that fills the channel table for the selected doc.
			model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("RTRV-DOC-CH: ");
			model.sendCmdSet(opSet,"rtrvDocChannels");	
		}else{
			reconfigController.showStatusMessage("No Docs to retrieve channels for.");			
		}	
	}	
	
	/**
	 * Refreshes RTRV-DOC-CH for a selected doc.
	 */
	public void retrieveDocsChannels(NetworkReconfigModelI model,String docAid){
		// A null AID means no doc is selected, so nothing is retrieved.
		if (docAid == null) return;
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		rtrvDocChCmd.aid = docAid;
		model.deleteResponseFromModel(rtrvDocChCmd);
		if (!toolCommon.getDocDataSaved()){
			model.deleteResponseFromDom(rtrvDocChCmd);
		}// if docs have been saved. Leave stored response
		// Listeners are added without clearing; the single operation's result reaches the
		// RTRV-DOC-CH branch of routeResult, which fills the channel table only for the selected
		// doc.
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		
		model.retrieve(rtrvDocChCmd);
	}

	/**
	 * Clears the channel table and refreshes RTRV-DOC-CH for the model on the AWT event thread.
	 */
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model,final String docAid){
		// Clears the table, refreshes channels for the whole model, then revalidates. The order
		// keeps the table from mixing old rows with the results of the new retrieval.
		Runnable successRunnable = new Runnable(){ 
			public void run(){
				stepView.getTableModel_ch().clearTable();
				retrieveDocsChannels(model);
				stepView.validateScreen();
			}
		};
		ThreadControl.runWithAwtEventThread(successRunnable);
	}

	/**
	 * Retrieves RTRV-TOPO-OST from the source shelf; its result triggers the doc retrieval.
	 */
	void retrieveDocEndPoints(){
		// Without a source shelf nothing is requested; otherwise the source TID's model is stored
		// in reconfigModel for later use.
		if (toolCommon.getSourceShelf()==null)return;
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		if (reconfigModel != null) {
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			// The old topology response is dropped from the model, and from the DOM only while doc
			// data is not yet saved.
			reconfigModel.deleteResponseFromModel(cmd);
			if (!toolCommon.getDocDataSaved()){
				reconfigModel.deleteResponseFromDom(cmd);
			}//if we have saved Doc data just leave it on the dom
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			// RTRV-TOPO-OST is sent as a single operation, so it is the ReconfigTL1Operation
			// listener whose result leads on to retrieveDocs.
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());		
			reconfigModel.retrieve(cmd);
		}else{
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points "+sourceShelfTidStr);
		}
	}
	
	/**
	 * initializeModelFromSaved runs first, so the source model holds the DOM copies of shelf and
	 * topology before retrieveDocs resolves models and sends RTRV-DOC.
	 */
	void refreshData(){// Sync to DOM data and reinit the model and then retrieve doc stuff
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		initializeModelFromSaved();
		retrieveDocs();
	}
	
	/**
	 * Loads the model from the DOM storages.
	 */
	void initializeModelFromSaved(){
		//Initialize the model from the DOM
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// Integer.parseInt throws NumberFormatException if the stored shelf ID is null or not a
		// decimal integer, and this method does not catch it.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
		if (reconfigModel != null) {
			// Both responses are read from DOM storage by TID and shelf number and placed in the
			// model, with no network command sent.
			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr,sourceShelfID,new RTRV_SHELF());
			reconfigModel.addResponseToModel(rtrvShelfResponse);
			TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr,sourceShelfID,new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		}else{
			reconfigController.showStatusMessage("ERROR: Can not initialize model "+sourceTIDStr);
			// Without a model for the source TID, the step is marked failed so the operator has to
			// log in before going on.
			reconfigController.currentStepFailure("Please verify Login");
		}		
	}

	/**
	 * 
	 * @return true if all channels saved are equal to the current state of the doc-ch(on any equipment)
	 * INTERNAL USE NOT CALLED BY THE GUI
	 */
	private boolean areChannelsRestored(){
		// True only if every model's saved channel lines all appear in its current data. An empty
		// model map gives true and a null map gives false; for example, with two models where the
		// second has a changed COS, the loop returns false at the second.
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) return false;
		for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			if (compareCurrentToSavedChannels(model)){
				continue;
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Compare saved to current involved channel data
	 * @return true if data has been restored correctly between current and saved doc channels
	 * INTERNAL METHOD ONLY
	 */
	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model){
		// Tests only one way: each saved line must have a matching current line, while extra
		// current lines are ignored. For example, saved {ch1, ch2} against current {ch1, ch2, ch3}
		// gives true.
		TL1Response current = model.getResponse("RTRV-DOC-CH");
		TL1Response saved = model.getStorage().getResponseFromDom(model.getTid(),model.getShelfId(),new RTRV_DOC_CH());
		Iterator<TL1ResponseLine> iter=saved.getLines().iterator();
		int counter = 0; 
		while (iter.hasNext()){
			TL1ResponseLine savedLine = iter.next();
			// The first saved line with no match ends the comparison with false.
			if (isInRtrvDocChannelResponse(current,savedLine)){ 
				continue;// we found the line, now check another
			}else{ 
				return false;
			}
		}
		return true;	
	}	

	/**
	 * Compares the current doc channel line to a saved one
	 * INTERNAL METHOD ONLY
	 */
	private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line){
		// A match needs all seven parameters equal: ncaid, CFS, COS, EEC, EGRESS, INGRESS and
		// CKTID. The first such line returns true, and an empty list returns false.
		Iterator<TL1ResponseLine> iter=list.getLines().iterator();
		while (iter.hasNext()){
			TL1ResponseLine listLine = iter.next();
			// Correct Aid and TL1Response match
			if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid))&&
					line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS))&&
					line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS))&&
					line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC))&&
					line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS))&&
					line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS))&&
					line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID))){
				return true;				
			}
		}
		return false;
	}

	/**
	 * Create a single main command listener object
	 * INTERNAL METHOD ONLY
	 */
	private CommandListenerI getCommandListener(){
		// Created once and then reused, so every model registers the same object and all results
		// funnel into routeResult.
		if (photonicCmdListener == null){
			photonicCmdListener = new CommandListenerI(){
				public void operationCompleted(Operation op,
						Object retVal) {
					// The classes are compared with ==, so only these exact classes are routed and
					// subclasses are ignored. Completions of either class go to the event thread
					// marked as success.
					if (op.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,op,retVal));
					}
					if (op.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,op,retVal));
					}
				}
				public void operationStarted(Operation op, Object retVal) {}
				// Only single-operation cancellations are routed, as failures; a cancelled
				// multiple operation produces no callback here.
				public void operationCancelled(Operation op, Object retVal) {
					if (op.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,op, retVal));
					}
				}
				public void operationFailed(Operation op,
						OperationError errorCode, Object retVal) {
					if (op.getClass() == ReconfigTL1Operation.class) {
						// On failure the error code is passed on instead of retVal, so routeResult
						// receives an OperationError as its object.
						SwingUtilities.invokeLater(new SwingRouter(false,op, errorCode));
					}
					if (op.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,op, errorCode));
					}
				}
				// Progress reports are received but ignored.
				public void operationProgress(Operation op,
						String progress, Object retVal) {
					if (op.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}
	
    /**
     * Carries one listener callback onto the Swing event thread, where routeResult touches the
     * table models.
     */
    private class SwingRouter implements Runnable {
    	private Operation runOperation;
    	private Object runObject;
    	private boolean runBoolean;
    	
    	public SwingRouter(boolean success,Operation operation,Object obj) {
    		runBoolean = success;
    		runOperation = operation;
    		// A HashMap result is cloned when the router is made (a shallow copy), so later
    		// changes to the sender's map do not alter what routeResult receives.
    		if (obj instanceof HashMap){
    			runObject = ((HashMap)obj).clone();	
    		}else{
    			runObject = obj;
    		}
    	}
    	
        public void run() {
        	routeResult(runBoolean,runOperation,runObject);
        }
    }
    
    /**
     * Main Router for command results
     */
    void routeResult(boolean isSuccess,Operation operation,Object obj){
		// A null operation is ignored. Single operations are dispatched by their command string,
		// and multiple operations by toString(), which is compared with the names given to
		// sendCmdSet.
		if (operation != null) {

			//-- ReconfigTL1Operation messages --
			if (operation.getClass() == ReconfigTL1Operation.class) {
				//-- RTRV-TOPO --
				if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")){
					// A successful topology retrieval is saved to the DOM and file unless doc data
					// is already saved, and then starts the full doc retrieval.
					if (isSuccess){	
						reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						//Save Topo ost to the DOM
						if (!toolCommon.getDocDataSaved()){//if we have saved Doc data just leave it on the dom
							RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
							((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvTopoOst);
							((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
						}
						retrieveDocs();//Update the doc table	
					} else {
						reconfigController.showStatusMessage("ERROR: "+((ReconfigTL1Operation)operation).getCommand()+"::"+((ReconfigTL1Operation)operation).getAID()+":"+((ReconfigTL1Operation)operation).getCtag());
					}	
				}else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC")){//-- RTRV-DOC --
					// A single RTRV-DOC adds the model's docs to the table but, unlike the
					// "rtrvDocCmd" set, does not go on to request channels.
					if (isSuccess){	
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						if (!toolCommon.getDocDataSaved()){//if we have saved Doc data just leave it on the dom
							RTRV_DOC rtrvDoc = new RTRV_DOC();
							((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvDoc);
							((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
						}
						stepView.getTableModel_doc().addData(((NetworkReconfigModelI)operation.getModel()));
					} else {
						reconfigController.showStatusMessage("ERROR: "+((ReconfigTL1Operation)operation).getCommand()+"::"+((ReconfigTL1Operation)operation).getAID()+":"+((ReconfigTL1Operation)operation).getCtag());
					}	
					
				}else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH")){//-- RTRV-DOC-CH --
					if (isSuccess){	
						reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId()+" DOCAID= "+((ReconfigTL1Operation)operation).getAID());	
						// Channel rows are shown only when the response's AID and the model's TID
						// both match the selected doc. For example, replies for the other docs on
						// the same TID only post a status message.
						if (((ReconfigTL1Operation)operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) &&		
							((NetworkReconfigModelI)operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid())){
							stepView.getTableModel_ch().setData(((NetworkReconfigModelI)operation.getModel()), stepView.getTableModel_doc().getSelectedAid());
						}
					} else {
						reconfigController.showStatusMessage("ERROR: "+((ReconfigTL1Operation)operation).getCommand()+"::"+((ReconfigTL1Operation)operation).getAID()+":"+((ReconfigTL1Operation)operation).getCtag());
					}	
					// Revalidated on success and on failure.
					stepView.validateScreen();
				}else { //-- No Match --
					// Any other single operation is reported only when it fails; successes pass
					// silently.
					if (!isSuccess){	
						reconfigController.showStatusMessage("ERROR: "+((ReconfigTL1Operation)operation).getCommand()+"::"+((ReconfigTL1Operation)operation).getAID()+":"+((ReconfigTL1Operation)operation).getCtag());
						stepView.validateScreen();
					}
				}
				
				
				
				
				
				
				//-- ReconfigMultipleOperation messages --
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {
				// Success and failure both re-retrieve RTRV-DOC for that model, so the table shows
				// the real state either way.
				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands")){
					if (isSuccess){
						reconfigController.showStatusMessage("RMV-DOC: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());// reretrieve data on model
						stepView.validateScreen();
					}
				}
				// A separate if rather than else-if; the names differ, so at most one branch runs.
				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands")){
					if (isSuccess){
						reconfigController.showStatusMessage("RST-DOC: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());
					} else {
						// An RST-DOC failure retrieves the model's docs again and revalidates
						// the screen.
						reconfigController.showStatusMessage("FAILED: RST-DOC: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());// reretrieve data on model
						stepView.validateScreen();//ReValidate due to a failed command
					}
				}
				// The combined channel response is saved to the DOM only while doc data is not yet
				// saved, so a snapshot taken before OOS is never overwritten.
				if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels")){
					if (isSuccess){
						//Save Doc Ch Data to the DOM
						if (!toolCommon.getDocDataSaved()){//if we have saved Doc data just leave it on the dom
							RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
							((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvDocCh);
							((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
						}
					} else {
						reconfigController.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
					}
					stepView.validateScreen();
					// Counted down on failure as well, so a failed model still lets the reselect
					// happen.
					modelCounterForDocRetrieval--;
					// When the last expected refresh is done, reselecting the stored doc row makes
					// the view load that doc's channels again.
					if (modelCounterForDocRetrieval<=0){//Reselect the doc and reload the correct channel data
						Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
						stepView.setSelectedRowInDocTable(selectedDocIndex);						
					}	
					
				} else if (((ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands")){
					// Whatever the outcome, the whole model's channels are re-read so the table
					// shows the state after the edit.
					if (isSuccess){
						reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());// reretrieve data on model
						stepView.validateScreen();
					}
				}else if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd")){//-- RTRV-DOC --
					// The same saving rule as the other retrievals; then the doc table and the
					// model's channel data are refreshed in turn.
					if (isSuccess){	
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						if (!toolCommon.getDocDataSaved()){//if we have saved Doc data just leave it on the dom
							RTRV_DOC rtrvDoc = new RTRV_DOC();
							((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvDoc);
							((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
						}
						stepView.getTableModel_doc().addData(((NetworkReconfigModelI)operation.getModel()));//add to the table
						stepView.validateScreen();
						retrieveDocsChannels(((NetworkReconfigModelI)operation.getModel()));//get the docs channels for the registered model that successfully did RTRV-DOC
					} else {
						reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-"+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF-"+((NetworkReconfigModelI)operation.getModel()).getShelfId());
						stepView.validateScreen();//ReValidate due to a failed command
						// Channels are still requested on failure, using whatever RTRV-DOC is
						// cached; if none is cached, retrieveDocsChannels returns without sending.
						retrieveDocsChannels(((NetworkReconfigModelI)operation.getModel()));//get the docs channels for the registered model that failed RTRV-DOC
					}	
				}
			}
		}
	}
    
	/**
	 * Constructing an instance starts a new thread at once, which runs clearTable, the channel
	 * retrieval and validateScreen on that thread instead of the event thread used by
	 * retrieveDocsChannelsFromAWT.
	 */
	class RtrvDocChannels implements Runnable { 
		private String docAid;
		private NetworkReconfigModelI model;
		
		RtrvDocChannels(NetworkReconfigModelI model,String docAid){
			this.docAid = docAid;
			this.model = model;
			// The thread starts from inside the constructor, so run can begin as soon as both
			// fields are assigned; the stored docAid is not read by run.
			Thread t = new Thread(this);
			t.start();
		}
		
		public void run(){
			stepView.getTableModel_ch().clearTable();
			retrieveDocsChannels(model);
			stepView.validateScreen();
		}
	}
	
}//Class
