/*
 * Builds an ENT-CRS-OCH TL1 command carrying the loopback parameter and relays its outcome to the
 * manual validation controller. getEntCrsOperation creates the operation on the model's session,
 * passes both endpoints to setAID, stores the from end and registers this object as listener.
 * Completion starts the controller's timer. Failure sends a DENY with the error text and
 * description. Cancel, progress and start events are ignored.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.TL1Operation;

public class ManValEntCrsOchOperation implements CommandListenerI {

	ManualValidationModel mvModel = null;

    public ManValEntCrsOchOperation (ManualValidationModel mvModel){
    	
    	this.mvModel = mvModel;

    }
	@Override
    public void operationCancelled(Operation op, Object userobject) {
		//Do nothing
	}

	@Override
	public void operationCompleted(Operation op, Object userobject) {
		mvModel.getController().startTimer();
	}

	@Override
	public void operationFailed(Operation op, OperationError error, Object userobject) {
		// The cast holds only for operations built by getEntCrsOperation; registering this
		// listener on any other operation type would throw ClassCastException here.
		mvModel.getController().receivedData("DENY", error.errorLogText,((EntCrsOperation)op).getErrorDescription(), "ENT_CRS_OPERATION");
	}

	@Override
	public void operationProgress(Operation op, String progress, Object userobject) {
		//Do nothing
	}

	@Override
	public void operationStarted(Operation op, Object userobject) {
		//Do nothing
	}

    public Operation getEntCrsOperation(String fromEnd, String toEnd){
		EntCrsOperation opr  = new EntCrsOperation(mvModel);
		opr.setAID(fromEnd, toEnd);
		opr.setFromEnd(fromEnd);
		opr.add(this);
		
		return opr;
	}

    private static class EntCrsOperation extends TL1Operation{
		
    	public static String cmdString = "ENT-CRS-OCH";
    	public static String LBBK = "LPBK";
		
		private String fromEnd = null;
		
		public EntCrsOperation(ManualValidationModel aModel){
			super(aModel.getSession(), aModel);
			setCommand(cmdString);
			// Every command of this class carries LPBK in the parameter slot given by 5 and 0, so
			// callers supply only the endpoints.
			setParameter(5, 0, LBBK);
		}
        public void setFromEnd(String fromEnd) {
        	this.fromEnd = fromEnd;
        }
        public String getFromEnd() {
        	return this.fromEnd;
        }


	}
	

}
