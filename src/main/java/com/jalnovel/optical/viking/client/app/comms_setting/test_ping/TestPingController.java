/*
 * Drives the test-ping tab of the comms setting application. It lazily builds the panel and the
 * model, fills the add dialog with default count, packet size and timeout values, and turns the
 * dialog's fields into an EnterTestPingParameters operation for the current shelf. When that
 * operation completes, handleRetrieveCompletion replaces the panel's status text with the
 * operation's returned lines and disposes the dialog. The dialog field is shared by
 * getPopulatedAddDialog, getAddOperation and getAddDialogHelpID, so the dialog must be built
 * before the operation or its help ID is requested. Edit and delete hooks return null or do
 * nothing here.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.test_ping.tl1Operations.EnterTestPingParameters;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

/**
 * Controller for the test ping panel in the comms setting application.
 */
public class TestPingController extends CommonCommsPanelController
{

    /**
     * TestPingPanel is the view.
     */
    private TestPingPanel testPingPanel = null;

    /**
     * The model.
     */
    private TestPingModel testPingModel = null;

    /**
     * Handed to the panel when getPanel first builds it.
     */
    private Security security = null;

    /**
     * Created by getPopulatedAddDialog and disposed and set to null by cleanupDialogPanel after
     * each handled ping result, and by cleanup. getAddOperation and getAddDialogHelpID dereference
     * it, so it must exist when they run.
     */
    private TestPingParameterSettingDialog testPingParameterSettingDialog = null;

