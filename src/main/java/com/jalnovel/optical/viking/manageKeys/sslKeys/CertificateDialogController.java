/*
 * Runs the Upload Certificate dialog for the key pair selected in an SSLKeysController. It builds
 * the dialog lazily, fills its URL list from saved preferences, and wires the OK, Cancel and Help
 * buttons. On OK the URL is checked and saved to preferences, a local FTP or SFTP endpoint is
 * connected through FileTransfer, and a server or client upload command is sent for the selected
 * shelf. The commands report back through receivedData or receivedDataClient, which show the
 * outcome and clear the busy flag that was set when the command was sent. While the dialog is
 * busy, closing the window is ignored, so it stays open until a reply arrives or the OK handler
 * hits a runtime error.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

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

/**
 * CertificateDialogController controls the Upload Certificate dialog
 */
public class CertificateDialogController implements SSLKeysResource {

    /**
     * Created on first use by getConnection and then reused for every later upload from this
     * controller.
     */
    private FileTransfer connection = null;
    private CertificateDialog dialog;
    private WindowAdapter dialogWindowListener;
    /**
     * Static, so it is shared by every instance; rememberURL writes it on each accepted OK.
     */
    private static String lastUrl = null;
    /**
     * Preference list that holds previously used upload URLs; setViewFromUrlInPref reads it and
     * rememberURL appends to it.
     */
    private AppPrefListData certPref = new AppPrefListData("Certificate", // prefs
            "URLList"); // key
    private ActionListener okListener;
    private ActionListener cancelListener;
    private boolean isOkClicked = false;
    private Viking product;
    private SSLKeysController SSLKeysController;
    private boolean isAuthorized = false;
    private VikingSecurity Vksecurity;
    private List<WarningDialog> openedDialogs = new ArrayList<WarningDialog>(3);
    private ManageKeysController manageKeysController;
    private String shelfNo = null;
    /**
     * The same ID is set as the dialog's context help and is opened by the Help button.
     */
    private String helpID = "ome.r4.managekeys.uploadcertificateSSLkeys.dialog";

    /**
     * Prefixed to the selected key pair's text to form the command target, so a key pair printing
     * as 2 is sent as SHELF-2.
     */
    static final String SHELF = "SHELF-";
    private ActionListener helpListener;
    private String CertificateType;

    /**
     * @param product
     */
    public CertificateDialogController(final Viking product) {
        // Only the product is set here; getDialog, showDialog and the upload path all read
        // SSLKeysController, which this constructor leaves null.
        this.product = product;
    }

    /**
     * Constructor
     * 
     * @param SSLKeysController
     * @param product
     * @param security
     */
    public CertificateDialogController(
            final SSLKeysController SSLKeysController, final Viking product,
            VikingSecurity security) {
        this.SSLKeysController = SSLKeysController;
        this.product = product;
        this.Vksecurity = security;
    }

    public CertificateDialogController(
            final SSLKeysController SSLKeysController,
            final ManageKeysController mKController, final Viking aSession,
            VikingSecurity sec) {
        // Only this constructor sets manageKeysController, which the OK listener passes to
        // Context.showStatus.
        this.manageKeysController = mKController;
        this.SSLKeysController = SSLKeysController;
        this.product = aSession;
        this.Vksecurity = sec;
    }

    private CertificateDialog getDialog() {
        // The dialog is built once and reused until dialogCleanUp or a failed showDialog sets it
        // back to null.
        if (dialog == null) {
            dialog = new CertificateDialog(Context.getFrame(this.SSLKeysController
                    .getManageKeysController()),
                    "", this.product, this.Vksecurity);
            HelpSystem.setHelpIDForAll(this.dialog, getHelpReference(),
                    this.helpID);
            // Closing is left to the window listener, which can refuse it while an upload is in
            // progress.
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(getWindowListener());
            // Runs after the dialog field is assigned, because addUrl reaches the dialog again
            // through getDialog.
            setViewFromUrlInPref();
        }
        return dialog;
    }


