/*
 * A dialog for editing one syslog server entry: a shelf selector on top, a grid of labelled fields
 * (server, state, IP address, port, TLS state, TLS port, host name, fingerprint, check-IP-host)
 * and OK/Cancel/Help buttons below. Each widget is built lazily by its getter on first call and
 * cached in a field, so every later call returns the same instance. The constructor builds the
 * whole tree through initialize() and then prunes the shelf list using the controller's model. The
 * dialog holds no editing logic: the controller attaches behaviour through the add/remove listener
 * methods, which reach the widgets through the same getters. Runtime failures during construction
 * are only logged.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/********************************************************
 *
 * SysLog Server Provisioning's Edit Dialog class
 * 
 * 
 */
class SysLogServerEditDialog extends JBusyDialog implements
		SysLogServerResourceAdapter, WidgetConstantsI {

	private static final long serialVersionUID = 7015048532962217020L;
	private JPanel contentPane = null;
	private JPanel editServerPanel = null;
	private JLabel serverLabel = null;
	private JLabel editStatusLabel = null;
	private JLabel serverIPLabel = null;
	private JLabel portLabel = null;
	private JLabel tlStateLabel = null;
	private JLabel tlsPortLabel = null;
	private JLabel hostNameLabel = null;
	private JLabel fingerPrintLabel = null;
	private JLabel checkIPhostLabel = null;

	private JMarginTextField serverTextField = null;
	private JMarginTextField hostNameTextField = null;
	private JMarginTextField fingerPrintTextField = null;
	private NumberEntryField portTextField = null;
	private NumberEntryField tlsportTextField = null;
	// Port range values
	private int minPortValue = 1;
	/**
	 * Both port fields copy these bounds into their own filter document when they are created, so
	 * changing these fields after a port field exists does not affect it.
	 */
	private int maxPortValue = 65535;
	// Max port no length
	private int potNoLength = 5;
	/**
	 * Three combo boxes: two are filled with fixed items by their getters, while the state combo
	 * starts empty.
	 */
	private JComboBox checkIPhostComboBox = null;
	private JComboBox tlStateCombobox = null;
	private JComboBox statusCombobox = null;
	private JIPAddressField serverIPAddressField;
	/**
	 * Built by getShelfSelectorPanel() and read again by removeShelf() and the shelf listener
	 * methods.
	 */
	protected ShelfSelectorPanel shelfIdPanel = null;
	private JPanel ivjEditButtonsPanel = null;
	private JButton ivjOKButton = null;
	private JButton ivjCancelButton = null;
	private JButton ivjHelpButton = null;
	/**
	 * Supplies the session for the shelf selector and the model whose selected shelf removeShelf()
	 * keeps; cleared in dispose().
	 */
	private SysLogServerController controller = null;

	/********************************************************
	 * Constructor
	 * 
	 * @param owner
	 * @param controller
	 */
	SysLogServerEditDialog(Frame owner, SysLogServerController controller) {

		super(owner, true);
		// Must be assigned before initialize(), because building the content pane creates the
		// shelf selector panel, which calls controller.getSession().
		this.controller = controller;
		// Builds and lays out every widget and sizes the dialog; removeShelf() runs after it
		// because it works on the selector panel created here.
		initialize();
		// Keep only the selected shelf and "All"
		removeShelf();
	}

	/********************************************************
	 * Getter method of Cancel Button
	 * 
	 * @return JButton
	 */
	private JButton getCancelButton() {
		// Created once and cached; this same instance is placed in the button panel, size-matched
		// with the other buttons and made the root pane's default button in initialize().
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new JButton(CANCEL);
				ivjCancelButton.setName("CancelButton");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/********************************************************
	 * Getter method of Edit Button Panel
	 * 
	 * @return JPanel
	 */
	private JPanel getEditButtonsPanel() {
		// The field is assigned before anything is added, so the getEditButtonsPanel() calls
		// inside this block return that instance instead of recursing.
		if (ivjEditButtonsPanel == null) {
			try {
				ivjEditButtonsPanel = new JPanel();
				ivjEditButtonsPanel.setName("EditButtonsPanel");
				ivjEditButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,
						4, 0));
				getEditButtonsPanel().add(getOKButton());
				getEditButtonsPanel().add(getCancelButton());
				getEditButtonsPanel().add(getHelpButton());

				// The getters return the buttons already cached and added above, so the size
				// matching applies to the buttons that are shown.
				Component[] matchedButtons = { getOKButton(), getCancelButton(),
						getHelpButton() };
				WidgetUtilities.matchBothWidth(matchedButtons, 75,
						21);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEditButtonsPanel;
	}

	/********************************************************
	 * Lays out the controls of the edit panel
	 * 
	 * @return JPanel
	 */
	private JPanel getEditServerPanel() {
		// The input widgets are created and size-matched before the panel exists, so the
		// GridBagLayout below sees their adjusted preferred sizes when it lays out the rows.
		if (editServerPanel == null) {
			try {
				// TextFields
				Component[] matchedLFields = { getServerTextField(),
						getServerIPAddressField(), getPortTextField(),
						gettlsPortTextField(), gethostNameTextField(),
						getfingerPrintTextField(),getcheckIPhostComboType() };

				// Uses the same helper and arguments as the button panel, but applied to the field
				// widgets.
				WidgetUtilities.matchBothWidth(matchedLFields, 75,
						21);
				WidgetUtilities.reSizeIPAddressField(matchedLFields);

				// Validates the IP field after the resizing helper has run on it, before the field
				// is added to the grid.
				getServerIPAddressField().validate();

				// Panel
				editServerPanel = new JPanel();
				editServerPanel.setName("EditServerPanel");
				// Grid of two columns and nine rows: labels sit in column 0 aligned east, fields
				// in column 1 aligned west, and every row after the first gets a top inset of 4.
				editServerPanel.setLayout(new GridBagLayout());

				// Server
				GridBagConstraints cServerLabel = new GridBagConstraints();
				// Row 0 has no top inset, so the server row sits directly under the shelf selector
				// panel.
				cServerLabel.gridx = 0;
				cServerLabel.gridy = 0;
				cServerLabel.insets = new Insets(0, 0, 0, 4);
				cServerLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getServerLabel(), cServerLabel);

				GridBagConstraints cServerTextField = new GridBagConstraints();
				cServerTextField.gridx = 1;
				cServerTextField.gridy = 0;
				cServerTextField.anchor = GridBagConstraints.WEST;
				// Only the server, state and IP rows span two columns; rows 3 to 8 use a single
				// column with a right inset of 4.
				cServerTextField.gridwidth = 2;
				editServerPanel.add(getServerTextField(), cServerTextField);

				// State
				GridBagConstraints cStatusLabel = new GridBagConstraints();
				cStatusLabel.gridx = 0;
				cStatusLabel.gridy = 1;
				cStatusLabel.insets = new Insets(4, 0, 0, 4);
				cStatusLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getStatusLabel(), cStatusLabel);

				GridBagConstraints cStatusComboType = new GridBagConstraints();
				cStatusComboType.gridx = 1;
				cStatusComboType.gridy = 1;
				cStatusComboType.anchor = GridBagConstraints.WEST;
				cStatusComboType.gridwidth = 2;
				cStatusComboType.insets = new Insets(4, 0, 0, 0);
				editServerPanel.add(getStatusComboType(), cStatusComboType);

				// serverIP
				GridBagConstraints cServerIPLabel = new GridBagConstraints();
				cServerIPLabel.gridx = 0;
				cServerIPLabel.gridy = 2;
				cServerIPLabel.insets = new Insets(4, 0, 0, 4);
				cServerIPLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getServerIPLabel(), cServerIPLabel);

				GridBagConstraints cIPAddressField = new GridBagConstraints();
				cIPAddressField.gridx = 1;
				cIPAddressField.gridy = 2;
				cIPAddressField.insets = new Insets(4, 0, 0, 0);
				cIPAddressField.anchor = GridBagConstraints.WEST;
				cIPAddressField.gridwidth = 2;
				editServerPanel.add(getServerIPAddressField(),
						cIPAddressField);

				// port
				GridBagConstraints cPortLabel = new GridBagConstraints();
				cPortLabel.gridx = 0;
				cPortLabel.gridy = 3;
				cPortLabel.insets = new Insets(4, 0, 0, 4);
				cPortLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getPortLabel(), cPortLabel);

				GridBagConstraints cPortTextField = new GridBagConstraints();
				cPortTextField.gridx = 1;
				cPortTextField.gridy = 3;
				cPortTextField.insets = new Insets(4, 0, 0, 4);
				cPortTextField.anchor = GridBagConstraints.WEST;
				editServerPanel.add(getPortTextField(), cPortTextField);
				// TlsState
				GridBagConstraints tlStateLabel = new GridBagConstraints();
				// The local constraint variables from here down reuse field names such as
				// tlStateLabel; inside this block they shadow those fields, and the widgets
				// themselves are reached only through their getters.
				tlStateLabel.gridx = 0;
				tlStateLabel.gridy = 4;
				tlStateLabel.insets = new Insets(4, 0, 0, 4);
				tlStateLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getTlStateLabel(), tlStateLabel);

				GridBagConstraints tlStateTextField = new GridBagConstraints();
				tlStateTextField.gridx = 1;
				tlStateTextField.gridy = 4;
				tlStateTextField.insets = new Insets(4, 0, 0, 4);
				tlStateTextField.anchor = GridBagConstraints.WEST;
				editServerPanel.add(gettlStateComboType(), tlStateTextField);
				// tlsport
				GridBagConstraints tlsPortLabel = new GridBagConstraints();
				tlsPortLabel.gridx = 0;
				tlsPortLabel.gridy = 5;
				tlsPortLabel.insets = new Insets(4, 0, 0, 4);
				tlsPortLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getTlsPortLabel(), tlsPortLabel);

				GridBagConstraints tlsportTextField = new GridBagConstraints();
				tlsportTextField.gridx = 1;
				tlsportTextField.gridy = 5;
				tlsportTextField.insets = new Insets(4, 0, 0, 4);
				tlsportTextField.anchor = GridBagConstraints.WEST;
				editServerPanel.add(gettlsPortTextField(), tlsportTextField);
				// hostname
				GridBagConstraints hostNameLabel = new GridBagConstraints();
				hostNameLabel.gridx = 0;
				hostNameLabel.gridy = 6;
				hostNameLabel.insets = new Insets(4, 0, 0, 4);
				hostNameLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(gethostNameLabel(), hostNameLabel);

				GridBagConstraints hostNameTextField = new GridBagConstraints();
				hostNameTextField.gridx = 1;
				hostNameTextField.gridy = 6;
				hostNameTextField.insets = new Insets(4, 0, 0, 4);
				hostNameTextField.anchor = GridBagConstraints.WEST;
				editServerPanel.add(gethostNameTextField(), hostNameTextField);
				// fingerprint
				GridBagConstraints fingerPrintLabel = new GridBagConstraints();
				fingerPrintLabel.gridx = 0;
				fingerPrintLabel.gridy = 7;
				fingerPrintLabel.insets = new Insets(4, 0, 0, 4);
				fingerPrintLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getfingerPrintLabel(), fingerPrintLabel);

				GridBagConstraints fingerPrintTextField = new GridBagConstraints();
				fingerPrintTextField.gridx = 1;
				fingerPrintTextField.gridy = 7;
				fingerPrintTextField.insets = new Insets(4, 0, 0, 4);
				fingerPrintTextField.anchor = GridBagConstraints.WEST;
				editServerPanel
						.add(getfingerPrintTextField(), fingerPrintTextField);
				// checkIPhost
				GridBagConstraints checkIPhostLabel = new GridBagConstraints();
				checkIPhostLabel.gridx = 0;
				checkIPhostLabel.gridy = 8;
				checkIPhostLabel.insets = new Insets(4, 0, 0, 4);
				checkIPhostLabel.anchor = GridBagConstraints.EAST;
				editServerPanel.add(getcheckIPhostLabel(), checkIPhostLabel);

				GridBagConstraints checkIPhostTextField = new GridBagConstraints();
				checkIPhostTextField.gridx = 1;
				checkIPhostTextField.gridy = 8;
				checkIPhostTextField.insets = new Insets(4, 0, 0, 4);
				checkIPhostTextField.anchor = GridBagConstraints.WEST;
				// Last row, index 8; this combo was also part of the size-matched array at the top
				// of the method.
				editServerPanel.add(getcheckIPhostComboType(), checkIPhostTextField);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}

		return editServerPanel;
	}

	/********************************************************
	 * Creates the shelf selection panel
	 * 
	 * @return ShelfSelectorPanel
	 */
	ShelfSelectorPanel getShelfSelectorPanel() {

		// Unlike the other getters, this one has no try/catch, so a failure while building the
		// panel propagates to the caller. During construction that caller is
		// getDialogContentPane(), which logs it.
		if (shelfIdPanel == null) {
			shelfIdPanel = new ShelfSelectorPanel(
					controller.getSession(), new ShelfSelectorFilter(),
					ShelfSelectorPanel.LabelLocation.LEFT);
			// The selector is set to offer an all-shelves choice; removeShelf() later keeps the
			// entry whose AID is "All" along with the selected shelf.
			shelfIdPanel.getShelfSelector().setSupportsAllShelves(true);
			shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(false);
			shelfIdPanel.getShelfSelector().registerChanges();
		}
		return shelfIdPanel;
	}

	/********************************************************
	 * Fetch server label
	 * 
	 * @return JLabel
	 */
	private JLabel getServerLabel() {
		// Each label getter follows the same pattern: the text comes from SLSPResourceBundle by
		// key, and the label is built once and cached.
		if (serverLabel == null) {
			try {
				serverLabel = new JLabel(
						SLSPResourceBundle
								.getStringSafely("EDIT_SERVER_LABEL"));
				serverLabel.setName("serverLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return serverLabel;
	}

	/********************************************************
	 * Fetch status value in label format
	 * 
	 * @return JLabel
	 */
	private JLabel getStatusLabel() {
		if (editStatusLabel == null) {
			try {
				editStatusLabel = new JLabel(
						SLSPResourceBundle
								.getStringSafely("EDIT_STATUS_LABEL"));
				editStatusLabel.setName("statusLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return editStatusLabel;
	}

	/********************************************************
	 * Fetch the dialog content pane with the shelf selector, the edit
	 * panel and the button panel
	 * 
	 * @return JPanel
	 */
	private JPanel getDialogContentPane() {
		if (contentPane == null) {
			try {
				// The field is assigned first, so the getDialogContentPane() calls below return
				// this panel instead of building another.
				contentPane = new JPanel(new GridBagLayout());
				contentPane.setName("JBusyDialogContentPane");
				contentPane.setBorder(new EmptyBorder(20, 12, 12, 12));

				// Shelfcombobox

				GridBagConstraints cShelfSelectorPanel = new GridBagConstraints();
				// Single column with three rows: shelf selector at row 0, filling its cell; edit
				// fields at row 1, anchored to the top-left; buttons at row 2, with a 12-pixel top
				// gap.
				cShelfSelectorPanel.gridx = 0;
				cShelfSelectorPanel.gridy = 0;
				cShelfSelectorPanel.fill = GridBagConstraints.BOTH;
				cShelfSelectorPanel.anchor = GridBagConstraints.CENTER;
				cShelfSelectorPanel.insets = new Insets(0, 32, 4, 4);
				// Rows 0 and 1 both have weighty 1.0, so any extra height is split between the
				// shelf selector row and the edit panel row.
				cShelfSelectorPanel.weighty = 1.0;
				cShelfSelectorPanel.weightx = 1.0;
				getDialogContentPane().add(getShelfSelectorPanel(),
						cShelfSelectorPanel);

				// edit serverpanel

				GridBagConstraints cEditServerPanel = new GridBagConstraints();
				cEditServerPanel.gridx = 0;
				cEditServerPanel.gridy = 1;
				cEditServerPanel.anchor = GridBagConstraints.NORTHWEST;
				cEditServerPanel.weighty = 1.0;
				cEditServerPanel.weightx = 1.0;
				getDialogContentPane()
						.add(getEditServerPanel(), cEditServerPanel);

				// Button Panel

				GridBagConstraints cButtonPanel = new GridBagConstraints();
				cButtonPanel.gridx = 0;
				cButtonPanel.gridy = 2;
				cButtonPanel.insets = new Insets(12, 0, 0, 0);
				getDialogContentPane().add(getEditButtonsPanel(), cButtonPanel);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return contentPane;
	}

	/********************************************************
	 * Fetch the OK button element
	 * 
	 * @return JButton
	 */
	JButton getOKButton() {
		if (ivjOKButton == null) {
			try {
				ivjOKButton = new JButton();
				ivjOKButton.setName("OKButton");
				ivjOKButton.setText(OK);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKButton;
	}

	/********************************************************
	 * Fetch the Help button element
	 * 
	 * @return JButton
	 */
	JButton getHelpButton() {
		if (ivjHelpButton == null) {
			try {
				ivjHelpButton = new JButton();
				ivjHelpButton.setName("HELPButton");
				ivjHelpButton.setText(HELP);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHelpButton;
	}

	/********************************************************
	 * Get state combo box
	 * 
	 * @return JComboBox
	 */
	JComboBox getStatusComboType() {
		// The only combo box whose getter adds no items, so it stays empty until a caller fills
		// it.
		if (statusCombobox == null) {
			try {
				statusCombobox = new JComboBox<>();
				statusCombobox.setName("JStatusComboType");
				statusCombobox.setFont(new Font("sansserif",
						Font.PLAIN, 12));
				statusCombobox.setPreferredSize(new Dimension(170,
						21));

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return statusCombobox;
	}

	/********************************************************
	 * Get TLS state combo box
	 * 
	 * @return JComboBox
	 */
	JComboBox gettlStateComboType() {
		if (tlStateCombobox == null) {
			try {
				tlStateCombobox = new JComboBox<>();
				tlStateCombobox.setName("JtlStateComboType");
				tlStateCombobox.setFont(new Font("sansserif",
						Font.PLAIN, 12));
				tlStateCombobox.setPreferredSize(new Dimension(170,
						21));
				// The items are plain strings. JComboBox selects the first item added to an empty
				// model, so a new box shows "ENABLED" until a value is set.
				tlStateCombobox.addItem("ENABLED");
				tlStateCombobox.addItem("DISABLED");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return tlStateCombobox;
	}

	/********************************************************
	 * Get check IP host combo box
	 * 
	 * @return JComboBox
	 */
	JComboBox getcheckIPhostComboType() {
		if (checkIPhostComboBox == null) {
			try {
				checkIPhostComboBox = new JComboBox<>();
				checkIPhostComboBox.setName("checkIPhostComboBox");
				checkIPhostComboBox.setFont(new Font("sansserif",
						Font.PLAIN, 12));
				checkIPhostComboBox.setPreferredSize(new Dimension(170,
						21));
				// As with the TLS state box, the first added item, "True", is selected by default.
				checkIPhostComboBox.addItem("True");
				checkIPhostComboBox.addItem("False");

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return checkIPhostComboBox;
	}

	/********************************************************
	 * Get component of Server's IP address
	 * 
	 * @return JIPAddressField
	 */
	JIPAddressField getServerIPAddressField() {
		// Package-private so the controller can read and write the address; the key and document
		// listener methods below also reach the field through this getter.
		if (serverIPAddressField == null) {
			try {
				serverIPAddressField = new JIPAddressField(true);
				serverIPAddressField.setName("ipAddressField");
				serverIPAddressField.validate();
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return serverIPAddressField;
	}

	/********************************************************
	 * Get server's IP address label
	 * 
	 * @return JLabel
	 */
	private JLabel getServerIPLabel() {
		if (serverIPLabel == null) {
			try {
				serverIPLabel = new JLabel(
						SLSPResourceBundle
								.getStringSafely("EDIT_IPADDRESS_LABEL"));
				serverIPLabel.setName("serverIPLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return serverIPLabel;
	}

	/********************************************************
	 * Fetch Server name in text format
	 * 
	 * @return JMarginTextField
	 */
	JMarginTextField getServerTextField() {
		if (serverTextField == null) {
			try {
				serverTextField = new JMarginTextField();
				serverTextField.setName("serverTextField");
				// Read-only, so the server name shown here cannot be changed in this dialog. It is
				// also the only text field that gets no listener method in this class.
				serverTextField.setEditable(false);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return serverTextField;
	}

	/**
	 * Lazily built and cached like the other fields; its document receives listeners through
	 * addHostTextFieldListener() and removeHostListener().
	 */
	JMarginTextField gethostNameTextField() {
		if (hostNameTextField == null) {
			try {
				hostNameTextField = new JMarginTextField();
				hostNameTextField.setName("hostNameTextField");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return hostNameTextField;
	}

	/**
	 * Built the same way as the host name field; its document is reached by
	 * addFingerPrintTextFieldListener() and removeFingerPrintListener().
	 */
	JMarginTextField getfingerPrintTextField() {
		if (fingerPrintTextField == null) {
			try {
				fingerPrintTextField = new JMarginTextField();
				fingerPrintTextField.setName("fingerPrintTextField");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return fingerPrintTextField;
	}

	/********************************************************
	 * Fetch port as label
	 * 
	 * @return JLabel
	 */
	private JLabel getPortLabel() {
		// Text comes from resource key EDIT_PORT_LABEL; the label is used in row 3 of the edit
		// grid.
		if (portLabel == null) {
			try {
				portLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_PORT_LABEL"));
				portLabel.setName("portLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return portLabel;
	}

	/********************************************************
	 * Fetch tlstate as label
	 * 
	 * @return JLabel
	 */
	public JLabel getTlStateLabel() {
		if (tlStateLabel == null) {
			try {
				tlStateLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_TLSATTE_LABEL"));
				tlStateLabel.setName("tlStateLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return tlStateLabel;
	}

	/********************************************************
	 * Fetch hostname as label
	 * 
	 * @return JLabel
	 */
	public JLabel gethostNameLabel() {
		if (hostNameLabel == null) {
			try {
				hostNameLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_HOSTNAME_LABEL"));
				hostNameLabel.setName("hostNameLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return hostNameLabel;
	}

	/********************************************************
	 * Fetch fingerprint as label
	 * 
	 * @return JLabel
	 */
	public JLabel getfingerPrintLabel() {
		if (fingerPrintLabel == null) {
			try {
				fingerPrintLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_FINGERPRINT_LABEL"));
				fingerPrintLabel.setName("fingerPrintLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return fingerPrintLabel;
	}

	/********************************************************
	 * Fetch check IP host as label
	 * 
	 * @return JLabel
	 */
	public JLabel getcheckIPhostLabel() {
		if (checkIPhostLabel == null) {
			try {
				checkIPhostLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_CHECKIPHOST_LABEL"));
				checkIPhostLabel.setName("checkIPhostLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return checkIPhostLabel;
	}
	/********************************************************
	 * Fetch tlsport as label
	 * 
	 * @return JLabel
	 */
	public JLabel getTlsPortLabel() {
		if (tlsPortLabel == null) {
			try {
				tlsPortLabel = new JLabel(
						SLSPResourceBundle.getStringSafely("EDIT_TLSPORT_LABEL"));
				tlsPortLabel.setName("tlsPortLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return tlsPortLabel;
	}

	/********************************************************
	 * Get port text field
	 * 
	 * @return NumberEntryField
	 */
	NumberEntryField getPortTextField() {
		// The filter document is installed inside the getter before the field is handed out, so
		// every listener added later through getDocument() lands on this filter and not on a
		// replaced document.
		if (portTextField == null) {
			try {
				portTextField = new NumberEntryField();
				// Set maximum port no length and range
				LongFilterDocument docuemntFIlter = new LongFilterDocument();
				// A five-character limit matches the digit count of 65535, the largest value in
				// the range.
				docuemntFIlter.setMaxChars(potNoLength);
				docuemntFIlter.setMaxValue(maxPortValue);
				docuemntFIlter.setMinValue(minPortValue);
				portTextField.setDocument(docuemntFIlter);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return portTextField;
	}

	/********************************************************
	 * Get TLS port text field
	 * 
	 * @return NumberEntryField
	 */
	NumberEntryField gettlsPortTextField() {
		// Has its own LongFilterDocument with the same limits as the port field. Each field needs
		// its own document, because two text fields sharing one document would always show the
		// same text.
		if (tlsportTextField == null) {
			try {
				tlsportTextField = new NumberEntryField();
				// Set maximum port no length and range
				LongFilterDocument docuemntFIlter = new LongFilterDocument();
				docuemntFIlter.setMaxChars(potNoLength);
				docuemntFIlter.setMaxValue(maxPortValue);
				docuemntFIlter.setMinValue(minPortValue);
				tlsportTextField.setDocument(docuemntFIlter);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return tlsportTextField;
	}

	/********************************************************
	 * All the exception are handled here.
	 */
	private void handleException(RuntimeException exception) {
		// The exception is logged and not rethrown, so the calling getter returns whatever its
		// field holds, which may still be null if the constructor of the widget failed.
		Context.logError("Exception Caught: " + exception);
	}

	/********************************************************
	 * Prepares the edit panel for display widgets
	 */
	private void initialize() {
		// Order matters: the content pane must be set before pack(), so that getPreferredSize()
		// reflects the laid-out widgets used in the width calculation.
		try {
			setTitle(SLSPResourceBundle
					.getStringSafely("EDIT_SYSLOG_SERVERS_TITLE"));
			setName("SLSPEditServersDialog");
			setResizable(false);
			setContentPane(getDialogContentPane());
			pack();
			// Widen the dialog to the next step of 50 above a base width
			// of 300.
			final int maxWidth=300;
			Dimension size = getPreferredSize();
			// Integer division truncates. For a preferred width of 437: (437-300)/50 = 2, plus 1
			// gives 3, so the width is 450. A width of exactly 450 still moves up a step, to 500.
			// A width of 260: -40/50 truncates to 0, plus 1, giving 350.
			int newWidth = maxWidth	+ (50 * ((size.width - (maxWidth)) / 50 + 1));
			size.width = newWidth;
			setSize(size);
			// With Cancel as the default button, pressing Enter in the dialog activates Cancel,
			// not OK.
			getRootPane().setDefaultButton(getCancelButton());

			// Applies the help ID across the root pane's component tree.
			HelpSystem.setHelpIDForAll(this.getRootPane(),
					"tnui.express.r11.editsyslogserver.dialog");

		} catch (RuntimeException ivjExc) {
			handleException(ivjExc);
		}
	}

	/********************************************************
	 * Add textfield listener
	 * 
	 * @param listener
	 *            of KeyListener
	 */
	void addTextFieldListener(KeyListener listener) {

		// Only the port and IP fields get this key listener; the TLS port, host name and
		// fingerprint fields do not.
		getPortTextField().addKeyListener(listener);
		getServerIPAddressField().addKeyListener(listener);
	}

	/********************************************************
	 * Remove textfield listener
	 * 
	 * @param listener
	 *            of KeyListener
	 */
	void removeTextFieldListener(KeyListener listener) {

		getPortTextField().removeKeyListener(listener);
		getServerIPAddressField().removeKeyListener(listener);
	}

	/********************************************************
	 * Release the widgets of the dialog
	 */
	@Override
	public void dispose() {
		// The window is released first, then widget references and the controller are cleared.
		// Calling a getter after this builds a new widget, because the cached field is null again.
		super.dispose();

		contentPane = null;
		editServerPanel = null;
		serverLabel = null;
		editStatusLabel = null;
		serverIPLabel = null;
		portLabel = null;
		hostNameTextField = null;
		fingerPrintTextField = null;
		tlsportTextField = null;
		checkIPhostComboBox = null;
		tlStateCombobox = null;
		serverTextField = null;
		portTextField = null;
		statusCombobox = null;
		serverIPAddressField = null;
		shelfIdPanel = null;
		ivjEditButtonsPanel = null;
		ivjOKButton = null;
		ivjCancelButton = null;
		ivjHelpButton = null;
		editServerPanel = null;
		editStatusLabel = null;
		controller = null;
	}

	/**
	 * Set busy/not busy
	 * 
	 * @param busy
	 */
	@Override
	public void setBusy(boolean busy) {
		if (busy) {
			// While busy, the window's close control is ignored, so the dialog cannot be closed in
			// the middle of an operation.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		} else {
			// When not busy, closing the window hides the dialog rather than disposing it.
			setDefaultCloseOperation(HIDE_ON_CLOSE);
		}
		super.setBusy(busy);

	}

	/********************************************************
	 * Add document listener
	 * 
	 * @param listener
	 *            of DocumentListener
	 */
	void addDocumentListener(DocumentListener listener) {
		// Attaches one listener to both the IP document and the port filter document, so edits in
		// either field reach the same handler.
		getServerIPAddressField().getDocument().addDocumentListener(listener);
		getPortTextField().getDocument().addDocumentListener(listener);
	}

	/********************************************************
	 * Shelf filter that accepts every shelf
	 * 
	 */

	protected static class ShelfSelectorFilter implements ShelfSelectorFilterI {
		/**
		 * Accepts every shelf, so the selector first lists all shelves and the narrowing is done
		 * afterwards by removeShelf().
		 */
		public boolean includeShelf(MemberShelf shelf) {

			return true;

		}
	}

	/********************************************************
	 * Remove State combo box listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */

	void removeStateComboListener(ActionListener listener) {
		// JComboBox also fires ActionEvents when the selection is set in code, so a listener left
		// attached sees those changes as well as user changes.
		getStatusComboType().removeActionListener(listener);
	}
	void removeCheckIPHostComboListener(ActionListener listener) {
		getcheckIPhostComboType().removeActionListener(listener);
	}
	void removeTLSStateComboListener(ActionListener listener) {
		gettlStateComboType().removeActionListener(listener);
	}
	/********************************************************
	 * Add State combo box listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void addStateComboListener(ActionListener listener) {
		getStatusComboType().addActionListener(listener);
	}

	/********************************************************
	 * Remove IPAddress text field listener
	 * 
	 * @param listener
	 *            of DocumentListener
	 */
	void removeServerIPAddressListener(DocumentListener listener) {
		// Removal goes through getDocument() at call time; it reaches the same listener only if
		// the field's document has not been replaced since the listener was added.
		getServerIPAddressField().getDocument().removeDocumentListener(listener);
	}
	void removeHostListener(DocumentListener listener) {
		gethostNameTextField().getDocument().removeDocumentListener(listener);
	}
	void removeFingerPrintListener(DocumentListener listener) {
		getfingerPrintTextField().getDocument().removeDocumentListener(listener);
	}

	/********************************************************
	 * Add IPAddress text field listener
	 * 
	 * @param listener
	 *            of DocumentListener
	 */
	void addServerIPAddressListener(DocumentListener listener) {
		getServerIPAddressField().getDocument().addDocumentListener(listener);
	}

	/********************************************************
	 * Remove port text field listener
	 * 
	 * @param listener
	 *            of DocumentListener
	 */
	void removePortTextFieldListener(DocumentListener listener) {
		// The port field's document is set only once, in its getter, so this removes from the same
		// filter document that addPortTextFieldListener() used.
		getPortTextField().getDocument().removeDocumentListener(listener);
	}
	void removeTLSPortTextFieldListener(DocumentListener listener) {
		gettlsPortTextField().getDocument().removeDocumentListener(listener);
	}
	/********************************************************
	 * Add port text field listener
	 * 
	 * @param listener
	 *            of DocumentListener
	 */
	void addPortTextFieldListener(DocumentListener listener) {
		getPortTextField().getDocument().addDocumentListener(listener);
	}
	void addTLSPortTextFieldListener(DocumentListener listener) {
		gettlsPortTextField().getDocument().addDocumentListener(listener);
	}
	/**
	 * Despite the "TextField" in its name, this attaches an ActionListener to the TLS state combo
	 * box; removeTLSStateComboListener() detaches it.
	 */
	void addTLSstateTextFieldListener(ActionListener listener) {
		gettlStateComboType().addActionListener(listener);
	}
	void addHostTextFieldListener(DocumentListener listener) {
		gethostNameTextField().getDocument().addDocumentListener(listener);
	}
	void addFingerPrintTextFieldListener(DocumentListener listener) {
		getfingerPrintTextField().getDocument().addDocumentListener(listener);
	}
	void addCheckIPHostListener(ActionListener listener) {
		getcheckIPhostComboType().addActionListener(listener);
	}
	/********************************************************
	 * Remove cancel button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void removeCancelButtonListener(ActionListener listener) {
		// The add/remove pairs for the three buttons act on the cached button instances, so a
		// listener removed here is the one added through the matching add method.
		getCancelButton().removeActionListener(listener);
	}

	/********************************************************
	 * Remove OK button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void removeOKButtonListener(ActionListener listener) {
		getOKButton().removeActionListener(listener);
	}

	/********************************************************
	 * Add cancel button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void addCancelButtonListener(ActionListener listener) {
		getCancelButton().addActionListener(listener);
	}

	/********************************************************
	 * Remove Help button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void removeHelpButtonListener(ActionListener listener) {
		getHelpButton().removeActionListener(listener);
	}

	/********************************************************
	 * Add OK button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void addOKButtonListener(ActionListener listener) {
		getOKButton().addActionListener(listener);
	}

	/********************************************************
	 * Add Help button listener
	 * 
	 * @param listener
	 *            of ActionListener
	 */
	void addHelpButtonListener(ActionListener listener) {
		getHelpButton().addActionListener(listener);
	}

	/********************************************************
	 * Add Shelfselector listener
	 * 
	 * @param listener
	 *            of SysLogServerEditController.ShelfSelectorListener
	 */
	void addShelfSelectorListener(
			SysLogServerEditController.ShelfSelectorListener listener) {
		// The listener goes on the ShelfSelector inside the panel, not on the panel itself;
		// getShelfSelectorPanel() builds the panel if it does not exist yet.
		getShelfSelectorPanel().getShelfSelector().addListener(listener);
	}

	/********************************************************
	 * Remove Shelfselector listener
	 * 
	 * @param listener
	 *            of SysLogServerEditController.ShelfSelectorListener
	 */
	void removeShelfSelectorListener(
			SysLogServerEditController.ShelfSelectorListener listener) {
		getShelfSelectorPanel().getShelfSelector().removeListener(listener);
	}

	/********************************************************
	 * Remove every shelf except the selected one and "All"
	 * 
	 */

	void removeShelf() {

		// Runs from the constructor after initialize(), so the controller and its model must
		// already be usable here.
		if (getShelfSelectorPanel().getShelfSelector() != null) {
			ShelfSelector temp = this.getShelfSelectorPanel()
					.getShelfSelector();

			// Goes through every shelf the selector holds and removes each one that is neither the
			// selected shelf nor the "All" entry.
			for (MemberShelf ms : temp.getAllShelves()) {
				// Example: with shelves All, 1, 2 and 3 and shelf 2 selected, only All and 2
				// remain. If the model has no selected shelf (null), ms.equals(null) is false, so
				// every shelf except All is removed.
				if (!ms.equals(controller.getSLSPModel().getSelectedShelf())
						&& !ms.getAID().equals("All")) {
					getShelfSelectorPanel().getShelfSelector().removeItem(ms);
				}
			}
		}
	}
}
