package com.jalnovel.optical.viking.shelflevelview;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The lamp test dialog: runs the lamp test of the equipment the product's SELECTED_AID names
 * (a shelf, a card, or the flash test of a port's LED) with OPR-LAMPTEST and shows its result.
 */
@SuppressWarnings("serial")
public class VikingLampTestDialog extends JDialog {

    /** The verb that runs the test on the network element. */
    public static final String LAMP_TEST_COMMAND = "OPR-LAMPTEST";

    private final Viking viking;
    private final String aid;
    private final JLabel resultLabel = new JLabel(" ");
    private final JButton startButton = new JButton("Start");

    /**
     * @param aModel the product's nodal model (not used beyond the product itself)
     * @param aHelpId the help topic of the dialog
     */
    public VikingLampTestDialog(JFrame aParent, Viking aViking, Object aModel, String aHelpId) {
        super(aParent, "Lamp Test", false);
        viking = aViking;
        Object selected = aViking.getProductProperty("SELECTED_AID");
        aid = selected != null ? selected.toString() : null;

        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(new JLabel((isPortTest() ? "LED flash test of " : "Lamp test of ") + (aid != null ? aid : "-")),
                BorderLayout.NORTH);
        center.add(resultLabel, BorderLayout.CENTER);

        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        startButton.setEnabled(aid != null);
        startButton.addActionListener(e -> runTest());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(startButton);
        buttons.add(close);

        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        HelpSystem.setHelpIDForAll(getRootPane(), aViking.getHelpReference(), aHelpId);
        pack();
        setLocationRelativeTo(aParent);
    }

    /** A port AID runs the flash test of the port's LED. */
    private boolean isPortTest() {
        return aid != null && aid.toUpperCase().startsWith("PORT-");
    }

    /** Sends the test command for the AID; the result replaces the dialog's result line. */
    void runTest() {
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(LAMP_TEST_COMMAND);
        op.setAID(aid);
        if (isPortTest()) {
            op.setParameter(6, "TYPE", "FLASH");
        }
        startButton.setEnabled(false);
        resultLabel.setText("Running...");
        op.add(new CommandListenerI() {
            public void operationStarted(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationCompleted(Operation operation, Object obj) {
                show("Lamp test started on " + aid + ".");
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                show("Lamp test failed: " + error);
            }

            public void operationCancelled(Operation operation, Object obj) {
                show("Lamp test cancelled.");
            }
        });
        op.execute();
    }

    private void show(final String text) {
        SwingUtilities.invokeLater(() -> {
            resultLabel.setText(text);
            startButton.setEnabled(true);
            pack();
        });
    }
}
