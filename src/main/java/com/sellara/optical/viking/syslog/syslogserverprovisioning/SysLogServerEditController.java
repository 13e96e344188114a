package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * SysLogserverEditController.java <br>
 * A controller for the syslog server editing dialog <br>
 */
class SysLogServerEditController implements SysLogServerResourceAdapter
{
  /** The syslog server edit dialog */
  private SysLogServerEditDialog serverEditDialog = null;

  /** The shelf selector listener */
  private ShelfSelectorListener shelfSelectorListener;

  /** Current shelf selected */
  private MemberShelf currentShelf = null;

  /** The server controller */
  private SysLogServerController syslogServerController = null;

  /** The cancel listener for the edit window */
  private ActionListener serverDialogCancelButtonListener = null;

  /** The help listener for the edit window */
  private ActionListener serverDialogHelpButtonListener = null;

  /** The ok button listener for the edit window */
  private ActionListener serverDialogOkButtonListener = null;

  /** The state combo listener for the edit window */
  private ActionListener stateComboListener = null;

  /** The TLS state combo listener for the edit window */
  private ActionListener TLSstateComboListener = null;
  
  /** The CheckIPHost combo listener for the edit window */
  private ActionListener CheckIPHostComboListener = null;
  
  /** The server IP address listener for the edit window */
  private DocumentListener serverIPAddressListener = null;

  /** The port text field listener for the edit window */
  private DocumentListener portTextFieldListener = null;

  /** The Host field text listener for the edit window */
  private DocumentListener HostFieldListener = null;
  
  /** The Finger Print field text listener for the edit window */
  private DocumentListener FingerPrintFieldListener = null;

  /** The TLS field text listener for the edit window */
  private DocumentListener portTLSTextFieldListener = null;

  /** if the ok button is pressed */
  private boolean okButtonPressed = false;

  /** The syslog server model */
  private SysLogServerModel model = null;

  /** Warning dialog */
  private WarningDialog warningDialog = null;
  
  /**
   * This method is used to create an instance of <code>SysLogServerEditController</code>.
   * 
   * @param mainController the main controller
   */
  SysLogServerEditController(SysLogServerController mainController)
  {
    // The shelf is taken from the model once, here. After that, only the shelf selector callbacks
    // replace it.
    this.syslogServerController = mainController;
    this.model = this.syslogServerController.getSLSPModel();
    this.currentShelf = model.getSelectedShelf();

  }

