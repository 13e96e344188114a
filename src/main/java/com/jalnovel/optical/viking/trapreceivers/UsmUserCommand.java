package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Base of the SNMPv3 user commands (ENT/ED/DLT-USER-USM on a shelf, the user named by UID): on
 * success the shelf's users are retrieved again; the outcome goes to the controller.
 */
abstract class UsmUserCommand extends InputCommand
{
    protected final UsmUserModel model;
    protected final TrapReceiverController myController;
    private int shelfId;

    UsmUserCommand(String aVerb, UsmUserModel aModel, Session aSession, TrapReceiverController aController)
    {
        super(aVerb, aSession);
        model = aModel;
        myController = aController;
    }

    public void send(UsmUserData aUser, int aShelfId)
    {
        shelfId = aShelfId;
        setAID("SHELF-" + aShelfId);
        setParameter(6, "UID", aUser.getUserName());
        setParameters(aUser);
        send();
    }

    /** Sets the parameters besides UID. */
    protected abstract void setParameters(UsmUserData aUser);

    protected void setIfGiven(String aName, String aValue)
    {
        if (aValue != null && !aValue.trim().isEmpty())
            setParameter(6, aName, aValue.trim());
    }

    protected void parse()
    {
        if (response.isComplete())
        {
            myController.usmUserCommandCompleted(null);
            model.retrieveUsmUser(shelfId);
        }
    }

    protected void handleError(String error)
    {
        myController.usmUserCommandCompleted(error);
    }

    protected void flowControlled()
    {
        myController.usmUserCommandCompleted("flow controlled");
    }

    protected void handleTimeOut()
    {
        myController.usmUserCommandCompleted("timed out");
    }
}
