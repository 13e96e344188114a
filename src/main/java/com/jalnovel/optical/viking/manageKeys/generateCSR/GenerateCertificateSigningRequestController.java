/*
 * Drives the Generate CSR dialog. It builds the dialog lazily and wires listeners that copy each
 * typed field and combo choice into a working key pair. On OK it checks the input and the
 * destination URL, then sends a create-CSR operation to the model. The operation callbacks report
 * errors, update the status line and hide or release the dialog on the event thread. Each show
 * runs addDialogListeners, setVisible and dialogCleanUp in that order; the clean-up removes the
 * listeners, disposes the dialog and drops both key-pair fields, so the next show starts fresh.
 * URLs that are used go into the dialog's URL list and into application preferences, and are
 * reloaded whenever the dialog is built.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.manageKeys.sslKeys.FileTransfer;
import com.jalnovel.optical.viking.server.app.backuprestore.FileXferOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * This class is responsible to Generate CSR
 * 
 * 
 */
public class GenerateCertificateSigningRequestController implements CommandListenerI, CertificateSigningRequestResource
{
	/** The dialog associated with this controller. */
	private GenerateCertificateSigningRequestDialog dialog;

	/** The newKeyPair */
	private CertificateSigningRequest newKeyPair;

	/**
	 * The key pair passed to showDialog, which getDialog hands to the dialog constructor;
	 * newKeyPair holds what copyKeyPair returned for it, and only newKeyPair receives the user's
	 * edits and is sent. dialogCleanUp sets both back to null.
	 */
	private CertificateSigningRequest oldKeyPair;

	/** Dialog window listener. */
	private WindowAdapter dialogWindowListener;

	/** Dialog OK button listener. */
	private ActionListener okListener;

	/** Dialog cancel button listener. */
	private ActionListener cancelListener;

	/** Dialog help button listener. */
	private ActionListener helpListener;

	/**
	 * Each listener is made on first use by its getter. removeDialogListeners sets all of them
	 * back to null except keyTypeListener and certificateTypeListener, which survive clean-up and
	 * are reused on the next show.
	 */
	private ActionListener parameterListener;
	private KeyListener commonNAMEListener;
	private KeyListener countryCodeListener;
	private KeyListener stateListener;
	private KeyListener localityListener;
	private KeyListener orgNameListener;
	private KeyListener OrgUnitListener;
	private KeyListener emailAddressListener;
	private ActionListener certificateTypeListener;
	private ActionListener keyTypeListener;
	/**
	 * Set by the OK listener from the certificate-type combo and from the selected table row, then
	 * compared case-insensitively to refuse a second CSR of the same type.
	 */
	String CertificateType;
	String SelectedRowCertificateType;

	// Encapsulate N.E. file transfers
	private FileTransfer connection = null;

	private boolean isOkClicked = false; // flag to indicate if OK has been clicked. Helps to decide the URL to be added

	/**
	 * Static, so it is shared by every instance of this controller; rememberURL overwrites it on
	 * each accepted OK.
	 */
	private static String lastUrl = null;

	// Appsprefs for File transfer URL History
	private AppPrefListData certPref = new AppPrefListData("GenerateCSR", "URLList");

	/** A generic status/warning/error message dialog. */
	private WarningDialog messageDialog = null;
	/**
	 * Set by the constructor and cleared by cleanUp; sendGenerateKeysOperation and the completion
	 * runnable check it for null before they use it.
	 */
	private CertificateSigningRequestController csrController;
	private ManageKeysController manageKeysController;
	private Viking viking;
	private VikingSecurity Vksecurity;

	/**
	 * Construct a new GenerateCertificateSigningRequestController
	 * 
	 * @param controller
	 *            The <code>CertificateSigningRequestController</code> that is
	 *            creating this dialog.
	 * @param mController
	 * @param viking
	 * @param Vksecurity
	 */
	public GenerateCertificateSigningRequestController(CertificateSigningRequestController controller, ManageKeysController mController, Viking viking, VikingSecurity Vksecurity)
	{
		super();
		viking = mController.getSession();
		this.csrController = controller;
		manageKeysController = mController;
		this.viking = viking;
		this.Vksecurity = Vksecurity;

	}

