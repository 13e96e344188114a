/*
 * Keeps four of the six strings SorReader reads from the supplier parameters block, in the order
 * they are read. The mainframe id and serial number are read past and dropped.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The supplier parameters block (SupParams) of a SOR file: who made the OTDR and its software.
 */
public class SupplierParameters {

    /**
     * Each value is the file's zero-terminated string, decoded as ISO-8859-1 and trimmed, so an
     * empty field gives an empty string.
     */
    private final String supplierName;
    private final String opticalModuleId;
    private final String opticalModuleSerialNumber;
    private final String softwareRevision;

    public SupplierParameters(String supplierName, String opticalModuleId, String opticalModuleSerialNumber,
                              String softwareRevision) {
        this.supplierName = supplierName;
        this.opticalModuleId = opticalModuleId;
        this.opticalModuleSerialNumber = opticalModuleSerialNumber;
        this.softwareRevision = softwareRevision;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOpticalModuleId() {
        return opticalModuleId;
    }

    public String getOpticalModuleSerialNumber() {
        return opticalModuleSerialNumber;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }
}
