package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.otdr.graph.OTDRGraphApplication;

/**
 * The OTDR graph view of the Photonic menu (the OTDR provisioning window opens it too, by its
 * key "OTDRGraph", to show a trace).
 */
final class OtdrGraphApplications {

    private OtdrGraphApplications() {
    }

    static Application otdrGraph(Viking viking, VikingSecurity security) {
        return new OTDRGraphApplication(viking, security, null);
    }
}
