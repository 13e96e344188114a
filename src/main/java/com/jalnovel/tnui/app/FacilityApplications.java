package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags.OtmFlagsController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags.OtmFlagsModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags.OtmFlagsResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.linkData.LinkDataModel;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * The applications and dialogs that open on one facility (Link Data, OSRP Info, OTM Flags), as
 * the main window's menus start them: the user first picks the facility among those of the types the application
 * serves that the NE's equipment model holds (retrieved first when the model is still empty).
 */
final class FacilityApplications {

    /** How long the first retrieval of the equipment model may take. */
    private static final long RETRIEVAL_WAIT_MS = 20000;

    private FacilityApplications() {
    }

    /** Link Data on the OCH facility the user picks; null when none is picked. */
    static Application linkData(Viking aViking, VikingSecurity aSecurity) {
        VikingFacilityI och = choose(aViking, LinkDataResourcesI.LINK_DATA_TITLE, "OCH");
        if (och == null) {
            return null;
        }
        LinkDataController controller = new LinkDataController(aViking, aSecurity);
        controller.setModel(new LinkDataModel(aViking, aViking.getShelfModel().getEquipmentModel(), controller));
        controller.setContext(och);
        return controller;
    }

    /** The OTN termination types whose OSRP information the facility itself holds. */
    private static final List<String> OTN_TYPES = Arrays.asList("PTP", "ETTP", "FTTP", "OTUTTP", "ODUTTP", "ODUCTP");

    /** Shows the OSRP Info dialog of the facility the user picks; opens no tab (null). */
    static Application osrpInfo(Viking aViking, VikingSecurity aSecurity) {
        VikingFacilityI facility = choose(aViking, OsrpInfoResourcesI.OSRPINFO_TITLE, "OTM2", "OTM3", "OTM4", "OTMFLEX",
                "ODUTTP", "ODUCTP", "FTTP");
        if (facility != null) {
            boolean isOTN = OTN_TYPES.contains(facility.getRate().getKey());
            new OsrpInfoController(aViking, Context.getFrame(), new OsrpInfoModel(aViking, facility), facility, isOTN)
                    .showDialog(Context.getFrame());
        }
        return null;
    }

    /** Shows the OTM Flags dialog of the OTM facility the user picks; opens no tab (null). */
    static Application otmFlags(Viking aViking, VikingSecurity aSecurity) {
        VikingFacilityI facility = choose(aViking, OtmFlagsResourcesI.OTMFLAGS_TITLE, "OTM0", "OTM1", "OTM2", "OTM3",
                "OTM4", "OTMFLEX");
        if (facility != null) {
            new OtmFlagsController(null, new OtmFlagsModel(aViking, facility), facility).showDialog(Context.getFrame());
        }
        return null;
    }

    /**
     * The facility the user picks among aViking's facilities of aTypes (facility type keys,
     * e.g. "OCH"); null when none exists or the user cancels.
     */
    static VikingFacilityI choose(Viking aViking, String aTitle, String... aTypes) {
        EquipmentModel model = ((VikingShelfModel) aViking.getShelfModel()).getEquipmentModel();
        if (!model.isRetrievalFinished()) {
            if (model.getData().isEmpty()) {
                model.refresh();
            }
            waitForRetrieval(model);
        }
        List<String> types = Arrays.asList(aTypes);
        List<VikingFacilityI> facilities = new ArrayList<VikingFacilityI>();
        for (Object o : model.getFacilityModel().getData()) {
            VikingFacilityI facility = (VikingFacilityI) o;
            if (types.contains(facility.getRate().getKey())) {
                facilities.add(facility);
            }
        }
        if (facilities.isEmpty()) {
            JOptionPane.showMessageDialog(Context.getFrame(), "No " + String.join(" or ", aTypes)
                    + " facility is provisioned on " + aViking + ".", aTitle, JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        JComboBox<VikingFacilityI> combo = new JComboBox<VikingFacilityI>(facilities.toArray(new VikingFacilityI[0]));
        int answer = JOptionPane.showConfirmDialog(Context.getFrame(), combo, aTitle, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? (VikingFacilityI) combo.getSelectedItem() : null;
    }

    /** Waits (events still dispatched) until the model's retrieval ends or the wait runs out. */
    private static void waitForRetrieval(final EquipmentModel aModel) {
        final long end = System.currentTimeMillis() + RETRIEVAL_WAIT_MS;
        if (!EventQueue.isDispatchThread()) {
            while (!aModel.isRetrievalFinished() && System.currentTimeMillis() < end) {
                sleep();
            }
            return;
        }
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Thread waiter = new Thread(() -> {
            while (!aModel.isRetrievalFinished() && System.currentTimeMillis() < end) {
                sleep();
            }
            loop.exit();
        }, "facility-retrieval-wait");
        waiter.setDaemon(true);
        // started from inside the loop, so exit() never comes before enter()
        javax.swing.SwingUtilities.invokeLater(waiter::start);
        loop.enter();
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
