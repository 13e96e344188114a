/*
 * A modal dialog that shows the CSR parameter panel above a row of OK, Cancel and Help buttons.
 * Given an existing request, it fills the panel with that request's key type and size, subject
 * fields and certificate type; given null, it shows a default panel. The buttons are exposed
 * through package-level getters, so other code in the package can attach behaviour and enable OK.
 * dispose releases the panel and the button references before the superclass dispose.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GenerateCertificateSigningRequestDialog extends JBusyDialog
        implements CertificateSigningRequestResource
{
    private static final long serialVersionUID = 5557187513599783537L;
    
    private GenerateCertificateSigningRequestPanel parameterPanel;

    private JPanel buttonPanel;

    private JButton okButton = new JButton(WidgetConstantsI.OK);

    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);

    private JButton helpButton = new JButton(WidgetConstantsI.HELP);

    JTextField textField = new JTextField();

    public GenerateCertificateSigningRequestDialog(Frame parentFrame,
            CertificateSigningRequest initialKeys, String neName, Viking aSession,
            CertificateSigningRequestController controller)
    {
        super(parentFrame);
        // In both branches parameterPanel is assigned before initialize runs, because initialize
        // adds getParameterPanel() to the content pane and would otherwise add null.
        if(initialKeys != null)
        {
            parameterPanel = new GenerateCertificateSigningRequestPanel(initialKeys
                    .getSupportedKeyParameters(), aSession, controller);
            initialize(neName);
            getParameterPanel().setSelectedParameters(initialKeys.getKeyType(),
                    initialKeys.getKeySize());
            getParameterPanel().getCmnField().setText(initialKeys.getCommonName());
            getParameterPanel().getCountryField().setText(initialKeys.getCountryCode());
            getParameterPanel().getLocalityField().setText(initialKeys.getLocality());
            getParameterPanel().getEmailField().setText(initialKeys.getEmailAddress());
            getParameterPanel().getOrgField().setText(initialKeys.getOrganization());
            getParameterPanel().getOrgunitField().setText(initialKeys.getOrganizationUnit());
            getParameterPanel().getStateField().setText(initialKeys.getState());
            // Index 0 is selected first. A certificate type equal to SERVER in any letter case
            // keeps index 0, and any other value selects index 1.
            getParameterPanel().getCertificateTypeComboBox().setSelectedIndex(0);
            if((initialKeys.getCertificateType()).equalsIgnoreCase("SERVER"))
                getParameterPanel().getCertificateTypeComboBox().setSelectedIndex(0);
            else
                getParameterPanel().getCertificateTypeComboBox().setSelectedIndex(1);            
        }
        else
        {
            parameterPanel = new GenerateCertificateSigningRequestPanel(aSession, controller);
            initialize(neName);
        }
        // OK starts disabled, and nothing in this class enables it.
        okButton.setEnabled(false);
    }

    /**
     * Builds a two-row grid. The parameter panel sits in row 0, anchored north, with weighty 1, so
     * it takes all extra height. The button panel sits in row 1, anchored south, with weighty 0,
     * so it keeps its natural height. The title is the localized regenerate text, then " - ", then
     * the NE name. For neName "NE-1" it ends in " - NE-1".
     */
    private void initialize(String neName)
    {
        JPanel content = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(20, 12, 0, 12);

        content.add(getParameterPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(12, 12, 12, 12);

        content.add(getButtonPanel(), gbc);

        setName("Generate TLS CSR"); //$NON-NLS-1$

        setModal(true);
        setResizable(false);
        setTitle(adapter.getStringSafely("dialog.title.regenerate") + //$NON-NLS-1$
                " - " + neName); //$NON-NLS-1$
        setContentPane(content);

        WidgetUtilities.setDialogSize(this);
    }

    GenerateCertificateSigningRequestPanel getParameterPanel()
    {
        return parameterPanel;
    }

    /**
     * Built once and cached. The OK and Help cells each get weightx 0.5, and Cancel gets 0. Spare
     * width therefore splits between the two outer cells, and with OK anchored east and Help
     * anchored west the three buttons stay grouped in the middle. Cancel and Help get a 4-pixel
     * left inset.
     */
    private JPanel getButtonPanel()
    {
        if(buttonPanel == null)
        {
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

            Component[] buttons =
            { okButton, cancelButton, helpButton };
            // All three buttons are passed together, with 75 and 21, so they are sized as one
            // group.
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return buttonPanel;
    }

    JButton getCancelButton()
    {
        return cancelButton;
    }

    JButton getHelpButton()
    {
        return helpButton;
    }

    JButton getOkButton()
    {
        return okButton;
    }

    /**
     * Disposes the parameter panel and clears the component fields before calling the superclass.
     * After this, the button getters return null. A second call skips the panel step because the
     * field is already null.
     */
    @Override
    public void dispose()
    {
        if(parameterPanel != null)
        {
            parameterPanel.dispose();
            parameterPanel = null;
        }

        cancelButton = null;
        helpButton = null;
        okButton = null;
        buttonPanel = null;

        super.dispose();
    }
}
