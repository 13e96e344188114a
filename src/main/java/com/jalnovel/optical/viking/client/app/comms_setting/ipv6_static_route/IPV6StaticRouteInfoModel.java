package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table of the IPv6 static routes tab: the routes of one shelf (instance, destination,
 * prefix, next hop, cost, circuit, carrier, redistribution, description) and when they were
 * retrieved.
 */
public class IPV6StaticRouteInfoModel extends AbstractTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = { "Column.AID", "Column.IpAddress", "Column.Prefix", "Column.NextHop",
        "Column.Cost", "Column.Circuit", "Column.Carrier", "Column.RDType", "Column.Redistribute",
        "Column.Description" };

    private final CommsSettingController mainController;

    private List<IPV6StaticRouteData> routes = new ArrayList<IPV6StaticRouteData>();

    private int shelfId = -1;

    private Date date;

    /**
     * @param aController the comms setting the routes are shown in (its network element names
     *            shelves in circuit AIDs by bay where it does so)
     * @param aTabController the tab's controller
     */
    public IPV6StaticRouteInfoModel(CommsSettingController aController, IPV6StaticRoutePanelController aTabController) {
        mainController = aController;
    }

    /** Shows the routes of the shelf, retrieved at the time given. */
    public void setData(int aShelf, Object[] someRoutes, Date aTime) {
        List<IPV6StaticRouteData> list = new ArrayList<IPV6StaticRouteData>();
        if (someRoutes != null) {
            for (Object o : someRoutes) {
                list.add((IPV6StaticRouteData) o);
            }
        }
        routes = list;
        shelfId = aShelf;
        date = aTime;
        fireTableDataChanged();
    }

    /** Removes the routes shown. */
    public void clearData() {
        routes = new ArrayList<IPV6StaticRouteData>();
        fireTableDataChanged();
    }

    /** The shelf whose routes are shown, -1 before any. */
    public int getShelfId() {
        return shelfId;
    }

    /** When the routes shown were retrieved, or null. */
    public Date getDate() {
        return date;
    }

    public IPV6StaticRouteData getIPV6StaticRouteDataAt(int aRow) {
        return (aRow >= 0 && aRow < routes.size()) ? routes.get(aRow) : null;
    }

    @Override
    public int getRowCount() {
        return routes.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int aColumn) {
        return clientBundle.getStringSafely(COLUMNS[aColumn]);
    }

    @Override
    public Object getValueAt(int aRow, int aColumn) {
        return getValue(aRow, aColumn);
    }

    /** The cell's value; the circuit as the network element shows it (with the bay where used). */
    public Object getValue(int aRow, int aColumn) {
        IPV6StaticRouteData route = getIPV6StaticRouteDataAt(aRow);
        if (route == null) {
            return null;
        }
        switch (aColumn) {
        case 0:
            return route.getInstanceId();
        case 1:
            return route.getIpRoute();
        case 2:
            return route.getPrefix();
        case 3:
            return route.getNextHop();
        case 4:
            return route.getCost();
        case 5:
            return CommsUtilities.getAIDTypeWithBay(mainController.getProduct(), route.getCircuit());
        case 6:
            return route.getCarrier() != null ? route.getCarrier().getTL1Value() : null;
        case 7:
            return route.getRDType();
        case 8:
            return route.getRedistribute();
        case 9:
            return route.getDescription();
        default:
            return null;
        }
    }
}
