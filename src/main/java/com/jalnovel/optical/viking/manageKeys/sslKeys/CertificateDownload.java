/*
 * Builds a modal, non-resizable Download Certificate dialog with an FTP/SFTP URL panel above a row
 * of OK, Cancel and Help buttons. It runs no transfer itself: a caller takes the buttons through
 * the package-private getters, attaches its own listeners, and reads the chosen URL from
 * getUrlPanel. Both constructors end in initialize, which lays out the panels through their lazy
 * getters. The passphrase field is created on request and filters the keys typed into it.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.viking.manageKeys.generateCSR.CustomizedURLPanelDownload;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Certificate Download File Transfer Dialog
 */
public class CertificateDownload extends JBusyDialog implements SSLKeysResource {

    /**
     * OK, cancel, help buttons
     */
    private JButton okButton = new JButton(WidgetConstantsI.OK);
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);
    private URLPanel urlPanel = null;
    /**
     * Passed to the URL panel so that only these two protocols can be chosen.
     */
    private final String[] urlProtocols = { "ftp", "sftp" };
    private XSafeJPasswordField passphrase;
    private Viking viking;
    private String NEName;
    private VikingSecurity security;
    private JPanel buttonPanel;

    /**
     * This constructor does not pass a parent frame to the superclass, and it leaves the NE name
     * and security unset.
     */
    CertificateDownload(final Viking product) {
        this.viking = product;
        initialize();
    }

    CertificateDownload(final Frame parentFrame, String neName,
            final Viking aSession, VikingSecurity sec) {
        super(parentFrame);
        this.NEName = neName;
        this.viking = aSession;
        this.security = sec;
        initialize();
    }

    /**
     * Get Cancel Button
     * 
     * @return the Cancel button
     */
    JButton getCancelButton() {
        return this.cancelButton;
    }

    /**
     * Get the OK button
     * 
     * @return the OK button
     */
    JButton getOkButton() {
        return this.okButton;
    }

    /**
     * Get the Help button
     * 
     * @return Help button
     */
    JButton getHelpButton() {
        return this.helpButton;
    }

    /**
     * add the URL to URL Table
     * 
     * @param url
     */
    void addUrl(URLModel url) {
        // Goes through getUrlPanel, so adding a URL also creates the panel if needed.
        getUrlPanel().addUrl(url);
    }

    /**
     * initialize initialize dialog
     */
    private void initialize() {
        JPanel content = new JPanel(new GridBagLayout());
        // Add URL Panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        // The URL panel sits in row 0 with a 71-pixel left inset and keeps its preferred size,
        // since fill is NONE.
        gbc.insets = new Insets(8, 71, 4, 4);
        content.add(getUrlPanel(), gbc);
        // Add the OK/Cancel/Help button panel
        gbc.gridx = 0;
        // The button panel goes in row 2, leaving row 1 empty, and is pushed right by a 230-pixel
        // left inset.
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 230, 4, 0);
        content.add(getButtonPanel(), gbc);
        setName("Edit SSH Keys");
        setModal(true);
        setResizable(false);
        // Uses the Viking session's string form, so with a null session the title ends in null.
        setTitle("Download Certificate - " + this.viking);
        setContentPane(content);
        // Sizing runs last, after the content pane is fully built.
        WidgetUtilities.setDialogSize(this);
    }

    /**
     * getUrlPanel get URL Panel for FTP and STFP supported protocol
     * 
     * @return urlPanel
     */
    public URLPanel getUrlPanel() {
        // The panel is built only once, but the preferred size below is applied again on every
        // call.
        if (this.urlPanel == null) {
            try {
                this.urlPanel = new CustomizedURLPanelDownload(true, this.viking);
                if (this.urlProtocols != null) {
                    this.urlPanel.setProtocols(this.urlProtocols);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // Reset to 550 by 21 on each call, which keeps the size fixed even after a caller changes
        // it.
        this.urlPanel.setPreferredSize(new Dimension(550, 21));
        return this.urlPanel;
    }

    /**
     * getButtonPanel get button Panel
     * 
     * @return buttonPanel
     */
    private JPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            // OK is anchored east and Help west, and each outer cell has weight 0.5, so any spare
            // width is split on both sides and the three buttons stay grouped together.
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.5;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 0, 0, 0);
            this.buttonPanel.add(this.okButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 4, 0, 0);
            this.buttonPanel.add(this.cancelButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.5;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(0, 4, 0, 0);
            this.buttonPanel.add(this.helpButton, gbc);
            Component[] buttons = { this.okButton, this.cancelButton,
                    this.helpButton };
            // Gives the three buttons one shared size, with 75 and 21 passed in.
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return this.buttonPanel;
    }

    /**
     * getPassPhraseTextBox get passphrasestextbox
     *
     * @return XSafeJPasswordField
     */
    public XSafeJPasswordField getPassPhraseTextBox() {
        if (this.passphrase == null) {
            // Created with 25 columns, but the preferred size set below overrides its width to 130
            // pixels.
            this.passphrase = new XSafeJPasswordField("", 25);
        }
        this.passphrase.setPreferredSize(new Dimension(130, 20));
        // Listen for key events to do key checking
        this.passphrase.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                char c = e.getKeyChar();
                int length = passphrase.getText().length();
                // The length is read before the typed character is inserted, so a key is refused
                // only once the text already holds more than 128 characters.
                if (length > 128) {
                    getToolkit().beep();
                    e.consume();
                }
                // Only ASCII letters and digits, plus the backspace and delete codes, pass. Any
                // other character, such as a space or hyphen, causes a beep and is consumed.
                if (!((c >= '0') && (c <= '9') || (c == KeyEvent.VK_BACK_SPACE)
                        || (c == KeyEvent.VK_DELETE) || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')))) {
                    getToolkit().beep();
                    e.consume();
                }
            }
        });

        return this.passphrase;
    }

    /**
     * @return NE name
     */
    public String getNEName() {
        // Holds whatever the four-argument constructor or setNEName last stored; the
        // single-argument constructor leaves it null.
        return this.NEName;
    }

    /**
     * Set NE Name
     * 
     * @param nEName
     */
    public void setNEName(String nEName) {
        this.NEName = nEName;
    }
}
