/*
 * Queues the TL1 commands that apply a GroupSNC edit or service-state change, and the sequential
 * command set runs them in order. For one group, the edit command carries only the fields that are
 * set, and the requested primary state decides whether it runs before or after the state change.
 * For several groups, only state changes are queued. Errors reach the model as a message, while
 * flow control and timeouts go to the session.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.text.DecimalFormat;
import java.util.List;

public class EditSNCGCommandSet extends SequentialCommandSet {

	private GroupSNCModel model;
	/**
	 * This is created only for a single-group edit, and editedData writes into it, so it must
	 * exist before that method runs.
	 */
	private EditSNCGCommand editcommand;
	private Session session;
	private DecimalFormat decimalFormat_Frequency = new DecimalFormat("#.000000");
	private DecimalFormat decimalFormat_DeadBand = new DecimalFormat("#.000");

	public EditSNCGCommandSet(Session session, GroupSNCModel model, List<GroupSNC> gSNCList) {
		super(session);
		this.model = model;
		this.session = session;
	
		if (gSNCList != null && !gSNCList.isEmpty()) {
			if (gSNCList.size() == 1) {
				GroupSNC gSNC = gSNCList.get(0);
				editcommand = new EditSNCGCommand(session, gSNC);
				// Only this path attaches the model's edit listener; the command added by
				// editCommandForSNCG gets none.
				editcommand.addCommandListener(model.editSNCGListener);
				if (gSNC.getPrimaryState() != null) {
					// if primary state of GroupSNC is OOS, the group is removed from service before the edit is applied.
					if (gSNC.getPrimaryState().getValue().contains("OOS")) {
						add(new RemoveSNCGCommand(session, gSNC.getAid()));
						if (editedData(gSNC)) {
							add(editcommand);
						}
					} 
					else if (gSNC.getPrimaryState().getValue().equalsIgnoreCase("IS")) {
						if (editedData(gSNC)) {
							add(editcommand);
						}
						add(new RestoreSNCGCommand(session, gSNC.getAid()));
					}
				}
				else if (editedData(gSNC)) {
					add(editcommand);
				}
			} else {
			
				// The first group's primary state decides remove or restore for every group in the
				// list, and no field edits are sent in this case.
				if (gSNCList.get(0).getPrimaryState().getValue().contains("OOS")) {
					for (GroupSNC gSNC : gSNCList) {
						add(new RemoveSNCGCommand(session, gSNC.getAid()));
					}
				} else {
					for (GroupSNC gSNC : gSNCList) {
						add(new RestoreSNCGCommand(session, gSNC.getAid()));
					}
				}
			}
		}
	}
	
	/**
	 * Copies each set field of gSNC onto editcommand and returns true if at least one was copied,
	 * so an edit with nothing set sends no ED command. Frequencies count as unset at 0.0 but dead
	 * bands at -1.0. For example, maxFreq 0.0 and dBMaxFreq -1.0 both skip their parameters, while
	 * dbMinFreq 0.5 is sent as MINFREQDB ".500".
	 */
	private boolean editedData (GroupSNC gSNC){
		boolean editedData= false;
		if (gSNC.getRoute() != null){
			editcommand.setParameter(6, "DTLSN", gSNC.getRoute());
			editedData=true;
		}

		if(gSNC.getLabel() != null){
			editcommand.setParameter(6, "LABEL", ((Viking)session).stringToTL1(gSNC.getLabel()));
			editedData=true;
		}
		if(gSNC.getMaxFreq() != 0.0){
			editcommand.setParameter(6, "MAXFREQ", String.valueOf(decimalFormat_Frequency.format(gSNC.getMaxFreq())));
			editedData=true;
		}
		if(gSNC.getMinFreq() != 0.0){
			editcommand.setParameter(6, "MINFREQ", String.valueOf(decimalFormat_Frequency.format(gSNC.getMinFreq())));
			editedData=true;
		}
		if (gSNC.getdBMaxFreq()!= -1.0){
			editcommand.setParameter(6, "MAXFREQDB", String.valueOf(decimalFormat_DeadBand.format(gSNC.getdBMaxFreq())));
			editedData=true;
		}
		if (gSNC.getDbMinFreq()!=-1.0){
			editcommand.setParameter(6, "MINFREQDB", String.valueOf(decimalFormat_DeadBand.format(gSNC.getDbMinFreq())));
			editedData=true;
		}
		if (gSNC.getAssociatedSNCAIDs()!=null && !gSNC.getAssociatedSNCAIDs().isEmpty()){
			editcommand.setParameter(6, "SNCLIST", editcommand.listToTL1(gSNC.getAssociatedSNCAIDs()));
			editedData=true;
		}	
		return editedData;
	}

	@Override
	protected void completed() {}
	
	/**
	 * Flow controlled means that a previous command was aborted due to
	 * flow control.
	 */
	@Override
	public void flowControlled(InputCommand command) {
		session.handleFlowControl();
	}
	
	@Override
	public void handleError(InputCommand command, String error) {
		// Error condition. put a message to display on the progress dialog.
		
		model.fireModelError(error + "\n" + command.getErrorDescription());
	}

	@Override
	public void handleTimeout(InputCommand command) {
		session.handleTimeout();
	}
	
	/**
	 * Adds an edit command for the given GroupSNC to this set.
	 * 
	 * @param groupSNC
	 */
	public void editCommandForSNCG(GroupSNC groupSNC){
		
		EditSNCGCommand command = new EditSNCGCommand(session, groupSNC);
		this.add(command);
		
	}
	
}
