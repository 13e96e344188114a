package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * UPLD-CAUTH-CLNT: has the network element fetch a client validation (CA) certificate from a URL
 * into the entry CERT-shelf-instance; the reply goes to the upload dialog's controller. The log
 * shows the URL without its password.
 */
public class UploadClientValidationCertificateCommand extends InputCommand implements TLSValidationResource {

    private final CertificateClientDialogController certController;

    private final String quotedURL;

    private final String uiUrlString;

    public UploadClientValidationCertificateCommand(CertificateClientDialogController aController, String aid,
            Viking mySession, URLModel url, String anInstanceId) {
        super("UPLD-" + CAUTH_CLNT, mySession);
        certController = aController;
        setAID(aid);
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, "URL", quotedURL);
    }

    @Override
    protected String getStringToLog() {
        setParameter(6, "URL", uiUrlString);
        String logString = fullCommand.toString();
        setParameter(6, "URL", quotedURL);
        return logString;
    }

    @Override
    protected void handleError(String error) {
        certController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    @Override
    protected void parse() {
        certController.receivedData(this, "COMPLD", getStringToLog(), parsedReplies.getAllLineData());
    }
}
