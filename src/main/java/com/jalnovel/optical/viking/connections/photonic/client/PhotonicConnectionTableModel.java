package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.util.ArrayList;

/**
 * The summary table of the Photonic Connections application: one row a connection (from, to,
 * type, subtype, circuit id, rate), AIDs written as the session shows them.
 */
public class PhotonicConnectionTableModel extends BasicTableModel implements PhotonicConnectionResourcesI
{
    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = {"FROM", "TO", "TYPE", "CST", "CKTID", "RATE"};

    private final Viking viking;

    private ArrayList<PhotonicConnectionDataI> rows = new ArrayList<PhotonicConnectionDataI>();

    public PhotonicConnectionTableModel(Viking aViking)
    {
        viking = aViking;
        for (String column : COLUMNS)
            addColumn(smBundle.getStringSafely("photonicConnection.detail." + column));
    }

    /** The rows shown (call modelChanged to show them). */
    public void setData(ArrayList<PhotonicConnectionDataI> theRows)
    {
        rows = theRows == null ? new ArrayList<PhotonicConnectionDataI>() : new ArrayList<PhotonicConnectionDataI>(theRows);
    }

    /** Tells the table the rows were replaced. */
    public void modelChanged()
    {
        fireTableDataChanged();
    }

    /** The connections of the given model rows. */
    public ArrayList<PhotonicConnectionDataI> getSelectedData(int[] theModelRows)
    {
        ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
        for (int row : theModelRows)
            if (row >= 0 && row < rows.size())
                list.add(rows.get(row));
        return list;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object getValue(int row, int column)
    {
        PhotonicConnectionDataI data = rows.get(row);
        switch (column)
        {
        case 0: return aid(data.getFromEndPoint());
        case 1: return aid(data.getToEndPoint());
        case 2: return data.getType() == null ? "" : data.getType().getKey();
        case 3: return data.getSubtype();
        case 4: return data.getConnid();
        default: return data.getRate() == null ? "" : data.getRate().getKey();
        }
    }

    private String aid(PhotonicEndPoint anEndPoint)
    {
        String aid = anEndPoint == null ? "" : anEndPoint.getAID();
        return viking != null && viking.isBayIDSupported() ? viking.appendBayIdForEvents(aid) : aid;
    }
}
