/*
 * Sends RTRV-USER-USM for a shelf and fills the UsmUserModel with one UsmUserData per reply line.
 * It also collects the user ids in sorted order for later lookup. Errors go straight to the
 * controller's showError, while time-outs and flow control use their own controller calls. Once
 * the response is complete, the model updates its table listeners, stamps the time and reports
 * success.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

import java.util.Iterator;
import java.util.TreeSet;

public class TL1RetrieveUsmUser extends InputCommand
{

    protected void handleError(String error)
    {
        myController.showError(error);
    }

    protected void flowControlled()
    {
        myController.getUsmUserFlowControlled();
    }

    protected void handleTimeOut()
    {
        myController.getUsmUserTimeOut();
    }

    protected void parse()
    {
        // The model list is cleared only on the first response, and uidTreeSet is never cleared,
        // so ids gather across every response of this one command instance.
        if (firstResponse)
            model.clear();
        while (parsedReplies.hasMoreElements()) 
        {
            final TL1Line aLine = parsedReplies.nextElement();
            final String uid = aLine.getNamedItemValueFromBlock("UID", 2);
            final String authProtocol = aLine.getNamedItemValueFromBlock("AUTH", 2);
            final String privProtocol = aLine.getNamedItemValueFromBlock("PRIV", 2);
            final String groupName = aLine.getNamedItemValueFromBlock("USERGROUP", 2);
            final String storageType = aLine.getNamedItemValueFromBlock("STORAGETYPE", 2);   
            
            // The TreeSet keeps ids sorted and drops duplicates, while the model list keeps every
            // line, duplicates included.
            uidTreeSet.add(uid);
            
            UsmUserData anUsmUserData = new UsmUserData(uid,authProtocol,privProtocol,groupName,storageType);
            model.addUsmUser(anUsmUserData);
        }

        if (response.isComplete())
        {
            model.dataModelChanged();
            model.setLastUpdateTime(response.getDate());
            model.retrieveUsmUserCompletedSuccess();
        }
    }

    public void send()
    {
        super.send();
    }

    public TL1RetrieveUsmUser(UsmUserModel aModel, Session aSession)
    {
        super("RTRV-USER-USM", aSession);
        model = aModel;
        // A null model also leaves the controller null.
        myController = aModel != null ? aModel.getController() : null;
    }

    private UsmUserModel model = null;

    private static final String verb = "RTRV-USER-USM";

    protected TrapReceiverController myController;
    
    TreeSet<String> uidTreeSet = new TreeSet<String>();
    
    /**
     * Builds a Domain of Constants that use the id as both name and value, in ascending string
     * order. For ids "bob" and "alice" it yields alice, then bob.
     */
    public Domain getUidSet() {
        if (uidTreeSet != null) {
            Constant[] uidVals = new Constant[uidTreeSet.size()];
            int index = 0;
            String uidName;
            Iterator<String> itr = uidTreeSet.iterator();
            while (itr.hasNext()) {
                uidName = itr.next().toString();
                uidVals[index] = new Constant(uidName,uidName);
                index++;
            }
            return new Domain(uidVals);
        }
        return null;
    }
}
