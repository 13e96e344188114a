package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;

/**
 * Sends ED-USER-USM: changes an SNMPv3 user of a shelf (authentication and privacy protocols, user group, storage type).
 */
public class TL1EditUsmUser extends UsmUserCommand
{
    public TL1EditUsmUser(UsmUserModel aModel, Session aSession, UsmUserData aUser, TrapReceiverController aController)
    {
        super("ED-USER-USM", aModel, aSession, aController);
    }

    protected void setParameters(UsmUserData aUser)
    {
        setIfGiven("AUTH", aUser.getAuthProtocol());
        setIfGiven("PRIV", aUser.getPrivProtocol());
        setIfGiven("USERGROUP", aUser.getUserGroup());
        setIfGiven("STORAGETYPE", aUser.getStorageType());
    }
}
