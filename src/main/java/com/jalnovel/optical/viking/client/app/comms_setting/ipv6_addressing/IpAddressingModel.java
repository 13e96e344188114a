/*
 * Holds the IP addresses of each shelf as table rows and keeps them current from database-change
 * reports. Edits update the matching entry in place, adds replace it and deletes drop it. Rows
 * come from the per-shelf store shelfDataHolder, and the view is rebuilt only when the changed
 * shelf is the one shown. getValue maps each row's IpAddressData onto five columns.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * The table of the IP addressing tab: the IP addresses of each shelf (AID, carrier, address,
 * circuit, prefix), kept current from the REPT DBCHG of ENT-, ED- and DLT-IPADDRESS.
 */
public class IpAddressingModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * These indices follow the order of the addColumn calls below, so reordering one needs the
     * other changed.
     */
    private static final int AID_COL = 0;
    private static final int CARRIER_COL = 1;
    private static final int IP_COL = 2;
    private static final int CIRCUIT_COL = 3;
    private static final int PREFIX_COL = 4;

    public IpAddressingModel(final Viking viking) {
        super(viking);
        addColumn(clientBundle.getStringSafely("Column.AID"), 120);
        addColumn(clientBundle.getStringSafely("Column.Carrier"), 90);
        addColumn(clientBundle.getStringSafely("Column.IpAddress"), 260);
        addColumn(clientBundle.getStringSafely("Column.Circuit"), 130);
        addColumn(clientBundle.getStringSafely("Column.Prefix"), 70);
    }

    @Override
    protected void parseLine(final String eventCommandCode, final TL1Line tl1Line) {
        // The AID is the first item of the line's third block. Lines without it, or of commands
        // not ending in -IPADDRESS, are ignored.
        final String aid = tl1Line.getItem(2, 0);
        if (aid == null || !eventCommandCode.toUpperCase().endsWith("-IPADDRESS")) {
            return;
        }
        final int shelf = Viking.getShelfNumberFromAid(aid);
        final List<Object> entries = shelfDataHolder.get(shelf);
        // A shelf with no list held is skipped.
        if (entries == null) {
            return;
        }
        if ("ED-IPADDRESS".equalsIgnoreCase(eventCommandCode)) {
            for (Object o : entries) {
                if (((IpAddressData) o).getAid().equalsIgnoreCase(aid)) {
                    ((IpAddressData) o).edited(tl1Line);
                }
            }
        } else {
            // Any other -IPADDRESS report, such as DLT or ENT, first drops every entry with this
            // AID, so an ENT replaces an entry rather than duplicating it.
            entries.removeIf(o -> ((IpAddressData) o).getAid().equalsIgnoreCase(aid));
            if ("ENT-IPADDRESS".equalsIgnoreCase(eventCommandCode)) {
                // The line is rebuilt as the AID, two colons, then the report's fifth block, so
                // IpAddressData finds the AID at item 0 of block 0 and reads its named parameters
                // from the rest.
                entries.add(new IpAddressData(new TL1Line(aid + "::" + tl1Line.getBlock(4)), viking));
            }
        }
        // Only the shelf on screen is redrawn; other shelves just keep the changed data.
        if (getShownShelf() == shelf) {
            updateView(shelf);
        }
    }

    @Override
    public Object getValue(final int row, final int column) {
        // Rows outside the current list give null rather than failing.
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        final IpAddressData data = (IpAddressData) rows.get(row);
        switch (column) {
        case AID_COL:
            return data.getAid();
        case CARRIER_COL:
            return data.getCarrier();
        case IP_COL:
            return data.getIpAddress();
        case CIRCUIT_COL:
            return data.getCircuitAid();
        case PREFIX_COL:
            return data.getPrefix();
        default:
            return null;
        }
    }

    /** The circuit's facility of the shown row (or its AID), or null. */
    public Object getCircuitAt(final int row) {
        return (row >= 0 && row < rows.size()) ? ((IpAddressData) rows.get(row)).getCircuit() : null;
    }

    /** The carrier of the shown row, or null. */
    public String getCarrierAt(final int row) {
        return (row >= 0 && row < rows.size()) ? ((IpAddressData) rows.get(row)).getCarrier() : null;
    }
}
