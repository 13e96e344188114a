/*
 * Runs a primary-shelf move from a source shelf to a destination shelf as a chain of TL1 commands,
 * each started from the result of the one before. movePrimaryship retrieves active users on the
 * destination. A clean result disables PRIMARY on the source. The source's ED-SHELF completion
 * then enables PRIMARY and TIDC on the destination and sets its SID to the source's raw TID, and
 * the destination's ED-SHELF completion marks the move done. Each step sends through the per-TID
 * network model with one shared listener, whose callbacks move to the Swing event thread and reach
 * routeResult, which picks the next step by command name and model TID.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ACTIVE_USER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.SET_SID;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Holds the controller, the tool's shared shelf data and the view for one step; the two model
 * fields are looked up again by TID before each send, so they only reflect the latest lookup.
 */
class StepModel
{
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	/**
	 * Created lazily by getCommandListener and reused, so every model this class registers with
	 * gets the same listener instance.
	 */
	private CommandListenerI photonicCmdListener = null;
	private NetworkReconfigModelI oldReconfigModel = null;
	private NetworkReconfigModelI newReconfigModel = null;
	
	
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		this.stepView = view;
	}
	
	/**
	 * Starts the move; the later steps run from routeResult once the active-user retrieval reports
	 * back.
	 */
	void movePrimaryship() {
		checkActiveUsers();
		
	}
	
	/**
	 * Queries active users on the destination shelf. Any earlier RTRV-ACTIVE-USER response held by
	 * the model is deleted before retrieving, because routeResult reads that response back from
	 * the model. Other listeners are cleared so only this step's listener gets the result. With no
	 * model for the destination TID the chain stops with a status message rather than a step
	 * failure.
	 */
	void checkActiveUsers() {
		RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();
        String newTidStr = toolCommon.getDestShelf().getTidStr();
		newReconfigModel = reconfigController.getNetworkReconfigModel(newTidStr);
		if(newReconfigModel != null){
			newReconfigModel.deleteResponseFromModel(rtrvActiveUserCmd);
			newReconfigModel.clearAllCommandListeners();
			newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			newReconfigModel.retrieve(rtrvActiveUserCmd);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not check active users");
		}
		
	}
	
	/**
	 * Sends SET-SID to the destination shelf, giving it the source shelf's raw TID as its SID; for
	 * a destination shelf id of 2 the aid is SHELF-2. Its completion only posts a status message
	 * and starts no further step.
	 */
	void setSidToFromSid() {
		TL1ResponseLine newSetSidResponseLine = new TL1ResponseLine();
		SET_SID newSetSidCmd = new SET_SID();
		String newTidStr = toolCommon.getDestShelf().getTidStr();
		String tidStrQuote = toolCommon.getSourceShelf().getTidStrRaw();
		newReconfigModel = reconfigController.getNetworkReconfigModel(newTidStr);
		if(newReconfigModel != null){
			newSetSidResponseLine.addParm("sid",tidStrQuote );
			newSetSidResponseLine.addParm("aid", "SHELF-"+toolCommon.getDestShelf().getShelfId());
			newReconfigModel.clearAllCommandListeners();
			newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			newReconfigModel.sendCommand(newSetSidCmd, newSetSidResponseLine);
		} else{
			reconfigController.showStatusMessage("ERROR: Can not Set SID TIDC: "+tidStrQuote);
		}
	  }
	  
	/**
	 * Edits the destination shelf with the site name and id copied from the source shelf's
	 * RTRV-SHELF line. A successful result from the destination TID ends the chain in routeResult;
	 * a missing destination model fails the current step.
	 */
	void enableTidcPrimary(String siteName, String siteId) {
		TL1ResponseLine newEdShelfResponseLine = new TL1ResponseLine();
		ED_SHELF newEdShelfCmd = new ED_SHELF();
		newEdShelfResponseLine.addParm("SITENAME",siteName);
		newEdShelfResponseLine.addParm("SITEID",siteId);
		newEdShelfResponseLine.addParm("aid", "SHELF-"+toolCommon.getDestShelf().getShelfId());
		
		// Enable PRIMARY and TIDC unless the destination shelf is a primary shelf with no members
		if(!reconfigController.isPrimaryShelfWithNoMembers(toolCommon.getDestShelf())){
			newEdShelfResponseLine.addParm("PRIMARY","ENABLE" );
			newEdShelfResponseLine.addParm("TIDC","ENABLE");
		}
		String newTidStr = toolCommon.getDestShelf().getTidStr();
		newReconfigModel = reconfigController.getNetworkReconfigModel(newTidStr);
		if(newReconfigModel != null){
			newReconfigModel.clearAllCommandListeners();
			newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			newReconfigModel.sendCommand(newEdShelfCmd, newEdShelfResponseLine);
		} else{
			reconfigController.currentStepFailure("unable to provision new Primary");
		}
		
	}
	/**
	 * Disables PRIMARY on the source shelf; when this ED-SHELF succeeds, routeResult matches the
	 * source TID and goes on to enable the destination.
	 */
	void setFromPrimaryToMember() {
		TL1ResponseLine oldEdShelfResponseLine = new TL1ResponseLine();		
		ED_SHELF oldEdShelfCmd = new ED_SHELF();		
		oldEdShelfResponseLine.addParm("PRIMARY","DISABLE");
		oldEdShelfResponseLine.addParm("aid", "SHELF-"+toolCommon.getSourceShelf().getShelfId());
		String oldTidStr = toolCommon.getSourceShelf().getTidStr();				
		oldReconfigModel = reconfigController.getNetworkReconfigModel(oldTidStr);
		if(oldReconfigModel != null){
			oldReconfigModel.clearAllCommandListeners();
			oldReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			oldReconfigModel.sendCommand(oldEdShelfCmd, oldEdShelfResponseLine);
		} else {
			reconfigController.currentStepFailure("unable to provision old Primary as member. TID:"+oldTidStr);
		}		
	}	
	
	
	/**
	 * Undoes the move: re-enables PRIMARY on the source, then on the destination resets the SID to
	 * the destination's own TID and disables PRIMARY and TIDC. The destination is only touched
	 * once the source model is found, and either lookup failing fails the current step.
	 */
	void restorePrimaryship() {
		TL1ResponseLine oldEdShelfResponseLine = new TL1ResponseLine();
		TL1ResponseLine newEdShelfResponseLine = new TL1ResponseLine();
		TL1ResponseLine newSetSidResponseLine = new TL1ResponseLine();
		ED_SHELF oldEdShelfCmd = new ED_SHELF();
		ED_SHELF newEdShelfCmd = new ED_SHELF();
		SET_SID newSetSidCmd = new SET_SID();		
		oldEdShelfResponseLine.addParm("PRIMARY","ENABLE" );
		oldEdShelfResponseLine.addParm("aid", "SHELF-"+toolCommon.getSourceShelf().getShelfId());
		newEdShelfResponseLine.addParm("PRIMARY","DISABLE");
		newEdShelfResponseLine.addParm("TIDC","DISABLE");
		newEdShelfResponseLine.addParm("aid", "SHELF-"+toolCommon.getDestShelf().getShelfId());
		String oldTidStr = toolCommon.getSourceShelf().getTidStr();
		
		// Listeners are cleared before these commands are sent, so their responses are not
		// routed into the move steps.
		oldReconfigModel = reconfigController.getNetworkReconfigModel(oldTidStr);	
		if(oldReconfigModel != null){
			oldReconfigModel.clearAllCommandListeners();
			oldReconfigModel.sendCommand(oldEdShelfCmd, oldEdShelfResponseLine);				
			String newTidStr = toolCommon.getDestShelf().getTidStr();	
			newReconfigModel = reconfigController.getNetworkReconfigModel(newTidStr);
			if(newReconfigModel != null){
				newReconfigModel.clearAllCommandListeners();
				String tidStrQuote = toolCommon.getDestShelf().getTidStr();
				newSetSidResponseLine.addParm("sid",tidStrQuote);
				newSetSidResponseLine.addParm("aid", "SHELF-"+toolCommon.getDestShelf().getShelfId());
				newReconfigModel.sendCommand(newSetSidCmd, newSetSidResponseLine);
				newReconfigModel.sendCommand(newEdShelfCmd, newEdShelfResponseLine);
			} else {
				reconfigController.currentStepFailure("unable to restore. TID:"+newTidStr);		
			}	
		} else {
			reconfigController.currentStepFailure("unable to restore. TID:"+oldTidStr);
		}
		
		
		
	}
	/**
	 * Hands completed, failed and cancelled results to routeResult on the Swing event thread.
	 * Success passes the result object, failure passes the OperationError in its place, and
	 * cancellation is routed, as a failure, only for single TL1 operations. Started and progress
	 * events are ignored.
	 */
	private CommandListenerI getCommandListener() {
    	if (photonicCmdListener == null) {
    		photonicCmdListener = new CommandListenerI() {
    			public void operationStarted(Operation op, Object object) {
    				
    			}
    			public void operationCompleted(Operation op, Object object) {
    				// Classes are compared exactly, so subclasses of either operation type are not
    				// routed.
    				if (op.getClass() == ReconfigTL1Operation.class) {
    					SwingUtilities.invokeLater(new SwingRouter(true, op, object));
        			}
    				if (op.getClass() == ReconfigMultipleOperation.class) {
    					SwingUtilities.invokeLater(new SwingRouter(true, op, object));
        			}
    			}

    			public void operationFailed(Operation op, OperationError oe, Object object) {
    				if (op.getClass() == ReconfigTL1Operation.class) {
    					SwingUtilities.invokeLater(new SwingRouter(false, op, oe));
        			}
    				if (op.getClass() == ReconfigMultipleOperation.class) {
    					SwingUtilities.invokeLater(new SwingRouter(false, op, oe));
        			}
    			}

    			public void operationCancelled(Operation op, Object object) {
    				if (op.getClass() == ReconfigTL1Operation.class) {
    					SwingUtilities.invokeLater(new SwingRouter(false, op, object));
        			}
    			}

    			public void operationProgress(Operation op, String message, Object object) {
    				if (op.getClass() == ReconfigTL1Operation.class) {
    				}
    			}
    		};
    	}
    	return photonicCmdListener;
    }
	
	/**
	 * Carries one callback's outcome, operation and payload onto the event thread, where run
	 * passes them to routeResult.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		/**
		 * Constructor used for results or errors.
		 * @param success true indicating success, false error
		 * @param op ReconfigTL1Operation object
		 * @param obj
		 */
		public SwingRouter(boolean success, Operation op, Object obj) {
			runBoolean = success;
			this.runOperation = op;
			// A HashMap payload is cloned when the router is built, so later changes to that map
			// on the calling thread do not reach routeResult; the clone is shallow, so the values
			// inside are shared.
			if (obj instanceof HashMap) {
				runObject = ((HashMap<?,?>)obj).clone();
			} else {
				runObject = obj;
			}
		}

		/**
		 * Constructor used for messages
		 * @param success true indicating success, false error
		 * @param obj
		 */
		public SwingRouter(boolean success, Object obj) {
			// Builds a router with no operation; routeResult does nothing for it, since it acts
			// only when op is not null.
			runBoolean = success;
			this.runOperation = null;
			if (obj instanceof HashMap) {
				runObject = ((HashMap<?,?>)obj).clone();
			} else {
				runObject = obj;
			}
		}
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}
	
	/**
	 * Chooses the next step of the move from a finished command. Only single TL1 operations are
	 * matched by command string; any other non-null operation reaches just the final
	 * validateScreen.
	 */
	@SuppressWarnings("rawtypes")
	void routeResult(boolean isSuccess, Operation op, Object obj) {
		if (op != null) {
			if (op.getClass() == ReconfigTL1Operation.class) {
				String sourceTidStr = toolCommon.getSourceShelf().getTidStr();
				String destTidStr = toolCommon.getDestShelf().getTidStr();
				// Active users on the destination: a response with one line or none continues to
				// setFromPrimaryToMember, while two or more lines show a popup and stop the chain
				// here, as nothing in this method resends the retrieval.
				if (((ReconfigTL1Operation)op).cmd.cmdStr.equals("RTRV-ACTIVE-USER")) {					
					if(isSuccess) {
						NetworkReconfigModelI networkModel = (NetworkReconfigModelI)op.getModel();
						String tidShelfIdStr = "TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
						reconfigController.showStatusMessage("RTRV-ACTIVE-USER complete (destination shelf): " + tidShelfIdStr);
						TL1Response actUserRes = networkModel.getResponse("RTRV-ACTIVE-USER");
						if(actUserRes.lines.size() > 1) {
							reconfigController.showStatusMessage("More than one user logged into "+tidShelfIdStr);
							reconfigController.showPopUp("To continue, make sure that only one user is logged into\n"+tidShelfIdStr);
						} else {
							setFromPrimaryToMember();
 
						}
					} else {
						reconfigController.showStatusMessage("ERROR - destination shelf: " + ((ReconfigTL1Operation)op).getCommand()+"::"+((ReconfigTL1Operation)op).getAID());
					}
				} else if (((ReconfigTL1Operation)op).cmd.cmdStr.equals("ED-SHELF")) {
					// The source and destination checks are separate ifs, and which shelf a result
					// came from is decided only by comparing the model's TID with each shelf's
					// TID.
					if (((NetworkReconfigModelI)op.getModel()).getTid().equals(sourceTidStr)) {
						if(isSuccess) {
							NetworkReconfigModelI networkModel = (NetworkReconfigModelI)op.getModel();
							reconfigController.showStatusMessage("ED-SHELF complete (source shelf): TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
							// Site name and id come from an RTRV-SHELF response the source model
							// already holds; this method does not retrieve it, and without it the
							// chain stops with an error message.
							TL1Response oldPrimaryRes = networkModel.getResponse("RTRV-SHELF");
							if (oldPrimaryRes == null) {
								reconfigController.showStatusMessage("ERROR - missing source shelf data for " + ((ReconfigTL1Operation)op).getCommand()+"::"+((ReconfigTL1Operation)op).getAID());
								return;
							} else {
								// Each line whose SHELF parameter equals SHELF-<source shelf id>
								// sends both destination commands, ED-SHELF first and then
								// SET-SID; with a source shelf id of 1, the line with
								// SHELF=SHELF-1 is used.
								for(int lineIdx=0; lineIdx < oldPrimaryRes.getLines().size(); lineIdx++) {
									TL1ResponseLine aResLine = oldPrimaryRes.getLines().get(lineIdx);
										if(aResLine.getParm("SHELF").equals("SHELF-" + networkModel.getShelfId())) {
											String siteName = aResLine.getParm("SITENAME");
											String siteId = aResLine.getParm("SITEID");																				
											enableTidcPrimary(siteName, siteId);
											setSidToFromSid();
										}								
								}
							}
						} else {
							reconfigController.showStatusMessage("ERROR - source shelf: " + ((ReconfigTL1Operation)op).getCommand()+"::"+((ReconfigTL1Operation)op).getAID());
						}
					}
					// Success from the destination ends the move: the shared tool state records
					// it, and the view is revalidated before the timer dialog starts with 300 and
					// the view's listener.
					if (((NetworkReconfigModelI)op.getModel()).getTid().equals(destTidStr)) {
						if(isSuccess) {
							reconfigController.showStatusMessage("ED-SHELF complete (destination shelf): TID-" + ((NetworkReconfigModelI)op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());
							toolCommon.setPrimaryshipMoved(true);
							stepView.validateScreen();
							reconfigController.startTimerDialog(300, stepView.timerDialogListener);
						} else {
							reconfigController.showStatusMessage("ERROR - destination shelf: " + ((ReconfigTL1Operation)op).getCommand()+"::"+((ReconfigTL1Operation)op).getAID());
						}
					}
				} else if (((ReconfigTL1Operation)op).cmd.cmdStr.equals("SET-SID")) {
					if(isSuccess) {
						reconfigController.showStatusMessage("SET-SID complete (destination shelf): TID-" + ((NetworkReconfigModelI)op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)op.getModel()).getShelfId());
					} else {
						reconfigController.showStatusMessage("ERROR - destination shelf: " + ((ReconfigTL1Operation)op).getCommand()+"::"+((ReconfigTL1Operation)op).getAID());
					}
				}
			}
			// Runs for every routed operation whatever branch ran, so the view is revalidated
			// after successes and errors alike.
			stepView.validateScreen();
		}
	}
}
