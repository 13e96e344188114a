/*
 * Shows a modal, read-only grid of checkboxes that marks which wavelengths of a link are
 * available, using properties from a LinksMetricsData. The constructor reads GRIDTYPE to get the
 * number of wavelengths, and initialize() then builds the content through getMainPanel(). That
 * method creates one disabled checkbox per wavelength, turns the hex ADVWL property into
 * space-separated bits with getBinaryWavelengthString(), and applies them with
 * setCheckBoxesState(). A legend shows that a checked box means unavailable and an unchecked one
 * means available. OK disposes the dialog.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WavelengthsAvailableDialog extends JDialog {

	/**
	 * Supplies the title, the legend and panel labels, and one tooltip per wavelength.
	 */
	private ResourceAdapter bundle = new ResourceAdapter(
			"controlPlane.osrpProvisioning.gridInfo", SubNetworkResourceAdapter.class
					.getClassLoader());
	private static final long serialVersionUID = 1L;
	/**
	 * Box i stands for bit i of the advertised-wavelength string, and its tooltip key uses the
	 * number i+1.
	 */
	private JCheckBox[] wavelengthChkBox;
	private LinksMetricsData linksMetricsData;
	private JPanel mainPanel;
	private JPanel chkBoxPanel;
	private JPanel legendPanel;
	private JPanel buttonsPanel;
	private static final Color gray = new Color(200, 200, 200);
	private JButton okButton;
	/**
	 * Parsed from the text after the last "G" in GRIDTYPE. For example, a suffix "G88" gives 88
	 * boxes.
	 */
	private int numberOfWavelengths;
	String gridType;

	/**
	 * If GRIDTYPE has no "G", lastIndexOf returns -1 and the whole string is parsed. A suffix that
	 * is not a number throws NumberFormatException before any UI is built.
	 */
	public WavelengthsAvailableDialog(Frame parent, LinksMetricsData lmd) {
		super(parent);
		linksMetricsData = lmd;
		gridType = linksMetricsData.getProperty("GRIDTYPE");
		numberOfWavelengths = Integer.parseInt(gridType.substring(gridType
				.lastIndexOf("G") + 1));
		this.initialize();
	}

	/**
	 * Same as the constructor above, but with no owner frame.
	 */
	public WavelengthsAvailableDialog(LinksMetricsData lmd) {
		linksMetricsData = lmd;
		gridType = linksMetricsData.getProperty("GRIDTYPE");
		numberOfWavelengths = Integer.parseInt(gridType.substring(gridType
				.lastIndexOf("G") + 1));
		this.initialize();
	}

	private void initialize() {
		// Any runtime failure while building the UI is printed to stderr rather than thrown, and
		// the dialog is still made modal below.
		try {
			this.setResizable(false);
			this.setTitle(bundle.getStringSafely("wavelength_title"));
			this.setContentPane(getMainPanel());
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
		} catch (RuntimeException re) {
			re.printStackTrace(System.err);
		}
		// Application-modal, so while the dialog is visible it blocks input to the application's
		// other windows.
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			chkBoxPanel = new JPanel();
			legendPanel = new JPanel();
			buttonsPanel = new JPanel();
			chkBoxPanel
					.setBorder(BorderFactory.createTitledBorder(
							null,
							bundle.getString("lb_wavelengthPanel"),
							javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.DEFAULT_POSITION,
							new Font("Tahoma", 0, 11)));
			mainPanel.setLayout(new GridBagLayout());
			// Eleven columns with as many rows as needed: 44 boxes fill 4 rows and 88 fill 8.
			chkBoxPanel.setLayout(new GridLayout(0, 11));
			legendPanel.setLayout(new GridBagLayout());
			wavelengthChkBox = new JCheckBox[numberOfWavelengths];
			for (int i = 0; i < numberOfWavelengths; i++) {
				wavelengthChkBox[i] = new JCheckBox();
				// Disabled so the user cannot change the state; the boxes only display it.
				wavelengthChkBox[i].setEnabled(false);
				wavelengthChkBox[i].setBackground(gray);
				// Tooltip keys are 1-based, so box 0 uses gridType + "_1".
				wavelengthChkBox[i].setToolTipText(bundle.getStringSafely(gridType
						+ "_" + (i + 1)));
				chkBoxPanel.add(wavelengthChkBox[i]);
			}

			// Must run after the loop, because it indexes into the boxes the loop has just
			// created.
			setCheckBoxesState(getBinaryWavelengthString());
			getContentPane().add(chkBoxPanel);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(chkBoxPanel, gbc);
			// Legend: the unchecked sample is labelled available and the checked one unavailable,
			// matching setCheckBoxesState, where bit 0 selects a box.
			JCheckBox availableChkBox = new JCheckBox();
			availableChkBox.setEnabled(false);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			legendPanel.add(availableChkBox, gbc);
			JLabel lb_available = new JLabel(bundle
					.getStringSafely("lb_available"));
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 5);
			legendPanel.add(lb_available, gbc);
			JCheckBox unavailableChkBox = new JCheckBox();
			unavailableChkBox.setEnabled(false);
			unavailableChkBox.setSelected(true);
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 5, 0, 0);
			legendPanel.add(unavailableChkBox, gbc);
			JLabel lb_unavailable = new JLabel(bundle
					.getStringSafely("lb_unavailable"));
			gbc = new GridBagConstraints();
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 0);
			legendPanel.add(lb_unavailable, gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.insets = new Insets(0, 50, 0, 0);
			mainPanel.add(legendPanel, gbc);
			buttonsPanel.setLayout(new GridBagLayout());
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 0, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.EAST;
			buttonsPanel.add(getOkButton(), gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(5, 50, 5, 10);
			mainPanel.add(buttonsPanel, gbc);
		}
		return mainPanel;
	}

	private void setCheckBoxesState(String binaryString) {
		// An empty string gives zero tokens and leaves every box unchanged. This happens when the
		// count is neither 44 nor 88.
		String[] binaryValues = binaryString.isEmpty() ? new String[0] : binaryString.split(" ");
		int binaryValSize = binaryValues.length;
		for (int i = 0; i < binaryValSize; i++) {
			// Token 0 selects the box (unavailable) and 1 clears it (available). Any other value
			// leaves the box as it was.
			int binRep = Integer.parseInt(binaryValues[i]);
			if (binRep == 0) {
				wavelengthChkBox[i].setSelected(true);
			} else if(binRep == 1){
				wavelengthChkBox[i].setSelected(false);
			}
		}
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					dispose();
				}
			});
		}
		return okButton;
	}

	private String getBinaryWavelengthString() {
		String advertisedWL = "";
		String binaryAdvertisedWL = "";
		advertisedWL = linksMetricsData.getProperty("ADVWL");
		// For 44 wavelengths the whole hex value is one number. For example, "5" gives binary
		// "101", which is left-padded to 44 characters and then spaced out to "0 0 … 1 0 1". Boxes
		// 41 and 43 end up cleared and box 42 checked.
		if (numberOfWavelengths == 44) {
			Long wlLong = Long.parseLong(advertisedWL, 16);
			binaryAdvertisedWL = String
					.format("%44s", Long.toBinaryString(wlLong))
					.replace(" ", "0").replace("", " ").trim();
		} else if (numberOfWavelengths == 88) {
			// For 88 wavelengths, the first 11 hex digits (44 bits) cover boxes 0 to 43 and the
			// rest cover 44 to 87. ADVWL must therefore have at least 11 characters, or substring
			// throws.
			String binaryAdvertisedWL1 = advertisedWL.substring(0, 11);
			String binaryAdvertisedWL2 = advertisedWL.substring(11);
			Long longWL1 = Long.parseLong(binaryAdvertisedWL1, 16);
			Long longWL2 = Long.parseLong(binaryAdvertisedWL2, 16);
			// Each half is padded to 44 bits on its own, so leading zeros in the second half keep
			// their positions.
			binaryAdvertisedWL1 = String
					.format("%44s", Long.toBinaryString(longWL1))
					.replaceAll(" ", "0").replaceAll("", " ").trim();
			binaryAdvertisedWL2 = String
					.format("%44s", Long.toBinaryString(longWL2))
					.replaceAll(" ", "0").replaceAll("", " ").trim();
			// Joined with a space so that the tokens continue evenly from index 44 onward.
			binaryAdvertisedWL = binaryAdvertisedWL1 + " " + binaryAdvertisedWL2;
		}
		return binaryAdvertisedWL;
	}
}
