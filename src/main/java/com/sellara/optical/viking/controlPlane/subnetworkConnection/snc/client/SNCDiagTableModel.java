package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for SNC diagnostic rows. Each row is one SNCDiagData entry, and a column is chosen
 * by its string key.
 */
public class SNCDiagTableModel implements TableDataModel
{

    private static final long serialVersionUID = -1384957943871529828L;

    private List<SNCDiagData> data = new ArrayList<SNCDiagData>();
    /**
     * Column keys are compared with equals, so case and spacing must match exactly the keys the
     * table asks for.
     */
    private String FAILURECAUSE = "Failure Cause";
    private String LINKID = "Link ID";
    private String BUNDLEID = "Bundle ID";
    final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public void populateTable(List<SNCDiagData> parameterList)
    {
        // The caller's list is held by reference, not copied. A later clearTable therefore empties
        // the caller's list too.
        data = parameterList;
        for( TableDataModelListener i : listeners )
        {
            i.modelChanged();
        }
    }

    /*
     * Updates the table
     * 
     */
    public void update(int rowIndex)
    {

        // Only the listeners are told about the removal. The list is left unchanged, so the caller
        // must remove the entry itself before calling this.
        for( TableDataModelListener i : listeners )
        {
            i.rowRemoved( rowIndex );
        }
    }//End of update method

    public Object getTableModel()
    {
        return this;
    }//End of getTableModel

    /*
     * Clears the table
     */
    public void clearTable()
    {
        if( data != null )
        {
            data.clear();
        }
        for( TableDataModelListener i : listeners )
        {
            i.modelChanged();
        } //end for each
    } //end of clearTable

    /*
     * Adds a listener to the model
     */
    public void addDataModelListener( TableDataModelListener l )
    {
        listeners.add( l );
    }//End of addDataModelListener

    /*
     * Returns the row count for the table 
     */
    @Override
    public int getRowCount()
    {
        // A null list, from populateTable(null), reads as an empty table.
        return data != null ? data.size() : 0;
    }//End of getRowCount method


    /*
     * Returns the value of the given row for the given column key
     */
    @Override
    public Object getValueAt( Integer rowIndex, String modelKey )
    {
        if( data.size() >= 0 )
        {
            if( modelKey.equals( "Failure Time" ) )
            {
                return data.get( rowIndex ).getFailureTime();
            } // end of if modelKey
            else if( modelKey.equals( "Blocked Type" ) )
            {
                return data.get( rowIndex ).getBlockedType();
            }
            else if( modelKey.equals( FAILURECAUSE ) )
            {
                return data.get( rowIndex ).getFailureCause();
            }
            else if( modelKey.equals( BUNDLEID ) )
            {
                return data.get( rowIndex ).getBundleId();
            }
            else if( modelKey.equals( LINKID ) )
            {
                return data.get( rowIndex ).getLinkId();
            }
            else
            {
                // Any key not matched above returns the whole SNCDiagData row. An index outside
                // the list throws from List.get.
                return data.get( rowIndex );
            }
        } //End of if data size
        else
        {
            return null;
        } //end of if else statment for data size
    } //end of getValueAt method

    /*
     * Gets the data list for the object model.
     */
    public List<SNCDiagData> getData()
    {
        return data;
    }
}
