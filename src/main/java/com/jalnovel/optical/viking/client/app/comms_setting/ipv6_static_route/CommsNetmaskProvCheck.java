package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation.GetIPV6StaticRoutersParameters;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The comms (netmask) check of the static routes: it retrieves the routes of the shown shelf (or
 * of every shelf) and fails each route whose destination has address bits set beyond its prefix
 * length (a destination that is no network address), or whose prefix length is not 0 to 128.
 * The routes retrieved are also handed to the tabs that show them; the listener is told the
 * result on the Swing thread.
 */
public class CommsNetmaskProvCheck {

    private final Viking viking;

    private NetmaskProvCheckListenerI listener;

    private final CommsSettingController controller;

    private final Vector<IPV6StaticRouteData> badRoutes = new Vector<IPV6StaticRouteData>();

    private int pending;

    private boolean failed;

    public CommsNetmaskProvCheck(Viking aViking, NetmaskProvCheckListenerI aListener, CommsSettingController aController) {
        viking = aViking;
        listener = aListener;
        controller = aController;
    }

    /**
     * Starts the check of the routes of the shown shelf, or of every shelf.
     *
     * @return false when it could not start (no shelf shown, not logged in)
     */
    public boolean initIPStaticRoutesCheck(boolean allShelves) {
        List<Integer> shelves = new ArrayList<Integer>();
        if (allShelves) {
            for (MemberShelf shelf : viking.getShelfModel().getMemberShelfModel().getData()) {
                if (shelf.isAvailable()) {
                    shelves.add(shelf.getShelfNumber());
                }
            }
        } else if (controller.getCurrentShelfSelected() != null) {
            shelves.add(controller.getCurrentShelfSelected().getShelfNumber());
        }
        if (shelves.isEmpty() || !viking.isLoggedIn()) {
            return false;
        }
        synchronized (this) {
            badRoutes.clear();
            failed = false;
            pending = shelves.size();
        }
        for (final int shelf : shelves) {
            GetIPV6StaticRoutersParameters op = new GetIPV6StaticRoutersParameters(viking, String.valueOf(shelf), null);
            op.add(new CommandListenerI() {
                public void operationStarted(Operation anOperation, Object aData) {
                }

                public void operationProgress(Operation anOperation, String aText, Object aData) {
                }

                public void operationCompleted(Operation anOperation, Object aData) {
                    List<Object> routes = new ArrayList<Object>(((GetIPV6StaticRoutersParameters) anOperation)
                            .getIPV6StaticRouteData());
                    checked(shelf, routes);
                }

                public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
                    checked(shelf, null);
                }

                public void operationCancelled(Operation anOperation, Object aData) {
                    checked(shelf, null);
                }
            });
            op.execute();
        }
        return true;
    }

    /** Takes the routes of a shelf (null when they could not be read); the last ends the check. */
    private void checked(final int aShelf, final List<Object> someRoutes) {
        final boolean last;
        synchronized (this) {
            if (someRoutes == null) {
                failed = true;
            } else {
                for (Object route : someRoutes) {
                    if (!isNetworkAddress((IPV6StaticRouteData) route)) {
                        badRoutes.add((IPV6StaticRouteData) route);
                    }
                }
            }
            last = --pending == 0;
        }
        SwingUtilities.invokeLater(() -> {
            if (someRoutes != null) {
                controller.getEventHandler().fireDataReceived(IPV6StaticRouteData.class, aShelf,
                        someRoutes.toArray(new IPV6StaticRouteData[someRoutes.size()]), new Date());
            }
            NetmaskProvCheckListenerI told = listener;
            if (last && told != null) {
                Vector<IPV6StaticRouteData> bad = failed ? null : new Vector<IPV6StaticRouteData>(badRoutes);
                told.netmaskProvCheckCompleted(!failed && badRoutes.isEmpty(), bad);
            }
        });
    }

    /** True when the route's destination is a network address of its prefix length. */
    static boolean isNetworkAddress(IPV6StaticRouteData aRoute) {
        try {
            String ip = aRoute.getIpRoute() == null ? "" : aRoute.getIpRoute().replace("\"", "").trim();
            int prefix = Integer.parseInt(aRoute.getPrefix().trim());
            if (ip.isEmpty() || ip.indexOf(':') < 0 || prefix < 0 || prefix > 128) {
                return false;
            }
            BigInteger address = new BigInteger(1, InetAddress.getByName(ip).getAddress());
            BigInteger hostBits = BigInteger.ONE.shiftLeft(128 - prefix).subtract(BigInteger.ONE);
            return address.and(hostBits).signum() == 0;
        } catch (NumberFormatException | NullPointerException | UnknownHostException e) {
            return false;
        }
    }

    /** Stops telling the listener (the check is over or abandoned). */
    public void cleanup() {
        listener = null;
    }
}
