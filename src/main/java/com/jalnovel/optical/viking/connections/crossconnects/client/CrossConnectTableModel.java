/*
 * Turns a CrossConnectModel into table rows for one shelf. setModelIndices supplies a shelf id and
 * a list of Integer positions, and each table row is mapped through that list to the cross connect
 * at that position for the shelf. Column titles, column constants and default widths are parallel
 * by index; the constructor widens zero-width columns according to what the model supports before
 * addColumns registers them. getValue turns each cross connect into per-column display values,
 * adding bay ids to end points when the session supports them, and the table reports no rows until
 * retrieval is finished and indices have been set.
 */
package com.jalnovel.optical.viking.connections.crossconnects.client;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.connections.crossconnects.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.crossconnects.iPTCrossConnects.IPTCrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.iPTCrossConnects.IPTSortedTableMap;

import java.util.ArrayList;

/**
 * The model for the table displaying crossconnects.
 */
public class CrossConnectTableModel extends BasicTableModel implements ResourceAdapter, CrossConnectTableSupportI{
    /**
     * Source of the rows; every lookup goes through get(shelfId, modelPosition).
     */
    protected CrossConnectModel xcmodel;

    /**
     * Order must match the column constants below; getRollEndPoint identifies a column by
     * comparing its name with entries here.
     */
    static protected String[] titles =
    {
        bundle.getStringSafely("nc.table.connid"),
        bundle.getStringSafely("nc.table.from"),
        bundle.getStringSafely("nc.table.to"),
        bundle.getStringSafely("nc.table.prime"),
        bundle.getStringSafely("nc.table.switchMate"),
        bundle.getStringSafely("nc.table.DestinationMate"),
        bundle.getStringSafely("nc.table.rate"),
        bundle.getStringSafely("nc.table.type"),
        bundle.getStringSafely("nc.table.from.ringName"),        
        bundle.getStringSafely("nc.table.from.aend"), 
        bundle.getStringSafely("nc.table.from.zend"),
        bundle.getStringSafely("nc.table.from.enut"),        
        bundle.getStringSafely("nc.table.from.et"),
        bundle.getStringSafely("nc.table.to.ringName"),
        bundle.getStringSafely("nc.table.to.aend"), 
        bundle.getStringSafely("nc.table.to.zend"),
        bundle.getStringSafely("nc.table.to.enut"),
        bundle.getStringSafely("nc.table.to.et"),
        bundle.getStringSafely("nc.table.from.vtaccess"),
        bundle.getStringSafely("nc.table.primaryXC"),
        bundle.getStringSafely("nc.table.rollState"),
        bundle.getStringSafely("nc.table.autoConcat")
    };

    /**
     * Each constant indexes titles and columnWidths, and getValue switches on it.
     */
    protected static final int CONNID  = 0;
    protected static final int FROM    = 1;
    protected static final int TO      = 2;
    protected static final int PRIME   = 3;
    protected static final int MATE    = 4;
    protected static final int DSMATE  = 5;
    protected static final int RATE    = 6;
    protected static final int TYPE    = 7;
    protected static final int FROMRINGNAME    = 8;
    protected static final int FROMAEND    = 9;
    protected static final int FROMZEND    = 10;
    protected static final int FROMENUT    = 11;
    protected static final int FROMET    = 12;
    protected static final int TORINGNAME    = 13;
    protected static final int TOAEND    = 14;
    protected static final int TOZEND    = 15;
    protected static final int TOENUT    = 16;
    protected static final int TOET    = 17;
    protected static final int VTACCESS = 18;
    protected static final int PRIMARYXC = 19;
    protected static final int ROLLSTATE = 20;
    protected static final int AUTOCONCAT = 21;
    
    /**
     * One width per title (22 entries); a zero width is what the constructor may raise. This is an
     * instance field, so those changes stay with this model.
     */
    protected int[] columnWidths =
            {
                120, 110, 110, 70, 0, 0, 70, 110, 
                120, 110, 110, 0, 0, 110, 110, 110, 0, 0, 0, 90, 0, 120
    };
    
    /**
     * Integer entries: element i is the model position shown in table row i; null until
     * setModelIndices is called.
     */
    protected ArrayList modelIndices;

    protected int shelfId;
    private Viking viking;

