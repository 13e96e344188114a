/*
 * Turns the choices the card-provisioning view stored in the context into ENT-EQPT commands and
 * runs them strictly one after another. updateModel builds the list with the card first, then the
 * pluggables by ascending port. runNext starts each command from the listener of the previous one,
 * collecting failures and cancellations instead of stopping. When the list is exhausted, the
 * controller is told exactly once, on the Swing thread.
 */
package com.sellara.optical.viking.trafficWizard.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PlugPecInfo;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

/**
 * The card-provisioning wizard's model: provisions the chosen card in the slot
 * (ENT-EQPT &lt;type&gt;-shelf-slot, PROVPEC) and then the chosen pluggable in each port
 * (ENT-EQPT &lt;type&gt;-shelf-slot-port), one after the other, and tells the controller on the
 * Swing thread: OP_COMPLETED, or the errors of the commands that failed.
 */
public class CardProvModel implements ModelIntf {

    @SuppressWarnings("unchecked")
    public void updateModel(final MetroWizardContext aContext, final ControllerIntf aController) {
        final List<BasicTL1Operation> ops = new ArrayList<BasicTL1Operation>();
        // For shelf "1" and slot "3" this is "1-3"; a card of AID type "T" then gets AID "T-1-3".
        String shelfSlot = aContext.getShelfNo() + "-" + aContext.getSlotNo();
        CardPecInfo card = (CardPecInfo) aContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
        if (card != null)
            ops.add(entEqpt(aContext, card.aidType + "-" + shelfSlot, card.pec));
        HashMap<Integer, PlugPecInfo> plugs = (HashMap<Integer, PlugPecInfo>) aContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString());
        if (plugs != null) {
            // The TreeMap copy orders the pluggables by port, since the HashMap has no order; they
            // come after the card so the card is entered first.
            for (PlugPecInfo p : new TreeMap<Integer, PlugPecInfo>(plugs).values())
                ops.add(entEqpt(aContext, p.aidType + "-" + shelfSlot + "-" + p.port, p.pec));
        }
        // With nothing chosen the list is empty, and runNext reports OP_COMPLETED at once without
        // sending anything.
        runNext(ops, 0, new ArrayList<OperationError>(), aController);
    }

    private BasicTL1Operation entEqpt(MetroWizardContext aContext, String anAid, String aPec) {
        BasicTL1Operation op = new BasicTL1Operation((com.jalnovel.tnui.protocol.Session) aContext.getProduct());
        op.setCommand("ENT-EQPT");
        op.setAID(anAid);
        op.setParameter("PROVPEC", aPec);
        return op;
    }

    /**
     * Each call handles one index and the next call comes from that command's listener, so a
     * command starts only after the previous one has completed, failed or been cancelled.
     */
    private void runNext(final List<BasicTL1Operation> ops, final int anIndex, final List<OperationError> errors, final ControllerIntf aController) {
        if (anIndex >= ops.size()) {
            // The listener callbacks may not run on the Swing thread, so the controller is called
            // through invokeLater.
            SwingUtilities.invokeLater(() -> {
                if (errors.isEmpty())
                    aController.modelChanged(this, CardProvisioningHelper.OP_COMPLETED);
                else
                    aController.modelError(this, new ArrayList<OperationError>(errors));
            });
            return;
        }
        BasicTL1Operation op = ops.get(anIndex);
        op.add(new CommandListenerI() {
            public void operationStarted(Operation o, Object obj) {
            }

            public void operationProgress(Operation o, String p, Object obj) {
            }

            public void operationCompleted(Operation o, Object obj) {
                runNext(ops, anIndex + 1, errors, aController);
            }

            public void operationFailed(Operation o, OperationError anError, Object obj) {
                errors.add(anError);
                runNext(ops, anIndex + 1, errors, aController);
            }

            public void operationCancelled(Operation o, Object obj) {
                // A cancellation is recorded like a failure, with text such as "ENT-EQPT T-1-3
                // cancelled", and the chain goes on.
                errors.add(new OperationError("cancelled", op.getCommand() + " " + op.getAID() + " cancelled"));
                runNext(ops, anIndex + 1, errors, aController);
            }
        });
        op.execute();
    }
}
