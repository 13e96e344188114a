package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

/**
 * The OTDR provisioning nodal application: its key names the OTDR provisioning window among the
 * nodal applications (e.g. for the shelves its shelf selector offers).
 */
public class OtdrProvisionNA extends NMNodalApplication {

    public OtdrProvisionNA() {
        super();
    }

    public String getKey() {
        return "OtdrProvision";
    }
}
