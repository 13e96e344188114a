package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import java.util.Vector;

/**
 * Told of the result of the comms (netmask) check of the static routes.
 */
public interface NetmaskProvCheckListenerI {

    /**
     * @param checkPass true when every route passed
     * @param badRouteList the routes that failed; null when the check could not be made
     */
    void netmaskProvCheckCompleted(boolean checkPass, Vector<IPV6StaticRouteData> badRouteList);
}
