/*
 * Runs the certificate upload dialog. It builds the dialog once, fills its URL list from stored
 * preferences, and wires the OK, Cancel and Help buttons. On OK it checks the chosen URL,
 * remembers it, and sends an upload command; the reply comes back through receivedData. The URL
 * must not be empty, and a local ftp URL needs a usable port. The URL is then saved to
 * preferences, the dialog is marked busy, and a local ftp or sftp host first gets a
 * FileClientTransfer connection before the command is built from the current shelf and instanceId.
 * The busy flag is cleared when the connection fails, when a RuntimeException occurs, or when the
 * reply arrives.
 */
package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.server.app.backuprestore.FileXferOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.WindowConstants;

public class CertificateClientDialogController implements TLSValidationResource {

    private FileClientTransfer connection = null;
    private CertificateClientDialog dialog;
    private WindowAdapter dialogWindowListener;
    /**
     * Static, so the last remembered URL is shared by every controller instance.
     */
    private static String lastUrl = null;
    /**
     * Preference key pair: setViewFromUrlInPref reads the stored URLs from it and rememberURL
     * appends to it.
     */
    private AppPrefListData certPref = new AppPrefListData("Certificate", "URLList");
    private ActionListener okListener;
    private ActionListener cancelListener;
    private boolean isOkClicked = false;
    private Viking product;
    private TLSClientValidationController tlsValidationController;
    private boolean isAuthorized = false;

    private VikingSecurity Vksecurity;
    private List<WarningDialog> openedDialogs = new ArrayList<>(3);
    private ManageKeysController manageKeysController;

    /**
     * Sets only product. getDialog, the help lookup and the upload path all read
     * tlsValidationController, so those need one of the other constructors.
     */
    public CertificateClientDialogController(Viking viking) {
        product = viking;
    }

    /**
     * Leaves manageKeysController null, and it is still passed as the first argument to each
     * Context.showStatus call.
     */
    public CertificateClientDialogController(TLSClientValidationController tlsValidationController,
            Viking viking, VikingSecurity security) {
        this.tlsValidationController = tlsValidationController;
        this.product = viking;
        this.Vksecurity = security;
    }

    public CertificateClientDialogController(TLSClientValidationController tlsValidationController,
            ManageKeysController mKController, Viking viking, VikingSecurity security) {
        manageKeysController = mKController;
        this.tlsValidationController = tlsValidationController;
        this.product = viking;
        this.Vksecurity = security;
    }

    public CertificateClientDialog getDialog() {

        // Created once. The parent frame comes from the validation controller's
        // ManageKeysController, and the name starts out empty.
        if (dialog == null) {
            dialog = new CertificateClientDialog(Context.getFrame(tlsValidationController
                    .getManageKeysController()), "", product, Vksecurity);
            HelpSystem.setHelpIDForAll(dialog, getHelpReference(),
                    "ome.r12.1.managekeys.uploadclientvalidationcertificates.dialog");
            // Makes the window's close box do nothing by itself, so the listener below decides; it
            // refuses to hide the dialog while it is busy.
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(getWindowListener());

            // Must run after the field is assigned. setViewFromUrlInPref calls getDialog().addUrl,
            // which would otherwise start building a second dialog inside this one.
            setViewFromUrlInPref();
        }
        return dialog;
    }

    /**
     * Gets a WindowListener with windowClosing() action.
     * 
     * @return The WindowAdapter
     */
    private WindowAdapter getWindowListener() {
        if (dialogWindowListener == null) {
            dialogWindowListener = new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent we) {
                    try {
                        if (!getDialog().isBusy())
                            getDialog().setVisible(false);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return dialogWindowListener;
    }

    private void handleException(RuntimeException exception) {
        exception.printStackTrace(System.err);
    }

    public void showDialog() {
        try {
            // Removing first stops repeated showDialog calls from stacking extra copies of each
            // listener. Removal also nulls the OK and Cancel listeners, so new ones are created.
            removeDialogListeners();
            addDialogListeners();
            WidgetUtilities.centerWindowParent(getDialog());
            getDialog().setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the reference is dropped, so the next getDialog builds a new dialog.
            dialog = null;
        }
    }

    private void addDialogListeners() {
        getDialog().getOkButton().addActionListener(getOKListener());
        getDialog().getCancelButton().addActionListener(getCancelListener());
        getDialog().getHelpButton().addActionListener(getHelpListener());
    }

    private ActionListener getCancelListener() {
        if (cancelListener == null) {
            cancelListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getDialog().setVisible(false);
                }
            };
        }
        return cancelListener;
    }

    private ActionListener helpListener;

