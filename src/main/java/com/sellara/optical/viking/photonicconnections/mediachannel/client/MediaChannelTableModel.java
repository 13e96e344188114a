/*
 * Holds the rows of the media channel table, one MediaChannelData per row, and maps each column
 * key to one getter of that row. populateTable replaces the whole row list with a copy and then
 * calls modelChanged on each registered listener. getValueAt never returns null: a bad row index,
 * a null key, an unknown key or a null field all give "".
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the media channel table: one MCTTP a row, columns keyed as in the
 * MediaChannelTable.columns entry of the mediachannel bundle.
 */
public class MediaChannelTableModel implements TableDataModel
{
    private final Viking product;
    private List<MediaChannelData> rows = new ArrayList<MediaChannelData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public MediaChannelTableModel(Viking aProduct)
    {
        product = aProduct;
    }

    /** Shows a copy of these channels. */
    public void populateTable(List<MediaChannelData> aData)
    {
        // A copy is kept, so later changes to the caller's list do not alter the table; passing
        // null empties it.
        rows = aData == null ? new ArrayList<MediaChannelData>() : new ArrayList<MediaChannelData>(aData);
        // Looping over a snapshot of the listeners lets a listener register another during
        // notification without a ConcurrentModificationException.
        for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners))
            l.modelChanged();
    }

    public MediaChannelData getRow(int aRow)
    {
        // An index outside the rows, such as -1 or rows.size(), gives null instead of throwing.
        return aRow >= 0 && aRow < rows.size() ? rows.get(aRow) : null;
    }

    public Viking getProduct()
    {
        return product;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object getValueAt(Integer rowIndex, String modelKey)
    {
        MediaChannelData d = getRow(rowIndex);
        if (d == null || modelKey == null)
            return "";
        String v;
        // Keys must match these strings exactly, including case; any other key falls to default
        // and shows as an empty cell.
        switch (modelKey)
        {
            case "AID": v = d.getAid(); break;
            case "CONNTYPE": v = d.getConnectionType(); break;
            case "MINFREQ": v = d.getMinimumFrequency(); break;
            case "MAXFREQ": v = d.getMaximumFrequency(); break;
            case "MINFREQDEADBAND": v = d.getLowerDeadBand(); break;
            case "MAXFREQDEADBAND": v = d.getUpperDeadBand(); break;
            case "MCBIAS": v = d.getMcBias(); break;
            case "PAIREDMCTTP": v = d.getPairedMcttp(); break;
            case "DERIVED": v = d.getDerived(); break;
            case "NUMOFNMC": v = d.getNumberOfNMC(); break;
            case "PRIME": v = d.getPrime(); break;
            case "AUTODELETE": v = d.getAutoDelete(); break;
            case "TARGETMINFREQ": v = d.getTargetLowerFrequency(); break;
            case "TARGETMAXFREQ": v = d.getTargetUpperFrequency(); break;
            default: v = null;
        }
        return v == null ? "" : v;
    }

    public void addDataModelListener(TableDataModelListener l)
    {
        listeners.add(l);
    }
}
