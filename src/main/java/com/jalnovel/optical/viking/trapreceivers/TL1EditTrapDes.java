/*
 * Writes one trap receiver slot of a shelf with ED-TRAPDES and hands the outcome to the
 * TrapReceiverModel through one of four callbacks: success once the response is complete, an error
 * text, flow control or timeout. The model is fixed in the constructor, and send builds the AID
 * and parameters and then sends.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends ED-TRAPDES for one trap receiver slot (AID SHELF-n-index): its IP address, UDP port and
 * security name. A cleared slot ("-") is sent as address 0.0.0.0.
 */
public class TL1EditTrapDes extends InputCommand
{
    private final TrapReceiverModel model;

    public TL1EditTrapDes(TrapReceiverModel aModel, Session aSession, TrapReceiverData aData)
    {
        super("ED-TRAPDES", aSession);
        model = aModel;
    }

    public void send(TrapReceiverData aData, int aShelfId)
    {
        // The AID joins the shelf and slot; for example, shelf 3 with index "2" gives SHELF-3-2.
        setAID("SHELF-" + aShelfId + "-" + aData.getIndex());
        // A slot is cleared when its address is "-" (what TrapReceiverData holds when no address
        // was given) or empty; the port is then sent as 162, whatever was edited.
        boolean cleared = "-".equals(aData.getIpAddress()) || aData.getIpAddress().isEmpty();
        setParameter(6, "IPADDR", cleared ? "0.0.0.0" : aData.getIpAddress());
        setParameter(6, "UDPPORT", cleared ? "162" : aData.getUdpPort());
        // SECNAME is sent only when it is non-empty.
        if (aData.getSecName() != null && !aData.getSecName().isEmpty())
            setParameter(6, "SECNAME", aData.getSecName());
        send();
    }

    protected void parse()
    {
        // Success is reported only on a complete response, not on a partial one.
        if (response.isComplete())
            model.editTrapDesCompletedSuccess();
    }

    protected void handleError(String error)
    {
        model.editTrapDesCompletedError(error);
    }

    protected void flowControlled()
    {
        model.editTrapDesFlowControlled();
    }

    protected void handleTimeOut()
    {
        model.editTrapDesTimeOut();
    }
}
