/*
 * Runs the DOC topology step as a chain of two TL1 retrievals on the source shelf's model.
 * retrieveShelf sends RTRV-SHELF, and the shared listener hands each outcome to routeResult on the
 * Swing thread. routeResult stores the shelf response and sends RTRV-TOPO-OST, then stores the
 * topology, writes it out and redraws the list. The filter button switches between listing every
 * topology line and listing only the end points the common object computes. validateScreen runs
 * after each change and gates the buttons on the step state and on whether a topology exists.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.docTopology;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Screen of the DOC tool's step reading the DOC domain of the source shelf: RTRV-SHELF (its site)
 * then RTRV-TOPO-OST (the optical sections and their DOCs), both kept in the tool's saved network
 * data; lists the DOC sites found and lets the user turn the DOC filter on or off.
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private final JTextArea topology = new JTextArea(12, 60);
    private JButton retrieveButton;
    private JButton filterButton;
    private JButton confirmButton;
    /**
     * Set only when RTRV-TOPO-OST completes on this screen, and cleared at each new retrieval.
     * validateScreen also accepts a topology response the model already holds.
     */
    private boolean retrieved = false;

    /**
     * Every outcome is moved onto the Swing event thread before widgets are touched. A
     * cancellation is handled like a failure, so the step is marked failed either way.
     */
    private final CommandListenerI listener = new CommandListenerI() {
        public void operationStarted(Operation op, Object obj) {
        }

        public void operationProgress(Operation op, String progress, Object obj) {
        }

        public void operationCompleted(Operation op, Object obj) {
            SwingUtilities.invokeLater(() -> routeResult(true, (ReconfigTL1Operation) op));
        }

        public void operationFailed(Operation op, OperationError error, Object obj) {
            SwingUtilities.invokeLater(() -> routeResult(false, (ReconfigTL1Operation) op));
        }

        public void operationCancelled(Operation op, Object obj) {
            SwingUtilities.invokeLater(() -> routeResult(false, (ReconfigTL1Operation) op));
        }
    };

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
    }

    private ReconfigToolCommon common() {
        return (ReconfigToolCommon) reconfigController.getReconfigCommon();
    }

    public void initializeStep(ReconfigController aController) {
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Retrieve the DOC topology of the source shelf. With the DOC filter ON only the DOCs at the "
                + "end points of the source site's DOC chains are handled; with it OFF every DOC of the topology. "
                + "Log in to every NE listed, then confirm.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 80));
        add(instr, BorderLayout.NORTH);
        topology.setEditable(false);
        add(new JScrollPane(topology), BorderLayout.CENTER);
        retrieveButton = new JButton("Retrieve DOC topology");
        retrieveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Retrieve DOC topology");
            retrieveShelf();
        });
        filterButton = new JButton();
        filterButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(common().getDocFilterActionString());
            // Toggling the mode changes which DOCs count, so the saved DOC lists are cleared
            // before the info line and the list are redrawn for the new mode.
            common().setUseAdvancedDoc(!common().getUseAdvancedDoc());
            common().clearPersistantDocLists();
            reconfigController.setCommonInfo(common().getDocFilterString());
            showTopology();
            validateScreen();
        });
        confirmButton = new JButton("Confirm completion");
        confirmButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            // The step is marked passed before the next step is unblocked, so the validateScreen
            // call that follows sees PASS and disables all three buttons.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            validateScreen();
        });
    }

    private NetworkReconfigModelI sourceModel() {
        ReconfigShelf source = common().getSourceShelf();
        // Null when no source shelf is chosen yet or no model exists for its TID; retrieveShelf
        // reports that as not logged in, and showTopology shows nothing.
        return source == null ? null : reconfigController.getNetworkReconfigModel(source.getTidStr());
    }

    private void retrieveShelf() {
        NetworkReconfigModelI model = sourceModel();
        if (model == null) {
            reconfigController.currentStepFailure("Source shelf not logged in");
            return;
        }
        retrieved = false;
        RTRV_SHELF cmd = new RTRV_SHELF();
        // Drops any earlier RTRV-SHELF response from both the model and the DOM first, so what is
        // stored afterwards comes from this request.
        model.deleteResponseFromModel(cmd);
        model.deleteResponseFromDom(cmd);
        // Clearing the listeners before adding this one keeps a repeated click from registering it
        // twice. A second registration would route each result twice and so send RTRV-TOPO-OST
        // twice.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, listener);
        reconfigController.showStatusMessage("Sending RTRV-SHELF");
        model.retrieve(cmd);
    }

    private void routeResult(boolean isSuccess, ReconfigTL1Operation op) {
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        if (!isSuccess) {
            reconfigController.showStatusMessage("ERROR: " + op.getCommand() + "::" + op.getAID() + ":" + op.getCtag() + " " + op.getErrorDescription());
            // op.cmd.cmdStr names whichever of the two retrievals failed.
            reconfigController.currentStepFailure("unable to retrieve " + op.cmd.cmdStr);
        } else if (op.cmd.cmdStr.equals("RTRV-SHELF")) {
            reconfigController.showStatusMessage("RTRV-SHELF: Complete: TID-" + model.getTid() + " SHELF-" + model.getShelfId());
            // The shelf response goes into the DOM, and the topology request is then sent on the
            // same model. The listener added in retrieveShelf is still registered, so its result
            // comes back here too.
            model.addResponseToDom(new RTRV_SHELF());
            RTRV_TOPO_OST topo = new RTRV_TOPO_OST();
            model.deleteResponseFromModel(topo);
            model.deleteResponseFromDom(topo);
            model.retrieve(topo);
        } else if (op.cmd.cmdStr.equals("RTRV-TOPO-OST")) {
            reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + model.getTid() + " SHELF-" + model.getShelfId());
            model.addResponseToDom(new RTRV_TOPO_OST());
            // The DOM is written to file only here, once both responses are in it.
            model.writeDomToFile();
            common().clearPersistantDocLists();
            retrieved = true;
            showTopology();
        }
        validateScreen();
    }

    /** Lists the sections of the topology (all, or the DOC end points with the filter on). */
    private void showTopology() {
        NetworkReconfigModelI model = sourceModel();
        TL1Response topo = model == null ? null : model.getResponse("RTRV-TOPO-OST");
        StringBuilder text = new StringBuilder();
        if (topo != null) {
            // With the filter on, the lines come from the common object's end-point list rather
            // than from the response, but only once a topology response exists. A missing response
            // or a null list leaves the area empty.
            java.util.List<TL1ResponseLine> lines = common().getUseAdvancedDoc() ? common().getAdvancedDocEndPoints() : topo.getLines();
            if (lines != null) {
                for (TL1ResponseLine l : lines)
                    text.append("TID ").append(l.getParm("TID")).append("  site ").append(l.getParm("SITE"))
                        .append("  shelf ").append(l.getParm("SHELF")).append("  OTS ").append(l.getParm("OTS"))
                        .append("  DOC ").append(l.getParm("DOCSTATE")).append('\n');
            }
        }
        topology.setText(text.toString());
    }

    public void refreshScreen() {
        reconfigController.setCommonInfo(common().getDocFilterString());
        NetworkReconfigModelI model = sourceModel();
        // Opening the step with the source shelf logged in but no stored topology starts the
        // retrieval automatically; otherwise any stored topology is shown.
        if (model != null && model.getResponse("RTRV-TOPO-OST") == null)
            retrieveShelf();
        else
            showTopology();
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addButton(retrieveButton);
        reconfigController.addButton(filterButton);
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        // A passed step is read-only, with every button disabled. Otherwise confirm needs a
        // topology: for example, retrieved false with a stored RTRV-TOPO-OST response still gives
        // have true, so confirm is enabled and has no tooltip.
        boolean passed = "PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState());
        filterButton.setText(common().getDocFilterActionString());
        filterButton.setEnabled(!passed);
        retrieveButton.setEnabled(!passed);
        NetworkReconfigModelI model = sourceModel();
        boolean have = retrieved || (model != null && model.getResponse("RTRV-TOPO-OST") != null);
        confirmButton.setEnabled(!passed && have);
        confirmButton.setToolTipText(have ? null : "Retrieve the DOC topology first");
    }

    public void closeDialogs() {
    }
}
