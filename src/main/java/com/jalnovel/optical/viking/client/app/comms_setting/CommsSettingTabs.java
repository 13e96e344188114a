package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDPanelController;
import com.jalnovel.tnui.widgets.UpdatePanel;

/**
 * Builds the Comms Setting application with the tabs whose controllers are in the build: each tab
 * gets its controller and the refresh panel the controller reports to.
 */
public final class CommsSettingTabs implements DCNClientResource {

    private CommsSettingTabs() {
    }

    /** The Comms Setting application on aViking, for a user with aSecurity's rights. */
    public static CommsSettingApplication create(Viking aViking, VikingSecurity aSecurity) {
        CommsSettingApplication application = new CommsSettingApplication(aViking);
        UpdatePanel oobddRefresh = application.createRefreshPanel();
        application.addTab(clientBundle.getStringSafely("Tab.OOBDD"),
                new OOBDDPanelController(aViking, application, aSecurity, oobddRefresh), oobddRefresh);
        return application;
    }
}