	/**
	 * The first getDialog call here builds the dialog. The window listener is not added here
	 * because getDialog attaches it while building the dialog.
	 */
	private void addDialogListeners()
	{
		getDialog().getOkButton().addActionListener(getOKListener());
		getDialog().getCancelButton().addActionListener(getCancelListener());
		getDialog().getHelpButton().addActionListener(getHelpListener());
		getDialog().getParameterPanel().addParameterListener(getParameterListener());
		getDialog().getParameterPanel().getCmnField().addKeyListener(getCommonNameListener());
		getDialog().getParameterPanel().getCountryField().addKeyListener(getCountryCodeListener());
		getDialog().getParameterPanel().getStateField().addKeyListener(getStateListener());
		getDialog().getParameterPanel().getLocalityField().addKeyListener(getlocalityListener());
		getDialog().getParameterPanel().getOrgunitField().addKeyListener(getorgUnitListener());
		getDialog().getParameterPanel().getOrgField().addKeyListener(getorgNameListener());
		getDialog().getParameterPanel().getEmailField().addKeyListener(getemailListener());
		getDialog().getParameterPanel().getCertificateTypeComboBox().addActionListener(getcertTypeListener());
		getDialog().getParameterPanel().comboKeyType().addActionListener(getkeyTypeListener());

	}

	/**
	 * Show the Generate CSR dialog
	 * 
	 * @param keyPair
	 */
	synchronized void showDialog(CertificateSigningRequest keyPair)
	{
		// oldKeyPair must be assigned before addDialogListeners, because its first getDialog call
		// constructs the dialog with oldKeyPair. With a null argument both fields keep their
		// values, which are null after any earlier clean-up.
		if (keyPair != null)
		{
			this.oldKeyPair = keyPair;
			this.newKeyPair = keyPair.copyKeyPair();
		}

		try
		{
			addDialogListeners();

			WidgetUtilities.centerWindowParent(getDialog());

			getDialog().getOkButton().setEnabled(true);

			getDialog().setVisible(true);

			// Clean-up runs as soon as setVisible returns. The cancel, close and completion paths
			// all hide the dialog with setVisible(false).
			dialogCleanUp();

		}
		catch (RuntimeException e)
		{
			handleException(e);
			// Dropping the reference makes the next getDialog build a new dialog instead of
			// reusing one left half set up.
			dialog = null;
		}
	}

	/**
	 * Same sequence as showDialog but without a key pair, so newKeyPair stays null: the field
	 * listeners write nothing into it, and the operation is built with that null value. Unlike
	 * showDialog, a failure here keeps the dialog reference.
	 */
	synchronized void showDialogNoindexSelected()
	{
		try
		{
			addDialogListeners();

			WidgetUtilities.centerWindowParent(getDialog());

			getDialog().getOkButton().setEnabled(true);
			getDialog().setVisible(true);

			dialogCleanUp();
		}
		catch (RuntimeException e)
		{
			handleException(e);
		}
	}

	/**
	 * Clean up for this dialog.
	 */
	void cleanUp()
	{
		// Hides an error dialog that showError may still be showing before the main dialog is
		// disposed.
		if (messageDialog != null)
		{
			messageDialog.setVisible(false);
		}

		dialogCleanUp();

		// After this, sendGenerateKeysOperation and the completion runnable skip their work,
		// because both test csrController for null.
		csrController = null;
	}

	private void dialogCleanUp()
	{
		if (dialog != null)
		{
			// Listeners are removed before dispose and before the fields are cleared, so that the
			// getters in removeDialogListeners still return the registered instances.
			removeDialogListeners();
			HelpSystem.setHelpIDForAll(dialog, this.getHelpReference(), null);

			dialog.dispose();
			dialog = null;

			newKeyPair = null;
			oldKeyPair = null;
		}
	}

