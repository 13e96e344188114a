package com.jalnovel.optical.viking.client.app.comms_setting.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The table model of a comms setting tab. It keeps the entries of each shelf (as retrieved, then
 * kept current from REPT DBCHG reports that a subclass parses in parseLine) and shows those of
 * one shelf at a time. Subclasses add their columns and give the cell values in getValue.
 */
public abstract class CommonCommsTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** The autonomous report that tells of database changes. */
    private static final String DBCHG = "REPT DBCHG";

    /** The network element. */
    protected Viking viking;

    /** The entries of each shelf, by shelf number. */
    protected final Map<Integer, List<Object>> shelfDataHolder = new HashMap<Integer, List<Object>>();

    /** The entries shown now (those of the shown shelf). */
    protected List<Object> rows = new ArrayList<Object>();

    /** When the entries of each shelf were retrieved. */
    private final Map<Integer, Date> retrievalDates = new HashMap<Integer, Date>();

    private final List<String> columnNames = new ArrayList<String>();
    private final List<Integer> columnWidths = new ArrayList<Integer>();
    private final Map<Integer, Comparator<?>> comparators = new HashMap<Integer, Comparator<?>>();

    /** The shelf whose entries are shown, -1 for none yet. */
    private int shownShelf = -1;

    /** Hands the changes of the network element's database to parseLine. */
    private final ReportListener dbchgListener = new ReportListener() {
        @Override
        public void received(Report aReport) {
            if (aReport == null || !DBCHG.equals(aReport.getOutputCode())) {
                return;
            }
            final List<TL1Line> lines = new ArrayList<TL1Line>();
            TL1Parser parser = new TL1Parser(aReport);
            while (parser.hasMoreElements()) {
                lines.add(parser.nextElement());
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for (TL1Line line : lines) {
                        // block 1 of a REPT DBCHG line is the command code, block 2 the AID
                        String code = line.getBlock(1);
                        if (code != null) {
                            parseLine(code, line);
                        }
                    }
                }
            });
        }
    };

    /**
     * @param aViking the network element whose database changes are followed
     */
    protected CommonCommsTableModel(Viking aViking) {
        viking = aViking;
        if (viking != null) {
            ((TL1Engine) viking.getPath().getLanguageEngine()).register(DBCHG, viking.getId(), dbchgListener);
        }
    }

    /**
     * Parses one line of a REPT DBCHG report; by default the line is ignored.
     *
     * @param anEventCommandCode the command that changed the database, e.g. "ENT-OOBDD-LIST"
     * @param aLine the line
     */
    protected void parseLine(String anEventCommandCode, TL1Line aLine) {
    }

    /** The value of a cell of the shown entries. */
    public abstract Object getValue(int aRow, int aColumn);

    /** Adds a column with its title and preferred width. */
    protected void addColumn(String aName, int aWidth) {
        columnNames.add(aName);
        columnWidths.add(aWidth);
        fireTableStructureChanged();
    }

    /** Sorts the column with the comparator. */
    protected void setComparator(int aColumn, Comparator<?> aComparator) {
        comparators.put(aColumn, aComparator);
    }

    /** The comparator of the column, or null for its values' natural order. */
    public Comparator<?> getComparator(int aColumn) {
        return comparators.get(aColumn);
    }

    /** The preferred width of the column. */
    public int getColumnWidth(int aColumn) {
        return columnWidths.get(aColumn);
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int aColumn) {
        return (aColumn >= 0 && aColumn < columnNames.size()) ? columnNames.get(aColumn) : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int aRow, int aColumn) {
        return getValue(aRow, aColumn);
    }

    /**
     * Replaces the entries of the shelf with those retrieved.
     */
    public void updateTL1Data(List<?> someEntries, int aShelf) {
        shelfDataHolder.put(aShelf, new ArrayList<Object>(someEntries));
    }

    /**
     * Adds an entry to the shelf's entries and shows it when that shelf is shown.
     */
    protected void updateDataAndTable(int aShelf, Object anEntry) {
        List<Object> entries = shelfDataHolder.get(aShelf);
        if (entries == null) {
            entries = new ArrayList<Object>();
            shelfDataHolder.put(aShelf, entries);
        }
        entries.add(anEntry);
        if (aShelf == shownShelf) {
            updateView(aShelf);
        }
    }

    /**
     * Shows the entries of the shelf.
     */
    public void updateView(int aShelf) {
        shownShelf = aShelf;
        List<Object> entries = shelfDataHolder.get(aShelf);
        rows = (entries == null) ? new ArrayList<Object>() : new ArrayList<Object>(entries);
        fireTableDataChanged();
    }

    /**
     * Shows the given entries (e.g. none, to clear the table).
     */
    public void setData(List<?> someEntries) {
        rows = new ArrayList<Object>(someEntries);
        fireTableDataChanged();
    }

    /** The shelf whose entries are shown, -1 for none yet. */
    protected int getShownShelf() {
        return shownShelf;
    }

    public void setRetrievalDate(int aShelf, Date aDate) {
        retrievalDates.put(aShelf, aDate);
    }

    /** When the entries of the shelf were retrieved, or null. */
    public Date getDate(int aShelf) {
        return retrievalDates.get(aShelf);
    }

    /**
     * Stops following the database changes and forgets the entries.
     */
    public void clean() {
        if (viking != null) {
            ((TL1Engine) viking.getPath().getLanguageEngine()).deregister(DBCHG, viking.getId(), dbchgListener);
        }
        shelfDataHolder.clear();
        retrievalDates.clear();
        rows = new ArrayList<Object>();
        fireTableDataChanged();
    }
}
