/*
 * Builds one ED-COMMS-SETTING command for a shelf AID, with each changed IP version setting it is
 * given sent as a parameter.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.Map;

/**
 * Sends ED-COMMS-SETTING for one shelf AID with the changed IP version settings (IPV4, IPV6,
 * IPV6HOPLIMIT).
 */
public class EditIpVersionParameters extends TL1Operation {

    public EditIpVersionParameters(final TL1Product tl1, final String shelfAid, final VikingProperties someChanges,
            final CommandListenerI aListener) {
        super(tl1);
        add(aListener);
        setCommand("ED-COMMS-SETTING");
        setAID(shelfAid);
        // Each entry's key and value become one parameter, both turned to text with
        // String.valueOf.
        for (Map.Entry<Object, Object> change : someChanges.entrySet()) {
            setParameter(String.valueOf(change.getKey()), String.valueOf(change.getValue()));
        }
        // The tag EDIT is the user object the listener gets with the operation.
        setUserObject("EDIT");
    }
}
