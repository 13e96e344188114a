package com.jalnovel.tnui.app;

import com.google.inject.Guice;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.factory.OtsSlotSequencingAppModule;
import com.sellara.optical.viking.ots_slot_sequencing.server.OtsSlotSequencingModelImpl;
import com.sellara.optical.viking.ots_slot_sequencing.server.SequenceEngineImpl;

/** The OTS slot sequencing window (Tools menu), built with its Guice module as the code builds it. */
final class OtsSlotSequencingApplications {

    private OtsSlotSequencingApplications() {
    }

    static Application otsSlotSequencing(Viking viking, VikingSecurity security) {
        OtsSlotSequencingModelImpl model = new OtsSlotSequencingModelImpl(viking, new SequenceEngineImpl(viking));
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        loadOtsOfShelves(shelfModel);
        return Guice.createInjector(new OtsSlotSequencingAppModule(security, model, shelfModel.getOTSModel(), viking))
                .getInstance(OtsSlotSequencingController.class);
    }

    /**
     * The OTSs are facilities of the equipment model: when no window has retrieved the equipment
     * yet, it is retrieved first, then the OTSs (the window follows the OTS model's changes).
     */
    private static void loadOtsOfShelves(final VikingShelfModel shelfModel) {
        final com.jalnovel.optical.viking.equipment.EquipmentModel equipment = shelfModel.getEquipmentModel();
        if (equipment.isRetrievalFinished()) {
            return;
        }
        equipment.refresh();
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < 200 && !equipment.isRetrievalFinished(); i++) {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                shelfModel.getOTSModel().refresh(null);
            }
        }, "OTS slot sequencing: OTS retrieval");
        t.setDaemon(true);
        t.start();
    }
}
