package com.sellara.optical.viking.controlPlane.fsm;

/**
 * PROV_CS, PROV_T and PROV_S all share the display value "PROV". toString therefore cannot tell
 * them apart, and all three map to layer L0.
 */
public enum ControlPlaneType {
    /** OTN control plane type, layer L1 */
    OTN("OTN"),

    /** Photonic control plane type, layer L0 */
    PHOTONIC("PHOTONIC"),

    /** SONET/SDH control plane type, layer L1 */
    SONET_SDH("SONET_SDH"),

    /** Control plane type is Provisioning for L0 */
    PROV_CS("PROV"),
    
    /**Control plane type is Provisioning for L0 **/
    PROV_T("PROV"),

    /**Control plane type is Provisioning for L0 **/
    PROV_S("PROV");
    
    private final String displayValue;

    ControlPlaneType(String value) {
        displayValue = value;
    }

    @Override
    public String toString() {
        return getDisplayValue();
    }
    /**
     * The layer is chosen from the display value, not from the constant itself, so any new
     * constant needs a matching case here or the call throws.
     */
    public CPLayer getCPLayer() {
        if (displayValue != null) {
            switch (displayValue) {
                case "OTN":
                    return CPLayer.L1;

                case "PHOTONIC":
                    return CPLayer.L0;

                case "SONET_SDH":
                    return CPLayer.L1;
                case "PROV":
                    return CPLayer.L0;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException("Invalid Control Plane Layer");
    }

    private String getDisplayValue() {
        return displayValue;
    }
    
}
