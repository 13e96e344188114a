package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;

/**
 * CANC-LOG on a shelf: cancels the log collection or save running on it. The NE ends the
 * cancelled operation with its REPT DBCHG.
 */
public class CancelLogCommand extends CardLogCommand {

    public CancelLogCommand(CardLogController aController, String aShelfAid, Viking aViking) {
        super("CANC-LOG", aController, aViking, aShelfAid);
    }
}
