package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

import java.util.TreeSet;

/**
 * Sends RTRV-USER-GROUP for a shelf and collects the SNMPv3 user group names its reply lines
 * carry (USERGROUP, a '&' list), offered when a user is added or edited.
 */
public class TL1RetrieveUserGroup extends InputCommand
{
    private final UsmUserModel model;
    private final TreeSet<String> groups = new TreeSet<String>();

    public TL1RetrieveUserGroup(UsmUserModel aModel, Session aSession)
    {
        super("RTRV-USER-GROUP", aSession);
        model = aModel;
    }

    protected void parse()
    {
        while (parsedReplies.hasMoreElements())
        {
            String value = parsedReplies.nextElement().getNamedItemValueFromBlock("USERGROUP", 2);
            if (value != null)
                for (String group : value.split("&"))
                    if (!group.trim().isEmpty())
                        groups.add(group.trim());
        }
        if (response.isComplete())
            model.retrieveUserGroupCompletedSuccess();
    }

    protected void handleError(String error)
    {
        model.getController().showError(error);
    }

    /** The group names retrieved so far, each as both key and display. */
    public Domain getUserGroupSet()
    {
        Constant[] values = new Constant[groups.size()];
        int i = 0;
        for (String group : groups)
            values[i++] = new Constant(group, group);
        return new Domain(values);
    }
}
