/*
 * Factory methods that give the Node menu's windows as Application objects, each built from the
 * session and its security levels. Manage Keys and Syslog Servers are constructed directly; Comms
 * Setting comes from its tabs' factory.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingTabs;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.syslog.syslogserverprovisioning.SysLogServerController;

/** The Node menu's Manage Keys, Syslog Servers and Comms Setting windows. */
final class NodeApplications {

    private NodeApplications() {
    }

    static Application manageKeys(Viking viking, VikingSecurity security) {
        return new ManageKeysController(viking, security);
    }

    static Application syslogServers(Viking viking, VikingSecurity security) {
        return new SysLogServerController(viking, security);
    }

    /**
     * Unlike the other two, this one comes from a static factory, so the window is whatever
     * CommsSettingTabs.create returns.
     */
    static Application commsSetting(Viking viking, VikingSecurity security) {
        return CommsSettingTabs.create(viking, security);
    }
}
