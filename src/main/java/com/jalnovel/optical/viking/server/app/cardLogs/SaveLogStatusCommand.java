package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-LOGSAV on a shelf: the state of the shelf's log save ("SHELF-1::STATUS=IDLE|INPROGRESS"),
 * handed to the controller's handleSaveStatus.
 */
public class SaveLogStatusCommand extends CardLogCommand {

    private String status = "";

    public SaveLogStatusCommand(CardLogController aController, Viking aViking, Object aShelfAid) {
        super("RTRV-LOGSAV", aController, aViking, String.valueOf(aShelfAid));
    }

    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            String value = line.isQuotedLine() ? line.getNamedItemValue("STATUS") : null;
            if (value != null) {
                status = value;
            }
        }
        if (response.isComplete()) {
            controller.handleSaveStatus(getAid(), status);
        }
    }
}
