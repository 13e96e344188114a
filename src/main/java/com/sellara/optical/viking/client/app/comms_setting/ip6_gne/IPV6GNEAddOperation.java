/*
 * Builds one ENT-IP6GNE request for a single AID. The constructor fixes the command, AID and
 * listener, setEnterParametersParam copies the add dialog's values in as named parameters, and
 * executeOperation sends it through the inherited execute, with setUserOperationType tagging the
 * request ADD.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.Map;

/**
 * Adds an IPv6 GNE entry (ENT-IP6GNE:SHELF-n with CONFIG and ACCESS).
 */
public class IPV6GNEAddOperation extends TL1Operation implements OperationI {

    public IPV6GNEAddOperation(final TL1Product product, final String aid, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ENT-IP6GNE");
        setAID(aid);
    }

    /** Sets CONFIG and ACCESS, as the add dialog gives them. */
    public void setEnterParametersParam(final VikingProperties someParams) {
        // Keys and values are turned into text with String.valueOf, and entries with a null value
        // are skipped, so a field left unset adds no parameter at all.
        for (Map.Entry<Object, Object> p : someParams.entrySet()) {
            if (p.getValue() != null) {
                setParameter(String.valueOf(p.getKey()), String.valueOf(p.getValue()));
            }
        }
    }

    @Override
    public void setUserOperationType() {
        setUserObject("ADD");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
