package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;

/**
 * SET-LOGSAV on a shelf: saves the shelf's collected logs to an ftp/sftp URL
 * (URL="proto://user:password@host/dir", KEEP=NO|YES; the follow-up save of the automatic logs
 * adds AUTOLOG=YES). The NE tells the end of each save with a REPT DBCHG.
 */
public class SaveLogCommand extends CardLogCommand {

    public SaveLogCommand(CardLogController aController, String aShelfAid, Viking aViking, URLModel aUrl, String aKeep) {
        super("SET-LOGSAV", aController, aViking, aShelfAid);
        setParameter(6, "URL", "\"" + aUrl.getUrl() + "\"");
        setParameter(6, "KEEP", aKeep);
    }

    /** Asks for the shelf's automatic logs too. */
    public void setAutoLogParameter() {
        setParameter(6, "AUTOLOG", "YES");
    }

    /** The log shows the URL without its password. */
    protected String getStringToLog() {
        return super.getStringToLog().replaceAll("(://[^:@/\"]*:)[^@\"]*@", "$1@");
    }
}
