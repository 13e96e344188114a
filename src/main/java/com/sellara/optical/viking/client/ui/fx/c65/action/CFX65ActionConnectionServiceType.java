/*
 * Menu action that, when run, hands a facility rate, start slot and OCI slot to a connections
 * template controller, then either applies a port template or creates cross connections. All work
 * is deferred to the JavaFX application thread. Before the template is applied, ports under
 * OCI-keyed equipment entries with no facility type get one derived from the rate, written in
 * place. The action is always enabled.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.connections.templateService.ConnectionsTemplateServiceController;
import com.sellara.optical.viking.connections.templateService.PortData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

import java.util.Map;

import javafx.application.Platform;

public class CFX65ActionConnectionServiceType extends CFXAction {

    /**
     * Held by reference, so the facility types filled in by execute are visible to whoever built
     * this map.
     */
    private Map<String, Map<Integer, PortData>> eqptPortDataMap;
    private ConnectionsTemplateServiceController controller;
    private int startSlot = 0;
    private int ociSlot = 0;
    private String facRate = null;

    public CFX65ActionConnectionServiceType(final String menuName, final String facRate,
            final Map<String, Map<Integer, PortData>> eqptPortDataMap, final int startSlot, final int ociSlot,
            final ConnectionsTemplateServiceController controller) {
        super(menuName);
        this.controller = controller;
        this.eqptPortDataMap = eqptPortDataMap;
        this.facRate = facRate;
        this.startSlot = startSlot;
        this.ociSlot = ociSlot;
    }

    @Override
    public boolean isEnabled(final CElement element) {
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public boolean execute(final CElement element, final String menuName) {
        // Queued on the JavaFX application thread, so execute returns true before the controller
        // is touched.
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                // Set first so that both the template path and the cross-connection path below use
                // this action's rate and slots.
                controller.setFacRate(facRate);
                controller.setStartSlot(startSlot);
                controller.setOciSlot(ociSlot);
                // With no port data, no template is applied and cross connections are created
                // instead.
                if (!eqptPortDataMap.isEmpty()) {
                    for (Map.Entry<String, Map<Integer, PortData>> entry : eqptPortDataMap.entrySet()) {
                        if (entry.getKey().startsWith("OCI")) {
                            for (Map.Entry<Integer, PortData> portEntry : entry.getValue().entrySet()) {
                                PortData data = portEntry.getValue();
                                // Ports that already have a facility type keep it; e.g. rate
                                // ETH100G on a port of another card becomes ETH40G.
                                if (data.getFacilityType().isEmpty()) {
                                    // ETH100G is kept only on the 160-9402-900 card; other cards get ETH40G
                                    if (facRate.equals("ETH100G") && !((VikingEquipmentI) data.getEquipment())
                                            .getEquipmentPEC().equalsIgnoreCase("160-9402-900")) {
                                        data.setFacilityType("ETH40G");
                                    } else {
                                        data.setFacilityType(facRate);
                                    }
                                }
                            }
                        }
                    }
                    // Non-OCI entries are passed along unchanged.
                    controller.applyConnectionServieTemplate(eqptPortDataMap);
                } else {
                    controller.createCrossConnections();
                }
            }
        });
        return true;
    }
}
