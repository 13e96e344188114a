/*
 * Table model that shows test access sessions in five sortable columns: connection endpoint, first
 * and second test access port, mode and rate. Rows are not read from the local list. Instead,
 * setModelIndices supplies a facility, a list mapping view rows to model rows, and a view index,
 * and each cell is fetched from TestAccessConnectionModel on every call. In the FROM view a cell's
 * session comes from the facility and the mapped row. In any other view, every row shows the
 * session of the model's selected TAC.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

public
class BasicTestAcessTableModel
    extends BasicTableModel
    implements ResourceAdapter,TestAccessTableSupportI {

    /**
     * Source of sessions, queried on every getValue and getTestAccessSession call, so cells
     * reflect its current state.
     */
    protected TestAccessConnectionModel model;
    /**
     * Collects sessions passed to add; row count and cell values here come from modelIndices and
     * model instead.
     */
    protected ArrayList data = new ArrayList();
    private FacilityI fac  = null;
    /**
     * Maps each view row (list position) to an Integer model row; null means the table has zero
     * rows.
     */
    private ArrayList modelIndices  = null;
    protected EndPoint testAccessPort = null;
    /**
     * View selector set by setModelIndices and compared with Constants.FROM to choose how sessions
     * are looked up.
     */
    private int index;
    protected static final String TITLE_TAP =
        bundle.getStringSafely("ta.table.tap1");
    protected  static final String TITLE_TAP2 =
        bundle.getStringSafely("ta.table.tap2");
    protected static final String TITLE_CONNECTION_ENDPOINT =
        bundle.getStringSafely("ta.table.connectionEndpoint");
    protected static final String TITLE_MODE =
        bundle.getStringSafely("ta.table.mode");
    protected static final String TITLE_RATE =
        bundle.getStringSafely("ta.table.rate");
    protected static final String TITLE_TIMEOUT =
        bundle.getStringSafely("ta.table.timeout");
    /**
     * Title, preferred width and optional comparator for one column; its position in the array is
     * its column index.
     */
    protected static class ColumnData {
        public String title;
        public int width;
        public Comparator optionalSorter;

        public ColumnData( String aTitle, int aWidth ) {
            title = aTitle;
            width = aWidth;
            optionalSorter = null;
        }

        public ColumnData( String aTitle, int aWidth, Comparator aSorter ) {
            title = aTitle;
            width = aWidth;
            optionalSorter = aSorter;
        }

    }

    private ColumnData[] columnInfo = null;

    /**
     * Column 0, the connection endpoint, is the initial sort column.
     */
    private int PRIMARY_SORT_COLUMN = 0;

    public
    BasicTestAcessTableModel(TestAccessConnectionModel model) {
        // Columns are built inside the constructor, so a subclass override of createColumnInfo
        // runs before that subclass's own fields are initialised.
        super( new SortedTableMap() );
        this.model = model;
        addColumns();
    }

    /**
     * Five columns, 0 to 4. An override that changes the layout must keep getValue's column
     * indices matching.
     */
    protected ColumnData[] createColumnInfo() {
        return new ColumnData[] {
                   new ColumnData(TITLE_CONNECTION_ENDPOINT, 150,
                                  new IdComparator()),
                   new ColumnData(TITLE_TAP, 150, new IdComparator()),
                   new ColumnData(TITLE_TAP2, 150, new IdComparator()),
                   new ColumnData(TITLE_MODE, 150, new IdComparator()),
                   new ColumnData(TITLE_RATE, 70, new IdComparator())
        };
    }

    /**
     * Registers each column and its comparator under the same index i. Only afterwards can
     * getColumn set the id renderer on columns 0 and 1, which needs at least two columns.
     */
    private void addColumns() {
        columnInfo = createColumnInfo();
        int numCols = columnInfo.length;

        for ( int i = 0; i < numCols; i++ ) {
            addColumn( columnInfo[i].title, columnInfo[i].width );
            Comparator sorter = columnInfo[i].optionalSorter;
            if ( sorter != null )
                setComparator( i, sorter );
        }
        getColumn(0).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
        getColumn(1).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
    }

    /**
     * Null or empty input is ignored without firing an event; otherwise the sessions are appended
     * and listeners are told the data changed.
     */
    public void add(TestAccessSession[] moreData) {
        if ((moreData == null) || (moreData.length == 0)) {
            return;
        }
        data.addAll(Arrays.asList(moreData));
        modelChanged();
    }

    public void add(Collection moreData) {
        if ((moreData == null) || (moreData.isEmpty())) {
            return;
        }
        data.addAll(moreData);
        modelChanged();
    }

    public Object getRowIdentifier(int modelRow) {
        return getTestAccessSession(modelRow);
    }

    protected void modelChanged() {

        fireTableDataChanged();
    }

    public int getColumnWidth(int column) {
        // Indices past the configured columns get 10: with five columns, column 4 returns 70 and
        // column 5 returns 10.
        return (column < columnInfo.length) ? columnInfo[column].width : 10;
    }

    public int getInitialSortColumn() {
        return PRIMARY_SORT_COLUMN;
    }

    public TestAccessSession getTestAccessSession(int modelRowIndex) {
        // A negative row yields null. Unlike getValue, the index is handed to the model as is,
        // without mapping through modelIndices.
        if (modelRowIndex < 0)
          return null;
        // the FROM view looks sessions up per facility row, the other view shows the selected TAC's session
        if(index==Constants.FROM)
        return model.get(fac,modelRowIndex);
        else
         return   model.get(model.getSelectedTac());
    }

    public EndPoint getTestAccessPort(int modelRowIndex) {
        if (modelRowIndex < 0)
            return null;
        TestAccessSession session = getTestAccessSession(modelRowIndex);
        // Null when no session exists for the row.
        return (session == null) ? null : session.getTestAccessPortEndPoint();
    }

    protected EndPoint getTap() {
        return testAccessPort;
    }

    protected void setPort(EndPoint tap) {
        this.testAccessPort = tap;
    }
    public Object getValue(int irow, int icolumn) {

           int row = 0;
           String rate;
           FacilityI endPointFac;
           ConstantI rateConstant  ;
           TestAccessSession taSession=null;
           // Translate the view row to a model row; an index outside modelIndices gives -1 and the
           // empty-string resource.
           row= getModelIndex(irow);
           if (row<0) return bundle.getStringSafely("EMPTY_STRING");
           if(index==Constants.FROM)
           taSession = model.get(fac, row);
           else 
            taSession = model.get(model.getSelectedTac());
          if(taSession == null) return bundle.getStringSafely("EMPTY_STRING");

        switch (icolumn) {
        case 0:
            return (taSession.getConnectionEndPoint()).toString();
        case 1:
            return (taSession.getTestAccessPortEndPoint()).toString();
        case 2:
            // The second port is optional, and a missing one shows as "-".
            return (taSession.getTestAccessPortEndPoint2() != null)
                   ? (taSession.getTestAccessPortEndPoint2()).toString() : "-";
        case 3:
            return (taSession.getMode());
        case 4:
            // A null rate shows as an empty string.
            rate = (taSession.getRate() != null)
                   ? (taSession.getRate()).toString() : "";
            // A case-insensitive PKTIWF rate is replaced by the text of the connection endpoint
            // facility's RATE attribute when present. For example, "pktiwf" on a facility with no
            // RATE value still displays "pktiwf".
            if ("PKTIWF".equalsIgnoreCase(rate)) {
                endPointFac = taSession.getConnectionEndPoint().getFacility();
                if (endPointFac != null) {
                    rateConstant = (ConstantI) endPointFac.getAttributes()
                            .getPropertyValue("RATE");
                    if (rateConstant != null) {
                        rate = rateConstant.toString();
                    }
                }
            }
            return rate;
        case 5:
            return (taSession.getTimeout());
        default:
            Context.logError( "BasicTestAcessTableModel: Unknown column " + icolumn );
            return bundle.getStringSafely("EMPTY_STRING");
        }

    }
    public int getRowCount() {
        // The row count is the size of the mapping list, or zero when none has been set.
        if(modelIndices == null) return 0;
        if(modelIndices.size()>0)
        return modelIndices.size();
        else
           return 0;
    }
    /**
     * A position beyond the list bounds becomes -1 instead of an exception.
     */
    private int getModelIndex(int index) {
              try {
                  return  ((Integer) modelIndices.get(index)).intValue();
              } catch (java.lang.IndexOutOfBoundsException x) {
                  return -1;
              }
    }
    /**
     * Replaces the facility, row mapping and view index together. No change event is fired here;
     * refresh() fires one so listeners redraw.
     */
    public void setModelIndices(FacilityI fac, ArrayList modelIndices,int index) {
      this.fac    = fac;
      this.modelIndices = modelIndices;
      this.index = index;
    }
    public void refresh() {
         fireTableDataChanged();
    }
}
