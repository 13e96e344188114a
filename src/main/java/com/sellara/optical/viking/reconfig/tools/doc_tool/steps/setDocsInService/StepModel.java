/*
 * Runs one step of the tool that puts DOCs in or out of service and turns their channels on or
 * off, by turning StepView button actions into batches of TL1 commands sent through one
 * NetworkReconfigModelI per TID. Each action builds the TID-to-model map from getDocModelList,
 * reads the RTRV-DOC or RTRV-DOC-CH response already cached in each model, picks the lines whose
 * state must change, and sends them as one named command set. Replies arrive at the single shared
 * listener from getCommandListener, which hands them through SwingRouter to routeResult on the
 * Swing event thread. routeResult chains the follow-ups: a topology read leads to RTRV-DOC, and a
 * DOC read or change leads to a fresh RTRV-DOC-CH, whose completion restores the selected DOC row.
 * Because the change methods work from cached responses, DOCs and channels must have been
 * retrieved before they can be changed.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingShelfModel;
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

class StepModel {

	/**
	 * Source of per-TID models, status messages, step failure and the log file for everything
	 * below.
	 */
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	private VikingShelfModel srcShelfModel = null;
	/**
	 * Created lazily by getCommandListener and then reused, so every model in this step reports to
	 * the same listener object.
	 */
	private CommandListenerI photonicCmdListener = null;
	/**
	 * Set by retrieveDocEndPoints and initializeModelFromSaved to the model of the source shelf's
	 * TID; null when that TID has no model.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	boolean once = false;
	/**
	 * Count of channel rereads still expected before the selected DOC row is restored; set by the
	 * DOC retrieve and state-change methods and decremented only when a "rtrvDocChannels" set
	 * completes in routeResult.
	 */
	private int modelCounterForDocRetrieval = 0;
	
	/**
	 * The controller's common object is cast to ReconfigToolCommon, so any other type there throws
	 * ClassCastException at construction.
	 */
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		this.toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		this.stepView = view;
	}
	
	public ReconfigToolCommon getToolCommon() {
		return this.toolCommon;
	}
	
	/**
	 * The check helpers only change tick marks in StepView's table models; the channel ticks are
	 * read back later by sendEdDocChCommands and sendEdDocChCommandsAdd when building their
	 * command sets.
	 */
	void setAllDocsChecked() {
		stepView.getTableModel_doc().setAllDocsChecked();
	}
	
	void setAllChannelsChecked() {
		stepView.getTableModel_ch().setAllChannelsChecked();
	}
	
	void setDocChecked(int selectedRow) {
		stepView.getTableModel_doc().setDocChecked(selectedRow);
	}
	
	void setChannelChecked(int selectedRow) {
		stepView.getTableModel_ch().setChannelChecked(selectedRow);
	}
	
	/**
	 * Both tables are emptied before the commands go out, so rows are rebuilt only from later
	 * replies (addData in routeResult) or from the already-in-state branch of the send method.
	 */
	void setAllDocsOosButton() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsOos();
	}
	
	void setAllDocsIsButton() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}
	
	/**
	 * Refuses the restore unless every saved channel is back in the current RTRV-DOC-CH responses;
	 * on failure the step is marked failed, the details go to the log file, and the tables are
	 * left as they were.
	 */
	void setAllDocsIsButtonAdvanced() {
		if (!areChannelsRestored()) {
			reconfigController.stepFailure("DOC Channel Validation Fail!");
			reconfigController.showStatusMessage("Doc Channel Validation Fail! See log file for details.");
			return;
		}
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}
	
	void setSelectedDocOosButton() {
		// -1 means no DOC row is selected, in which case nothing is cleared or sent.
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1) {
			// AID and TID are read before clearTable, because clearing the table would lose the
			// selected row they come from.
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocOosService(docAid,docTid);
		}
	}
	
	void setSelectedDocIsButton() {
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1) {
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocIsService(docAid,docTid);
		}
	}
	
	/**
	 * Channel buttons clear only the channel table; the DOC table and its selection stay, since
	 * the channel methods read the selected DOC's AID and TID from it.
	 */
	void setAllChannelsActiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsActiveForSelectedDoc();
	}
	
	void setSelectedChannelActiveButton() {
		// A selection of -1 in the channel table leaves both the table and the device untouched.
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1) {
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelActive(chAid);
		}
	}
	
	void setAllChannelsForAllDocsInactiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsInactive();
	}
	
	void setAllChannelsForAllDocsActiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsActive();
	}
	
	void setSelectedChannelInactiveButton() {
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1) {
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelInactive(chAid);
		}
	}
	
	void setAllChannelsInactiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsInactiveForSelectedDoc();
	}
	
	/**
	 * Sends one single-command set named "rtrvDocCmd" to each model; routeResult matches that name
	 * to fill the DOC table and then reread that model's channels.
	 */
	void retrieveDocs() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		// Reset, then incremented once per model sent to, so it ends equal to the number of
		// rereads routeResult will count down; for example three TIDs give 3.
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Sending RTRV-DOC");
			// The stale RTRV-DOC response is dropped first so a later getResponse does not return
			// the old reply.
			model.deleteResponseFromModel(rtrvDocCmd);
			opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));	
			// Clearing before adding leaves this class's listener as the only one on the model, so
			// each completion is routed once.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet,"rtrvDocCmd");
		}
	}

	/**
	 * Builds a TID-to-model map from the advanced DOC end points or from all DOC entries, as
	 * toolCommon's flag selects. It returns null only when that source list is null; an empty map
	 * is possible and makes every caller's loop do nothing.
	 */
	private HashMap<String,NetworkReconfigModelI> getDocModelList() {
		HashMap<String,NetworkReconfigModelI> modelList = new HashMap<String,NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> topoLines = null;
		if (toolCommon.getUseAdvancedDoc()) {
			topoLines = toolCommon.getAdvancedDocEndPoints();
		}
		else {
			topoLines = toolCommon.getAllDocEntries();
		}
		
		if (topoLines == null)
			return null;
		
		Iterator<TL1ResponseLine> iter = topoLines.iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();

			String tidStr = resItem.getParm("TID");
			String shelfID = resItem.getParm("SHELF");

			// Only add a model if the DOC device state for that model
			// is not "NA"
			if(!resItem.getParm("DOCSTATE").equals(new String("NA"))){
				// Only the first line seen for a TID adds it; for example lines for TID A shelf 1
				// and TID A shelf 2 give one map entry, so one model covers every shelf under that
				// TID.
				if(!modelList.containsKey(tidStr)){
					NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
					// A TID with no logged-in model is reported and skipped without being added,
					// so a later line with the same TID looks it up and reports it again.
					if(model == null){
						reconfigController.showStatusMessage("Error Not Logged Into TID: "+tidStr+" For Shelf "+shelfID);
						continue;
					}
					modelList.put(tidStr, model);
				}
			}
		}
		return modelList;
	}
	
	/**
	 * Single-model form used after an RMV-DOC or RST-DOC set completes; unlike the no-argument
	 * form it leaves modelCounterForDocRetrieval unchanged.
	 */
	void retrieveDocs(NetworkReconfigModelI model) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();

		reconfigController.showStatusMessage("Sending RTRV-DOC");
		model.deleteResponseFromModel(rtrvDocCmd);
		opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));	
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

		model.sendCmdSet(opSet,"rtrvDocCmd");
	}
	
	/**
	 * Works from each model's cached RTRV-DOC response, and models without one are skipped. Only
	 * lines whose docaid matches docAid on the model whose TID equals docTid, and whose pst equals
	 * StepView.DOC_IS, get an RMV-DOC.
	 */
	void setDocOosService(String docAid, String docTid) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocRes= model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				
				if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())) {
					if (line.getParm("pst").equals(StepView.DOC_IS)) {
						// Keys "Change to array0", "Change to array1" and so on keep each
						// operation in its own HashMap slot; a repeated key would replace the
						// earlier operation.
						opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
						counter++;
					}
				}
			}
			// Every model whose TID differs from docTid also reaches this branch, since its set
			// stays empty, so its DOC rows are written back into the table that was just cleared.
			if (opSet.size() == 0) {
				reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() + " ShelfID: " + model.getShelfId() + " doc: " + docAid);
				stepView.getTableModel_doc().addData(model);
			}
			else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: " + docAid);
				// Set to 1 rather than counted: the RMV-DOC completion leads to one RTRV-DOC and
				// then one channel reread, and that single reread brings the count to 0 and
				// reselects the DOC row.
				modelCounterForDocRetrieval = 1;
				model.sendCmdSet(opSet,"sendDocOosCommands");
			}
		}	
	}
	
	/**
	 * Mirror of setDocOosService: lines in StepView.DOC_OOS get RST-DOC in a set named
	 * "sendDocRstCommands", and lines already in service are reported and re-added to the table.
	 */
	void setDocIsService(String docAid, String docTid) {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocRes= model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();

				if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())) {
					if (line.getParm("pst").equals(StepView.DOC_OOS)) {
						opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
						counter++;
					}
				}
			}
			if (opSet.size() == 0) {
				reconfigController.showStatusMessage("Docs already In Service. "+"TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_doc().addData(model);
			}
			else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: " + docAid);
				modelCounterForDocRetrieval = 1;
				model.sendCmdSet(opSet,"sendDocRstCommands");
			}
		}	
	}
	
	/**
	 * Same as setDocOosService but with no AID or TID filter: every line in StepView.DOC_IS on
	 * every model with a cached RTRV-DOC response gets RMV-DOC.
	 */
	void setAllDocsOos() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocRes= model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("pst").equals(StepView.DOC_IS)) {
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}
			if (opSet.size() == 0) {
				reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_doc().addData(model);
			}
			else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
				// Only models that actually send are counted, since only they start the RMV-DOC,
				// RTRV-DOC, channel reread chain; for example three models with one already out of
				// service give 2.
				modelCounterForDocRetrieval++;
				model.sendCmdSet(opSet,"sendDocOosCommands");
			}
		}	
	}

	/**
	 * Mirror of setAllDocsOos: every line in StepView.DOC_OOS gets RST-DOC, and the count again
	 * covers only models that send.
	 */
	void setAllDocsIs() {
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocRes= model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("pst").equals(StepView.DOC_OOS)) {
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}
			if (opSet.size() == 0) {
				reconfigController.showStatusMessage("Docs already IS");
				stepView.getTableModel_doc().addData(model);
			}
			else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
				modelCounterForDocRetrieval++;
				model.sendCmdSet(opSet,"sendDocRstCommands");
			}
		}	
	}
	
	/**
	 * Looks through the cached RTRV-DOC-CH responses for the first line whose ncaid equals chAid
	 * on the model whose TID matches the selected DOC row. It acts on that one line and then
	 * returns, so at most one model is changed.
	 */
	void setChannelActive(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null) {
				continue;
			}
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
					// Only a COS that starts with StepView.DOC_CHAN_INACTIVE is edited; any other
					// COS is reported and that model's channels are read again so the table shows
					// the device's current state.
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)) {
						// The ADD action and the COS-only flag are added to the response line
						// itself, which getSendOperation then uses to build the ED-DOC-CH command.
						line.addParm("CHACTION", "ADD");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						reconfigController.showStatusMessage("Setting Channel Acitve: " + chAid);
						model.sendCmdSet(opSet, "sendEdDocChCommands");
					}
					else {
						reconfigController.showStatusMessage("Channel Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId() + " Channel: " + chAid);
						retrieveDocsChannels(model);
					}
					// Returns after the first match whichever branch ran, so the not-found message
					// below appears only when no model has a matching line.
					return;
				}
			}
		}
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}
	
	/**
	 * Mirror of setChannelActive: a line whose COS starts with StepView.DOC_CHAN_OPTIMIZED gets
	 * CHACTION DELETE, and this path clears the model's listeners before adding the shared one.
	 */
	void setChannelInactive(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED) ) {
						line.addParm("CHACTION", "DELETE");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						reconfigController.showStatusMessage("Setting Channel Inactive: " + chAid);
						model.sendCmdSet(opSet,"sendEdDocChCommands");
					}
					else {
						reconfigController.showStatusMessage("Channel Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
						retrieveDocsChannels(model);
					}
					return;
				}
			}
		}
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}
	
	/**
	 * Batches an ED-DOC-CH ADD for every inactive channel whose docAid equals the selected DOC's
	 * AID on the model whose TID matches the selected row. With no selected AID nothing happens.
	 */
	void setAllChannelsActiveForSelectedDoc() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		if (selectedAid == null)
			return;
		
		// search through models
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null)
				continue;

			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			// loop though all the channels in the model and add them to op set
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				// Assure that you grab the channels specific to the Doc.
				if (selectedAid.equals(line.getParm("docAid"))  && selectedTid.equals(model.getTid())) {
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE) ) {
						line.addParm("CHACTION", "ADD");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
					}
				}
			}
			// Each model with no qualifying line, which includes every model whose TID is not the
			// selected one, goes to the else branch and has its channels read again.
			if (counter > 0) {
				model.clearAllCommandListeners();
				// The listener is registered for single TL1 operations as well as the set, so
				// single ED-DOC-CH replies also reach routeResult.
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}	
	}

	/**
	 * Mirror of setAllChannelsActiveForSelectedDoc: optimized channels of the selected DOC get
	 * CHACTION DELETE in one set per model.
	 */
	void setAllChannelsInactiveForSelectedDoc() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

		if (selectedAid == null)
			return;
		
		// search through models
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null)
				continue;

			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			// loop though all the channels in the model and add them to op set
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				// Assure that you grab the channels specific to the Doc.
				if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid() )) {
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED) ) {
						line.addParm("CHACTION", "DELETE");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
					}
				}
			}
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}	
	}

	/**
	 * With no AID or TID filter, every channel in every cached RTRV-DOC-CH response whose COS
	 * starts with StepView.DOC_CHAN_INACTIVE is set active, one set per model.
	 */
	void setAllChannelsForAllDocsActive() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		// search through models
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null)
				continue;

			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			// loop though all the channels in the model and add them to op set
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE) ) {
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs." );
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}	
	}
	
	/**
	 * Mirror of setAllChannelsForAllDocsActive: every optimized channel in every model gets
	 * CHACTION DELETE.
	 */
	void setAllChannelsForAllDocsInactive() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}

		// search through models
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null)
				continue;

			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			// loop though all the channels in the model and add them to op set
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED) ) {
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Inactive For ALL DOCs.");
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}	
	}
	
	/**
	 * Builds one RTRV-DOC-CH per line of the model's cached RTRV-DOC response, each aimed at that
	 * line's docaid, and sends them as a set named "rtrvDocChannels". For example a reply with two
	 * DOC lines gives two operations. The set's completion in routeResult decrements
	 * modelCounterForDocRetrieval.
	 */
	void retrieveDocsChannels(NetworkReconfigModelI model) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		
		RTRV_DOC rtrvDoc = new RTRV_DOC();
		// The stored RTRV-DOC-CH response is dropped before the rereads so the table is refilled
		// only from the new replies.
		model.deleteResponseFromModel(rtrvDocChCmd);
		TL1Response res= model.getResponse(rtrvDoc.cmdStr);
		
		// With no cached RTRV-DOC response nothing is sent and the counter is not decremented.
		if (res==null) {
			return;
		}

		// Send commands to tl1 for all channels in the doc.
		HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		int counter = 0;
		while (iter.hasNext()) {
			TL1ResponseLine docResLine = iter.next();
			// A new command object for each DOC gives each operation its own aid value.
			RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
			String docAid = docResLine.getParm("docaid");
			rtrvDocChCmdLoop.aid = docAid;
			opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
			counter++;
		}
		
		// Update model with rtrv-doc-ch commands
		if (counter > 0) {
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("RTRV-DOC-CH: ");
			model.sendCmdSet(opSet,"rtrvDocChannels");
		}
		else {
			reconfigController.showStatusMessage("No Docs to retrieve channels for.");
		}
	}

	/**
	 * Reads the channels of a single DOC with one retrieve; the reply is routed as a single
	 * "RTRV-DOC-CH" operation, which fills the channel table only if it belongs to the selected
	 * DOC row. A null docAid does nothing.
	 */
	public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid) {
		if (docAid == null)
			return;
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		rtrvDocChCmd.aid = docAid;
		model.deleteResponseFromModel(rtrvDocChCmd);
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		model.retrieve(rtrvDocChCmd);
	}
	
	/**
	 * Clears the channel table and rereads every DOC's channels for the model, then revalidates
	 * the screen, all run through ThreadControl on the AWT event thread.
	 */
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, final String docAid) {
		Runnable successRunnable = new Runnable() {
			@Override
			public void run() {
				stepView.getTableModel_ch().clearTable();
				retrieveDocsChannels(model);
				stepView.validateScreen();
			}
		};
		ThreadControl.runWithAwtEventThread(successRunnable);		
	}
	
	/**
	 * Unlike setChannelActive, this matches chAid in every model without a TID filter and edits
	 * every inactive match; models without a match have their channel rows added back to the
	 * table.
	 */
	void setChannelInService(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE) ) {
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			if (counter > 0) {
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}	
	}
	
	/**
	 * Chooses channels by the tick marks in the channel table: each line's ncaid is looked up to a
	 * row index, and a ticked row whose COS starts with StepView.DOC_CHAN_INACTIVE gets CHACTION
	 * ADD.
	 */
	void sendEdDocChCommandsAdd() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				String chAid =  line.getParm("ncaid");
				int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);
				if (stepView.getTableModel_ch().isChannelChecked(index) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE) ) {
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			if (counter > 0) {
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}	
	}
	
	/**
	 * Mirror of setChannelInService: every line for chAid whose COS starts with
	 * StepView.DOC_CHAN_OPTIMIZED, in any model, gets CHACTION DELETE.
	 */
	void setChannelOutOfService(String chAid) {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null){
				continue;
			}
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED) ) {
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			if (counter > 0) {
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}	
	}
	
	/**
	 * Tick-driven DELETE for optimized channels; an index of -1 means the channel is not in the
	 * table, and such a line is skipped before the tick is read.
	 */
	void sendEdDocChCommands() {
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			TL1Response rtrvDocChRes= model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes==null){
				continue;
			}
			
			HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh = rtrvDocChRes.lines.iterator();
			int counter=0;
			while (itrCh.hasNext()) {
				TL1ResponseLine line = itrCh.next();
				String chAid =  line.getParm("ncaid");
				int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);
				if ((index != -1) && (stepView.getTableModel_ch().isChannelChecked(index) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED) )) {
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
					counter++;
				}
			}
			if (counter > 0) {
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			}
			else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}	
	}

	/**
	 * Starts the chain for this step: RTRV-TOPO-OST on the source shelf's model, whose success in
	 * routeResult calls retrieveDocs for all models. With no source shelf nothing is sent; with no
	 * model an error is shown.
	 */
	void retrieveDocEndPoints() {
		if (null == toolCommon.getSourceShelf()) {
			return;
		}
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		reconfigModel  = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		if (reconfigModel != null) {
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigModel.retrieve(cmd);
		}
		else {
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points " + sourceShelfTidStr);
		}
	}
	
	/**
	 * Clears both tables, loads the saved shelf and topology responses into the source model, then
	 * sends RTRV-DOC to every model in getDocModelList.
	 */
	void refreshData() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		initializeModelFromSaved();
		retrieveDocs();
	}
	
	void initializeModelFromSaved() {
		TL1Response rtrvShelfResponse;
		TL1Response rtrvTopoResponse;
	
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// Integer.parseInt throws NumberFormatException if the saved shelf id is not a plain
		// integer.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
		
	
		// Load up saved model!
		reconfigModel  = reconfigController.getNetworkReconfigModel(sourceTIDStr);    	
		
		if(reconfigModel != null){	
			// Add all the saved responses for this shelf to the model
			rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			reconfigModel.addResponseToModel(rtrvShelfResponse);
			
			// Add all the saved responses for this shelf to the model
			rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		}
		else{
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// A missing model fails the current step, since none of the saved responses can be
			// loaded.
			reconfigController.currentStepFailure("Please verify Login");
		}
	}
	/**
	 * True only if every model passes compareCurrentToSavedChannels; a null model list gives
	 * false, while an empty map gives true because the loop never runs.
	 */
	private boolean areChannelsRestored() {
	
		HashMap<String,NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null) {
			return false;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet() ) {
			NetworkReconfigModelI model =  modelMap.getValue();
			if (!compareCurrentToSavedChannels(model)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each line of the saved RTRV-DOC-CH response must be matched in the model's current one; the
	 * first that is not is written to the log with its ncaid, CKTID, CFS and COS, and false is
	 * returned. No saved response gives false; a saved response with no lines gives true.
	 */
	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model) {
		if (model == null) {
			return false;
		}
		TL1Response current = model.getResponse("RTRV-DOC-CH");
		TL1Response saved = null;
		saved = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());
		if ( saved == null) {
			return false;
		}
		
		Iterator<TL1ResponseLine> iter = saved.getLines().iterator();
		while ( iter.hasNext() ) {
			TL1ResponseLine savedLine = iter.next();
			if (isInRtrvDocChannelResponse(current, savedLine) == false) {
				reconfigController.writeReconfigLogToFile("Doc Channel Validation Failed! ncaid = " + savedLine.getParm(RTRV_DOC_CH.ncaid) + " CKTID= " + savedLine.getParm(RTRV_DOC_CH.CKTID) + " CFS= "  + savedLine.getParm(RTRV_DOC_CH.CFS) + " COS= " + savedLine.getParm(RTRV_DOC_CH.COS));
				return false;
			}
		}
		return true;
	}

	// This method returns true when that line is in DocChan response list and false otherwise.
	private boolean isInRtrvDocChannelResponse( TL1Response list, TL1ResponseLine line ) {
		// A saved line matches when some current line has the same ncaid, the saved COS starts
		// with "Optimized", and the current COS is "Not Optimal" or starts with "Optimized". A
		// saved line with any other COS never matches, so it fails the check.
		if ( (list == null) || (line == null) ) {
			return false;
		}
		
		Iterator<TL1ResponseLine> iter = list.getLines().iterator();
		while ( iter.hasNext() ) {
			TL1ResponseLine listLine = iter.next();
			if (  line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)) 	
			    && line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")
			    && ( listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal") || listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized") ) ) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns the one shared listener, creating it on first use. Completed and failed results for
	 * both single and multiple operations are sent to routeResult through SwingRouter, cancelled
	 * results are routed only for single operations (as failures), and started and progress events
	 * are ignored.
	 */
	private CommandListenerI getCommandListener() {
		if (photonicCmdListener == null) {
			photonicCmdListener = new CommandListenerI() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));						
					}
				}
				@Override
				public void operationStarted(Operation op, Object obj) {
				}
				@Override
				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}
				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// For failures the OperationError takes the place of the result object
						// passed to routeResult.
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));						
					}
				}
				@Override
				public void operationProgress(Operation operation, String progressText, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}

	/**
	 * Carries one listener callback onto the Swing event thread via invokeLater, so routeResult
	 * and the table updates it makes run on that thread.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap payload is cloned (HashMap.clone gives a shallow copy), so routeResult
			// sees the entries present when the callback fired even if the sender's map changes
			// later.
			if (obj instanceof HashMap) {
				HashMap<String, NetworkReconfigModelI> modelList = (HashMap<String, NetworkReconfigModelI>) obj;
				runObject = modelList.clone();
			}
			else {
				runObject = obj;				
			}
		}
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}
	
	/**
	 * Dispatches results on the event thread: single TL1 operations by their command string,
	 * multiple operations by the names given to sendCmdSet. A null operation is ignored.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		if( operation!= null){ 
			if (operation.getClass() == ReconfigTL1Operation.class) {
				// Topology read done: DOCs are read next for every model in getDocModelList,
				// continuing the chain from retrieveDocEndPoints.
				if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs();
					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
				}
				else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						stepView.getTableModel_doc().addData((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
				}
				else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId() + " DOCAID= " + ((ReconfigTL1Operation) operation).getAID());
						// Channel replies for a DOC other than the selected row, by AID or TID,
						// only update the status line; the table keeps showing the selected DOC.
						if (((ReconfigTL1Operation) operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) && ((NetworkReconfigModelI)operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid())) {
							stepView.getTableModel_ch().setData((NetworkReconfigModelI)operation.getModel(), stepView.getTableModel_doc().getSelectedAid());
						}
					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
					stepView.validateScreen();
				}
				else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-DOC-CH")) {
					if (!isSuccess) {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
					stepView.validateScreen();
				}
				else if (!isSuccess) {
					reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
					stepView.validateScreen();
				}
			}
			else if (operation.getClass() == ReconfigMultipleOperation.class) {
				// Success and failure both re-read the model's DOCs, so the table shows the
				// device's real state either way.
				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("RMV-DOC: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("FAILED: RMV-DOC: " +  "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());			
						stepView.validateScreen();
					}
				}
				// A separate if rather than else-if; the set names differ, so at most one of these
				// branches runs for one operation.
				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("RST-DOC: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocs((NetworkReconfigModelI)operation.getModel());
					} else {
						// Like the RMV-DOC branch, a failed RST-DOC re-reads DOCs.
						reconfigController.showStatusMessage("FAILED: RST-DOC: " +  "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());			
						retrieveDocs((NetworkReconfigModelI)operation.getModel());
						stepView.validateScreen();
					}
				}
				if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
					} else {
						reconfigController.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: " +  "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());			
					}
					stepView.validateScreen();
					// The test is <= 0 rather than == 0 so that rereads started outside a counted
					// action, such as after an ED-DOC-CH, still reselect the row; for example a
					// count of 0 becomes -1 and the row is reselected.
					modelCounterForDocRetrieval--;
					if (modelCounterForDocRetrieval <= 0) {
						// The channel table was refilled only for the selected DOC, and
						// reselecting its row in the DOC table shows that DOC's channels again.
						Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
						stepView.setSelectedRowInDocTable(selectedDocIndex);
					}
				}
				else if (((ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands")) {
					// After any edit set, success or not, the model's channels are read again so
					// the COS values shown match the device.
					if (isSuccess) {
						reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("FAILED: ED-DOC-CH: " +  "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());			
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
						stepView.validateScreen();
					}
				}
				else if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd")) {
					// Success adds the model's DOC rows; either way the model's channels are read
					// next, which is the reread the counter expects.
					if (isSuccess) {
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						stepView.getTableModel_doc().addData((NetworkReconfigModelI)operation.getModel());
						stepView.validateScreen();
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
					} else {
						reconfigController.showStatusMessage("FAILED: RTRV-DOC: " +  "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());			
						stepView.validateScreen();
						retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
					}
				}				
			}
		}
	}
	
	/**
	 * Rereads a model's channels on its own new thread, started from the constructor, so the work
	 * begins as soon as the object is created.
	 */
	class RtrvDocChannels implements Runnable {
		private String docAid;
		private NetworkReconfigModelI model;
		RtrvDocChannels(NetworkReconfigModelI networkModel, String docAid) {
			this.docAid = docAid;
			this.model  = networkModel;
			Thread t = new Thread(this);
			t.start();
		}
		
		@Override
		public void run() {
			// Clears the channel table, reads every DOC's channels for the model, then revalidates
			// the screen.
			stepView.getTableModel_ch().clearTable();
			retrieveDocsChannels(model);
			stepView.validateScreen();
		}
		
	}
	
}
