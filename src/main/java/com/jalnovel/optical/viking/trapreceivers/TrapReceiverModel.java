/*
 * Keeps the state behind a shelf's trap-receiver screen: a fixed table of eight trap destinations,
 * the SNMP agent and its current settings, and two listener lists. Each retrieve and edit method
 * builds a TL1 command addressed to the shelf and sends it. The command then calls back into the
 * matching completion method here, which forwards to the controller. When a retrieve fails, times
 * out or is flow controlled, the shown update time is also cleared by passing null to the time
 * listeners. The constructor needs a non-null controller because it reads the session from it.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.UpdatePanelDateListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TrapReceiverModel implements TrapReceiverResource
{

    public int getMaxTraps()
    {
        return MAX_TRAPS;
    }

    /**
     * Returns an empty string when index is at or past the size of indexList.
     */
    public String getIndex(int index)
    {
        String indexString = "";
        if (index < indexList.size())
            indexString = indexList.elementAt(index).toString();

        return indexString;
    }

    public void addActionUpdateDataModelListener(
            CachedTableModel action)
    {
        actionUpdateDataModelList.addElement(action);
    }

    public void addActionUpdateTimeListener(UpdatePanelDateListener action)
    {
        actionUpdateTimeList.addElement(action);
    }

    public void addTrapReceiver(TrapReceiverData e)
    {
        int index = 0;
        
        if (e.ipAddress.equals("0.0.0.0"))
        {
            e.setIpAddress("-");
            e.setUdpPort("-");
        }

        // The TL1 index is 1-based, so index "3" fills slot 2. Values outside 1..8 are dropped
        // silently, and a non-numeric index throws NumberFormatException.
        index = Integer.valueOf(e.getIndex()).intValue() - 1;

        if ((index < 0) || (index >= MAX_TRAPS))
            return;

        trapRecvArray[index] = e;
    }
    
    public void setSnmpAgent(ParamSNMPAgent aSnmpagent){       
        snmpagent = aSnmpagent;
    }

    /**
     * Resets every slot to an empty TrapReceiverData numbered "1" to "8", so the table keeps eight
     * rows even when fewer receivers are reported.
     */
    public void clear()
    {
        for (int i = 0; i < MAX_TRAPS; i++) {
            trapRecvArray[i] = new TrapReceiverData(Integer.toString(i+1));
        }        
    }
    
    public ParamSNMPAgent getSnmpagent(){       
        return snmpagent;
    }

    /**
     * Every listener gets the same new Vector, holding the array's current entries in slot order.
     */
    public void dataModelChanged()
    {
        Vector<TrapReceiverData> dataVector = new Vector<TrapReceiverData>(MAX_TRAPS);

        for (int i = 0; i < trapRecvArray.length; i++)
            dataVector.add(trapRecvArray[i]);

        final int size = actionUpdateDataModelList.size();
        for (int pos = 0; pos < size; pos++)
            actionUpdateDataModelList
                    .elementAt(pos).setRowData(dataVector);
    }
    
    public TrapReceiverController getController(){
        return myController;
    }

    public Session getSession()
    {
        return mySession;
    }

    /**
     * The listener lists stay null until this runs, and calling it again discards every registered
     * listener.
     */
    public void initialize()
    {
        actionUpdateTimeList = new Vector<UpdatePanelDateListener>(3);
        actionUpdateDataModelList = new Vector<CachedTableModel>(3);
    }

    public TrapReceiverModel(TrapReceiverController aController)
    {
        myController = aController;
        mySession = myController.getSession();
        initialize();
    }

    public void removeActionUpdateDataModelListener(
            CachedTableModel action)
    {
        actionUpdateDataModelList.removeElement(action);
    }

    public void removeActionUpdateTimeListener(
            UpdatePanelDateListener action)
    {
        actionUpdateTimeList.removeElement(action);
    }
    
    public void retrieveTrapDes(int shelfId)
    {
        TL1RetrieveTrapDes retrieveTrap;
        retrieveTrap = new TL1RetrieveTrapDes(
                this, getSession(), myController);
        // For shelf 2 the AID becomes "SHELF-2-ALL", while the SNMP retrieve below uses "SHELF-2".
        retrieveTrap.setAID("SHELF-"+shelfId+"-ALL");
        retrieveTrap.send();
    }
    
    public void retrieveSNMP(int shelfId)
    {
        TL1RetrieveSNMP retrieveSNMP;
        retrieveSNMP = new TL1RetrieveSNMP(this, getSession(), myController);
        retrieveSNMP.setAID("SHELF-"+shelfId);
        retrieveSNMP.send();
    }
   
    public void retrieveTrapDesCompletedError(String errorCode)
    {
        getController().getTrapDesCompletedError(errorCode);
        // The null date tells each time listener that no valid update time is known after the
        // failure.
        setLastUpdateTime(null);
    }

    public void retrieveTrapDesCompletedSuccess()
    {
        getController().getTrapDesCompletedSuccess();
    }
    
    public void retrieveTrapDesFlowControlled()
    {
        getController().getTrapDesFlowControlled();
        setLastUpdateTime(null);
    }

    public void retrieveTrapDesTimeOut()
    {
        getController().getTrapDesTimeOut();
        setLastUpdateTime(null);
    }
    
    public void retrieveSnmpCompletedError(String errorCode)
    {
        getController().getSnmpCompletedError(errorCode);
        setLastUpdateTime(null);
    }

    /**
     * The SNMP retrieve records its response date through the controller before calling this, so
     * no time is set here.
     */
    public void retrieveSnmpCompletedSuccess()
    {
        getController().getSnmpCompletedSuccess();
    }
    
    public void retrieveSnmpFlowControlled()
    {
        getController().getSnmpFlowControlled();
        setLastUpdateTime(null);
    }

    public void retrieveSnmpTimeOut()
    {
        getController().getSnmpTimeOut();
        setLastUpdateTime(null);
    }
    
    public void editTrapDes(TrapReceiverData anTrapRecev, int shelfId)
    {
        TL1EditTrapDes editTrap = new TL1EditTrapDes(this, getSession(), anTrapRecev);
        editTrap.send(anTrapRecev, shelfId);
    }
    
    /**
     * The three editSnmp overloads differ only in how many settings they hand to TL1EditSNMP.send.
     * Each addresses the shelf as "SHELF-" followed by its id.
     */
    public void editSnmp(ParamSNMPAgent data, int shelfId, String version, String alarmMasking,String proxyStatus,String proxyTimeout)
    {
        TL1EditSNMP editSnmp = new TL1EditSNMP(this, getSession());
        editSnmp.setAID("SHELF-"+shelfId);
        editSnmp.send(data,version,alarmMasking,proxyStatus,proxyTimeout);
    }
    
    public void editSnmp(ParamSNMPAgent data, int shelfId, String version, String alarmMasking)
    {
        TL1EditSNMP editSnmp = new TL1EditSNMP(this, getSession());
        editSnmp.setAID("SHELF-"+shelfId);
        editSnmp.send(data,version,alarmMasking);
    }
    
    public void editSnmp(int shelfId, String version)
    {
        TL1EditSNMP editSnmp = new TL1EditSNMP(this, getSession());
        editSnmp.setAID("SHELF-"+shelfId);
        editSnmp.send(version);
    }
    
    public void editUserCmnty(String userCmntySecName,String userCmntyString, int shelfId)
    {
        TL1EditUserCmnty editUserCmnty = new TL1EditUserCmnty(this, getSession());
        editUserCmnty.setAID("SHELF-"+shelfId);
        editUserCmnty.send(userCmntySecName,userCmntyString);
    }
    
    /**
     * Edit outcomes only reach the controller and, unlike the retrieve callbacks, leave the shown
     * update time unchanged.
     */
    public void editTrapDesCompletedError(String errorCode)
    {
        getController().editTrapDesCompletedError(errorCode);
    }
    
    public void editSnmpCompletedError(String errorCode)
    {
        getController().editSnmpCompletedError(errorCode);
    }
    
    public void editUserCmntyCompletedError(String errorCode )
    {
        getController().editUserCmntyCompletedError(errorCode);
    }
    
    public void editTrapDesCompletedSuccess()
    {
        getController().editTrapDesCompletedSuccess();
    }
    
    public void editSnmpCompletedSuccess()
    {
        getController().editSnmpCompletedSuccess();
    }

    public void editUserCmntyCompletedSuccess()
    {
        getController().editUserCmntyCompletedSuccess();
    }
    
    public void editTrapDesFlowControlled()
    {
        getController().editTrapDesFlowControlled();
    }
    
    public void editSnmpFlowControlled()
    {
        getController().editSnmpFlowControlled();
    }
    
    public void editUserCmntyFlowControlled()
    {
        getController().editUserCmntyFlowControlled();
    }
    
    public void editTrapDesTimeOut()
    {
        getController().editTrapDesTimeOut();
    }
    
    public void editSnmpTimeOut()
    {
        getController().editSnmpTimeOut();
    }

    public void editUserCmntyTimeOut()
    {
        getController().editUserCmntyTimeOut();
    }

    /**
     * Listeners are called in the order they were added, and null means no valid time.
     */
    public void setLastUpdateTime(Date date)
    {
        for (int pos = 0, size = actionUpdateTimeList
                .size(); pos < size; pos++)
            actionUpdateTimeList
                    .elementAt(pos).lastUpdateTimeChanged(date);
    }
    
    protected TrapReceiverController myController;

    /**
     * Indexed by receiver index minus one. Slots hold null until clear runs.
     */
    protected TrapReceiverData trapRecvArray[] = new TrapReceiverData[MAX_TRAPS];
    
    private ParamSNMPAgent snmpagent = null;

    protected Session mySession;
    
    protected TrapReceiverData anTrapRecvData;
    
    protected Vector userList;
    
    /**
     * Returns ParamSNMPAgent.getInstance(true) on every call and does not read the snmpagent
     * field.
     */
    public ParamSNMPAgent getAgentStateData()
    {    	
        return ParamSNMPAgent.getInstance(true);
    }
    
    private Map<String, String> agentCurrentValues = new HashMap<String, String>();
    
    public Map<String, String> getAgentCurrentValues()
    {
        return agentCurrentValues;
    }
    
    /**
     * Overwrites five entries under fixed keys. getAgentCurrentValues returns this same map, so
     * holders of it see later updates.
     */
    public void setAgentCurrentValues(String version, String alarmMaskingStatus, String proxyStatus, String proxyTimeout, String enhancedProxy)
    {
        agentCurrentValues.put("VERSION", version);
        agentCurrentValues.put("ALARMMASKINGSTATUS", alarmMaskingStatus);
        agentCurrentValues.put("PROXYSTATUS", proxyStatus);
        agentCurrentValues.put("PROXYTIMEOUT", proxyTimeout);
        agentCurrentValues.put("ENHANCEDPROXY", enhancedProxy);
    }

    private Vector<UpdatePanelDateListener> actionUpdateTimeList = null;

    private Vector<CachedTableModel> actionUpdateDataModelList = null;

    private static final int MAX_TRAPS = 8;

    private Vector<?> indexList = new Vector<Object>(MAX_TRAPS);
}
