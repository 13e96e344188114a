package com.jalnovel.tnui.app;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtApplication;
import com.sellara.optical.viking.photonicProfile.common.PhotonicProfilesController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;

/**
 * The photonic layer's windows as the Photonic menu starts them: Photonic Channel Management
 * (Channels and DOC tabs) and Photonic Profiles (Tx/Rx profiles), each with models of its own.
 */
final class PhotonicApplications {

    private PhotonicApplications() {
    }

    static Application photonicChannelManagement(Viking aViking, VikingSecurity aSecurity) {
        return new PhotonicChMgmtApplication(aViking, aSecurity);
    }

    static Application photonicProfiles(Viking aViking, VikingSecurity aSecurity) {
        return new PhotonicProfilesController(aViking, aSecurity, new PhotonicProfilesTxRxModel(aViking));
    }
}
