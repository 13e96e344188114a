/*
 * Drives DOC and DOC channel state for every shelf that has DOC entries, using TL1 commands sent
 * through per-TID network models, and feeds the results into the step's two tables. Retrieval is
 * chained: RTRV-TOPO-OST on the source shelf leads to retrieveDocs, and each RTRV-DOC completion
 * leads to retrieveDocsChannels. Every completion reaches routeResult on the Swing event thread
 * through the single shared listener and SwingRouter. The action methods build their commands from
 * the RTRV-DOC or RTRV-DOC-CH responses the models already hold, so a retrieval must finish first,
 * and each action re-retrieves when it completes. modelCounterForDocRetrieval counts outstanding
 * channel retrievals so that the DOC row is reselected once they are all done.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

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

/**
 * Package-private model for the step; every network call is asynchronous, and the results come
 * back only through getCommandListener and routeResult.
 */
class StepModel {

	/**
	 * Supplies the per-TID network models, status messages, step failure reporting and log
	 * writing.
	 */
	private ReconfigController     reconfigController     = null;
	private ReconfigToolCommon          toolCommon                = null;
	private StepView               stepView                  = null;
	private VikingShelfModel       srcShelfModel             = null;
	/**
	 * Created lazily by getCommandListener and then shared, so every model that this class talks
	 * to reports to the same listener instance.
	 */
	private CommandListenerI       photonicCmdListener       = null;
	/**
	 * Model of the source shelf's TID, set by retrieveDocEndPoints and initializeModelFromSaved.
	 */
	private NetworkReconfigModelI  reconfigModel             = null;
	boolean                        once                      = false;
	/**
	 * retrieveDocs sets it to the number of models sent RTRV-DOC, and the DOC actions increment it
	 * or set it to 1. Each rtrvDocChannels completion in routeResult decrements it; for example,
	 * three models give 3, and the third channel retrieval brings it to 0 and reselects the DOC
	 * row.
	 */
	private int                    modelCounterForDocRetrieval   =   0;      // keeps track of how many doc models have been updated

	/**
	 * The controller's common object is cast to ReconfigToolCommon, so a controller holding any
	 * other type fails here with a ClassCastException.
	 */
	StepModel(ReconfigController reconfigController, StepView stepView) {
		this.reconfigController     = reconfigController;
		this.toolCommon             = (ReconfigToolCommon)reconfigController.getReconfigCommon();
		this.stepView               = stepView;
	}

