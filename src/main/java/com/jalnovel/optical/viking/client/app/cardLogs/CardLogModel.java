package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Follows the NE's reports on card log collection and save for the Card Logs controller:
 * REPT DBCHG of SET-LOGCOLN (a slot's logs collected: handleDbchgForRetrieveLog) and of
 * SET-LOGSAV (a shelf's logs saved: handleDbchgForSaveLog with "URL=..." without its password
 * and "KEEP=..."), and REPT EVT COM of the LOG_COLN_* and LOG_SAV_* conditions
 * (handleEvtComForRetrieve / handleEvtComForSave). The controller is called on the event
 * thread; once its view is gone the model stops listening.
 */
public class CardLogModel {

    private static final String DBCHG = "REPT DBCHG";
    private static final String EVT = "REPT EVT COM";

    private final Viking viking;
    private final CardLogController controller;

    private final ReportListener listener = new ReportListener() {
        public void received(final Report aReport) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    apply(aReport);
                }
            });
        }
    };

    public CardLogModel(Viking aViking, CardLogController aController) {
        viking = aViking;
        controller = aController;
        TL1Engine engine = engine();
        if (engine != null) {
            engine.register(DBCHG, viking.getId(), listener);
            engine.register(EVT, viking.getId(), listener);
        }
    }

    private TL1Engine engine() {
        Object engine = viking.getPath() == null ? null : viking.getPath().getLanguageEngine();
        return engine instanceof TL1Engine ? (TL1Engine) engine : null;
    }

    /** Stops following the reports. */
    void dispose() {
        TL1Engine engine = engine();
        if (engine != null) {
            engine.deregister(DBCHG, viking.getId(), listener);
            engine.deregister(EVT, viking.getId(), listener);
        }
    }

    private void apply(Report aReport) {
        if (controller.view == null) {
            // the application was closed
            dispose();
            return;
        }
        try {
            if (DBCHG.equals(aReport.getOutputCode().trim().replaceAll("\\s+", " "))) {
                for (AutoEventReport entry : new DBCHGEventParser().parse(aReport, viking)) {
                    applyChange((DBCHGEventReport) entry);
                }
            } else {
                TL1Parser parser = new TL1Parser(aReport);
                while (parser.hasMoreElements()) {
                    TL1Line line = parser.nextElement();
                    if (line.isQuotedLine()) {
                        applyEvent(line);
                    }
                }
            }
        } catch (RuntimeException e) {
            Context.logError("Card Logs: report not applied: " + aReport.getOutputCode(), e);
        }
    }

    private void applyChange(DBCHGEventReport aChange) {
        String code = aChange.getCmdCode();
        String aid = aChange.getAids()[0];
        if ("SET-LOGCOLN".equalsIgnoreCase(code)) {
            controller.handleDbchgForRetrieveLog(aid);
        } else if ("SET-LOGSAV".equalsIgnoreCase(code)) {
            Map<String, String> params = aChange.getKeyValuePairs(aChange.getKeyParams());
            String url = params.get("URL") == null ? "" : params.get("URL");
            // the NE reports the URL without the password, which the controller puts back
            url = url.replaceFirst("(://[^:@/]*:)[^@]*@", "$1@");
            String keep = params.get("KEEP") == null ? "YES" : params.get("KEEP");
            controller.handleDbchgForSaveLog(aid, "URL=" + url, "KEEP=" + keep);
        }
    }

    /** "AID:CONDTYPE,...:DESCRIPTION" of a card log condition. */
    private void applyEvent(TL1Line aLine) {
        String type = aLine.getItem(1, 0);
        if (type == null) {
            return;
        }
        String aid = aLine.getAID();
        String shelf = aid.startsWith("SLOT") || aid.startsWith("SHELF") ? "SHELF-" + aid.split("-")[1] : aid;
        String description = aLine.getBlockCount() > 2 ? aLine.getItem(2, 0) : type;
        description = shelf + " " + (description == null ? type : description);
        if (type.startsWith("LOG_COLN")) {
            controller.handleEvtComForRetrieve(shelf, description, type);
        } else if (type.startsWith("LOG_SAV")) {
            controller.handleEvtComForSave(description, shelf, type);
        }
    }
}
