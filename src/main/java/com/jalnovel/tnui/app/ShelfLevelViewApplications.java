package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFxController;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFxModel;

/** The shelf level view of the Equipment menu: the network element's shelves with their cards. */
final class ShelfLevelViewApplications {

    private ShelfLevelViewApplications() {
    }

    static Application shelfLevelView(Viking viking, VikingSecurity security) {
        return new ShelfLevelViewFxController(viking, new ShelfLevelViewFxModel(viking), security);
    }
}
