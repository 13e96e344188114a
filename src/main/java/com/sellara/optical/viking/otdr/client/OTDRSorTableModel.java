/*
 * Holds the SOR rows shown in the table and serves cell values by column key, turning the stored
 * trace tag into a display label. populateTable replaces the rows and tells the registered
 * listeners. getData gives out read-only views of the same list, which the controller indexes by
 * the selected model row. getOTDRTableData builds row objects from parallel lists of AIDs, file
 * names, trace types and trace tags.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.sellara.optical.viking.otdr.server.OTDRSorData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the table model class.
 * 
 */

public class OTDRSorTableModel implements OTDRConstants, TableDataModel {
    /**
     * This is an array list variable.
     */
    private List<OTDRSorData> data = new ArrayList<OTDRSorData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Constructor.
     */
    public OTDRSorTableModel(){

    }

    /**
     * Populate the table data model with the given SOR rows and notify the listeners.
     * 
     * @param parameterList
     *            the SOR rows to show
     */

    public void populateTable(List<OTDRSorData> parameterList) {
        // Clears and refills the same list instead of replacing it, so read-only views handed out
        // earlier show the new rows.
        data.clear();
        data.addAll(parameterList);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }


    /**
     * Notify the listeners that the row at the given position was removed.
     * 
     * @param rowIndex
     *            the SOR row position
     */
    public void update(int rowIndex) {
        // Only notifies the listeners of the removal; the stored rows are not changed.
        for (TableDataModelListener i : listeners) {
            i.rowRemoved(rowIndex);
        }
    }

    /**
     * This method returns the SORData.
     * 
     * @return List Object.
     */
    public List<OTDRSorData> getData() {
        // The returned view cannot be modified, but it reflects later changes to the rows.
        return Collections.unmodifiableList( data );

    }

    public List<OTDRSorData> getOtdrSorData() {
        return Collections.unmodifiableList( data );
    }

    /**
     * Builds one row per AID position, reading the other three lists at the same index, so they
     * must be at least as long as the AID list. For example, two AIDs produce rows 0 and 1, and an
     * empty AID list produces an empty result. The trace tag is passed before the trace type.
     */
    public List<OTDRSorData> getOTDRTableData( List<String> otdrAID, List<String> otdrFileName,
            List<String> otdrTraceType, List<String> otdrTraceTag ) {
        List<OTDRSorData> tableData = new ArrayList<OTDRSorData>();

        int index = 0;
        for ( int size = otdrAID.size(); size != 0; size-- ) {
            OTDRSorData data =
                    new OTDRSorData( otdrAID.get( index ), otdrFileName.get( index ), otdrTraceTag.get( index ),
                            otdrTraceType.get( index ) );
            tableData.add( data );
            index++;
        }
        return tableData;
    }

    /**
     * Empties the rows without notifying the listeners.
     */
    public void cleanUp() {
        if ( data != null ) {
            data.clear();
        }

    }


    @Override
    public int getRowCount() {
        return data != null ? data.size() : 0 ;
    }


    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if ( modelKey.equals( "AID" ) ) {
            return data.get( rowIndex ).getAid();
        } else if ( modelKey.equals( "FileName" ) ) {
            return data.get( rowIndex ).getFileName();
        } else if ( modelKey.equals( "TraceType" ) ) {
            return data.get( rowIndex ).getTraceType();
        } else if ( modelKey.equals( "TraceTag" ) ) {
            return getTraceTag( data.get( rowIndex ).getTraceTag() );
        } else if ( modelKey.equals( "LastUpdatedTime" ) ) {
            return data.get( rowIndex ).getUpdatedLastTime();
        }
        return data.get( rowIndex );
    }

    /**
     * "BSLN" in any letter case shows as "Baseline"; any other tag, such as "CURR", shows as
     * "Current".
     */
    private String getTraceTag( String traceTag ) {
        if ( traceTag.equalsIgnoreCase( "BSLN" ) ) {
            traceTag = "Baseline";
            return traceTag;
        }
        return "Current";
    }

}
