package com.sellara.optical.viking.connections.templateService;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Applies a connection service template: provisions the facility type chosen for each port of the
 * template (ENT-&lt;type&gt;) and cross-connects, port by port, the facilities of the service rate
 * on the card of the start slot with those on the card of the OCI slot (ENT-CRS-&lt;rate&gt;).
 */
public class ConnectionsTemplateServiceController {

    private final Viking viking;
    private String facRate;
    private int startSlot;
    private int ociSlot;
    private int shelf = 1;
    private final List<Integer> ports = new ArrayList<Integer>();

    public ConnectionsTemplateServiceController(Viking aViking) {
        viking = aViking;
    }

    public void setFacRate(String aFacRate) {
        facRate = aFacRate;
    }

    public void setStartSlot(int aSlot) {
        startSlot = aSlot;
    }

    public void setOciSlot(int aSlot) {
        ociSlot = aSlot;
    }

    /** Provisions the ports' facilities (ENT-&lt;type&gt;), then makes the cross-connections. */
    public void applyConnectionServieTemplate(Map<String, Map<Integer, PortData>> eqptPortDataMap) {
        List<Operation> ops = new ArrayList<Operation>();
        ports.clear();
        for (Map<Integer, PortData> portMap : eqptPortDataMap.values()) {
            for (PortData data : portMap.values()) {
                if (data.getFacilityType().isEmpty() || !(data.getEquipment() instanceof VikingEquipmentI)) {
                    continue;
                }
                IdI id = ((VikingEquipmentI) data.getEquipment()).getId();
                shelf = id.getShelfId();
                ops.add(command("ENT-" + data.getFacilityType(),
                        data.getFacilityType() + "-" + id.getShelfId() + "-" + id.getSlot() + "-" + data.getPort()));
                if (!ports.contains(data.getPort())) {
                    ports.add(data.getPort());
                }
            }
        }
        ops.addAll(crossConnections());
        run(ops);
    }

    /** Cross-connects the service rate's facilities of the start slot card with the OCI slot card. */
    public void createCrossConnections() {
        run(crossConnections());
    }

    private List<Operation> crossConnections() {
        List<Operation> ops = new ArrayList<Operation>();
        if (facRate != null && startSlot > 0 && ociSlot > 0) {
            for (int port : ports.isEmpty() ? List.of(1) : ports) {
                ops.add(command("ENT-CRS-" + facRate, facRate + "-" + shelf + "-" + startSlot + "-" + port + ","
                        + facRate + "-" + shelf + "-" + ociSlot + "-" + port));
            }
        }
        return ops;
    }

    private Operation command(String aVerb, String anAid) {
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(aVerb);
        op.setAID(anAid);
        return op;
    }

    private void run(List<Operation> ops) {
        if (ops.isEmpty()) {
            return;
        }
        RefreshMultipleOperation all = new RefreshMultipleOperation(viking);
        all.setOperations(ops);
        all.setParallelOperations(1);
        all.setAbortOnFailure(true);
        all.execute();
    }
}
