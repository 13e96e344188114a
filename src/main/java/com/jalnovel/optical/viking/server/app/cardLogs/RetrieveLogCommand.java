package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;

/**
 * SET-LOGCOLN on a card's slot (SLOT-shelf-slot): starts the collection of the card's logs on
 * the shelf. The NE tells the end of the collection with a REPT DBCHG (see CardLogModel); a
 * timeout ends the retrieve in the controller.
 */
public class RetrieveLogCommand extends CardLogCommand {

    public RetrieveLogCommand(CardLogController aController, Viking aViking, String aSlotAid) {
        super("SET-LOGCOLN", aController, aViking, aSlotAid);
    }

    protected void handleTimeOut() {
        controller.retrieveLogCommandTimeOut(this, getFullCommand());
    }
}