	/**
	 * Each removal fetches its listener through the getter, so it must run before the fields are
	 * set to null below. Afterwards a getter would make a fresh listener that was never added, and
	 * the removal would have no effect.
	 */
	private void removeDialogListeners()
	{
		if (dialog != null)
		{
			dialog.getOkButton().removeActionListener(getOKListener());
			dialog.getCancelButton().removeActionListener(getCancelListener());
			dialog.removeWindowListener(getWindowListener());
			dialog.getHelpButton().removeActionListener(getHelpListener());
			dialog.getParameterPanel().removeParameterListener(getParameterListener());
			dialog.getParameterPanel().comboKeyType().removeActionListener(getkeyTypeListener());

			dialog.getParameterPanel().getOrgField().removeKeyListener(getorgNameListener());
			dialog.getParameterPanel().getOrgunitField().removeKeyListener(getorgUnitListener());
			dialog.getParameterPanel().getEmailField().removeKeyListener(getemailListener());
			dialog.getParameterPanel().getLocalityField().removeKeyListener(getlocalityListener());
			dialog.getParameterPanel().getStateField().removeKeyListener(getStateListener());
			dialog.getParameterPanel().getCmnField().removeKeyListener(getCommonNameListener());
			dialog.getParameterPanel().getCountryField().removeKeyListener(getCountryCodeListener());
		}

		// Clearing the fields makes the next addDialogListeners create new listener objects for
		// the new dialog.
		okListener = null;
		cancelListener = null;
		dialogWindowListener = null;
		helpListener = null;
		parameterListener = null;
		commonNAMEListener = null;

		countryCodeListener = null;
		stateListener = null;
		localityListener = null;
		orgNameListener = null;
		OrgUnitListener = null;
		emailAddressListener = null;
	}

	/**
	 * Returns the dialog lazily.
	 * 
	 * @return The dialog.
	 */

	private GenerateCertificateSigningRequestDialog getDialog()
	{
		if (dialog == null)
		{
			// The dialog is parented to the frame of the manage-keys controller and is given
			// oldKeyPair, so the key pair must already be set when this first runs.
			dialog = new GenerateCertificateSigningRequestDialog(Context.getFrame(csrController.getManageKeysController()), oldKeyPair, csrController.getModel().getSession().toString(), viking, csrController);
			HelpSystem.setHelpIDForAll(dialog, getHelpReference(), "ome.r15.managekeys.generateTLSCSRkeys.dialog");
			// The window close box does nothing by itself; the window listener decides whether to
			// hide, and it ignores the close while the dialog is busy.
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(getWindowListener());
			// dialog is already assigned when this runs, so the getDialog calls inside
			// setViewFromUrlInPref return this same instance instead of recursing.
			setViewFromUrlInPref(); // set URL List in view

		}
		return dialog;
	}