  /**
   * @return the cancel button listener
   */
  private ActionListener getCancelButtonListener()
  {
    // lazy instantiation
    if (this.serverDialogCancelButtonListener == null)
    {

      this.serverDialogCancelButtonListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          // hide this dialog
          SysLogServerEditController.this.getServerEditDialog().setVisible(false);

        }
      };
    }

    return this.serverDialogCancelButtonListener;
  }

  /**
   * @return the help button listener
   */
  private ActionListener getHelpButtonListener()
  {
    // lazy instantiation
    if (this.serverDialogHelpButtonListener == null)
    {

      this.serverDialogHelpButtonListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          HelpSystem.showHelpFor("tnui.express.r11.editsyslogserver.dialog", SysLogServerEditController.this
              .getServerEditDialog());

        }
      };

    }

    return this.serverDialogHelpButtonListener;
  }

  /**
   * @return the ok button listener
   */
  private ActionListener getOKButtonListener()
  {
    // lazy instantiation
    if (this.serverDialogOkButtonListener == null)
    {
      this.serverDialogOkButtonListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          SysLogServerEditController.this.okOperation();
        }
      };

    }

    return this.serverDialogOkButtonListener;
  }

  /**
   * The operations to perform when the ok button is pressed.
   */
  private void okOperation()
  {
    
    // Most fields go into the request only when they differ from the original server. Host name
    // and fingerprint are always sent. An unchanged IP address is sent as an empty string, which
    // overrides any earlier copy of it.
    SyslogServer spServer = new SyslogServer();
    SyslogServer originalServer = this.syslogServerController.getServerSelection();
    // The server ID is always sent. It comes from the dialog's server field, which setUpDialog
    // fills from the selected server.
    spServer.setServer_ID(this.getServerEditDialog().getServerTextField().getText());
    
    // Verify there are no conflicting servers
    for (SyslogServer aServer : this.model.getServerList())
    {
      // The server being edited is skipped by ID, so keeping its own IP and port does not count as
      // a conflict.
      if (!(getServerName().equals(aServer.getServer_ID())))
      {
        // A conflict is another server with the same IP and the same port text. The port is
        // compared as raw text, so "514" and " 514" do not match.
        if (this.getServerEditDialog().getServerIPAddressField().getIPAddress().equals(aServer.getIpAddress())
            && this.getServerEditDialog().getPortTextField().getText().equals(aServer.getPort()))
        {
          showError(SLSPResourceBundle.getStringSafely("EDIT_ERROR_TITLE"), SLSPResourceBundle
              .getStringSafely("DUPLICATE_IP_PORT"));
          // After a conflict no request is sent, and OK stays disabled until valueChanged sees
          // another edit.
          this.getServerEditDialog().getOKButton().setEnabled(false);
          return;
        }
      }
    }
  
    // Check to see if the IP address has changed

    if (!this.getServerEditDialog().getServerIPAddressField().getIPAddress().equals(
        originalServer.getIpAddress()))
      spServer.setIpAddress(this.getServerEditDialog().getServerIPAddressField().getIPAddress());

    // Check to see if the Port has changed
    if (!this.getServerEditDialog().getPortTextField().getText().equals(originalServer.getPort()))
      spServer.setPort(this.getServerEditDialog().getPortTextField().getText());

    // Check to see if the State has changed
    if (!this.getServerEditDialog().getStatusComboType().getSelectedItem().toString().equals(
        originalServer.getStatus()))
      spServer.setStatus(this.getServerEditDialog().getStatusComboType().getSelectedItem().toString());

    // Check to see if the IPaddress has not changed
    if (this.getServerEditDialog().getServerIPAddressField().getIPAddress().equals(
        originalServer.getIpAddress()))
      spServer.setIpAddress("");

    // Check to see if the TLS State has changed
    if (!this.getServerEditDialog().gettlStateComboType().getSelectedItem().toString().equals(originalServer.getTlsState()))
      spServer.setTlsState(this.getServerEditDialog().gettlStateComboType().getSelectedItem().toString());
    
    // Check to see if the TLS Port has changed
    if (!this.getServerEditDialog().gettlsPortTextField().getText().equals(originalServer.getTlsPort())) 
      spServer.setTlsPort(this.getServerEditDialog().gettlsPortTextField().getText());
    
    // Set the Host to be set
    spServer.setHostName(this.getServerEditDialog().gethostNameTextField().getText());
 
    // Set the FingerPrint to be set
    spServer.setFingerPrint(this.getServerEditDialog().getfingerPrintTextField().getText());
  
    // Check to see if the IPhost has changed
    if (!this.getServerEditDialog().getcheckIPhostComboType().getSelectedItem().toString().equals(
        originalServer.getCheckIPhost().equalsIgnoreCase("Y") ? "True" : "False"))
      spServer.setCheckIPhost(this.getServerEditDialog().getcheckIPhostComboType().getSelectedItem().toString());

    // Perform the edit call
    try
    {
      // Busy is set before the request. On a normal return it stays set here, and
      // editCompletedFailure clears it when a failure is reported.
      this.getServerEditDialog().setBusy(true);
      this.syslogServerController.getSyslogController().setStatus(
          SLSPResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS"));
      // The target shelf comes from the dialog's selector, not from the model, so the edit goes to
      // whichever shelf the user picked.
      this.model.editServer(spServer, this.getServerEditDialog().getShelfSelectorPanel()
          .getShelfSelector().getSelectedShelf());
    } catch (RuntimeException e)
    {
      // Only runtime failures are caught. Clearing busy leaves the same dialog open for another
      // try.
      e.printStackTrace(System.err);
      this.getServerEditDialog().setBusy(false);
    }
  }

  /**
   * Sets the enablement of the OK button. This is related only to values changing in the edit dialog.
   * 
   * @param isEnabled a flag used to determine if available buttons should be enabled or disabled
   */
  private void enableOKButtons(boolean isEnabled)
  {
    this.getServerEditDialog().getOKButton().setEnabled(isEnabled);
  }

  /**
   * @return the selected server
   */
  private String getServerName()
  {
    // This reads the controller's current selection on every call, not a copy taken when the
    // dialog opened.
    return this.syslogServerController.getServerSelection().getServer_ID();
  }

  /**
   * Shows the dialog
   */
  void showServerEditDialog()
  {
    // fill in the dialog
    setUpDialog();
    // position the dialog on the screen
    WidgetUtilities.centerWindowParent(getServerEditDialog());
    // Once setVisible returns, the dialog is disposed and dropped. Each call therefore builds a
    // new dialog through getServerEditDialog, with its listeners registered again.
    WidgetUtilities.center(Context.getFrame(this.syslogServerController.getSyslogController()),
        getServerEditDialog());

    // set it visible
    getServerEditDialog().setVisible(true);

    // clean up the edit dialog
    dialogCleanUp();

  }

  /**
   * Show the given warning dialog as a modal dialog.
   * 
   * @param title title of the warning
   * @param text Warning message
   */
  private void showError(String title, String text)
  {
    // The warning appears only while the controller exists, its syslog controller is started and a
    // dialog is open. Otherwise the message is dropped without notice.
    if (syslogServerController != null && syslogServerController.getSyslogController().isStarted()
        && this.serverEditDialog != null)
    {
      // The status line is cleared so an earlier progress message is not left beside the error.
      syslogServerController.getSyslogController().setStatus("");
      warningDialog = new WarningDialog(serverEditDialog, title, text, Options.OK, Options.ok,
          WarningDialog.ERROR);
      // The field holds the warning only while it is showing, so dispose can hide one that is
      // still up.
      warningDialog.show();
      warningDialog = null;
    }
  }

  /**
   * Registers the listeners with the server editing dialog.
   */
  private void registerListeners()
  {
    // Each getter returns the same lazily made instance every time, so removeListeners detaches
    // exactly what is attached here.
    getServerEditDialog().addOKButtonListener(this.getOKButtonListener());
    getServerEditDialog().addCancelButtonListener(this.getCancelButtonListener());
    getServerEditDialog().addHelpButtonListener(this.getHelpButtonListener());
    getServerEditDialog().addStateComboListener(this.getStateComboListener());
    getServerEditDialog().addServerIPAddressListener(this.getServerIPAddressListener());
    getServerEditDialog().addPortTextFieldListener(this.getPortTextFieldListener());
    getServerEditDialog().addTLSPortTextFieldListener(this.getTLSPortTextFieldListener());
    getServerEditDialog().addTLSstateTextFieldListener(this.getTLSStateComboListener());
    getServerEditDialog().addHostTextFieldListener(this.getHostTextFieldListener());
    getServerEditDialog().addFingerPrintTextFieldListener(this.getFingerPrintTextFieldListener());
    getServerEditDialog().addCheckIPHostListener(this.getCheckIPHostComboListener());
    getServerEditDialog().addShelfSelectorListener(this.getShelfSelectorListener());

  }

  /**
   * Removes the listeners from the server editing dialog.
   */
  private void removeListeners()
  {
    // This must run before dispose clears the listener fields. A getter called after that would
    // build a new listener that was never added.
    getServerEditDialog().removeOKButtonListener(this.getOKButtonListener());
    getServerEditDialog().removeCancelButtonListener(this.getCancelButtonListener());
    getServerEditDialog().removeHelpButtonListener(this.getHelpButtonListener());
    getServerEditDialog().removeStateComboListener(this.getStateComboListener());
    getServerEditDialog().removeTLSStateComboListener(this.getTLSStateComboListener());
    getServerEditDialog().removeServerIPAddressListener(this.getServerIPAddressListener());
    getServerEditDialog().removeHostListener(this.getHostTextFieldListener());
    getServerEditDialog().removeFingerPrintListener(this.getFingerPrintTextFieldListener());
    getServerEditDialog().removePortTextFieldListener(this.getPortTextFieldListener());
    getServerEditDialog().removeTLSPortTextFieldListener(this.getTLSPortTextFieldListener());
    getServerEditDialog().removeCheckIPHostComboListener(this.getCheckIPHostComboListener());
    getServerEditDialog().removeShelfSelectorListener(getShelfSelectorListener());
  }

  /**
   * Sets up the edit dialog.
   */
  private void setUpDialog()
  {
    // get the currently selected server
    SyslogServer aServer = this.syslogServerController.getServerSelection();
    (this.getServerEditDialog().getShelfSelectorPanel().getShelfSelector()).setShelf(this.model
                                                                                          .getSelectedShelf()
                                                                                           .getShelfNumber());
            
    // A server must be selected before the dialog is set up, because every field below is read
    // from it.
    this.getServerEditDialog().getServerTextField().setText(aServer.getServer_ID());
    this.getServerEditDialog().getStatusComboType().setSelectedItem(aServer.getStatus());
    this.getServerEditDialog().getServerIPAddressField().setIPAddress(aServer.getIpAddress());
    this.getServerEditDialog().getPortTextField().setText(aServer.getPort());
    this.getServerEditDialog().gettlStateComboType().setSelectedItem(aServer.getTlsState());
    this.getServerEditDialog().gettlsPortTextField().setText(aServer.getTlsPort());
    this.getServerEditDialog().gethostNameTextField().setText(aServer.getHostName());
    this.getServerEditDialog().getfingerPrintTextField().setText(aServer.getFingerPrint());
    // The stored check-IP-host flag shows as True for Y, in any case, and as False for anything
    // else. getCheckIPhost must not be null.
    this.getServerEditDialog().getcheckIPhostComboType().setSelectedItem(aServer.getCheckIPhost().equalsIgnoreCase("Y") ? "True" : "False");

  }

  /**
   * Disposes of the serverEditDialog's resources.
   */
  void dispose()
  {
    // Cleanup comes first because it removes listeners through the fields that are cleared below.
    dialogCleanUp();

    if (this.warningDialog != null)
    {
      warningDialog.setVisible(false);
      warningDialog = null;
    }

    if (this.model != null)
    {

      this.model = null;
    }

    this.shelfSelectorListener = null;

    this.currentShelf = null;

    this.syslogServerController = null;

    this.serverDialogCancelButtonListener = null;

    this.serverDialogHelpButtonListener = null;

    this.serverDialogOkButtonListener = null;

    this.stateComboListener = null;

    this.serverIPAddressListener = null;

    this.portTextFieldListener = null;

    this.portTLSTextFieldListener = null;

    this.FingerPrintFieldListener = null;

    this.HostFieldListener = null;

    this.CheckIPHostComboListener = null;

    this.TLSstateComboListener = null;
  }

  /**
   * Cleans up the dialog, removes listeners, and discards it.
   */
  private void dialogCleanUp()
  {
    // clean up the edit dialog
    if (this.serverEditDialog != null)
    {
      // Listeners are removed before disposal, and the field is nulled last. A later
      // getServerEditDialog call then builds and wires a fresh dialog.
      removeListeners();
      this.serverEditDialog.dispose();
      this.serverEditDialog = null;
    }

  }

  /**
   * Returns the server edit dialog
   * 
   * @return the server edit dialog
   */
  protected SysLogServerEditDialog getServerEditDialog()
  {
    // lazy instanciation
    if (this.serverEditDialog == null)
    {
      // Creating a dialog also registers every listener and fills the status combo, so each new
      // dialog gets ENABLED and DISABLED exactly once.
      this.serverEditDialog = new SysLogServerEditDialog(Context.getFrame(this.syslogServerController
          .getSyslogController()), this.syslogServerController);
      this.registerListeners();
      // The field is already set at this point, so the getServerEditDialog call inside
      // populateStatusComboBoxe returns this dialog instead of recursing.
      populateStatusComboBoxe();
    }
    return this.serverEditDialog;
  }

  /**
   * @return the serverIPAddressListener
   */
  private DocumentListener getServerIPAddressListener()
  {
    // lazy instanciation
    if (this.serverIPAddressListener == null)
    {
      // All four text-field listeners handle every kind of document change the same way: they
      // re-run valueChanged.
      this.serverIPAddressListener = new DocumentListener()
      {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();

        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

      };
    }

    return this.serverIPAddressListener;
  }

  /**
   * @return the portTextFieldListener
   */
  private DocumentListener getPortTextFieldListener()
  {
    // lazy instanciation
    if (this.portTextFieldListener == null)
    {
      this.portTextFieldListener = new DocumentListener()
      {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();

        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

      };
    }

    return this.portTextFieldListener;
  }

  /**
   * @return the HostFieldListener
   */
  private DocumentListener getHostTextFieldListener()
  {
    // lazy instanciation
    if (this.HostFieldListener == null)
    {
      this.HostFieldListener = new DocumentListener()
      {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();

        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

      };
    }

    return this.HostFieldListener;
  }
  
  /**
   * @return the FingerPrintFieldListener
   */
  private DocumentListener getFingerPrintTextFieldListener()
  {
    // lazy instanciation
    if (this.FingerPrintFieldListener == null)
    {
      this.FingerPrintFieldListener = new DocumentListener()
      {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();

        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

      };
    }

    return this.FingerPrintFieldListener;
  }
  
  /**
   * @return the TLSportTextFieldListener
   */
  private DocumentListener getTLSPortTextFieldListener()
  {
    // lazy instanciation
    if (this.portTLSTextFieldListener == null)
    {
      this.portTLSTextFieldListener = new DocumentListener()
      {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();

        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
          SysLogServerEditController.this.valueChanged();
        }

      };
    }

    return this.portTLSTextFieldListener;
  }
  
  

  /**
   * Occurs when an error is received from a model call to edit a server
   * 
   */
  void editCompletedFailure(String errorMsg)
  {
    // Errors are shown only while the dialog is visible.
    if (this.syslogServerController != null && this.getServerEditDialog().isVisible())
    {
      showError(SLSPResourceBundle.getStringSafely("EDIT_ERROR_TITLE"), errorMsg);
      // disable the ok button and leave the busy state
      if (this.serverEditDialog != null)
      {
        // OK is disabled so the same request cannot be sent again. valueChanged enables it after
        // the next edit that still leaves a difference.
        enableOKButtons(false);
        this.okButtonPressed = false;
        // Focus moves to the status combo and busy is cleared, so the fields can be edited again.
        this.getServerEditDialog().getStatusComboType().requestFocusInWindow();
        this.getServerEditDialog().setBusy(false);
        this.syslogServerController.getSyslogController().setStatus(
            SLSPResourceBundle.getStringSafely("EDITING_SYSLOG_SERVER_FAILED"));
      }
    }
  }

  /**
   * A value changed in the edit dialog, enable buttons and check to see if an edit has been performed.
   * 
   */
  private void valueChanged()
  {
    // check if any value is different than the fields
    SyslogServer selServer = this.syslogServerController.getServerSelection();
    String ipadd = this.getServerEditDialog().getServerIPAddressField().getIPAddress();
    boolean ipaddisvalid = false;

    if (ipadd.equals("") || ipadd.trim().equals("0.0.0.0") || ipadd.trim().equals("::"))
      ipaddisvalid = false;
    else
      ipaddisvalid = this.getServerEditDialog().getServerIPAddressField().isAddressValid();

    if ((!this.getServerEditDialog().getShelfSelectorPanel().getShelfSelector().getSelectedShelf()
        .equals(this.model.getSelectedShelf()))
        || (!this.getServerEditDialog().getStatusComboType().getSelectedItem().toString().equals(
            selServer.getStatus()))
        || (!this.getServerEditDialog().gettlStateComboType().getSelectedItem().toString().equals(
                selServer.getTlsState()))
        || (!this.getServerEditDialog().getcheckIPhostComboType().getSelectedItem().toString().equals(
                selServer.getCheckIPhost().equalsIgnoreCase("Y") ? "True" : "False"))
        || (!this.getServerEditDialog().getPortTextField().getText().equals(selServer.getPort()))
        || (!this.getServerEditDialog().gettlsPortTextField().getText().equals(selServer.getTlsPort()))
        || (!this.getServerEditDialog().gethostNameTextField().getText().equals(selServer.getHostName()))
        || (!this.getServerEditDialog().getfingerPrintTextField().getText().equals(selServer.getFingerPrint()))
        || (!this.getServerEditDialog().getServerIPAddressField().getIPAddress().equals(
            selServer.getIpAddress()))
            ) {

      // The port only has to be non-blank after trimming. Its numeric value is not checked here.
      if (ipaddisvalid && !this.getServerEditDialog().getPortTextField().getText().trim().equals("") )
        enableOKButtons(true);
      else
        enableOKButtons(false);

    }
    else
    {
      // disable the ok buttons
      enableOKButtons(false);
    }
  }

  /**
   * @return the state combo listener
   */
  private ActionListener getStateComboListener()
  {
    // The combo listeners do nothing except recompute whether OK is enabled.
    if (this.stateComboListener == null)
    {
      this.stateComboListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          // check the values to see if the ok button should be enabled
          SysLogServerEditController.this.valueChanged();
        }
      };
    }

    return this.stateComboListener;
  }
  
  /**
   * @return the TLS state combo listener
   */
  private ActionListener getTLSStateComboListener()
  {
    if (this.TLSstateComboListener == null)
    {
      this.TLSstateComboListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          // check the values to see if the ok button should be enabled
          SysLogServerEditController.this.valueChanged();
        }
      };
    }

    return this.TLSstateComboListener;
  }
  
  /**
   * @return the CheckIPHost combo listener
   */
  private ActionListener getCheckIPHostComboListener()
  {
    if (this.CheckIPHostComboListener == null)
    {
      this.CheckIPHostComboListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent anEvent)
        {
          // check the values to see if the ok button should be enabled
          SysLogServerEditController.this.valueChanged();
        }
      };
    }

    return this.CheckIPHostComboListener;
  }

  

  /**
   * ShelfSelectorListener.java <br>
   * A shelf selector listener for the server edit dialog <br>
   */
  protected class ShelfSelectorListener
      implements ShelfSelectorListenerI
  {

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded(com.jalnovel.optical.viking.memberShelf.MemberShelf)
     */
    public void shelfAdded(MemberShelf shelfAdded)
    {

    }

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved(com.jalnovel.optical.viking.memberShelf.MemberShelf)
     */
    public void shelfRemoved(MemberShelf shelfRemoved)
    {

    }

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
     */
    public void shelfLOA(MemberShelfSessionChanged theSessionChange)
    {
      // Only a session change for the shelf being edited matters. The shelf reference is replaced
      // with the one carried by the event.
      if ((SysLogServerEditController.this.currentShelf != null )
          && 
          (SysLogServerEditController.this.currentShelf.equals(theSessionChange.getMemberShelf())))
      {
        SysLogServerEditController.this.currentShelf = theSessionChange.getMemberShelf();
        SysLogServerEditController.this.getServerEditDialog().removeShelf();
        // Unlike shelfGOA, this also disables the main fields and OK.
        disabledEditDialog();
      }
    }

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
     */
    public void shelfGOA(MemberShelfSessionChanged theSessionChange)
    {
      if ((SysLogServerEditController.this.currentShelf != null )
          && (SysLogServerEditController.this.currentShelf.equals(theSessionChange.getMemberShelf())))
      {
        SysLogServerEditController.this.currentShelf = theSessionChange.getMemberShelf();
        SysLogServerEditController.this.getServerEditDialog().removeShelf();
      }
    }

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
     */
    public void shelfChanged(MemberShelf shelf)
    {

    }

    /**
     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#selectedShelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
     */
    public void selectedShelfChanged(MemberShelf newlySelectedShelf)
    {
      // newlySelectedShelf must not be null. An unavailable shelf disables the edit fields instead
      // of recomputing OK.
      SysLogServerEditController.this.currentShelf = newlySelectedShelf;
      if (newlySelectedShelf.isAvailable())
         valueChanged();
      else
         disabledEditDialog();
    }

  }

  /**
   * @return the shelf selector listener
   */
  private ShelfSelectorListener getShelfSelectorListener()
  {
    if (this.shelfSelectorListener == null)
    {
      // One instance is kept so that removeShelfSelectorListener gets the same object that was
      // added.
      this.shelfSelectorListener = new ShelfSelectorListener();
    }
    
    return this.shelfSelectorListener;
  }
  
  /**
   * Fills the state combo box with the available states.
   */
  public void populateStatusComboBoxe ()
  {
    if (this.getServerEditDialog() != null)
    {
      // Items are appended, not replaced. getServerEditDialog calls this once for each dialog it
      // creates.
      this.getServerEditDialog().getStatusComboType().addItem("ENABLED");
      this.getServerEditDialog().getStatusComboType().addItem("DISABLED");
    }
    
  }
  
  /**
   * Disables the editable fields and the ok button of the edit dialog.
   */
  private void disabledEditDialog ()
  {
    // Only the server, status, IP and port fields and OK are disabled. The TLS, host name,
    // fingerprint and check-IP-host fields stay editable.
    this.getServerEditDialog().getServerTextField().setEnabled(false);
    this.getServerEditDialog().getStatusComboType().setEnabled(false);
    this.getServerEditDialog().getServerIPAddressField().setEnabled(false);
    this.getServerEditDialog().getPortTextField().setEnabled(false);
    this.getServerEditDialog().getOKButton().setEnabled(false);   
  }

}
