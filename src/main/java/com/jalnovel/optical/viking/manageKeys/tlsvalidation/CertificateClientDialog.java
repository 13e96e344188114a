/*
 * A modal busy dialog where the user picks an ftp or sftp URL to upload a certificate from, then
 * presses OK, Cancel or Help. Each constructor stores the session and any name and security
 * objects, then calls initialize, which places the URL panel above a row of buttons. No listeners
 * are attached to the buttons here; the controller gets them through the package-private getters
 * and adds its own actions. getUrlPanel and getButtonPanel build their panels on the first call
 * and return the same instance after that, so the layout and later URL additions share one panel.
 */
package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is the dialog for uploading a TLS validation certificate from a URL.
 */
public class CertificateClientDialog extends JBusyDialog implements TLSValidationResource {

    /** The OK button. */
    private JButton okButton = new JButton(WidgetConstantsI.OK);

    /** The cancel button. */
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);

    /** The help button. */
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);

    /** The button panel. */
    private JPanel buttonPanel;

    /** The URL panel. */
    private URLPanel urlPanel = null;

    /** Protocols to be used by URLPanel. */
    private final String[] urlProtocols = {"ftp", "sftp"};

    /** Holds value of property passphrase. */
    private JTextField passphrase;

    private Viking viking;
    private String NEName;
    private VikingSecurity security;

    /**
     * Has no explicit super call, so the no-argument JBusyDialog constructor runs; NEName and
     * security stay null.
     */
    CertificateClientDialog(Viking product) {
        viking = product;
        initialize();
    }

    /**
     * The fields are set before initialize runs because initialize reads viking for the title and
     * for the URL panel.
     */
    CertificateClientDialog(Frame parentFrame, String neName, Viking aSession, VikingSecurity sec) {
        super(parentFrame);
        NEName = neName;
        viking = aSession;
        security = sec;
        initialize();
    }

    /**
     * Gets the cancelButton.
     * 
     * @return The JButton
     */
    JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Gets the okButton.
     * 
     * @return The JButton
     */
    JButton getOkButton() {
        return okButton;
    }

    /**
     * Gets the helpButton.
     * 
     * @return The JButton
     */
    JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Adds a URL to the URL panel.
     * 
     * @param url the URL model
     */
    void addUrl(URLModel url) {
        // Goes through getUrlPanel instead of the field, so if building the panel threw earlier,
        // this call tries again.
        getUrlPanel().addUrl(url);
    }

    /**
     * Initialize.
     */
    private void initialize() {

        JPanel content = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(30, 20, 20, 10);

        // Row 0 has weightx 1.0 and no fill, so the URL panel keeps its preferred 700x21 size and
        // sits at the west edge of a wider cell.
        content.add(getUrlPanel(), gbc);

        // The same constraints object is reused, so weightx 1.0 carries over. Row 1 holds nothing
        // and so takes no height. The left inset of 230 moves the button row right.
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 230, 10, 0);
        content.add(getButtonPanel(), gbc);

        setName("Edit SSH Keys");

        // Being modal, setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);

        setResizable(false);

        // viking is joined through string concatenation, so the title shows its toString text, or
        // "null" when it was not given.
        setTitle("Upload TLS Server Validation Certificate" + " - " + viking);
        setContentPane(content);

        WidgetUtilities.setDialogSize(this);
    }

    /**
     * Built once. OK sits in column 0 anchored east, Cancel in column 1 and Help in column 2
     * anchored west. Columns 0 and 2 each have weightx 0.5, so they split any extra width equally
     * and the three buttons stay together in the middle. The 4-pixel left insets put the gaps
     * between them.
     */
    private JPanel getButtonPanel() {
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

            buttonPanel.add(getOkButton(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 4, 0, 0);

            buttonPanel.add(getCancelButton(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.5;
            gbc.weighty = 1;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(getHelpButton(), gbc);

            Component[] buttons = new Component[] {getOkButton(), getCancelButton(),
                    getHelpButton()};

            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return buttonPanel;
    }

    /**
     * Builds a CustomizedURLPanel limited to the ftp and sftp protocols. If construction throws a
     * RuntimeException, the trace is printed and null is returned. The field stays null in that
     * case, so the next call tries again.
     */
    public URLPanel getUrlPanel() {

        if (urlPanel == null) {
            try {
                urlPanel = new CustomizedURLPanel(true, viking);
                urlPanel.setPreferredSize(new Dimension(700, 21));

                if (urlProtocols != null) {
                    urlPanel.setProtocols(urlProtocols);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
        return urlPanel;
    }

    public String getNEName() {
        return NEName;
    }

    public void setNEName(String nEName) {
        NEName = nEName;
    }

    /**
     * Returns the field with no lazy creation. It is null when the panel was never built or its
     * creation failed, and the controller tests this before disposing.
     */
    public URLPanel getCustomizedURLPanel() {
        return urlPanel;
    }
}
