package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * DNLD-CERT: has the network element send a shelf's certificate of one usage (SERVER or CLIENT)
 * to a URL; the reply goes to the download dialog's controller. The log shows the URL without
 * its password.
 */
public class DownloadCertificateCommand extends InputCommand implements SSLKeysResource {

    private final CertificateDownloadController certController;

    private final String quotedURL;

    private final String uiUrlString;

    public DownloadCertificateCommand(CertificateDownloadController aController, String aid, Viking mySession,
            URLModel url, String hostType) {
        super("DNLD-CERT", mySession);
        certController = aController;
        setAID(aid);
        if (hostType != null && hostType.length() > 0) {
            setParameter(6, CERTUSAGE, hostType.toUpperCase());
        }
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, URL, quotedURL);
    }

    @Override
    protected String getStringToLog() {
        setParameter(6, URL, uiUrlString);
        String logString = fullCommand.toString();
        setParameter(6, URL, quotedURL);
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
