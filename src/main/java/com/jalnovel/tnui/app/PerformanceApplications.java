/*
 * Builds three Equipment-menu windows that need the NE's equipment model retrieved before they can
 * list facilities: PM counts, the Facility Browser and Performance Monitoring. Each one starts an
 * equipment refresh when the model is not populated. The PM windows listen for that refresh to
 * finish, while the Facility Browser only starts it. Both PM windows read the SELECTED_AID product
 * property and clear it, so only the next opening uses that shelf and slot. The Facility Browser
 * and Performance windows build their JavaFX scenes in a JFXPanel on the FX thread, while start,
 * stop and disconnect arrive from the Swing side.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.client.app.facilityBrowser.FacilityBrowserController;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.SwingUtilities;

/**
 * Performance monitoring and the Facility Browser of the Equipment menu: the PM counts of a
 * facility (monitored while the tab is shown) and the OTM4 facilities of a shelf in the Facility
 * Browser's Swing dialog.
 */
final class PerformanceApplications {

    private PerformanceApplications() {
    }

    /** PM counts: choose a facility, its counts are retrieved every few seconds. */
    static Application pmCounts(Viking viking, VikingSecurity security) {
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        final EquipmentModel equipment = shelfModel.getEquipmentModel();
        FacilityPMModel model = new FacilityPMModel(shelfModel.getPMAdapter(), equipment,
                shelfModel.getCrossConnectModel(), viking);
        final FacilityPMController controller = new FacilityPMController(shelfModel.getPMAdapter(), model,
                new FacilityHistoryModel(model), security);
        // The controller is started as soon as the window is built, while PM polling itself
        // follows the tab's start and stop.
        controller.start();
        Object selected = viking.getProductProperty("SELECTED_AID");
        if (selected != null) {
            // opened by the shelf level view's Show PM Counts: on its shelf and slot
            controller.setContext(selected);
            // Clearing the property means a PM Counts opened later from the menu is not placed on
            // the same shelf and slot.
            viking.setProductProperty("SELECTED_AID", null);
        }
        final ModelListenerI<EquipmentModelChanged, EquipmentModelI> listener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
            public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged aChange) {
            }

            public void modelRefreshed(EquipmentModelI aModel, Object aData) {
                // A finished equipment retrieval lists the shelves anew. The call is posted to the
                // Swing event thread because the listener is not assumed to run there.
                SwingUtilities.invokeLater(controller::refreshShelves);
            }

            public void modelError(EquipmentModelI aModel, Object anError) {
                Context.logError("PM counts: equipment retrieval failed: " + anError);
            }

