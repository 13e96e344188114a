/*
 * Collects a target IP address and three numeric trace route settings in a modal dialog and
 * returns them as a property map. Each numeric field uses a DoubleFilterDocument bounded by a
 * minimum, a maximum and a character count. All four fields share one document listener. Every
 * insert or removal in any field re-checks only the IP address, enabling OK when it is valid and
 * disabling it otherwise; the hidden Apply button is toggled in step. getTL1Properties reads each
 * field's text as entered and quotes the address through IPAddressUtlity.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This provides a GUI interface to specify TraceRoute Parameters.
 *
 */
public final class TraceRouteParameterSettingDialog extends GenericEditDialog implements
		DCNClientResource {
	private static final long serialVersionUID = 1L;
	private JPanel contentPanel = null;
	/**
	 * Preferred widths in pixels for the input fields and labels; every row uses a height of 21.
	 */
	private static final int FIELD_WIDTH = 200;
	private static final int LABEL_WIDTH = 100;
	private JLabel probesLabel = null;
	private JLabel timeOutLabel = null;
	private JLabel ipLabel = null;
	private JLabel hopLimitLabel = null;
	private JMarginTextField probesField = null;
	private JMarginTextField timeOutField = null;
	private JIPAddressField ipField = null;
	private JMarginTextField hopLimitField = null;

	/**
	 * This is the default constructor
	 */
	public TraceRouteParameterSettingDialog() {
		super(Context.getFrame(), true);
		// Runs in the constructor body, after field initializers, so documentListner is already
		// set when the field getters attach it.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		setName("TraceRouteDialog");
		super.setContent(getContentPanel());
		initHelpId();
		// Both buttons start disabled. The document listener enables them only once the IP field
		// holds a valid address.
		getObject(OK_BUT).setEnabled(false);
		getObject(APPLY_BUT).setEnabled(false);
		// This hides the Apply button as well, but enableButtons still toggles its enabled state.
		validateComponents();

	}


	private void initHelpId() {

		HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());

	}

	/**
	 * This method initializes the content panel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// The panel is built once; later calls return the same instance.
		if (contentPanel != null)
			return contentPanel;
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());

		// One constraints object is reused for every cell, so each block sets all four properties
		// again rather than relying on the previous cell.
		GridBagConstraints contentPanelConstraints = new GridBagConstraints();
		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 0;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 0, 4, 0);
		// Labels go in column 0 and fields in column 1. Rows 0 to 3 hold IP address, probes,
		// timeout and hop limit. The bottom inset of 4 spaces the rows, and the left inset of 5 on
		// fields separates them from their labels.
		contentPanel.add(getIpLabel(), contentPanelConstraints);

		contentPanelConstraints.gridx = 1;
		contentPanelConstraints.gridy = 0;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getIpField(), contentPanelConstraints);

		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 1;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getProbesLabel(), contentPanelConstraints);

		contentPanelConstraints.gridx = 1;
		contentPanelConstraints.gridy = 1;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getProbesField(), contentPanelConstraints);

		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 2;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getTimeOutLabel(), contentPanelConstraints);

		contentPanelConstraints.gridx = 1;
		contentPanelConstraints.gridy = 2;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getTimeOutField(), contentPanelConstraints);

		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 3;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getHopLimitLabel(), contentPanelConstraints);

		contentPanelConstraints.gridx = 1;
		contentPanelConstraints.gridy = 3;
		contentPanelConstraints.fill = GridBagConstraints.NONE;
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getHopLimitField(), contentPanelConstraints);

		return contentPanel;
	}

	private JLabel getProbesLabel() {

		if (probesLabel == null) {
			// If a step after the label is created fails, the failure is logged by handleException
			// and the label is still returned, possibly without its text.
			try {
				probesLabel = new JLabel();
				probesLabel.setName("probesLabel");
				probesLabel.setText(clientBundle
						.getString("Label.TraceRoute.Probes"));
				probesLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				probesLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				// Right alignment places the label text against the field in column 1.
				probesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return probesLabel;
	}

	private JLabel getTimeOutLabel() {

		// Built the same way as the probes label; only the name and text key differ.
		if (timeOutLabel == null) {
			try {
				timeOutLabel = new JLabel();
				timeOutLabel.setName("timeOutLabel");
				timeOutLabel.setText(clientBundle
						.getString("Label.TraceRoute.TimeOut"));
				timeOutLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				timeOutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				timeOutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return timeOutLabel;
	}

	private JLabel getIpLabel() {

		if (ipLabel == null) {
			try {
				ipLabel = new JLabel();
				ipLabel.setName("ipLabel");
				ipLabel.setText(clientBundle
						.getString("Label.TraceRoute.IpAddress"));
				ipLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				ipLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				ipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ipLabel;
	}

	private JLabel getHopLimitLabel() {

		if (hopLimitLabel == null) {
			try {
				hopLimitLabel = new JLabel();
				hopLimitLabel.setName("hopLimitLabel");
				hopLimitLabel.setText(clientBundle
						.getString("Label.TraceRoute.HopLimit"));
				hopLimitLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				hopLimitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				hopLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return hopLimitLabel;
	}

	public JMarginTextField getProbesField() {
		if (probesField == null) {
			try {
				probesField = new JMarginTextField();
				probesField.setName("Probes Field");
				probesField.setHorizontalAlignment(SwingConstants.LEFT);
				probesField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				// Probes accepts one character within 1 to 3. The listener is added before the
				// document is installed, so every edit, including the default set by the
				// controller, re-runs button validation.
				DoubleFilterDocument doc = new DoubleFilterDocument();
				doc.setMinValue(1);
				doc.setMaxValue(3);
				doc.setMaxChars(1);
				doc.addDocumentListener(documentListner);
				probesField.setDocument(doc);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return probesField;
	}

	public JMarginTextField getTimeOutField() {
		if (timeOutField == null) {
			try {
				timeOutField = new JMarginTextField();
				timeOutField.setName("TimeOut Field");
				timeOutField.setHorizontalAlignment(SwingConstants.LEFT);
				timeOutField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				DoubleFilterDocument doc = new DoubleFilterDocument();
				// Two characters within 1 to 60, so the controller's default of 10 fits.
				doc.setMinValue(1);
				doc.setMaxValue(60);
				doc.setMaxChars(2);
				doc.addDocumentListener(documentListner);
				timeOutField.setDocument(doc);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return timeOutField;
	}

	public JIPAddressField getIpField() {
		if (ipField == null) {
			try {
				// The field keeps its own document; the shared listener is attached to it, unlike
				// the numeric fields, which get a new filtered document.
				ipField = new JIPAddressField(true);
				ipField.setName("IP COMBO");
				ipField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				ipField.getDocument().addDocumentListener(documentListner);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ipField;
	}

	public JMarginTextField getHopLimitField() {
		if (hopLimitField == null) {
			try {
				hopLimitField = new JMarginTextField();
				hopLimitField.setName("HopLimit Field");
				hopLimitField.setHorizontalAlignment(SwingConstants.LEFT);
				hopLimitField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				DoubleFilterDocument doc = new DoubleFilterDocument();
				doc.setMinValue(1);
				// Two characters within 1 to 30.
				doc.setMaxValue(30);
				doc.setMaxChars(2);
				doc.addDocumentListener(documentListner);
				hopLimitField.setDocument(doc);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return hopLimitField;
	}

	protected void handleException(Throwable exception) {
		// The banner goes to standard error but the stack trace to standard output.
		System.err
				.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Shared by all four fields' documents. changedUpdate is left empty, since only inserted or
	 * removed text can change the validity of the address.
	 */
	final DocumentListener documentListner = new DocumentListener() {
		public void changedUpdate(DocumentEvent e) {
		}

		public void insertUpdate(DocumentEvent e) {
			validateButtons();
		}

		public void removeUpdate(DocumentEvent e) {
			validateButtons();
		}
	};

	private void validateButtons() {
		validateAddDialogButtons();
	}

	private void validateAddDialogButtons() {

		// Only the IP field decides. For example, a partly typed address keeps OK disabled
		// whatever the numeric fields hold, and an empty numeric field does not disable it.
		if (getIpField().isIPAddressValid()) {
			enableButtons(true);
		} else {
			enableButtons(false);
		}

	}

	private void enableButtons(boolean enable) {
		// OK and Apply are always set to the same state.
		getObject(OK_BUT).setEnabled(enable);
		getObject(APPLY_BUT).setEnabled(enable);
	}

	private void validateComponents() {
		getObject(APPLY_BUT).setVisible(false);
		getObject(OK_BUT).setEnabled(false);
	}

    public VikingProperties getTL1Properties() {
        // Values are the raw field text, so an empty numeric field yields an empty string under
        // its key. Only the address is transformed, via getIPV6inquotes.
        VikingProperties props = new VikingProperties();
        props.put("IPADDR", IPAddressUtlity.getIPV6inquotes(getIPAddress()));
        props.put("HOPLIMIT", getHopLimitField().getText());
        props.put("PROBES", getProbesField().getText());
        props.put("TIMEOUT", getTimeOutField().getText());
        return props;
    }

    public String getIPAddress() {
        return getIpField().getText();
    }

    public String getAddDialogHelpId() {
		// Fixed help ID. initHelpId applies it to this dialog, and the controller returns it as
		// the add dialog's help ID.
		return "sm.ome.r11_0.traceRoute.addDialog";
	}


}
