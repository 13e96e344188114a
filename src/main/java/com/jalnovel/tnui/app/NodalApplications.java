/*
 * Builds the Application objects for two nodal-manager terminals, each by handing a nodal
 * application and its launcher to NMNodalApplication.host. Each launcher gets the Viking session
 * three ways: as itself, through its login data, and again as a third argument. The security
 * argument is not read.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;

/** The nodal-manager terminals of the Tools menu (CLI terminal, packet cross-connect terminal). */
final class NodalApplications {

    private NodalApplications() {
    }

    static Application emotr(Viking viking, VikingSecurity security) {
        return com.jalnovel.optical.sm.nodalmgr.NMNodalApplication.host(new com.sellara.optical.viking.nodalmgr.EmotrNA(),
                new com.sellara.optical.viking.CLI.CLILauncher(viking, viking.getLoginData(), viking));
    }

    /**
     * Same shape as emotr, but it pairs the packet fabric nodal application with the packet
     * cross-connect launcher.
     */
    static Application packetFabric(Viking viking, VikingSecurity security) {
        return com.jalnovel.optical.sm.nodalmgr.NMNodalApplication.host(new com.sellara.optical.viking.nodalmgr.PacketFabricNA(),
                new com.sellara.optical.viking.CLI.PacketCrossConnectLauncher(viking, viking.getLoginData(), viking));
    }
}
