package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog with a read-only AID field and an IP address field. Typing in the IP field enables or
 * disables the OK and Apply buttons according to whether the address is valid.
 */
public class OOBDDListParameterSettingPanel extends GenericEditDialog implements DCNClientResource { 
	private static final long serialVersionUID = 1L;
	
    private JPanel contentPanel = null;

	private static final int FIELD_WIDTH = 200;
    private static final int LABEL_WIDTH = 100;
    
    private JLabel aidLabel = null;
	private JLabel ipLabel = null;

	private JIPAddressField ipField = null;
	private JTextFieldNonEditable aidField = null;
	
	/**
	 * This is boxed, so a null value fails when validateComponents unboxes it. Callers must pass
	 * true or false.
	 */
	private Boolean isEditDialog = false;
	
	public OOBDDListParameterSettingPanel(Boolean isEditDialog) {
		super(Context.getFrame(), true);
		this.isEditDialog = isEditDialog;
		
		/* Init GUI components */
		initialize();
	}
	
	/**
	 * Initialise the window.
	 */
	private void initialize() {
		setName("OOBDDParameterSettingPanel"); 
		super.setContent(getContentPanel());
        initHelpId();
        getObject(OK_BUT).setEnabled(false);
        getObject(APPLY_BUT).setVisible(false);
        // This runs after the two lines above and overrides them. The OK button ends up enabled
        // only when the IP address is valid, and
        // the Apply button is shown only when this is not an edit dialog.
        validateComponents();
	}
	
	/**
     * Assign the help id to all components of the dialog.
     */
    private void initHelpId() {
        // The add-dialog help id is used whether or not this is an edit dialog.
        HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
    }
	
	/**
	 * This method initializes content Panel.
	 */
	private JPanel getContentPanel() {
		// The panel is built once, and later calls return the same panel.
		if (contentPanel != null) {
			return contentPanel;
		}

		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	    gridBagConstraints.insets = new Insets(0, 0, 4, 0);
	    contentPanel.add(getAidLabel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAidField(), gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    // Rows 1 and 2 hold nothing, and GridBagLayout gives empty rows no height, so the IP row
	    // sits directly under the AID row.
	    gridBagConstraints.gridy = 3;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	    gridBagConstraints.insets = new Insets(0, 0, 4, 0);
	    contentPanel.add(getIpLabel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getIpField(), gridBagConstraints);

		return contentPanel;
	}
	
	/**
	 * Label for the AID.
	 * @return JLabel
	 */
	private JLabel getAidLabel() {
		if (aidLabel == null) {
			// A failure is only printed. The label is returned as far as it was configured, and it
			// is not rebuilt on the next call once assigned.
			try {
				aidLabel = new JLabel();
		        aidLabel.setName("aidLabel");
		        aidLabel.setText(clientBundle.getString("OOBDDLabel.AID"));
		        aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
		        aidLabel.setHorizontalTextPosition(JLabel.RIGHT);
		        aidLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return aidLabel;
	}
	
	/**
	 * Label for the IP field.
	 * @return JLabel
	 */
	private JLabel getIpLabel() {
		if (ipLabel == null) {
			try {
				ipLabel = new JLabel();
		        ipLabel.setName("ipLabel");
		        ipLabel.setText(clientBundle.getString("OOBDDLabel.IP"));
		        ipLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
		        ipLabel.setHorizontalTextPosition(JLabel.RIGHT);
		        ipLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ipLabel;
	}
    
	/**
     * get aidField
     *  
     * @return aidField
     */
	public JTextFieldNonEditable getAidField() {
		if (aidField == null) {
			try {
				aidField = new JTextFieldNonEditable();
	            aidField.setName("ShelfAidField");
	            aidField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return aidField;
	}
	
	/**
     * get ipField
     *  
     * @return ipField
     */
    public JIPAddressField getIpField() {
        if (ipField == null) {
            try {
            	ipField = new JIPAddressField(true);
            	ipField.setName("IP COMBO");
            	ipField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            	// The listener field is set by its initializer before the constructor calls
            	// initialize, so it is non-null here. Every insert or removal re-checks the
            	// address.
            	ipField.getDocument().addDocumentListener(documentListener);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ipField;
    }
    
	
	/**
	 * Called, if exception occurs.
	 * @param exception java.lang.Throwable
	 */
	protected void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION in AddPanel ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Only insertions and removals change the text. Attribute changes reported through
	 * changedUpdate cannot affect validity and are ignored.
	 */
	private DocumentListener documentListener = new DocumentListener() {
		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		public void changedUpdate(DocumentEvent e) {
			// do nothing
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		public void insertUpdate(DocumentEvent e) {
			validateAddDialogButtons();
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		public void removeUpdate(DocumentEvent e) {
			validateAddDialogButtons();
		}
	};
	
    /** Validate user's input and enable/disable the buttons */
    private void validateAddDialogButtons() {
    	boolean isValid = getIpField().isIPAddressValid();
        enableButtons(isValid);
    }
    
    /** enable/disable the buttons */
    private void enableButtons(boolean isEnable) {
    	getObject(OK_BUT).setEnabled(isEnable);
    	// The Apply button follows validity even when validateComponents has hidden it.
    	getObject(APPLY_BUT).setEnabled(isEnable);
    }
    
    private void validateComponents() {
    	validateAddDialogButtons();
    	getObject(APPLY_BUT).setVisible(!isEditDialog);
    }

    public boolean isEditDialog() {
		return isEditDialog;
	}
    
	public VikingProperties getENTTL1Properties() {
		return new VikingProperties();
	}
	
	public String getAid() {
		return getAidField().getText();
	}
	
	public String getIPaddress() {
		// This returns the text as typed; an invalid address is not rejected here.
		return getIpField().getText();
	}
	
	public String getAddDialogHelpId() {
        return "sm.ome.r12_85.addoobdd.dialog";
    }
	

    /**
     * Calling this again does nothing because the listener is cleared. After this, edits in the IP
     * field no longer update the OK and Apply buttons.
     */
    public void cleanup() {
    	if(documentListener != null) {
    		if(ipField != null && ipField.getDocument() != null) {
    			ipField.getDocument().removeDocumentListener(documentListener);
    		}
    		documentListener = null;
    	}
    }


}
