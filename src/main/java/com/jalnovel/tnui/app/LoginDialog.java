/*
 * Modal login dialog: it collects host, port, user and password, builds a Viking, and logs in on a
 * SwingWorker so the Swing thread stays free. done() runs back on the Swing thread and handles the
 * result. A thrown failure or a denial text keeps the dialog open with the message shown. On
 * success the dialog either disposes and passes the Viking to MainWindow.loggedIn, or, for a
 * further login, to loggedInFurther; a refusal text from loggedInFurther keeps the dialog open.
 * The further flag also turns the exit button into a cancel that only disposes.
 */
package com.jalnovel.tnui.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import com.jalnovel.optical.viking.Viking;

/**
 * The login: NE host, TL1 port, user and password. Logging in connects a Viking and sends
 * ACT-USER; a denial or a connection failure is shown here and the dialog stays, a success hands
 * the Viking to the main window. A further login (a second NE beside the first, for the tools that
 * work on several NEs) is cancelled instead of ending the program.
 */
class LoginDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final MainWindow window;
    private final JTextField hostField;
    private final JTextField portField;
    private final JTextField userField = new JTextField(16);
    private final JPasswordField passwordField = new JPasswordField(16);
    private final JLabel message = new JLabel(" ");
    private final JButton loginButton = new JButton(MainWindow.resources.getStringSafely("login.login"));
    /** True for a login to a further NE. */
    private final boolean further;

    LoginDialog(MainWindow aWindow, String aHost, int aPort) {
        this(aWindow, aHost, aPort, false);
    }

    LoginDialog(MainWindow aWindow, String aHost, int aPort, boolean isFurther) {
        super(aWindow, MainWindow.resources.getStringSafely("login.title"), true);
        window = aWindow;
        further = isFurther;
        hostField = new JTextField(aHost, 16);
        portField = new JTextField(String.valueOf(aPort), 6);
        // Closing from the title bar does nothing; the dialog is left only through its buttons or
        // a successful login.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        addRow(fields, 0, "login.host", hostField);
        addRow(fields, 1, "login.port", portField);
        addRow(fields, 2, "login.user", userField);
        addRow(fields, 3, "login.password", passwordField);
        message.setForeground(Color.RED.darker());
        message.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        JButton exitButton = new JButton(MainWindow.resources.getStringSafely(further ? "login.cancel" : "login.exit"));
        exitButton.addActionListener(e -> {
            if (further) {
                dispose();
            } else {
                window.exit();
            }
        });
        loginButton.addActionListener(e -> login());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(loginButton);
        buttons.add(exitButton);

        JPanel south = new JPanel(new BorderLayout());
        south.add(message, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Enter in any field triggers login.
        getRootPane().setDefaultButton(loginButton);
        pack();
        setLocationRelativeTo(aWindow);
    }

    /** A label and its field in row aRow. */
    private static void addRow(JPanel aPanel, int aRow, String aLabelKey, JComponent aField) {
        // The label takes the first column of row aRow. The field goes in column 1, fills
        // horizontally and, with weightx 1, takes any extra width.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = aRow;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        aPanel.add(new JLabel(MainWindow.resources.getStringSafely(aLabelKey)), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        aPanel.add(aField, c);
    }

    /** Connects and logs in off the Swing thread; shows the outcome. */
    private void login() {
        String host = hostField.getText().trim();
        String user = userField.getText().trim();
        // The password is used as typed; only host and user are trimmed.
        String password = new String(passwordField.getPassword());
        int port;
        try {
            // A port that is not a number stops here, before any connection is tried.
            port = Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException e) {
            message.setText(MainWindow.resources.getStringSafely("login.badPort"));
            return;
        }
        // Host and user must not be empty; an empty password is still sent.
        if (host.isEmpty() || user.isEmpty()) {
            message.setText(MainWindow.resources.getStringSafely("login.missing"));
            return;
        }
        // Disabled so a second click cannot start a parallel login; done() enables it again on
        // every outcome.
        loginButton.setEnabled(false);
        message.setText(MainWindow.resources.getStringSafely("login.connecting") + " " + host + ":" + port);
        Viking viking = new Viking(host, port);
        // port is assigned inside a try, so it is not effectively final; this copy lets the worker
        // use it.
        int thePort = port;
        new SwingWorker<String, Void>() {
            protected String doInBackground() throws Exception {
                // Returns null on success or the denial text; an exception means no connection and
                // arrives in done() wrapped in ExecutionException.
                return viking.login(user, password);
            }

            protected void done() {
                loginButton.setEnabled(true);
                String denial;
                try {
                    denial = get();
                } catch (ExecutionException e) {
                    Context.logError("Login to " + host + ":" + thePort + " failed", e.getCause());
                    message.setText(MainWindow.resources.getStringSafely("login.noConnection") + " "
                            + e.getCause().getMessage());
                    return;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (denial != null) {
                    message.setText(MainWindow.resources.getStringSafely("login.denied") + " " + denial);
                    // After a denial only the password is cleared, so host, port and user stay for
                    // the next try.
                    passwordField.setText("");
                    return;
                }
                if (further) {
                    String refusal = window.loggedInFurther(viking);
                    if (refusal != null) {
                        message.setText(refusal);
                        return;
                    }
                    dispose();
                    return;
                }
                // Disposed before loggedIn runs, so the main window is shown logged in after the
                // modal dialog has closed.
                dispose();
                window.loggedIn(viking, host, thePort);
            }
        }.execute();
    }
}
