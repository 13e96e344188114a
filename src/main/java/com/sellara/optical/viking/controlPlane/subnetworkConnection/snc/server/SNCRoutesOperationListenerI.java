package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.List;

import com.jalnovel.common.model.OperationError;

/**
 * Told the result of an SNC routes retrieval (RTRV-SNC-ROUTE) that the SNC model ran.
 */
public interface SNCRoutesOperationListenerI {

    void routesRetrieved(List<SNCRoutesData> retrievedData);

    void routesOperationError(OperationError error);
}
