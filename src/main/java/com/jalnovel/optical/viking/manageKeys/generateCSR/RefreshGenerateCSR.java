/*
 * Refreshes certificate signing request data by running an RtrvTlsCsrOperation and passing its
 * outcome on to this refresh's own listeners. doOperation registers this object as a listener on
 * the retrieval and then starts it. Each of the three outcome callbacks acts only when the event
 * comes from that retrieval: it detaches this listener and fires the matching event. On
 * completion, the model's current CSR list is cleared if present and replaced with the retrieved
 * list and its completion time before listeners are notified.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.VikingSecurity;

public class RefreshGenerateCSR  extends RefreshOperation  implements CommandListenerI {

	private final CertificateSigningRequestModel certificateSigningRequestModel;
	/**
	 * Created once per refresh and reused by every doOperation call; the callbacks compare events
	 * against this instance.
	 */
	private final RtrvTlsCsrOperation rtrvOperation;
	  private final VikingSecurity userSecurity;

public RefreshGenerateCSR(CertificateSigningRequestModel aModel,VikingSecurity security) {
		super(aModel.getSession(), aModel);
		certificateSigningRequestModel = aModel;
		userSecurity = security;
		rtrvOperation = new RtrvTlsCsrOperation(aModel.getSession(), certificateSigningRequestModel);

	}

	/*
	 * @see CommandListenerI#operationCancelled(Operation, Object)
	 */
	public void operationCancelled(Operation operation, Object userData) {
		// Identity check, so events from any other operation this object listens to are ignored;
		// removing the listener first stops repeated notifications if the retrieval runs again.
		if (rtrvOperation == operation) {
			operation.remove(this);
			fireOperationCancelled(userData);
		}
	}

	/*
	 * @see CommandListenerI#operationCompleted(Operation, Object)
	 */
	public void operationCompleted(Operation operation, Object userData) {
		if (rtrvOperation == operation) {
			operation.remove(this);
			fireOperationCompleted(userData);
		}
	}

	/*
	 * @see CommandListenerI#operationFailed(Operation, OperationError, Object)
	 */
	public void operationFailed(
		Operation operation,
		OperationError error,
		Object userData) {
		if (rtrvOperation == operation) {
			operation.remove(this);
			this.fireOperationFailed(error, userData);
		}
	}

	/*
	 * @see CommandListenerI#operationProgress(Operation, String, Object)
	 */
	public void operationProgress(
		Operation operation,
		String progress,
		Object userData) {

	}

	/*
	 * @see CommandListenerI#operationStarted(Operation, Object)
	 */
	public void operationStarted(Operation operation, Object userData) {

	}

	/*
	 * @see RefreshOperation#doOperation()
	 */
	protected void doOperation() {
		// A "cancel" operation type returns before the retrieval starts, so none of the outcome
		// callbacks will fire for this run.
		if ("cancel".equals(getOperationType()))
			return;

			// The listener must be registered before execute so that a synchronous completion is
			// still delivered here.
			this.rtrvOperation.add(this);
			this.rtrvOperation.execute();

	}

	/*
	 * @see RefreshOperation#fireOperationCompleted(Object)
	 */
	public void fireOperationCompleted(Object userData) {
		
		// A null guard, because the model may have no CSR list before the first refresh.
		if(certificateSigningRequestModel.getCSR() != null)
			certificateSigningRequestModel.getCSR().clear();
		
		certificateSigningRequestModel.setCSR(rtrvOperation.getCSRData());
		certificateSigningRequestModel.setRefreshTime(rtrvOperation.getCompletionTime());
		// The superclass event is fired last so that listeners see the updated CSR list and
		// refresh time.
		super.fireOperationCompleted(userData);
	}

		/*
		 * access method for refreshed AID.
		 */
		void setAID(String aid){
			certificateSigningRequestModel.setAID(aid);		
		}

}
