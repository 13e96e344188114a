package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

public class UploadCertificateCommand extends InputCommand implements SSLKeysResource {

    /**
     * Controller told about the result of the command
     */
    private CertificateDialogController certController = null;

    private String uiUrlString;

    private String quotedURL;

    /**
     * set certificate URL, Password and CSR request confirmation
     * @param aid
     * @param mySession
     * @param url
     * @param pid
     * @param igCSR 
     */
    public UploadCertificateCommand(CertificateDialogController Controller, String aid,
            Viking mySession, URLModel url, String pid, String igCSR) {
        // Parameter block 6 carries PID, IGNRCSR and URL. The command sends the clear URL, while
        // logs use the display form.
        super("UPLD-SRVR-CERT", mySession);
        
        certController = Controller;
        
        setAID(aid);
        setParameter(6, "PID",
                pid);       
        
        // Only "Yes", in any case, sends Y. Every other value sends N, and a null igCSR throws.
        if (igCSR.equalsIgnoreCase("Yes")) {
            setParameter(6, "IGNRCSR", "Y");
        } else {
            setParameter(6, "IGNRCSR", "N");
        }
        
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
        this.uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, "URL",
                quotedURL);

    }

    public void setAutoLogParameter() {

        setParameter(6, "AUTOLOG", "YES");

    }

    @Override
    protected String getStringToLog() {

        // The URL is swapped to the display form only while the log string is built. It is then
        // restored to quotedURL, so that later sends still carry the clear URL.
        setParameter(6, "URL", null);

        // Log the display form of the URL instead of the clear one.

        setParameter(6, "URL",
                this.uiUrlString);

        String logString = this.fullCommand.toString();

        setParameter(6, "URL", null);

        setParameter(6, "URL",
                this.quotedURL);
        return logString;
    }

    /**
     * Errors reach the controller as DENY, together with the logged command and the error
     * description.
     */
    protected void handleError(String error) {

        // Tell the listener about what happened
        this.certController.receivedData(this, "DENY", getStringToLog(),
                getErrorDescription());

    }

    protected void flowControlled() {

    }

    protected void handleTimeOut() {
        // Not needed
    }

    protected void parse() {

        // Pass the description to the listener
        String neMsg = this.parsedReplies.getAllLineData();
        // The whole reply text goes to the controller as the COMPLD message.
        this.certController.receivedData(this, "COMPLD", getStringToLog(),
                neMsg);

    }

}
