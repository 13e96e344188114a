/*
 * Builds a modal "Upload Certificate" dialog with these parts: a URL panel limited to ftp and
 * sftp, a passphrase field that accepts only letters and digits, a Yes/No ignore-CSR choice, a
 * Server/Client certificate type choice, and an OK/Cancel/Help row. Each part is created lazily by
 * its getter and placed by initialize into a single-column GridBagLayout. Each label shares a row
 * with its input, and a left inset pushes the input past the 100-pixel label. The buttons are
 * exposed through package-level getters, and the dialog attaches no action listeners to them
 * itself.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CertificateDialog extends JBusyDialog implements SSLKeysResource {

    private JButton okButton = new JButton(WidgetConstantsI.OK);

    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);

    private JButton helpButton = new JButton(WidgetConstantsI.HELP);

    private URLPanel urlPanel = null;

    /**
     * These protocols are handed to the URL panel when getUrlPanel first creates it.
     */
    private final String[] urlProtocols = new String[] { "ftp", "sftp" };

    private XSafeJPasswordField passphrase;

    private Viking viking;
 
    private JLabel passPhraseLabel;

    private JLabel IGNRCSRLabel;

    private JLabel certificateTypeLabel;

    private SortedJComboBox ignoreCSRcomboBox = null;

    private SortedJComboBox certificateTypecomboBox = null;

    private String CertificateType;

    private SSLKeysController SSLKeysController;

	private String NEName;

	private VikingSecurity security;

	private JPanel buttonPanel;

    /**
     * Without a parent frame, NEName and security stay null.
     */
    CertificateDialog(Viking product) {
        super();
        viking = product;
        initialize();
    }

    CertificateDialog(Frame parentFrame, String neName, Viking aSession, VikingSecurity sec) {
        super(parentFrame);
        NEName=neName;
        viking = aSession;
        
        security = sec;
        
        initialize();
    }

    JButton getCancelButton() {
        return cancelButton;
    }

    JButton getOkButton() {
        return okButton;
    }

    JButton getHelpButton() {

        return helpButton;
    }

    void addUrl(URLModel url) {

        this.getUrlPanel().addUrl(url);

    }

    /**
     * The label is created on the first call. A RuntimeException during construction is swallowed,
     * so the getter returns the label as far as it was built, or null if the constructor itself
     * failed.
     */
    private JLabel getpassPhraseLabel() {

        if (passPhraseLabel == null) {
            try {
                passPhraseLabel = new JLabel(sslAdapter.getStringSafely("Passphrase:"));
                passPhraseLabel.setPreferredSize(new Dimension(100, 21));
                passPhraseLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                passPhraseLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (RuntimeException e) {
            }
        }
        return passPhraseLabel;
    }

    private JLabel getIGNRCSRLabel() {

        if (IGNRCSRLabel == null) {
            try {
                IGNRCSRLabel = new JLabel("IGNORE CSR:");
                IGNRCSRLabel.setPreferredSize(new Dimension(100, 21));
                IGNRCSRLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                IGNRCSRLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (RuntimeException e) {
            }
        }
        return IGNRCSRLabel;
    }
    private JLabel getCertificateTypeLabel() {

        if (certificateTypeLabel == null) {
            try {
            	certificateTypeLabel = new JLabel("Certificate Type:");
            	certificateTypeLabel.setPreferredSize(new Dimension(100, 21));
            	certificateTypeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            	certificateTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (RuntimeException e) {
            }
        }
        return certificateTypeLabel;
    }
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {

        // A single constraints object is reused for every add; GridBagLayout copies the
        // constraints on each add, and any field not reassigned, such as weightx = 1.0, carries
        // over to later rows.
        JPanel content = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Indents the URL panel 71 pixels from the left edge of the column.
        gridBagConstraints.insets = new java.awt.Insets(8, 71, 4, 4);
        content.add(this.getUrlPanel(), gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Each label sits at the left of its row with no left inset and a preferred width of 100.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
        content.add(this.getpassPhraseLabel(), gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The input shares the label's cell, and the 104-pixel left inset places it just right of
        // the 100-pixel label.
        gridBagConstraints.insets = new java.awt.Insets(6, 104, 4, 10);
        content.add(this.getPassPhraseTextBox(), gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
        content.add(this.getIGNRCSRLabel(), gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 104, 4, 10);
        content.add(this.getIgnorCSRComboBox(), gridBagConstraints);

        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
        content.add(this.getCertificateTypeLabel(), gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 104, 4, 10);
        content.add(this.getcertTypeComboBox(), gridBagConstraints);
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The 230-pixel left inset pushes the button row toward the right under the inputs.
        gridBagConstraints.insets = new java.awt.Insets(0, 230, 4, 0);
        content.add(this.getButtonPanel(), gridBagConstraints);

       
        
        setName("Edit SSH Keys");
        setModal(true);
        setResizable(false);
        // The title appends the string form of the Viking session after "Upload Certificate - ".
        setTitle("Upload Certificate" + " - " + viking);
        setContentPane(content);
        // Content must be set before sizing, because the dialog size comes from the laid-out
        // content.
        WidgetUtilities.setDialogSize(this);
    }

    
	
    /**
     * Purpose : Get Button panel Returns : button panel
     */
    private JPanel getButtonPanel() {
        // The three buttons go into columns 0 to 2. OK is anchored east and Help west, each with
        // weightx 0.5, and Cancel has weight 0, so extra width is split evenly on both outer sides
        // and the group stays centred.
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.5;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(okButton, gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(cancelButton, gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.5;
            gbc.weighty = 1;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(helpButton, gbc);

            Component[] buttons = { okButton, cancelButton, helpButton, };
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }

        return buttonPanel;
    }

    /**
     * The field is created only once, but every call sets the preferred size again and attaches
     * another key listener, so the number of calls decides how many filters run on each keystroke.
     */
    public XSafeJPasswordField getPassPhraseTextBox() {
        if (passphrase == null) {

            passphrase = new XSafeJPasswordField("", 25);

        }

        this.passphrase.setPreferredSize(new Dimension(130, 20));
        // only letters, digits and editing keys are accepted, up to a maximum length
        this.passphrase.addKeyListener(new KeyAdapter() {

            public void keyTyped(java.awt.event.KeyEvent e) {
                char c = e.getKeyChar();
                // The length is read before the typed character is inserted, so a field holding
                // 128 characters still accepts a 129th, and only the next keystroke is refused.
                int length = CertificateDialog.this.passphrase.getText().length();

                if (length > 128) {
                    getToolkit().beep();
                    // Consuming the event does not end the method, so an invalid character typed
                    // at full length also reaches the character check below and beeps a second
                    // time.
                    e.consume();
                }

                // Only ASCII digits and letters, plus backspace and delete, pass the filter;
                // spaces, punctuation and non-ASCII letters are consumed with a beep.
                if (((c >= '0') && (c <= '9')) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)
                        || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
                    /*
                     * user isnt out of range so no problem
                     */
                } else {
                    /*
                     * a non validated charachter typed so dont put it in the
                     * field
                     */
                    getToolkit().beep();
                    e.consume();
                }
            }
        });
        return this.passphrase;
    }
    
    /**
     * Purpose : Get Ignore CSR Combo Box Returns : ignore CSR combo box
     */
    SortedJComboBox getIgnorCSRComboBox() {

        if (ignoreCSRcomboBox == null) {
        	ignoreCSRcomboBox = new SortedJComboBox();
        	ignoreCSRcomboBox.setName("ignoreCSRcomboBox");
        	ignoreCSRcomboBox.addItem("Yes");
        	ignoreCSRcomboBox.addItem("No");
            // This inner call returns the existing field, because it was assigned above, so only
            // the height is forced to 21 and the preferred width is kept.
            Dimension size = getIgnorCSRComboBox().getPreferredSize();
            size.height = 21;
            ignoreCSRcomboBox.setPreferredSize(size);
        }

        return ignoreCSRcomboBox;
    }
    
    SortedJComboBox getcertTypeComboBox() {

        if (certificateTypecomboBox == null) {
        	certificateTypecomboBox = new SortedJComboBox();
        	certificateTypecomboBox.setName("certificateTypecomboBox");
        	certificateTypecomboBox.addItem("Server");
        	certificateTypecomboBox.addItem("Client");
            // The same pattern as the ignore-CSR box: the inner getter returns the new field, and
            // only the height changes to 21.
            Dimension size = getcertTypeComboBox().getPreferredSize();
            size.height = 21;
            certificateTypecomboBox.setPreferredSize(size);
        }

        return certificateTypecomboBox;
    }
    
    /**
     * This method initializes urlPanel
     * 
     * @return com.jalnovel.common.widgets.url.URLPanel
     */
    public URLPanel getUrlPanel() {

        // Created on the first call with the ftp and sftp protocol list. A RuntimeException is
        // printed and leaves the field unassigned.
        if (urlPanel == null) {
            try {
                urlPanel = new CustomizedURLPanel(true, viking);
                if (urlProtocols != null) {
                    urlPanel.setProtocols(urlProtocols);
                }

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // This runs on every call, so each access resets the preferred size to 550 by 21.
        urlPanel.setPreferredSize(new Dimension(550, 21));

        return urlPanel;
    }

	public String getNEName() {
		return NEName;
	}

	/**
	 * Replaces the network element name that the four-argument constructor set.
	 */
	public void setNEName(String nEName) {
		NEName = nEName;
	}
}
