package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.List;

import com.jalnovel.common.model.OperationError;

/**
 * Told about the end-to-end diagnostics of an SNC (RTRV-SNC-EEDIAG): the nodes read, the
 * diagnostics cleared, or the failure of the command.
 */
public interface SNCEndToEndDiagOperationListenerI {

	void dataRetrieved(List<SNCEEDiagData> data);

	void dataCleared();

	void operationError(OperationError error);
}
