/*
 * Reads all trap receiver slots of a shelf with RTRV-TRAPDES and refills the TrapReceiverModel
 * from the reply lines. parse may run for several partial responses. The model is cleared only on
 * the first one, and lines are appended as they arrive. Only the complete response notifies the
 * table, stamps the update time through the controller and reports success. Errors, flow control
 * and timeout go straight to the model.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Sends RTRV-TRAPDES for the trap receivers of a shelf (AID SHELF-n-ALL); each reply line
 * (INDEX, IPADDR, UDPPORT, SECNAME) fills one slot of the model.
 */
public class TL1RetrieveTrapDes extends InputCommand
{
    private final TrapReceiverModel model;
    private final TrapReceiverController myController;

    public TL1RetrieveTrapDes(TrapReceiverModel aModel, Session aSession, TrapReceiverController aController)
    {
        super("RTRV-TRAPDES", aSession);
        model = aModel;
        myController = aController;
    }

    protected void parse()
    {
        // Clearing only on the first response keeps the slots that earlier partial responses of
        // the same retrieval added.
        if (firstResponse)
            model.clear();
        while (parsedReplies.hasMoreElements())
        {
            TL1Line aLine = parsedReplies.nextElement();
            String index = aLine.getNamedItemValueFromBlock("INDEX", 2);
            // A reply line without INDEX cannot be placed in a slot, so it is skipped.
            if (index == null)
                continue;
            model.addTrapReceiver(new TrapReceiverData(index, aLine.getNamedItemValueFromBlock("IPADDR", 2),
                    aLine.getNamedItemValueFromBlock("UDPPORT", 2), aLine.getNamedItemValueFromBlock("SECNAME", 2)));
        }
        if (response.isComplete())
        {
            model.dataModelChanged();
            // The trap timestamp goes through the controller to the model, which notifies the
            // update listener that the controller registered.
            myController.setTrapLastUpdateTime(response.getDate());
            model.retrieveTrapDesCompletedSuccess();
        }
    }

    protected void handleError(String error)
    {
        model.retrieveTrapDesCompletedError(error);
    }

    protected void flowControlled()
    {
        model.retrieveTrapDesFlowControlled();
    }

    protected void handleTimeOut()
    {
        model.retrieveTrapDesTimeOut();
    }
}
