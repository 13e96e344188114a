package com.jalnovel.tnui.app;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javafx.application.Platform;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCEndToEndDiagController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;

/**
 * The Sub-Network Connections window (SNC, co-routed SNC and VEP tabs) as the Control Plane menu
 * starts it. The control plane helper first learns the NE's shelf type; the control plane types
 * and the OSRP instances of the shelves (the SNCs are read on the shelves that run OSRP) are
 * awaited (at most 15 s), because the window chooses its tabs and fields
 * by them; that wait (up to 30 s of TL1) runs on a worker thread while the Swing thread keeps
 * dispatching events.
 */
final class SubNetworkApplications {

    /** How long the control plane types may take to arrive, in 100 ms steps. */
    private static final int FSM_WAIT_STEPS = 150;

    private SubNetworkApplications() {
    }

    static Application subNetworkConnections(Viking aViking, VikingSecurity aSecurity) throws Exception {
        offSwingThread(() -> initControlPlane(aViking));
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        // the SNC end point choosers offer the NE's facilities
        if (!shelfModel.getEquipmentModel().isPopulated()) {
            shelfModel.getEquipmentModel().refresh();
        }
        return new SubNetworkController(shelfModel.getEquipmentModel(), shelfModel.getOsrpNodeModel(),
                (RoutingListsModel) shelfModel.getRoutingListsModel(), shelfModel.getSNCModel(), aViking, aViking, aSecurity);
    }

    /**
     * The SNC end-to-end diagnosis: a chooser of the NE's SNCs (read once the control plane is
     * known) and a Diagnose button that opens the JavaFX end-to-end dialog of the chosen SNC.
     */
    static Application sncEndToEndDiagnosis(Viking aViking, VikingSecurity aSecurity) throws Exception {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        SNCModel sncModel = shelfModel.getSNCModel();
        offSwingThread(() -> {
            initControlPlane(aViking);
            if (!sncModel.isPopulated()) {
                sncModel.populateSNCModel();
            }
            for (int i = 0; i < FSM_WAIT_STEPS && !sncModel.isPopulated(); i++) {
                Thread.sleep(100);
            }
            return null;
        });
        return new SNCEndToEndDiagnosis(aViking, sncModel);
    }

    /** The host of the SNC end-to-end dialog: an SNC chooser and a Diagnose button. */
    private static final class SNCEndToEndDiagnosis implements Application {

        private final JPanel view = new JPanel(new FlowLayout(FlowLayout.LEFT));

        SNCEndToEndDiagnosis(Viking aViking, SNCModel aModel) {
            JComboBox<String> sncs = new JComboBox<>();
            aModel.getData().stream().map(SNCData::getAid).sorted().forEach(sncs::addItem);
            JButton diagnose = new JButton("Diagnose");
            diagnose.setEnabled(sncs.getItemCount() > 0);
            diagnose.addActionListener(e -> {
                String aid = (String) sncs.getSelectedItem();
                SNCData snc = aModel.getData().stream().filter(d -> d.getAid().equals(aid)).findFirst().orElse(null);
                if (snc == null) {
                    return;
                }
                Platform.runLater(() -> {
                    try {
                        new SNCEndToEndDiagController(aModel, aViking, snc, ((VikingShelfModel) aViking.getShelfModel())
                                .getControlPlaneFSMModel().getCPTypeInfofromAid(aid), this);
                    } catch (Exception ex) {
                        Context.logError("SNC end-to-end diagnosis of " + aid + " failed", ex);
                    }
                });
            });
            view.add(new JLabel("SNC:"));
            view.add(sncs);
            view.add(diagnose);
        }

        @Override
        public Component getView() {
            return view;
        }

        @Override
        public String getTitle() {
            return "SNC End-to-End Diagnosis";
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void disconnect() {
        }
    }

    private static Void initControlPlane(Viking aViking) throws InterruptedException {
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(aViking);
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        ControlPlaneFSMModel fsm = shelfModel.getControlPlaneFSMModel();
        // the SNCs are read on the shelves that run OSRP
        OsrpModel osrp = shelfModel.getOsrpModel();
        if (!osrp.isPopulated()) {
            osrp.retrieveOsrpOperation();
        }
        for (int i = 0; i < FSM_WAIT_STEPS && !(fsm.isPopulated() && osrp.isPopulated()); i++) {
            Thread.sleep(100);
        }
        return null;
    }

    /** A task that may throw. */
    interface Task {
        Void run() throws Exception;
    }

    /**
     * Runs aTask on a worker thread. Called on the Swing thread it keeps dispatching events (a
     * secondary loop) until the task ends, so TL1 answers delivered on that thread still arrive.
     */
    static void offSwingThread(Task aTask) throws Exception {
        Exception[] failure = new Exception[1];
        if (!EventQueue.isDispatchThread()) {
            aTask.run();
            return;
        }
        SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Thread worker = new Thread(() -> {
            try {
                aTask.run();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                loop.exit();
            }
        }, "control plane init");
        worker.setDaemon(true);
        worker.start();
        loop.enter();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
