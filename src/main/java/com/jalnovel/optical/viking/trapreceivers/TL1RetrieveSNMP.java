/*
 * Sends the RTRV-SNMP command for a shelf and turns its reply lines into SNMP agent settings.
 * Error, time-out and flow-control outcomes go to the TrapReceiverModel, which forwards them to
 * the controller. Parse hands each agent line to both the model and the controller. On the last
 * response it records the response date and signals success.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class TL1RetrieveSNMP extends InputCommand
{

    protected void handleError(String error)
    {
        model.retrieveSnmpCompletedError(error);
    }

    protected void flowControlled()
    {
        model.retrieveSnmpFlowControlled();
    }

    protected void handleTimeOut()
    {
        model.retrieveSnmpTimeOut();
    }

    protected void parse()
    {
        ParamSNMPAgent snmpagent;
        // Only the first response resets the model, so a reply split over several responses adds
        // to the model rather than replacing it.
        if (firstResponse)
            model.clear();
        while (parsedReplies.hasMoreElements()) 
        {
            final TL1Line aLine = parsedReplies.nextElement();
            final String snmpAgent = aLine.getNamedItemValueFromBlock("SNMPAGENT", 2);
            final String version = aLine.getNamedItemValueFromBlock("VERSION", 2);
            final String alarmMaskingStatus = aLine.getNamedItemValueFromBlock("ALMMASKING", 2);
            // An absent ENHANCEDPROXY stays "NA". "on" or "ON" becomes "On", "off" becomes "Off",
            // and any other value passes through unchanged.
            String enhancedProxy = "NA";
            if (aLine.getNamedItemValueFromBlock("ENHANCEDPROXY", 2) != null)
            {
                enhancedProxy = aLine.getNamedItemValueFromBlock("ENHANCEDPROXY", 2);
                if (enhancedProxy.equalsIgnoreCase("ON"))
                {
                    enhancedProxy = "On";
                }
                if (enhancedProxy.equalsIgnoreCase("OFF"))
                {
                    enhancedProxy = "Off";
                }
            }
            final String proxyTimeout = aLine.getNamedItemValueFromBlock("PROXYREQTIMEOUT", 2);
            // A line without SNMPAGENT is skipped after its other items were already read, so none
            // of its values reach the model or the controller.
            if (snmpAgent == null)
                continue;
            // PROXY is used only when the controller reports isTIDC; otherwise "NA" is sent even
            // if the line carries a value.
            if(myController.isTIDC() && (aLine.getNamedItemValueFromBlock("PROXY", 2) != null))
            	proxyStatus = aLine.getNamedItemValueFromBlock("PROXY", 2);
            else
            	proxyStatus = "NA";
            
            snmpagent = ParamSNMPAgent.getInstance(snmpAgent);
            // Each accepted line replaces the model's agent, so when a reply holds several lines
            // the last one wins.
            model.setSnmpAgent(snmpagent); 
            myController.snmpAgentRecived(snmpagent, version, alarmMaskingStatus,
                    proxyStatus,proxyTimeout, enhancedProxy);
        }

        if (response.isComplete())
            if (model != null){
                myController.setAgentLastUpdateTime(response.getDate());
                model.retrieveSnmpCompletedSuccess();
            }
       
    }

    public void send()
    {
        super.send();
    }

    public TL1RetrieveSNMP(TrapReceiverModel aModel, Session aSession,
            TrapReceiverController controller)
    {
        super("RTRV-SNMP", aSession);
        model = aModel;
        myController = controller;
    }

    private TrapReceiverModel model = null;

    protected TrapReceiverController myController;
    String proxyStatus;
    String enhancedProxy;
}
