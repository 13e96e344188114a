package com.sellara.optical.viking.client.ui.fx.c65;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVManager;

/**
 * The shelf level view manager of a C65 NE: the shelf explorer, tool bar and shelf view of
 * {@link CFXSLVManager}, whose Refresh asks the NE's inventory and equipment again and rebuilds
 * the NE model from them.
 */
public class CFX65SLVManager extends CFXSLVManager {

    public CFX65SLVManager(C65NE ne) {
        super(ne);
    }

    /**
     * Asks the inventory and equipment of the NE again off the JavaFX thread, then rebuilds the
     * model (keeping its alarms) and tells the listeners, which gives the Refresh button back.
     */
    @Override
    public void refresh() {
        final C65NE c65NE = (C65NE) ne;
        Thread thread = new Thread(() -> {
            try {
                Viking viking = c65NE.getViking();
                if (viking != null) {
                    C65Proxy.getInventoryModel(viking).refresh();
                    C65Proxy.getEquipmentModel(viking).refresh();
                    C65Proxy.getInventoryModel(viking).waitTillModelPopulated();
                    C65Proxy.getEquipmentModel(viking).waitTillModelPopulated();
                }
                C65Proxy.updateNE(c65NE, true);
                CNetwork.getInstance().fireNERefreshed(c65NE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                CNetwork.getInstance().fireNEError(c65NE);
                CNetwork.getInstance().fireNERefreshed(c65NE);
            }
        }, "CFX65SLVManager-refresh");
        thread.setDaemon(true);
        thread.start();
    }
}