    /**
     * Get Dialog window listener
     * 
     * @return Window listener
     */
    private WindowAdapter getWindowListener() {
        if (this.dialogWindowListener == null) {
            this.dialogWindowListener = new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    try {
                        // A busy dialog has a command in flight, so the close request is ignored
                        // until receivedData or receivedDataClient clears the flag.
                        if (!getDialog().isBusy()) {
                            getDialog().setVisible(false);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.dialogWindowListener;
    }

    /**
     * Handle an exception
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace(System.err);
    }

    /**
     * Show the dialog
     */
    public void showDialog() {
        try {
            // Removing before adding keeps each button from gaining an extra listener every time
            // the dialog is shown again.
            removeDialogListeners();
            addDialogListeners();
            // The selected key pair's host type sets both combo boxes: CLIENT, in any case,
            // selects index 1 and anything else selects index 0.
            this.CertificateType = this.SSLKeysController.getSelectedKeyPair()
                    .getHostType().toString();
            if (CertificateType.equalsIgnoreCase("CLIENT")) {
                // This.dialog is not null here because addDialogListeners has already built it
                // through getDialog.
                this.dialog.getIgnorCSRComboBox().setSelectedIndex(1);
                this.dialog.getcertTypeComboBox().setSelectedIndex(1);
            } else {
                this.dialog.getIgnorCSRComboBox().setSelectedIndex(0);
                this.dialog.getcertTypeComboBox().setSelectedIndex(0);
            }
            WidgetUtilities.centerWindowParent(getDialog());
            getDialog().setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Dropping the reference makes the next showDialog build a fresh dialog.
            this.dialog = null;
        }
    }

    /**
     * add dialog listeners
     */
    private void addDialogListeners() {
        // Each getDialog call returns the same cached dialog, creating it on the first call.
        this.getDialog().getOkButton().addActionListener(getOKListener());
        this.getDialog().getCancelButton()
                .addActionListener(getCancelListener());
        this.getDialog().getHelpButton().addActionListener(getHelpListener());
    }

    /**
     * Get Cancel button action listener
     * 
     * @return cancel button action listener
     */
    private ActionListener getCancelListener() {
        if (this.cancelListener == null) {
            this.cancelListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // The dialog is hidden, not disposed, so its URL list and fields are kept for
                    // the next showDialog.
                    getDialog().setVisible(false);
                }
            };
        }
        return this.cancelListener;
    }

    /**
     * Get help button action listener
     * 
     * @return help button action listener
     */
    private ActionListener getHelpListener() {
        if (this.helpListener == null) {
            this.helpListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        HelpSystem.showHelpFor(getHelpReference(),
                                helpID, getDialog());
                    } catch (RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return this.helpListener;
    }
    
    /**
     * checks if the provides host is local host
     * 
     * @param host
     * @return true it is local host else returns false
     */
    private boolean isThisHost(String host) {
    	try {
    		InetAddress localHost = InetAddress.getLocalHost();
    		if (localHost.getHostName().compareToIgnoreCase(host) == 0)	return true;
    		InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
    		for (int i=0; i<addresses.length; i++) {
    			if (addresses[i].getHostAddress().compareTo(host) == 0) return true;
    		}
    	} catch  (UnknownHostException e) {
    	} catch (SecurityException e) {
    	}
    	return false;
    }
    
    /**
     * Supported String URL Protocols
     * 
     * @return supported protocol names
     */
    private ArrayList<String> getSupportedURLProtocols() {
        // A new list is built on every call; setViewFromUrlInPref calls it once for each stored
        // URL.
        List<String> ar = new ArrayList<String>();
        ar.add("ftp");
        ar.add("sftp");
        return (ArrayList<String>) ar;
    }

    /**
     * set the View From the URL Preferences to URL
     */
    private void setViewFromUrlInPref() {
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        Collection<?> urlColl = pref.getList(this.certPref);
        if (urlColl == null) {
            return;
        }
        Iterator<?> urlIter = urlColl.iterator();
        while (urlIter.hasNext()) {
            Object urlString = urlIter.next();
            // Null or non-string entries in the stored list are skipped rather than failing the
            // load.
            if (urlString == null || !(urlString instanceof String)) {
                continue;
            }
            URLModel newModel = new URLModel((String) urlString);
            String protocol = newModel.getProtocol();
            // Stored URLs whose protocol is not ftp or sftp are not offered in the dialog.
            if (getSupportedURLProtocols().contains(protocol)) {
                getDialog().addUrl(newModel);
            }
        }
    }

    /**
     * isPathValid Check whether given URL is valid or not
     * 
     * @return true or false
     */
    private boolean isPathValid(URLModel url) {
    	// Any host that does not resolve as the local machine passes without further checks.
    	if (!isThisHost(url.getHost())) return true;
    	if ("ftp".equals(url.getProtocol())) {
    		// For a local FTP URL the port must be given, because it is parsed and probed below.
    		if (url.getPort().isEmpty()) {
    			return false;
    		}
    		// A port that is free passes. A port that is taken passes only if a service is running
    		// on it, so port 21 held by a running FTP server is accepted. A non-numeric port
    		// throws NumberFormatException, which the OK listener catches.
    		if (!FileXferOperation
    				.isPortFreeAccess(Integer.valueOf(url.getPort()))) {
    			if (FileXferOperation
    					.isServiceRunningOnPortAccess(Integer.valueOf(url.getPort()))) {
    				return true;
    			}
    			return false;
    		}
    	}

    	return true;
	}


    /**
     * Connect FTP or STFP
     * 
     * @return FTP connection
     */
    private FileTransfer getConnection() {
        if (this.connection == null) {
            // The controller passes itself in, so the connection is tied to this dialog
            // controller.
            this.connection = new FileTransfer(this);
        }
        return this.connection;
    }

    /**
     * addTidToTitle Add TID to the dialog title
     * 
     * @return title
     */
    private String addTidToTitle(String title) {
        // With no product the title ends in the bare separator, so Error becomes Error - .
        String tid = ""; // empty when there is no product
        if (this.product != null) {
            tid = product.getId();
        }
        String separator = " - ";
        StringBuilder newTitle = new StringBuilder(title.length()
                + separator.length() + tid.length());
        // For example, Command Failed with product ID NE1 becomes Command Failed - NE1.
        newTitle.append(title).append(separator).append(tid);
        return newTitle.toString();
    }

    /**
     * displayErrorDialog Display error dialog
     * 
     */
    private void displayErrorDialog(String title, String message) {
        Object[] options = Options.OK;
        title = addTidToTitle(title);
        // The dialog is parented to the application frame, not to the upload dialog, and offers
        // only OK.
        WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
                message, options, options[0], WarningDialog.ERROR, false);
        dlog.show();
        // Disposed straight after show returns, so each call builds and releases its own dialog.
        dlog.dispose();
        dlog = null;
    }
    
    /**
     * displayInfoDialog Display information dialog
     * 
     */
	private void displayInfoDialog(String title, String message) {
		Object[] options = Options.OK;
		title = addTidToTitle(title);
		WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
				message, options, options[0], WarningDialog.INFO, false);
		dlog.show();
		dlog.dispose();
		dlog = null;
	}

