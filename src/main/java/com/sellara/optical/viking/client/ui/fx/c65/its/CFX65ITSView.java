/*
 * Shows a Swing window for one facility, with a Start and a Stop button for the test signal
 * generator and for the test signal monitor. Each button hands the facility and its type to the
 * FacITSController, together with a listener that writes the outcome into the status label and
 * also reports a failure in an error message. The constructor only stores its parts;
 * launchITSApplication must be called to build and show the window.
 */
package com.sellara.optical.viking.client.ui.fx.c65.its;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.FacITSController;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Integrated Test Set window of one facility (the first of the list): starts and stops the
 * facility's test signal generator and monitor through the {@link FacITSController} and shows the
 * outcome.
 */
public class CFX65ITSView extends JFrame {

    private final FacilityI facility;
    private final FacITSController facITS;
    private final Viking viking;
    /**
     * Holds the latest outcome; the single space keeps the label's height while nothing has
     * happened yet.
     */
    private final JLabel status = new JLabel(" ");

    /**
     * @param facilities the facility under test first
     * @param aFacITS the controller; null makes one for the product
     */
    public CFX65ITSView(List<FacilityI> facilities, FacITSController aFacITS, Viking aViking) {
        super(CFX65ITSConstants.INTEGRATED_TEST_SET);
        // Only the first facility is used; an empty list makes get throw
        // IndexOutOfBoundsException.
        facility = facilities.get(0);
        facITS = aFacITS != null ? aFacITS : new FacITSController(aViking);
        viking = aViking;
    }

    /** Builds and shows the window. */
    public void launchITSApplication() {
        // When bay IDs are supported, the shown AID carries the bay, and the same text goes into
        // the title and the border.
        String aid = viking.isBayIDSupported() ? viking.appendBayId(facility.getAID()) : facility.getAID();
        setTitle(CFX65ITSConstants.INTEGRATED_TEST_SET + " - " + aid);
        // Two rows of three cells: each addRow call adds exactly one label, one Start button and
        // one Stop button, so the two calls below fill the grid in order.
        JPanel tests = new JPanel(new GridLayout(2, 3, 5, 5));
        tests.setBorder(BorderFactory.createTitledBorder("Facility " + aid));
        addRow(tests, "Test signal generator", FacITSController.GEN);
        addRow(tests, "Test signal monitor", FacITSController.MON);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(tests, BorderLayout.NORTH);
        content.add(status, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(CFX65Application.getMainFrame());
        setVisible(true);
    }

    private void addRow(JPanel aPanel, String aName, final String aType) {
        // The "(active)" mark is read once, when the row is built.
        aPanel.add(new JLabel(aName + (FacITSController.isActive(facility, aType) ? " (active)" : "")));
        JButton start = new JButton("Start");
        start.setName("start" + aType);
        // The label text is set before the command is sent, so the listener's later text replaces
        // it.
        start.addActionListener(e -> {
            status.setText(aName + ": starting...");
            facITS.start(facility, aType, listener(aName + " started"));
        });
        JButton stop = new JButton("Stop");
        stop.setName("stop" + aType);
        stop.addActionListener(e -> {
            status.setText(aName + ": stopping...");
            facITS.stop(facility, aType, listener(aName + " stopped"));
        });
        aPanel.add(start);
        aPanel.add(stop);
    }

    /**
     * Returns a fresh listener for each command, carrying the text to show on completion; started
     * and progress events change nothing.
     */
    private CommandListenerI listener(final String aDoneText) {
        return new CommandListenerI() {
            public void operationStarted(Operation operation, Object userData) {
            }

            public void operationProgress(Operation operation, String progress, Object userData) {
            }

            public void operationCompleted(Operation operation, Object userData) {
                // Callbacks may arrive off the Swing event thread, so each label change is queued
                // onto that thread with invokeLater.
                SwingUtilities.invokeLater(() -> status.setText(aDoneText));
            }

            public void operationFailed(Operation operation, final OperationError error, Object userData) {
                SwingUtilities.invokeLater(() -> {
                    // A null error still yields "Failed: " with nothing after it; the message box
                    // is owned by this window and takes its title.
                    String text = "Failed: " + (error != null ? error.userErrorText : "");
                    status.setText(text);
                    JOptionPane.showMessageDialog(CFX65ITSView.this, text, getTitle(), JOptionPane.ERROR_MESSAGE);
                });
            }

            public void operationCancelled(Operation operation, Object userData) {
                SwingUtilities.invokeLater(() -> status.setText("Cancelled"));
            }
        };
    }
}
