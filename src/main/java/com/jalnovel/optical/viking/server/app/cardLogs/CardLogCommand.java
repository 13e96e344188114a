package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A command of the Card Logs application: reports its outcome to the controller through
 * receivedData(command, "COMPLD" or "DENY", the command text, the NE's error text). The
 * command text's third ':' block is the slot or shelf AID the controller keys its state on.
 */
abstract class CardLogCommand extends InputCommand {

    protected CardLogController controller;

    CardLogCommand(String aVerb, CardLogController aController, Viking aViking, String aAid) {
        super(aVerb, aViking);
        controller = aController;
        setAID(aAid);
    }

    /** The command text as sent, e.g. "SET-LOGCOLN:NE1:SLOT-1-3:12;". */
    protected String getFullCommand() {
        return fullCommand.toString();
    }

    /** The AID the command names. */
    protected String getAid() {
        return fullCommand.getAID();
    }

    /** Tells the controller once the last reply part has come. */
    protected void parse() {
        if (response.isComplete()) {
            controller.receivedData(this, "COMPLD", getFullCommand(), null);
        }
    }

    protected void handleError(String error) {
        controller.receivedData(this, "DENY", getFullCommand(),
                errorDescription != null ? error + " " + errorDescription : error);
    }

    protected void handleTimeOut() {
        controller.receivedData(this, "DENY", getFullCommand(), session.handleTimeout());
    }

    protected void flowControlled() {
        controller.receivedData(this, "DENY", getFullCommand(), session.handleFlowControl());
    }
}
