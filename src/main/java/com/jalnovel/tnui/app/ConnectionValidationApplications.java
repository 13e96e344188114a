package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;

/** Connection validation of the Photonic menu: the optical loopback test and manual validation. */
final class ConnectionValidationApplications {

    private ConnectionValidationApplications() {
    }

    static Application connectionValidation(Viking viking, VikingSecurity security) {
        return new ConnectionValidationMainController(security, viking);
    }
}
