/*
 * Builds the main window's menu entries from a fixed table of rows, each naming a menu, a key, a
 * label and a static factory method written as class#method. addAll walks the rows in table order
 * and resolves each method once, by reflection, with the parameter types (Viking, VikingSecurity).
 * For each resolved row it hands the window a factory lambda that calls the method later, when the
 * entry is used. A row whose class or method cannot be resolved is logged and skipped, and the
 * later rows still register. When an invoked factory throws an Exception, the caller gets that
 * exception itself rather than the reflective wrapper.
 */
package com.jalnovel.tnui.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The applications the main window's menus offer, one row each:
 * {menu, key, label, "factory class#static method"}, where key is the name
 * Product.select uses (e.g. "Inventory") and the method, {@code static Application m(Viking,
 * VikingSecurity)}, builds the application with its models. The factory is looked up by name, so a
 * row whose class is not in this build is left out of the menus (and logged).
 */
final class Applications {

    /**
     * Rows are passed to addApplication in this order, and several rows may name the same factory
     * class. The fourth field must hold the class and method separated by '#', e.g.
     * "com.jalnovel.tnui.app.InventoryApplications#inventory" gives the class
     * com.jalnovel.tnui.app.InventoryApplications and the method inventory.
     */
    private static final String[][] ROWS = {
        {MainWindow.TOOLS, "eMOTR", "CLI Terminal...", "com.jalnovel.tnui.app.NodalApplications#emotr"},
        {MainWindow.TOOLS, "SCQuery", "SC Query...", "com.jalnovel.tnui.app.ScQueryApplications#scQuery"},
        {MainWindow.TOOLS, "SCAddresses", "SC Addresses...", "com.jalnovel.tnui.app.ScAddressesApplications#scAddresses"},
        {MainWindow.TOOLS, "Packet_Cross_Connect", "Packet Cross Connect Terminal...", "com.jalnovel.tnui.app.NodalApplications#packetFabric"},
        {MainWindow.PHOTONIC, "LinkData", "Link Data...", "com.jalnovel.tnui.app.FacilityApplications#linkData"},
        {MainWindow.EQUIPMENT, "EquipmentAndFacility", "Equipment & Facilities...", "com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController#create"},
        {MainWindow.EQUIPMENT, "CLIProvisioning", "CLI Provisioning...", "com.jalnovel.tnui.app.CliProvisioningApplications#cliProvisioning"},
        {MainWindow.EQUIPMENT, "OsrpInfo", "OSRP Info...", "com.jalnovel.tnui.app.FacilityApplications#osrpInfo"},
        {MainWindow.EQUIPMENT, "OTNProtection", "OTN Protection Groups...", "com.jalnovel.tnui.app.OtnProtectionApplications#otnProtectionGroups"},
        {MainWindow.EQUIPMENT, "ODUConnections", "ODU Connections...", "com.jalnovel.optical.viking.connections.odu.client.ODUConnectionsApplication#create"},
        {MainWindow.EQUIPMENT, "CrossConnects", "Cross-Connects...", "com.jalnovel.tnui.app.CrossConnectApplications#crossConnects"},
        {MainWindow.EQUIPMENT, "OtmFlags", "OTM Flags...", "com.jalnovel.tnui.app.FacilityApplications#otmFlags"},
        {MainWindow.EQUIPMENT, "ShelfLevelView", "Shelf Level View...", "com.jalnovel.tnui.app.ShelfLevelViewApplications#shelfLevelView"},
        {MainWindow.EQUIPMENT, "C65ShelfLevelView", "C65 Shelf Level View...", "com.jalnovel.tnui.app.C65ShelfViewApplications#c65ShelfLevelView"},
        {MainWindow.EQUIPMENT, "CardProvisioning", "Card Provisioning...", "com.jalnovel.tnui.app.WizardApplications#cardProvisioning"},
        {MainWindow.EQUIPMENT, "Inventory", "Inventory...", "com.jalnovel.tnui.app.InventoryApplications#inventory"},
        {MainWindow.EQUIPMENT, "Restart", "Restart...", "com.jalnovel.tnui.app.InventoryApplications#restart"},
        {MainWindow.PHOTONIC, "OtdrProvision", "OTDR Provisioning...", "com.jalnovel.tnui.app.OtdrApplications#otdrProvisioning"},
        {MainWindow.PHOTONIC, "OtdrTracing", "OTDR Tracing and SOR Files...", "com.jalnovel.tnui.app.OtdrApplications#otdrTracing"},
        {MainWindow.PHOTONIC, "OTDRGraph", "OTDR Graph View...", "com.jalnovel.tnui.app.OtdrGraphApplications#otdrGraph"},
        {MainWindow.NODE, "IEEE1588", "IEEE 1588 Synchronization...", "com.jalnovel.tnui.app.SyncApplications#ieee1588"},
        {MainWindow.NODE, "TimingGeneration", "Timing Generation...", "com.jalnovel.optical.viking.synchronization.SyncDialogController#create"},
        {MainWindow.NODE, "DebugPortAuthentication", "Debug Port Authentication...", "com.jalnovel.optical.viking.debugportauthentication.DebugPortController#create"},
        {MainWindow.NODE, "Events", "Events...", "com.jalnovel.tnui.app.EventApplications#events"},
        {MainWindow.NODE, "ManageKeys", "Manage Keys...", "com.jalnovel.tnui.app.NodeApplications#manageKeys"},
        {MainWindow.NODE, "SNMP", "SNMP...", "com.jalnovel.optical.viking.trapreceivers.TrapReceiverController#create"},
        {MainWindow.NODE, "SystemInformation", "System Information...", "com.jalnovel.optical.viking.infoscreen.information.InformationTabController#create"},
        {MainWindow.NODE, "AlarmProvisioning", "Alarm Provisioning...", "com.jalnovel.optical.viking.alarmProvisioning.AlarmProvisioningController#create"},
        {MainWindow.NODE, "SyslogServers", "Syslog Servers...", "com.jalnovel.tnui.app.NodeApplications#syslogServers"},
        {MainWindow.NODE, "CardLogs", "Card Logs...", "com.jalnovel.tnui.app.CardLogApplications#cardLogs"},
        {MainWindow.NODE, "CommsSetting", "Comms Setting...", "com.jalnovel.tnui.app.NodeApplications#commsSetting"},
        {MainWindow.NODE, "TestAccess", "Test Access Sessions...", "com.jalnovel.tnui.app.TestAccessApplications#testAccess"},
        {MainWindow.PHOTONIC, "ConnectionValidation", "Connection Validation...", "com.jalnovel.tnui.app.ConnectionValidationApplications#connectionValidation"},
        {MainWindow.CONTROL_PLANE, "RoutingProfile", "Routing Profile...", "com.jalnovel.tnui.app.RoutingProfileApplications#routingProfile"},
        {MainWindow.CONTROL_PLANE, "OsrpProvisioning", "OSRP Provisioning...", "com.jalnovel.tnui.app.OsrpProvisioningApplications#osrpProvisioning"},
        {MainWindow.CONTROL_PLANE, "SubNetworkConnections", "Sub-Network Connections...", "com.jalnovel.tnui.app.SubNetworkApplications#subNetworkConnections"},
        {MainWindow.CONTROL_PLANE, "SNCEndToEndDiagnosis", "SNC End-to-End Diagnosis...", "com.jalnovel.tnui.app.SubNetworkApplications#sncEndToEndDiagnosis"},
        {MainWindow.CONTROL_PLANE, "VCP", "Virtual Connection Points...", "com.jalnovel.tnui.app.VcpApplications#vcps"},
        {MainWindow.PHOTONIC, "PhotonicChMgmt", "Photonic Channel Management...", "com.jalnovel.tnui.app.PhotonicApplications#photonicChannelManagement"},
        {MainWindow.PHOTONIC, "PhotonicProfiles", "Photonic Profiles...", "com.jalnovel.tnui.app.PhotonicApplications#photonicProfiles"},
        {MainWindow.PHOTONIC, "DOCLogs", "DOC Logs...", "com.jalnovel.tnui.app.DocLogApplications#docLogs"},
        {MainWindow.PHOTONIC, "PhotonicConnections", "Photonic Connections...", "com.jalnovel.tnui.app.PhotonicConnectionsApplications#photonicConnections"},
        {MainWindow.EQUIPMENT, "PMCounts", "PM Counts...", "com.jalnovel.tnui.app.PerformanceApplications#pmCounts"},
        {MainWindow.EQUIPMENT, "FacilityBrowser", "Facility Browser...", "com.jalnovel.tnui.app.PerformanceApplications#facilityBrowser"},
        {MainWindow.EQUIPMENT, "PMGraphing", "Performance Monitoring...", "com.jalnovel.tnui.app.PerformanceApplications#performance"},
        {MainWindow.TOOLS, "OtsSlotSequencing", "OTS Slot Sequencing...", "com.jalnovel.tnui.app.OtsSlotSequencingApplications#otsSlotSequencing"},
        {MainWindow.TOOLS, "PowerEqualization", "Submarine Power Equalization...", "com.jalnovel.tnui.app.PowerEqApplications#powerEqualization"},
    };

