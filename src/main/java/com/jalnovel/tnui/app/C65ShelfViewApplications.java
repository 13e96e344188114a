package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationSLV;

/**
 * The C65 shelf level view of the Equipment menu: the shelf explorer and the drawn shelves of the
 * network element, with the cards' alarms and their right-click actions.
 */
final class C65ShelfViewApplications {

    private C65ShelfViewApplications() {
    }

    static Application c65ShelfLevelView(Viking viking, VikingSecurity security) {
        return new CFX65ApplicationSLV(viking, security);
    }
}
