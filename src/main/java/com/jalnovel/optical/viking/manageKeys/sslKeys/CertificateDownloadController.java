/*
 * Runs a Swing dialog that downloads an SSL certificate from an ftp or sftp URL for the selected
 * shelf key pair. The dialog is built once, filled with saved ftp/sftp URLs from preferences, and
 * its OK, Cancel and Help listeners are replaced each time it is shown. On OK the URL is checked
 * and saved without its password. If it names this machine, a file transfer connection and
 * keep-alive are started first. A one-shot timer then sends a DownloadCertificateCommand, whose
 * reply arrives in receivedData, which stops keep-alive, cleans up the connection and clears the
 * busy state.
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
import com.jalnovel.optical.viking.util.KeepAliveSender;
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

import javax.swing.Timer;
import javax.swing.WindowConstants;

public class CertificateDownloadController implements SSLKeysResource {

	private FileTransfer connection = null;
	private CertificateDownload dialog;
	private WindowAdapter dialogWindowListener;
	/**
	 * Shared by every instance; rememberURL overwrites it with each accepted URL.
	 */
	private static String last = null; // remember the last URL used
	/**
	 * Preference key under which accepted URLs are stored by rememberURL and read back by
	 * setViewFromUrlInPref.
	 */
	private AppPrefListData certPref = new AppPrefListData("Certificate",
			"URLList");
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
	private String helpID = "ome.r150.managekeys.downloadcertificateSSLkeys.dialog";
	private String hostType = null;
	/**
	 * Joined with the selected key pair's text to name the target, e.g. "SHELF-" plus "3" gives
	 * "SHELF-3".
	 */
	static final String SHELF = "SHELF-";

	private ActionListener helpListener;

	/**
	 * Leaves the key controller and security unset, but getDialog and getHelpReference dereference
	 * the key controller, so showing the dialog needs one of the other constructors.
	 */
	public CertificateDownloadController(Viking viking) {
		product = viking;
	}

	public CertificateDownloadController(
			SSLKeysController sslKeysController, Viking viking,
			VikingSecurity security) {
		SSLKeysController = sslKeysController;
		product = viking;
		Vksecurity = security;
	}

	public CertificateDownloadController(SSLKeysController sslKeysController,
			ManageKeysController mKController, Viking viking,
			VikingSecurity security) {
		manageKeysController = mKController;
		SSLKeysController = sslKeysController;
		product = viking;
		Vksecurity = security;
	}

	/**
	 * Built once and reused. Setting DO_NOTHING_ON_CLOSE leaves closing to the window listener.
	 * The dialog is assigned before setViewFromUrlInPref runs, so that method's calls to getDialog
	 * return it instead of building another.
	 */
	private CertificateDownload getDialog() {
		if (dialog == null) {
			dialog = new CertificateDownload(Context
					.getFrame(SSLKeysController.getManageKeysController()), "",
					product, Vksecurity);
			HelpSystem.setHelpIDForAll(dialog,
					getHelpReference(),
					helpID);
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(getWindowListener());
			setViewFromUrlInPref();
		}
		return dialog;
	}

	/**
	 * Returns a new list on each call; saved URLs with any other protocol are not offered.
	 */
	private ArrayList<String> getSupportedURLProtocols() {
		List<String> ar = new ArrayList<String>();
		ar.add("ftp");
		ar.add("sftp");
		return (ArrayList<String>) ar;
	}

	/**
	 * A null list ends here. Entries that are not Strings are skipped, and an entry whose protocol
	 * is, say, "http" is dropped.
	 */
	private void setViewFromUrlInPref() {
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		Collection<?> urlColl = pref.getList(certPref);
		if (urlColl == null) {
			return;
		}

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
	 * The close button hides the dialog only when it is not busy, so it cannot be dismissed while
	 * a download is in progress.
	 */
	private WindowAdapter getWindowListener() {
		if (dialogWindowListener == null) {
			dialogWindowListener = new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					try {
						if (!getDialog().isBusy()) {
							getDialog().setVisible(false);
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return dialogWindowListener;
	}

	/**
	 * Listeners are removed before being added so a reused dialog never collects duplicate
	 * listeners. On failure the dialog is discarded, and the next call builds a fresh one.
	 */
	public void showDialog() {
		try {
			removeDownloadDialogListeners();
			addDownloadDialogListeners();
			WidgetUtilities.centerWindowParent(getDialog());
			getDialog().setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			dialog = null;
		}
	}

	/**
	 * The getters return the listeners added last time, so those exact instances are removed. The
	 * fields are then cleared so the next add creates new ones. If the fields are already null,
	 * the getters make new instances and nothing is removed.
	 */
	public void removeDownloadDialogListeners() {
		if (dialog != null) {
			dialog.getOkButton().removeActionListener(getOKListener());
			dialog.getCancelButton().removeActionListener(getCancelListener());
			dialog.getHelpButton().removeActionListener(getHelpListener());
		}
		okListener = null;
		cancelListener = null;
		helpListener = null;
	}

	private void addDownloadDialogListeners() {
		getDialog().getOkButton().addActionListener(getOKListener());
		getDialog().getCancelButton().addActionListener(getCancelListener());
		getDialog().getHelpButton().addActionListener(getHelpListener());
	}

	private ActionListener getCancelListener() {
		if (cancelListener == null) {
			cancelListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getDialog().setVisible(false);
				} // end method
			}; // end listener
		} // end if
		return cancelListener;
	} // end getCancelListener

	private ActionListener getHelpListener() {
		if (helpListener == null) {
			helpListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						HelpSystem.showHelpFor(
								getHelpReference(), helpID,
								getDialog());
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return helpListener;
	}

	private ActionListener getOKListener() {
		if (okListener == null) {
			okListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand() == "OK") {
						try {
							isOkClicked = true;
							URLModel url = dialog.getUrlPanel().getUrl();
							// Whitespace-only input is treated as empty after trim.
							if ((url.getUrl().trim()).equals("")) {
								displayErrorDialog(
										"",
										"URL is empty, Please provide the certificate path to download the certificate.");
								return;
							}
							// When the path check fails, nothing further happens and the dialog
							// stays open.
							if (isPathValid(url)) {
								rememberURL(url);
								Context
										.showStatus(manageKeysController,
												"Downloading the Certificate");
								handleDownloadAction(url);
							}
						} catch (RuntimeException e1) {
							// Clearing busy lets the dialog be closed again after a failure.
							handleException(e1);
							if (dialog != null) {
								dialog.setBusy(false);
							}
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}
				}
			};
		}
		return okListener;
	}

	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	private void handleDownloadAction(final URLModel url) {
		// Stays 0 for remote hosts, so the command is sent on the next timer tick.
		int secondsToWaitAfterFtpStart = 0;
		if (("ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()))
				&& isThisHost(url.getHost())) {

			boolean ok = getConnection().startConnection(url.getProtocol(),
					url.getId(), url.getPassword(), url.getPort(),
					1);
			if (ok) {
				KeepAliveSender.getInstance().start(product);
			} else if (!ok) {
				String title = "Download Certificate";
				if ("sftp".equals(url.getProtocol())) {
					displayErrorDialog(title, "Connection Error");
				} else {
					displayErrorDialog(title, "Error");
				}
				return;
			}
			// Gives the local server that was just started two seconds before the command is sent.
			secondsToWaitAfterFtpStart = 2;
		}

		// Delay in milliseconds, e.g. 2 * 1000 = 2000. The single-shot timer runs the command on
		// the Swing event thread.
		Timer timer = new Timer(secondsToWaitAfterFtpStart * 1000,
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						downloadCertificateCommand(url);
					}
				});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * The busy flag is set only after the command is sent; receivedData clears it.
	 */
	private void downloadCertificateCommand(URLModel url) {
		shelfNo = SSLKeysController.getSelectedKeyPair().toString();
		hostType = SSLKeysController.getSelectedKeyPair().getHostType().toString();
		DownloadCertificateCommand cmd = new DownloadCertificateCommand(
				CertificateDownloadController.this, SHELF + shelfNo,
				product, url, hostType);
		cmd.send();
		dialog.setBusy(true);
	}

	/**
	 * A "COMPLD" reply, in any case, hides the dialog. Any other reply shows an error only when
	 * both the log text and the description are non-null. Keep-alive and the connection are
	 * stopped in every case, even for remote downloads where neither was started.
	 */
	public void receivedData(
			DownloadCertificateCommand uploadCertificateCommand,
			String deny, String stringToLog, String errorDescription) {
		if ("COMPLD".equalsIgnoreCase(deny)) {
			getDialog().setVisible(false);
		} else {
			if (errorDescription != null && stringToLog != null) {
				displayErrorDialog("Command Failed", errorDescription);
			}
		}
		KeepAliveSender.getInstance().stop(product);
		closeConnection();
		dialog.setBusy(false);
	}

	/**
	 * The connection object is kept after cleanUp, so getConnection returns the same instance next
	 * time.
	 */
	private void closeConnection() {
		if (connection != null) {
			connection.cleanUp();
		}
	}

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
	 * The title gets the product id appended, e.g. "Command Failed - " followed by the id.
	 */
	private void displayErrorDialog(String title, String message) {
		Object[] options = Options.OK;
		title = addTidToTitle(title);
		WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
				message, options, options[0], WarningDialog.ERROR, false);
		dlog.show();
		dlog.dispose();
		dlog = null;
	}

	/**
	 * Does nothing without a URL panel. The panel moves the URL to the top without adding a
	 * duplicate. Preferences receive a copy with the password blanked, so the stored list never
	 * holds the password.
	 */
	private void rememberURL(URLModel url) {
		if (dialog.getUrlPanel() == null) {
			return;
		}
		last = url.getUrl();
		dialog.getUrlPanel().insertUrlFirstNoDuplicate(url);
		// The following lines add the URL (minus the user password) to
		// the preferences
		URLModel urlNoPw = new URLModel(url.getUrl());
		urlNoPw.setPassword("");
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		pref.addListValue(certPref, urlNoPw.getUrl());
	}

	/**
	 * With no product the id is empty, giving "Download Certificate - ".
	 */
	private String addTidToTitle(String title) {
		String tid = "";
		if (product != null) {
			tid = product.getId();
		}
		String separator = " - ";
		StringBuilder newTitle = new StringBuilder(title.length()
				+ separator.length() + tid.length());
		newTitle.append(title).append(separator).append(tid);
		return newTitle.toString();
	}

	/**
	 * Matches the local host name ignoring case, then the exact text of any address that name
	 * resolves to. A lookup failure or security refusal counts as remote.
	 */
	private boolean isThisHost(String host) {
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
				return true;
			}
			InetAddress[] addresses = InetAddress.getAllByName(localHost
					.getHostName());
			for (int i = 0; i < addresses.length; i++) {
				if (addresses[i].getHostAddress().compareTo(host) == 0) {
					return true;
				}
			}

			return false;
		} catch (UnknownHostException e) {
			return false;
		} catch (SecurityException e2) {
			return false;
		}
	}

	/**
	 * Remote URLs always pass, as do local sftp URLs. A local ftp URL fails with an empty port. It
	 * passes if the port is free. If the port is taken, it passes only when a service is running
	 * on it. A non-numeric port throws NumberFormatException, which the OK listener catches.
	 */
	private boolean isPathValid(URLModel url) {
		if (!isThisHost(url.getHost())) {
			return true;
		} else {
			if ("ftp".equals(url.getProtocol())) {
				if (url.getPort().isEmpty()) {
					return false;
				} else if (!FileXferOperation.isPortFreeAccess(Integer.valueOf(url.getPort()))) {
					if (FileXferOperation.isServiceRunningOnPortAccess(Integer.valueOf(url.getPort()))) {
						return true;
					}
					return false;
				}
			} else {
				return true;
			}
		}
		return true;
	}

	private FileTransfer getConnection() {
		if (connection == null) {
			connection = new FileTransfer(this);
		}
		return connection;
	}

	/**
	 * Assumes the session of the key controller's model is a Viking.
	 */
	private String[] getHelpReference() {
		return ((Viking) SSLKeysController.getModel().getSession()).getHelpReference();
	}

}
