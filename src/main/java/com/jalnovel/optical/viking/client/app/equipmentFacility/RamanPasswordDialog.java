package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the user for the Raman password the network element wants before the Raman auto
 * shut-off is disabled or the target power changed. Modal; isAccepted tells whether OK was
 * pressed with a password given.
 */
public class RamanPasswordDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    private final JLabel pwdLabel = new JLabel(PhotonicFacilityController.esdBundle.getStringSafely("RAMAN.PASSWORD"));

    private final XSafeJPasswordField pwdField = new XSafeJPasswordField("", 16);

    private boolean accepted;

    public RamanPasswordDialog(Application anApplication)
    {
        super(Context.getFrame(anApplication), PhotonicFacilityController.esdBundle.getStringSafely("RAMAN.PASSWORD.TITLE"),
            true);
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        fields.add(pwdLabel);
        fields.add(pwdField);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            accepted = pwdField.getPassword().length > 0;
            if (accepted)
                setVisible(false);
        });
        cancel.addActionListener(e -> {
            accepted = false;
            setVisible(false);
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
    }

    /** The label before the password field. */
    public void setPwdLabelText(String aText)
    {
        pwdLabel.setText(aText);
        pack();
    }

    /** True when the user pressed OK with a password. */
    public boolean isAccepted()
    {
        return accepted;
    }

    /** The password entered. */
    public String getRamanPwd()
    {
        return new String(pwdField.getPassword());
    }
}
