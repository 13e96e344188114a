/*
 * Drives the data-modification step of a shelf id change. It sets or clears the reconfiguration
 * state on the source NE, renames the source shelf, and rewrites every adjacency that refers to
 * the source shelf so it refers to the destination shelf instead. Each action builds a map of TL1
 * send operations, registers one shared listener on the target model and sends the map as a
 * labelled set. Results come back through routeResult on the Swing thread, where the set's label
 * picks the next phase. Adjacency edits run in a fixed order: far-end ED-ADJ on the affected NEs,
 * then ED-ADJ-TX, then ED-ADJ-RX on the source NE, then the adjacencies-edited flag is set in
 * ReconfigToolCommon.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	private CommandListenerI stepModelCmdListener = null;
	/**
	 * Model of the source TID, shared by several methods and reassigned on each call to
	 * setReconfigModeOnSourceNE, changeShelfIdOnSourceShelf and modifyFarEndAdjsForAllAffected.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	/**
	 * Number of edAdjCmd sets still awaiting a reply; routeResult decrements it once per reply
	 * from any adjacency phase and advances when it reaches zero or below.
	 */
	private int modelCounterForAdjModification;

	StepModel(ReconfigController controller, StepView view) {
		reconfigController = controller;
		// The controller's common object must be a ReconfigToolCommon, or this cast throws
		// ClassCastException.
		toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		stepView = view;
	}

	void refresh() {
		stepView.validateScreen();
	}

	/**
	 * Sends ED-SYS with STATE SHELFID_RECONFIG when isModeOn is true, or NORMAL when false, to
	 * every member shelf of the source TID, all in one set.
	 */
	private void setReconfigModeOnSourceNE(boolean isModeOn) {
		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon
				.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.showStatusMessage("ERROR: Unable to "+(isModeOn?"Set" : "Clear")+" Reconfig State on source NE");
			return;
		}
		// Keys only need to be unique inside the set, so a running counter is appended: "Change to
		// array0", "Change to array1" and so on.
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		ArrayList<MemberShelf> list = reconfigController
				.getMemberShelvesInTIDc(reconfigModel.getTid());
		Iterator<MemberShelf> iter = list.iterator();
		int counter = 0;
		while (iter.hasNext()) {
			MemberShelf memShelf = iter.next();
			TL1ResponseLine responseLine = new TL1ResponseLine();
			responseLine.addParm(ED_SYS.STATE,
					isModeOn?"SHELFID_RECONFIG" : "NORMAL");
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			opSet.put("Change to array" + counter, reconfigModel
					.getSendOperation(new ED_SYS(), responseLine));
			counter++;
		}
		// A TID with no member shelves yields an empty map, so nothing is sent and only an error
		// is shown.
		if (counter > 0) {
			// Clearing first leaves this class's listener as the only one the model notifies for
			// the replies to this set.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class,
					getCommandListener());
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class,
					getCommandListener());
			reconfigController
					.showStatusMessage("Started "+(isModeOn?"Set":"Clear")+" Reconfig State operation (ED-SYS) on source NE");

			// The label becomes "ED-SYS:SET:SRC" or "ED-SYS:CLEAR:SRC", the exact strings
			// routeResult matches to report the outcome.
			reconfigModel.sendCmdSet(opSet, "ED-SYS:"
					+ (isModeOn?"SET" : "CLEAR")+":SRC");
		} else {
			reconfigController.showStatusMessage("ERROR: Unable to "+(isModeOn?"Set" : "Clear")+" Reconfig State on source NE");
		}

	}
	/*
	 * Sends ED-SHELF to change the source shelf AID to the destination
	 * shelf id, then starts the timer dialog.
	 */
	public void changeShelfIdOnSourceShelf() {
		// The source shelf id is parsed with Integer.parseInt, so a non-numeric id throws
		// NumberFormatException before any command is built.
		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon
				.getSourceShelfTid());
		if(reconfigModel == null){
			reconfigController.stepFailure("Source shelf unavailable TID: " + toolCommon
					.getSourceShelfTid());
			return;
		}
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		MemberShelf member = reconfigController.
				getMemberShelfModel(toolCommon.getSourceShelfTid(), 
						Integer.parseInt(toolCommon.getSourceShelfId()));
		if(member == null){
			reconfigController.stepFailure("Member shelf unavailable TID: " + 
					toolCommon.getSourceShelfTid() + " ShelfId: "+
					toolCommon.getSourceShelfId());
			return;
		}
		TL1ResponseLine responseLine = new TL1ResponseLine();
		// Two parameters that differ only in case are set: "AID" carries the new shelf name, such
		// as SHELF-7 for destination id 7, and "aid" carries the member shelf's current AID.
		responseLine.addParm("AID", "SHELF-" + toolCommon.getDestinationShelfId());
		responseLine.addParm("aid", member.getAID());
		opSet.put(
				"Change to array",
				reconfigModel.getSendOperation(new ED_SHELF(),
						responseLine));

		// The listener is registered for both operation classes, but routeResult only acts on the
		// "ChangShelfId" label, which comes back as a multiple operation.
		reconfigModel.clearAllCommandListeners();
		reconfigModel.addCommandListener(ReconfigTL1Operation.class,
				getCommandListener());
		reconfigModel.addCommandListener(ReconfigMultipleOperation.class,
				getCommandListener());
		reconfigController
				.showStatusMessage("Changing Source Shelf, ShelfId, from: " +
						toolCommon.getSourceShelfId() + " to: "+ toolCommon.getDestinationShelfId());
		reconfigModel.sendCmdSet(opSet, "ChangShelfId");
		// The timer dialog starts right after the send, without waiting for the reply; its cancel
		// or expire event is what marks the shelf id as edited.
		reconfigController.startTimerDialog(180, timerDialogListener);
	}
	/*
	 * RTRV-ADJ-TX / ED-ADJ-TX
	 */
	void modifyTxAdjsForSourceNe(){
		//if TX ADJs are available, edit them if affected
		String sourceTid = toolCommon.getSourceShelfTid();
		// Second adjacency phase, reached from routeResult once all edAdjCmd replies are in, or
		// directly from there when the far-end phase sent nothing.
		NetworkReconfigModelI model = reconfigController
				.getNetworkReconfigModel(sourceTid);
		if (model == null) {
			reconfigController.showPopUp("Not Logged Into TID: " + sourceTid,
					"ERROR");
			return;
		}
		//get all affected TX ADJs
		ArrayList<TL1ResponseLine> res = getTxAdjsToEdit(model);

		// Null means no RTRV-ADJ-TX data or no lines. No edTxAdjCmd set is sent on this path, so
		// the RX phase is started directly from here.
		if (res != null) {
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Editing TX ADJs: TID: "
					+ model.getTid() + "ShelfId: "
					+ model.getShelfId());
			Iterator<TL1ResponseLine> iter = res.iterator();
			int counter = 0;
			while (iter.hasNext()) {
				TL1ResponseLine line = iter.next();
				// Every line found gets an ED-ADJ-TX; getModifiedTxAdjSendLine yields a null "aid"
				// only when the stored line had none, and such lines are reported and skipped.
				TL1Cmd cmd = new ED_ADJ_TX();
				TL1ResponseLine sendLine = getModifiedTxAdjSendLine(line);
				if (sendLine.getParm("aid") != null) {
					reconfigController.writeReconfigLogToFile("Changing TX adj: "
							+ line.getParm("aid"));
					opSet.put("Change to array" + counter, model
							.getSendOperation(cmd, sendLine));
					counter++;
				} 
				else {
					reconfigController.currentStepFailure(
							"Error TX ADJ not modified: " + line.getParm("aid"));
				}
			}
			// Only ReconfigMultipleOperation is listened for here, because the reply routeResult
			// needs is the one for the whole "edTxAdjCmd" set.
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class,
						getCommandListener());
				model.sendCmdSet(opSet, "edTxAdjCmd");
				reconfigController.showStatusMessage("Editing TX ADJs");
			} 
			else {
				reconfigController
						.showStatusMessage("ERROR: Editing TX ADJs for TID: "
								+ sourceTid);
			}
		} 
		else {
			reconfigController
			.showStatusMessage("No TX ADJs to edit for TID: " + sourceTid);
			// Moves straight on to the RX phase so a source NE without TX adjacency data does not
			// stall the sequence.
			modifyRxAdjsForSourceNe();
		}
	}
	/**
	 * Edits and returns the passed line itself rather than a copy. An AID split on hyphens whose
	 * second field equals the source shelf id gets that field swapped: with source 2 and
	 * destination 9, "X-2-4-1" becomes "X-9-4-1"; any other AID is kept as is.
	 */
	private TL1ResponseLine getModifiedTxAdjSendLine(TL1ResponseLine line){
		String oldAid = line.getParm("aid");		
		String newAid = null;
		String HYPHEN = "-";
		if (oldAid != null) {
			String[] splitOldAid = oldAid.split(HYPHEN);

			if (splitOldAid[1].equals(toolCommon.getSourceShelfId())) {

				// Only the first four hyphen-separated fields are rebuilt, so the AID is expected
				// to have exactly four.
				newAid = splitOldAid[0] + HYPHEN
						+ toolCommon.getDestinationShelfId()
					+ HYPHEN + splitOldAid[2] + HYPHEN + splitOldAid[3];
			} else {
				newAid = oldAid;
			}
		}
		// Deleting before adding replaces the value instead of adding a second "aid" entry; when
		// the old AID was null the new one is null too, which the caller treats as a failure.
		line.delParm("aid");
		line.addParm("aid", newAid);	
		// An empty CKTID is removed so the ED-ADJ-TX does not carry an empty circuit id.
		if (line.getParm("CKTID").equals("")) {
			line.delParm("CKTID");
		} 
		return line;
	}

	/**
	 * Reads the cached RTRV-ADJ-TX response from the model's storage. If the model is the source
	 * TID and already reports the destination shelf id, for example after the ED-SHELF has taken
	 * effect, the lookup uses the source shelf id instead.
	 */
	private ArrayList<TL1ResponseLine> getTxAdjsToEdit(NetworkReconfigModelI model) {
		int shelfId = model.getShelfId();
		if(model.getTid().equals(toolCommon.getSourceShelfTid()) && 
			shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())){
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		}
		TL1Response txAdjRes = model.getStorage().getResponseFromDom(
				model.getTid(), shelfId, new RTRV_ADJ_TX());
		if (txAdjRes == null) {
			reconfigController
					.showStatusMessage("Warning: Find All TX Adjs, no adjacency data is available in model.");
			return null;
		}
		ArrayList<TL1ResponseLine> allTxAdjs = txAdjRes.getLines();
		// The list is created only when the first affected line is found, so a response with no
		// lines returns null rather than an empty list.
		ArrayList<TL1ResponseLine> allAffectedAdjs = null;
		Iterator<TL1ResponseLine> iter = allTxAdjs.iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			if (isTxAdjAffected(resItem)) {
				if(allAffectedAdjs == null){
					allAffectedAdjs = new ArrayList<TL1ResponseLine>();
				}
				allAffectedAdjs.add(resItem);
			}
		}

		return allAffectedAdjs;
	}
	/**
	 * Accepts every line, so every stored TX adjacency of the source shelf is sent an ED-ADJ-TX.
	 */
	private boolean isTxAdjAffected(TL1ResponseLine resItem) {
		return true;
	}

	/*
	 * RTRV-ADJ-RX / ED-ADJ-RX
	 */
	void modifyRxAdjsForSourceNe(){
		//if RX ADJs are available, edit them if affected
		String sourceTid = toolCommon.getSourceShelfTid();
		// Third and last adjacency phase, reached from routeResult after the edTxAdjCmd replies or
		// directly from the TX phase when it had nothing to send.
		NetworkReconfigModelI model = reconfigController
				.getNetworkReconfigModel(sourceTid);
		if (model == null) {
			reconfigController.showPopUp("Not Logged Into TID: " + sourceTid,
					"ERROR");
			return;
		}
		//get all affected RX ADJs
		ArrayList<TL1ResponseLine> res = getRxAdjsToEdit(model);

		// Null here means there is no RTRV-ADJ-RX data or it has no lines; then the step finishes
		// at once without sending anything.
		if (res != null) {
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			reconfigController.showStatusMessage("Editing RX ADJs: TID: "
					+ model.getTid() + "ShelfId: "
					+ model.getShelfId());
			Iterator<TL1ResponseLine> iter = res.iterator();
			int counter = 0;
			while (iter.hasNext()) {
				TL1ResponseLine line = iter.next();
				TL1Cmd cmd = new ED_ADJ_RX();
				TL1ResponseLine sendLine = getModifiedRxAdjSendLine(line);
				if (sendLine.getParm("aid") != null) {
					reconfigController.writeReconfigLogToFile("Changing RX adj: "
							+ line.getParm("aid"));
					opSet.put("Change to array" + counter, model
							.getSendOperation(cmd, sendLine));
					counter++;
				} 
				else {
					reconfigController.currentStepFailure(
							"Error RX ADJ not modified: " + line.getParm("aid"));
				}
			}
			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class,
						getCommandListener());
				model.sendCmdSet(opSet, "edRxAdjCmd");
				reconfigController.showStatusMessage("Editing RX ADJs");
			} 
			else {
				reconfigController
						.showStatusMessage("ERROR: Editing RX ADJs for TID: "
								+ sourceTid);
			}
		} 
		else {
			reconfigController
			.showStatusMessage("No RX ADJs to edit for TID: " + sourceTid);
			reconfigController.setDefaultCursor();
			// With no RX set pending, no reply will arrive to finish the step, so the
			// adjacencies-edited flag is set here.
			toolCommon.setAdjsEdited(true);
		}
	}
	/**
	 * Does the same AID rewrite as the TX version, editing the passed line in place, but leaves
	 * CKTID untouched.
	 */
	private TL1ResponseLine getModifiedRxAdjSendLine(TL1ResponseLine line){
		String oldAid = line.getParm("aid");		
		String newAid = null;
		String HYPHEN = "-";
		if (oldAid != null) {
			String[] splitOldAid = oldAid.split(HYPHEN);

			if (splitOldAid[1].equals(toolCommon.getSourceShelfId())) {

				newAid = splitOldAid[0] + HYPHEN
						+ toolCommon.getDestinationShelfId()
					+ HYPHEN + splitOldAid[2] + HYPHEN + splitOldAid[3];
			} else {
				newAid = oldAid;
			}
		}
		line.delParm("aid");
		line.addParm("aid", newAid);	
		return line;
	}

	/**
	 * Works the same way as getTxAdjsToEdit but reads the cached RTRV-ADJ-RX response.
	 */
	private ArrayList<TL1ResponseLine> getRxAdjsToEdit(NetworkReconfigModelI model) {
		int shelfId = model.getShelfId();
		if(model.getTid().equals(toolCommon.getSourceShelfTid()) && 
			shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())){
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		}
		TL1Response rxAdjRes = model.getStorage().getResponseFromDom(
				model.getTid(), shelfId, new RTRV_ADJ_RX());
		if (rxAdjRes == null) {
			reconfigController
					.showStatusMessage("Warning: Find All RX Adjs, no adjacency data is available in model.");
			return null;
		}
		ArrayList<TL1ResponseLine> allRxAdjs = rxAdjRes.getLines();
		ArrayList<TL1ResponseLine> allAffectedAdjs = null;
		Iterator<TL1ResponseLine> iter = allRxAdjs.iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			if (isRxAdjAffected(resItem)) {
				if(allAffectedAdjs == null){
					allAffectedAdjs = new ArrayList<TL1ResponseLine>();
				}
				allAffectedAdjs.add(resItem);
			}
		}

		return allAffectedAdjs;
	}
	/**
	 * Accepts every line, so every stored RX adjacency of the source shelf is edited.
	 */
	private boolean isRxAdjAffected(TL1ResponseLine resItem) {
		return true;
	}
	/*
	 * ED-ADJ on every NE whose adjacencies point to the source shelf
	 */
	void modifyFarEndAdjsForAllAffected() {
		// Entry point of the adjacency phases. It sends one edAdjCmd set per NE whose provisioned
		// far-end addresses name the source TID and shelf.
		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon
				.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.stepFailure("Source shelf unavailable TID: "
					+ toolCommon.getSourceShelfTid());
			return;
		}
		// get list of TIDs whose adjacencies may need editing
		HashMap<String, NetworkReconfigModelI> modelList = getAdjModelList();
		// This early return sets the adjacencies-edited flag without running the TX and RX phases
		// on the source NE.
		if (modelList == null || modelList.isEmpty()) {
			// nothing to edit
			reconfigController.setDefaultCursor();
			toolCommon.setAdjsEdited(true);
			stepView.validateScreen();
			return;
		}
		// Reset before the loop so the count only covers sets sent in this run; routeResult starts
		// the TX phase when its replies bring it to zero.
		modelCounterForAdjModification = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList
				.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			// getAdjModelList stores a null model for a TID it could not find, and this stops the
			// whole phase at the first such entry, even if sets were already sent for other TIDs.
			if (model == null) {
				reconfigController.currentStepFailure("Error Shelf unavailable. TID: " + modelMap.getKey());
				reconfigController.setDefaultCursor();
				return;
			}
			// get all affected adjs, returns null if none to edit or no
			// adjacency data is available
			ArrayList<TL1ResponseLine> res = getAdjsToEdit(model);

			if (res != null) {
				// put all affected adjs in one set to be sent for the given
				// model
				HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				reconfigController.showStatusMessage("Editing ADJs: TID: "
						+ model.getTid() + "ShelfId: "
						+ model.getShelfId());
				Iterator<TL1ResponseLine> iter = res.iterator();
				int counter = 0;
				while (iter.hasNext()) {
					TL1ResponseLine line = iter.next();
					// ED-ADJ is used for every adjacency regardless of the line.
					TL1Cmd cmd = getAdjCmdToSend(line);
					boolean isSourceShelf = false;
					// Only lines on the source TID also get their own AID renamed to the
					// destination shelf; on other NEs only the far-end address changes.
					if (model.getTid().equals(toolCommon.getSourceShelfTid())) {
						isSourceShelf = true;
					}
					TL1ResponseLine sendLine = getModifiedAdjSendLine(line,
							isSourceShelf);

					// A command is queued only when both the stored and rebuilt far-end addresses
					// are present and non-empty; isAdjAffected already drops lines with an empty
					// address.
					if (line.getParm("PROVFEADDR") != null
							&& sendLine.getParm("PROVFEADDR") != null
							&& !line.getParm("PROVFEADDR").equals("")
							&& !sendLine.getParm("PROVFEADDR").equals("")) {
						reconfigController.writeReconfigLogToFile("Change adj: " + line.getParm("aid") + 
								" from: "+ line.getParm("PROVFEADDR")+" to: " + sendLine.getParm("PROVFEADDR"));
						opSet.put("Change to array" + counter, model
								.getSendOperation(cmd, sendLine));
						counter++;
					} else {
						reconfigController
								.currentStepFailure("Error far end address not modified: "
										+ line.getParm("PROVFEADDR"));
					}
				}
				if (counter > 0) {
					model.clearAllCommandListeners();
					model.addCommandListener(ReconfigMultipleOperation.class,
							getCommandListener());
					// The count goes up before sendCmdSet so that a reply delivered during the
					// send still finds the set counted.
					modelCounterForAdjModification++;
					model.sendCmdSet(opSet, "edAdjCmd");
					reconfigController.showStatusMessage("Editing ADJs");
				} else {
					reconfigController
							.showStatusMessage("ERROR: Editing ADJs for TID: "
									+ modelMap.getKey());
				}
			} else {
				reconfigController.showStatusMessage("No ADJs to edit for TID: "
						+ modelMap.getKey());
			}
		}
		// Zero here means every NE had either no affected adjacencies or no valid command, so no
		// reply will come; the flag is set here, and the TX and RX phases are skipped.
		if (modelCounterForAdjModification == 0) {
			// nothing to edit
			reconfigController.setDefaultCursor();
			toolCommon.setAdjsEdited(true);
			stepView.validateScreen();
		}
	}
	/*
	 * Builds the ED-ADJ line with the far end address pointing to the
	 * destination shelf id
	 */
	private TL1ResponseLine getModifiedAdjSendLine(TL1ResponseLine line,
			boolean local) {
		// Builds a new line holding only PROVFEADDR, aid, LAYER, PADDRFORM and ADJTYPE, so other
		// stored parameters are not sent back.
		TL1ResponseLine modifiedLine = new TL1ResponseLine();
		String provFarEndAddress = line.getParm("PROVFEADDR");
		String newProvFarEndAddress = new String();
		String oldAid = line.getParm("aid");		
		String newAid = null;
		String HYPHEN = "-";
		// Matches TID-shelf-slot-port, with a greedy first group, so "A-B-3-5-2" yields TID "A-B",
		// shelf 3, slot 5, port 2.
		String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
		// Create a Pattern object
		Pattern r = Pattern.compile(pattern);
		// Now create matcher object.
		Matcher m = r.matcher(provFarEndAddress);
		// Only the shelf field changes, and the result is wrapped in double quotes: "NE1-2-5-1"
		// with destination 7 becomes "\"NE1-7-5-1\"".
		if (m.find()) {
			newProvFarEndAddress = "\"" + m.group(1) + "-"
					+ toolCommon.getDestinationShelfId() + "-" + m.group(3)
					+ "-" + m.group(4) + "\"";
		} 
		else {
			// cannot match the far end address
			reconfigController.showStatusMessage("Unable to match Proved Far end address "
							+ provFarEndAddress + "For AID: "
							+ line.getParm("aid"));
			// An address that does not match is sent back unchanged after the status warning.
			newProvFarEndAddress = provFarEndAddress;
		}
		// The AID is renamed only for lines on the source NE, and only when it has exactly four
		// fields and its shelf field equals the source shelf id.
		if (oldAid != null && local) {
			String[] splitOldAid = oldAid.split(HYPHEN);

			if (splitOldAid[1].equals(toolCommon.getSourceShelfId()) && 
					splitOldAid.length==4) {

				newAid = splitOldAid[0] + HYPHEN
						+ toolCommon.getDestinationShelfId()
					+ HYPHEN + splitOldAid[2] + HYPHEN + splitOldAid[3];
			} else {
				newAid = oldAid;
			}
		} else {
			newAid = oldAid;
		}
		modifiedLine.addParm("PROVFEADDR", newProvFarEndAddress);
		modifiedLine.addParm("aid", newAid);	
		modifiedLine.addParm("LAYER", line.getParm("LAYER"));
		modifiedLine.addParm("PADDRFORM", line.getParm("PADDRFORM"));
		modifiedLine.addParm("ADJTYPE", line.getParm("ADJTYPE"));
		return modifiedLine;
	}

	private TL1Cmd getAdjCmdToSend(TL1ResponseLine line) {
		return new ED_ADJ();
	}

	/**
	 * Reads the cached RTRV-ADJ response for the model. It uses the same swap to the source shelf
	 * id as the TX and RX lookups, and returns null if there is no data or no line is affected.
	 */
	private ArrayList<TL1ResponseLine> getAdjsToEdit(NetworkReconfigModelI model) {
		int shelfId = model.getShelfId();
		if(model.getTid().equals(toolCommon.getSourceShelfTid()) && 
			shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())){
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		}
		TL1Response adjRes = model.getStorage().getResponseFromDom(
				model.getTid(), shelfId, new RTRV_ADJ());
		if (adjRes == null) {
			reconfigController
					.showStatusMessage("Warning: Find All Affected Adjs, no adjacency data is available in model.");
			return null;
		}
		ArrayList<TL1ResponseLine> allAdjs = adjRes.getLines();
		ArrayList<TL1ResponseLine> allAffectedAdjs = null;
		Iterator<TL1ResponseLine> iter = allAdjs.iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			if (isAdjAffected(resItem)) {
				if(allAffectedAdjs == null){
					allAffectedAdjs = new ArrayList<TL1ResponseLine>();
				}
				allAffectedAdjs.add(resItem);
			}
		}

		return allAffectedAdjs;
	}

	/**
	 * Returns true only for non-derived adjacencies whose provisioned far-end address parses as
	 * TID-shelf-slot-port with a TID equal to the source TID and a shelf equal to the source shelf
	 * id.
	 */
	private boolean isAdjAffected(TL1ResponseLine resItem) {
		String sourceTid = toolCommon.getSourceShelfTid();
		String sourceShelfId = toolCommon.getSourceShelfId();
		// do not change derived adjacencies
		if(resItem.getParm("ADJSTAT").equals("DERIVED") || 
				resItem.getParm("PROVFEADDR").equals("")) {
			//also skipping adjacencies where provisioned far end address is empty
			return false;
		}
		// For example, with source TID NE1 and source shelf 2, "NE1-2-5-1" is affected, while
		// "NE1-3-5-1" and "NE4-2-5-1" are not.
		String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
		// Create a Pattern object
		Pattern r = Pattern.compile(pattern);
		// Now create matcher object.
		Matcher m = r.matcher(resItem.getParm("PROVFEADDR"));
		// If the source shelfid matches any of the NEs provisioned far end
		// shelf_ids, then we will send edit cmd on NE in provisioned far end
		// address
		if (m.find() && sourceTid.equals(m.group(1)) && 
				sourceShelfId.equals(m.group(2))) {
				return true;
		}
		return false;
	}

	/**
	 * Maps each far-end TID named by the affected-NE response lines to its reconfig model. It
	 * returns null only when ReconfigToolCommon has no such lines, and an empty map when none
	 * qualify.
	 */
	private HashMap<String, NetworkReconfigModelI> getAdjModelList() {
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> adjNes = null;
		adjNes = toolCommon.getAllAdjShelfIdChangeAffectedNeResponseLines();
		if (adjNes == null) {
			return null;
		}
		Iterator<TL1ResponseLine> iter = adjNes.iterator();
		boolean areUnsupportedAdjs = false;
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			// Get the TIDs of any NE formatted provisioned far end addresses
			//ONLY NEs with full adjacencies - format TID-SH-SL-PRT
			String resItemPADDRFORM = resItem.getParm("PADDRFORM");
			// Only lines in TID-SH-SL-PRT form carry a TID that this method can extract; lines in
			// other forms are ignored silently.
			if (!resItemPADDRFORM.equals("TID-SH-SL-PRT")) {
				continue;
			}
			String provFarEndAddr = resItem.getParm("PROVFEADDR");
			// An empty far-end address in the full form is not mapped, but it is flagged so that
			// one warning popup is shown after the loop.
			if (provFarEndAddr.equals("")) {
				// track any shelves with adjacencies to unsupported/oos cards
				areUnsupportedAdjs = true;	
				continue;
			}
			String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
			// Create a Pattern object
			Pattern r = Pattern.compile(pattern);
			// Now create matcher object.
			Matcher m = r.matcher(provFarEndAddr);
			if (m.find()) {
				String tidStr = m.group(1);
				String shelfID = m.group(2);
				// One entry per TID; the first line seen for a TID decides its shelf id in the
				// popup text, and later lines for that TID are skipped.
				if(modelList.containsKey(tidStr)){
					continue;
				}

				NetworkReconfigModelI model = reconfigController
						.getNetworkReconfigModel(tidStr);
				// The missing login is shown, but the null model is still stored so
				// modifyFarEndAdjsForAllAffected stops the phase when it reaches that entry.
				if (model == null) {
					reconfigController.showPopUp(
							"Not Logged Into TID: " + tidStr + " For Shelf "
									+ shelfID, "ERROR");
				}
				modelList.put(tidStr, model);
			}
		}
		if(areUnsupportedAdjs){
			String comment = "Out of Service card(s)/unsupported adjacencies detected.\n" +
					"Please see the status area for more information.\n\n" +
					"If you proceed then there may be both local and far end\nadjacencies " +
					"for the affected card(s) that will need to\nbe updated manually post " +
					"reconfiguration.";
			reconfigController.showPopUp(comment);
		}
		return modelList;
	}
	
	/**
	 * Sends the set labelled "ED-SYS:SET:SRC"; its outcome is only reported and does not start
	 * another phase.
	 */
	void setReconfigAlarm(){
		setReconfigModeOnSourceNE(true);
	}
	
	/**
	 * Sends the set labelled "ED-SYS:CLEAR:SRC", the counterpart of setReconfigAlarm.
	 */
	void clearReconfigAlarm(){
		setReconfigModeOnSourceNE(false);
	}

	/**
	 * Created once and reused, so every model this class sends on gets the same listener instance.
	 */
	private CommandListenerI getCommandListener() {
		if (stepModelCmdListener == null) {
			stepModelCmdListener = new CommandListenerI() {
				public void operationCompleted(Operation operation, Object obj) {
					// Only the exact classes ReconfigTL1Operation and ReconfigMultipleOperation
					// are forwarded; subclasses are ignored. Completion maps to success, while
					// cancel and failure both map to failure.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// invokeLater moves routeResult, and any phase it starts, onto the Swing
						// event thread, whatever thread the operation reports on.
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
				}

				// Start and progress events are ignored; only the final outcome drives the step.
				public void operationStarted(Operation op, Object obj) {
				}

				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
				}

				public void operationFailed(Operation operation,
						OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
				}

				public void operationProgress(Operation operation,
						String progressText, Object obj) {
				}
			};
		}
		return stepModelCmdListener;
	}

	/**
	 * Carries one operation outcome to the Swing thread and hands it to routeResult there.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap result is cloned, which is a shallow copy, so later changes to the map's
			// contents by the sender do not change what routeResult receives.
			if (obj instanceof HashMap)
				runObject = ((HashMap<?, ?>) obj).clone();
			else
				runObject = obj;
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}

	/**
	 * Dispatches on the operation class and then on the command string or the set's toString(),
	 * compared with the labels this class passes to sendCmdSet. Any operation that is not null
	 * ends with a screen refresh, and null is ignored.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		if (operation != null) {
			if (operation.getClass() == ReconfigTL1Operation.class) {
				// The RTRV-ADJ branch only reports success or failure; this class never sends
				// RTRV-ADJ itself.
				if (((ReconfigTL1Operation) operation).cmd.cmdStr
						.equals("RTRV-ADJ")) {
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation
							.getModel();
					if (isSuccess) {
						reconfigController
								.showStatusMessage("Successfully retrieved ADJs from TID-"
										+ tempModel.getTid()
										+ ", SHELF-"
										+ tempModel.getShelfId());
					} 
					else {
						String failureComment = "ERROR - failed to retrieve ADJs from TID-"
								+ tempModel.getTid()
								+ ", SHELF-"
								+ tempModel.getShelfId();
						reconfigController.currentStepFailure(failureComment);
					}

				}
			} 
			else if (operation.getClass() == ReconfigMultipleOperation.class) {
				// The SET and CLEAR labels each have their own branch.
				if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:SET:SRC")){
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete: ED-SYS:SET:SRC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
						+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} 
					else {
						reconfigController.currentStepFailure("FAILED: ED-SYS:SET:SRC: TID-"
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());	
					}

				}
				else if (((ReconfigMultipleOperation) operation).toString().equals("ED-SYS:CLEAR:SRC")){
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete: ED-SYS:CLEAR:SRC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
						+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} 
					else {
						reconfigController.currentStepFailure("FAILED: ED-SYS:CLEAR:SRC: TID-"
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());	
					}
				}
				else if (((ReconfigMultipleOperation) operation).toString().equals(
					"edAdjCmd")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete: edAdjCmd: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
						+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
						// Each edAdjCmd reply, success or failure, counts down once. With two NEs
						// edited, the second reply brings the count from 1 to 0 and starts the TX
						// phase.
						modelCounterForAdjModification--;
						if(modelCounterForAdjModification <= 0) {
							// all adjacencies on shelves affected by adj modification have been edited, 
							// now edit TX adjs on source node
							modifyTxAdjsForSourceNe();
						}
					} 
					else {					
						reconfigController.currentStepFailure("FAILED: edAdjCmd: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());	
						// A failed set still counts down, so the sequence continues with TX
						// adjacencies after recording that not all far-end edits succeeded.
						modelCounterForAdjModification--;
						if(modelCounterForAdjModification <= 0) {
						// all adjacency edits on affected shelves are done, 
						// now edit TX adjs on source node
							reconfigController.stepFailure("Not all adjacency edits were completed successfully!");
							modifyTxAdjsForSourceNe();
						}					
					}
				}
				else if (((ReconfigMultipleOperation) operation).toString().equals(
						"edTxAdjCmd")) {
						if (isSuccess) {
							reconfigController.showStatusMessage("Complete: edTxAdjCmd: TID: "
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF: "+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
							// The TX phase does not raise the counter, so it is already zero or
							// below here; the first edTxAdjCmd reply always passes the test and
							// starts the RX phase.
							modelCounterForAdjModification--;
							if(modelCounterForAdjModification <= 0) {
								// all TX adjs have been edited, now edit RX adjs on source node
								modifyRxAdjsForSourceNe();
							}
						} 
						else {					
							reconfigController.currentStepFailure("FAILED: edTxAdjCmd: TID-"
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
								+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());	
							modelCounterForAdjModification--;
							if(modelCounterForAdjModification <= 0) {
								//still proceed with RX adjs
								reconfigController.stepFailure("Not all TX adjacency edits were completed successfully!");
								modifyRxAdjsForSourceNe();
							}					
						}
				}
				else if (((ReconfigMultipleOperation) operation).toString().equals(
						"edRxAdjCmd")) {
						if (isSuccess) {
							reconfigController.showStatusMessage("Complete: edRxAdjCmd: TID: "
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF: "+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
							// As with TX, the first edRxAdjCmd reply finishes the step and sets
							// the adjacencies-edited flag.
							modelCounterForAdjModification--;
							if(modelCounterForAdjModification <= 0) {
								// completed all adjacency edits
								reconfigController.setDefaultCursor();
								toolCommon.setAdjsEdited(true);
							}	
						} 
						else {					
							reconfigController.currentStepFailure("FAILED: edRxAdjCmd: TID-"
								+ ((NetworkReconfigModelI) operation.getModel()).getTid()
								+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());	
							// A failed RX set also ends the step with the flag set, after
							// recording the failure, so the step does not wait forever.
							modelCounterForAdjModification--;
							if(modelCounterForAdjModification <= 0) {	
								reconfigController.stepFailure("Not all RX adjacency edits were completed successfully!");
								// completed all possible adjacency edits
								reconfigController.setDefaultCursor();
								toolCommon.setAdjsEdited(true);
							}					
						}
				}
				else if (((ReconfigMultipleOperation) operation).toString()
						.equals("ChangShelfId")) {
					// Only reports the ED-SHELF result; the shelf-id-edited flag is set by the
					// timer listener, not here.
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete: ChangShelfId: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} 
					else {					
						reconfigController.currentStepFailure("FAILED: ChangShelfId: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());					
					}
				}
			}
			// Runs for every operation that is not null, so the view re-checks its state after
			// each routed result, including ones whose label matches no branch.
			stepView.validateScreen();
		}
	}
	
	/**
	 * Timer dialog event listener callback
	 */
	TimerDialogEventListener timerDialogListener = new TimerDialogEventListener() {
		// The remaining time is read when the event arrives and added to the status message as ",
		// time left [...]".
		public void handleTimerDialogEvent(final EventObject event) {
			String actionStr = null;
			String timeLeftStr = ", time left ["
					+ reconfigController.getTimerDialogTimeLeft() + "]";
			if (event instanceof TimerDialogStartEvent) {
				actionStr = "started";
			} 
			else if (event instanceof TimerDialogCancelEvent) {
				actionStr = "cancelled";
				// shelf id is treated as edited once the timer stops
				toolCommon.setShelfIdEdited(true);
			}
			else if (event instanceof TimerDialogExpireEvent) {
				actionStr = "expired";
				// Expiry, like cancel, marks the shelf id as edited so the step can move on
				// whether or not the user waited the full time.
				toolCommon.setShelfIdEdited(true);
			} 
			else {
				// Any other timer event only refreshes the view and posts no status message.
				stepView.validateScreen();
				return;
			}
			reconfigController.showStatusMessage("Timer "
					+ actionStr + timeLeftStr);
			stepView.validateScreen();
		}
	};
}
