package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-LOGCOLN on a shelf: the log collection state of each slot of the shelf
 * ("SLOT-1-3::SHELF=SHELF-1,STATUS=IDLE|INPROGRESS"). Marks the shelf's retrieve running or
 * not, stamps the refresh date, then asks for the save state (SaveLogStatusCommand).
 */
public class RetrieveLogStatusCommand extends CardLogCommand {

    private boolean inProgress;

    public RetrieveLogStatusCommand(CardLogController aController, Viking aViking, String aShelfAid) {
        super("RTRV-LOGCOLN", aController, aViking, aShelfAid);
    }

    protected void parse() {
        if (firstResponse) {
            inProgress = false;
        }
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.isQuotedLine() && "INPROGRESS".equalsIgnoreCase(line.getNamedItemValue("STATUS"))) {
                inProgress = true;
            }
        }
        if (!response.isComplete()) {
            return;
        }
        String shelfAid = getAid();
        controller.setLastRefresh(response.getDate());
        if (inProgress) {
            controller.handleRetrieveInProgress(shelfAid);
        } else {
            controller.updateLogCollectionInProgressMap(shelfAid, false);
        }
        controller.sendSaveLogStatusCommand(shelfAid);
    }
}