    /**
     * Constructor.
     * 
     * @param aProduct
     *            The product
     * @param anApplication
     *            The comms setting application
     * @param security
     *            The security
     * @param aRefreshPanel
     *            The refresh panel
     */
    public TestPingController(Viking aProduct, CommsSettingApplication anApplication, Security security, UpdatePanel aRefreshPanel)
    {
        // product, shelfNo, commandListener, refreshPanel and clientBundle, used throughout, are
        // inherited from the superclass rather than declared here.
        super(aProduct, anApplication, aRefreshPanel);
        this.security = security;

    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController#deActivatePanel()
     */
    public void deActivatePanel()
    {
        // Does nothing until both the panel and the model have been created through getPanel and
        // getModel. It then turns off the add button, the panel and its table.
        if (testPingPanel != null && testPingModel != null)
        {
            testPingPanel.setAddButtonEnabled(false);
            testPingPanel.setEnabled(false);
            testPingPanel.getScrollPaneTable().setEnabled(false);
        }
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController#reActivatePanel()
     */
    public void reActivatePanel()
    {
        // Turns back on the same three controls that deActivatePanel disables, and needs only the
        // panel to exist.
        if (testPingPanel != null)
        {
            testPingPanel.setAddButtonEnabled(true);
            testPingPanel.setEnabled(true);
            testPingPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getRetrieveStatusText()
     */
    public String getRetrieveStatusText()
    {
        return clientBundle.getStringSafely("RtrvTestPing");
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getRetrieveErrorWindowTitle()
     */
    public String getRetrieveErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.RTRVTestPingError");
    }

    /**
     * Handles the completion of a retrieve operation.
     * 
     * @param op
     *            The operation
     */
    protected void handleRetrieveCompletion(Operation op)
    {
        // Only EnterTestPingParameters results are handled. Any other operation leaves the status
        // area and the dialog untouched.
        if (!(op instanceof EnterTestPingParameters))
        {
            return;
        }

        // The ping's returned lines replace whatever the status area showed before.
        updateData(((EnterTestPingParameters) op).getTestPingList(), shelfNo);
        // Because the dialog is released here, the next add request makes getPopulatedAddDialog
        // build a new one.
        cleanupDialogPanel();
    }

    /**
     * Add status message into the text area
     * 
     * @param msg
     *            String
     */
    public synchronized void addStatusMessage(String msg)
    {
        // Null messages are skipped, and each other message becomes one line. The method is
        // synchronized on this controller, so a message and its newline are appended together
        // relative to other synchronized callers.
        if (msg != null)
        {
            testPingPanel.getStatusTextArea().append(msg);
            testPingPanel.getStatusTextArea().append("\n");
        }
    }

    /**
     * Replaces the status text with the given messages.
     * 
     * @param dataList
     *            The data List
     */
    public void updateData(ArrayList<String> dataList, int shelfNo)
    {
        // Clear out the status area
        testPingPanel.getStatusTextArea().setText("");
        // Example: the list ["a", "b"] leaves the text "a\nb\n", and an empty list leaves the area
        // blank. A null list throws NullPointerException in this loop.
        for (String msg : dataList)
        {

            addStatusMessage(msg);
        }
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getRefreshOperation()
     */
    protected OperationI getRefreshOperation()
    {
        // Each request hides the refresh panel and supplies no refresh operation.
        refreshPanel.setVisible(false);
        return null;
    }

    /**
     * Cleans up the panel.
     */
    public void cleanup()
    {
        // Drops the model, dialog and panel before the base cleanup. getPanel and getModel would
        // build fresh instances if called afterwards.
        if (testPingModel != null)
        {
            testPingModel.clean();
            testPingModel = null;
        }

        if (testPingParameterSettingDialog != null)
        {
            testPingParameterSettingDialog.dispose();
            testPingParameterSettingDialog = null;
        }
        if (testPingPanel != null)
        {
            testPingPanel = null;
        }

        super.cleanup();
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.CommsPanelController#getPanel()
     */
    public CommsDataPanel getPanel()
    {
        // Built on first request; the same instance is returned until cleanup clears it.
        if (testPingPanel == null)
        {
            testPingPanel = new TestPingPanel(security);
        }
        return testPingPanel;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.CommsPanelController#getModel()
     */
    public CommonCommsTableModel getModel()
    {
        if (testPingModel == null)
        {
            // Built on first request from the product; the same instance is returned until cleanup
            // clears it.
            testPingModel = new TestPingModel(product);
        }

        return testPingModel;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.CommsPanelController#update(java.lang.String)
     */
    public void update(String eventCommandCode)
    {
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.CommsPanelController#handleListSelectionEvent(javax.swing.event.ListSelectionEvent)
     */
    public void handleListSelectionEvent(ListSelectionEvent e)
    {
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getAddDialogTitle()
     */
    public String getAddDialogTitle()
    {
        return clientBundle.getStringSafely("TitleTestPingDilaog");
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getEditDialogTitle()
     */
    public String getEditDialogTitle()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getAddStatusText()
     */
    public String getAddStatusText()
    {
        return clientBundle.getStringSafely("EnterTestPingIpAddress");
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getEditStatusText()
     */
    public String getEditStatusText()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getDeleteStatusText()
     */
    public String getDeleteStatusText()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getAddDialogHelpID()
     */
    public String getAddDialogHelpID()
    {
        // Reads from the dialog field, so getPopulatedAddDialog must have run since the last
        // cleanupDialogPanel.
        return testPingParameterSettingDialog.getTestPingDialogHelpId();
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getEditDialogHelpID()
     */
    public String getEditDialogHelpID()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getAddErrorWindowTitle()
     */
    public String getAddErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.EnterTestPingError");
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getEditErrorWindowTitle()
     */
    public String getEditErrorWindowTitle()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getDeleteErrorWindowTitle()
     */
    public String getDeleteErrorWindowTitle()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getPopulatedAddDialog()
     */
    public GenericEditDialog getPopulatedAddDialog()
    {
        // The dialog is reused while it exists, but the defaults are reloaded on every call.
        // Earlier edits to count, packet size and timeout are overwritten, while the IP address
        // field keeps its text.
        if (testPingParameterSettingDialog == null)
        {
            testPingParameterSettingDialog = new TestPingParameterSettingDialog();
        }
        loadPingDialogParameters();
        return testPingParameterSettingDialog;

    }

    /**
     * Loads the default values into the ping dialog fields.
     */
    private void loadPingDialogParameters()
    {
        // The defaults are count 3, packet size 8 and timeout 1. Each lies inside its field's
        // limits: 1 to 10 for count and timeout, and 8 to 8182 for packet size.
        testPingParameterSettingDialog.getCountTextField().setText("3");
        testPingParameterSettingDialog.getPacketSizeTextField().setText("8");
        testPingParameterSettingDialog.getTimeOutTextField().setText("1");

    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getPopulatedEditDialog()
     */
    public GenericEditDialog getPopulatedEditDialog()
    {
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getAddOperation()
     */
    protected OperationI getAddOperation()
    {

        // Built for the current shelf and reports through commandListener. The COUNT, IPADDR,
        // PACKETSIZE and TIMEOUT values are read from the dialog at this moment, so later edits to
        // the dialog do not reach this operation.
        EnterTestPingParameters op = new EnterTestPingParameters(product, shelfNo, commandListener);
        op.setEnterParametersParam(testPingParameterSettingDialog.getTSTPINGTL1Properties());
        return op;

    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getEditOperation()
     */
    protected OperationI getEditOperation()
    {
        return null;

    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getDeleteOperation()
     */
    protected OperationI getDeleteOperation()
    {
        // Clears the status area and supplies no delete operation.
        testPingPanel.getStatusTextArea().setText("");
        return null;

    }

    /**
     * Disposes of the parameter setting dialog.
     */
    public void cleanupDialogPanel()
    {
        // The null check lets this run repeatedly, for example from handleRetrieveCompletion and
        // again from cleanup.
        if (testPingParameterSettingDialog != null)
        {
            testPingParameterSettingDialog.dispose();
            testPingParameterSettingDialog = null;
        }
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#updateView()
     */
    public void updateView()
    {

    }

}