            public void modelDisposed(EquipmentModelI aModel, Object aData) {
            }
        };
        // When the equipment is already populated, the listener is never registered and the
        // controller works with the shelves already known.
        if (!equipment.isPopulated()) {
            equipment.addModelListener(listener);
            equipment.refresh();
        }
        return new Application() {
            public String getTitle() {
                return "PM Counts";
            }

            public Component getView() {
                return controller.getPMView();
            }

            public void start() {
                controller.startMonitoringPMCounts();
            }

            public void stop() {
                controller.stopMonitoringPMCounts();
            }

            public void disconnect() {
                // Disconnect stops polling and detaches the listener, so the shelf model's
                // equipment model no longer calls back into this controller.
                controller.stopMonitoringPMCounts();
                equipment.removeModelListener(listener);
            }
        };
    }

    /**
     * The Facility Browser on the first shelf of the NE, in its own Swing dialog (as the shelf
     * view's action opens it); no tab is added, hence null.
     */
    static Application facilityBrowser(final Viking viking, VikingSecurity security) {
        List<MemberShelf> shelves = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getAvailable();
        // The first available member shelf is used, and shelf 1 when none is known yet. For
        // example, a list holding shelves 3 then 5 gives 3.
        final int shelf = shelves.isEmpty() ? 1 : shelves.get(0).getShelfNumber();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        final JFXPanel fxPanel = new JFXPanel();
        // FXML loading and the scene are built on the JavaFX thread. Any failure is only logged,
        // and then no dialog appears.
        Platform.runLater(() -> {
            try {
                FXMLLoader loader = new FXMLLoader(FacilityBrowserController.class.getResource("FacilityBrowser.fxml"));
                Parent parent = loader.load();
                FacilityBrowserController view = loader.getController();
                fxPanel.setScene(new Scene(parent));
                view.init(viking, null, shelf, false, -1, "", -1);
                view.showSwingDialog(Context.getFrame(), fxPanel, viking.getHelpReference());
            } catch (Exception x) {
                Context.logError("Facility Browser", x);
            }
        });
        // This returns before the dialog exists; the dialog appears whenever the queued FX task
        // runs.
        return null;
    }

    /**
     * The performance monitoring window (JavaFX): counts tabs, graph tabs and PM profiles of the
     * NE's facilities; the facilities come from the equipment model once it is retrieved.
     */
    static Application performance(final Viking viking, VikingSecurity security) {
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        final EquipmentModel equipment = shelfModel.getEquipmentModel();
        final PMCountsModel countsModel = new PMCountsModel(viking, shelfModel.getPMAdapter());
        final PMGraphModel graphModel = new PMGraphModel(viking, shelfModel.getPMAdapter());
        final JFXPanel fxPanel = new JFXPanel();
        // window and started are one-element arrays so that the anonymous class and the lambdas
        // can change them. Both are guarded by the window array's monitor, because start and stop
        // come from Swing while the control is set on the FX thread.
        final PerformanceMainWindowControl[] window = new PerformanceMainWindowControl[1];
        final boolean[] started = new boolean[1];
        final AtomicReference<ModelListenerI<EquipmentModelChanged, EquipmentModelI>> listener = new AtomicReference<>();
        final Application application = new Application() {
            public String getTitle() {
                return "Performance Monitoring";
            }

            public Component getView() {
                return fxPanel;
            }

            public void start() {
                synchronized (window) {
                    started[0] = true;
                    // If the control is not built yet, start only records the request; the FX task
                    // starts the control when it sets window[0].
                    if (window[0] != null) {
                        window[0].start();
                    }
                }
            }

            public void stop() {
                synchronized (window) {
                    started[0] = false;
                    if (window[0] != null) {
                        window[0].stop();
                    }
                }
            }

            public void disconnect() {
                // getAndSet(null) lets only the first disconnect remove the listener.
                ModelListenerI<EquipmentModelChanged, EquipmentModelI> l = listener.getAndSet(null);
                if (l != null) {
                    equipment.removeModelListener(l);
                }
                synchronized (window) {
                    started[0] = false;
                    if (window[0] != null) {
                        window[0].stop();
                        window[0].disconnect();
                    }
                }
            }
        };
        // The three controllers take the application, so they are made after it and before the FX
        // control that receives them.
        final PMCountsFxController counts = new PMCountsFxController(viking, security, application, countsModel);
        final PMGraphFxController graph = new PMGraphFxController(viking, application, graphModel, counts);
        final PMProfileFxController profiles = new PMProfileFxController(viking, application, shelfModel.getPMAdapter());
        // opened by the shelf level view's Show PM Graph: its graph tab on that shelf and slot
        final Object selected = viking.getProductProperty("SELECTED_AID");
        // The property is read and cleared right away, even while the equipment may still be
        // loading, so a later opening is not affected. The value is kept in selected for the FX
        // task.
        viking.setProductProperty("SELECTED_AID", null);
        final Runnable load = () -> {
            // The models are loaded on the thread that runs load, either the caller's thread or
            // the one reporting the refresh. Only the view is built on the FX thread.
            countsModel.load(equipment, equipment.getData());
            graphModel.load(equipment, equipment.getData());
            Platform.runLater(() -> {
                try {
                    PerformanceMainWindowControl control = new PerformanceMainWindowControl();
                    control.initialize(counts, profiles, graph);
                    if (selected != null) {
                        // The selected AID is parsed into shelf and slot. The filter goes to the
                        // first graph tab view, and the PM Graph tab is selected; for example,
                        // shelf 2 becomes the filter string "2".
                        VikingId id = new VikingId(selected.toString(), true, true);
                        control.getControlsGraphTabView().values().iterator().next()
                                .setFilter(String.valueOf(id.getShelfId()), id.getSlotString(), null, null, null);
                        control.getTabPanePerformanceApp().getSelectionModel().select(control.getTabPmGraph());
                    }
                    fxPanel.setScene(new Scene(control, 1000, 650));
                    // window[0] is published and started is checked under the same lock. A start
                    // that came before the control existed is honoured here, and a stop that came
                    // before leaves started false.
                    synchronized (window) {
                        window[0] = control;
                        if (started[0]) {
                            control.start();
                        }
                    }
                } catch (Exception x) {
                    Context.logError("Performance monitoring", x);
                }
            });
        };
        if (equipment.isPopulated()) {
            load.run();
        } else {
            listener.set(new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
                public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged aChange) {
                }

                public void modelRefreshed(EquipmentModelI aModel, Object aData) {
                    // The listener is removed before load runs, so a later refresh does not build
                    // a second view.
                    equipment.removeModelListener(this);
                    load.run();
                }

                public void modelError(EquipmentModelI aModel, Object anError) {
                    // After a failed retrieval the panel stays empty. The listener stays
                    // registered, so a later successful refresh still builds the view.
                    Context.logError("Performance monitoring: equipment retrieval failed: " + anError);
                }

                public void modelDisposed(EquipmentModelI aModel, Object aData) {
                }
            });
            equipment.addModelListener(listener.get());
            equipment.refresh();
        }
        return application;
    }
}
