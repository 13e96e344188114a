package com.jalnovel.common.widgets.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a user id and password ("log in as"). After {@link #show()} returns,
 * {@link #accepted} tells whether the user pressed OK, and {@link #id} / {@link #password} hold
 * what was typed.
 */
@SuppressWarnings("serial")
public class LoginAsDialog extends JDialog {

    /** True when the dialog was closed with OK. */
    public boolean accepted = false;
    /** The user id typed. */
    public String id = "";
    /** The password typed. */
    public String password = "";

    private final JTextField idField = new JTextField(16);
    private final JPasswordField passwordField = new JPasswordField(16);

    /**
     * @param aFrame     the owner
     * @param isModal    whether show() blocks until closed
     * @param showHost   unused by this dialog: no host field is offered
     * @param showRemember unused by this dialog: no remember box is offered
     */
    public LoginAsDialog(Frame aFrame, boolean isModal, boolean showHost, boolean showRemember) {
        super(aFrame, "Log In As", isModal);
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0; c.gridy = 0;
        fields.add(new JLabel("User ID:"), c);
        c.gridx = 1;
        fields.add(idField, c);
        c.gridx = 0; c.gridy = 1;
        fields.add(new JLabel("Password:"), c);
        c.gridx = 1;
        fields.add(passwordField, c);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> close(true));
        cancel.addActionListener(e -> close(false));
        controls.add(ok);
        controls.add(cancel);
        fields.add(controls, getControlPanelConstraints());
        getRootPane().setDefaultButton(ok);

        getContentPane().add(fields, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(aFrame);
    }

    /**
     * Where the OK/Cancel panel goes in the dialog's grid; subclasses may move it.
     */
    protected GridBagConstraints getControlPanelConstraints() {
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 2;
        con.gridwidth = 2;
        con.anchor = GridBagConstraints.EAST;
        return con;
    }

    private void close(boolean isOk) {
        accepted = isOk;
        id = idField.getText().trim();
        password = new String(passwordField.getPassword());
        setVisible(false);
        dispose();
    }

    /** Shows the dialog; a modal one returns once it is closed. */
    @Override
    @SuppressWarnings("deprecation")
    public void show() {
        accepted = false;
        super.show();
    }
}
