package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The TLS validation (CA) certificates held by the network element: one row per entry of
 * RTRV-CERT-AUTH (server side) and RTRV-CAUTH-CLNT (client side), with its AID and parameters.
 */
public class TLSValidationModel extends DataModel implements TLSValidationResource {

    /** One validation certificate: its AID, its kind (CERT-AUTH or CAUTH-CLNT) and parameters. */
    static final class Entry {
        final String aid;
        final String kind;
        final Map<String, String> params;

        Entry(String anAid, String aKind, Map<String, String> theParams) {
            aid = anAid;
            kind = aKind;
            params = theParams;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    private final BasicTableModel tableModel = new BasicTableModel() {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return getData().size();
        }

        @Override
        public Object getValue(int row, int column) {
            List<Entry> data = getData();
            if (row >= data.size()) {
                return "";
            }
            Entry e = data.get(row);
            switch (column) {
            case 0:
                return e.aid;
            case 1:
                return tlsValidationAdapter.getStringSafely("view.kind." + e.kind);
            default:
                return e.params.toString().replaceAll("[{}]", "");
            }
        }
    };

    TLSValidationModel(Viking aViking) {
        super(aViking);
        tableModel.addColumn(tlsValidationAdapter.getStringSafely("view.column.aid"), 120);
        tableModel.addColumn(tlsValidationAdapter.getStringSafely("view.column.kind"), 150);
        tableModel.addColumn(tlsValidationAdapter.getStringSafely("view.column.details"), 300);
    }

    public Session getSession() {
        return (Session) session;
    }

    @Override
    public synchronized List<Entry> getData() {
        return new ArrayList<Entry>(entries);
    }

    /** Puts the entries of one kind in place of those retrieved before. */
    void setEntries(String aKind, List<Entry> theEntries) {
        synchronized (this) {
            entries.removeIf(e -> e.kind.equals(aKind));
            entries.addAll(theEntries);
        }
        javax.swing.SwingUtilities.invokeLater(tableModel::fireTableDataChanged);
    }

    BasicTableModel getTableModel() {
        return tableModel;
    }
}
