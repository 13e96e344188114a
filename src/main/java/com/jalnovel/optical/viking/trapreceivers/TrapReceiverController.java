/*
 * Builds and wires the SNMP screen. The constructor creates the trap receiver model, the SNMPv3
 * user model and the view, then registers the view's table models and its update-time listener on
 * the models, so data changes reach the tables. refresh sends the four retrievals for the shelf
 * the view selects. As commands finish, the outcome methods below either put a line in the status
 * bar or show an error dialog. A successful edit of the agent or of a trap receiver re-retrieves
 * that part, so the view shows what the shelf now holds.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.util.Date;

/**
 * The SNMP application of a shelf: its SNMP agent (RTRV/ED-SNMP), its trap receivers
 * (RTRV/ED-TRAPDES) and its SNMPv3 users (RTRV/ENT/ED/DLT-USER-USM). It owns the two models and
 * the view, retrieves everything for the shelf the view selects and relays the outcomes.
 */
public class TrapReceiverController implements Application, TrapReceiverResource
{
    private final Viking viking;
    private final VikingSecurity security;
    private final TrapReceiverModel trapModel;
    private final UsmUserModel usmModel;
    private final TrapReceiverView view;

    public TrapReceiverController(Viking aViking, VikingSecurity aSecurity)
    {
        viking = aViking;
        security = aSecurity;
        trapModel = new TrapReceiverModel(this);
        usmModel = new UsmUserModel(this);
        // A null security object counts as read-only, so the view starts with every edit button
        // disabled.
        view = new TrapReceiverView(this, aViking, aSecurity == null || aSecurity.isReadOnly());
        trapModel.clear();
        // The view must exist before these listeners are registered, because it supplies them.
        trapModel.addActionUpdateDataModelListener(view.getTrapTableModel());
        trapModel.addActionUpdateTimeListener(view.getTrapUpdateListener());
        usmModel.addActionUpdateDataModelListener(view.getUsmTableModel());
    }

    public Session getSession()
    {
        // The Viking object itself is the session that every command of this screen is sent on.
        return viking;
    }

    public TrapReceiverModel getTrapReceiverModel()
    {
        return trapModel;
    }

    public UsmUserModel getUsmUserModel()
    {
        return usmModel;
    }

    public TrapReceiverView getTrapReceiverView()
    {
        return view;
    }

    /** The shelf shown, or -1 while none is selected. */
    public int getShelfId()
    {
        // The view returns null both when nothing is selected and for the all-shelves entry, so
        // both cases give -1.
        MemberShelf shelf = view.getSelectedShelf();
        return shelf == null ? -1 : shelf.getShelfNumber();
    }

    /** True when the shown shelf has TID consolidation enabled (then its SNMP proxy applies). */
    public boolean isTIDC()
    {
        MemberShelf shelf = view.getSelectedShelf();
        // The check ignores case, so "enable" also counts; a shelf without a TIDC property gives
        // false.
        return shelf != null && "ENABLE".equalsIgnoreCase(shelf.getPropertyString("TIDC"));
    }

    /** Retrieves the agent, the trap receivers, the users and the user groups of the shown shelf. */
    public void refresh()
    {
        int shelf = getShelfId();
        // With no single shelf chosen, nothing is sent.
        if (shelf < 0)
            return;
        setStatus("Retrieving SNMP settings of shelf " + shelf + "...");
        // The four retrievals are sent one after another without waiting, and each one reports
        // through its own callbacks.
        trapModel.retrieveSNMP(shelf);
        trapModel.retrieveTrapDes(shelf);
        usmModel.retrieveUsmUser(shelf);
        usmModel.retrieveUserGroup(shelf);
    }

    public void snmpAgentRecived(ParamSNMPAgent anAgent, String aVersion, String anAlarmMasking, String aProxy,
            String aProxyTimeout, String anEnhancedProxy)
    {
        // The values are stored in the model first, and the view then reads them back as the keyed
        // map it expects; the agent state goes only to the view.
        trapModel.setAgentCurrentValues(aVersion, anAlarmMasking, aProxy, aProxyTimeout, anEnhancedProxy);
        view.showAgent(anAgent, trapModel.getAgentCurrentValues());
    }

    public void setAgentLastUpdateTime(Date aDate)
    {
        // The agent's timestamp goes straight to the view, unlike the trap timestamp, which goes
        // through the model.
        view.setAgentTimeStamp(aDate);
    }

    public void setTrapLastUpdateTime(Date aDate)
    {
        trapModel.setLastUpdateTime(aDate);
    }

