package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * A middle node of the node strip of the JavaFX end-to-end diagnostics dialog: the node's name in
 * a box, the forward OTS instance/link it sends on above (arrow to the right) and the reverse one
 * below (arrow to the left).
 */
public class SNCEEDNodesFXPanel extends VBox {

	private static final String NODE_STYLE = "-fx-border-color: #4a6a8a; -fx-border-width: 1; -fx-background-color: #dde8f3;"
			+ " -fx-padding: 6 10 6 10;";

	private final Text textOTSForward = new Text();
	private final Text textOTSReverse = new Text();
	private final Label labelNode = new Label();

	public SNCEEDNodesFXPanel() {
		super(4);
		setAlignment(Pos.CENTER);
		setPrefWidth(170);
		labelNode.setStyle(NODE_STYLE);
		getChildren().addAll(new Text("\u2192"), textOTSForward, labelNode, textOTSReverse, new Text("\u2190"));
	}

	/** The forward "OTS instance/link" text. */
	public Text getTextOTSForward() {
		return textOTSForward;
	}

	/** The reverse "OTS instance/link" text. */
	public Text getTextOTSReverse() {
		return textOTSReverse;
	}

	public Label getLabelNode() {
		return labelNode;
	}
}
