package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.List;

import com.jalnovel.common.model.OperationError;

/**
 * Told the result of an SNC state/diagnostics retrieval (RTRV-SNC-DIAG) that the SNC model ran.
 */
public interface SNCDiagOperationListenerI {

    void diagRetrieved(List<SNCDiagData> retrievedData);

    void diagOperationError(OperationError error);

    /** The SNC's diagnostics were cleared. */
    void diagCleared();
}