    public void getSnmpCompletedSuccess()
    {
        setStatus("SNMP agent retrieved.");
    }

    public void getSnmpCompletedError(String anError)
    {
        // A failed, busy or timed-out agent retrieval passes a null date to the agent update panel
        // before the error is shown.
        view.setAgentTimeStamp(null);
        showError(anError);
    }

    public void getSnmpFlowControlled()
    {
        view.setAgentTimeStamp(null);
        showError("The network element is busy (flow control); retrieve again later.");
    }

    public void getSnmpTimeOut()
    {
        view.setAgentTimeStamp(null);
        showError("Retrieving the SNMP agent timed out.");
    }

    public void getTrapDesCompletedSuccess()
    {
        setStatus("Trap receivers retrieved.");
    }

    public void getTrapDesCompletedError(String anError)
    {
        showError(anError);
    }

    public void getTrapDesFlowControlled()
    {
        showError("The network element is busy (flow control); retrieve again later.");
    }

    public void getTrapDesTimeOut()
    {
        showError("Retrieving the trap receivers timed out.");
    }

    public void getUsmUserCompletedSuccess()
    {
        setStatus("SNMPv3 users retrieved.");
    }

    public void getUsmUserFlowControlled()
    {
        showError("The network element is busy (flow control); retrieve again later.");
    }

    public void getUsmUserTimeOut()
    {
        showError("Retrieving the SNMPv3 users timed out.");
    }

    public void getUserGroupCompletedSuccess()
    {
        // The fresh Domain replaces the view's group list, which the add and edit user dialog
        // offers.
        view.setUserGroups(usmModel.getUserGroupSet());
    }

    /** After an ENT/ED/DLT-USER-USM: null on success, else the error. */
    public void usmUserCommandCompleted(String anError)
    {
        // A null error means the user command succeeded.
        if (anError == null)
            setStatus("SNMPv3 user changed.");
        else
            showError(anError);
    }

    public void editSnmpCompletedSuccess()
    {
        setStatus("SNMP agent changed.");
        // Re-reads the agent of the selected shelf, so the panel shows the values after the
        // change.
        trapModel.retrieveSNMP(getShelfId());
    }

    public void editSnmpCompletedError(String anError)
    {
        showError(anError);
    }

    public void editSnmpFlowControlled()
    {
        showError("The network element is busy (flow control); the SNMP agent was not changed.");
    }

    public void editSnmpTimeOut()
    {
        showError("Changing the SNMP agent timed out.");
    }

    public void editTrapDesCompletedSuccess()
    {
        setStatus("Trap receiver changed.");
        // Re-reads all trap receiver slots of the selected shelf, so the table shows the changed
        // slot.
        trapModel.retrieveTrapDes(getShelfId());
    }

    public void editTrapDesCompletedError(String anError)
    {
        showError(anError);
    }

    public void editTrapDesFlowControlled()
    {
        showError("The network element is busy (flow control); the trap receiver was not changed.");
    }

    public void editTrapDesTimeOut()
    {
        showError("Changing the trap receiver timed out.");
    }

    public void editUserCmntyCompletedSuccess()
    {
        // The community is not shown on the screen, so nothing is re-read here.
        setStatus("Community changed.");
    }

    public void editUserCmntyCompletedError(String anError)
    {
        showError(anError);
    }

    public void editUserCmntyFlowControlled()
    {
        showError("The network element is busy (flow control); the community was not changed.");
    }

    public void editUserCmntyTimeOut()
    {
        showError("Changing the community timed out.");
    }

    /** Shows an error of the NE (or of the link) to the user. */
    public void showError(String anError)
    {
        // Every error goes both to the status bar, prefixed with "Error: ", and to a modal dialog
        // from the view.
        setStatus("Error: " + anError);
        view.showError(anError);
    }

    private void setStatus(String aText)
    {
        Context.showStatus(this, aText);
    }

    public String getTitle()
    {
        return TITLE;
    }

    public Component getView()
    {
        return view;
    }

    public void start()
    {
        // Starting the application performs a full refresh of the selected shelf.
        refresh();
    }

    public void stop()
    {
    }

    /**
     * Only the view's shelf selector is released; stop does nothing.
     */
    public void disconnect()
    {
        view.dispose();
    }

    /** The factory the main window's menu calls. */
    public static Application create(Viking aViking, VikingSecurity aSecurity)
    {
        // Each call builds a new controller with its own models and view.
        return new TrapReceiverController(aViking, aSecurity);
    }
}