    public CrossConnectTableModel(CrossConnectModel model)
    {
        super(new IPTSortedTableMap());
        this.xcmodel = model;
        // Session used by setAidDisplayPattern to decide whether bay ids are appended.
        viking = model.getSession();
        if(model.supportsPathProtection())
        {
            // MATE, DSMATE and ROLLSTATE are shown only with path protection.
            columnWidths[MATE] = 110;
            columnWidths[DSMATE] = 110;
            columnWidths[ROLLSTATE] = 70;
        }
        // A non-null list of supported rates is what enables the ENUT columns; the same test
        // applies to extra traffic and VT access below.
        if(model.getEnutSupportedRatesAll() != null)
        {
            columnWidths[TOENUT] = 90;
            columnWidths[FROMENUT] = 90;
        }
        if(model.getExtraTrafficAccessSupportedRatesAll() != null)
        {
            columnWidths[TOET] = 90;
            columnWidths[FROMET] = 90;
        }
        if(model.getVTAccessSupportedRatesAll() != null)
        {
            columnWidths[VTACCESS] = 90;
        }
        
        // Must run after the width changes above, because addColumns reads widths through
        // getColumnWidth.
        this.addColumns();
    }

    protected void addColumns()
    {
        int numCols = this.getInitialColumnCount();
        for (int i=0; i<numCols; i++) {
            String title = getInitialColumnName(i);
            addColumn(title, getColumnWidth(i));
        }

        // End point columns sort by slot and the rate column by payload rate; the remaining
        // columns keep the table's default ordering.
        setComparator(FROM, new SlotComparator());
        setComparator(TO, new SlotComparator());
        setComparator(MATE, new SlotComparator());
        setComparator(DSMATE, new SlotComparator());
        setComparator(RATE, new PayloadRateComparator());
    }

    /**
     * Finds another IPT row whose to end point equals the selected row's, returning the first
     * match in row order; for example, rows 0 to 3 with index 1 and row 3 sharing its to end point
     * give 3. A missing or non-IPT selection, or no match, gives -1.
     */
    public int findMateIndex(int index)
    {
      CrossConnect selected = xcmodel.get(shelfId, getmodelindex(index));

      if(selected == null || !(selected instanceof IPTCrossConnect))
        return -1;

      for(int I = 0; I < modelIndices.size(); I++)
      {
        if(I == index)
          continue;

        CrossConnect current = xcmodel.get(shelfId, getmodelindex(I));

        if(!(current instanceof IPTCrossConnect))
          continue;

        if(current.to.equals(selected.to))
            return I;
      }
      return -1;
    }

    /**
     * Column names and count both come from titles, so addColumns creates one column per title.
     */
    protected String getInitialColumnName(int column)
    {
        return titles[column];
    }

    protected int getInitialColumnCount()
    {
        return titles.length;
    }

    /**
     * While a roll is in progress the roll-from end point is returned for any column; otherwise
     * only the from, to and mate columns map to an end point, and every other column gives null.
     */
    public EndPoint getRollEndPoint(CrossConnect xcon, int column)
    {
        if(xcon.rollState.rollInProgress)
            return xcon.rollFrom;

        String columnName = getColumnName(column);

        if(titles[FROM].equals(columnName))
            return xcon.from;

        if(titles[TO].equals(columnName))
            return xcon.to;

        if(titles[MATE].equals(columnName))
            return xcon.mate;

        return null;
    }

    /**
     * Reporting zero rows until retrieval finishes and indices exist keeps the table from reading
     * a partly filled model.
     */
    public int getRowCount()
    {
        if(xcmodel.isRetrievalFinished() && modelIndices != null)
            return modelIndices.size();
        return 0;
    }
    
    /**
     * If bay ids are supported, appends the bay id to the aid of the
     * end point for display.
     * @param viking : Viking Session for check bay id.
     * @param aidType : end point needed display.
     * @return the same end point in parameter, or end point with bay id.
     */
    public Object setAidDisplayPattern(Viking viking, EndPoint aidType) {
        // Only with a session, bay id support and a non-null end point does this return a String
        // built from the end point's text; otherwise the end point itself, possibly null, is
        // returned.
        if (viking != null && viking.isBayIDSupported() && aidType != null) {
            return viking.appendBayIdForEvents(aidType.toString());
        } else {
            return aidType;
        }
    }

