package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;

/**
 * Sends ENT-USER-USM: adds an SNMPv3 user of a shelf (authentication and privacy protocols, user group, storage type).
 */
public class TL1AddUsmUser extends UsmUserCommand
{
    public TL1AddUsmUser(UsmUserModel aModel, Session aSession, UsmUserData aUser, TrapReceiverController aController)
    {
        super("ENT-USER-USM", aModel, aSession, aController);
    }

    protected void setParameters(UsmUserData aUser)
    {
        setIfGiven("AUTH", aUser.getAuthProtocol());
        setIfGiven("PRIV", aUser.getPrivProtocol());
        setIfGiven("USERGROUP", aUser.getUserGroup());
        setIfGiven("STORAGETYPE", aUser.getStorageType());
    }
}
