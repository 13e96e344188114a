package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends ED-SNMP for a shelf's SNMP agent: the agent state, version, alarm masking and, on a TIDC
 * shelf, the proxy state and proxy request timeout; a null or "NA" value is not sent.
 */
public class TL1EditSNMP extends InputCommand
{
    private final TrapReceiverModel model;

    public TL1EditSNMP(TrapReceiverModel aModel, Session aSession)
    {
        super("ED-SNMP", aSession);
        model = aModel;
    }

    public void send(ParamSNMPAgent anAgent, String aVersion, String anAlarmMasking, String aProxy, String aProxyTimeout)
    {
        set("PROXY", aProxy);
        set("PROXYREQTIMEOUT", aProxyTimeout);
        send(anAgent, aVersion, anAlarmMasking);
    }

    public void send(ParamSNMPAgent anAgent, String aVersion, String anAlarmMasking)
    {
        if (anAgent != null)
            set("SNMPAGENT", anAgent.getKey());
        set("ALMMASKING", anAlarmMasking);
        send(aVersion);
    }

    public void send(String aVersion)
    {
        set("VERSION", aVersion);
        send();
    }

    private void set(String aName, String aValue)
    {
        if (aValue != null && !aValue.isEmpty() && !aValue.equals("NA"))
            setParameter(6, aName, aValue.toUpperCase());
    }

    protected void parse()
    {
        if (response.isComplete())
            model.editSnmpCompletedSuccess();
    }

    protected void handleError(String error)
    {
        model.editSnmpCompletedError(error);
    }

    protected void flowControlled()
    {
        model.editSnmpFlowControlled();
    }

    protected void handleTimeOut()
    {
        model.editSnmpTimeOut();
    }
}
