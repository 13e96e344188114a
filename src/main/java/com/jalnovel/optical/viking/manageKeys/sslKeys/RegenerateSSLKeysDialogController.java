/*
 * Runs a dialog that edits a copy of an SSL key pair and submits it as a regenerate operation.
 * showDialog stores the original pair, copies it, builds the dialog lazily, attaches listeners and
 * shows it; once setVisible(true) returns, dialogCleanUp detaches everything and disposes the
 * dialog. Field and combo listeners write each edit into the copy, and the OK button sends that
 * copy in a RegenerateSSLKeysOperation with this object registered as its command listener. The
 * operation callbacks run on the Swing event thread to show errors, clear the dialog's busy flag,
 * or hide the dialog on completion. The busy flag is set when the operation is sent, blocks window
 * closing, and is cleared on cancellation, failure or a runtime exception in the OK handler.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Acts both as the dialog's controller and as the CommandListenerI that receives the regenerate
 * operation's callbacks; one instance can show the dialog again after cleanup, because every
 * dialog-bound field is rebuilt lazily.
 */
class RegenerateSSLKeysDialogController implements CommandListenerI, SSLKeysResource {

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Declarations
    //
    // ///////////////////////////////////////////////////////////////////////////

    /** regenerate keys dialog */
    private RegenerateSSLKeysDialog                   dialog;

    /**
     * Working copy edited by the field listeners and sent by the OK button; null whenever no
     * dialog is open, so callbacks that touch it after cleanup throw and end in handleException.
     */
    private SSLKeyPair                       newKeyPair;

    /**
     * Pair passed to showDialog; only used as the constructor argument of the dialog, so it must
     * be set before the first getDialog() call.
     */
    private SSLKeyPair                       oldKeyPair;

    /** dialogWindowListener */
    private WindowAdapter                    dialogWindowListener;

    /** list of listeners */
    private ActionListener                   okListener;
    private ActionListener                   cancelListener;
    private ActionListener                   helpListener;
    private ActionListener                   parameterListener;

    /**
     * Key listeners for the subject text fields; each reads its field on key release, so the text
     * already includes the key just typed.
     */
    private KeyListener                      commonNAMEListener;
    private KeyListener                      countryCodeListener;
    private KeyListener                      stateListener;
    private KeyListener                      localityListener;
    private KeyListener                      orgNameListener;
    private KeyListener                      OrgUnitListener;
    private KeyListener                      emailAddressListener;
    private ActionListener                   certificateTypeListener;
    private ActionListener                   keyTypeListener;

    /** message dialogs */
    private WarningDialog            messageDialog      = null;

    /** KeyController */
    private SSLKeysController sslKeysController;

