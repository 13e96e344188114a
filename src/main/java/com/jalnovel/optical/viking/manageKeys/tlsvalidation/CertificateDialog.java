/*
 * A modal busy dialog for picking the ftp or sftp URL that a certificate upload reads from, with
 * OK, Cancel and Help buttons. The constructors save the session plus any name and security
 * arguments before initialize lays out the URL panel above the button row. The buttons get no
 * actions here; a controller retrieves them with the package-private getters and wires them up.
 * The URL panel and button panel are each built on first request and reused afterwards, so the
 * layout and later URL additions share the same instances.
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
public class CertificateDialog extends JBusyDialog implements TLSValidationResource {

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
     * With no explicit super call, the no-argument JBusyDialog constructor is used; NEName and
     * security remain null.
     */
    CertificateDialog(Viking product) {
        viking = product;
        initialize();
    }

    /**
     * Stores the arguments before initialize, because initialize uses viking in the title and when
     * building the URL panel.
     */
    CertificateDialog(Frame parentFrame, String neName, Viking aSession, VikingSecurity sec) {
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
        // Goes through getUrlPanel, which rebuilds the panel if its earlier construction threw.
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

        // No fill and weightx 1.0 in row 0 keep the URL panel at its preferred 700x21 size, pinned
        // to the west edge of its cell.
        content.add(getUrlPanel(), gbc);

        // These constraints are the same object as above, so the earlier weightx is still in
        // effect. Row 1 is empty and takes no height. The 230-pixel left inset pushes the buttons
        // to the right.
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 230, 10, 0);
        content.add(getButtonPanel(), gbc);

        setName("Edit SSH Keys");

        // Modal, so showing the dialog blocks the calling code until it is hidden.
        setModal(true);

        setResizable(false);

        // Built by string concatenation, so viking contributes its toString text, or "null" if it
        // was never supplied.
        setTitle("Upload TLS Client Validation Certificate" + " - " + viking);
        setContentPane(content);

        WidgetUtilities.setDialogSize(this);
    }

    /**
     * Created only on the first call. Columns 0 and 2 each have weightx 0.5, with OK anchored east
     * and Help anchored west, so extra width is split evenly around them and the three buttons
     * stay grouped in the centre. Cancel and Help each take a 4-pixel left inset to space them
     * out.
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
     * Builds a CustomizedURLPanel that offers only ftp and sftp. A RuntimeException during
     * construction is printed and null is returned. The field stays null, so the next call
     * attempts construction again.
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
     * Returns the field without building it, so it can be null when the panel was never created or
     * failed to build.
     */
    public URLPanel getCustomizedURLPanel() {
        return urlPanel;
    }
}
