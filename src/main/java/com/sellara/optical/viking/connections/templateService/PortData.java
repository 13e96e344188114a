package com.sellara.optical.viking.connections.templateService;

/**
 * One port of a connection service template: the equipment it belongs to, its port number and the
 * facility type to provision on it ("" while none is chosen).
 */
public class PortData {

    private final Object equipment;
    private final int port;
    private String facilityType;

    public PortData(Object anEquipment, int aPort, String aFacilityType) {
        equipment = anEquipment;
        port = aPort;
        facilityType = aFacilityType != null ? aFacilityType : "";
    }

    public Object getEquipment() {
        return equipment;
    }

    public int getPort() {
        return port;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String aFacilityType) {
        facilityType = aFacilityType != null ? aFacilityType : "";
    }
}