	public ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}

	/**
	 * The four check methods below only forward to the table models; they send no commands.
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
	 * Both tables are cleared first so that they refill only from the completion handlers, or from
	 * the already-OOS branch of setAllDocsOos.
	 */
	void setAllDocsOosButton(){
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsOos();
	}

	void setAllDocsIsButton(){
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}

	/**
	 * Same as setAllDocsIsButton, but the DOCs are restored only when the RTRV-DOC-CH data each
	 * model currently holds matches the saved channel data.
	 */
	void setAllDocsIsButtonAdvanced(){
		// channels must match the saved state before the docs are restored
		if (!areChannelsRestored()){
			// Leaves both tables untouched; the specific channels that failed are written to the
			// reconfig log by compareCurrentToSavedChannels.
			reconfigController.stepFailure("DOC Channel Validation Fail!");
			reconfigController.showStatusMessage("Doc Channel Validation Fail! See log file for details.");
			return;
		}
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}

	/**
	 * A row index of -1 is taken as no selection, and nothing is cleared or sent.
	 */
	void setSelectedDocOosButton(){
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1){
			// The AID and TID are read before clearTable, while the selected row still has data
			// behind it.
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocOosService(docAid, docTid);
		}
	}

	void setSelectedDocIsButton(){
		int index = stepView.getSelectedRowInDocTable();
		if (index != -1){
			String docAid = stepView.getTableModel_doc().getDocAid(index);
			String docTid = stepView.getTableModel_doc().getDocAidTid(index);
			stepView.getTableModel_doc().clearTable();
			stepView.getTableModel_ch().clearTable();
			setDocIsService(docAid, docTid);
		}
	}

	/**
	 * The channel buttons below clear only the channel table; the DOC table and its selection are
	 * kept because several of them read the selected DOC.
	 */
	void setAllChannelsActiveForSelectedDocButton(){
		stepView.getTableModel_ch().clearTable();
		setAllChannelsActiveForSelectedDoc();
	}

	/**
	 * As with the DOC buttons, the channel AID is read from the selected row before the table is
	 * cleared.
	 */
	void setSelectedChannelActiveButton(){
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1){
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelActive(chAid);
		}
	}

	void setAllChannelsForAllDocsInactiveButton(){
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsInactive();
	}

	void setAllChannelsForAllDocsActiveButton(){
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsActive();
	}

	void setSelectedChannelInactiveButton(){
		int index = stepView.getSelectedRowInDocChannelsTable();
		if (index != -1){
			String chAid = stepView.getTableModel_ch().getChannelAid(index);
			stepView.getTableModel_ch().clearTable();
			setChannelInactive(chAid);
		}
	}

	void setAllChannelsInactiveForSelectedDocButton(){
		stepView.getTableModel_ch().clearTable();
		setAllChannelsInactiveForSelectedDoc();
	}


	/**
	 * Sends RTRV-DOC as a one-entry operation set to every model from getDocModelList. Each
	 * completion ("rtrvDocCmd") adds that model's DOC rows and then starts its channel retrieval.
	 */
	void retrieveDocs(){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		// reset counter ; keeps track of how many doc models have been updated
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Sending RTRV-DOC");
			// Drops the old RTRV-DOC response so that the later action methods cannot read a stale
			// one if this retrieval fails.
			model.deleteResponseFromModel(rtrvDocCmd);
			opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
			// Replaces any listener left by an earlier action, so only this class's listener sees
			// the completion.
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			// Incremented before sendCmdSet, so the count already includes this model if the
			// completion is processed quickly.
			modelCounterForDocRetrieval++;
			// The second argument is the name that routeResult compares against toString() of the
			// ReconfigMultipleOperation.
			model.sendCmdSet(opSet,"rtrvDocCmd");
		}
	}

	/**
	 * Builds a map from TID to network model, using either the advanced DOC end points or all DOC
	 * entries, as toolCommon selects. It returns null only when that list is null; an empty list
	 * gives an empty map.
	 */
	private HashMap <String, NetworkReconfigModelI> getDocModelList(){
		HashMap <String, NetworkReconfigModelI> modelList = new HashMap <String, NetworkReconfigModelI>();
		// Get the advanced DOC end points, or all DOCs in the network.
		ArrayList<TL1ResponseLine> topoLines = null;
		if (toolCommon.getUseAdvancedDoc()){
			topoLines = toolCommon.getAdvancedDocEndPoints();
		} else {
			topoLines = toolCommon.getAllDocEntries();
		}
		if (topoLines == null){
			return null;
		}
		Iterator<TL1ResponseLine> iter = topoLines.iterator();
		while(iter.hasNext()){
			TL1ResponseLine resItem = iter.next();
			String tidStr    = resItem.getParm("TID");
			String shelfID   = resItem.getParm("SHELF");
			// Lines whose DOCSTATE is "NA" are skipped. When several lines share a TID, only the
			// first one adds a model, so each TID is handled once per action.
			if (!resItem.getParm("DOCSTATE").equals(new String("NA"))&& !modelList.containsKey(tidStr)){
				NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
				// A TID with no logged-in model is reported and left out; the other TIDs are still
				// processed.
				if (model == null){
					reconfigController.showStatusMessage("Error Not Logged Into TID: "  + tidStr + " For Shelf " + shelfID);
				} else {
					modelList.put(tidStr,model);
				}
			}
		}
		return modelList;
	}

	/**
	 * Single-model form used after RMV-DOC or RST-DOC completes. It does not change
	 * modelCounterForDocRetrieval, so that model's channel retrieval later decrements the count
	 * that the action set.
	 */
	void retrieveDocs(NetworkReconfigModelI model){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		reconfigController.showStatusMessage("Sending RTRV-DOC");
		model.deleteResponseFromModel(rtrvDocCmd);
		opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		model.sendCmdSet(opSet,"rtrvDocCmd");
	}

	/**
	 * Sends RMV-DOC for each cached RTRV-DOC line whose docaid matches, whose pst is
	 * StepView.DOC_IS, and only on the model whose TID equals docTid. Every other model ends with
	 * an empty set and takes the already-OOS branch, which re-adds its rows to the cleared DOC
	 * table.
	 */
	void setDocOosService(String docAid, String docTid){
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC  rmvDocCmd  = new RMV_DOC();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			// Models with no cached RTRV-DOC response are skipped without a message and add no
			// rows.
			if (rtrvDocRes == null){ continue;}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("docaid").equals(docAid)
						&& docTid.equals(model.getTid())
						&& line.getParm("pst").equals(StepView.DOC_IS)){
					// The keys are numbered because the set is a HashMap: a repeated key would
					// replace the earlier operation. For example, two matching lines give "Change
					// to array0" and "Change to array1".
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}
			// With nothing to send, the cached response is shown as it is, because no completion
			// will arrive to refill the table.
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() + " ShelfID: " + model.getShelfId() + " doc: " + docAid);
				stepView.getTableModel_doc().addData(model);   // show Doc status
			} else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RMV-DOC Command For Doc: " + docAid);
				// Only one model is expected to receive commands here, so the count is set rather
				// than incremented.
				modelCounterForDocRetrieval = 1;
				model.sendCmdSet(opSet,"sendDocOosCommands");
			}
		}
	}

	/**
	 * Mirror of setDocOosService: sends RST-DOC for the matching DOC when its pst is
	 * StepView.DOC_OOS, and the completion is routed as "sendDocRstCommands".
	 */
	void setDocIsService(String docAid, String docTid){
		RTRV_DOC  rtrvDocCmd  = new RTRV_DOC();
		RST_DOC   rstDocCmd  =  new RST_DOC();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null){ continue;}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("docaid").equals(docAid)
						&& docTid.equals(model.getTid())
						&& line.getParm("pst").equals(StepView.DOC_OOS)){
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already In Service. TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_doc().addData(model);   // show Doc status
			} else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RST-DOC Command For Doc: " + docAid);
				modelCounterForDocRetrieval = 1;
				model.sendCmdSet(opSet,"sendDocRstCommands");
			}
		}
	}

	/**
	 * Sends RMV-DOC for every in-service DOC line on every model; the DOC AID and TID are not
	 * filtered. Each completion re-runs retrieveDocs for that model.
	 */
	void setAllDocsOos() {
		RTRV_DOC  rtrvDocCmd  = new RTRV_DOC();
		RMV_DOC   rmvDocCmd  =  new RMV_DOC();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		//reset counter
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null){ continue;}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("pst").equals(StepView.DOC_IS)){
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already OOS TID: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_doc().addData(model);   // show Doc status
			} else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RMV-DOC Command For ALL Docs.");
				// Counts only the models that actually send RMV-DOC. Models that are already OOS
				// redisplay their rows directly and start no channel retrieval, so they are left
				// out of the count.
				modelCounterForDocRetrieval++;
				model.sendCmdSet(opSet,"sendDocOosCommands");
			}
		}
	}

	/**
	 * Same shape as setAllDocsOos, but it restores every line whose pst is StepView.DOC_OOS with
	 * RST-DOC.
	 */
	void setAllDocsIs() {
		RTRV_DOC  rtrvDocCmd  = new RTRV_DOC();
		RST_DOC   rstDocCmd  =  new RST_DOC();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if (rtrvDocRes == null){ continue;}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("pst").equals(StepView.DOC_OOS)){
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}
			if (opSet.size() == 0){
				reconfigController.showStatusMessage("Docs already IS");
				stepView.getTableModel_doc().addData(model);   // show Doc status
			} else {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Sending RST-DOC Command For ALL Docs.");
				modelCounterForDocRetrieval++;
				model.sendCmdSet(opSet,"sendDocRstCommands");
			}
		}
	}


	/**
	 * Looks for the channel AID in the cached RTRV-DOC-CH lines of the model whose TID matches the
	 * selected DOC row. The method stops at the first match, whether it sends ED-DOC-CH or only
	 * refreshes.
	 */
	void setChannelActive(String chAid) {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		// Used only to confine the search to one TID; the DOC AID of the selected row is not
		// checked here.
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid)
						&& selectedTid.equals(model.getTid())){
					// Only a channel whose COS starts with the inactive prefix is edited. Any
					// other state is reported, and the channels are re-read so that the table
					// shows the current state.
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
						// CHACTION=ADD together with EDITCOSONLY=Y are the extra parameters that
						// getSendOperation turns into the ED-DOC-CH for activation;
						// setChannelInactive uses DELETE instead.
						line.addParm("CHACTION","ADD");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						reconfigController.showStatusMessage("Setting Channel Acitve: " + chAid);
						model.sendCmdSet(opSet,"sendEdDocChCommands");
					} else {
						reconfigController.showStatusMessage("Channel Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId() + " Channel: " + chAid);
						retrieveDocsChannels(model);
					}
					return;  // break if channel is found
				}
			}
		}
		// Reached only when no model with the selected TID holds a line for this AID, including
		// when every model lacks an RTRV-DOC-CH response.
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}


	/**
	 * Mirror of setChannelActive: it edits the channel only when its COS starts with the optimized
	 * prefix, and sends CHACTION=DELETE.
	 */
	void setChannelInactive(String chAid) {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid)
						&& selectedTid.equals(model.getTid())){  //(must verify it is from right doc)
					if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
						line.addParm("CHACTION","DELETE");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						reconfigController.showStatusMessage("Setting Channel Inactive: " + chAid);
						model.sendCmdSet(opSet,"sendEdDocChCommands");
					} else {
						reconfigController.showStatusMessage("Channel Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
						retrieveDocsChannels(model);
					}
					return;  // break if channel is found
				}
			}
		}
		reconfigController.showStatusMessage("Channel Not found: " + chAid);
	}


	/**
	 * Activates every inactive channel of the selected DOC, matching the docAid parameter and the
	 * selected TID.
	 */
	void setAllChannelsActiveForSelectedDoc() {
		RTRV_DOC_CH  rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd   = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		// With no DOC selected, nothing is sent, and the channel table, already cleared by the
		// button, stays empty.
		if (selectedAid == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (selectedAid.equals(line.getParm("docAid"))  // Only do for the selected doc
						&& selectedTid.equals(model.getTid())       // verify it is the right doc
						&& line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
					line.addParm("CHACTION","ADD");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			// Every model that sent nothing, including those with a different TID, re-reads its
			// channels instead, so the cleared channel table is refilled.
			if (counter > 0){
				model.clearAllCommandListeners();
				// Also registers for single operations, so individual ED-DOC-CH results reach the
				// ED-DOC-CH branch of routeResult.
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Acitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}
	}

	/**
	 * Deactivates every optimized channel of the selected DOC; the flow is the same as
	 * setAllChannelsActiveForSelectedDoc with CHACTION=DELETE.
	 */
	void setAllChannelsInactiveForSelectedDoc() {
		RTRV_DOC_CH  rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd   = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
		if (selectedAid == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (selectedAid.equals(line.getParm("docAid"))  // Only do for the selected doc
						&& selectedTid.equals(model.getTid())       // verify it is the right doc
						&& line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
					line.addParm("CHACTION","DELETE");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0){
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting All Channels Inacitve for Doc: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}
	}

	/**
	 * Activates every inactive channel in every model's cached RTRV-DOC-CH response, without
	 * regard to DOC or selection.
	 */
	void setAllChannelsForAllDocsActive() {
		RTRV_DOC_CH  rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd   = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
					line.addParm("CHACTION","ADD");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0){
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Active For ALL DOCs.");
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}
	}

	/**
	 * Deactivates every optimized channel in every model's cached RTRV-DOC-CH response, without
	 * regard to DOC or selection.
	 */
	void setAllChannelsForAllDocsInactive() {
		RTRV_DOC_CH  rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd   = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
					line.addParm("CHACTION","DELETE");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0){
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Seting Channels Inactive For ALL DOCs.");
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				retrieveDocsChannels(model);
			}
		}
	}


	/**
	 * Sends one RTRV-DOC-CH per line of the model's cached RTRV-DOC response, as a single
	 * operation set named "rtrvDocChannels". The single results can update the channel table, and
	 * the set's completion decrements modelCounterForDocRetrieval.
	 */
	void retrieveDocsChannels(NetworkReconfigModelI model) {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();
		// The old channel response is removed even when the method returns early, so the action
		// methods then skip this model until a retrieval succeeds.
		model.deleteResponseFromModel(rtrvDocChCmd);
		// in case model has no RTRV_DOC response
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
		if (res == null){
			return;
		}
		HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		int counter = 0;
		//get the Doc Channels for the docs of the selected Model
		while (iter.hasNext()){
			TL1ResponseLine docResLine = iter.next();
			rtrvDocChCmd = new RTRV_DOC_CH(); // needs to be new each loop
			String docAid = docResLine.getParm("docaid");
			rtrvDocChCmd.aid = docAid;
			opSet.put("Change to array"+counter, model.getRetrieveOp(rtrvDocChCmd));
			counter++;
		}
		// With no DOC lines nothing is sent, so no rtrvDocChannels completion will decrement the
		// counter for this model.
		if (counter > 0){
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("RTRV-DOC-CH: ");
			model.sendCmdSet(opSet, "rtrvDocChannels");
		} else {
			reconfigController.showStatusMessage("No Docs to retrieve channels for.");
		}
	}



	/**
	 * Retrieves the channels of one DOC as a single operation. It adds the listener without
	 * clearing others, and its completion goes through the RTRV-DOC-CH branch of routeResult, not
	 * the counter.
	 */
	public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid){
		if (docAid == null){
			return;
		}
		// will get channels on one Doc
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		rtrvDocChCmd.aid = docAid;
		model.deleteResponseFromModel(rtrvDocChCmd);
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		model.retrieve(rtrvDocChCmd);
	}


	/**
	 * Runs the whole-model channel refresh through ThreadControl.runWithAwtEventThread, clearing
	 * the channel table before the request and revalidating the view after it.
	 */
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, String docAid ) {
		Runnable successRunnable = new Runnable() {
			@Override
			public void run() {
				stepView.getTableModel_ch().clearTable();
				StepModel.this.retrieveDocsChannels(model);
				stepView.validateScreen();
			}
		};
		ThreadControl.runWithAwtEventThread(successRunnable );
	}


	/**
	 * Activates the channel with this AID on every model whose cached line for it is inactive.
	 * Unlike setChannelActive it is not limited to the selected TID.
	 */
	void setChannelInService(String chAid) {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid)
						&& line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
					line.addParm("CHACTION","ADD");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter,model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			// No status message is shown before sending; the outcome appears when
			// "sendEdDocChCommands" completes.
			if (counter > 0){
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				// The channel table is refilled from the cached response because no completion
				// will arrive for this model.
				stepView.getTableModel_ch().addData(model);
			}
		}
	}

	/**
	 * Activates the channels that are checked in the channel table and whose cached COS starts
	 * with the inactive prefix.
	 */
	void sendEdDocChCommandsAdd() {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}

			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				String chAid = line.getParm("ncaid");
				// The table row is found by channel AID, so a channel that shares an AID on
				// another model maps to the same row and check state.
				int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);
				if (stepView.getTableModel_ch().isChannelChecked(index) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_INACTIVE)){
					line.addParm("CHACTION","ADD");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0){
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Inactive: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}
	}

	/**
	 * Deactivates the channel with this AID wherever its cached COS starts with the optimized
	 * prefix, on every model in the list.
	 */
	void setChannelOutOfService(String chAid){
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){
				continue;
			}
			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				if (line.getParm("ncaid").equals(chAid)
						&& line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
					line.addParm("CHACTION","DELETE");
					line.addParm("EDITCOSONLY","Y");
					opSet.put("Change to array" + counter,model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			if (counter > 0){
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}
	}

	/**
	 * Deactivates the checked channels whose cached COS starts with the optimized prefix, on every
	 * model in the list.
	 */
	void sendEdDocChCommands() {
		RTRV_DOC_CH  rtrvDocChCmd  = new RTRV_DOC_CH();
		ED_DOC_CH    edDocChCmd    = new ED_DOC_CH();
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();

			//Go through the lines and send a SET command for ones that are in end point list.
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if (rtrvDocChRes == null){ continue; }

			HashMap <String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			Iterator<TL1ResponseLine> itrCh   = rtrvDocChRes.lines.iterator();
			int counter = 0;
			while(itrCh.hasNext()){
				TL1ResponseLine line = itrCh.next();
				String chAid = line.getParm("ncaid");
				// The table row for each cached line is found by channel AID, so only channels
				// shown in the table can be selected for editing.
				int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);
				if (index != -1){  // index of -1 means it is not in the table.
					if (stepView.getTableModel_ch().isChannelChecked(index) && line.getParm(RTRV_DOC_CH.COS).startsWith(StepView.DOC_CHAN_OPTIMIZED)){
						line.addParm("CHACTION","DELETE");
						line.addParm("EDITCOSONLY","Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
					}
				}
			}
			if (counter > 0){
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet,"sendEdDocChCommands");
			} else {
				reconfigController.showStatusMessage("Channels Not Optimized: " + model.getTid() + " ShelfID: " + model.getShelfId());
				stepView.getTableModel_ch().addData(model);
			}
		}
	}

	// Sends RTRV-TOPO-OST to the source shelf; the DOCs are retrieved once it completes
	void retrieveDocEndPoints(){
		// Without a source shelf, nothing is sent and no message is shown.
		if (toolCommon.getSourceShelf() == null){
			return;
		}
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		reconfigModel             = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);

		if (reconfigModel != null) {
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			reconfigModel.deleteResponseFromModel(cmd);
			// Only this class's listener is left registered for single operations, so the
			// RTRV-TOPO-OST completion is routed to routeResult, which then calls retrieveDocs.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigModel.retrieve(cmd);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points " + sourceShelfTidStr);
		}

	}


	/**
	 * Clears both tables, seeds the source model from the saved data, then retrieves the DOCs of
	 * every model again.
	 */
	void refreshData() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		initializeModelFromSaved();
		retrieveDocs();
	}

	void initializeModelFromSaved(){
		String sourceTIDStr  = toolCommon.getSourceShelfTid();
		// Integer.parseInt throws NumberFormatException if the saved shelf ID is not a decimal
		// number, which stops the refresh before anything is sent.
		int sourceShelfID  = Integer.parseInt(toolCommon.getSourceShelfId());
		// This gets the reconfigModel[with tid] for the source shelf tid.
		reconfigModel    = reconfigController.getNetworkReconfigModel(sourceTIDStr);
		if (reconfigModel != null) {

			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			// The saved RTRV-SHELF and RTRV-TOPO-OST responses for the source TID and shelf are
			// loaded from storage into the model, so they are present before retrieveDocs runs.
			reconfigModel.addResponseToModel(rtrvShelfResponse);
			TL1Response rtrvTopoResponse  = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);

		} else {
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// The step is marked failed because no model exists for the source TID, which points
			// to a missing login.
			reconfigController.currentStepFailure("Please verify Login");
		}
	}


	/**
	 * True only when every model's channel comparison passes. It is false when the model list is
	 * null, and true for an empty list.
	 */
	private boolean areChannelsRestored(){
		HashMap <String, NetworkReconfigModelI> modelList = getDocModelList();
		if (modelList == null){
			return false;
		}
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			if (!compareCurrentToSavedChannels(model)){
				return false;
			}
		}
		return true;
	}


	/**
	 * Compares the model's current cached RTRV-DOC-CH response with the saved one. It fails on the
	 * first saved channel not found in a restored state, and a saved response with no lines
	 * passes.
	 */
	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model){
		if (model == null){
			return false;
		}
		// current state of the network
		TL1Response current = model.getResponse("RTRV-DOC-CH");

		// saved response; the destination shelf is compared against the source shelf's saved data
		TL1Response saved = null;

		// A model on the destination shelf is compared against the channels saved for the source
		// shelf ID under the same TID; every other model uses its own shelf ID.
		if (model.getShelfId() == toolCommon.getDestShelf().getShelfId()){
			saved  = model.getStorage().getResponseFromDom(model.getTid(), Integer.parseInt(toolCommon.getSourceShelfId()), new RTRV_DOC_CH());
		} else {
			saved  = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());
		}
		if (saved == null){
			return false;
		}
		// Iterate through saved response
		Iterator<TL1ResponseLine> iter = saved.getLines().iterator();
		while (iter.hasNext()){
			TL1ResponseLine savedLine = iter.next();
			// With no current response, every saved line fails this check, so the first one is
			// logged and the validation fails.
			if (!isInRtrvDocChannelResponse(current, savedLine)){
				reconfigController.writeReconfigLogToFile("Doc Channel Validation Failed! "
						+ "ncaid = " + savedLine.getParm(RTRV_DOC_CH.ncaid)
						+ " CKTID= " + savedLine.getParm(RTRV_DOC_CH.CKTID)
						+ " CFS= "   + savedLine.getParm(RTRV_DOC_CH.CFS)
						+ " COS= "   + savedLine.getParm(RTRV_DOC_CH.COS));
				return false;
			}
		}
		return true;
	}


	/**
	 * this compares the 'RTRV-DOC-CH' response against the line
	 * to see it the line exists in the response.
	 * @param list the current RTRV-DOC-CH response
	 * @param line the saved channel line
	 * @return true if the channel was optimized and is optimized or not optimal in the response
	 */
	private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line){
		// Worked case: a saved line with COS "Optimized..." passes when the current line with the
		// same ncaid has COS "Not Optimal" or starts with "Optimized". A saved line whose COS does
		// not start with "Optimized" never passes.
		if (list == null || line == null) {
			return false;
		}

		Iterator<TL1ResponseLine> iter = list.getLines().iterator();
		while(iter.hasNext()){
			TL1ResponseLine listLine = iter.next();
			// All current lines are scanned, so a later line with the same ncaid can still match
			// after an earlier one did not.
			if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)))
			{ // found the channel in current response
				// check if restored
				if (line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")  && ((listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal"))
						|| listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Returns the single lazily built listener. Its callbacks only queue a SwingRouter with
	 * SwingUtilities.invokeLater, so routeResult and every table update run on the Swing event
	 * thread, in the order the callbacks arrived.
	 */
	@SuppressWarnings("unchecked")
	private CommandListenerI getCommandListener() {
		if ( photonicCmdListener == null ) {
			photonicCmdListener = new CommandListenerI() {
				/**
				 * CommandListener:: Operation complete
				 * @see <code>com.jalnovel.common.model.CommandListenerI</code>
				 */
				@SuppressWarnings("rawtypes")
				public void operationCompleted( Operation operation, Object obj ) {
					// The classes are compared exactly, so a subclass of either operation type is
					// ignored.
					if(operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
					if(operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj) );
					}
				}

				public void operationStarted(final Operation op, final Object obj) {}

				@SuppressWarnings("rawtypes")
				public void operationCancelled(final Operation operation, Object obj ) {
					// Only a cancelled single operation is routed, as a failure; a cancelled
					// operation set produces no result here.
					if(operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}

				/**
				 * CommandListener:: Operation failed
				 * @see <code>com.jalnovel.common.model.CommandListenerI</code>
				 */
				@SuppressWarnings("rawtypes")
				public void operationFailed( Operation operation, OperationError operationError, Object obj ) {
					// On failure, the OperationError takes the place of the result object.
					if(operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
					if(operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
				}

				/**
				 * CommandListener:: Operation progress
				 * @see <code>com.jalnovel.common.model.CommandListenerI</code>
				 */
				@SuppressWarnings("rawtypes")
				public void operationProgress( Operation operation, String progressText, Object obj ) {
					if(operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}


	/**
	 * Carries the outcome of one callback to the event thread so that routeResult runs there.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object    runObject;
		private boolean   runBoolean;
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean   = success;
			runOperation = operation;
			// A HashMap result is shallow-copied here, so later changes to the caller's map do not
			// reach the queued handler.
			if(obj instanceof HashMap) {
				runObject = ((HashMap<?, ?>)obj).clone();
			} else {
				runObject = obj;
			}
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}

	/**
	 * Dispatches on the operation's type, then on the command string for single operations or on
	 * the set name for operation sets. Successful retrievals fill the tables and start the next
	 * retrieval, and completed edits re-retrieve the affected model.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj){
		if(operation != null) {
			//ReconfigTL1Operation is a single Tl1 command. ReconfigMultipleOperation is an OpSet with multiple HashTCommands
			if(operation.getClass() == ReconfigTL1Operation.class) {
				// RTRV-TOPO-OST is the first link of the retrieval chain started by
				// retrieveDocEndPoints.
				if(((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
					if( isSuccess ) {
						reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getTid()
								+ " SHELF-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getShelfId());
						// Sends RTRV-DOC to every DOC model, which resets
						// modelCounterForDocRetrieval.
						retrieveDocs();
					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand()
								+ "::" + ((ReconfigTL1Operation) operation).getAID()
								+ ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
				}else if(((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC")) {
					if( isSuccess ) {
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getTid()
								+ " SHELF-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getShelfId());

						// A single RTRV-DOC result adds the model's rows directly and does not
						// start a channel retrieval, unlike the "rtrvDocCmd" set branch below.
						stepView.getTableModel_doc().addData((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel());

					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand()
								+ "::" + ((ReconfigTL1Operation) operation).getAID()
								+ ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
				} else if(((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH")) {
					if( isSuccess ) {
						reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getTid()
								+ " SHELF-" + ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getShelfId() + " DOCAID= " + ((ReconfigTL1Operation) operation).getAID());

						// A single channel result replaces the channel table only when it is for
						// the DOC AID and TID selected in the DOC table, so results for other DOCs
						// are not shown.
						if (((ReconfigTL1Operation) operation).getAID().equals( stepView.getTableModel_doc().getSelectedAid())
								&& ((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid())){
							stepView.getTableModel_ch().setData((NetworkReconfigModelI) ((ReconfigTL1Operation) operation).getModel(),stepView.getTableModel_doc().getSelectedAid());
						}
					} else {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand()
								+ "::" + ((ReconfigTL1Operation) operation).getAID()
								+ ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
					// Runs on success and on failure, so the view is revalidated after every
					// single RTRV-DOC-CH result.
					stepView.validateScreen();
				} else if(((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-DOC-CH")) {
					if( !isSuccess ){
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand()
								+ "::" + ((ReconfigTL1Operation) operation).getAID()
								+ ":" + ((ReconfigTL1Operation) operation).getCtag());
					}
					// Successful single ED-DOC-CH results produce no message here; the set's
					// completion reports them and re-reads the channels.
					stepView.validateScreen();
				} else {
					if( !isSuccess ) {
						reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand()
								+ "::" + ((ReconfigTL1Operation) operation).getAID()
								+ ":" + ((ReconfigTL1Operation) operation).getCtag());
						stepView.validateScreen();
					}
				}
			} else if(operation.getClass() == ReconfigMultipleOperation.class) {

				// The set names are the second arguments given to sendCmdSet in this class.
				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands")) {
					if (isSuccess){
						reconfigController.showStatusMessage("RMV-DOC: Complete: TID-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						// The DOCs are re-read on failure as well, so the table shows whatever
						// state the shelf actually reached.
						retrieveDocs((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
					} else {
						reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						retrieveDocs((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
						stepView.validateScreen();
					}
				}

				if (((ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands")) {
					if (isSuccess){
						reconfigController.showStatusMessage("RST-DOC: Complete: TID-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						retrieveDocs((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
					} else {
						reconfigController.showStatusMessage("FAILED: RST-DOC: TID-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						retrieveDocs((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
						stepView.validateScreen();
					}
				}

				// One completion of a model's channel retrieval set; the single RTRV-DOC-CH
				// results have already updated the table.
				if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels")) {
					if (isSuccess){
						reconfigController.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: "
								+ "TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
					} else {
						reconfigController.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: "
								+ "TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
					}
					stepView.validateScreen();
					// Decremented on failure as well, so a failed model still counts as finished.
					modelCounterForDocRetrieval --;
					// The test is <= 0 rather than == 0, so retrievals started after channel
					// edits, which never increment the count, still reselect the DOC row. For
					// example, from 0 one edit brings it to -1, which still reselects.
					if (modelCounterForDocRetrieval <= 0){
						Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
						stepView.setSelectedRowInDocTable(selectedDocIndex);
					}
				}

				else if (((ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands")) {
					// After any ED-DOC-CH set, successful or not, the model's channels are re-read
					// so that the table shows the result.
					if (isSuccess){
						reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						retrieveDocsChannels((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
					} else {
						reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						retrieveDocsChannels((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
						stepView.validateScreen();
					}
				}

				else if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd")) {
					// On success and on failure alike, the channel retrieval is started, so the
					// counter set by retrieveDocs is still decremented for this model.
					if (isSuccess){
						reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						stepView.getTableModel_doc().addData((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
						stepView.validateScreen();
						// The DOC rows are added before the channel retrieval starts, so the
						// selected row that is restored later already exists.
						retrieveDocsChannels((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
					} else {
						reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-"  + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getTid()
								+ " SHELF-" + (( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()).getShelfId());
						stepView.validateScreen();
						retrieveDocsChannels((( NetworkReconfigModelI) ((ReconfigMultipleOperation) operation).getModel()));
					}
				}
			}
		}
	}

	// multi thread doc channel retrieval
	class RtrvDocChannels implements Runnable {
		/**
		 * Stored at construction; run refreshes all DOCs of the model through
		 * retrieveDocsChannels(model).
		 */
		private String docAid;
		private NetworkReconfigModelI model;
		RtrvDocChannels(NetworkReconfigModelI networkModel, String docAid){
			this.docAid = docAid;
			this.model  = networkModel;
			// The constructor starts the thread itself, so creating an instance is enough to run
			// it, and the work runs on that new thread, not on the Swing event thread.
			Thread t = new Thread(this);
			t.start();
		}

		/**
		 * Clears the channel table, requests the channels of every DOC of the model, then
		 * revalidates; the rows arrive later through routeResult.
		 */
		public void run() {
			stepView.getTableModel_ch().clearTable();
			retrieveDocsChannels(model);
			stepView.validateScreen();
		}
	}
}