    /** Viking Session */
    private Viking                      viking;

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Constructors and Initialization
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Default Constructor
     * 
     * @param keyController
     */
    RegenerateSSLKeysDialogController(SSLKeysController keyController) {
	// Keeps the controller for later lookups of model, status bar, help reference and user
	// security; cleanUp nulls it, after which sendRegenerateKeysOperation and the completion
	// status update do nothing.
	super();

	viking = keyController.getSession();
	sslKeysController = keyController;
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Listeners
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * addDialogListeners
     * 
     * Add listeners for the dialog.
     */
    private void addDialogListeners() {
	// Every call goes through getDialog(), so the first line here creates the dialog with the
	// oldKeyPair set by showDialog; the window listener is not added here but once in getDialog
	// when the dialog is built.
	getDialog().getOkButton().addActionListener(getOKListener());
	getDialog().getCancelButton().addActionListener(getCancelListener());
	getDialog().getHelpButton().addActionListener(getHelpListener());
	getDialog().getParameterPanel().addParameterListener(
		getParameterListener());

	getDialog().getParameterPanel().getCmnField().addKeyListener(
		getCommonNameListener());
	getDialog().getParameterPanel().getCountryField().addKeyListener(
		getCountryCodeListener());
	getDialog().getParameterPanel().getStateField().addKeyListener(
		getStateListener());
	getDialog().getParameterPanel().getLocalityField().addKeyListener(
		getlocalityListener());
	getDialog().getParameterPanel().getOrgunitField().addKeyListener(
		getorgUnitListener());
	getDialog().getParameterPanel().getOrgField().addKeyListener(
		getorgNameListener());
	getDialog().getParameterPanel().getEmailField().addKeyListener(
		getemailListener());
	getDialog().getParameterPanel().getCertificateTypeComboBox()
		.addActionListener(getcertTypeListener());
	getDialog().getParameterPanel().comboKeyType().addActionListener(
		getkeyTypeListener());

    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * showDialog
     * 
     * Displays the dialog.
     * 
     */
    synchronized void showDialog(SSLKeyPair keyPair) {

	// Assigned before any getDialog() call because the dialog constructor receives oldKeyPair;
	// edits go to the copy, so the caller's pair is left unchanged by typing in the dialog.
	this.oldKeyPair = keyPair;
	this.newKeyPair = (SSLKeyPair) keyPair.copyKeyPair();

	try {
	    // Add Dialog Listeners.
	    addDialogListeners();

	    // Focus is requested before the dialog becomes visible, so it takes effect as the window
	    // opens.
	    WidgetUtilities.centerWindowParent(getDialog());
	    getDialog().getParameterPanel().getDefaultFocusComponent()
		    .requestFocusInWindow();

	    // OK starts enabled whatever the common name field holds; it is only disabled once a key
	    // release in that field leaves it blank.
	    getDialog().getOkButton().setEnabled(true);

	    // Display the dialog.
	    getDialog().setVisible(true);
	    // Runs as soon as setVisible(true) returns, so the dialog, its listeners and both key
	    // pairs are released at that point and a later showDialog builds everything afresh.
	    dialogCleanUp();
	} catch (RuntimeException e) {
	    handleException(e);
	    // Drops the reference without disposing, so the next getDialog() constructs a new dialog
	    // instead of reusing one left in an unknown state.
	    dialog = null;
	}
    }

    /**
     * cleanUp
     * 
     * CleanUp. Dispose of dialog.
     * 
     */
    void cleanUp() {
	// A warning shown by showError is stored in messageDialog while it is up, which lets cleanup
	// hide it from outside.
	if (messageDialog != null) {
	    messageDialog.setVisible(false);
	}
	// Must run before the controller is nulled, since dialogCleanUp calls getHelpReference, which
	// dereferences sslKeysController.
	dialogCleanUp();
	this.sslKeysController = null;
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Important Methods
    //
    // ///////////////////////////////////////////////////////////////////////////
    private void dialogCleanUp() {
	// The null check makes this safe to call twice, as happens when showDialog's own cleanup is
	// followed by cleanUp.
	if (dialog != null) {
	    removeDialogListeners();
	    // Passing null clears the help IDs that getDialog assigned to the dialog and its children
	    // before the dialog is disposed.
	    HelpSystem
		    .setHelpIDForAll(dialog, getHelpReference(),
			    null);
	    dialog.dispose();
	    dialog = null;
	    this.newKeyPair = null;
	    this.oldKeyPair = null;
	}
    }

    /**
     * The getters return the same instances that were added, because the fields are still set; if
     * a field were already null, the getter would make a new listener whose removal has no effect.
     */
    private void removeDialogListeners() {
	if (dialog != null) {
	    dialog.getOkButton().removeActionListener(getOKListener());
	    dialog.getCancelButton().removeActionListener(getCancelListener());
	    dialog.removeWindowListener(getWindowListener());
	    dialog.getHelpButton().removeActionListener(getHelpListener());
	    dialog.getParameterPanel().removeParameterListener(
		    getParameterListener());
	    dialog.getParameterPanel().comboKeyType().removeActionListener(getkeyTypeListener());
	    dialog.getParameterPanel().getOrgField().removeKeyListener(getorgNameListener());
	    dialog.getParameterPanel().getOrgunitField().removeKeyListener(getorgUnitListener());
	    dialog.getParameterPanel().getEmailField().removeKeyListener(getemailListener());
	    dialog.getParameterPanel().getLocalityField().removeKeyListener(getlocalityListener());
	    dialog.getParameterPanel().getStateField().removeKeyListener(getStateListener());
	    dialog.getParameterPanel().getCmnField().removeKeyListener(getCommonNameListener());
	    dialog.getParameterPanel().getCountryField().removeKeyListener(getCountryCodeListener());
	}

	// Nulling the fields makes the getters create fresh listeners for the next dialog;
	// certificateTypeListener and keyTypeListener are not reset here and are reused.
	this.okListener = null;
	this.cancelListener = null;
	this.dialogWindowListener = null;
	this.helpListener = null;
	this.parameterListener = null;
	this.commonNAMEListener = null;
	this.countryCodeListener = null;
	this.stateListener = null;
	this.localityListener = null;
	this.orgNameListener = null;
	this.OrgUnitListener = null;
	this.emailAddressListener = null;
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Generate standard Actions, MouseEvents and HelpListeners
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * getDialog
     * 
     * Returns an instance of the dialog class and allocates it if necessary.
     * 
     * 
     * 
     * @return dialog
     */
    private RegenerateSSLKeysDialog getDialog() {

	// Lazily builds the dialog, passing the session's string form for display; every path that
	// shows, edits or hides the dialog goes through here, so a null field means a new dialog.
	if (dialog == null) {

	    dialog = new RegenerateSSLKeysDialog(Context
		    .getFrame(sslKeysController.getManageKeysController()),
		    oldKeyPair, sslKeysController.getModel().getSession().toString(),
		    viking);

	    // all help on dialog
	    HelpSystem.setHelpIDForAll(dialog, getHelpReference(),
		    "ome.r5.managekeys.regeneratesslkeys.dialog");

	    // With closing disabled, the window listener alone decides whether the close button hides
	    // the dialog, which is how a busy dialog stays open.
	    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    dialog.addWindowListener(getWindowListener());

	    // Cancel is the root pane's default button, so pressing Enter hides the dialog instead of
	    // starting a regeneration.
	    dialog.getRootPane().setDefaultButton(dialog.getCancelButton());
	}

	return dialog;

    }

    /**
     * getOKListener
     * 
     * Generate Action for Ok button.
     * 
     */
    private ActionListener getOKListener() {

	if (okListener == null) {
	    okListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {

			sendRegenerateKeysOperation();

		    } catch (RuntimeException re) {
			// Clears busy so the close button and a retry work again if sending the operation
			// throws; dialog may already be null after cleanup, hence the check.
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
     * Enables OK for any non-empty string and disables it for an empty one; called only from the
     * common name listener with trimmed text, so "  " disables OK.
     */
    private void validateAndAdd(String textKey) {
	if (!textKey.equalsIgnoreCase(""))
	    dialog.getOkButton().setEnabled(true);
	else
	    dialog.getOkButton().setEnabled(false);
    }

    /**
     * getCancelListener
     * 
     * Generate Action for cancel button.
     * 
     */
    private ActionListener getCancelListener() {

	if (cancelListener == null) {
	    cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Only hides; disposal and listener removal follow when showDialog's setVisible(true)
		    // call returns.
		    getDialog().setVisible(false);
		}
	    };
	}
	return cancelListener;
    }

    /**
     * getHelpListener
     * 
     * Generate listener for help button.
     * 
     */
    private ActionListener getHelpListener() {
	if (helpListener == null) {
	    helpListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			// Opens help for the same topic id that getDialog attaches to the whole dialog.
			HelpSystem
				.showHelpFor(
					getHelpReference(),
					"ome.r5.managekeys.regeneratesslkeys.dialog",
					getDialog());
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}
	    };
	}
	return helpListener;
    }

    /**
     * getParameterListener
     * 
     * Generate Action for the parameter panel.
     * 
     */
    private ActionListener getParameterListener() {

	if (parameterListener == null) {
	    parameterListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {

			// Reads type, size, common name and certificate type together and pushes them in one
			// setKeyParameters call; the common name here is not trimmed, unlike in the common
			// name key listener.
			String newType = getDialog().getParameterPanel()
				.comboKeyType().getSelectedItem().toString();
			// The size combo holds Integer items, as keyTypeListener fills it; if it has no
			// selection the cast yields null and the update is skipped.
			Integer newSize = (Integer) getDialog()
				.getParameterPanel().comboKeySize()
				.getSelectedItem();
			String cmnName = getDialog().getParameterPanel()
				.getCmnField().getText();
			String certType = getDialog().getParameterPanel()
				.getCertificateTypeComboBox().getSelectedItem().toString();
			// newKeyPair is checked because it is null after dialogCleanUp; a null type selection
			// would already have thrown at toString() and been caught below.
			if ((newType != null) && (newType.length() > 0)
				&& (newSize != null) && newKeyPair != null) {
			    newKeyPair.setKeyParameters(newType, newSize
				    .intValue(), cmnName, certType);
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}
	    };
	}

	return parameterListener;
    }

    /**
     * getcertTypeListener
     * 
     * Generate Action for CertificateType combo box.
     * 
     */
    private ActionListener getcertTypeListener() {

	if (certificateTypeListener == null) {
	    certificateTypeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			String certType = getDialog().getParameterPanel()
				.getCertificateTypeComboBox().getSelectedItem()
				.toString();
			// Empty selections are ignored, so the copy keeps its previous host type; a null
			// selection throws at toString() and goes to handleException.
			if ((certType != null) && (certType.length() > 0)) {
			    newKeyPair.setHostType(certType);
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}
	    };
	}

	return certificateTypeListener;
    }

    /**
     * getkeyTypeListener
     * 
     * Generate Action for KeyType combo box.
     * 
     */
    private ActionListener getkeyTypeListener() {

	if (keyTypeListener == null) {
	    keyTypeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			// Swaps the size choices to match the key type: "RSA" in any case gives 2048, 3072 and
			// 4096, any other type gives 256, 384 and 521. This listener does not write to
			// newKeyPair itself.
			String certType = getDialog().getParameterPanel()
				.comboKeyType().getSelectedItem().toString();
			if (certType.equalsIgnoreCase("RSA")) {
			    // Clearing first keeps the list from mixing the two sets; the first item added to
			    // the emptied combo becomes its selection, so the size resets to 2048 or 256.
			    getDialog().getParameterPanel().comboKeySize()
				    .removeAllItems();
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(2048));
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(3072));
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(4096));
			} else {
			    getDialog().getParameterPanel().comboKeySize()
				    .removeAllItems();
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(256));
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(384));
			    getDialog().getParameterPanel().comboKeySize()
				    .addItem(Integer.valueOf(521));
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}
	    };
	}

	return keyTypeListener;
    }

    /**
     * getCommonNameListener
     * 
     * Generate KeyListener for cmnField.
     * 
     */
    private KeyListener getCommonNameListener() {

	if (commonNAMEListener == null) {
	    commonNAMEListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String newCommonName = getDialog().getParameterPanel()
				.getCmnField().getText().trim();
			// Run before the null and length check so a blank field disables OK even though the
			// stored common name is not overwritten.
			validateAndAdd(newCommonName);
			// A blank field keeps the last non-empty common name in the copy instead of clearing
			// it.
			if ((newCommonName != null) && (newCommonName.length() > 0)) {
			    newKeyPair.setCmnName(newCommonName);
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}

	return commonNAMEListener;
    }

    private KeyListener getStateListener() {
	if (stateListener == null) {
	    stateListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String state = getDialog().getParameterPanel()
				.getStateField().getText().trim();
			// Like the common name, the state is never cleared: an emptied field leaves the
			// previous value in the copy.
			if ((state != null) && (state.length() > 0)) {
			    newKeyPair.setState(state);
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}
	return stateListener;
    }

    /**
     * getCountryCodeListener
     * 
     * Generate KeyListener for countryField.
     * 
     */
    private KeyListener getCountryCodeListener() {

	if (countryCodeListener == null) {
	    countryCodeListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			// Unlike the other fields the text is not trimmed, so "  " is stored as typed; only an
			// exactly empty field stores "".
			String newCountryCode = getDialog().getParameterPanel()
				.getCountryField().getText();
			if ((newCountryCode != null)
				&& (newCountryCode.length() > 0)) {
			    newKeyPair.setCountryCode(newCountryCode);
			}
			if ((newCountryCode == null)
				|| (newCountryCode.equalsIgnoreCase(""))) {
			    newKeyPair.setCountryCode("");
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}

	return countryCodeListener;
    }

    private KeyListener getlocalityListener() {
	if (localityListener == null) {
	    localityListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String locality = getDialog().getParameterPanel()
				.getLocalityField().getText().trim();
			// Stores the trimmed text, and stores "" when the trimmed text is empty, so clearing
			// the field clears the locality in the copy.
			if ((locality != null) && (locality.length() > 0)) {
			    newKeyPair.setLocality(locality);
			}
			if ((locality == null) || (locality.equalsIgnoreCase(""))) {
			    newKeyPair.setLocality("");
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}
	return localityListener;
    }

    private KeyListener getorgNameListener() {

	if (orgNameListener == null) {
	    orgNameListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String orgName = getDialog().getParameterPanel()
				.getOrgField().getText().trim();
			// Same rule as locality: trimmed text is stored and a blank field resets the
			// organisation name to "".
			if ((orgName != null) && (orgName.length() > 0)) {
			    newKeyPair.setOrgname(orgName);
			}
			if ((orgName == null) || (orgName.equalsIgnoreCase(""))) {
			    newKeyPair.setOrgname("");

			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}

	return orgNameListener;
    }

    private KeyListener getorgUnitListener() {

	if (OrgUnitListener == null) {
	    OrgUnitListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String orgUnit = getDialog().getParameterPanel()
				.getOrgunitField().getText().trim();
			// Same rule as locality: trimmed text is stored and a blank field resets the
			// organisational unit to "".
			if ((orgUnit != null) && (orgUnit.length() > 0)) {
			    newKeyPair.setOrgunit(orgUnit);
			}
			if ((orgUnit == null) || (orgUnit.equalsIgnoreCase(""))) {
			    newKeyPair.setOrgunit("");

			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}

	return OrgUnitListener;
    }

    private KeyListener getemailListener() {
	if (emailAddressListener == null) {
	    emailAddressListener = new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		    try {
			String email = getDialog().getParameterPanel()
				.getEmailField().getText().trim();
			// Same rule as locality: trimmed text is stored and a blank field resets the email
			// address to "".
			if ((email != null) && (email.length() > 0)) {
			    newKeyPair.setEmailaddress(email);
			}
			if ((email == null) || (email.equalsIgnoreCase(""))) {
			    newKeyPair.setEmailaddress("");
			}
		    } catch (RuntimeException re) {
			handleException(re);
		    }
		}

		public void keyTyped(KeyEvent e) {
		}
	    };
	}

	return emailAddressListener;
    }

    /**
     * getWindowListener
     * 
     * Generate listener for dialog window events.
     * 
     */
    private WindowAdapter getWindowListener() {

	if (dialogWindowListener == null) {
	    dialogWindowListener = new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
		    try {

			// While an operation is in flight the close request is ignored, so the dialog cannot
			// be hidden and cleaned up underneath the running operation.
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

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Set Operation
    //
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * sendRegenerateKeysOperation 
     * 
     */
    private void sendRegenerateKeysOperation() {
	// Does nothing after cleanup or before a dialog exists; all three are needed to build and
	// report the operation.
	if (sslKeysController != null && dialog != null
		&& newKeyPair != null) {

	    /* Set busy while the operation runs */
	    dialog.setBusy(true);

	    /* Set the status */
	    sslKeysController.getManageKeysController()
		    .setStatus(sslAdapter.getStringSafely("view.status.regenerate"));

	    /* Execute the regenerate operation */
	    RegenerateSSLKeysOperation op = new RegenerateSSLKeysOperation(
		    sslKeysController.getModel(), sslKeysController
			    .getUserSecurity(),newKeyPair , getDialog());
	    // The tag lets operationCompleted tell that an OperationErrorHash result came from a
	    // regenerate request before showing it.
	    op.setUserObject(SSLKeysController.UserOperation.regenerate);
	    // Registered before execute so no callback fired during execution is missed; each callback
	    // removes this listener again.
	    op.add(this);
	    sslKeysController.getModel().execute(op);

	}
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Exception Handling
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * handleException Handle any unexpected exceptions that should not propagate to the Swing
     * dispatch method.
     * 
     */
    private void handleException(RuntimeException exception) {
	// Only logs to standard error; no dialog is shown and the busy flag is left as it was unless
	// the caller clears it.
	exception.printStackTrace(System.err);
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Important Methods
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * getHelpReference
     * 
     * Generates the top level help reference for the key controller.
     * 
     * 
     * @return top level help reference
     */
    private String[] getHelpReference() {
	// Requires sslKeysController to be non-null and the model's session to be a Viking, otherwise
	// it throws.
	return ((Viking) sslKeysController
		.getModel().getSession()).getHelpReference();
    }

    /**
     * showError
     * 
     * Show a warning dialog with the given text and title.
     * 
     * @param title -
     *                the title of the dialog.
     * @param text -
     *                the text of the dialog.
     */
    private void showError(String title, String text) {
	if (dialog != null) {
	    // For title "T" and session text "S" the warning's title is "T - S".
	    String tidTitle = title + " - "
		    + sslKeysController.getModel().getSession().toString();
	    messageDialog = new WarningDialog(dialog, tidTitle, text,
		    Options.OK, Options.ok, WarningDialog.ERROR);
	    // messageDialog stays set while the warning is visible so cleanUp can hide it, and is
	    // reset once setVisible returns.
	    messageDialog.setVisible(true);
	    messageDialog = null;
	}
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // Interface Implementations
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * CommandListenerI implementation. Invoked when a command has been canceled.
     * 
     * @param obj
     *                Arguments to the command.
     */
    public void operationCancelled(Operation operation, Object obj) {
	// Detaching first means a later reuse of this operation object will not call back into this
	// controller.
	operation.remove(this);

	// Only the busy flag is cleared; the dialog stays open so the user can try again or cancel.
	Runnable finish = new Runnable() {
	    public void run() {
		/* Unset the busy flag */
		if (dialog != null)
		    dialog.setBusy(false);
	    }
	};

	/* Make sure we exit on the correct thread */
	if (SwingUtilities.isEventDispatchThread())
	    finish.run();
	else
	    SwingUtilities.invokeLater(finish);
    }

    /**
     * CommandListenerI implementation. Invoked when a command has completed successfully.
     * 
     * @param obj
     *                Return value from the command.
     */
    public void operationCompleted(final Operation operation, final Object obj) {

	// Like the other callbacks, removal happens on the calling thread; only the UI work is moved
	// to the event thread.
	operation.remove(this);

	Runnable finish = new Runnable() {
	    public void run() {

		// A completed operation can still carry errors as an OperationErrorHash; for a regenerate
		// request they are shown, and the dialog is then hidden anyway.
		if (obj instanceof OperationErrorHash) {
		    Object opType = operation.getUserObject();
		    if (opType == SSLKeysController.UserOperation.regenerate) {
			showError(sslAdapter.getStringSafely("dialog.title.regenerate"), obj.toString());
		    }
		}

		// Sets the status to the regenerate text plus the done text and hides the dialog, which
		// lets showDialog proceed to dialogCleanUp; skipped once cleanup has nulled either field.
		if (sslKeysController != null && dialog != null) {
		    /* Update status */
		    sslKeysController
			    .getManageKeysController()
			    .setStatus(
				    sslAdapter.getStringSafely("view.status.regenerate")
					    + sslAdapter.getStringSafely("view.status.done"));
		    /* Hide the dialog */
		    dialog.setVisible(false);
		}
	    }
	};

	/* Make sure we exit on the correct thread */
	if (SwingUtilities.isEventDispatchThread())
	    finish.run();
	else
	    SwingUtilities.invokeLater(finish);
    }

    /**
     * CommandListenerI implementation. Invoked when a command has had an error.
     * 
     * @param operationError
     *                Error data.
     */
    public void operationFailed(Operation operation, final OperationError operationError, Object obj) {

	// The failure text comes from the error's userErrorText field, read inside the runnable.
	operation.remove(this);

	Runnable finish = new Runnable() {
	    public void run() {
		// The warning is shown before busy is cleared, so the dialog stays blocked while the error
		// is read; showError does nothing if the dialog is already gone.
		showError(sslAdapter.getStringSafely("dialog.title.regenerate"), operationError.userErrorText);
		/* Hide the dialog running indicator */
		if (dialog != null)
		    dialog.setBusy(false);
	    }
	};

	/* Make sure we exit on the correct thread */
	if (SwingUtilities.isEventDispatchThread())
	    finish.run();
	else
	    SwingUtilities.invokeLater(finish);
    }

    /**
     * CommandListenerI implementation. No-op.
     * 
     * @param obj
     *                Arguments.
     */
    public void operationProgress(Operation operation, String progressText, Object obj) {
    }

    /**
     * CommandListenerI implementation. No-op.
     * 
     * @param operation
     *                Operation.
     */
    public void operationStarted(Operation operation, Object obj) {
    }
}
