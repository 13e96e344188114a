package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the wavelengths of a wavelength grid: one check box per channel of the 88-channel grid;
 * the grid is given and read back as a hex string, channel 1 being the highest bit of the first
 * digit. Its mode ("CONF" to configure, any other to only show) says whether it can be changed.
 */
public class WavelengthDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Channels of the grid. */
	public static final int CHANNELS = 88;

	/** The grid with no wavelength chosen. */
	public static final String DEF_HEX_VALUES = "0000000000000000000000";

	private final JCheckBox[] boxes = new JCheckBox[CHANNELS];
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");

	public WavelengthDialog(JFrame aParent, String aMode, String aHexGrid) {
		super(aParent, "Wavelength Grid", true);
		boolean editable = "CONF".equalsIgnoreCase(aMode);
		JPanel grid = new JPanel(new GridLayout(0, 8, 2, 2));
		boolean[] chosen = parse(aHexGrid);
		for (int i = 0; i < CHANNELS; i++) {
			boxes[i] = new JCheckBox(String.valueOf(i + 1), chosen[i]);
			boxes[i].setEnabled(editable);
			grid.add(boxes[i]);
		}
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.setEnabled(editable);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** The channels a hex grid chooses (a short or bad grid chooses none beyond what it gives). */
	static boolean[] parse(String aHex) {
		boolean[] chosen = new boolean[CHANNELS];
		String hex = aHex == null ? "" : aHex.trim();
		for (int d = 0; d < hex.length() && d * 4 < CHANNELS; d++) {
			int v = Character.digit(hex.charAt(d), 16);
			for (int b = 0; b < 4 && v > 0; b++) {
				chosen[d * 4 + b] = (v & (8 >> b)) != 0;
			}
		}
		return chosen;
	}

	/** The chosen channels as a hex grid. */
	public String getWLGridHexString() {
		StringBuilder sb = new StringBuilder();
		for (int d = 0; d * 4 < CHANNELS; d++) {
			int v = 0;
			for (int b = 0; b < 4; b++) {
				if (boxes[d * 4 + b].isSelected()) {
					v |= 8 >> b;
				}
			}
			sb.append(Character.toUpperCase(Character.forDigit(v, 16)));
		}
		return sb.toString();
	}

	public JButton getOkButton() {
		return okButton;
	}
}
