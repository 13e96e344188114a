package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import javafx.scene.control.Label;

/**
 * The local node (the SNC's originating node) at the left end of the node strip of the JavaFX
 * end-to-end diagnostics dialog; laid out as the middle nodes.
 */
public class SNCEEDLocalNodeFxPanel extends SNCEEDNodesFXPanel {

	public Label getLabelLocalNode() {
		return getLabelNode();
	}
}