	/**
	 * Returns the OK button listener lazily.
	 * 
	 * @return The OK button listener.
	 */
	private ActionListener getOKListener()
	{
		if (okListener == null)
		{
			okListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// The URL and the certificate type are read for every action command; the
						// checks below run only for the OK command.
						URLModel url = dialog.getParameterPanel().getUrlPanel().getUrl();
						CertificateType = dialog.getParameterPanel().getCertificateTypeComboBox().getSelectedItem().toString();
						if (e.getActionCommand() == "OK")
						{
							// The common name is trimmed first, so a name made only of spaces
							// counts as empty and the user gets the mandatory-field error.
							if (dialog.getParameterPanel().getCmnField().getText().trim().toString().equalsIgnoreCase(""))

							{
								showError(CertificateSigningRequestResource.adapter.getStringSafely("dialog.title.mandatory"), "Please enter mandatory parameter Common Name.");
								return;
							}

							// The two checks apply only when a table row is selected. Example:
							// with two CSRs in the model the first check refuses at once; with one
							// CSR whose type is "Server", choosing "server" is refused because the
							// comparison ignores case.
							if (csrController.getSelectedCertificate() != null)
							{
								int count = csrController.getModel().getCSR().size();
								if (count > 1)
								{
									showError(CertificateSigningRequestResource.adapter.getStringSafely("dialog.title.regenerate"), "Their is already CSR generated for certificate type Server and Client for the Selected Shelf." + "Please cancel the  existing CSR and try again.");
									return;
								}

								SelectedRowCertificateType = csrController.getSelectedCertificate().getCertificateType().toString();

								if (SelectedRowCertificateType.equalsIgnoreCase(CertificateType))
								{
									showError(CertificateSigningRequestResource.adapter.getStringSafely("dialog.title.regenerate"), "Their is already CSR generated for certificate type - " + SelectedRowCertificateType + " for the Selected Shelf." + "Please cancel the  existing CSR and try again.");
									return;
								}

							}
							try
							{
								isOkClicked = true; // set it once only
								// Each return in this block leaves actionPerformed entirely, so
								// validateAndAdd below is skipped after a refused input.
								if (url.getUrl().trim().equals(""))
								{
									displayErrorDialog("Generate CSR", "URL is empty, Please provide the path for the certificate.");
									return;
								}

								// validate path
								if (!isPathValid(url))
								{
									displayErrorDialog("Generate CSR", "Error");
									return;
								}

								// Runs only after the URL has passed validation, so a refused URL
								// never reaches the list or the preferences.
								rememberURL(url); // remember the URL for subsequent re-use & store it in the preferences

								Context.showStatus(manageKeysController, "Generating CSR");

								// Start the CSR generation
								handleGenerateCSRAction(url);
							}
							catch (RuntimeException re)
							{
								// This also catches the NumberFormatException that isPathValid can
								// throw for a non-numeric FTP port: the busy flag is cleared and a
								// generic error is shown.
								handleException(re);
								if (dialog != null)
									dialog.setBusy(false);
								displayErrorDialog("Generate CSR", "Error");
							}
							catch (Throwable t)
							{

								// Any other throwable is only printed; the dialog keeps whatever
								// busy state it had.
								t.printStackTrace();
							}
						}
						// Reached after a normal OK and for other action commands. It re-evaluates
						// the OK button from the untrimmed common-name text.
						validateAndAdd(dialog.getParameterPanel().getCmnField().getText(), url);

					}
					catch (RuntimeException re)
					{
						handleException(re);

						if (dialog != null)
							dialog.setBusy(false);
					}
				}
			};

		}
		return okListener;
	}

	/**
	 * The OK button is disabled when the common name is the empty string or the URL model is null,
	 * and enabled otherwise. A name of spaces passes here unless the caller trims it first.
	 */
	private void validateAndAdd(String cmnName, URLModel url)
	{

		if (cmnName.equalsIgnoreCase("") || url == null)
		{

			dialog.getOkButton().setEnabled(false);
		}
		else
		{
			dialog.getOkButton().setEnabled(true);
		}

	}

	/**
	 * A connection is opened only for ftp or sftp URLs that name this machine. Remote hosts and
	 * other protocols go straight to sending the operation.
	 */
	private void handleGenerateCSRAction(URLModel url)
	{
		// open the file transfer connection when the path is on this host
		if (("ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol())) && isThisHost(url.getHost()))
		{
			// ENCAPSULATE ALL the FTP specific functions to /from this object
			boolean ok = getConnection().startConnection(url.getProtocol(), url.getId(), url.getPassword(), url.getPort(), 1);

			// On a failed connection nothing is sent and the dialog is not marked busy. sftp
			// failures report a connection error, and ftp failures a generic one.
			if (!ok)
			{
				String title = "Generate CSR";
				if ("sftp".equals(url.getProtocol()))
				{
					displayErrorDialog(title, "Connection Error");
				}
				else
				{
					displayErrorDialog(title, "Error");
				}
				return;
			}
		}

		// Marks the dialog busy after sending, which also blocks the close box until a callback
		// clears the flag or hides the dialog.
		sendGenerateKeysOperation(url);
		dialog.setBusy(true);
	}

	/**
	 * Returns the Cancel button listener lazily.
	 * 
	 * @return The Cancel button listener.
	 */
	private ActionListener getCancelListener()
	{
		if (cancelListener == null)
		{
			// Hiding makes setVisible return in showDialog, which then runs the clean-up.
			cancelListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					getDialog().setVisible(false);
				}
			};
		}
		return cancelListener;
	}

	/**
	 * Returns the Help button listener lazily.
	 * 
	 * @return The Help button listener.
	 */
	private ActionListener getHelpListener()
	{
		if (helpListener == null)
		{
			helpListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// Opens the same help ID that getDialog attached to the dialog, using the
						// help reference of the session.
						HelpSystem.showHelpFor(getHelpReference(), "ome.r15.managekeys.generateTLSCSRkeys.dialog", getDialog());
					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return helpListener;
	}

	/**
	 * Returns the parameter listener lazily.
	 * 
	 * @return The parameter listener.
	 */

	private ActionListener getParameterListener()
	{
		if (parameterListener == null)
		{
			parameterListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// The whole parameter set is copied into the working key pair at once. The
						// key-size items added by the key-type listener are autoboxed Integers,
						// which the cast expects.
						String newType = getDialog().getParameterPanel().comboKeyType().getSelectedItem().toString();
						Integer newSize = (Integer) getDialog().getParameterPanel().comboKeySize().getSelectedItem();
						String cmnName = getDialog().getParameterPanel().getCmnField().getText();
						String certType = getDialog().getParameterPanel().getCertificateTypeComboBox().getSelectedItem().toString();
						if (newType != null && newType.length() > 0 && newSize != null && newKeyPair != null && newKeyPair != null)
						{
							newKeyPair.setKeyParameters(newType, newSize, cmnName, certType);
						}
					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return parameterListener;
	}

	private ActionListener getcertTypeListener()
	{
		if (certificateTypeListener == null)
		{
			certificateTypeListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						String certType = getDialog().getParameterPanel().getCertificateTypeComboBox().getSelectedItem().toString();

						if (certType != null && certType.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setCertificateType(certType);

						}
					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return certificateTypeListener;
	}

	private ActionListener getkeyTypeListener()
	{
		if (keyTypeListener == null)
		{
			keyTypeListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// Changing the key type refills the size list. RSA gets 2048, 3072 and
						// 4096, and any other type gets 256, 384 and 521.
						String certType = getDialog().getParameterPanel().comboKeyType().getSelectedItem().toString();
						if (certType.equalsIgnoreCase("RSA"))
						{
							getDialog().getParameterPanel().comboKeySize().removeAllItems();
							getDialog().getParameterPanel().comboKeySize().addItem(2048);

							getDialog().getParameterPanel().comboKeySize().addItem(3072);
							getDialog().getParameterPanel().comboKeySize().addItem(4096);

						}
						else
						{
							getDialog().getParameterPanel().comboKeySize().removeAllItems();
							getDialog().getParameterPanel().comboKeySize().addItem(256);
							getDialog().getParameterPanel().comboKeySize().addItem(384);
							getDialog().getParameterPanel().comboKeySize().addItem(521);
						}
					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return keyTypeListener;
	}

	/**
	 * Returns the Common Name text listener lazily.
	 * 
	 * @return The Common Name listener.
	 */
	private KeyListener getCommonNameListener()
	{
		if (commonNAMEListener == null)
		{
			commonNAMEListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// Every key release re-evaluates the OK button with the trimmed name, so
						// clearing the field or typing only spaces disables OK.
						String newCommonName = getDialog().getParameterPanel().getCmnField().getText().trim();
						URLModel url = getDialog().getParameterPanel().getUrlPanel().getUrl();
						validateAndAdd(newCommonName, url);
						if (newCommonName != null && newCommonName.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setCommonName(newCommonName);
						}
					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return commonNAMEListener;
	}

	private KeyListener getStateListener()
	{
		if (stateListener == null)
		{
			stateListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// The text is trimmed, and only a non-empty result is written into the
						// working key pair.
						String state = getDialog().getParameterPanel().getStateField().getText().trim();

						if (state != null && state.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setState(state);
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return stateListener;
	}

	private KeyListener getCountryCodeListener()
	{
		if (countryCodeListener == null)
		{
			countryCodeListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// The country text is not trimmed, so spaces are kept. Non-empty text is
						// stored as typed, and an empty field stores the empty string.
						String newCountryCode = getDialog().getParameterPanel().getCountryField().getText();

						if (newCountryCode != null && newCountryCode.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setCountryCode(newCountryCode);
						}

						if (newCountryCode == null || newCountryCode.equalsIgnoreCase(""))
						{
							newKeyPair.setCountryCode("");
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return countryCodeListener;
	}

	private KeyListener getlocalityListener()
	{
		if (localityListener == null)
		{
			localityListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// Because of the trim, a field of spaces ends up stored as the empty
						// string by the second check.
						String locality = getDialog().getParameterPanel().getLocalityField().getText().trim();
						if (locality != null && locality.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setLocality(locality);
						}

						if (locality == null || locality.equalsIgnoreCase(""))
						{
							newKeyPair.setLocality("");
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return localityListener;

	}

	private KeyListener getorgNameListener()
	{
		if (orgNameListener == null)
		{
			orgNameListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// Same pattern as locality: trimmed non-empty text is stored, and an empty
						// or blank field stores the empty string.
						String orgName = getDialog().getParameterPanel().getOrgField().getText().trim();

						if (orgName != null && orgName.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setOrganization(orgName);
						}
						if (orgName == null || orgName.equalsIgnoreCase(""))
						{
							newKeyPair.setOrganization("");
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return orgNameListener;
	}

	private KeyListener getorgUnitListener()
	{
		if (OrgUnitListener == null)
		{
			OrgUnitListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						String orgUnit = getDialog().getParameterPanel().getOrgunitField().getText().trim();

						if (orgUnit != null && orgUnit.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setOrganizationUnit(orgUnit);
						}
						if (orgUnit == null || orgUnit.equalsIgnoreCase(""))
						{
							newKeyPair.setOrganizationUnit("");
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return OrgUnitListener;
	}

	private KeyListener getemailListener()
	{
		if (emailAddressListener == null)
		{
			emailAddressListener = new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{}

				public void keyPressed(KeyEvent e)
				{}

				public void keyReleased(KeyEvent e)
				{
					try
					{
						// Same pattern as the other fields: trimmed non-empty text is stored, and
						// an empty or blank field stores the empty string.
						String email = getDialog().getParameterPanel().getEmailField().getText().trim();

						if (email != null && email.length() > 0 && newKeyPair != null)
						{
							newKeyPair.setEmailAddress(email);
						}

						if (email == null || email.equalsIgnoreCase(""))
						{
							newKeyPair.setEmailAddress("");
						}

					}
					catch (RuntimeException re)
					{
						handleException(re);
					}
				}
			};
		}
		return emailAddressListener;
	}

	/**
	 * Returns the dialog window listener lazily.
	 * 
	 * @return The dialog window listener.
	 */
	private WindowAdapter getWindowListener()
	{
		if (dialogWindowListener == null)
		{
			dialogWindowListener = new WindowAdapter()
			{
				public void windowClosing(WindowEvent we)
				{
					try
					{
						// The close box is ignored while an operation is running; once the busy
						// flag is cleared the close hides the dialog and clean-up follows.
						if (!getDialog().isBusy())
						{
							getDialog().setVisible(false);
						}
					}
					catch (RuntimeException re)
					{
						re.printStackTrace();
					}
				}
			};
		}
		return dialogWindowListener;
	}

	/**
	 * Sends a operation for generate keys
	 */
	private void sendGenerateKeysOperation(URLModel url)
	{
		// Nothing is sent once cleanUp or dialogCleanUp has cleared csrController or the dialog.
		if (csrController != null && dialog != null)
		{
			dialog.setBusy(true);
			csrController.getManageKeysController().setStatus(adapter.getStringSafely("view.status.generate"));
			// The target shelf comes from the shelf selector as it stands at the moment OK is
			// pressed.
			String shelfaid = dialog.getParameterPanel().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getAID();

			CrteTlsCsrOperation op = new CrteTlsCsrOperation(csrController.getModel(), csrController.getUserSecurity(), newKeyPair, url, shelfaid, getDialog());
			// The tag lets operationCompleted recognise this as a generate request before it shows
			// an error.
			op.setUserObject(CertificateSigningRequestController.UserOperation.generate);

			// Registering this controller routes the operation callbacks below back here, and each
			// callback unregisters it first.
			op.add(this);
			csrController.getModel().execute(op);

		}
	}

	/**
	 * Handle the given exception
	 * 
	 * @param exception
	 *            the exception
	 */
	private void handleException(RuntimeException exception)
	{
		// Exceptions are only printed to standard error; callers reset UI state themselves where
		// needed.
		exception.printStackTrace(System.err);
	}

	/**
	 * Returns the help reference.
	 * 
	 * @return the help reference
	 */
	private String[] getHelpReference()
	{
		// The model session is cast to Viking, so this works only when the session is a Viking.
		return ((Viking) csrController.getModel().getSession()).getHelpReference();
	}

	/**
	 * Shows an error dialog with the given title and text.
	 * 
	 * @param title
	 *            The error title.
	 * @param text
	 *            The error text.
	 */
	private void showError(String title, String text)
	{
		// Does nothing while no dialog exists. The message is parented to the dialog, and its
		// title carries the session text, for example "Generate - NE1".
		if (dialog != null)
		{
			String tidTitle = title + " - " + csrController.getModel().getSession().toString();
			// The field holds the message dialog while it is shown so that cleanUp can hide it.
			messageDialog = new WarningDialog(dialog, tidTitle, text, Options.OK, Options.ok, WarningDialog.ERROR);
			messageDialog.setVisible(true);
			messageDialog = null;
		}
	}

	// /////////////////////////
	// INPUT COMMAND HANDLING
	// /////////////////////////

	public void operationCancelled(Operation operation, Object obj)
	{
		// Cancellation only clears the busy flag, leaving the dialog open.
		operation.remove(this);
		Runnable finish = new Runnable()
		{
			public void run()
			{
				if (dialog != null)
				{
					dialog.setBusy(false);
				}
			}
		};
		// Swing state may be changed only on the event thread, so the work runs directly when
		// already there and is queued otherwise.
		if (SwingUtilities.isEventDispatchThread())
		{
			finish.run();
		}
		else
		{
			SwingUtilities.invokeLater(finish);
		}
	}

	public void operationCompleted(Operation operation, Object obj)
	{
		operation.remove(this);
		// An error result is shown on the calling thread, and only for operations tagged as
		// generate requests.
		if (obj instanceof OperationErrorHash)
		{
			Object opType = operation.getUserObject();

			if (opType == CertificateSigningRequestController.UserOperation.generate)
			{
				showError(adapter.getStringSafely("dialog.title.generate"), obj.toString());

			}
		}
		// The dialog is hidden whether or not the result was an error, and hiding it triggers the
		// clean-up in showDialog.
		Runnable finish = new Runnable()
		{
			public void run()
			{
				if (csrController != null && dialog != null)
				{
					csrController.getManageKeysController().setStatus(CertificateSigningRequestResource.adapter.getStringSafely("view.status.generate") + CertificateSigningRequestResource.adapter.getStringSafely("view.status.done"));
					dialog.setVisible(false);
				}

			}
		};

		if (SwingUtilities.isEventDispatchThread())
		{
			finish.run();
		}
		else
		{
			SwingUtilities.invokeLater(finish);
		}
	}

	public void operationFailed(Operation operation, OperationError operationError, Object obj)
	{
		operation.remove(this);
		// The error dialog is shown on the event thread before the busy flag is cleared.
		final OperationError error = operationError;
		Runnable finish = new Runnable()
		{
			public void run()
			{
				// Unlike completion, failure leaves the dialog open so the user can change input
				// and press OK again.
				showError(adapter.getStringSafely("dialog.title.regenerate"), error.userErrorText);
				if (dialog != null)
				{
					dialog.setBusy(false);
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread())
		{
			finish.run();
		}
		else
		{
			SwingUtilities.invokeLater(finish);
		}
	}

	/**
	 * Progress and start callbacks are accepted but do nothing.
	 */
	public void operationProgress(Operation operation, String progressText, Object obj)
	{}

	public void operationStarted(Operation operation, Object obj)
	{}

	private boolean isThisHost(String host)
	{
		try
		{
			InetAddress localHost = InetAddress.getLocalHost();
			if (localHost.getHostName().compareToIgnoreCase(host) == 0)
			{
				return true;
			}

			InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());

			// compare each local address with the given host
			for (int i = 0; i < addresses.length; i++)
			{
				if (addresses[i].getHostAddress().compareTo(host) == 0)
				{
					return true;
				}
			}
			return false;
		}
		catch (UnknownHostException e)
		{
			return false;
		}
		catch (SecurityException e)
		{
			return false;
		}
	}

	/*
	 * This functions verifies that if machine is local when protocol is FTP, then the port is free or the remote service is running
	 */
	private boolean isPathValid(URLModel url)
	{
		// Remote URLs and local sftp URLs pass without checks. A local ftp URL fails on an empty
		// port; a free port passes, and an occupied port passes only if the file transfer service
		// answers there. Example: port "21" in use with the service running passes.
		if (!isThisHost(url.getHost())) // cannot check if remote
		{
			return true;
		}

		if ("ftp".equals(url.getProtocol()))
		{
			// An empty port fails, and the caller shows an error. A
			// non-numeric port makes Integer.valueOf throw NumberFormatException, which the OK
			// listener catches.
			if (url.getPort().isEmpty())
			{
				return false; // cannot connect without valid port
			}
			if (!FileXferOperation.isPortFreeAccess(Integer.valueOf(url.getPort()))) // ie. in use
			{
				// check if it is the right service
				if (FileXferOperation.isServiceRunningOnPortAccess(Integer.valueOf(url.getPort())))
				{
					return true; // all checks passed
				}
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Handles creation and usage of a connection member so that encapsulated control can be provided
	 * 
	 * @return the file transfer connection
	 */
	private FileTransfer getConnection()
	{
		// One FileTransfer is created, owned by this controller, and reused for later OK presses.
		if (connection == null)
		{
			connection = new FileTransfer(this);
		}

		return connection;
	}

	/**
	 * Unlike showError, this message is parented to the application frame, so it works even when
	 * the dialog has been disposed. Its title gets the NE id appended.
	 */
	private void displayErrorDialog(String title, String message)
	{
		Object[] options = Options.OK;
		title = addTidToTitle(title);
		WarningDialog dlog = new WarningDialog(Context.getFrame(), title, message, options, options[0], WarningDialog.ERROR, false);
		dlog.show();
		dlog.dispose();
		dlog = null;
	}

	private String addTidToTitle(String title)
	{
		// With no Viking the id is empty, giving "Generate CSR - "; with id "NE1" the result is
		// "Generate CSR - NE1". The builder is sized to the exact final length.
		String tid = "";
		if (viking != null)
		{
			tid = viking.getId();
		}

		// tid to the title if a Viking object
		String separator = " - ";
		StringBuilder newTitle = new StringBuilder(title.length() + separator.length() + tid.length());
		newTitle.append(title).append(separator).append(tid);

		return newTitle.toString();
	}

	private void rememberURL(URLModel url)
	{
		// Without a URL panel, nothing is remembered in either the panel or the preferences.
		if (dialog.getParameterPanel().getUrlPanel() == null)
		{
			return;
		}
		lastUrl = url.getUrl();
		// The URL is moved to the top of the dialog's list without duplicating an entry already
		// there.
		dialog.getParameterPanel().getUrlPanel().insertUrlFirstNoDuplicate(url);

		// Store URL in the preferences but exclude the password field.
		// Password shall never be stored in a preference file.
		URLModel urlNoPw = new URLModel(url.getUrl());
		urlNoPw.setPassword("");

		ApplicationPreferencesI pref = Context.getPreferencesServices();
		pref.addListValue(certPref, urlNoPw.getUrl());
	}

	/**
	 * Builds a new list on each call; setViewFromUrlInPref uses it to filter the stored URLs.
	 */
	private ArrayList<String> getSupportedURLProtocols()
	{
		List<String> ar = new ArrayList<String>();
		ar.add("ftp"); // ftp:
		ar.add("sftp"); // sftp://
		return (ArrayList<String>) ar;
	}

	/**
	 * Fills the URL panel from preferences when the dialog is built. Null lists, non-String
	 * entries and protocols other than ftp and sftp are skipped.
	 */
	private void setViewFromUrlInPref()
	{
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		Collection<?> urlColl = pref.getList(certPref);
		if (urlColl == null)
		{
			return;
		}

		Iterator<?> urlIter = urlColl.iterator();
		while (urlIter.hasNext())
		{
			Object urlString = urlIter.next();
			if (urlString != null && urlString instanceof String)
			{

				URLModel newModel = new URLModel((String) urlString);
				String protocol = newModel.getProtocol();
				if (getSupportedURLProtocols().contains(protocol))
				{
					getDialog().getParameterPanel().getUrlPanel().addUrl(newModel);
				}
			}
		}
	}
}
