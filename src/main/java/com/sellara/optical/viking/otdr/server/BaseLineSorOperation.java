/*
 * TL1 operation that sends SET_OTDR_BSLN with a given trace type and reports the outcome to the
 * OTDR application when its model is an OTDRModel. On completion it shows a status message. On
 * failure it builds a user error, marks the model as failed and turns off the activity indicator.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class BaseLineSorOperation extends BasicTL1Operation implements OTDRConstants {
	private static final String SET_OTDR_BSLN = bundle.getStringSafely("SET_OTDR_BSLN");
	private static final String TRACETYPE = bundle.getStringSafely("TRACETYPE");

	public BaseLineSorOperation(CommonModel aModel, Session aSession , Object object) {
		super(aSession, aModel);
		// The constructor argument is cast, so it must be a String or null; it becomes the
		// TRACETYPE parameter.
		setParameter(6,TRACETYPE,(String)object);
		setCommand(SET_OTDR_BSLN);
	}

	@Override
	public void commandCompleted() {
		super.commandCompleted();
		// The OTDR provisioning model (OtdrModel) reports through its own command listener.
		if (getModel() instanceof OTDRModel)
		((OTDRModel)getModel()).getAppController().showStatus(bundle.getStringSafely("STATUS_BASELINE_COMPLETED"));
	}

	private OTDRModel getOtdrModel() {
		return (OTDRModel) getModel();
	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {
			String userError = getUserError(rawError);
			// The description is added only when the user error does not already contain it, so
			// the same text is not shown twice.
			if(errorDescription != null && !userError.contains(errorDescription))
	      {
	          userError = userError + "\n" + errorDescription;
	      }
	      if (getModel() instanceof OTDRModel)
	      getOtdrModel().setAnyTelemetryOperationFailed(true);
		  OperationError err = new OperationError(rawError, userError);
	      OperationErrorHash errHash = new OperationErrorHash();
	      errHash.put(this, err);
	      commandFailed(err, errHash);
	      if (getModel() instanceof OTDRModel)
	      ((OTDRModel)getModel()).getAppController().showActivity(false);

	}
}