    private ActionListener getHelpListener() {
        if (helpListener == null) {
            helpListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        HelpSystem.showHelpFor(getHelpReference(),
                                "ome.r12.1.managekeys.uploadvalidationcertificates.dialog", getDialog());
                    } catch (RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return helpListener;
    }

    /**
     * Returns true when host matches the local host name (case ignored) or exactly matches the
     * text address of any address that name resolves to. Lookup or security failures count as not
     * local.
     */
    private boolean isThisHost(String host) {

        try {
            InetAddress localHost = InetAddress.getLocalHost();
            if (localHost.getHostName().compareToIgnoreCase(host) == 0)
                return true;

            InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
            for (int i = 0; i < addresses.length; i++)
                if (addresses[i].getHostAddress().compareTo(host) == 0) {
                    return true;
                }
        } catch (UnknownHostException e) {

            return false;
        } catch (SecurityException e) {
            return false;
        }

        return false;
    }

    private ArrayList<String> getSupportedURLProtocols() {
        List<String> ar = new ArrayList<String>();
        ar.add("ftp");
        ar.add("sftp");

        return (ArrayList<String>) ar;
    }

    /**
     * Each stored entry that is a String is parsed into a URLModel and added only if its protocol
     * is ftp or sftp. A null collection and non-String entries are skipped.
     */
    private void setViewFromUrlInPref() {
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        Collection<?> urlColl = pref.getList(certPref);
        if (urlColl == null)
            return;
        Iterator<?> urlIter = urlColl.iterator();
        while (urlIter.hasNext()) {
            Object urlString = urlIter.next();

            if (urlString != null && urlString instanceof String) {

                URLModel newModel = new URLModel((String) urlString);

                String protocol = newModel.getProtocol();

                if (getSupportedURLProtocols().contains(protocol)) {
                    getDialog().addUrl(newModel);
                }
            }
        }
    }

    /**
     * Remote hosts always pass, and so does a local sftp URL. A local ftp URL fails with an empty
     * port. When its port is not free, it passes only if a service is running there. A non-numeric
     * port makes Integer.valueOf throw NumberFormatException, which the OK listener's
     * RuntimeException handler reports as Error.
     */
    private boolean isPathValid(URLModel url) {

        if (!isThisHost(url.getHost())) {
            return true;
        }

        if ("ftp".equals(url.getProtocol())) {

            if (url.getPort().isEmpty()) {
                return false;
            }

            if (!FileXferOperation.isPortFreeAccess(Integer.valueOf(url.getPort()))) {

                if (FileXferOperation.isServiceRunningOnPortAccess(Integer.valueOf(url.getPort()))) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    private FileClientTransfer getConnection() {
        if (connection == null) {
            connection = new FileClientTransfer(this);
        }
        return connection;
    }

    /**
     * Append the given title with the TID of the NE.
     * 
     * @param title
     *            - title string.
     * @return string containing the title and the TID.
     */
    private String addTidToTitle(String title) {
        // tid stays empty when product is null, which gives a title such as "Upload - ".
        String tid = "";

        if (product != null) {
            tid = product.getId();
        }
        String separator = " - ";
        StringBuilder newTitle = new StringBuilder(title.length() + separator.length()
                + tid.length());
        newTitle.append(title).append(separator).append(tid);

        return newTitle.toString();
    }

    private WarningDialog warningDialog = null;

    /**
     * This opens the warning dialog to show the error.
     * 
     * @param title
     *            - title for the dialog
     * @param message
     *            - error message
     */
    private void displayErrorDialog(String title, String message) {
        Object[] options = Options.OK;

        // For example, title "Upload" with product id "NE1" becomes "Upload - NE1".
        title = addTidToTitle(title);
        warningDialog = new WarningDialog(Context.getFrame(), title, message, options, options[0],
                WarningDialog.ERROR, false);

        // The field is cleared right after show returns. It is therefore non-null only while a
        // message is up, and dialogCleanUp relies on that to dispose one left open.
        warningDialog.show();
        warningDialog.dispose();
        warningDialog = null;

    }

    private int shelfNo;
    static final String SHELF = "SHELF-";

    private void upLoadCertificateCommand(URLModel url) {

        // The shelf is read at send time. The AID takes the form CERT-<shelf>-<instanceId>; shelf
        // 1 with instanceId "3" gives "CERT-1-3", so setInstanceId must be called before OK.
        shelfNo = tlsValidationController.getCurrentShelf().getShelfNumber();

        UploadClientValidationCertificateCommand cmd = new UploadClientValidationCertificateCommand(
                this, "CERT-" + shelfNo + "-" + instanceId, product, url, instanceId);
        // The reply arrives in receivedData, which clears the busy flag.
        cmd.send();
    }

    private void handleUploadAction(URLModel url) {

        // Only a local ftp or sftp host gets a transfer connection started first; remote URLs go
        // straight to the command. If the connection fails, an error is shown, busy is cleared,
        // and no command is sent.
        if (("ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()))
                && isThisHost(url.getHost())) {
            boolean ok = getConnection().startConnection(url.getProtocol(), url.getId(),
                    url.getPassword(), url.getPort(), 1);
            if (!ok) {
                String error;
                String title = tlsValidationAdapter.getStringSafely("title.upload.certificate");

                if ("sftp".equals(url.getProtocol())) {
                    error = "Connection Error";

                    displayErrorDialog(title, error);

                } else {
                    error = "Error";

                    displayErrorDialog(title, error);
                }

                dialog.setBusy(false);
                return;
            }

        }
        upLoadCertificateCommand(url);
    }

    private ActionListener getOKListener() {
        if (okListener == null) {
            okListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // only respond to our OK button action
                    if (e.getActionCommand() != "OK")
                        return;
                    try {
                        isOkClicked = true;
                        URLModel url = dialog.getUrlPanel().getUrl();

                        // The checks run in order: empty URL, then path validity. Either failure
                        // shows an error and returns before anything is stored or the dialog turns
                        // busy.
                        if (url.getUrl().trim().equals("")) {
                            displayErrorDialog("", tlsValidationAdapter
                                    .getStringSafely("upload.error.url.empty"));
                            return;
                        }

                        if (!isPathValid(url)) {
                            displayErrorDialog(tlsValidationAdapter
                                    .getStringSafely("title.upload.certificate"), "Error");
                            return;
                        }

                        // The URL is remembered before the upload is attempted, so it stays stored
                        // even if the upload then fails.
                        rememberURL(url);

                        Context.showStatus(manageKeysController, tlsValidationAdapter
                                .getStringSafely("view.status.upload"));
                        // Busy is set before the upload. Every path that sends no command clears
                        // it, and receivedData clears it after a reply.
                        getDialog().setBusy(true);

                        handleUploadAction(url);

                    } catch (RuntimeException e1) {
                        // A RuntimeException is logged, shown and clears busy; other Throwables
                        // are only printed and busy stays set.
                        handleException(e1);
                        if (dialog != null)
                            dialog.setBusy(false);
                        displayErrorDialog(tlsValidationAdapter
                                .getStringSafely("title.upload.certificate"), "Error");

                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

            };
        }
        return okListener;
    }

    /**
     * Puts the URL at the top of the panel's list without duplicating it, then appends its text to
     * the stored preference list. lastUrl keeps the text including any password.
     */
    private void rememberURL(URLModel url) {

        if (dialog.getUrlPanel() == null)
            return;

        lastUrl = url.getUrl();

        dialog.getUrlPanel().insertUrlFirstNoDuplicate(url);

        // the password is not stored in the preferences
        URLModel urlNoPw = new URLModel(url.getUrl());
        urlNoPw.setPassword("");

        ApplicationPreferencesI pref = Context.getPreferencesServices();

        pref.addListValue(certPref, urlNoPw.getUrl());
    }

    /**
     * Releases the dialog.
     */
    public void cleanUp() {
        dialogCleanUp();
    }

    /** Clean-up the dialog. */
    private void dialogCleanUp() {
        // The cast holds because getUrlPanel only ever builds a CustomizedURLPanel. The order
        // matters: the panel and any open warning are disposed first, then listeners are detached,
        // then the dialog is disposed and the field cleared.
        if (dialog != null) {
            if (dialog.getCustomizedURLPanel() != null)
                ((CustomizedURLPanel) dialog.getUrlPanel()).dispose();

            if (warningDialog != null) {
                warningDialog.dispose();
            }

            // Must come before dialog is set to null, because removeDialogListeners only detaches
            // from the buttons while the field is set.
            removeDialogListeners();
            dialog.dispose();
            dialog = null;
        }
    }

    public void removeDialogListeners() {
        if (dialog != null) {
            if (okListener != null)
                dialog.getOkButton().removeActionListener(okListener);

            if (cancelListener != null) {
                dialog.getCancelButton().removeActionListener(cancelListener);
            }

            if (helpListener != null) {
                dialog.getHelpButton().removeActionListener(helpListener);
            }
        }

        // helpListener is kept and reused, while the OK and Cancel listeners are rebuilt on the
        // next addDialogListeners.
        okListener = null;
        cancelListener = null;
    }

    /**
     * A "COMPLD" reply (case ignored) shows completion, hides the dialog and refreshes the list.
     * Otherwise an error dialog appears only when both errorDescription and stringToLog are
     * non-null. Any other reply just clears busy and leaves the dialog open.
     */
    public void receivedData(UploadClientValidationCertificateCommand uploadCertificateCommand,
            String deny, String stringToLog, String errorDescription) {

        getDialog().setBusy(false);

        if ("COMPLD".equalsIgnoreCase(deny)) {
            Context.showStatus(manageKeysController, tlsValidationAdapter
                    .getStringSafely("view.status.upload.completed"));
            getDialog().setVisible(false);
            tlsValidationController.handleRefreshButton();
        } else if (errorDescription != null && stringToLog != null) {
            Context.showStatus(manageKeysController, tlsValidationAdapter
                    .getStringSafely("view.status.upload.failed"));
            displayErrorDialog(tlsValidationAdapter.getStringSafely("upload.certificate.error.failed"),
                    errorDescription);

        }
    }

    /**
     * Help IDs come from the session of the validation controller's model, cast to Viking.
     */
    private String[] getHelpReference() {
        return ((Viking) tlsValidationController.getModel().getSession())
                .getHelpReference();
    }

    /**
     * Package-private. It is used both in the command's AID and as a command argument.
     */
    String instanceId = null;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

}
