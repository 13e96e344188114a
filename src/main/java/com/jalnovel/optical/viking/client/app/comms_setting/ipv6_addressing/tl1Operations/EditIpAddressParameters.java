package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.Map;

/**
 * Changes the address and prefix of an IP address (ED-IPADDRESS:IPADDR-&lt;shelf&gt;-n with IPADDR, PREFIX).
 */
public class EditIpAddressParameters extends TL1Operation implements OperationI {

    public EditIpAddressParameters(final TL1Product product, final String aid, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ED-IPADDRESS");
        setAID(aid);
    }

    /** Sets the address (IPADDR, quoted: an IPv6 address holds ':'). */
    public void setIpAddressParam(final String anAddress) {
        setParameter("IPADDR", IPAddressUtlity.getIPV6inquotes(anAddress));
    }

    /** Sets the other parameters, as the dialog gives them by their TL1 names. */
    public void setEditParametersParam(final VikingProperties someParams) {
        for (Map.Entry<Object, Object> p : someParams.entrySet()) {
            if (p.getValue() != null && !String.valueOf(p.getValue()).isEmpty()) {
                setParameter(String.valueOf(p.getKey()), String.valueOf(p.getValue()));
            }
        }
    }

    @Override
    public void setUserOperationType() {
        setUserObject("EDIT");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
