/*
 * Drives the select-shelf step of a shelf ID change. It lists the controller's shelves for the
 * view. When the user saves, it clears and re-sends three retrieval commands for the chosen shelf
 * as one set named rtrvAllData. Completion callbacks are handed to the Swing event thread through
 * SwingRouter, where routeResult stores the responses in the DOM, writes it out and then runs
 * postSaveShelfValidation. The source shelf and target ID are stored in the shared
 * ReconfigToolCommon, and the next step unblocked, only when the target ID is unused among the
 * member shelves of the source TID.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER_SESSION;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon common = null;
	private StepView stepView = null;
	/**
	 * Created on first use by getCommandListener and then reused, so every save registers the same
	 * instance.
	 */
	private CommandListenerI stepModelCmdListener = null;

	StepModel(ReconfigController controller, StepView view) {
		reconfigController = controller;
		common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
		stepView = view;
	}

	/**
	 * Builds the Source combo entries from each non-null shelf's TID/shelf string, in the
	 * controller's order. With no shelves it returns a single empty string, which validateScreen
	 * in the view treats as no shelf selected, so it disables Save.
	 */
	String[] getSourceShelves() {
		ArrayList<ReconfigShelf> allShelves = reconfigController
				.getAllShelves();

		// Return empty string if there are no shelves to select
		if (allShelves.size() == 0) {
			String sourceShelves[] = { "" };
			return sourceShelves;
		}
		
		String sourceShelves[] = new String[allShelves.size()];
		
		int shelfIdx = 0;
		Iterator<ReconfigShelf> iter = allShelves.iterator();

		while (iter.hasNext()) {
			ReconfigShelf reconfigShelf = iter.next();
			if (reconfigShelf != null) {
				sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
				++shelfIdx;
			}
		}
		return sourceShelves;
	}

	/**
	 * An unknown string is ignored, leaving any shelf already stored in common unchanged.
	 */
	void setSourceShelf(String tidShelfIdStr) {
		ReconfigShelf sourceShelf = reconfigController
				.getReconfigShelf(tidShelfIdStr);

		if (sourceShelf == null) {
			return;
		}

		common.setSourceShelf(sourceShelf);
	}

	ReconfigShelf getSourceShelf() {
		return common.getSourceShelf();
	}

	void setDestinationShelfId(String toShelfId) {
		common.setDestinationShelfId(toShelfId);
	}

	/**
	 * Runs on the Swing thread after rtrvAllData succeeds. It reads the view's current selections
	 * again rather than reusing the string given to getSourceShelfData, so it stores whatever the
	 * combo and list show at that moment.
	 */
	void postSaveShelfValidation() {
		boolean shelfIdValidated = false;
		
		reconfigController.setBusyCursor();
		// Check that source and destination shelf are selected
		Object sourceSelected = stepView.getSourceComboBox().getSelectedItem();
		Object destSelected = stepView.getToShelfIdSelectionList()
				.getSelectedValue();

		// Either selection can be null, for example when no target ID has been clicked in the
		// list. The step then fails and the cursor is restored before returning.
		if (sourceSelected == null || destSelected == null) {
			reconfigController.stepFailure(
					"Source Shelf or Destination ID are not currently selected.");
			reconfigController.setDefaultCursor();
			return;
		}
		
		shelfIdValidated = validateNewShelfId(sourceSelected.toString(), 
		destSelected.toString());
		
		String statusMessage = null;
		// Storing the shelf and ID in common is what makes validateScreen disable Save afterwards,
		// and unblockNextStep lets the user move on.
		if (shelfIdValidated) {
		
			setSourceShelf(stepView.getSourceComboBox().getSelectedItem()
					.toString());
			setDestinationShelfId(stepView.getToShelfIdSelectionList()
					.getSelectedValue().toString());
			statusMessage = "Saved shelf: source ["
			+ stepView.getSourceComboBox().getSelectedItem().toString()+"] "
			+"To ShelfId ["+stepView.getToShelfIdSelectionList()
			.getSelectedValue().toString()+"]";
			reconfigController.showStatusMessage(statusMessage);

			reconfigController.stepSuccess();
			reconfigController.unblockNextStep();
		} else {
			statusMessage = "Shelf Not Saved: Validation Failed! source ["
				+ stepView.getSourceComboBox().getSelectedItem().toString()+"] "
				+"To ShelfId ["+stepView.getToShelfIdSelectionList()
				.getSelectedValue().toString()+"]";
			reconfigController.stepFailure(statusMessage);		
		}
		
		reconfigController.setDefaultCursor();
	}
	
	// Checks that the shelf id is not already being used by an existing shelf
	// in the TIDc.
	boolean validateNewShelfId(String tidShelfIdStr,
		String toShelfId) {
		
		ReconfigShelf sourceShelf = reconfigController
		.getReconfigShelf(tidShelfIdStr);

		if (sourceShelf == null) {
			return false;
		}
		
		// A null model means there is no session to the shelf's TID, so validation fails with a
		// status message.
		NetworkReconfigModelI model = reconfigController
		.getNetworkReconfigModel(sourceShelf
		.getTidStr());
		if (model == null) {
			reconfigController.showStatusMessage("Error: Not Logged Into TID "
			+ sourceShelf.getTidStr() + " For Shelf "
			+ sourceShelf.getShelfId());
			return false;
		}		
			
		ArrayList<MemberShelf> members  = 
		reconfigController.getMemberShelvesInTIDc(sourceShelf.getTidStr());
		
		// Without a member list the new shelf id cannot be validated.
		if (members == null){
			return false;
		}
		
		// Here we check if the entered shelf id already exists within the tidc.
		Iterator<MemberShelf> itr = members.iterator();
		// Compares numerically: target "7" matches a member whose shelf number is 7. Targets come
		// from the 0 to 254 list, so parseInt succeeds for them; a non-numeric string would throw
		// NumberFormatException. An empty member list passes validation.
		while (itr.hasNext()){
			MemberShelf member = itr.next();
			if (member.getShelfNumber() == Integer.parseInt(toShelfId)){
				reconfigController.showStatusMessage("ShelfId "+ toShelfId +
				" already exists within this TIDC.");
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Method that is called to refresh source shelf data.
	 */
	public void getSourceShelfData(String tidShelfIdStr) {
		// The busy cursor stays on while the commands run. Each early return below resets it;
		// after the set completes, routeResult resets it on failure and postSaveShelfValidation
		// does so on success.
		reconfigController.setBusyCursor();

		RTRV_EQPT rtrvEqpt = new RTRV_EQPT();
		RTRV_MEMBER rtrvMem = new RTRV_MEMBER();
		RTRV_MEMBER_SESSION rtrvMemberSession = new RTRV_MEMBER_SESSION();
		ReconfigShelf sourceShelf = reconfigController
				.getReconfigShelf(tidShelfIdStr);

		if (sourceShelf == null) {
			reconfigController.setDefaultCursor();
			return;
		}
		NetworkReconfigModelI model = reconfigController
				.getNetworkReconfigModel(sourceShelf.getTidStr());
		if (model == null) {
			reconfigController.showStatusMessage("Error: Not Logged Into TID "
					+ sourceShelf.getTidStr() + " For Shelf "
					+ sourceShelf.getShelfId());
			reconfigController.setDefaultCursor();
			return;
		}
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		reconfigController.showStatusMessage("Starting Data Retrieval.");
		// Earlier responses for the three commands are removed from both the model and the DOM, so
		// the addResponseToDom calls in routeResult store only this run's results.
		model.deleteResponseFromModel(rtrvEqpt);
		model.deleteResponseFromModel(rtrvMem);
		model.deleteResponseFromModel(rtrvMemberSession);
		model.deleteResponseFromDom(rtrvEqpt);
		model.deleteResponseFromDom(rtrvMem);
		model.deleteResponseFromDom(rtrvMemberSession);

		// Keyed by each command's cmdStr, so the set holds one retrieve operation per command.
		opSet.put(rtrvEqpt.cmdStr, model.getRetrieveOp(rtrvEqpt));
		opSet.put(rtrvMem.cmdStr, model.getRetrieveOp(rtrvMem));
		opSet.put(rtrvMemberSession.cmdStr, model
				.getRetrieveOp(rtrvMemberSession));

		// Listeners registered earlier on the model are cleared before the cached listener is
		// added for both single and multiple operations. The set name rtrvAllData is what
		// routeResult matches through the operation's toString.
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class,
				getCommandListener());
		model.addCommandListener(ReconfigTL1Operation.class,
				getCommandListener());
		model.sendCmdSet(opSet, "rtrvAllData");

	}

	/**
	 * Completed events are routed as success, and cancelled and failed ones as failure; started
	 * and progress events are ignored. Matching uses exact classes, so a subclass of either
	 * operation type is not routed.
	 */
	private CommandListenerI getCommandListener() {
		if (stepModelCmdListener == null) {
			stepModelCmdListener = new CommandListenerI() {

				public void operationCompleted(Operation operation,
						Object obj) {
					// The callback may arrive off the Swing thread, so the result is queued on the
					// event thread before any UI is touched.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
					
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
				}

				public void operationStarted(Operation op,
						Object obj) {
					// Not doing anything when started
				}

				public void operationCancelled(Operation operation,
						Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
				}

				public void operationFailed(
						Operation operation,
						OperationError operationError,
						Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
				}

				public void operationProgress(
						Operation operation,
						String progressText,
						Object obj) {
					// Not doing anything when progress received
				}

			};
		}
		return stepModelCmdListener;
	}

	/**
	 * Carries one callback's result onto the Swing event thread for routeResult.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(
				boolean success,
				Operation operation,
				Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap payload is shallow-copied when the event is queued, so later changes to
			// the sender's map do not alter what routeResult sees.
			if (obj instanceof HashMap) {
				runObject = ((HashMap) obj).clone();
			} else {
				runObject = obj;
			}
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}

	/**
	 * Only two cases act. A single TL1 operation whose command is RTRV-ADJ reports, or fails the
	 * current step. The multiple operation named rtrvAllData completes the save. All other
	 * operations are ignored.
	 */
	void routeResult(
			boolean isSuccess,
			Operation operation,
			Object obj) {
		if (operation == null) {
			return;
		}

		if (operation.getClass() == ReconfigTL1Operation.class) {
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
				} else {
					String failureComment = "ERROR - failed to retrieve ADJs from TID-"
							+ tempModel.getTid()
							+ ", SHELF-"
							+ tempModel.getShelfId();
					reconfigController.currentStepFailure(failureComment);
				}
			}
		}

		else if (operation.getClass() == ReconfigMultipleOperation.class) {
			if (((ReconfigMultipleOperation) operation).toString().equals(
					"rtrvAllData")) {
				// The three responses are added to the model's DOM and written to file before
				// validation runs.
				if (isSuccess) {
					reconfigController.showStatusMessage("Complete: "
							+ "rtrvAllData: TID-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getShelfId());
					((NetworkReconfigModelI) operation.getModel())
							.addResponseToDom(new RTRV_EQPT());
					((NetworkReconfigModelI) operation.getModel())
							.addResponseToDom(new RTRV_MEMBER());
					((NetworkReconfigModelI) operation.getModel())
							.addResponseToDom(new RTRV_MEMBER_SESSION());
					((NetworkReconfigModelI) operation.getModel())
							.writeDomToFile();

					// Proceed
					reconfigController
							.showStatusMessage(" All Data Collected For Target Shelf");
					postSaveShelfValidation();
				} else {
					// Failure only reports and restores the cursor. Nothing is stored in common,
					// so the user can press Save again.
					reconfigController.showStatusMessage("FAILED: "
							+ "rtrvAllData: TID-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getShelfId());
					reconfigController.setDefaultCursor();
				}

			}
		}
	}
}