    public Object getValue(int irow, int icolumn)
    {
        // A negative position means no indices or a row outside the list, so the cell shows blank.
        int row = getmodelindex(irow);

        if(row < 0)
            return "";

        CrossConnect xcon = xcmodel.get(shelfId, row);

        // A position with no cross connect in the model also shows blank.
        if(xcon == null)
            return "";

        switch(icolumn)
        {
            case CONNID:
                return xcon.connid;
            case FROM:
                return setAidDisplayPattern(viking,xcon.from);
            case TO:
                return setAidDisplayPattern(viking,xcon.to);
            case PRIME:
                return xcon.getPrime();
            case MATE:
                return setAidDisplayPattern(viking,xcon.mate);
            case DSMATE:
                return setAidDisplayPattern(viking,xcon.dsmate);
            case RATE:
                return xcon.getRate();
            case TYPE:
                return xcon.type;
            case FROMRINGNAME:
                return xcon.getFromBLSRRingName();
            case FROMAEND:
                return xcon.getFromAend();
            case FROMZEND:
                return xcon.getFromZend();
            case FROMENUT:               
                // True when ENUT is set; False only when the from end is on a BLSR or 4F BLSR
                // ring; an empty string otherwise. For example, a non-BLSR from end with ENUT off
                // shows "".
                if (xcon.getFromENUT()) {
                    return "True";
                }
                else if (xcon.from.isBLSR() || xcon.from.is4FBLSR()) {
                    return "False";
                }
                return "";
            case FROMET:
                if (xcon.getFromExtraTraffic()) {
                    return "True";
                }
                else if (xcon.from.isBLSR() || xcon.from.is4FBLSR()) {
                    return "False";
                }
                return "";
            case TORINGNAME:
                return xcon.getToBLSRRingName();
            case TOAEND:
                return xcon.getToAend();
            case TOZEND:
                return xcon.getToZend();
            case TOENUT:
                if (xcon.getToENUT()) {
                    return "True";
                }
                else if (xcon.to.isBLSR() || xcon.to.is4FBLSR()) {
                    return "False";
                }
                return "";
            case TOET:
                if (xcon.getToExtraTraffic()) {
                    return "True";
                }
                else if (xcon.to.isBLSR() || xcon.to.is4FBLSR()){
                    return "False";
                }
                return "";
            case VTACCESS:
                // VT access uses the ring type of the from end, not the to end, to choose between
                // False and blank.
                if (xcon.getVTAccess()) {
                    return "True";
                }
                else if (xcon.from.isBLSR() || xcon.from.is4FBLSR()){
                    return "False";
                }
                return "";
            case PRIMARYXC:
                return xcon.getPrimaryXC();
            case ROLLSTATE:
                return xcon.getState();
            case AUTOCONCAT:
                return xcon.getAutoConcatenation();
            default:
                // Column indices outside the constants produce a null cell.
                return null;
        }
    }

    // A row is identified by its cross connect.
    public Object getRowIdentifier(int modelRow)
    {
        // Rows are identified by the cross connect object; an index outside the row list gives
        // null.
        return getXcon(modelRow);
    }

    public void modelChanged()
    {
        // Tells listeners that all rows may have changed.
        fireTableDataChanged();
    }

    public int getColumnWidth(int column)
    {
        return columnWidths[column];
    }

    public int getInitialSortColumn()
    {
        // Rows start sorted by rate, which uses the PayloadRateComparator set in addColumns.
        return RATE;
    }

    public CrossConnect getXcon(int modelRowIndex)
    {
        // Range-checked against the index list so a stale row index yields null rather than
        // another shelf position.
        if(modelRowIndex >= 0 && modelRowIndex < modelIndices.size())
            return xcmodel.get(shelfId, getmodelindex(modelRowIndex));
        return null;
    }

    public void setModelIndices(int shelfId, ArrayList modelIndices)
    {
      // Shelf and row mapping are replaced together so lookups never pair one shelf with another
      // shelf's positions; listeners are told only through modelChanged.
      this.shelfId = shelfId;
      this.modelIndices = modelIndices;
    }
    
    /**
     * Maps a table row to a model position, with -1 for no list, an index outside the list, or a
     * null entry. For example, with indices [4, 7], index 1 gives 7 and index 2 gives -1.
     */
    private int getmodelindex(int index)
    {
        try
        {
            if(modelIndices == null)
                return -1;
            return ((Integer)modelIndices.get(index)).intValue();
        }
        catch(IndexOutOfBoundsException e)
        {
            return -1;
        }
        catch(NullPointerException npe)
        {
            return -1;
        }
    }
}
