package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

/**
 * What the SNC model tells its listeners when an SNC was added, edited or deleted: the kind of
 * change, the SNC, and the operation (and its error or detail message, when any) that made it.
 */
public interface SNCDataChangeInfoI {

	/** The kinds of change an SNC goes through. */
	enum ChangeType {
		ADD, EDIT, DELETE, DBCHANGE
	}

	ChangeType getChangeTye();

	SNCData getChangeData();

	Operation getOperation();

	OperationError getOperationError();

	Object getDetailedMsg();
}
