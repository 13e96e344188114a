package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.LocalNodeComponentDetails;

/**
 * The Bandwidth Thresholds tab of the local node: the bandwidth threshold mode and one field per
 * OTU rate threshold (OTU2, OTU2e, OTU3, OTU3e2, OTU4), labelled and explained as the node
 * component details say.
 */
public class NodesOTNBWThresholdPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Map<LocalNodeComponentDetails, JTextField> fields = new EnumMap<>(LocalNodeComponentDetails.class);

	public NodesOTNBWThresholdPanel() {
		super(new GridLayout(0, 2, 6, 4));
		for (LocalNodeComponentDetails d : new LocalNodeComponentDetails[] { LocalNodeComponentDetails.BWTHRMODE,
				LocalNodeComponentDetails.OTU2BWT, LocalNodeComponentDetails.OTU2EBWT, LocalNodeComponentDetails.OTU3BWT,
				LocalNodeComponentDetails.OTU3E2BWT, LocalNodeComponentDetails.OTU4BWT }) {
			JLabel label = new JLabel(d.getLabelName() + ":");
			JTextField field = new JTextField(10);
			field.setEditable(false);
			field.setToolTipText(d.getTTip());
			label.setLabelFor(field);
			add(label);
			add(field);
			fields.put(d, field);
		}
	}

	/** The field that shows the node's value of d, one of the details listed above. */
	public JTextField getField(LocalNodeComponentDetails d) {
		return fields.get(d);
	}
}
