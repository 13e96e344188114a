/*
 * Builds the Comms Setting application and its tabs in a fixed order. Before each tab, a new
 * refresh panel is made and handed to both the tab's controller and addTab, so each tab reports
 * its retrieval date to its own panel. The IPv6 static routes tab is built in two steps because
 * its panel controller takes the event handler, description and equipment of the
 * CommsSettingController that wraps it. The last tab, FCC End Point, gets no refresh panel and a
 * fixed, untranslated title.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration.IpVersionConfigurationController;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IpAddressingController;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.IPV6StaticRoutePanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.test_ping.TestPingController;
import com.jalnovel.optical.viking.client.app.comms_setting.trace_route.TraceRouteController;
import com.jalnovel.tnui.widgets.UpdatePanel;
import com.sellara.optical.viking.client.app.comms_setting.ip6_gne.IPV6GNEPanelController;

/**
 * Builds the Comms Setting application with its tabs: each tab gets its controller and the
 * refresh panel the controller reports to.
 */
public final class CommsSettingTabs implements DCNClientResource {

    /**
     * Only the static create is meant to be called, so no instance is made.
     */
    private CommsSettingTabs() {
    }

    /** The Comms Setting application on aViking, for a user with aSecurity's rights. */
    public static CommsSettingApplication create(Viking aViking, VikingSecurity aSecurity) {
        CommsSettingApplication application = new CommsSettingApplication(aViking);
        UpdatePanel refresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.OOBDD"),
                new OOBDDPanelController(aViking, application, aSecurity, refresh), refresh);
        refresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.IpVersion"),
                new IpVersionConfigurationController(aViking, application, aSecurity, refresh), refresh);
        refresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.IPv6GNE"),
                new IPV6GNEPanelController(aViking, application, aSecurity, refresh), refresh);
        refresh = application.createRefreshPanel();
        IpAddressingController ipAddressing = new IpAddressingController(aViking, application, aSecurity, refresh);
        // Set before the tab is added, so it holds from the tab's first refresh on.
        ipAddressing.setCircuitsUsed(true);
        application.addTab(clientBundle.getStringSafely("Tab.IpAddressing"), ipAddressing, refresh);
        refresh = application.createRefreshPanel();
        // Made before its panel controller, whose arguments come from this object's getters.
        CommsSettingController staticRoutes = new CommsSettingController(aViking, aSecurity, refresh);
        // Must precede addTab, since getPanel and bindPanel go straight to the panel controller;
        // getDescription is built here from the shelf the product reports at this moment.
        staticRoutes.setPanelController(new IPV6StaticRoutePanelController(aViking, aSecurity, staticRoutes,
                staticRoutes.getEventHandler(), staticRoutes.getDescription(), staticRoutes.getEquipment(), application));
        application.addTab(clientBundle.getStringSafely("Tab.IPv6StaticRoutes"), staticRoutes, refresh);
        refresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.TestPing"),
                new TestPingController(aViking, application, aSecurity, refresh), refresh);
        refresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.TraceRoute"),
                new TraceRouteController(aViking, application, aSecurity, refresh), refresh);
        // Passing null leaves this tab without a retrieval date or Refresh panel.
        application.addTab("FCC End Point",
                new com.jalnovel.optical.viking.client.app.comms_setting.fcc.FCCEndPointTabController(aViking), null);
        return application;
    }
}