    private Applications() {
    }

    /** Adds every application whose factory is in this build to aWindow's menus. */
    static void addAll(MainWindow aWindow) {
        for (String[] row : ROWS) {
            // factory[0] is the fully qualified class name and factory[1] the static method name.
            String[] factory = row[3].split("#");
            try {
                // Class.forName loads and initializes the class. getDeclaredMethod only finds a
                // method declared on that class itself, at any access level, whose parameters are
                // exactly Viking and VikingSecurity. A missing class (ClassNotFoundException) or a
                // missing method (NoSuchMethodException) is a ReflectiveOperationException and
                // ends up in the catch below.
                Method method = Class.forName(factory[0]).getDeclaredMethod(factory[1],
                        com.jalnovel.optical.viking.Viking.class, com.jalnovel.optical.viking.VikingSecurity.class);
                // Lifts the language access check, so the later invoke also works for a factory
                // method that is not accessible from this class, such as a non-public one in
                // another package.
                method.setAccessible(true);
                // The lambda is stored, not run. Each time the window calls it, the static method
                // is invoked again with the Viking and VikingSecurity it is given.
                aWindow.addApplication(row[0], row[1], row[2], (viking, security) -> {
                    try {
                        // The receiver is null because the method is static. The result is cast to
                        // Application, so a factory returning another type fails here with a
                        // ClassCastException.
                        return (com.jalnovel.tnui.product.Application) method.invoke(null, viking, security);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper: a factory that throws
                        // IllegalStateException reaches the caller as that IllegalStateException.
                        // A cause that is an Error, not an Exception, leaves the
                        // InvocationTargetException itself to be thrown.
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                });
            } catch (ReflectiveOperationException e) {
                // The log line holds the row's key and the exception's text, e.g. the key
                // Inventory followed by the ClassNotFoundException naming the class.
                Context.logError("Application " + row[1] + " is not in this build: " + e);
            }
        }
    }
}
