package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionMainController;

/**
 * Photonic Connections as the Photonic menu starts it: the OCH connections tab and the Media
 * Channel tab.
 */
final class PhotonicConnectionsApplications {

    private PhotonicConnectionsApplications() {
    }

    static Application photonicConnections(Viking aViking, VikingSecurity aSecurity) {
        return new PhotonicConnectionMainController(aViking, aSecurity,
                ConnectionApplications.photonic(aViking, aSecurity));
    }
}