    /**
     * upLoadCertificateCommand Upload Certificate using the given url
     * 
     */
	private void upLoadCertificateCommand(URLModel url) {

		// Read again on every upload, so a change of selection between uploads changes the target
		// shelf.
		this.shelfNo = this.SSLKeysController.getSelectedKeyPair().toString();

		char q = '"';
		String passphrase = this.dialog.getPassPhraseTextBox().getText();
		String hostType = this.dialog.getcertTypeComboBox().getSelectedItem()
				.toString();
		String ignoreCSR = this.dialog.getIgnorCSRComboBox().getSelectedItem()
				.toString();

		// A non-empty passphrase is wrapped in double quotes before sending, so abc becomes "abc";
		// an empty one is sent as null.
		if (passphrase != null && (!passphrase.isEmpty())) {
			passphrase = q + passphrase + q;
		} else {
			passphrase = null;
		}

		// The certificate type combo, not the key pair's host type, chooses the command; SERVER in
		// any case sends the server command and every other value sends the client command.
		if (hostType.equalsIgnoreCase("SERVER")) {
			UploadCertificateCommand cmd = new UploadCertificateCommand(this,
					SHELF + this.shelfNo, this.product, url, passphrase,
					ignoreCSR);
			cmd.send();

		} else {
			UploadCertificateCommandClient cmd = new UploadCertificateCommandClient(
					this, SHELF + this.shelfNo, this.product, url, passphrase,
					ignoreCSR);
			cmd.send();
		}
	}
    /**
     * handleUploadAction Handle the upload action as per the user selected url
     * for ftp and sftp
     */
    private void handleUploadAction(URLModel url) {
        // A connection is only opened for an FTP or SFTP URL on the local host; remote URLs go
        // straight to the command.
        if (("ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()))
        		&& isThisHost(url.getHost())) {
            // The URL's user ID, password and port are passed to the transfer service along with
            // the protocol.
            boolean ok = getConnection().startConnection(url.getProtocol(),
                    url.getId(), url.getPassword(), url.getPort(), 1);
            if (!ok) {
                String title = "Upload Certificate";
                if ("sftp".equals(url.getProtocol())) {
                    displayErrorDialog(title, "Connection Error");
                } else {
                    displayErrorDialog(title, "Error");
                }
                // On a failed connection nothing is sent and the dialog is not marked busy, so it
                // can still be closed.
                return;
            }
        }
        upLoadCertificateCommand(url);
        // Busy is set after the command is sent and stays set until one of the receivedData
        // methods runs.
        this.dialog.setBusy(true);
    }

    /**
     * Get OK button action listener
     * 
     * @return OK button action listener
     */
    private ActionListener getOKListener() {
        if (this.okListener == null) {
            this.okListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // A blank URL or a rejected path returns without saving the URL or sending
                    // anything. A runtime error is logged and shown and clears the busy state so the
                    // dialog can be closed again.
                    if (e.getActionCommand() == "OK") {
                        try {
                            isOkClicked = true;
                            // The URL is taken from the panel as entered, including its password,
                            // before any check.
                            URLModel url = dialog.getUrlPanel().getUrl();
                            // A URL that is only blank space counts as empty.
                            if (url.getUrl().trim().equals("")) {
                                displayErrorDialog("","URL is empty, Please provide the certificate path to upload the certificate.");
                                return;
                            }
                            if (!isPathValid(url)) {
                                displayErrorDialog("Upload Certificate", "Error");
                                return;
                            }
                            // The URL is saved only after it passes both checks, so rejected
                            // entries are not added to the list.
                            rememberURL(url);
                            Context.showStatus(
                                    CertificateDialogController.this.manageKeysController,
                                    "Uploading the Certificate");
                            // Status is shown before the upload, and handleUploadAction may still
                            // stop at a failed connection.
                            handleUploadAction(url);
                            return;
                        } catch (RuntimeException e1) {
                            handleException(e1);
                            if (dialog != null) {
                                dialog.setBusy(false);
                            }
                            displayErrorDialog("Upload Certificate", "Error");
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return;
                        }
                    }
                }      
            };
        }
        return this.okListener;
    }

    /**
     * rememberURL Remember The url status in preferences.
     */
    private void rememberURL(URLModel url) {
        // Checked before anything is stored, so with no URL panel neither lastUrl nor the
        // preferences change.
        if (dialog.getUrlPanel() == null) {
            return;
        }
        lastUrl = url.getUrl();
        // The accepted URL is moved to the top of the panel list without adding a second copy.
        dialog.getUrlPanel().insertUrlFirstNoDuplicate(url);
        // A fresh model is parsed from the URL text, and its password is set empty before the text
        // is written to preferences.
        URLModel urlNoPw = new URLModel(url.getUrl());
        urlNoPw.setPassword(""); // remove password from the url
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        pref.addListValue(this.certPref, urlNoPw.getUrl());
    }

    /**
     * cleanUp
     */
    void cleanUp() {
        dialogCleanUp();
    }

    /**
     * dialogCleanUp Clean up the Dialog
     */
    private void dialogCleanUp() {
        if (this.dialog != null) {
            // Listeners are removed before disposal, and the dialog is set to null so the next
            // getDialog builds a new one.
            removeDialogListeners();
            this.dialog.dispose();
            this.dialog = null;
        }
    }

    /**
     * removeDialogListeners Remove the all the dialog listeners
     */
    public void removeDialogListeners() {
        if (this.dialog != null) {
            this.dialog.getOkButton().removeActionListener(this.getOKListener());
            this.dialog.getCancelButton().removeActionListener(
                    this.getCancelListener());
            this.dialog.getHelpButton().removeActionListener(
                    this.getHelpListener());
        }
        // The OK and Cancel listeners are dropped, so the next addDialogListeners creates new
        // instances. The cached Help listener is kept and registered again.
        this.okListener = null;
        this.cancelListener = null;
    }

    /**
     * receivedData
     * 
     * @param uploadCertificateCommand
     */
	public void receivedData(UploadCertificateCommand uploadCertificateCommand,
			String deny, String stringToLog, String errorDescription) {

		// COMPLD, in any case, counts as success: the reply text is shown as information and the
		// dialog is hidden.
		if ("COMPLD".equalsIgnoreCase(deny)) {
			displayInfoDialog("Command Successful", errorDescription);
			getDialog().setVisible(false);
		} else if (errorDescription != null && stringToLog != null) {
			displayErrorDialog("Command Failed", errorDescription);
		}
		// Busy is cleared on every reply, so the window can be closed again whatever the outcome.
		this.dialog.setBusy(false);
	}

	/**
	 * Same handling as receivedData, for replies to the client upload command.
	 */
	public void receivedDataClient(UploadCertificateCommandClient uploadCertificateCommand,
			String deny, String stringToLog, String errorDescription) {

		if ("COMPLD".equalsIgnoreCase(deny)) {
			displayInfoDialog("Command Successful", errorDescription);
			getDialog().setVisible(false);
		} else if (errorDescription != null && stringToLog != null) {
			displayErrorDialog("Command Failed", errorDescription);
		}
		this.dialog.setBusy(false);
	}
    /**
     * @return String[]
     */
    private String[] getHelpReference() {
        // The session of SSLKeysController's model is cast to Viking, so that session must be a
        // Viking.
        return ((Viking) this.SSLKeysController.getModel().getSession())
                .getHelpReference();
    }

}
