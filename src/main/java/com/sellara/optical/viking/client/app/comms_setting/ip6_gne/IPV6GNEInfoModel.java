/*
 * Keeps the three-column IPv6 GNE table in step with change reports. parseLine applies each
 * ENT-IP6GNE or DLT-IP6GNE report to every entry list held per shelf in shelfDataHolder and then
 * redraws the shown shelf, while getValue turns a row into its AID, CONFIG or ACCESS cell. The
 * column numbers below must match the order of the addColumn calls in the constructor.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * The table of the IPv6 GNE tab: the IPv6 GNE entries with their configuration and access, kept
 * current from the REPT DBCHG of ENT-IP6GNE and DLT-IP6GNE.
 */
public class IPV6GNEInfoModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int AID_COL = 0;
    private static final int CONFIG_COL = 1;
    private static final int ACCESS_COL = 2;

    public IPV6GNEInfoModel(final Viking viking) {
        super(viking);
        addColumn(clientBundle.getStringSafely("Column.AID"), 150);
        addColumn(clientBundle.getStringSafely("Column.Config"), 150);
        addColumn(clientBundle.getStringSafely("Column.Access"), 150);
    }

    /** The column of the entries' AIDs. */
    public static int getAIDColumn() {
        return AID_COL;
    }

    /** The entries are the node's, so a change applies to the entries held for every shelf. */
    @Override
    protected void parseLine(final String eventCommandCode, final TL1Line tl1Line) {
        // A report without this AID item changes nothing.
        final String aid = tl1Line.getItem(2, 0);
        if (aid == null) {
            return;
        }
        final boolean isAdd = "ENT-IP6GNE".equalsIgnoreCase(eventCommandCode);
        if (!isAdd && !"DLT-IP6GNE".equalsIgnoreCase(eventCommandCode)) {
            return;
        }
        // An add first removes any entry with the same AID, ignoring case, so a repeated
        // ENT-IP6GNE replaces the entry instead of adding a second one, while a delete only
        // removes it.
        for (final List<Object> entries : shelfDataHolder.values()) {
            entries.removeIf(o -> o instanceof IPV6GNEData && aid.equalsIgnoreCase(((IPV6GNEData) o).getAid()));
            if (isAdd) {
                entries.add(new IPV6GNEData(aid, tl1Line.getNamedItemValue("CONFIG"),
                        tl1Line.getNamedItemValue("ACCESS")));
            }
        }
        // A negative shown shelf skips the redraw; the lists are still updated and show on the
        // next view.
        if (getShownShelf() >= 0) {
            updateView(getShownShelf());
        }
    }

    @Override
    public Object getValue(final int row, final int column) {
        // Rows out of range or holding other data show a dash, as do null cells and unknown
        // columns.
        if (row < 0 || row >= rows.size() || !(rows.get(row) instanceof IPV6GNEData)) {
            return "-";
        }
        final IPV6GNEData data = (IPV6GNEData) rows.get(row);
        final String cell;
        switch (column) {
        case AID_COL:
            cell = data.getAid();
            break;
        case CONFIG_COL:
            cell = data.getConfig();
            break;
        case ACCESS_COL:
            cell = data.getAccess();
            break;
        default:
            cell = null;
        }
        return (cell == null) ? "-" : cell;
    }
}
