package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFxController;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFxModel;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import javafx.application.Platform;

/** The shelf level view of the Equipment menu: the network element's shelves with their cards. */
final class ShelfLevelViewApplications {

    private ShelfLevelViewApplications() {
    }

    static Application shelfLevelView(Viking viking, VikingSecurity security) {
        ShelfLevelViewFxController slv = new ShelfLevelViewFxController(viking, new ShelfLevelViewFxModel(viking), security);
        // opened from the menu (Swing thread), the controller builds its view (getView) in a task it
        // queues on the FX thread: wait for that task, the Swing events going on meanwhile
        SecondaryLoop built = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Platform.runLater(built::exit);
        built.enter();
        return slv;
    }
}
