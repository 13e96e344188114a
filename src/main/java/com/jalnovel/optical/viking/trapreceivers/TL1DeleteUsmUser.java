package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;

/**
 * Sends DLT-USER-USM: deletes an SNMPv3 user of a shelf.
 */
public class TL1DeleteUsmUser extends UsmUserCommand
{
    public TL1DeleteUsmUser(UsmUserModel aModel, Session aSession, UsmUserData aUser, TrapReceiverController aController)
    {
        super("DLT-USER-USM", aModel, aSession, aController);
    }

    protected void setParameters(UsmUserData aUser)
    {
    }
}
