/*
 * Builds the UPLD-CERT-CLNT command with the AID, a PID, an ignore-CSR flag and a URL, and reports
 * the outcome to a CertificateDialogController through receivedDataClient. A parsed reply is
 * passed on as COMPLD with all reply lines, and an error as DENY with the error description. The
 * log string shows the display form of the URL, while the command keeps the clear form.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

public class UploadCertificateCommandClient extends InputCommand implements SSLKeysResource {

    private CertificateDialogController certController = null;

    private String uiUrlString;

    private String quotedURL;

    public UploadCertificateCommandClient(CertificateDialogController Controller, String aid,
            Viking mySession, URLModel url, String pid, String igCSR) {
        super("UPLD-CERT-CLNT", mySession);
        this.certController = Controller;
        System.err.println(igCSR);
        setAID(aid);
        setParameter(6, "PID",
                pid);
        // Only a case-insensitive Yes sets IGNRCSR to Y, and any other text gives N.
        if (igCSR.equalsIgnoreCase("Yes")) {
            setParameter(6, "IGNRCSR", "Y");
        } else {
            setParameter(6, "IGNRCSR", "N");
        }
        // Both URL forms are trimmed and quoted. The clear form goes into the command, and the
        // toString form is kept for logging.
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
        this.uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, "URL", quotedURL);
    }

    public void setAutoLogParameter() {

        setParameter(6, "AUTOLOG", "YES");

    }

    @Override
    protected String getStringToLog() {

        setParameter(6, "URL", null);

        // Log the display form of the URL instead of the clear one.

        setParameter(6, "URL",
                this.uiUrlString);

        // The log string is taken while URL holds the display form. The clear URL is then restored
        // so the command still carries it.
        String logString = this.fullCommand.toString();

        setParameter(6, "URL", null);

        setParameter(6, "URL",
                this.quotedURL);
        return logString;
    }

    protected void handleError(String error) {

        // Tell the listener about what happened
        this.certController.receivedDataClient(this, "DENY",
                getStringToLog(), getErrorDescription());

    }

    protected void flowControlled() {

    }

    protected void handleTimeOut() {
        // Not needed
    }

    protected void parse() {

        // Pass the description to the listener
        String neMsg = this.parsedReplies.getAllLineData();
        this.certController.receivedDataClient(this, "COMPLD",
                getStringToLog(), neMsg);

    }

}
