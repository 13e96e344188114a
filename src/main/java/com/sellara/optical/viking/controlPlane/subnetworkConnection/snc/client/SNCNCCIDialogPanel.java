package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;

/**
 * The body of the Network Call Correlation ID dialog: the parts of the SNC's circuit id (source
 * node, name, incarnation number, role) and the local and remote payloads, one labelled row each.
 * The payload rows are hidden on OTN and photonic shelves.
 */
public class SNCNCCIDialogPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Map<String, String> LABELS = new LinkedHashMap<String, String>();
	static {
		LABELS.put("SNCSRCNODE", "Source Node:");
		LABELS.put("SNCNAME", "SNC Name:");
		LABELS.put("SNCINCNUM", "Incarnation Number:");
		LABELS.put("SNCROLE", "Role:");
		LABELS.put("L1PLD", "Local Payload 1:");
		LABELS.put("L2PLD", "Local Payload 2:");
		LABELS.put("R1PLD", "Remote Payload 1:");
		LABELS.put("R2PLD", "Remote Payload 2:");
	}

	private final Map<String, JLabel[]> rows = new LinkedHashMap<String, JLabel[]>();

	public SNCNCCIDialogPanel() {
		super(new GridLayout(0, 2, 6, 4));
	}

	/**
	 * Fills the panel from the NCCI values; payload names are shown in SDH terms when isSdh.
	 * @return this panel
	 */
	public Component intialize(HashMap<String, String> aData, boolean isSdh, SonetSdhTranslatorI aTranslator) {
		removeAll();
		rows.clear();
		for (Map.Entry<String, String> e : LABELS.entrySet()) {
			String value = aData == null || aData.get(e.getKey()) == null ? "" : aData.get(e.getKey());
			if (isSdh && aTranslator != null && e.getKey().endsWith("PLD")) {
				value = aTranslator.translateSonettoSDH(value);
			}
			JLabel[] row = { new JLabel(e.getValue()), new JLabel(value) };
			rows.put(e.getKey(), row);
			add(row[0]);
			add(row[1]);
		}
		return this;
	}

	/** Shows or hides the payload rows (they do not apply on OTN shelves). */
	public void setVisibilityForOTNShelf(boolean isVisible) {
		for (Map.Entry<String, JLabel[]> e : rows.entrySet()) {
			if (e.getKey().endsWith("PLD")) {
				e.getValue()[0].setVisible(isVisible);
				e.getValue()[1].setVisible(isVisible);
			}
		}
	}
}
