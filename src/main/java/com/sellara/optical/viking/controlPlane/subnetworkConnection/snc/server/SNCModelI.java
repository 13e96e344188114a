package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.List;

/**
 * The sub-network connection model as the rest of the control plane sees it: it can be filled
 * from the network element and refreshed.
 */
public interface SNCModelI {

	/** Reads the SNCs of every shelf that runs OSRP. */
	void populateSNCModel();

	/** The SNCs of every shelf, in one list. */
	List<SNCData> getSNCData();

	/** Reads the SNCs again. */
	void handleRefreshRequest();
}
