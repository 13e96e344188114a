package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import javafx.scene.control.Label;

/**
 * The remote node (where the SNC ends) at the right end of the node strip of the JavaFX
 * end-to-end diagnostics dialog; laid out as the middle nodes.
 */
public class SNCEEDRemoteNodeFxPanel extends SNCEEDNodesFXPanel {

	public Label getLabelRemoteNode() {
		return getLabelNode();
	}
}
