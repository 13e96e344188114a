package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends ED-SNMP-CMNTY: sets the community string of an SNMPv1/v2 security name of a shelf. The
 * community string is kept out of the log.
 */
public class TL1EditUserCmnty extends InputCommand
{
    private final TrapReceiverModel model;

    public TL1EditUserCmnty(TrapReceiverModel aModel, Session aSession)
    {
        super("ED-SNMP-CMNTY", aSession);
        model = aModel;
    }

    public void send(String aSecName, String aCommunity)
    {
        setParameter(6, "SECNAME", aSecName);
        setParameter(6, "CMNTY", aCommunity);
        send();
    }

    protected String getStringToLog()
    {
        return fullCommand.toString().replaceAll("CMNTY=[^,:;]*", "CMNTY=*");
    }

    protected void parse()
    {
        if (response.isComplete())
            model.editUserCmntyCompletedSuccess();
    }

    protected void handleError(String error)
    {
        model.editUserCmntyCompletedError(error);
    }

    protected void flowControlled()
    {
        model.editUserCmntyFlowControlled();
    }

    protected void handleTimeOut()
    {
        model.editUserCmntyTimeOut();
    }
}
