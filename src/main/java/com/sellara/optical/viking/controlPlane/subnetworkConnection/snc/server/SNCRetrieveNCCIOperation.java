/*
 * Data goes from the TL1 response into the controller's shared innerData map, one line at a time
 * in parseLine. On completion an NCCI dialog is built on that same controller, so the dialog reads
 * what parsing wrote. On failure an error box titled with the command name shows the user error,
 * with the raw description added when it brings something new.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCNCCIDialog;

/**
 * Retrieves the network connection circuit identifier data of an SNC by its circuit ID
 * (RTRV-NCCI): the reported values (SNCSRCNODE, SNCNAME, SNCINCNUM, SNCROLE, L1PLD ...) go into
 * the SNC controller's NCCI data, then the NCCI dialog shows them. A failure is shown to the user.
 */
public class SNCRetrieveNCCIOperation extends BasicTL1Operation {

    private static final String RTRV_NCCI = "RTRV-NCCI";

    private final SNCController controller;

    public SNCRetrieveNCCIOperation(SNCController aController, Session aSession, String aCircuitId) {
        super(aSession);
        controller = aController;
        setCommand(RTRV_NCCI);
        setAID(aCircuitId);
        setResponseInAwt();
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        // Each name=value item of the line is copied into innerData. A key reported again by a
        // later line overwrites the earlier value, and keys from an earlier retrieval stay unless
        // they are overwritten.
        while (aLine.hasMoreNameItems()) {
            TL1Token token = aLine.getNextNameItem();
            controller.innerData.put(token.key, token.value);
        }
    }

    @Override
    protected void commandCompleted() {
        super.commandCompleted();
        // The dialog is created in a later event-queue task, after the superclass completion
        // handling has run, so innerData is already filled when it is built.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new SNCNCCIDialog(Context.getFrame(), true, controller).setVisible(true);
            }
        });
    }

    @Override
    protected void commandFailed(final String aRawError, final String aErrorDescription) {
        super.commandFailed(aRawError, aErrorDescription);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String text = getUserError(aRawError);
                // The description goes on a new line only when it is non-empty and not already
                // inside the user text. For example, the user text "Input, invalid AID" with the
                // description "invalid AID" stays one line.
                if (aErrorDescription != null && !aErrorDescription.isEmpty() && !text.contains(aErrorDescription)) {
                    text = text + "\n" + aErrorDescription;
                }
                JOptionPane.showMessageDialog(Context.getFrame(), text, RTRV_NCCI, JOptionPane.ERROR_MESSAGE);
            }
        });
    }
}
